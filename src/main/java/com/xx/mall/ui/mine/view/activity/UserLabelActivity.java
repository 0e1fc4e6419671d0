/*
 * Shows the user's labels in a two-column grid, lets the user toggle each one by tapping, and on
 * save posts the names of the selected labels as a JSON array string on EventBus, then closes.
 * initData shows the loading view and asks UserLabelPresent for the labels. getUserLabelResult is
 * the public callback that fills the grid. The userLabels list is shared by the adapter, the tap
 * listener and the save handler, so each tap changes the same objects that save later reads.
 */
package com.xx.mall.ui.mine.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.event.SelectedUserLabelUpdateEvent;
import com.xx.mall.model.UserLabelBean;
import com.xx.mall.present.mine.UserLabelPresent;
import com.xx.mall.ui.mine.view.adapter.UserLabelAdapter;
import com.xx.mall.weight.IToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class UserLabelActivity extends XActivity<UserLabelPresent> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_label)
    RecyclerView recyclerLabel;
    @BindView(R.id.controller)
    XStateController controller;

    /**
     * Starts as an empty list, so pressing save before any labels arrive finds nothing selected
     * and shows the warning instead of failing.
     */
    List<UserLabelBean.UserLabel> userLabels = new ArrayList<>();

    UserLabelAdapter userLabelAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        initController();
        // Loading stays visible until getUserLabelResult switches the controller to content or to
        // empty.
        controller.showLoading();
        tvTitle.setText("个人标签");
        recyclerLabel.setLayoutManager(new GridLayoutManager(this, 2));
        getUserLabel();
    }

    private void initController() {
        controller.loadingView(View.inflate(context, R.layout.view_loading, null));
        controller.emptyView(View.inflate(context, R.layout.view_message_empty, null));
    }

    private void getUserLabel() {
        // The user id is turned into a String with + "" because this presenter call takes it as
        // text.
        getP().userLabels(Kits.Package.getVersionName(context),
                PreManager.instance(context).getUserId() + "",
                PreManager.instance(context).getToken());
    }

    /**
     * Handles the label request result. Only a successful response with a non-empty list replaces
     * userLabels and builds a new adapter. A failed request, an unsuccessful response or an empty
     * list shows the empty view and toasts the message, and any earlier list stays as it was.
     */
    public void getUserLabelResult(boolean isOk, UserLabelBean bean, NetError error) {
        if (isOk) {
            if (bean.isSuccess() && !bean.getData().isEmpty()) {
                userLabels = bean.getData();
                showContent(controller);
                userLabelAdapter = new UserLabelAdapter(context, userLabels);
                recyclerLabel.setAdapter(userLabelAdapter);
                // Tapping toggles the flag on the shared list in place: 1 becomes 0, and any other
                // value, such as 0, becomes 1. The whole grid is then redrawn.
                userLabelAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (userLabels.get(position).getIsSet() == 1) {
                        userLabels.get(position).setIsSet(0);
                    } else {
                        userLabels.get(position).setIsSet(1);
                    }
                    userLabelAdapter.notifyDataSetChanged();
                });
            } else {
                showEmpty(controller);
                IToast.error(bean.getMessage());
            }

        } else {
            IToast.error(error.getErrorMessage());
            showEmpty(controller);
        }

    }

    @OnClick({R.id.iv_title_back, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_save:
                // Collects the labels whose flag is exactly 1, keeping their order in the list.
                List<UserLabelBean.UserLabel> list = new ArrayList<>();
                for (int i = 0; i < userLabels.size(); i++) {
                    if (userLabels.get(i).getIsSet() == 1) {
                        list.add(userLabels.get(i));
                    }
                }
                // Saving requires at least one selected label; with none, the screen stays open
                // and nothing is posted.
                if (list.isEmpty()) {
                    IToast.waring("请选择标签");
                    return;
                }
                // Example: labels A (isSet 1), B (0) and C (1) produce the string ["A","C"], which
                // is posted before finish().
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    jsonArray.put(list.get(i).getName());
                }
                EventBus.getDefault().post(new SelectedUserLabelUpdateEvent(jsonArray.toString()));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public UserLabelPresent newP() {
        return new UserLabelPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_label;
    }
}
