/*
 * Loads the signed-in user's profile with userDetail, caches it through UserData and shows it.
 * Each edit changes one of the five string fields and then sends all five through updateUserInfo.
 * Edits come from the gender picker, the date picker, an avatar upload, and nickname and label
 * events from other screens. Every updateUserResult, success or failure, requests userDetail
 * again, so the fields and views are rebuilt from the server's reply. The presenter answers
 * through the public result methods. EventBus registration spans onCreate to onDestroy, and one
 * 60-second timer drives the get-code button of the phone check dialog.
 */
package com.xx.mall.ui.mine.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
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
import com.xx.mall.data.UserData;
import com.xx.mall.event.SaveNickNameEvent;
import com.xx.mall.event.SelectedUserLabelUpdateEvent;
import com.xx.mall.event.UpdateUserDataEvent;
import com.xx.mall.model.BaseModel;
import com.xx.mall.model.UploadImgBean;
import com.xx.mall.model.UserBean;
import com.xx.mall.model.VersionCodeBean;
import com.xx.mall.net.Api;
import com.xx.mall.present.mine.UserDataPresent;
import com.xx.mall.ui.mine.view.adapter.UserDataLabelAdapter;
import com.xx.mall.util.StringUtils;
import com.xx.mall.weight.IToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 个人资料: avatar, nickname, gender, birthday and labels, each saved through user/updateUserInfo as
 * soon as it changes; the phone number (after an SMS check of the current one) and the password
 * are changed on their own screens.
 */
public class UserDataActivity extends XActivity<UserDataPresent> {

    /**
     * getVerifyCode type used for the SMS checks of a phone change.
     */
    private static final String CODE_TYPE = "2";
    /**
     * Used both as picker items and as display text; the picker stores which + 1, so index 0 maps
     * to gender "1" and index 1 to "2".
     */
    private static final String[] GENDERS = {"男", "女"};

    /**
     * Assigned by UserDataActivity_ViewBinding's constructor and set back to null by its unbind.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.recycler_label)
    RecyclerView recyclerLabel;

    /**
     * The values sent with every update: gender "1" man, "2" woman; birthday yyyy-MM-dd; labels a
     * JSON array of names.
     */
    String headImage = "";
    String nickName = "";
    String gender = "";
    String birthday = "";
    /**
     * Holds "" rather than "[]" when the user has no labels, because bindData only builds the JSON
     * text for a non-empty list.
     */
    String userLabels = "";

    /**
     * Holds the most recently built phone check dialog; verifyCode dismisses it on success and
     * onDestroy dismisses it if it is still showing.
     */
    AlertDialog verifyDialog;
    /**
     * Re-pointed at the new dialog's button each time showVerifyPhoneDialog runs, so the shared
     * timer always updates the dialog that is open.
     */
    TextView tvGetCode;
    /**
     * A single timer of 60 seconds in 1-second ticks, shared by every phone check dialog; it
     * starts only after a code request succeeds and is cancelled when the dialog closes or the
     * activity is destroyed.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds by integer division: 42500 ms left shows "42s". The button stays
            // disabled while the count runs, so no second code can be requested.
            tvGetCode.setText((int) (millisUntilFinished / 1000) + "s");
            tvGetCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Re-enabling the button at the end is what allows another code request.
            tvGetCode.setText("重新获取");
            tvGetCode.setEnabled(true);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_data;
    }

    @Override
    public UserDataPresent newP() {
        return new UserDataPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("个人资料");
        // Labels are laid out in one horizontal row.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerLabel.setLayoutManager(manager);
        // First load; onRestart repeats it when the user comes back from another screen.
        getUserData();
    }

    /**
     * Back from the phone or password screen the stored data may be out of date.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getUserData();
    }

    private void getUserData() {
        // The user id is sent as a string and the version name comes from the installed package;
        // the reply arrives in getUserDataResult.
        getP().userDetail(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId() + "",
                PreManager.instance(context).getToken());
    }

    /**
     * When isOk is false only error is read. When isOk is true but the server refuses or sends no
     * data, its message is shown and the fields and views keep their previous values.
     */
    public void getUserDataResult(boolean isOk, UserBean bean, NetError error) {
        if (isOk) {
            if (bean.isSuccess() && bean.getData() != null) {
                // Cached before binding, so anything that reads UserData sees the same values the
                // screen shows.
                UserData.saveUserData(context, bean.getData());
                bindData(bean.getData());
            } else {
                IToast.error(bean.getMessage());
            }
        } else {
            IToast.error(error.getErrorMessage());
        }
    }

    private void bindData(UserBean.User user) {
        // Null server values become "", so the next update sends empty strings instead of failing
        // on null.
        headImage = user.getHeadImage() == null ? "" : user.getHeadImage();
        nickName = user.getNickName() == null ? "" : user.getNickName();
        // Any gender other than 1 or 2, such as 0, is treated as unset and sent back as "".
        gender = user.getGender() == 1 || user.getGender() == 2 ? user.getGender() + "" : "";
        birthday = user.getBirthday() == null ? "" : user.getBirthday();
        List<String> labels = user.getUserLables() == null ? new ArrayList<>() : user.getUserLables();
        // For the list a, b the field becomes the text ["a","b"]; an empty list leaves it "".
        userLabels = labels.isEmpty() ? "" : new JSONArray(labels).toString();
        // An empty headImage still loads, with only the base URL as the address.
        ILFactory.getLoader().loadCircle(Api.API_IMG_BASE_URL + headImage, ivUserHead, null);
        tvUserName.setText(nickName);
        showGender();
        tvBirthday.setText(StringUtils.isEmpty(birthday) ? "未设置" : birthday);
        recyclerLabel.setAdapter(new UserDataLabelAdapter(labels));
        // A phone that is not 11 characters long is shown unmasked.
        String phone = user.getPhone() == null ? "" : user.getPhone();
        // 13812345678 is shown as 138****5678.
        tvPhone.setText(phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
    }

    private void showGender() {
        // Reads the gender field, so callers must assign gender before calling this.
        tvGender.setText("1".equals(gender) ? GENDERS[0] : "2".equals(gender) ? GENDERS[1] : "未设置");
    }

    @OnClick({R.id.iv_title_back, R.id.rl_head, R.id.rl_nickname, R.id.rl_gender, R.id.rl_birthday, R.id.rl_label,
            R.id.rl_phone, R.id.rl_pwd})
    public void onViewClicked(View view) {
        // Every listed id reaches this method through the debounced listeners set up in
        // UserDataActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rl_head:
                // The avatar flow runs through permissions, the gallery, the upload and then
                // updateUser.
                checkCameraPermissions();
                break;
            case R.id.rl_nickname:
                Bundle bundle = new Bundle();
                // The edit screen starts from the current nickname, and the new value comes back
                // as a SaveNickNameEvent.
                bundle.putString("nickName", nickName);
                readyGo(UpdateUserNameActivity.class, bundle);
                break;
            case R.id.rl_gender:
                new AlertDialog.Builder(context)
                        .setTitle("选择性别")
                        .setItems(GENDERS, (dialog, which) -> {
                            // which is 0 or 1, so gender becomes "1" or "2"; it is shown and saved
                            // at once, with no confirm step.
                            gender = (which + 1) + "";
                            showGender();
                            updateUser();
                        })
                        .show();
                break;
            case R.id.rl_birthday:
                showBirthdayPicker();
                break;
            case R.id.rl_label:
                // The chosen labels come back as a SelectedUserLabelUpdateEvent.
                readyGo(UserLabelActivity.class);
                break;
            case R.id.rl_phone:
                showVerifyPhoneDialog();
                break;
            case R.id.rl_pwd:
                readyGo(UpdatePwdActivity.class);
                break;
        }
    }

    private void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        // An unset birthday starts the picker at 1990-01-01.
        int year = 1990;
        int month = 0;
        int day = 1;
        // "1995-06-20" gives year 1995, month 5 (zero-based) and day 20. A day part such as "20
        // 00:00:00" keeps only its first two characters. An empty birthday splits into one part,
        // so the defaults stay.
        String[] parts = birthday.split("-");
        if (parts.length == 3) {
            try {
                year = Integer.parseInt(parts[0]);
                month = Integer.parseInt(parts[1]) - 1;
                day = Integer.parseInt(parts[2].length() > 2 ? parts[2].substring(0, 2) : parts[2]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(context, (picker, y, m, d) -> {
            // The picker's month is zero-based, hence m + 1: year 1995, month 5, day 20 becomes
            // "1995-06-20".
            birthday = String.format(Locale.CHINA, "%04d-%02d-%02d", y, m + 1, d);
            tvBirthday.setText(birthday);
            updateUser();
        }, year, month, day);
        // Capped at the current time, so a future birthday cannot be picked.
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        dialog.show();
    }

    /**
     * Sends the current value of all five fields, so changing one also re-sends the others
     * unchanged; the reply arrives in updateUserResult.
     */
    private void updateUser() {
        loadToast.setText("请稍后...").show();
        getP().updateUserInfo(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId() + "",
                PreManager.instance(context).getToken(), headImage, nickName, gender, birthday, userLabels);
    }

    public void updateUserResult(boolean isOk, BaseModel bean, NetError error) {
        if (isOk && bean.isSuccess()) {
            loadToast.success();
            // Other EventBus subscribers of UpdateUserDataEvent learn that the profile changed.
            EventBus.getDefault().post(new UpdateUserDataEvent());
        } else {
            loadToast.error();
            IToast.error(isOk ? bean.getMessage() : error.getErrorMessage());
        }
        // The screen shows what the server now holds (the old values after a refusal).
        getUserData();
    }

    @Subscribe
    public void onEvent(SaveNickNameEvent event) {
        // Shown and saved right away; the server's answer then reaches the screen through
        // updateUserResult.
        nickName = event.getNickName();
        tvUserName.setText(nickName);
        updateUser();
    }

    @Subscribe
    public void onEvent(SelectedUserLabelUpdateEvent event) {
        // Expected to be JSON array text. If parsing fails, the adapter shows only the labels read
        // before the failure, while the raw string is still sent by updateUser.
        userLabels = event.getLabels();
        List<String> labels = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(userLabels);
            for (int i = 0; i < array.length(); i++) {
                labels.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        recyclerLabel.setAdapter(new UserDataLabelAdapter(labels));
        updateUser();
    }

    private void checkCameraPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        // showPhoto runs only when the permission check completes with true; a refusal does
        // nothing here.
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
                        // A single-select result is used by its first item only; an empty or null
                        // result and a cancel are ignored.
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
        loadToast.setText("请稍后...").show();
        Map<String, RequestBody> fileParam = new HashMap<>();
        File file = new File(media.getRealPath());
        // The key closes the part name and adds the file name: file0"; filename="a.jpg
        fileParam.put("file0\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        // The reply arrives in uploadImgResult, and the loading toast stays up until that result
        // or the following update closes it.
        getP().uploadImage(Kits.Package.getVersionName(context), "" + PreManager.instance(context).getUserId(), "1", fileParam);
    }

    public void uploadImgResult(boolean isOk, UploadImgBean bean, NetError error) {
        if (isOk) {
            if (bean.isSuccess() && bean.getData() != null && !bean.getData().isEmpty()) {
                // The server returns a list of stored paths; the first one becomes the avatar and
                // is saved at once through updateUser.
                headImage = bean.getData().get(0);
                ILFactory.getLoader().loadCircle(Api.API_IMG_BASE_URL + headImage, ivUserHead, null);
                updateUser();
            } else {
                loadToast.error();
                IToast.error(bean.getMessage());
            }
        } else {
            loadToast.error();
            IToast.error(error.getErrorMessage());
        }
    }

    /**
     * Before the phone can be changed, an SMS code sent to the current phone must be confirmed.
     */
    private void showVerifyPhoneDialog() {
        // The code goes to the phone stored in PreManager, while the dialog text shows the masked
        // number from tvPhone.
        String phone = PreManager.instance(context).getphone();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_verify_phone, null);
        TextView tvPhoneDialog = view.findViewById(R.id.tv_phone);
        EditText editCode = view.findViewById(R.id.edit_code);
        tvGetCode = view.findViewById(R.id.tv_get_code);
        tvPhoneDialog.setText("验证码将发送至 " + tvPhone.getText());
        verifyDialog = new AlertDialog.Builder(context).setView(view).create();
        tvGetCode.setOnClickListener(v -> {
            loadToast.setText("正在获取验证码...").show();
            // The reply arrives in getVerifyCodeResult, which starts the countdown.
            getP().getVerifyCode(Kits.Package.getVersionName(context), phone, CODE_TYPE);
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> verifyDialog.dismiss());
        view.findViewById(R.id.btn_config).setOnClickListener(v -> {
            // An empty code is rejected on the device; any other code is checked by the server and
            // answered in verifyCode.
            if (StringUtils.isEmpty(editCode.getText().toString())) {
                editCode.setError("请输入验证码");
                return;
            }
            loadToast.setText("请稍后...").show();
            getP().verifyCode(Kits.Package.getVersionName(context), phone, editCode.getText().toString());
        });
        // The countdown stops however the dialog is closed; the next dialog inflates a fresh,
        // enabled button.
        verifyDialog.setOnDismissListener(dialog -> countDownTimer.cancel());
        verifyDialog.show();
    }

    public void getVerifyCodeResult(boolean isOk, VersionCodeBean bean, NetError error) {
        if (isOk) {
            if (bean.isSuccess()) {
                loadToast.success();
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves the button usable at once.
                countDownTimer.start();
            } else {
                loadToast.error();
                IToast.error(bean.getMessage());
            }
        } else {
            loadToast.error();
            IToast.error(error.getErrorMessage());
        }
    }

    public void verifyCode(boolean isOk, BaseModel bean, NetError error) {
        if (isOk) {
            if (bean.isSuccess()) {
                loadToast.success();
                verifyDialog.dismiss();
                // After the phone change screen closes, onRestart reloads the profile, which shows
                // the new number.
                readyGo(UpdatePhoneActivity.class);
            } else {
                loadToast.error();
                IToast.error(bean.getMessage());
            }
        } else {
            loadToast.error();
            IToast.error(error.getErrorMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is what lets the nickname and label screens deliver their @Subscribe events
        // here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering and cancelling the timer first stop events and ticks from touching this
        // activity's views after it is gone.
        EventBus.getDefault().unregister(this);
        countDownTimer.cancel();
        if (verifyDialog != null && verifyDialog.isShowing()) {
            verifyDialog.dismiss();
        }
        super.onDestroy();
    }
}
