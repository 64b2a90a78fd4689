/*
 * Shows whether a payment password and a login password have been set, reading both flags from the
 * "login" cache. Tapping a row opens the password screen in the matching mode. An unset password
 * opens PasswordSetActivity with type 1 for pay or 2 for login; a set one opens type 3 or 4. The
 * screen registers on the default EventBus in initView and unregisters in onDestroy. Refresh
 * events 14 and 15 re-read the pay or login flag from the cache.
 */
package com.lanrolio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrolio.R;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.util.CacheStore;
import com.lanrolio.util.TitleBarBuilder;
import com.smz.baselibrary.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecuritySetActivity extends BaseActivity {

    @BindView(R.id.pay_password_tv)
    TextView mPayPasswordTv;

    @BindView(R.id.login_password_tv)
    TextView mLoginPasswordTv;

    private CacheStore cache;

    /**
     * One bundle is reused for every tap; putInt overwrites "extra:type", so only the latest type
     * is sent.
     */
    private Bundle bundle;

    /**
     * 1 or 3 for the pay row and 2 or 4 for the login row, depending on whether that password is
     * already set.
     */
    private int passwordType;

    private boolean payPasswordSet;

    private boolean loginPasswordSet;

    @Override
    public int getLayoutId() {
        return R.layout.activity_securityset;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this)
                .setLeftImage(R.mipmap.ic_left_back)
                .setTitle(R.string.security_set)
                .setRightVisible(false)
                .build();
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        bundle = new Bundle();
        cache = CacheStore.getInstance(this, "login");
        payPasswordSet = cache.getBoolean("cache:issetpaypass");
        loginPasswordSet = cache.getBoolean("cache:issetloginpass");
        // A label is changed only when its flag is false, so a set password keeps the layout's own
        // text.
        if (!payPasswordSet)
            mPayPasswordTv.setText("未设置");
        if (!loginPasswordSet)
            mLoginPasswordTv.setText("未设置");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @OnClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.pay_password_rl:
                if (payPasswordSet) {
                    passwordType = 3;
                } else {
                    passwordType = 1;
                }
                bundle.putInt("extra:type", passwordType);
                openActivity(PasswordSetActivity.class, bundle);
                break;
            case R.id.login_password_rl:
                if (loginPasswordSet) {
                    passwordType = 4;
                } else {
                    passwordType = 2;
                }
                bundle.putInt("extra:type", passwordType);
                openActivity(PasswordSetActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEB(RefreshEb eb) {
        // Event 14 updates the pay password state and 15 the login password state. The label is
        // cleared and the flag re-read, so the next tap picks the matching type; other values are
        // ignored.
        if (eb.getRefresh() == 14) {
            mPayPasswordTv.setText("");
            payPasswordSet = cache.getBoolean("cache:issetpaypass");
        } else if (eb.getRefresh() == 15) {
            mLoginPasswordTv.setText("");
            loginPasswordSet = cache.getBoolean("cache:issetloginpass");
        }
    }
}
