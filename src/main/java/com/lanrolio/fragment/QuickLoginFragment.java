/*
 * Logs in with a phone number and an SMS verification code. Tapping the verify area checks the
 * phone number, starts a 60-second countdown and requests a code. The login button or the
 * keyboard's done action checks both fields and sends the login request. On success the token and
 * login flag are cached, the push registration ID is reported, and a user-info request caches
 * account flags. That request may open the store info screen, posts a refresh event chosen by the
 * argument type, and finishes the activity. countingDown is shared between the timer callbacks and
 * the verify tap so a running countdown blocks repeat sends.
 */
package com.lanrolio.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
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
import com.lanrolio.util.KeyboardUtil;
import com.lanrolio.util.CacheStore;
import com.lanrolio.widget.ClearEditText;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 快捷登录
 */
public class QuickLoginFragment extends BaseFragment {

    @BindView(R.id.phone_et)
    ClearEditText mPhoneEt;
    @BindView(R.id.verify_et)
    ClearEditText mVerifyEt;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.verify_tv)
    TextView mVerifyTv;
    @BindView(R.id.verify_ll)
    LinearLayout mVerifyLl;

    /**
     * Re-read from the input on each verify tap or submit; sendVerifyCode sends whatever value was
     * read last.
     */
    private String phoneNumber;
    private String verifyCode;
    /**
     * Created once in initData and reused. Each submit overwrites its username, type and code.
     */
    private LoginRe loginRequest;
    private boolean countingDown;   //是否正在倒计时
    private CacheStore cache;

    /**
     * Read from the "extra:type" argument, and 0 when no arguments are set. Values 1 to 4 choose
     * the refresh event posted after login.
     */
    private int loginType;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Clears both inputs each time the page becomes visible. The fields are null until the
        // views are bound, hence the check.
        if (isVisibleToUser) {
            if (mPhoneEt != null && mVerifyEt != null) {
                mPhoneEt.setText("");
                mVerifyEt.setText("");
            }
        }
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read when the arguments are set; a missing key gives 0.
            loginType = bundle.getInt("extra:type");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quicklogin;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {
        loginRequest = new LoginRe();
        // Every token and flag in this fragment goes to the cache named "login".
        cache = CacheStore.getInstance(getActivity(), "login");

        mVerifyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The done action submits, but false is returned either way, so the default
                // editor-action handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitLogin();
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void release() {

    }

    @Override
    public void initListener(View view) {

    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_ll:
                // 获取焦点
                mVerifyEt.setFocusable(true);
                mVerifyEt.setFocusableInTouchMode(true);
                mVerifyEt.requestFocus();

                startVerifyCountdown();
                break;
            case R.id.login_tv:

                // Hides the keyboard before submitting, since validation failures only show a
                // toast.
                KeyboardUtil.hideKeyboard(v, MyApplication.getAppContext());
                submitLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Runs 60000 ms with 1000 ms ticks and shows whole seconds left; for example, 59999 ms gives
     * "59s". It is a field so that onDetach can cancel it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // A null activity means the fragment is detached, so the views are not touched.
            if (getActivity() == null) return;
            // Set on each tick rather than when the timer starts, so it becomes true once the
            // first tick is delivered.
            countingDown = true;
            mVerifyLl.setBackgroundResource(R.drawable.bgpr_rightgrayframe);
            mTimeTv.setVisibility(View.VISIBLE);
            mTimeTv.setText((millisUntilFinished / 1000) + "s");
            mVerifyTv.setTextColor(getResources().getColor(R.color.lgray_txt));
            mVerifyTv.setText("后重新发送");
        }

        @Override
        public void onFinish() {
            if (getActivity() == null) return;
            // Re-enables sending and restores the green frame and the white text.
            countingDown = false;
            mVerifyLl.setBackgroundResource(R.drawable.bgpr_rightgreenframe);
            mTimeTv.setVisibility(View.GONE);
            mVerifyTv.setTextColor(getResources().getColor(R.color.white));
            mVerifyTv.setText("重新获取");
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling stops tick and finish callbacks after detach.
        countDownTimer.cancel();
    }

    //动画倒计时
    private void startVerifyCountdown() {
        phoneNumber = mPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(getActivity(), "输入手机号");
            return;
        }

        // While a countdown runs, a tap neither restarts it nor sends another code request.
        if (!countingDown) {
            // The countdown starts before the code request returns, and a failed request does not
            // stop it.
            countDownTimer.start();
            sendVerifyCode();
        }
    }


    private void submitLogin() {
        phoneNumber = mPhoneEt.getText().toString().trim();
        verifyCode = mVerifyEt.getText().toString().trim();

        // The request is filled before validation; when a check fails, nothing is sent. The type
        // is always 1.
        loginRequest.setUsername(phoneNumber);
        loginRequest.setType(1);
        loginRequest.setVcode(verifyCode);

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(getActivity(), "输入手机号");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(getActivity(), "输入验证码");
            return;
        }
        // The length is checked after trimming and must be exactly 6. "12345" is rejected, and the
        // characters are not checked to be digits.
        if (verifyCode.length() != 6) {
            ToastUtils.show(getActivity(), "输入六位数验证码");
            return;
        }
        requestLogin();
    }

    //上报device id
    private void reportRegistrationId() {
        // The ID is sent as the JSON body {"reg_id": id}. A null media type means the body
        // declares no content type.
        String rid = JPushInterface.getRegistrationID(getActivity());
        Map paramsMap = new HashMap();
        paramsMap.put("reg_id", rid);
        RequestBody body = RequestBody.create(null,
                new Gson().toJson(paramsMap));

        // Both callbacks are empty, so the outcome has no effect on login.
        ApiClient.getApiService().reportRegistrationId(body)
                .enqueue(new ResultCallback<BaseCallModel>() {
                    @Override
                    public void onSuc(String message, Response<BaseCallModel> response) {

                    }

                    @Override
                    public void onFail(int code, String message) {

                    }
                });
    }

    private void sendVerifyCode() {
        ApiClient.getApiService().sendLoginValidate(phoneNumber)
                .enqueue(new ResultCallback<BaseCallModel>() {
                    @Override
                    public void onSuc(String message, Response<BaseCallModel> response) {
                        if (null != response) {
                            ToastUtils.show(getActivity(), "已发送，注意查收");
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        ToastUtils.show(getActivity(), message);
                    }
                });
    }

    private void requestLogin() {
        ApiClient.getApiService().login(loginRequest)
                .enqueue(new ResultCallback<BaseCallModel<LoginModel>>() {
                    @Override
                    public void onSuc(String message, Response<BaseCallModel<LoginModel>> response) {
                        if (null != response) {
                            LoginModel loginModel = response.body().data;
                            // Subscribers receive the LoginModel before the token is cached.
                            EventBus.getDefault().post(loginModel);

                            // 自定义账号统计 Token为账号唯一标记
                            MobclickAgent.onProfileSignIn(loginModel.getToken());

                            // The token and login flag are cached before the follow-up requests
                            // are sent.
                            cache.putString("cache:token", loginModel.getToken(), true);
                            cache.putBoolean("cache:islogin", true, true);
                            // Fired without waiting for it, once the token that names the user is
                            // cached; login continues regardless of its outcome.
                            reportRegistrationId();
                            loadUserInfo();
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        ToastUtils.show(getActivity(), message);
                    }
                });
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        ApiClient.getApiService().getUserInfo().enqueue(new ResultCallback<BaseCallModel<UserInfoModel>>() {
            @Override
            public void onSuc(String message, Response<BaseCallModel<UserInfoModel>> response) {
                if (response != null) {
                    UserInfoModel userInfoModel = response.body().data;
                    // Caches whether payment and login passwords are set, plus the username, for
                    // use by other screens.
                    cache.putBoolean("cache:issetpaypass", userInfoModel.isSet_paypass(), true);
                    cache.putBoolean("cache:issetloginpass", userInfoModel.isSet_pass(), true);
                    cache.putString("cache:username", userInfoModel.getUsername());
                    // A null or empty shop address opens the store info screen with the user
                    // model. The activity is still finished afterwards.
                    if (TextUtils.isEmpty(userInfoModel.getShop_address())) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("extra:bean", userInfoModel);
                        if (getActivity() != null)
                            QuickLoginFragment.this.openActivity(StoreInfoActivity.class, bundle);
                    }
                    // Type 1 posts 100, 2 posts 110, 3 posts 120 and 4 posts 1; any other type
                    // posts nothing.
                    if (loginType == 1) {
                        EventBus.getDefault().post(new RefreshEb(100));
                    } else if(loginType == 2){
                        EventBus.getDefault().post(new RefreshEb(110));
                    }
                    else if(loginType ==3){
                        EventBus.getDefault().post(new RefreshEb(120));
                    }

                    else if(loginType==4){
                        EventBus.getDefault().post(new RefreshEb(1));

                    }


                    // Finishes after any store info screen has been started, so that screen is
                    // what remains visible.
                    if(getActivity()!=null) {
                        getActivity().finish();
                    }

                }
            }

            @Override
            public void onFail(int code, String message) {
                // If user info fails, the token stays cached and the activity stays open.
                ToastUtils.show(getActivity(), message);
            }
        });
    }
}
