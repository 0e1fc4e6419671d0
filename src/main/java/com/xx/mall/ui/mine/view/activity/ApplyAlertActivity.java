/*
 * Files an after-sale request for an order: a required text of demands plus up to three photos.
 * The order id comes from the intent extra "id". Photos are picked one at a time from the system
 * gallery after the camera and storage permissions are granted; each pick re-uploads every picked
 * file, and the server's returned paths replace _tempPaths, which feeds PhotoAdapter. Submitting
 * joins those paths with commas and sends them with the text through OrderAlertPresent. On success
 * it posts OrderOptionsEvent and shows a dialog whose button closes the screen, and
 * OperatingPhotoEvent from EventBus adds or removes photos.
 */
package com.xx.mall.ui.mine.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.base.Joiner;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.event.OperatingPhotoEvent;
import com.xx.mall.event.OrderOptionsEvent;
import com.xx.mall.model.BaseModel;
import com.xx.mall.model.UploadImgBean;
import com.xx.mall.present.order.OrderAlertPresent;
import com.xx.mall.ui.mine.view.adapter.PhotoAdapter;
import com.xx.mall.util.StringUtils;
import com.xx.mall.weight.IToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ApplyAlertActivity extends XActivity<OrderAlertPresent> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.tv_content_size)
    TextView tvContentSize;
    @BindView(R.id.rl_add)
    RelativeLayout rl_add;
    @BindView(R.id.recycler_photo)
    RecyclerView recyclerPhoto;





    /**
     * The photo limit checked before picking and used to hide the add button; the warning text
     * writes the 3 out separately.
     */
    private int maxNumber = 3;
    PhotoAdapter adapter;
    public static final int EXPERIENCE_IMAGE = 5;
    String id;
    /**
     * Stays "" when no photos were uploaded, so the request then sends an empty string.
     */
    String applyImages = "";
    /**
     * Holds the server paths from the latest upload. selectList keeps the local picks in the same
     * order, so one position removes from both lists.
     */
    List<String> _tempPaths = new ArrayList<>();
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("申请售后");
        // Requires the launching intent to carry extras; if getExtras() returns null this line
        // throws.
        id = getIntent().getExtras().getString("id");
        recyclerPhoto.setLayoutManager(new GridLayoutManager(context, 4));
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 300, for example 12 characters give "12/300".
                // Nothing here stops longer input.
                tvContentSize.setText(s.length() + "/300");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void applyAlert() {
        if (!_tempPaths.isEmpty()) {
            // For example, the paths a.jpg and b.jpg become "a.jpg,b.jpg".
            applyImages = Joiner.on(",").join(_tempPaths);
        }
        loadToast.setText("请稍后...").show();
        getP().orderAlert(Kits.Package.getVersionName(context), "" + PreManager.instance(context).getUserId(), PreManager.instance(context).getToken(), id, editContent.getText().toString(), applyImages);
    }

    public void applyAlertResult(boolean status, BaseModel baseModel, NetError error) {
        if (status) {
            if (baseModel.isSuccess()) {
                loadToast.success();
                // Tells EventBus subscribers that an order changed.
                EventBus.getDefault().post(new OrderOptionsEvent());
                showDialog();
            } else {
                loadToast.error();
                IToast.error(baseModel.getMessage());
            }
        } else {
            loadToast.error();
            IToast.error(error.getErrorMessage());
        }
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_apply, null);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);
        alertDialog.show();
        // The dialog can be cancelled; only its button closes the activity.
        view.findViewById(R.id.btn_config).setOnClickListener((v) -> {
            finish();
        });
    }

    @OnClick({R.id.iv_title_back, R.id.btn_commit, R.id.rl_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_commit:
                // Empty text is refused with a warning, and no request is sent.
                if (StringUtils.isEmpty(editContent.getText().toString())) {
                    IToast.waring("请输入要求");
                    return;
                }
                applyAlert();
                break;
            case R.id.rl_add:
                // The limit counts uploaded paths, not pending picks; for example, with 3 uploaded
                // the picker does not open.
                if (_tempPaths.size() >= maxNumber) {
                    IToast.waring("最多上传3张凭证");
                } else {
                    checkCameraPermissions();
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(OperatingPhotoEvent event) {
        // Type 0 asks to add a photo; any other type removes the photo at the event's position.
        if (event.getType() == 0) {
            if (_tempPaths.size() >= maxNumber) {
                IToast.waring("最多上传3张凭证");
            } else {
                checkCameraPermissions();
            }
        } else {
            // A removal drops the count below the limit, so the add button becomes visible again.
            rl_add.setVisibility(View.VISIBLE);
            _tempPaths.remove(event.getPosition());
            selectList.remove(event.getPosition());
            // The adapter shares the _tempPaths list, so notifying the removal is enough to update
            // the grid.
            adapter.notifyItemRemoved(event.getPosition());
        }
    }

    private void checkCameraPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The gallery opens only when the permissions are granted; otherwise nothing more happens
        // here.
        checkPermissions(this, permissions, getString(R.string.permissions_photo_string), getString(R.string.permissions_photo_fail_string)).thenAccept(aBoolean -> {
            if (aBoolean) {
                showPhoto();
            }
        });
    }

    private void showPhoto() {
        // Opens the system gallery for images, one at a time.
        PictureSelector.create(this)
                .openSystemGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // 结果回调
                        if (result != null) {
                            // The first picked item joins the earlier ones; each upload sends
                            // them all and its answer replaces _tempPaths.
                            selectList.add(result.get(0));
                            uploadImg(selectList);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }

    private void uploadImg(List<LocalMedia> paths) {
        loadToast.setText("请稍后...").show();
        Map<String, RequestBody> fileParam = new HashMap<>();
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i).getRealPath());
            fileParam.put("file" + i + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        getP().uploadImage(Kits.Package.getVersionName(context), "" + PreManager.instance(context).getUserId(), "1", fileParam);

    }

    public void uploadImgResult(boolean status, UploadImgBean uploadImgBean, NetError error) {
        if (status) {
            if (uploadImgBean.isSuccess()) {
                loadToast.success();
                // Clearing before copying makes the list match the response exactly; because every
                // file is re-sent, the response covers all the photos.
                _tempPaths.clear();
                for (int i = 0; i < uploadImgBean.getData().size(); i++) {
                    _tempPaths.add(uploadImgBean.getData().get(i));
                }
                // Once the limit is reached, the add button is hidden.
                if (_tempPaths.size() >= maxNumber) {
                    rl_add.setVisibility(View.GONE);
                }
                // A new adapter is built from _tempPaths; removal events rely on this adapter.
                adapter = new PhotoAdapter(_tempPaths);
                recyclerPhoto.setAdapter(adapter);
            } else {
                IToast.error(uploadImgBean.getMessage());
                loadToast.error();
            }
        } else {
            IToast.error(error.getErrorMessage());
            loadToast.error();
        }
    }

    @Override
    public OrderAlertPresent newP() {
        return new OrderAlertPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_alert;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for EventBus so that onEvent gets OperatingPhotoEvent; onDestroy unregisters
        // it.
        EventBus.getDefault().register(context);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(context);
        super.onDestroy();
    }
}
