/*
 * An activity shown as a dialog that lists registration coupons. In initData it reads the list
 * from the launching intent and hands it to a RegisterCouponAdapter in a vertical RecyclerView. It
 * has no presenter, and both of its buttons simply close it.
 */
package com.xx.mall.ui.home.view.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.xx.mall.R;
import com.xx.mall.model.RegistDiscountBean;
import com.xx.mall.ui.home.view.adapter.RegisterCouponAdapter;

import java.util.ArrayList;
import java.util.List;

public class RegisterCouponDialog extends XActivity {

    @BindView(R.id.recycler_coupon)
    RecyclerView recyclerCoupon;
    /**
     * The empty initial list is replaced in initData by whatever the intent carries.
     */
    private List<RegistDiscountBean.RegistDiscount> list = new ArrayList<>();
    RegisterCouponAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_coupon;
    }

    @Override
    public Object newP() {
        // Returning null means no presenter is attached to this screen.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerCoupon.setLayoutManager(new LinearLayoutManager(this));
        // The intent must carry extras with a Serializable list under the key "list". Missing
        // extras throw here, and the cast is unchecked, so a list of another element type fails
        // only later when its items are used.
        list = (List<RegistDiscountBean.RegistDiscount>) getIntent().getExtras().getSerializable("list");
        adapter = new RegisterCouponAdapter(list);
        recyclerCoupon.setAdapter(adapter);
    }

    /**
     * Both the close icon and the go button end the activity the same way.
     */
    @OnClick({R.id.iv_close, R.id.btn_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_go:
                finish();
                break;
        }
    }


}
