/*
 * Lets the user look up a vehicle's maintenance record by its 17-character VIN, paid from the
 * wallet with an optional coupon. loadData fires four independent requests (wallet balance, unit
 * price, coupons, recent history), and the balance, price and coupon callbacks each re-run
 * applyCoupon. That call recomputes finalPrice, refreshes the payment popup and sets needRecharge,
 * so the popup is right whichever reply arrives last. A valid VIN opens the payment popup, then
 * the password popup, whose completed entry sends inquiryRequest through submitInquiry; its result
 * swaps in the success or failure popup. inquiryRequest and the shared extras Bundle are reused
 * across all these steps, and EventBus events refresh history, balance, password status and the
 * chosen coupon.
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
import com.lanrolio.model.MaintenanceInquiryResultModel;
import com.lanrolio.model.MyBalanceModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.model.request.ToolsInquiryRe;
import com.lanrolio.util.CacheStore;
import com.lanrolio.util.EditTextUtils;
import com.lanrolio.util.KeyboardUtil;
import com.lanrolio.util.MathUtil;
import com.lanrolio.util.ScreenUtil;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.util.popup.PopupBuilder;
import com.lanrolio.widget.ClearEditText;
import com.lanrolio.widget.PswInputView;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.listener.OnItemClickListener;
import com.smz.baselibrary.activity.BaseActivity;
import com.smz.baselibrary.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Implements OnItemClickListener so that taps on history rows in the RecyclerView come back to
 * onItemClick with the row position.
 */
public class MaintenanceInquiryActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.parent_ll) LinearLayout mParentLl;
    @BindView(R.id.car_racknum_et) ClearEditText mCarRacknumEt;
    @BindView(R.id.pay_price_tv) TextView mPayPriceTv;
    @BindView(R.id.tip_tv) TextView mTipTv;
    @BindView(R.id.recycler) RecyclerView mRecycler;

    /**
     * payPrice is the server's unit price, finalPrice is that price after the selected coupon, and
     * balance is the wallet balance; all three stay 0 until their requests answer.
     */
    private double payPrice, finalPrice, balance;

    /**
     * The coupon currently applied to the price, or null for full price; set from the first coupon
     * loadCoupons returns or from a couponEB event.
     */
    private CouponModel.DataBean selectedCoupon;
    /**
     * One request object reused for every payment: startInquiry and onItemClick overwrite its vin
     * and id, the password popup sets pass, and both submit outcomes clear pass again.
     */
    private ToolsInquiryRe inquiryRequest;

    /**
     * Views inside the popups, looked up once when each popup is built and reused on every
     * showing.
     */
    private ImageView closePaymentIv, closePayFailIv, closePasswordIv;
    private TextView paymentPriceTv, projectTypeTv, selectCouponTv, payMethodTv, payImmediatelyTv,
            payFailTipTv, continuePayTv, passwordErrorTv, forgetPasswordTv;
    private PswInputView passwordInput;

    private com.shuyu.bind.BindSuperAdapterManager bindBuilder;
    private BindSuperAdapter adapter;
    /**
     * Must always be the same list the adapter shows, since onItemClick() indexes into it by row position.
     */
    private List historyList = new ArrayList();
    /**
     * Stays 1 in this class, so loadHistory always requests the first page.
     */
    private int pageNum = 1;

    private PopupBuilder paymentPopup, payFailPopup, paySuccessPopup, passwordPopup;
    /**
     * needRecharge is set by showPrice when the balance is below the price; it makes the pay
     * button open recharging instead of the password popup.
     */
    private boolean hasPayPassword, needRecharge;
    private CacheStore prefs;
    /**
     * A single Bundle reused for every openActivity call here, so keys put earlier, such as
     * extra:type or extra:business, are still in it when later screens are opened.
     */
    private Bundle extras;

    @Override
    public int getLayoutId(){
        return R.layout.activity_maintenance_inquiry;
    }

    @Override
    public void initTitleBar(){
        new TitleBarBuilder(this).setLeftImage(R.mipmap.ic_left_back)
                .setTitle(R.string.maintenance_inquiry)
                .build();
        // The VIN field's input filter is installed here rather than in initView, but before the
        // user can type.
        EditTextUtils.applyInputFilter(mCarRacknumEt);
    }

    @Override
    public void initView(){
        // hasPayPassword is read once from the "login" cache here and afterwards only re-read on
        // refresh event 14.
        extras = new Bundle();
        prefs = CacheStore.getInstance(getApplicationContext(), "login");
        hasPayPassword = prefs.getBoolean("cache:issetpaypass");
        // Registration is paired with the unregister in onDestroy; without that the bus would keep
        // delivering events to a finished activity.
        EventBus.getDefault().register(this);
        inquiryRequest = new ToolsInquiryRe();
        initRecycler();
        // The keyboard's search action runs the same path as the inquiry button; returning true
        // consumes the action so the IME does not handle it further.
        mCarRacknumEt.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    KeyboardUtil.hideKeyboard(mCarRacknumEt, getApplicationContext());
                    startInquiry();
                    return true;
                }
                return false;
            }
        });
        // The popups are built here because applyCoupon and showPrice write into their views,
        // which must exist before any load callback runs.
        initPaymentPopup();
        initPasswordPopup();
        initPayFailPopup();
        initPaySuccessPopup();
    }

    @Override
    public void loadData(){
        // The four requests are enqueued together, not chained, so their callbacks can arrive in
        // any order; this is why the balance, price and coupon callbacks each call applyCoupon.
        loadBalance();
        loadPrice();
        loadCoupons();
        loadHistory();
    }

    @Override
    public void initListener(){

    }

    @Override
    @OnClick({R.id.left_iv, R.id.immediately_inquiry_tv, R.id.more_inquiry_tv})
    public void onClick(View v){
        switch(v.getId()){
            case R.id.left_iv:
                // The keyboard is hidden before finishing so it is not left open over the previous
                // screen.
                KeyboardUtil.hideKeyboard(v, MyApplication.getAppContext());
                finish();
                break;
            case R.id.immediately_inquiry_tv:
                KeyboardUtil.hideKeyboard(mCarRacknumEt, getApplicationContext());
                startInquiry();
                break;
            case R.id.more_inquiry_tv:
                openActivity(MaintenanceHistoryInquiryActivity.class);
                break;
        }
    }

    @Override
    public void onWidgetClick(View v){

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both refreshEB and refreshPurseEB subscribe to RefreshEb, so every such event reaches both;
     * this one handles code 1 (reload history) and code 14 (re-read the pay-password flag), the
     * other handles code 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEB(RefreshEb refreshEb){
        if(refreshEb.getRefresh() == 1){
            loadHistory();
        }else if(refreshEb.getRefresh() == 14){
            hasPayPassword = prefs.getBoolean("cache:issetpaypass");
        }
    }

    /**
     * Replaces the applied coupon, reprices and sets coupon_id; a null event is ignored and the
     * current coupon stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void couponEB(CouponModel.DataBean couponDataBean){
        if(couponDataBean != null){
            selectedCoupon = couponDataBean;
            applyCoupon(couponDataBean);
            inquiryRequest.setCoupon_id(String.valueOf(couponDataBean.getId()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPurseEB(RefreshEb refreshEb){
        if(refreshEb.getRefresh() == 4){
            loadBalance();
        }
    }

    /**
     * id is the clicked row position and indexes historyList directly. Clearing vin and setting id
     * makes inquiryRequest refer to that history record until startInquiry resets the fields.
     */
    @Override
    public void onItemClick(Context c, int id){
        HistoryInquiryModel.DataBean historyInquiry = (HistoryInquiryModel.DataBean)historyList.get(id);
        inquiryRequest.setVin(null);
        inquiryRequest.setId(String.valueOf(historyInquiry.getId()));
        extras.putInt("extra:id", historyInquiry.getId());
        openActivity(MaintenanceInquiryResultActivity.class, extras);
    }

    // 初始化Recycler及适配器
    private void initRecycler(){
        // Maps HistoryInquiryModel.DataBean rows to item_history_inquiry through
        // HistoryInquiryHolder; pull-refresh and load-more are off, since loadHistory replaces the
        // whole list each time.
        bindBuilder = new com.shuyu.bind.BindSuperAdapterManager();
        ((com.shuyu.bind.BindSuperAdapterManager) bindBuilder
                .bind(HistoryInquiryModel.DataBean.class, R.layout.item_history_inquiry, HistoryInquiryHolder.class)
                .setPullRefreshEnabled(false)
                .setLoadingMoreEnabled(false)
                .setRefreshProgressStyle(12)
                .setLoadingMoreProgressStyle(25)
                .setNeedAnimation(false)).setOnItemClickListener(this);
        // The adapter starts on the empty historyList; loadHistory later hands it new data through
        // setListData.
        adapter = new BindSuperAdapter(this, bindBuilder, historyList);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setHasFixedSize(true);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setAdapter(adapter);
    }

    // 获取车架号数据、检测是否为17位并显示对应布局
    private void startInquiry(){
        // The trimmed text becomes vin while history_id and id are cleared, so the request is by
        // VIN only even after a history row was tapped.
        String carRack = mCarRacknumEt.getText().toString().trim();
        inquiryRequest.setVin(carRack);
        inquiryRequest.setHistory_id(null);
        inquiryRequest.setId(null);
        // Empty input shows a toast, any length other than 17 shows mTipTv, and only exactly 17
        // characters hide the tip and open the payment popup; a 16-character VIN therefore shows
        // the tip and no popup.
        if(TextUtils.isEmpty(carRack)){
            ToastUtils.show(getApplicationContext(), "请输入车架号！");
        }else if(carRack.length() != 17){
            mTipTv.setVisibility(View.VISIBLE);
        }else{
            mTipTv.setVisibility(View.GONE);
            paymentPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
        }
    }

    // 初始化付款确认弹窗
    private void initPaymentPopup(){
        // The width uses integer division before multiplying: a 1080 px screen gives 1080 / 75 =
        // 14, then 14 * 63 = 882 px. Outside touches do not close it; only close_iv does.
        paymentPopup = new PopupBuilder(this).setContentView(R.layout.pop_payment)
                .setWidth(ScreenUtil.getScreenWidth(this) / 75 * 63)
                .setOutsideTouchable(false)
                .setFocusable(true)
                .setBackgroundAlpha(0.5f)
                .build();
        closePaymentIv = (ImageView) paymentPopup.findView(R.id.close_iv);
        paymentPriceTv = (TextView) paymentPopup.findView(R.id.payment_price_tv);
        projectTypeTv = (TextView) paymentPopup.findView(R.id.project_type_tv);
        selectCouponTv = (TextView) paymentPopup.findView(R.id.select_coupon_tv);
        payMethodTv = (TextView) paymentPopup.findView(R.id.pay_method_tv);
        payImmediatelyTv = (TextView) paymentPopup.findView(R.id.pay_immediately_tv);
        closePaymentIv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(paymentPopup.isShowing()){
                    paymentPopup.dismiss();
                }
            }
        });
        selectCouponTv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Sends business 3, the same business value loadCoupons sends.
                extras.putInt("extra:business", 3);
                openActivity(CouponActivity.class, extras);
            }
        });
        payImmediatelyTv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // needRecharge is checked first, so a short balance never reaches the password
                // step. Next comes the pay-password check; without a password a long toast shows,
                // then PasswordSetActivity opens with extra:type 1 after 2500 ms.
                if(needRecharge){
                    openActivity(PackageRechargeActivity.class);
                }else if(hasPayPassword){
                    passwordErrorTv.setVisibility(View.GONE);
                    // The payment popup is dismissed before the password popup shows, so only one
                    // is up. Focus is requested so the PswInputView receives the keystrokes.
                    if(paymentPopup.isShowing()){
                        paymentPopup.dismiss();
                    }
                    KeyboardUtil.showKeyboard(passwordInput, getApplicationContext());
                    passwordInput.setFocusable(true);
                    passwordInput.setFocusableInTouchMode(true);
                    passwordInput.requestFocus();
                    passwordPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
                }else{
                    ToastUtils.showLong(getApplicationContext(), "暂未设置支付密码");
                    mParentLl.postDelayed(new Runnable(){
                        @Override
                        public void run(){
                            extras.putInt("extra:type", 1);
                            openActivity(PasswordSetActivity.class, extras);
                        }
                    }, 2500);
                }
            }
        });
    }

    // 更换优惠券，计算实际结果
    private void applyCoupon(CouponModel.DataBean couponBean){
        // Type 2 subtracts the voucher amount, rounds to 2 places and clamps at 0 (price 10,
        // voucher 15 gives -5, then 0). Type 3 multiplies by discount_rate / 10 (price 20, rate
        // 8.5 gives 17.0). A null coupon or a type above 3 uses the full price. Each of these
        // paths calls showPrice, which updates needRecharge.
        if(couponBean != null){
            if(couponBean.getType() == 1){
            }else if(couponBean.getType() == 2){
                selectCouponTv.setText(couponBean.getClasss_text() + couponBean.getVoucher_amount() + "元");
                finalPrice = MathUtil.round(payPrice - couponBean.getVoucher_amount(), 2);
                if(finalPrice < 0) finalPrice = 0;
                showPrice(finalPrice);
            }else if(couponBean.getType() == 3){
                selectCouponTv.setText(couponBean.getClasss_text() + couponBean.getDiscount_rate() + "折");
                finalPrice = MathUtil.round(payPrice * couponBean.getDiscount_rate() / 10, 2);
                showPrice(finalPrice);
            }else{
                finalPrice = payPrice;
                showPrice(finalPrice);
            }
        }else{
            finalPrice = payPrice;
            showPrice(finalPrice);
        }
    }

    // 支付确认界面显示对应内容
    private void showPrice(double price){
        // A negative price or balance gets a toast and an early return before the popup is
        // touched, so needRecharge keeps its previous value.
        if(price < 0){
            ToastUtils.show(getApplicationContext(), "获取支付价格失败！");
            return;
        }
        if(balance < 0){
            ToastUtils.show(getApplicationContext(), "获取钱包余额失败！");
            return;
        }

        paymentPriceTv.setText("￥" + price);
        projectTypeTv.setText(getResources().getString(R.string.maintenance_inquiry));

        // A balance equal to the price counts as enough: balance 10.0 and price 10.0 give "pay
        // immediately".
        if(balance >= price){
            needRecharge = false;
            payMethodTv.setText("钱包余额（￥" + balance + "元)");
            payImmediatelyTv.setText(getResources().getString(R.string.pay_immediately));
        }else{
            needRecharge = true;
            payMethodTv.setText("余额不足，剩余" + balance + "元");
            payImmediatelyTv.setText(getResources().getString(R.string.go_recharge));
        }
    }

    // 初始化密码弹窗
    private void initPasswordPopup(){
        // Uses the same integer-division width as the payment popup.
        passwordPopup = new PopupBuilder(this).setContentView(R.layout.pop_paypassword)
                .setWidth(ScreenUtil.getScreenWidth(this) / 75 * 63)
                .setOutsideTouchable(false)
                .setFocusable(true)
                .setBackgroundAlpha(0.5f)
                .build();
        // INPUT_METHOD_NEEDED and SOFT_INPUT_ADJUST_RESIZE let the soft keyboard show together
        // with this popup and resize the layout instead of covering it.
        passwordPopup.getPopupWindow().setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        passwordPopup.getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        closePasswordIv = (ImageView) passwordPopup.findView(R.id.close_iv);
        passwordErrorTv = (TextView) passwordPopup.findView(R.id.password_error_tv);
        passwordInput = (PswInputView) passwordPopup.findView(R.id.password_pv);
        forgetPasswordTv = (TextView) passwordPopup.findView(R.id.forget_password_tv);
        closePasswordIv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Closing clears the typed digits and pass, so an abandoned password is not sent
                // by a later submit.
                if(passwordPopup.isShowing()){
                    passwordInput.clearInput();
                    inquiryRequest.setPass(null);
                    KeyboardUtil.hideKeyboard(passwordInput, getApplicationContext());
                    passwordPopup.dismiss();
                }
            }
        });
        forgetPasswordTv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // extra:type 3 here, where the no-password path uses 1.
                extras.putInt("extra:type", 3);
                openActivity(PasswordSetActivity.class, extras);
            }
        });
        passwordInput.setInputCallBack(new PswInputView.InputCallBack(){
            @Override
            public void onInputFinish(String psw){
                // continuePayTv is made visible again because the generic failure branch in
                // submitInquiry hides it. The password is stored in inquiryRequest and submitted
                // at once.
                continuePayTv.setVisibility(View.VISIBLE);
                inquiryRequest.setPass(psw);
                submitInquiry();
            }
        });
    }

    // 初始化支付失败弹窗
    private void initPayFailPopup(){
        // The width is also computed with integer division: 1080 / 3 = 360, then 360 * 2 = 720 px.
        payFailPopup = new PopupBuilder(this).setContentView(R.layout.pop_payfail)
                .setWidth(ScreenUtil.getScreenWidth(this) / 3 * 2)
                .setOutsideTouchable(false)
                .setFocusable(true)
                .setBackgroundAlpha(0.5f)
                .build();
        closePayFailIv = (ImageView) payFailPopup.findView(R.id.close_iv);
        payFailTipTv = (TextView) payFailPopup.findView(R.id.pay_fail_tip_tv);
        continuePayTv = (TextView) payFailPopup.findView(R.id.continue_pay_tv);
        closePayFailIv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(payFailPopup.isShowing()){
                    payFailPopup.dismiss();
                }
            }
        });
        continuePayTv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // "Continue" reopens the password popup with its error line hidden, using the same
                // steps as the pay button.
                passwordErrorTv.setVisibility(View.GONE);
                if(payFailPopup.isShowing()){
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

    // 初始化支付成功弹窗
    private void initPaySuccessPopup(){
        // Unlike the other popups, an outside touch closes this one; submitInquiry also dismisses
        // it 2000 ms after showing it.
        paySuccessPopup = new PopupBuilder(this).setContentView(R.layout.pop_paysuccess)
                .setWidth(ScreenUtil.getScreenWidth(this) / 3 * 2)
                .setOutsideTouchable(true)
                .setFocusable(true)
                .setBackgroundAlpha(0.5f)
                .build();
    }

    // 获取优惠券列表
    private void loadCoupons(){
        // The body is the JSON of type 1, business 3 and page 1, created with a null media type.
        Map param = new HashMap();
        param.put("type", "1");
        param.put("business", "3");
        param.put("page", "1");
        RequestBody requestBody = RequestBody.create(null, new Gson().toJson(param));
        ApiClient.getApiService()
                .getCoupons(requestBody)
                .enqueue(new ResultCallback<BaseCallModel<CouponModel>>(){
                    @Override
                    public void onSuc(String result, Response<BaseCallModel<CouponModel>> response){
                        if(response != null){
                            CouponModel couponModel = response.body().data;
                            // When total is above 0, the first coupon returned becomes
                            // selectedCoupon and replaces any chosen earlier. Because
                            // submitInquiry calls this after a payment, the applied coupon becomes
                            // whatever the server now lists first.
                            if(couponModel.getPage().getTotal() > 0){
                                selectedCoupon = couponModel.getData().get(0);
                                applyCoupon(selectedCoupon);
                                inquiryRequest.setCoupon_id(String.valueOf(selectedCoupon.getId()));
                            }else{
                                // Grey text marks that no coupon is available.
                                selectCouponTv.setTextColor(getResources().getColor(R.color.lgray_txt));
                                selectCouponTv.setText("暂无优惠券");
                                // No coupon id is sent when none are available, and the full price shows.
                                inquiryRequest.setCoupon_id(null);
                                selectedCoupon = null;
                                applyCoupon(null);
                            }
                        }
                    }

                    @Override
                    public void onFail(int failCode, String failMsg){
                        ToastUtils.showLong(getApplicationContext(), failMsg);
                    }
                });
    }

    // 获取我的钱包信息
    private void loadBalance(){
        // The balance is stored and applyCoupon is re-run, so needRecharge and the pay-method line
        // follow the new balance. It is called from loadData, on refresh event 4 and after each
        // successful payment.
        ApiClient.getApiService()
                .getWallet()
                .enqueue(new ResultCallback<BaseCallModel<MyBalanceModel>>(){
                    @Override
                    public void onSuc(String result, Response<BaseCallModel<MyBalanceModel>> response){
                        if(response != null){
                            MyBalanceModel balanceModel = response.body().data;
                            balance = balanceModel.getBalance();
                            applyCoupon(selectedCoupon);
                        }
                    }

                    @Override
                    public void onFail(int failCode, String failMsg){
                        ToastUtils.show(getApplicationContext(), failMsg);
                    }
                });
    }

    // 获取价格
    private void loadPrice(){
        // Config key ToolCarMaintenance supplies the unit price, shown as "price元/次"; applyCoupon
        // is re-run so finalPrice is based on it.
        ApiClient.getApiService()
                .getConfig("ToolCarMaintenance")
                .enqueue(new ResultCallback<BaseCallModel<InquiryPayPrice>>(){
                    @Override
                    public void onSuc(String result, Response<BaseCallModel<InquiryPayPrice>> response){
                        if(response != null){
                            InquiryPayPrice payPrices = response.body().data;
                            payPrice = payPrices.getPrice();
                            mPayPriceTv.setText(payPrice + "元/次");
                            applyCoupon(selectedCoupon);
                        }
                    }

                    @Override
                    public void onFail(int failCode, String failMsg){
                        ToastUtils.show(getApplicationContext(), failMsg);
                    }
                });
    }

    // 支付并获取查询结果
    private void submitInquiry(){
        // Sends inquiryRequest, carrying vin or id, coupon_id and pass, which the password popup
        // set just before.
        ApiClient.getApiService()
                .queryMaintenance(inquiryRequest)
                .enqueue(new ResultCallback<BaseCallModel<MaintenanceInquiryResultModel>>(){
                    @Override
                    public void onSuc(String result, Response<BaseCallModel<MaintenanceInquiryResultModel>> response){
                        if(response != null){
                            // On success the password is cleared, and balance, coupons and history
                            // are reloaded, since the payment changed all three. The password
                            // popup is then swapped for the success popup.
                            passwordInput.clearInput();
                            inquiryRequest.setPass(null);
                            loadBalance();
                            loadCoupons();
                            loadHistory();
                            KeyboardUtil.hideKeyboard(passwordInput, getApplicationContext());
                            if(passwordPopup.isShowing()) passwordPopup.dismiss();
                            paySuccessPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
                            // The success popup closes itself after 2000 ms through mParentLl's
                            // message queue.
                            mParentLl.postDelayed(new Runnable(){
                                @Override
                                public void run(){
                                    paySuccessPopup.dismiss();
                                }
                            }, 2000);
                        }
                    }

                    @Override
                    public void onFail(int failCode, String failMsg){
                        // The password is cleared on every failure, so the next attempt starts
                        // empty.
                        passwordInput.clearInput();
                        inquiryRequest.setPass(null);
                        // Code 1000203 only shows the password error line and keeps the password
                        // popup open for retyping. Code 0 shows the failure popup with "continue"
                        // still visible. Any other code hides "continue", leaving only close.
                        if(failCode == 1000203){
                            passwordErrorTv.setVisibility(View.VISIBLE);
                        }else if(failCode == 0){
                            KeyboardUtil.hideKeyboard(passwordInput, getApplicationContext());
                            if(passwordPopup.isShowing()) passwordPopup.dismiss();
                            payFailTipTv.setText(failMsg);
                            payFailPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
                        }else{
                            continuePayTv.setVisibility(View.GONE);
                            KeyboardUtil.hideKeyboard(passwordInput, getApplicationContext());
                            if(passwordPopup.isShowing()) passwordPopup.dismiss();
                            payFailTipTv.setText(failMsg);
                            payFailPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
                        }
                    }
                });
    }

    // 获取历史记录列表（最多显示3条）
    private void loadHistory(){
        // Called from loadData, on refresh event 1 and after each successful payment; every reply
        // replaces the list rather than appending to it.
        ApiClient.getApiService()
                .getMaintenanceHistory(pageNum)
                .enqueue(new ResultCallback<BaseCallModel<HistoryInquiryModel>>(){
                    @Override
                    public void onSuc(String result, Response<BaseCallModel<HistoryInquiryModel>> response){
                        if(response != null){
                            HistoryInquiryModel historyInquiryModel = response.body().data;
                            // At most three entries are kept. historyList is replaced along with
                            // the adapter data so row positions match onItemClick().
                            if(historyInquiryModel.getData().size() > 3){
                                List list = new ArrayList();
                                for(int i = 0;i < 3;i++){
                                    list.add(historyInquiryModel.getData().get(i));
                                }
                                historyList = list;
                                adapter.setListData(list);
                            }else{
                                historyList = historyInquiryModel.getData();
                                adapter.setListData(historyInquiryModel.getData());
                            }
                        }
                    }

                    @Override
                    public void onFail(int failCode, String failMsg){
                        ToastUtils.show(getApplicationContext(), failMsg);
                    }
                });
    }

}
