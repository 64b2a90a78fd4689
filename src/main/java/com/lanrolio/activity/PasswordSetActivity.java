/*
 * Lets the user set or reset either a payment password or a login password on one screen, with the
 * mode taken from the "extra:type" intent extra and the account name from the "login" cache.
 * initView picks the title and configures the two password fields to match the mode. Tapping the
 * verify area starts a 60-second countdown and asks the server for a code through one of two
 * endpoints. Submitting validates all three inputs locally, then calls the pay or login password
 * endpoint. On success it shows a toast, may update the cache and post a refresh event, and closes
 * the screen.
 */
package com.lanrolio.activity;

import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.model.request.WechatPayModel;
import com.lanrolio.util.KeyboardUtil;
import com.lanrolio.util.CacheStore;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.widget.ClearEditText;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;

import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PasswordSetActivity extends BaseActivity {

    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.verify_et)
    ClearEditText mVerifyEt;
    @BindView(R.id.verify_ll)
    LinearLayout mVerifyLl;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.verify_tv)
    TextView mVerifyTv;
    @BindView(R.id.pass_et)
    ClearEditText mPassEt;
    @BindView(R.id.again_pass_et)
    ClearEditText mAgainPassEt;
    @BindView(R.id.error_tip_tv)
    TextView mErrorTipTv;

    /**
     * Created in initTitleBar and dereferenced in initView to set the title, so initView relies on
     * initTitleBar having run first.
     */
    private TitleBarBuilder titleBar;
    /**
     * The "login" store: username is read from it in initView, and after a first-time set the
     * matching flag is written back to it.
     */
    private CacheStore userCache;
    /**
     * 1:设置支付密码/3:重置支付密码
     * 2:设置登录密码/4:重置登录密码
     */
    private int passwordType;
    /**
     * Account shown in phone_tv and sent both to the login code request and to the login password
     * request; the pay password calls do not send it.
     */
    private String username;
    /**
     * Becomes true on the countdown's first tick and false in onFinish; while it is true, verify
     * clicks are ignored, so a new code cannot be requested until the 60 seconds run out.
     */
    private boolean timerRunning;
    /**
     * These three hold the trimmed inputs captured by submitForm, which the request methods read
     * afterwards.
     */
    private String verifyCode;
    private String password;
    private String againPassword;

    /**
     * Runs 60000 ms in 1000 ms steps; the label uses integer division, so with 42700 ms left it
     * shows "42s".
     */
    private CountDownTimer codeTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks can arrive while the activity is finishing, so view updates are skipped then;
            // onDestroy also cancels the timer.
            if (!isFinishing()) {
                timerRunning = true;
                mVerifyLl.setBackgroundResource(R.drawable.bgpr_rightgrayframe);
                mTimeTv.setVisibility(View.VISIBLE);
                mTimeTv.setText(millisUntilFinished / 1000 + "s");
                mVerifyTv.setTextColor(getResources().getColor(R.color.lgray_txt));
                mVerifyTv.setText("后重新发送");
            }
        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                timerRunning = false;
                // Puts back the green frame and hides the count, so the verify area looks
                // clickable again once timerRunning is cleared.
                mVerifyLl.setBackgroundResource(R.drawable.bgpr_rightgreenframe);
                mTimeTv.setVisibility(View.GONE);
                mVerifyTv.setTextColor(getResources().getColor(R.color.white));
                mVerifyTv.setText("重新获取");
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_passwordset;
    }

    @Override
    public void initTitleBar() {
        titleBar = new TitleBarBuilder(this);
        titleBar.setLeftImage(R.mipmap.ic_left_back).build();
    }

    @Override
    public void initView() {
        userCache = CacheStore.getInstance(this, "login");
        username = userCache.getString("cache:username");
        // Defaults to 0 when the extra is missing; in that case no title is set, no filter is
        // applied, and neither verify clicks nor submit send any request.
        passwordType = getIntent().getIntExtra("extra:type", 0);
        switch (passwordType) {
            case 1:
                titleBar.setTitle(R.string.set_paypass);
                break;
            case 2:
                titleBar.setTitle(R.string.set_loginpass);
                break;
            case 3:
                titleBar.setTitle(R.string.reset_paypass);
                break;
            case 4:
                titleBar.setTitle(R.string.reset_loginpass);
                break;
            default:
                break;
        }
        mPhoneTv.setText(username);
        // Each of the three fields hides the mismatch tip on finger down and returns false, so the
        // EditText still gets the event for focus and cursor placement.
        mVerifyEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mErrorTipTv.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });
        mPassEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mErrorTipTv.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });
        mAgainPassEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mErrorTipTv.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });
        // The keyboard's Done key on the confirm field submits the form; false is returned either
        // way, so the action is not reported as consumed.
        mAgainPassEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitForm();
                    return false;
                }
                return false;
            }
        });
        // Pay types accept at most 6 digits, and submitForm requires at least 6, so a pay password
        // must be exactly 6 digits; login types allow 6 to 18 characters of text.
        if (passwordType == 1 || passwordType == 3) {
            InputFilter[] filters = {new InputFilter.LengthFilter(6)};
            mPassEt.setFilters(filters);
            mAgainPassEt.setFilters(filters);
            mPassEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            mAgainPassEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        } else if (passwordType == 2 || passwordType == 4) {
            InputFilter[] filters = {new InputFilter.LengthFilter(18)};
            mPassEt.setFilters(filters);
            mAgainPassEt.setFilters(filters);
            mPassEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mAgainPassEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Masking is applied in every mode, including type 0 where neither branch above changed
        // the input type.
        mPassEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mAgainPassEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer does not call back after the screen is destroyed.
        codeTimer.cancel();
    }

    @OnClick({R.id.verify_ll, R.id.left_iv, R.id.keep_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                KeyboardUtil.hideKeyboard(v, this);
                finish();
                break;
            case R.id.keep_tv:
                // Here the keyboard is hidden through the application context, not the activity as
                // in the back case.
                KeyboardUtil.hideKeyboard(v, MyApplication.getAppContext());
                submitForm();
                break;
            case R.id.verify_ll:
                // The countdown starts before the request is sent, so the button locks even if the
                // request then fails; pay types use sendWechatVerify, login types use
                // sendVerifyCode.
                if (passwordType == 1 || passwordType == 3) {
                    if (!timerRunning) {
                        codeTimer.start();
                        sendWechatVerify();
                    }
                } else if (passwordType == 2 || passwordType == 4) {
                    if (!timerRunning) {
                        codeTimer.start();
                        sendVerifyCode();
                    }
                }
                break;
        }
    }

    @Override
    public void onWidgetClick(View view) {

    }

    /**
     * Checks stop at the first failure and show a toast: empty code, a code not 6 characters long,
     * then empty or short password, then empty or short confirmation. For example, code "12345"
     * fails the length check and nothing is sent. "abc123" against "abc124" passes every length
     * check but fails the equality check below.
     */
    private void submitForm() {
        verifyCode = mVerifyEt.getText().toString().trim();
        password = mPassEt.getText().toString().trim();
        againPassword = mAgainPassEt.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(getApplicationContext(), "输入验证码");
            return;
        } else if (verifyCode.length() != 6) {
            ToastUtils.show(getApplicationContext(), "输入六位数验证码");
            return;
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(getApplicationContext(), "输入密码");
            return;
        } else if (password.length() < 6) {
            ToastUtils.show(getApplicationContext(), "密码长度不能小于六位数");
            return;
        } else if (TextUtils.isEmpty(againPassword)) {
            ToastUtils.show(getApplicationContext(), "再次输入密码");
            return;
        } else if (againPassword.length() < 6) {
            ToastUtils.show(getApplicationContext(), "密码长度不能小于六位数");
            return;
        }
        // A mismatch is reported through the inline tip rather than a toast; touching any field
        // hides it again.
        if (password.equals(againPassword)) {
            mErrorTipTv.setVisibility(View.INVISIBLE);
        } else {
            mErrorTipTv.setVisibility(View.VISIBLE);
            return;
        }
        // Type 0 matches neither branch, so a fully valid form sends nothing.
        if (passwordType == 1 || passwordType == 3) {
            setPayPassword();
        } else if (passwordType == 2 || passwordType == 4) {
            setLoginPassword();
        }
    }

    private void sendVerifyCode() {
        // Asks the server to send a code for this username; the success toast appears only when a
        // response object arrives, and on failure the server message is shown as a toast.
        ApiClient.getApiService().sendResetPassValidate(username).enqueue(new ResultCallback<BaseCallModel>() {
            @Override
            public void onSuc(String requestId, Response<BaseCallModel> response) {
                if (response != null) {
                    ToastUtils.show(PasswordSetActivity.this, "已发送，注意查收");
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                ToastUtils.show(PasswordSetActivity.this, errorMessage);
            }
        });
    }

    /**
     * Sends username, vcode and password to one endpoint that serves both setting (type 2) and
     * resetting (type 4) the login password.
     */
    private void setLoginPassword() {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("username", username);
        parameters.put("vcode", verifyCode);
        parameters.put("password", password);
        ApiClient.getApiService().resetPassword(parameters).enqueue(new ResultCallback<BaseCallModel>() {
            @Override
            public void onSuc(String requestId, Response<BaseCallModel> response) {
                if (response != null) {
                    // Only a first-time set stores the cache flag and posts RefreshEb(15) to
                    // EventBus subscribers; a reset only shows its toast. Both cases close the
                    // screen.
                    if (passwordType == 2) {
                        ToastUtils.show(PasswordSetActivity.this, "设置登录密码成功");
                        userCache.putBoolean("cache:issetloginpass", true, true);
                        EventBus.getDefault().post(new RefreshEb(15));
                    } else if (passwordType == 4) {
                        ToastUtils.show(PasswordSetActivity.this, "重置登录密码成功");
                    }
                    finish();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                ToastUtils.show(PasswordSetActivity.this, errorMessage);
            }
        });
    }

    private void sendWechatVerify() {
        // Takes no account argument, unlike the login code request, and its response is typed with
        // WechatPayModel data that is not read here.
        ApiClient.getApiService().sendResetPayPassValidate().enqueue(new ResultCallback<BaseCallModel<WechatPayModel>>() {
            @Override
            public void onSuc(String requestId, Response<BaseCallModel<WechatPayModel>> response) {
                if (response != null) {
                    ToastUtils.show(PasswordSetActivity.this, "已发送，注意查收");
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                ToastUtils.show(PasswordSetActivity.this, errorMessage);
            }
        });
    }

    /**
     * Sends only vcode and paypass; unlike the login password request, no username is included.
     */
    private void setPayPassword() {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("vcode", verifyCode);
        parameters.put("paypass", password);
        ApiClient.getApiService().resetPayPassword(parameters).enqueue(new ResultCallback<BaseCallModel>() {
            @Override
            public void onSuc(String requestId, Response<BaseCallModel> response) {
                if (response != null) {
                    // Mirrors the login case: type 1 stores the cache flag and posts
                    // RefreshEb(14); type 3 only shows a toast before the screen closes.
                    if (passwordType == 1) {
                        ToastUtils.show(PasswordSetActivity.this, "设置支付密码成功");
                        userCache.putBoolean("cache:issetpaypass", true, true);
                        EventBus.getDefault().post(new RefreshEb(14));
                    } else if (passwordType == 3) {
                        ToastUtils.show(PasswordSetActivity.this, "重置支付密码成功");
                    }
                    finish();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                ToastUtils.show(PasswordSetActivity.this, errorMessage);
            }
        });
    }
}
