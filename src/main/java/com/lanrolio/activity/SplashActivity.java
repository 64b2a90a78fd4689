/*
 * Decides where the app goes after launch. On API 23 and later it asks for location and
 * phone-state permissions through EasyPermissions and continues only once both are held; older
 * versions continue at once. goNext opens the guide screen right away when the stored
 * "cache:isfirst" flag is false, or opens the main screen after 500 ms otherwise. Declining the
 * rationale, or returning from system settings without the permissions, finishes the activity and
 * kills the process.
 */
package com.lanrolio.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;

import com.lanrolio.R;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.util.CacheStore;
import com.smz.baselibrary.activity.BaseActivity;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    private Handler handler = new Handler();
    private boolean isFirstLaunch;
    private CacheStore prefs;
    /**
     * Both permissions are checked and requested together, and the check passes only when every
     * entry is granted.
     */
    private static final String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public void initView() {
        prefs = CacheStore.getInstance(MyApplication.getAppContext(), "location");
        isFirstLaunch = prefs.getBoolean("cache:isfirst");

        checkPermissions();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        // Removes the pending 500 ms navigation so it cannot open MainActivity after this activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onWidgetClick(View view) {

    }


    public void checkPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            fLPSTask();
        } else {
            goNext();
        }
    }


    private void goNext() {
        if (!isFirstLaunch) {
            openActivity(GuideActivity.class);
            finish();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openActivity(MainActivity.class);
                    overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                    finish();
                }
            }, 500);
        }
    }

    private boolean hasLocationAndPhonePermission() {
        return EasyPermissions.hasPermissions(this, permissions);
    }

//  申请系统权限
    @AfterPermissionGranted(1)
    public void fLPSTask() {

        // EasyPermissions calls this method again once every permission of request code 1 is
        // granted, which is why onPermissionsGranted is empty; on that call this check passes and
        // goNext runs.
        if (hasLocationAndPhonePermission()) {
            goNext();
        } else {
            EasyPermissions.requestPermissions(this, "权限申请\n\n使命者需要获得以下权限才能正常使用\nA: 您的位置（获取当前位置）\nB: 电话（仅用于获取设备信息，提供更个性化的服务）",
                    R.string.go_open, R.string.cancel, 1, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which dispatches it to the granted and
        // denied callbacks and to the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // If the user chose not to be asked again, only the system settings screen can grant the
        // permissions, so a dialog leading there is shown. Otherwise the request is repeated, and
        // the user cannot get past this screen while refusing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle("权限申请")
                    .setRationale("使命者需要获得以下权限才能正常使用\nA: 定位（当前位置）\nB: 电话（仅用于获取设备信息，提供更个性化的服务）")
                    .setPositiveButton("去开启").setNegativeButton("取消").build().show();
        } else {
            fLPSTask();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从应用设置页返回
        if (requestCode == 16061) {
            // The settings screen can be left without granting anything, so the permissions are
            // checked again here and the app ends unless both are held.
            if (hasLocationAndPhonePermission()) {
                goNext();
            } else {
                finish();
                // 结束进程
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }


    //  拒绝权限说明弹窗
    @Override
    public void onRationaleDenied(int requestCode) {
        // Declining the rationale dialog finishes the activity and kills the process instead of
        // continuing without the permissions.
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
