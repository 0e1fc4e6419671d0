/*
 * Scans QR codes from the camera while the screen is visible, or from one image picked in the
 * system gallery after a permission check. Both sources report decoded text through
 * onScanQRCodeSuccess. Text containing "GB" goes to a user-binding request and anything else to a
 * shopping-card lookup, and each shows a waiting toast until its result callback runs. A
 * successful binding shows a dialog that closes the screen. A valid card opens
 * ScanCardDetailActivity, and every card result ends by finishing this activity.
 */
package com.xx.mall.ui.home.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.model.BaseModel;
import com.xx.mall.model.CardDetailBean;
import com.xx.mall.present.mine.ScanUserPresent;
import com.xx.mall.util.TimeUtils;
import com.xx.mall.weight.IToast;

import java.util.ArrayList;
import java.util.List;

public class ScanActivity extends XActivity<ScanUserPresent> implements QRCodeView.Delegate {

    public static final int EXPERIENCE_IMAGE = 5;
    /**
     * Holds at most the one image picked from the gallery.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    @BindView(R.id.zxingview)
    ZXingView zxingview;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zxing;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("扫描二维码");
        tvRight.setText("相册");
        tvRight.setVisibility(View.VISIBLE);
        // Registers this activity to receive decode results and camera errors from the scanner
        // view.
        zxingview.setDelegate(this);
    }

    @Override
    public ScanUserPresent newP() {
        return new ScanUserPresent();
    }

    /**
     * Opening the camera here, paired with closing it in onStop, keeps it held only while the
     * screen is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        zxingview.startCamera();
        zxingview.startSpotAndShowRect(); // 显示扫描框，并开始识别;
    }

    @Override
    protected void onStop() {
        // Started again by onStart.
        zxingview.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        zxingview.onDestroy();
    }

    /**
     * Called for both camera and gallery decodes. Any exception here, including one from a null
     * result, shows the not-recognized toast instead.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        try {
            if (result.contains("GB")) {
                scanUser(result);
            } else {
                scanCard(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            IToast.error("未识别到二维码");
        }

    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        IToast.error("扫描失败");
    }

    @OnClick({R.id.iv_title_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_right:
                checkCameraPermissions();
                break;
        }
    }


    private void checkCameraPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The album button asks for camera and storage permissions first; the gallery opens only
        // if the check resolves to true.
        checkPermissions(this, permissions, getString(R.string.permissions_photo_string), getString(R.string.permissions_photo_fail_string)).thenAccept(aBoolean -> {
            if (aBoolean)
                showPhoto();
        });
    }

    //打开相册
    private void showPhoto() {
        // Opens the system gallery for a single image. The first returned item's real path is
        // decoded by the scanner view, and its result comes back through onScanQRCodeSuccess.
        PictureSelector.create(this).openSystemGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result != null) {
                            selectList.clear();
                            selectList.add(result.get(0));
                            String path = selectList.get(0).getRealPath();
                            zxingview.decodeQRCode(path);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Sends the scanned code to bind a user, showing a waiting toast until scanUserResult.
     */
    private void scanUser(String code) {
        loadToast.setText("请稍后...").show();
        getP().bindingUser(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId() + "",
                PreManager.instance(context).getToken(), code);
    }

    /**
     * On success the screen stays open behind a dialog that closes it; any failure shows its
     * message and closes at once.
     */
    public void scanUserResult(boolean isRight, BaseModel data, NetError error) {
        if (isRight) {
            if (data.isSuccess()) {
                loadToast.success();
                showSuccessDialog();
            } else {
                loadToast.error();
                IToast.error(data.getMessage());
                finish();
            }
        } else {
            loadToast.error();
            IToast.error(error.getErrorMessage());
            finish();
        }
    }

    private void scanCard(String code) {
        loadToast.setText("请稍后...").show();
        getP().shopCardDetail(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId() + "",
                PreManager.instance(context).getToken(), code);
    }

    /**
     * A successful reply closes the loading toast. An expired card (its end time in the past per
     * TimeUtils.isPastDate) only warns; otherwise the card data is passed as a Serializable under
     * "CardDetail". The activity finishes at the end in every branch.
     */
    public void scanCardResult(boolean isRight, CardDetailBean data, NetError error) {
        if (isRight) {
            if (data.isSuccess()) {
                loadToast.success();
                if (TimeUtils.isPastDate(data.getData().getEndTime())) {
                    IToast.waring("此购物卡已过期");
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CardDetail", data.getData());
                    readyGo(ScanCardDetailActivity.class, bundle);
                }
            } else {
                loadToast.error();
                IToast.error(data.getMessage());
            }
        } else {
            loadToast.error();
            IToast.error(error.getErrorMessage());
        }
        finish();
    }

    /**
     * The dialog cannot be dismissed with back or an outside tap, so its confirm button, which
     * finishes the activity, is the way out.
     */
    private void showSuccessDialog() {
        AlertDialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_scan_user_success, null);
        Button btn_config = dialogView.findViewById(R.id.btn_config);
        btn_config.setOnClickListener((view) -> {
            finish();
        });
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
