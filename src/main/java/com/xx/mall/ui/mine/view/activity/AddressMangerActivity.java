/*
 * Lists the user's addresses behind a loading and empty state controller, and lets the user add,
 * edit, delete or set a default address. Each request goes through AddressListPresent with the app
 * version name, the user id and the token, and the public *Result methods handle the outcomes. The
 * intent extra "type" picks the mode: 1 turns the screen into a picker that posts the choice on
 * EventBus and finishes, while other values open CreateAddressActivity to edit. Row actions arrive
 * as AddressEditEvent through EventBus, which is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.xx.mall.ui.mine.view.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.event.AddressEditEvent;
import com.xx.mall.event.DefAddressEvent;
import com.xx.mall.model.AddressBean;
import com.xx.mall.model.BaseModel;
import com.xx.mall.present.mine.AddressListPresent;
import com.xx.mall.ui.mine.view.adapter.AddressMangerAdapter;
import com.xx.mall.weight.IToast;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddressMangerActivity extends XActivity<AddressListPresent> {
    AddressMangerAdapter addressMangerAdapter;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_address)
    RecyclerView recyclerAddress;
    @BindView(R.id.controller)
    XStateController controller;
    /**
     * Replaced on every non-empty load; the positions carried by events index into this list.
     */
    List<AddressBean.Address> addresses = new ArrayList<>();
    /**
     * 1 means picker mode; it defaults to 0 when the extra is missing.
     */
    private int type;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The loading and empty views must be installed before showLoading is called.
        initContentLayout();
        controller.showLoading();
        type = getIntent().getIntExtra("type", 0);
        tvTitle.setText("地址管理");
        recyclerAddress.setLayoutManager(new LinearLayoutManager(context));
        addressList();
    }



    private void initContentLayout() {
        controller.loadingView(View.inflate(context, R.layout.view_loading, null));
        controller.emptyView(View.inflate(context, R.layout.view_address_empty, null));
    }

    @Override
    protected void onRestart() {
        // Reloads each time the activity returns to the foreground, for example after
        // CreateAddressActivity closes, so added or edited addresses appear.
        super.onRestart();
        controller.showLoading();
        addressList();
    }

    private void addressList() {
        // The user id is turned into a string by concatenating it with "".
        getP().addressList(Kits.Package.getVersionName(context), "" + PreManager.instance(context).getUserId(), PreManager.instance(context).getToken());
    }

    public void addressListResult(boolean status, AddressBean addressBean, NetError error) {
        if (status) {
            // A failed answer and an empty list both lead to the empty view.
            if (addressBean.isSuccess() && !addressBean.getData().isEmpty()) {
                this.addresses = addressBean.getData();
                // A new adapter is built on every load instead of updating the existing one.
                addressMangerAdapter = new AddressMangerAdapter(addressBean.getData());
                recyclerAddress.setAdapter(addressMangerAdapter);
                addressMangerAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (type == 1) {
                        // In picker mode the tapped Address object itself is posted on EventBus.
                        EventBus.getDefault().post(addressBean.getData().get(position));
                        finish();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("address", addresses.get(position));
                        readyGo(CreateAddressActivity.class, bundle);
                    }
                });
                showContent(controller);

            } else {
                showEmpty(controller);
            }
        } else {
            // A network failure shows the empty state and also toasts the error message.
            showEmpty(controller);
            IToast.error(error.getErrorMessage());
        }
    }

    @Subscribe
    public void onEvent(AddressEditEvent event) {
        // Type 0 sets the row as default (isDef 1), type 2 opens the editor, and type 3 asks
        // before deleting; any other type does nothing.
        switch (event.getType()) {
            case 0:
                saveAddressIsDef(addresses.get(event.getPosition()).getAddressId(), 1);
                break;
            case 2:
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", addresses.get(event.getPosition()));
                readyGo(CreateAddressActivity.class, bundle);
                break;
            case 3:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("确认删除？");
                builder.setPositiveButton("确认", (dialog, which) -> {
                    loadToast.setText("正在删除...").show();
                    // The delete request is only sent once the user confirms, and loadToast shows
                    // its progress.
                    getP().delAddress(Kits.Package.getVersionName(context), "" + PreManager.instance(context).getUserId(), PreManager.instance(context).getToken(), "" + addresses.get(event.getPosition()).getAddressId());
                });
                builder.setNegativeButton("取消", null);
                builder.show();
                break;
        }
    }

    public void delAddressResult(boolean status, BaseModel baseModel, NetError error) {
        if (status) {
            if (baseModel.isSuccess()) {
                loadToast.success();
                // After a successful delete the list is reloaded, so the removed row disappears.
                addressList();
            } else {
                IToast.error(baseModel.getMessage());
                loadToast.error();
            }
        } else {
            IToast.error(error.getErrorMessage());
            loadToast.error();
        }
    }

    private void saveAddressIsDef(int addressId, int isDef) {
        // The address id and the isDef flag are both sent as strings.
        getP().setDefaultAddress(Kits.Package.getVersionName(context), "" + PreManager.instance(context).getUserId(), PreManager.instance(context).getToken(), "" + addressId, "" + isDef);
    }

    /**
     * Result of the default-address request. In picker mode a new default posts DefAddressEvent
     * and closes. A failure shows its message.
     */
    public void saveAddressIsDefResult(boolean status, BaseModel baseModel, NetError error) {
        if (status) {
            if (baseModel.isSuccess()) {
                if (type == 1) {
                    EventBus.getDefault().post(new DefAddressEvent());
                    finish();
                }
                // This reload also runs in picker mode, right after finish() has been called.
                addressList();
            } else {
                IToast.error(baseModel.getMessage());
            }
        } else {
            IToast.error(error.getErrorMessage());
        }
    }


    @Override
    public AddressListPresent newP() {
        return new AddressListPresent();
    }

    @OnClick({R.id.iv_title_back, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                // In picker mode, going back posts DefAddressEvent even though no address was
                // picked.
                if (type == 1) {
                    EventBus.getDefault().post(new DefAddressEvent());
                }
                finish();
                break;
            case R.id.btn_add:
                readyGo(CreateAddressActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The EventBus registration is what lets onEvent receive AddressEditEvent, and it is
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_mange;
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from arriving during teardown.
        EventBus.getDefault().unregister(context);
        super.onDestroy();
    }
}
