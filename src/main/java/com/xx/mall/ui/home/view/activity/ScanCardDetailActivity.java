/*
 * Shows a shopping card passed in through the launching intent, collects a password from a
 * code-entry view and asks the presenter to redeem the card for the current user. initData must
 * run first, because it loads the card into detail and installs the listener that fills pwd, and
 * both cardExchange and the confirm click read those fields. cardExchangeResult closes the screen
 * only when the network call and the server reply both report success.
 */
package com.xx.mall.ui.home.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.model.BaseModel;
import com.xx.mall.model.CardDetailBean;
import com.xx.mall.present.mine.CardExchangePresent;
import com.xx.mall.util.StringUtils;
import com.xx.mall.weight.IToast;
import com.xx.mall.weight.VerificationCodeView;

public class ScanCardDetailActivity extends XActivity<CardExchangePresent> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.verify_code_view)
    VerificationCodeView verifyCodeView;
    /**
     * Card read from the intent extras under the key CardDetail; its number is sent with the
     * exchange request.
     */
    CardDetailBean.CardDetail detail;
    /**
     * Starts empty and changes only when the code view reports a finished entry, so the confirm
     * button refuses until then.
     */
    String pwd = "";

    @Override
    public void initData (Bundle savedInstanceState) {
        tvTitle.setText("购物卡充值");
        detail = (CardDetailBean.CardDetail) getIntent().getExtras().getSerializable("CardDetail");
        tvCost.setText("" + detail.getMoney());
        tvCardNo.setText("" + detail.getCardNo());
        verifyCodeView.setOnCodeFinishListener(s -> pwd = s);
    }

    private void cardExchange (String s) {
        loadToast.setText("请稍后...").show();
        getP().shopCardExchange(Kits.Package.getVersionName(context),
                "" + PreManager.instance(context).getUserId(),
                PreManager.instance(context).getToken(),
                detail.getCardNo(), s);
    }

    /**
     * Three outcomes: a transport failure shows the NetError text, a server-side refusal shows the
     * model message, and only full success closes the activity.
     */
    public void cardExchangeResult (boolean isSuccess, BaseModel model, NetError error) {
        if (isSuccess) {
            if (model.isSuccess()) {
                loadToast.success();
                IToast.success("充值成功");
                finish();
            } else {
                loadToast.error();
                IToast.error(model.getMessage());
            }
        } else {
            loadToast.error();
            IToast.error(error.getErrorMessage());
        }
    }

    @Override
    public CardExchangePresent newP () {
        return new CardExchangePresent();
    }

    @OnClick({R.id.iv_title_back, R.id.btn_config})
    public void onViewClicked (View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_config:
                // The server checks the password.
                if (!StringUtils.isEmpty(pwd)) {
                    cardExchange(pwd);
                } else {
                    IToast.waring("密码不正确");
                }

                break;
        }
    }

    @Override
    public int getLayoutId () {
        return R.layout.activity_scan_card_detail;
    }
}
