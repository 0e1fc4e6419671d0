/*
 * On start, the screen asks its presenter for preset notes, and the presenter answers through
 * getNoteResult. A successful result fills a three-column grid whose taps append to the edit box.
 * The commit button posts the trimmed text on the default EventBus before finishing; the back
 * arrow finishes without posting anything.
 */
package com.xx.mall.ui.goods.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.event.OrderNoteSaveEvent;
import com.xx.mall.model.OrderNoteBean;
import com.xx.mall.present.goods.OrderNotePresent;
import com.xx.mall.ui.goods.view.adapter.OrderNoteAdapter;
import com.xx.mall.util.StringUtils;
import com.xx.mall.weight.IToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单备注: preset notes from order/orderNotes that a tap adds to the free text; saving posts the
 * text to the order confirmation (OrderNoteSaveEvent) and closes.
 */
public class OrderNoteActivity extends XActivity<OrderNotePresent> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_note)
    RecyclerView recyclerNote;
    @BindView(R.id.edit_note)
    EditText editNote;

    /**
     * Created anew on each successful result and null until the first one arrives.
     */
    OrderNoteAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_note;
    }

    @Override
    public OrderNotePresent newP() {
        return new OrderNotePresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("订单备注");
        recyclerNote.setLayoutManager(new GridLayoutManager(context, 3));
        // Passes the app version name, the user id as text and the token; the reply comes back
        // later through getNoteResult.
        getP().orderNotes(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId() + "",
                PreManager.instance(context).getToken());
    }

    /**
     * When isOk is false, only error is read for the toast. When isOk is true, bean is
     * dereferenced at once, so it must not be null.
     */
    public void getNoteResult(boolean isOk, OrderNoteBean bean, NetError error) {
        if (isOk) {
            if (bean.isSuccess() && bean.getData() != null) {
                List<OrderNoteBean.OrderNote> notes = bean.getData();
                adapter = new OrderNoteAdapter(context, notes);
                recyclerNote.setAdapter(adapter);
                // A preset note is added once to the end of the text, e.g. "放门口即可 请尽快发货".
                adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                    // The check is a substring test on the trimmed text, so a note name already
                    // present anywhere in the typed text, even inside other words, is not added
                    // again.
                    String name = notes.get(position).getName();
                    String text = editNote.getText().toString().trim();
                    if (!text.contains(name)) {
                        editNote.setText(StringUtils.isEmpty(text) ? name : text + " " + name);
                        // Replacing the text puts the cursor at the start, so it is moved back to
                        // the end.
                        editNote.setSelection(editNote.getText().length());
                    }
                });
            } else {
                IToast.error(bean.getMessage());
            }
        } else {
            IToast.error(error.getErrorMessage());
        }
    }

    @OnClick({R.id.iv_title_back, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_commit:
                // If StringUtils.isEmpty reports the trimmed note as empty, a warning shows,
                // nothing is posted and the screen stays open.
                String note = editNote.getText().toString().trim();
                if (StringUtils.isEmpty(note)) {
                    IToast.waring("请输入备注");
                    return;
                }
                // The note reaches any subscriber registered for OrderNoteSaveEvent on the default
                // bus; this screen then closes.
                EventBus.getDefault().post(new OrderNoteSaveEvent(note));
                finish();
                break;
        }
    }
}
