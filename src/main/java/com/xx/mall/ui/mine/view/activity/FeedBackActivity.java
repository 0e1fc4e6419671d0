/*
 * Lets the user attach up to maxNumber pictures. Tapping rl_add checks the count, asks for camera
 * and storage permission, opens the system gallery for one image and uploads it through
 * FeedBackPresent. uploadImgResult appends the returned paths to _tempPaths and hides rl_add once
 * the limit is reached. An OperatingPhotoEvent of type 1 removes a path and shows rl_add again.
 * The activity registers with EventBus in onCreate and unregisters in onDestroy, so delete events
 * reach it only while it exists.
 */
package com.xx.mall.ui.mine.view.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.xx.mall.event.OperatingPhotoEvent;
import com.xx.mall.model.UploadImgBean;
import com.xx.mall.present.order.FeedBackPresent;
import com.xx.mall.ui.mine.view.adapter.PhotoAdapter;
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

/**
 * 意见反馈: up to three pictures, each uploaded through public/uploadImage as it is picked. No
 * service takes feedback text, so the screen has no text field and no submit button.
 */
public class FeedBackActivity extends XActivity<FeedBackPresent> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_add)
    RelativeLayout rl_add;
    @BindView(R.id.recycler_photo)
    RecyclerView recyclerPhoto;

    /**
     * The one limit for both the add check and hiding rl_add; the warning text states the number
     * on its own.
     */
    private int maxNumber = 3;
    PhotoAdapter adapter;
    /**
     * Paths of the uploaded pictures, as the upload answered them.
     */
    List<String> _tempPaths = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public FeedBackPresent newP() {
        return new FeedBackPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("意见反馈");
        recyclerPhoto.setLayoutManager(new GridLayoutManager(context, 4));
        // The adapter is built on _tempPaths, and every change to that list below is followed by a
        // notify call, so the grid redraws.
        adapter = new PhotoAdapter(_tempPaths);
        recyclerPhoto.setAdapter(adapter);
    }

    @OnClick({R.id.iv_title_back, R.id.rl_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rl_add:
                // At the limit, no permission is asked and only a warning shows.
                if (_tempPaths.size() >= maxNumber) {
                    IToast.waring("最多上传3张图片");
                } else {
                    checkCameraPermissions();
                }
                break;
        }
    }

    /**
     * PhotoAdapter posts type 1 with the row when a picture's delete mark is tapped.
     */
    @Subscribe
    public void onEvent(OperatingPhotoEvent event) {
        // Type 1 is the only type handled. The range check drops a position that no longer exists,
        // such as position 2 after the list has shrunk to two paths.
        if (event.getType() == 1 && event.getPosition() >= 0 && event.getPosition() < _tempPaths.size()) {
            _tempPaths.remove(event.getPosition());
            adapter.notifyItemRemoved(event.getPosition());
            // After a removal the count is below maxNumber, so the add tile is shown again.
            rl_add.setVisibility(View.VISIBLE);
        }
    }

    private void checkCameraPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        // showPhoto runs only when the callback receives true; otherwise nothing opens.
        checkPermissions(this, permissions, getString(R.string.permissions_photo_string), getString(R.string.permissions_photo_fail_string)).thenAccept(aBoolean -> {
            if (aBoolean) {
                showPhoto();
            }
        });
    }

    private void showPhoto() {
        PictureSelector.create(this)
                .openSystemGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A cancelled or empty pick starts no upload and shows no load toast.
                        if (result != null && !result.isEmpty()) {
                            uploadImg(result.get(0));
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void uploadImg(LocalMedia media) {
        // The load toast stays up until uploadImgResult ends it with success or error.
        loadToast.setText("请稍后...").show();
        Map<String, RequestBody> fileParam = new HashMap<>();
        // The file is read from the media's real path, and its name becomes the uploaded file
        // name.
        File file = new File(media.getRealPath());
        // The key closes the part name and adds the file name: file0"; filename="a.jpg
        fileParam.put("file0\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        getP().uploadImage(Kits.Package.getVersionName(context), "" + PreManager.instance(context).getUserId(), "1", fileParam);
    }

    public void uploadImgResult(boolean status, UploadImgBean uploadImgBean, NetError error) {
        if (status) {
            if (uploadImgBean.isSuccess()) {
                loadToast.success();
                // All returned paths are added: two stored pictures plus one new path make three,
                // which hides rl_add.
                _tempPaths.addAll(uploadImgBean.getData());
                adapter.notifyDataSetChanged();
                if (_tempPaths.size() >= maxNumber) {
                    rl_add.setVisibility(View.GONE);
                }
            } else {
                loadToast.error();
                IToast.error(uploadImgBean.getMessage());
            }
        } else {
            loadToast.error();
            IToast.error(error.getErrorMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
