/*
 * Lets the user edit their nickname with no presenter or network call. initData prefills the field
 * from the "nickName" intent extra. Saving posts a SaveNickNameEvent with the new text on the
 * default EventBus and closes the screen, so whichever subscriber receives the event applies the
 * change.
 */
package com.xx.mall.ui.mine.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.xx.mall.R;
import com.xx.mall.event.SaveNickNameEvent;
import com.xx.mall.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 功能：修改昵称
 */
public class UpdateUserNameActivity extends XActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.edit_username)
    TextInputEditText editUsername;

    private String nickName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_username;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("修改昵称");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        // Reads the current nickname from the intent extras under the key "nickName".
        nickName = getIntent().getExtras().getString("nickName");
        editUsername.setText(nickName);
        // Puts the cursor after the last character, e.g. position 3 for a three-letter nickname.
        editUsername.setSelection(nickName.length());
    }

    @Override
    public Object newP() {
        // No presenter is created.
        return null;
    }

    @OnClick({R.id.iv_title_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_right:
                // An empty nickname sets an error on the field and keeps the screen open without
                // posting anything.
                if (StringUtils.isEmpty(editUsername.getText().toString())) {
                    editUsername.setError("请输入昵称");
                    return;
                }
                // Posted before finish so subscribers on the default bus get the new name as this
                // screen closes.
                EventBus.getDefault().post(new SaveNickNameEvent(editUsername.getText().toString()));
                finish();
                break;
        }
    }
}
