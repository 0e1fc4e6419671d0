/*
 * Screen that shows the installed version name and, when the update button is tapped, asks the
 * presenter for version info using the current name and code. The presenter answers through
 * checkVersionResult, which picks a dialog by the server's version type. Type 0 offers an optional
 * download whose cancel shows a toast, and type 1 offers an update whose force listener closes
 * this screen. Any other type, a failed call, or an unsuccessful or empty response only shows the
 * "already latest" toast. Nothing is requested when the screen opens; the check runs only from the
 * button.
 */
package com.xx.mall.ui.mine.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.xx.mall.R;
import com.xx.mall.model.IndexSetListBean;
import com.xx.mall.model.VersionBean;
import com.xx.mall.present.IIndexSetListV;
import com.xx.mall.present.mall.IndexSetListPresent;
import com.xx.mall.weight.IToast;

public class CheckAppUpdateActivity extends XActivity<IndexSetListPresent> implements IIndexSetListV {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_version_title)
    TextView tvVersionTitle;
    @BindView(R.id.tv_version_desc)
    TextView tvVersionDesc;

    @Override
    public void initData(Bundle savedInstanceState) {

        tvTitle.setText("检查更新");
        // The version name is read from the installed package, the same value checkVersion sends.
        tvVersionTitle.setText("当前版本：" + Kits.Package.getVersionName(context));

    }

    /**
     * Sends the installed version name and code with an empty middle argument; the answer arrives
     * later through checkVersionResult.
     */
    private void checkVersion() {
        //检测更新
        getP().version(Kits.Package.getVersionName(context), "", Kits.Package.getVersionCode(context));
    }

    @Override
    public void checkVersionResult(boolean ok, VersionBean versionBean, NetError error) {
        // Because of the short-circuit order, versionBean and its data are read only after ok is
        // true, and a missing data object falls through to the "latest version" toast.
        if (ok && versionBean.isSuccess() && versionBean.getData() != null) {
            if (versionBean.getData().getVersionType() == 0) {
                // Builds the dialog from the server's URL, version name and instructions. Forced
                // redownload, a progress dialog and no notification are set the same way for both
                // update types.
                AllenVersionChecker
                        .getInstance()
                        .downloadOnly(
                                UIData.create().setDownloadUrl(versionBean.getData().getVersionUrl())
                                        .setTitle("发现新版本" + versionBean.getData().getVersionName())
                                        .setContent(versionBean.getData().getVersionInstruction())
                        )
                        .setOnCancelListener(() -> {
                            // Dismissing an optional update is reported to the user as already
                            // being on the latest version.
                            IToast.success("当前为最新版本");
                        })
                        .setForceRedownload(true)
                        .setShowDownloadingDialog(true)
                        .setShowNotification(false)
                        .executeMission(this);
            } else if (versionBean.getData().getVersionType() == 1) {
                // Same dialog with an important-update title. Instead of a cancel listener it sets
                // a force-update listener, which closes this screen.
                AllenVersionChecker
                        .getInstance()
                        .downloadOnly(
                                UIData.create().setDownloadUrl(versionBean.getData().getVersionUrl())
                                        .setTitle("发现新版本（重要更新）" + versionBean.getData().getVersionName())
                                        .setContent(versionBean.getData().getVersionInstruction())
                        )
                        .setForceRedownload(true)
                        .setShowDownloadingDialog(true)
                        .setShowNotification(false)
                        .setForceUpdateListener(() -> {
                            // Leaving the screen is the only reaction when the user declines a
                            // type 1 update.
                            finish();
                        })
                        .executeMission(this);
            } else {
                IToast.success("当前为最新版本");
            }
        } else {
            IToast.success("当前为最新版本");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_app_update;
    }

    @Override
    public IndexSetListPresent newP() {
        return new IndexSetListPresent();
    }

    @OnClick({R.id.iv_title_back, R.id.btn_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_update:
                checkVersion();
                break;
            default:
                break;
        }
    }

    @Override
    public void indexSetList(boolean ok, IndexSetListBean indexSetListBean, NetError error) {

    }
}
