/*
 * Password login screen: checks the phone and password fields, sends a login request, then stores
 * the session and pulls the user profile. attemptLogin is reached from the login_tv click or from
 * the password field's editor action. login runs only when the phone is non-empty and the password
 * has at least six characters. A successful login caches the token and login flag, reports the
 * push registration id and calls fetchUserInfo. fetchUserInfo caches profile flags and the
 * username, opens StoreInfoActivity when no shop address is set, posts a RefreshEb chosen by
 * loginType and finishes the host activity.
 */
package com.lanrolio.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.lanrolio.R;
import com.lanrolio.activity.StoreInfoActivity;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.model.LoginModel;
import com.lanrolio.model.UserInfoModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.model.request.LoginRe;
import com.lanrolio.util.CacheStore;
import com.lanrolio.util.KeyboardUtil;
import com.lanrolio.widget.ClearEditText;
import com.smz.baselibrary.activity.BaseFragment;
import com.smz.baselibrary.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 密码登陆
 */
public class PassLoginFragment extends BaseFragment {

    @BindView(R.id.phone_et)
    ClearEditText mPhoneEt;
    @BindView(R.id.pass_et)
    ClearEditText mPassEt;

    /**
     * One request object is reused across attempts; attemptLogin overwrites username, type and
     * password before every send.
     */
    private LoginRe loginRequest;
    private String phone;
    private String password;
    /**
     * Set from the "extra:type" argument and 0 when none is given. With 0, fetchUserInfo posts no
     * RefreshEb.
     */
    private int loginType;

    private CacheStore cache;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both fields are emptied each time the page becomes visible. The null check covers calls
        // that arrive before the views are bound.
        if (isVisibleToUser) {
            if (mPhoneEt != null && mPassEt != null) {
                mPhoneEt.setText("");
                mPassEt.setText("");
            }
        }
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // Reads back through getArguments, so passing null args leaves loginType unchanged.
        Bundle getArgs = getArguments();
        if (getArgs != null) {
            // getInt yields 0 when the key is absent.
            loginType = getArgs.getInt("extra:type");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_passlogin;
    }

    @Override
    public void initTitle(View view) {

    }

    @Override
    public void initBottom(View view) {

    }

    @Override
    public void initView() {
        loginRequest = new LoginRe();
        cache = CacheStore.getInstance(getActivity(), "login");
        mPassEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent keyEvent) {
                // Action id 6 from the password keyboard runs the same validation path as the
                // login button. Returning false still lets the editor apply its default handling.
                if (id == 6) {
                    attemptLogin();
                    return false;
                }
                return false;
            }
        });

        mPassEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    @OnClick()
    public void onClick(View v) {
        // login_tv is the only view routed to this handler; the keyboard is hidden before
        // validation starts.
        switch (v.getId()) {
            case R.id.login_tv:
                KeyboardUtil.hideKeyboard(v, MyApplication.getAppContext());
                attemptLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 尝试登录
     */
    private void attemptLogin() {
        // Both values are trimmed, so input of only spaces counts as empty and surrounding spaces
        // are never sent.
        phone = mPhoneEt.getText().toString().trim();
        password = mPassEt.getText().toString().trim();

        // The request is filled before validation, so a rejected attempt leaves these values in
        // place until the next attempt overwrites them.
        loginRequest.setUsername(phone);
        loginRequest.setType(2);
        loginRequest.setPassword(password);

        // 检查手机号码
        if (TextUtils.isEmpty(phone)) {
            // Checks run in order and stop at the first failure. For example, a 5-character
            // password shows the length message and sends nothing.
            ToastUtils.show(getActivity(), "输入手机号");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(getActivity(), "输入密码");
        } else if (password.length() < 6) {
            ToastUtils.show(getActivity(), "密码长度不能小于六位数");
        } else {
            login();
        }
    }

    /**
     * 注册推送id
     */
    private void pushRegistrationId() {
        // The registration id is wrapped as a JSON object under "reg_id". create is given no media
        // type.
        String registrationId = JPushInterface.getRegistrationID(getActivity());
        Map<String, String> args = new HashMap<>();
        args.put("reg_id", registrationId);
        RequestBody signBody = RequestBody.create(null, new Gson().toJson(args));
        // Both callbacks are empty, so the result of this report has no effect on the login flow.
        ApiClient.getApiService().reportRegistrationId(signBody).enqueue(new ResultCallback<BaseCallModel>() {
            @Override
            public void onSuc(String now_time, Response<BaseCallModel> response) {

            }

            @Override
            public void onFail(int errorNo, String strMsg) {

            }
        });
    }

    /**
     * 登录
     */
    private void login() {
        // Sends loginRequest as attemptLogin last filled it.
        ApiClient.getApiService().login(loginRequest).enqueue(new ResultCallback<BaseCallModel<LoginModel>>() {
            @Override
            public void onSuc(String now_time, Response<BaseCallModel<LoginModel>> response) {
                if (response != null) {
                    // The LoginModel event and the analytics sign-in go out before the token and
                    // login flag are written. The push id and user info are sent only after both
                    // are stored.
                    LoginModel login = response.body().data;
                    EventBus.getDefault().post(login);
                    MobclickAgent.onProfileSignIn(login.getToken());
                    cache.putString("cache:token", login.getToken(), true);
                    cache.putBoolean("cache:islogin", true, true);
                    // pushRegistrationId and fetchUserInfo are enqueued back to back, and neither
                    // waits for the other.
                    pushRegistrationId();
                    fetchUserInfo();
                }
            }

            @Override
            public void onFail(int errorNo, String strMsg) {
                // On failure nothing is cached and the screen stays open.
                ToastUtils.show(getActivity(), strMsg);
            }
        });
    }

    /**
     * 拉取用户信息
     */
    private void fetchUserInfo() {
        ApiClient.getApiService().getUserInfo()
                .enqueue(new ResultCallback<BaseCallModel<UserInfoModel>>() {
                    @Override
                    public void onSuc(String now_time, Response<BaseCallModel<UserInfoModel>> response) {
                        if (response != null) {
                            UserInfoModel user = response.body().data;
                            // The two profile flags and the username go into the same "login"
                            // cache that holds the token.
                            cache.putBoolean("cache:issetpaypass", user.isSet_paypass(), true);
                            cache.putBoolean("cache:issetloginpass", user.isSet_pass(), true);
                            cache.putString("cache:username", user.getUsername());
                            // A null or empty shop address opens StoreInfoActivity with the whole
                            // UserInfoModel as "extra:bean". The getActivity check skips this once
                            // the fragment is detached.
                            if (TextUtils.isEmpty(user.getShop_address())) {
                                Bundle args = new Bundle();
                                args.putSerializable("extra:bean", user);
                                if (getActivity() != null) {
                                    openActivity(StoreInfoActivity.class, args);
                                }
                            }

                            // loginType picks the posted value: 1 gives 100, 2 gives 110, 3 gives
                            // 120 and 4 gives 1. Any other value posts nothing.
                            if (loginType == 1) {
                                EventBus.getDefault().post(new RefreshEb(100));
                            } else if (loginType == 2) {
                                EventBus.getDefault().post(new RefreshEb(110));
                            } else if (loginType == 3) {
                                EventBus.getDefault().post(new RefreshEb(120));
                            } else if (loginType == 4) {
                                EventBus.getDefault().post(new RefreshEb(1));
                            }
                            // The host activity is finished whether or not StoreInfoActivity was
                            // just opened.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorNo, String strMsg) {
                        // A failed profile fetch leaves the token and login flag already cached
                        // and keeps the screen open.
                        ToastUtils.show(getActivity(), strMsg);
                    }
                });
    }
}
