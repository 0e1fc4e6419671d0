/*
 * Shows the app's in-memory log as a list and lets the user save it to a text file in external
 * storage or clear it. The log is kept in the shared static App._TEMPLOG as comma-separated
 * entries. Saving first checks read and write storage permissions through EasyPermissions; if they
 * are missing, it requests them and writes the file from the granted callback instead. Clearing
 * empties the shared log for the whole app and closes the screen.
 */
package com.xx.mall.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.xx.mall.App;
import com.xx.mall.R;
import com.xx.mall.weight.IToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class LogActivity extends XActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.recycler)
    ListView recycler;

    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * The path is fixed at the root of external storage, so each save overwrites the same file.
     */
    private String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/百味坊Log.txt";

    @Override
    public int getLayoutId() {
        return R.layout.activity_log;
    }

    @Override
    public Object newP() {
        // No presenter is used, and all work here runs in the activity.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvRight.setText("保存文件");
        tvRight.setVisibility(View.VISIBLE);
        List<String> data = new ArrayList<>();
        // For example, "a,b" gives two rows. An empty log splits into one empty string, so the
        // list shows a single blank row, and a trailing comma adds no row because split drops
        // trailing empty strings.
        String[] logs = App._TEMPLOG.split(",");
        if (logs.length > 0) {
            for (int i = 0; i < logs.length; i++) {
                data.add(logs[i]);
            }
            ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, data);
            recycler.setAdapter(adapter);
        }
    }


    @OnClick({R.id.iv_title_back, R.id.tv_right, R.id.btn_clear})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;

            case R.id.tv_right:
                checkPermissions();
                break;

            case R.id.btn_clear:
                // Writing this static field changes the log for every reader, not just this
                // screen.
                App._TEMPLOG = "";
                finish();
                break;
        }
    }

    private void checkPermissions() {
        String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(context, perms)) {
            try {
                // The success dialog appears only when writeSDFile returns without an IOException.
                writeSDFile(fileName);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("保存成功");
                builder.setMessage("文件位置 例：小米系统  桌面-》系统工具-》文件管理-》上方手机分类-》划到最底部找到“百味坊Log.txt”-》将文件发送给技术人员");
                builder.setNegativeButton("确认", null);
                builder.show();
            } catch (IOException e) {
                e.printStackTrace();
                IToast.error("保存失败");
            }
        } else {
            // Request code 1 comes back in the permission callbacks, which do not check it.
            EasyPermissions.requestPermissions(this, "保存文件需要开启文件读写权限", 1, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        try {
            // After a grant the file is written here, and success shows as a toast instead of the
            // dialog used when permission was already held.
            writeSDFile(fileName);
            IToast.success("保存成功");
        } catch (IOException e) {
            e.printStackTrace();
            IToast.error("保存失败");
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    public void writeSDFile(String fileName) throws IOException {
        // The log is kept comma-separated in memory; one entry per line in the file
        String writeStr = App._TEMPLOG.replace(",", "\n");

        File file = new File(fileName);
        FileOutputStream fos = new FileOutputStream(file);

        try {
            // getBytes uses the platform default charset, and the finally block closes the stream
            // even if the write throws.
            fos.write(writeStr.getBytes());
        } finally {
            fos.close();
        }
    }
}
