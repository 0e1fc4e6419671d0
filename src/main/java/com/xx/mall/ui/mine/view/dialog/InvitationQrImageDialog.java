/*
 * Shows an invitation card with the stored user's avatar, nickname and a QR code. initData fills
 * the header from PreManager and then calls createCode. createCode encodes the registration
 * address plus the stored invitation code into a 300 by 300 image. It writes that image to a
 * timestamped file and decodes the file back into the code view.
 */
package com.xx.mall.ui.mine.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.util.QRCodeUtil;
import com.xx.mall.weight.IToast;

import java.io.File;

public class InvitationQrImageDialog extends XActivity {

    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_code)
    ImageView ivCode;

    @Override
    public void initData(Bundle savedInstanceState) {
        ILFactory.getLoader().loadCircle("http://app.mall.example/app" + PreManager.instance(context).getheadImage(), ivUserHead, null);
        tvUserName.setText(PreManager.instance(context).getnickName());
        createCode();
    }

    /**
     * The millisecond timestamp gives each call its own file name. The image is shown only when
     * createQRImage reports success; otherwise an error toast appears and the code view stays as
     * it is.
     */
    private void createCode() {
        String saveImagePath = getFileRoot(this) + File.separator
                + "qr_" + System.currentTimeMillis() + ".jpg";
        boolean success = QRCodeUtil.createQRImage("http://app.mall.example/app/html/register.html?invitCode=" + PreManager.instance(context).getinvitationCode(), 300, 300,
                BitmapFactory.decodeResource(getResources(), 0), saveImagePath);
        if (success) {
            // The decoded bitmap is read from the file just written, so the image set here matches
            // the saved file.
            runOnUiThread(() -> {
                Bitmap codeBitmap = BitmapFactory.decodeFile(saveImagePath);
                ivCode.setImageBitmap(codeBitmap);
            });
        } else {
            IToast.error("异常");
        }
    }

    /**
     * 得到文件缓存的绝对路径
     */
    private String getFileRoot(Context context) {
        // Prefers the app-specific external files directory when storage is mounted.
        // getExternalFilesDir may still return null, so internal app storage is the fallback in
        // either case.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_twocode;
    }
}
