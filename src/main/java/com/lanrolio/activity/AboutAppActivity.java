/*
 * Shows the about screen: the title bar, the cache size, and rows for feedback, a hotline dial
 * prompt, cache clearing and sign-out. BaseActivity drives getLayoutId, initTitleBar and initData,
 * and clicks on the bound views all arrive at onClick, which dispatches by view id. initData fills
 * the extras bundle, the "login" CacheStore and the isLogin flag that onClick and logout read
 * later, so it has to run before any click is handled. Sign-out runs from the confirm dialog to
 * the server logout call, and on success to push unbinding, a reset of local login state and a
 * switch to LoginActivity.
 */
package com.lanrolio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.lanrolio.R;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.util.CacheStore;
import com.lanrolio.util.CacheUtil;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.util.dialog.DialogBuilder;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class AboutAppActivity extends BaseActivity {

    /**
     * Bound by AboutAppActivity_ViewBinding; it shows the cache size and is also the clickable
     * clear-cache row itself.
     */
    @BindView(R.id.clear_cache_tv)
    TextView mClearCacheTv;

    /**
     * Created in initData and reused as the extras passed to LoginActivity after sign-out.
     */
    private Bundle extras;
    private CacheStore loginPrefs;

    /**
     * Read only once in initData, so onClick acts on the login state from when the screen loaded.
     */
    private boolean isLogin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_aboutapp;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this).setLeftImage(R.mipmap.ic_left_back).setTitle(R.string.about_app).build();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
       extras = new Bundle();
        // This store holds the cache:islogin flag and the flags that logout resets.
        loginPrefs = CacheStore.getInstance(this, "login");
        isLogin = loginPrefs.getBoolean("cache:islogin");
        // A failure while measuring the cache is only printed, and the label keeps its text from
        // the layout.
        try {
            mClearCacheTv.setText(CacheUtil.getTotalCacheSize(MyApplication.getAppContext()));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initListener() {

    }

    @Override
    @OnClick
    public void onClick(View view) {
        // The binding class routes clicks on six views here; an id with no matching case does
        // nothing.
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;

            case R.id.score_tv:

                break;

            case R.id.feedback_tv:
                openActivity(FeedBackActivity.class);
                break;

            case R.id.consumer_hotline_rl:
                showDialDialog();
                break;

            case R.id.out_login_tv:
                // Signed-out users get a toast instead of the confirm dialog, since there is no
                // session to end.
                if (isLogin)
                    showLogoutDialog();
                else
                    ToastUtils.showLoginToast(getApplicationContext());
                break;

            case R.id.clear_cache_tv:
                // The label is set to "0MB" directly instead of measuring the cache again after
                // clearing.
                CacheUtil.clearAllCache(MyApplication.getAppContext());
                mClearCacheTv.setText("0MB");
                ToastUtils.show(getApplicationContext(),"已清除");
                break;
        }
    }

    @Override
    public void onWidgetClick(View view) {

    }

    /**
     * 显示拨号对话框
     */
    private void showDialDialog() {
        new DialogBuilder.Builder(this)
                .setTitle("")
                .setCancelable(true)
                .setMessage("400-000-0000")
                .setPositiveButton("拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:400-000-0000"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null, R.color.lgray_txt)
                .show();
    }

    /**
     * 退出登录
     */
    private void showLogoutDialog() {
        // Only the positive button leads to logout; the negative button gets no listener.
        new DialogBuilder.Builder(this)
                .setTitle("退出账号")
                .setCancelable(true)
                .setMessage("确定退出当前账号？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        logout();
                    }
                }, R.color.lgray_txt)
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 通知服务端解绑当前设备的推送 ID
     */
    private void unbindPushId() {

        // Sends this device's JPush registration id to the server as a JSON object with a single
        // reg_id key.
        String regId = JPushInterface.getRegistrationID(this);
        Map<String, String> map = new HashMap<>();
        map.put("reg_id", regId);
        Gson converter = new Gson();
        RequestBody body = RequestBody.create(null, converter.toJson(map));

        // Both callbacks are empty, so the outcome of unbinding is ignored and sign-out goes on
        // either way.
        ApiClient.getApiService().unbindRegistrationId(body).enqueue(new ResultCallback<BaseCallModel>() {
           @Override
           public void onSuc(String msg, Response<BaseCallModel> response) {

           }

           @Override
           public void onFail(int errcode, String errmsg) {

           }
       });

    }

    private void logout() {

        // Local state is cleared only after the server accepts the logout; on failure the user
        // stays signed in and sees errmsg.
        ApiClient.getApiService().logout().enqueue(new ResultCallback<BaseCallModel>() {

            private void callSuc(){
                // The unbind request is asynchronous, so the clearing and finish below do not wait
                // for it.
                unbindPushId();

                MobclickAgent.onProfileSignOff();
                // After the store is wiped, the two flags are written back as false explicitly.
                loginPrefs.clear(true);
                loginPrefs.putBoolean("cache:islogin", false, true);
                loginPrefs.putBoolean("cache:issetpaypass", false, true);

                // LoginActivity receives extra:type set to 4 in the same bundle created in
                // initData.
                extras.putInt("extra:type", 4);
                openActivity(LoginActivity.class, extras);
                // Finishing removes this screen, so backing out of the login screen does not
                // return to it.
                finish();
            }
            @Override
            public void onSuc(String msg, Response<BaseCallModel> response) {
                // The msg parameter actually carries the body's time field, because ResultCallback
                // passes t.time.
                if (response != null) {
                    callSuc();

                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                ToastUtils.show(getApplicationContext(), errmsg);
            }
        });
    }

}
