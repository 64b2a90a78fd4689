/*
 * Lets the user look up an outbound record by a 17-character frame number, pay for the lookup from
 * the wallet with a pay password, and reopen earlier lookups from a short history list. Four async
 * loads (wallet balance, unit price, coupons, history) fill shared fields. The balance, price and
 * coupon replies each end in applyCoupon, so the amount in the payment popup is recomputed
 * whichever of them arrives last. A search runs submitInquiry, then the payment popup, then the
 * password popup, whose completed input triggers submitPayment; a failure shows the fail popup,
 * from which continuing reopens the password popup. inquiryRequest is the one request object every
 * step fills in, and extras is one Bundle reused for every screen this activity opens.
 */
package com.lanrolio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanrolio.R;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.holder.HistoryInquiryHolder;
import com.lanrolio.model.CouponModel;
import com.lanrolio.model.HistoryInquiryModel;
import com.lanrolio.model.InquiryPayPrice;
import com.lanrolio.model.MyBalanceModel;
import com.lanrolio.model.OutboundInquiryResultModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.model.request.ToolsInquiryRe;
import com.lanrolio.util.EditTextUtils;
import com.lanrolio.util.KeyboardUtil;
import com.lanrolio.util.MathUtil;
import com.lanrolio.util.CacheStore;
import com.lanrolio.util.ScreenUtil;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.util.popup.PopupBuilder;
import com.lanrolio.widget.ClearEditText;
import com.lanrolio.widget.PswInputView;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.listener.OnItemClickListener;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Describe 出库查询
 */

public class OutboundInquiryActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.parent_ll)
    LinearLayout mParentLl;

    @BindView(R.id.car_racknum_et)
    ClearEditText mCarRacknumEt;
    @BindView(R.id.pay_price_tv)
    TextView mPayPriceTv;
    @BindView(R.id.tip_tv)
    TextView mTipTv;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    /**
     * One Bundle instance is reused for every openActivity call, so keys put earlier
     * (extra:business, extra:type, extra:bean) are still present when a later screen is opened.
     */
    private Bundle extras;
    private CacheStore loginCache;

    /**
     * Filled by several paths: frame number and ids from a search or a history click, coupon_id
     * from coupon selection, and the password from the password popup; submitPayment and
     * queryInquiryResult both send it as it stands at call time.
     */
    private ToolsInquiryRe inquiryRequest;
    private PopupBuilder payPopup;
    private PopupBuilder passwordPopup;
    private PopupBuilder payFailPopup;
    private PopupBuilder paySuccessPopup;
    private ImageView paymentCloseIv;
    private ImageView payFailCloseIv;
    private ImageView passwordCloseIv;
    private TextView paymentPriceTv;
    private TextView projectTypeTv;
    private TextView selectCouponTv;
    private TextView payMethodTv;
    private TextView payNowTv;
    private TextView payFailTipTv;
    private TextView continuePayTv;
    private TextView passwordErrorTv;
    private PswInputView passwordInput;
    private TextView forgetPasswordTv;

    /**
     * Holds exactly the rows shown by historyAdapter; loadHistory replaces it together with the
     * adapter data, so onItemClick positions index the same list.
     */
    private List historyList = new ArrayList();
    private BindSuperAdapter historyAdapter;
    /**
     * Never changed in this class, so only the first page of history is requested.
     */
    private int historyPage = 1;
    private com.shuyu.bind.BindSuperAdapterManager historyBindConfig;
    /**
     * Coupon currently applied to the price, or null for none; it is reapplied each time the
     * balance or price reply arrives.
     */
    private CouponModel.DataBean selectedCoupon;
    /**
     * Wallet balance from loadBalance; 0 until that reply arrives.
     */
    private double balance;
    /**
     * Undiscounted price per lookup from loadPayPrice; 0 until that reply arrives, so an early
     * applyCoupon shows 0.
     */
    private double payPrice;
    /**
     * Price after the coupon, as computed by applyCoupon and shown in the payment popup.
     */
    private double payAmount;
    /**
     * Written only by showPayAmount; decides whether the pay button opens recharge or the password
     * step.
     */
    private boolean balanceInsufficient;
    /**
     * Read from the login cache at start and again on refresh event 14; when false, the pay button
     * sends the user to set a password instead of paying.
     */
    private boolean hasPayPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_outbound_inquiry;
    }

    @Override
    public void initView() {
        new TitleBarBuilder(this)
                .setLeftImage(R.mipmap.ic_left_back)
                .setTitle(R.string.outbound_inquiry)
                .build();

        EditTextUtils.applyInputFilter(mCarRacknumEt);
    }

    @Override
    public void initData() {
        extras = new Bundle();
        loginCache = CacheStore.getInstance(getApplicationContext(), "login");
        hasPayPassword = loginCache.getBoolean("cache:issetpaypass");
        // Paired with the unregister in onDestroy; the three @Subscribe methods below receive
        // events only while registered.
        EventBus.getDefault().register(this);
        inquiryRequest = new ToolsInquiryRe();

        initRecyclerView();

        //监听键盘软键盘搜索事件
        mCarRacknumEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key acts like the inquire-now button; returning true
                // consumes the action so the default IME handling does not run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideKeyboard(mCarRacknumEt, getApplicationContext());
                    submitInquiry();
                    return true;
                }
                return false;
            }
        });

        // The popups must be built before any load reply arrives, because applyCoupon and
        // showPayAmount write into views found inside the payment popup.
        initPayPopup();
        initPasswordPopup();
        initPayFailPopup();
        initPaySuccessPopup();
    }

    @Override
    public void loadData() {
        // Four independent requests whose replies may arrive in any order, which is why the
        // balance, price and coupon callbacks each rerun applyCoupon.
        loadBalance();
        loadPayPrice();
        loadCoupon();
        loadHistory();
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // Handles the three views wired in the view-binding class: back, inquire now and more
        // history.
        int i = v.getId();
        if (i == R.id.left_iv) {
            KeyboardUtil.hideKeyboard(v, MyApplication.getAppContext());
            finish();
        } else if (i == R.id.immediately_inquiry_tv) {
            KeyboardUtil.hideKeyboard(mCarRacknumEt, getApplicationContext());
            submitInquiry();
        } else if (i == R.id.more_inquiry_tv) {
            openActivity(OutboundHistoryInquiryActivity.class);
        }
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEB(RefreshEb eb) {
        // refreshEB and refreshPurseEB both take RefreshEb, so EventBus calls both for every such
        // event and each reacts only to its own codes: 1 and 14 here, 4 below.
        if (eb.getRefresh() == 1) {
            loadHistory();
        } else if (eb.getRefresh() == 14) {
            //设置了支付密码
            hasPayPassword = loginCache.getBoolean("cache:issetpaypass");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void couponEB(CouponModel.DataBean coupon) {
        // A null event is ignored and the current coupon stays.
        if (coupon != null) {
            selectedCoupon = coupon;
            applyCoupon(coupon);
            inquiryRequest.setCoupon_id(String.valueOf(coupon.getId()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPurseEB(RefreshEb eb) {
        if (eb.getRefresh() == 4) {
            loadBalance();
        }
    }

    @Override
    public void onItemClick(Context c, int position) {
        // Reopening a past lookup clears frameno and sends only the record id to
        // queryInquiryResult, so it never passes through the payment popups.
        HistoryInquiryModel.DataBean data = (HistoryInquiryModel.DataBean) historyList.get(position);
        inquiryRequest.setFrameno(null);
        inquiryRequest.setId(String.valueOf(data.getId()));
        queryInquiryResult();
    }


    /**
     * 初始化最近查询
     */
    private void initRecyclerView() {
        historyBindConfig = new com.shuyu.bind.BindSuperAdapterManager();
        // Rows of HistoryInquiryModel.DataBean are drawn by HistoryInquiryHolder; with pull
        // refresh and load more both off, the list changes only when loadHistory replaces its
        // data.
        historyBindConfig.bind(HistoryInquiryModel.DataBean.class, R.layout.item_history_inquiry, HistoryInquiryHolder.class)
                .setPullRefreshEnabled(false) //是否启用加载更多功能
                .setLoadingMoreEnabled(false) //是否启用下拉刷新功能
                .setRefreshProgressStyle(12)
                .setLoadingMoreProgressStyle(25)
                .setNeedAnimation(false);
        historyBindConfig.setOnItemClickListener(this);
        historyAdapter = new BindSuperAdapter(this, historyBindConfig, historyList);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setHasFixedSize(true);
        // With nested scrolling off, the list scrolls together with the surrounding layout instead
        // of on its own.
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setAdapter(historyAdapter);
    }

    /**
     * 查询
     */
    private void submitInquiry() {
        // Whitespace is trimmed before the checks, so "  ABC  " is checked as "ABC".
        String carRacknum = mCarRacknumEt.getText().toString().trim();
        // history_id and id are cleared so the request goes by frame number alone; the frame
        // number is stored even when the checks below reject it.
        inquiryRequest.setFrameno(carRacknum);
        inquiryRequest.setHistory_id(null);
        inquiryRequest.setId(null);
        if (TextUtils.isEmpty(carRacknum)) {
            ToastUtils.show(getApplicationContext(), "请输入车架号！");
        } else if (carRacknum.length() != 17) {
            mTipTv.setVisibility(View.VISIBLE);
        } else {
            mTipTv.setVisibility(View.GONE);
            // Nothing is charged yet; this popup only shows the amount applyCoupon last computed.
            payPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
        }
    }

    /**
     * 选择支付方式
     */
    private void initPayPopup() {
        payPopup = new PopupBuilder(this)
                .setContentView(R.layout.pop_payment)
                .setWidth((ScreenUtil.getScreenWidth(this) / 75) * 63)
                .setOutsideTouchable(false)
                .setFocusable(true)
                .setBackgroundAlpha(0.5f)
                .build();
        paymentCloseIv = payPopup.findView(R.id.close_iv);
        paymentPriceTv = payPopup.findView(R.id.payment_price_tv);
        projectTypeTv = payPopup.findView(R.id.project_type_tv);
        selectCouponTv = payPopup.findView(R.id.select_coupon_tv);
        payMethodTv = payPopup.findView(R.id.pay_method_tv);
        payNowTv = payPopup.findView(R.id.pay_immediately_tv);

        paymentCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payPopup.isShowing()) {
                    payPopup.dismiss();
                }
            }
        });

        selectCouponTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Business 2 matches the business value loadCoupon sends for its own coupon
                // request.
                extras.putInt("extra:business", 2);
                openActivity(CouponActivity.class, extras);
            }
        });

        payNowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the state showPayAmount left behind: insufficient balance opens
                // recharge with this popup still open; otherwise paying also requires
                // hasPayPassword.
                if (balanceInsufficient) {
                    openActivity(PackageRechargeActivity.class);
                } else {
                    if (hasPayPassword) {
                        // The error line from an earlier wrong password is hidden each time the
                        // password popup is opened.
                        passwordErrorTv.setVisibility(View.GONE);
                        if (payPopup.isShowing()) {
                            payPopup.dismiss();
                        }
                        KeyboardUtil.showKeyboard(passwordInput, getApplicationContext());
                        passwordInput.setFocusable(true);
                        passwordInput.setFocusableInTouchMode(true);
                        passwordInput.requestFocus();
                        passwordPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
                    } else {
                        ToastUtils.showLong(getApplicationContext(), "暂未设置支付密码");
                        //延迟2.5秒跳转设置密码页面
                        mParentLl.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                extras.putInt("extra:type", 1);
                                openActivity(PasswordSetActivity.class, extras);
                            }
                        }, 2500);
                    }
                }
            }
        });
    }

    /**
     * 输入支付密码
     */
    private void initPasswordPopup() {
        passwordPopup = new PopupBuilder(this)
                .setContentView(R.layout.pop_paypassword)
                .setWidth((ScreenUtil.getScreenWidth(this) / 75) * 63)
                .setOutsideTouchable(false)
                .setFocusable(true)
                .setBackgroundAlpha(0.5f)
                .build();

        //解决遮挡输入法布局
        passwordPopup.getPopupWindow().setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Together with INPUT_METHOD_NEEDED, this lets the keyboard resize the popup's window
        // rather than cover the password boxes.
        passwordPopup.getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        passwordCloseIv = passwordPopup.findView(R.id.close_iv);
        passwordErrorTv = passwordPopup.findView(R.id.password_error_tv);
        passwordInput = passwordPopup.findView(R.id.password_pv);
        forgetPasswordTv = passwordPopup.findView(R.id.forget_password_tv);

        passwordCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordPopup.isShowing()) {
                    // Closing discards the typed digits and the stored password, so a later
                    // request does not carry them.
                    passwordInput.clearInput();
                    inquiryRequest.setPass(null);
                    KeyboardUtil.hideKeyboard(passwordInput, getApplicationContext());
                    passwordPopup.dismiss();
                }
            }
        });

        forgetPasswordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same password-set screen as the no-password path, but with extra:type
                // 3 instead of 1.
                extras.putInt("extra:type", 3);
                openActivity(PasswordSetActivity.class, extras);
            }
        });

        //输入完毕回调
        passwordInput.setInputCallBack(new PswInputView.InputCallBack() {
            @Override
            public void onInputFinish(String result) {
                // Each completed entry makes the continue button visible again, since an earlier
                // failure may have hidden it; the password is then stored on the request and
                // payment is sent at once.
                continuePayTv.setVisibility(View.VISIBLE);
                inquiryRequest.setPass(result);
                submitPayment();
            }
        });
    }

    /**
     * 支付失败
     */
    private void initPayFailPopup() {
        payFailPopup = new PopupBuilder(this)
                .setContentView(R.layout.pop_payfail)
                .setWidth((ScreenUtil.getScreenWidth(this) / 3) * 2)
                .setOutsideTouchable(false)
                .setFocusable(true)
                .setBackgroundAlpha(0.5f)
                .build();

        payFailCloseIv = payFailPopup.findView(R.id.close_iv);
        payFailTipTv = payFailPopup.findView(R.id.pay_fail_tip_tv);
        continuePayTv = payFailPopup.findView(R.id.continue_pay_tv);

        payFailCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payFailPopup.isShowing()) {
                    payFailPopup.dismiss();
                }
            }
        });

        continuePayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the same password popup as the pay button, hiding the error line from
                // the previous attempt.
                passwordErrorTv.setVisibility(View.GONE);
                if (payFailPopup.isShowing()) {
                    payFailPopup.dismiss();
                }
                KeyboardUtil.showKeyboard(passwordInput, getApplicationContext());
                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.requestFocus();
                passwordPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
            }
        });
    }

    /**
     * 支付成功
     */
    private void initPaySuccessPopup() {
        paySuccessPopup = new PopupBuilder(this)
                .setContentView(R.layout.pop_paysuccess)
                .setWidth((ScreenUtil.getScreenWidth(this) / 3) * 2)
                .setOutsideTouchable(true)
                .setFocusable(true)
                .setBackgroundAlpha(0.5f)
                .build();
    }

    /**
     * 应用优惠券
     */
    private void applyCoupon(CouponModel.DataBean coupon) {
        if (coupon != null) {
            // Types 2 and 3 also rewrite the coupon label; type 1 changes neither payAmount nor
            // any text, so whatever was last shown stays.
            if (coupon.getType() == 1) {
                // 类型1不重新计算金额
            } else if (coupon.getType() == 2) {
                // 固定面值券
                selectCouponTv.setText(coupon.getClasss_text() + coupon.getVoucher_amount() + "元");
                // Price 10 with voucher 3 gives 7.0; voucher 15 gives -5, which is rounded and
                // then clamped to 0, making the lookup free.
                payAmount = payPrice - coupon.getVoucher_amount();
                //保留2位小数
                payAmount = MathUtil.round(payAmount, 2);
                if (payAmount < 0) {
                    payAmount = 0;
                }
                showPayAmount(payAmount);
            } else if (coupon.getType() == 3) {
                // 折扣券
                selectCouponTv.setText(coupon.getClasss_text() + coupon.getDiscount_rate() + "折");
                // The rate is divided by 10: rate 8 on a price of 25 gives 20.0; there is no clamp
                // here, and showPayAmount rejects a negative result.
                payAmount = payPrice * coupon.getDiscount_rate() / 10.0;
                payAmount = MathUtil.round(payAmount, 2);
                showPayAmount(payAmount);
            } else {
                //其他类型按原价
                payAmount = payPrice;
                showPayAmount(payAmount);
            }
        } else {
            //无优惠券
            payAmount = payPrice;
            showPayAmount(payAmount);
        }
    }

    /**
     * 显示支付金额
     */
    private void showPayAmount(double amount) {
        // A negative amount or balance shows a data-error toast and returns before any text or
        // balanceInsufficient is updated, so the popup keeps its previous values.
        if (amount < 0) {
            ToastUtils.showDataError(getApplicationContext());
            return;
        }
        if (balance < 0) {
            ToastUtils.showDataError(getApplicationContext());
            return;
        }
        // The double is printed as Java formats it, so 7.0 shows as "￥7.0".
        paymentPriceTv.setText("￥" + amount);
        projectTypeTv.setText(getResources().getString(R.string.outbound_inquiry));
        // Equal counts as enough: a balance of 7.0 against 7.0 allows paying, while 5.0 against
        // 7.0 switches the button to recharge.
        if (balance >= amount) {
            balanceInsufficient = false;
            payMethodTv.setText("钱包余额（￥" + balance + "元)");
            payNowTv.setText(getResources().getString(R.string.pay_immediately));
        } else {
            balanceInsufficient = true;
            payMethodTv.setText("余额不足，剩余" + balance + "元");
            payNowTv.setText(getResources().getString(R.string.go_recharge));
        }
    }

    /**
     * 优惠券列表
     */
    private void loadCoupon() {
        Map<String, String> map = new HashMap<>();
        // All values are strings in a JSON body; only page 1 of coupons is requested.
        map.put("type", "1");
        map.put("business", "2");
        map.put("page", "1");
        //创建 body 实体类
        RequestBody body = RequestBody.create(null, new Gson().toJson(map));
        ApiClient.getApiService().getCoupons(body)
                .enqueue(new ResultCallback<BaseCallModel<CouponModel>>() {
                    @Override
                    public void onSuc(String msg, Response<BaseCallModel<CouponModel>> data) {
                        if (data != null) {
                            CouponModel coupon = data.body().data;
                            // When total is above 0 the first entry is applied automatically.
                            // Otherwise the coupon is dropped, so no coupon is sent and the full price shows.
                            if (coupon.getPage().getTotal() > 0) {
                                selectedCoupon = coupon.getData().get(0);
                                applyCoupon(selectedCoupon);
                                inquiryRequest.setCoupon_id(String.valueOf(selectedCoupon.getId()));
                            } else {
                                selectCouponTv.setTextColor(getResources().getColor(R.color.lgray_txt));
                                selectCouponTv.setText("暂无优惠券");
                                inquiryRequest.setCoupon_id(null);
                                selectedCoupon = null;
                                applyCoupon(null);
                            }
                        }
                    }

                    @Override
                    public void onFail(int ret, String msg) {
                        ToastUtils.showLong(getApplicationContext(), msg);
                    }
                });
    }

    /**
     * 钱包余额
     */
    private void loadBalance() {
        ApiClient.getApiService().getWallet()
                .enqueue(new ResultCallback<BaseCallModel<MyBalanceModel>>() {
                    @Override
                    public void onSuc(String msg, Response<BaseCallModel<MyBalanceModel>> data) {
                        if (data != null) {
                            MyBalanceModel balanceData = data.body().data;
                            // Rerunning applyCoupon refreshes the amount and balanceInsufficient
                            // against the new balance, except with a type-1 coupon, which
                            // recomputes nothing.
                            balance = balanceData.getBalance();
                            applyCoupon(selectedCoupon);
                        }
                    }

                    @Override
                    public void onFail(int ret, String msg) {
                        ToastUtils.show(getApplicationContext(), msg);
                    }
                });
    }

    /**
     * 支付费用
     */
    private void loadPayPrice() {
        ApiClient.getApiService().getConfig("ToolInsuranceClaims")
                .enqueue(new ResultCallback<BaseCallModel<InquiryPayPrice>>() {
                    @Override
                    public void onSuc(String msg, Response<BaseCallModel<InquiryPayPrice>> data) {
                        if (data != null) {
                            InquiryPayPrice price = data.body().data;
                            // Price comes from the config entry named "ToolInsuranceClaims"; the
                            // page label prints it raw, so 10.0 appears as "10.0元/次".
                            payPrice = price.getPrice();
                            mPayPriceTv.setText(payPrice + "元/次");
                            applyCoupon(selectedCoupon);
                        }
                    }

                    @Override
                    public void onFail(int ret, String msg) {
                        ToastUtils.show(getApplicationContext(), msg);
                    }
                });
    }

    /**
     * 出库支付
     */
    private void submitPayment() {
        // This is the charged lookup; it sends the frame number, coupon id and password currently
        // held by inquiryRequest.
        ApiClient.getApiService().queryInsurance(inquiryRequest)
                .enqueue(new ResultCallback<BaseCallModel<OutboundInquiryResultModel>>() {
                    @Override
                    public void onSuc(String msg, Response<BaseCallModel<OutboundInquiryResultModel>> data) {
                        if (data != null) {
                            // The password is cleared from the view and the request first;
                            // balance, coupons and history are then reloaded so the next payment
                            // sees fresh values, and the coupon reload may replace the coupon just
                            // used.
                            passwordInput.clearInput();
                            inquiryRequest.setPass(null);
                            loadBalance();
                            loadCoupon();
                            loadHistory();
                            KeyboardUtil.hideKeyboard(passwordInput, getApplicationContext());
                            if (passwordPopup.isShowing()) {
                                passwordPopup.dismiss();
                            }
                            OutboundInquiryResultModel result = data.body().data;
                            extras.putSerializable("extra:bean", result);
                            openActivity(OutboundInquiryResultActivity.class, extras);
                        }
                    }

                    @Override
                    public void onFail(int ret, String msg) {
                        passwordInput.clearInput();
                        inquiryRequest.setPass(null);
                        // For this code the password popup stays open and the error line appears,
                        // so the user can retry in place.
                        if(ret == 1000203){
                            passwordErrorTv.setVisibility(View.VISIBLE);
                        } else if(ret == 0){
                            KeyboardUtil.hideKeyboard(passwordInput, getApplicationContext());
                            if (passwordPopup.isShowing()) {
                                passwordPopup.dismiss();
                            }
                            payFailTipTv.setText(msg);
                            payFailPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
                        } else {
                            continuePayTv.setVisibility(View.GONE);
                            KeyboardUtil.hideKeyboard(passwordInput, getApplicationContext());
                            if (passwordPopup.isShowing()) {
                                passwordPopup.dismiss();
                            }
                            payFailTipTv.setText(msg);
                            payFailPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
                        }
                    }
                });
    }

    /**
     * 查询出库结果
     */
    private void queryInquiryResult() {
        // Fetches a stored result for the record id set by onItemClick; this path never goes
        // through the password popup.
        ApiClient.getApiService().showInsuranceHistory(inquiryRequest)
                .enqueue(new ResultCallback<BaseCallModel<OutboundInquiryResultModel>>() {
                    @Override
                    public void onSuc(String msg, Response<BaseCallModel<OutboundInquiryResultModel>> data) {
                        if (data != null) {
                            OutboundInquiryResultModel result = data.body().data;
                            extras.putSerializable("extra:bean", result);
                            openActivity(OutboundInquiryResultActivity.class, extras);
                        }
                    }

                    @Override
                    public void onFail(int ret, String msg) {
                        ToastUtils.show(getApplicationContext(), msg);
                    }
                });
    }

    /**
     * 加载历史记录
     */
    private void loadHistory() {
        ApiClient.getApiService().getInsuranceHistory(historyPage)
                .enqueue(new ResultCallback<BaseCallModel<HistoryInquiryModel>>() {
                    @Override
                    public void onSuc(String msg, Response<BaseCallModel<HistoryInquiryModel>> data) {
                        if (data != null) {
                            HistoryInquiryModel inquiry = data.body().data;
                            // At most three rows are kept: a reply with 10 rows shows the first 3,
                            // one with 2 rows shows both.
                            if (inquiry.getData().size() > 3) {
                                List list = new ArrayList();
                                for (int i = 0; i < 3; i++) {
                                    list.add(inquiry.getData().get(i));
                                }
                                historyList = list;
                                historyAdapter.setListData(list);
                            } else {
                                historyList = inquiry.getData();
                                historyAdapter.setListData(inquiry.getData());
                            }
                        }
                    }

                    @Override
                    public void onFail(int ret, String msg) {
                        ToastUtils.show(getApplicationContext(), msg);
                    }
                });
    }
}
