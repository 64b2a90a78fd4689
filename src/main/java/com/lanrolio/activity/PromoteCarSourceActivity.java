/*
 * Lets the user pay for a promotion package for a car source, or skip paying, and then sends a
 * sync request for that car. loadData fires three independent requests: the wallet balance, the
 * package list and the user's coupons. Each reply updates shared state and re-prices through
 * showCouponPrice, so the total reflects whatever has arrived. refreshRequest gathers car id,
 * package id, coupon id and pay password, and submitRefresh sends it. Payment goes through a
 * password popup, then either a success popup leading to ReleaseSucActivity or a failure popup
 * that can reopen password entry.
 */
package com.lanrolio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.holder.PackageHolder;
import com.lanrolio.model.AddCarSourceSucModel;
import com.lanrolio.model.CouponModel;
import com.lanrolio.model.MyBalanceModel;
import com.lanrolio.model.PackageModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.model.request.RefreshCarSourceRe;
import com.lanrolio.util.CacheStore;
import com.lanrolio.util.DensityUtil;
import com.lanrolio.util.KeyboardUtil;
import com.lanrolio.util.MathUtil;
import com.lanrolio.util.ScreenUtil;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.util.popup.PopupBuilder;
import com.lanrolio.widget.PswInputView;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.decoration.BindDecorationBuilder;
import com.shuyu.bind.listener.OnItemClickListener;
import com.smz.baselibrary.activity.BaseActivity;
import com.smz.baselibrary.util.ToastUtils;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//车源推广
public class PromoteCarSourceActivity extends BaseActivity implements OnItemClickListener {
    @BindView(R.id.parent_ll)
    LinearLayout mParentLl;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.select_coupon_tv)
    TextView mSelectCouponTv;
    @BindView(R.id.balance_tv)
    TextView mBalanceTv;
    @BindView(R.id.total_price_tv)
    TextView mTotalPriceTv;
    @BindView(R.id.pay_immediately_tv)
    TextView mPayImmediatelyTv;

    /**
     * Registers PackageModel rows with PackageHolder; the adapter built from it shows packageList
     * in a two-column grid.
     */
    private com.shuyu.bind.BindSuperAdapterManager adapterBuilder;
    private BindSuperAdapter adapter;
    /**
     * Must stay the same list the adapter shows, since onItemClick indexes it with the adapter
     * position; loadPackages reassigns both together.
     */
    private List<PackageModel> packageList = new ArrayList<>();
    private PackageModel selectedPackage;
    private CouponModel.DataBean selectedCoupon;//选中优惠券
    /**
     * Price of the selected package before any coupon; the base for every payAmount calculation.
     */
    private double packagePrice;//套餐原价
    /**
     * Stays 0 until loadBalance answers, so a price computed earlier is judged against a zero
     * balance.
     */
    private double balance;
    /**
     * Total after the coupon is applied; recomputed by showCouponPrice whenever the package,
     * coupon or balance changes.
     */
    private double payAmount;
    private boolean balanceInsufficient;//余额是否不足
    /**
     * Set by the button that starts each submitRefresh and read by its callbacks to pick which
     * outcome to show.
     */
    private boolean refreshDirect;//是否不经支付直接提交
    private boolean hasPayPassword;//是否设置支付密码
    /**
     * One Bundle reused for every openActivity call, so keys put earlier, such as extra:business
     * or extra:type, are still present in later launches.
     */
    private Bundle extras;
    private CacheStore loginCache;

    private AddCarSourceSucModel carSource;
    /**
     * Accumulates car id, package id, coupon id and pay password as the user proceeds;
     * submitRefresh sends it as it stands at that moment.
     */
    private RefreshCarSourceRe refreshRequest;

    //支付密码弹窗
    private ImageView payPwdCloseIv;
    private TextView passwordErrorTv;
    private PswInputView pswInputView;
    private TextView forgetPasswordTv;
    private PopupBuilder payPwdPopup;

    //支付失败弹窗
    private TextView payFailTipTv;
    private TextView continuePayTv;
    private ImageView payFailCloseIv;
    private PopupBuilder payFailPopup;

    //支付成功弹窗
    private PopupBuilder paySuccessPopup;
    private TextView paySuccessTv;
    private TextView successTipTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refreshpackage;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this).setTitle(R.string.promotion_sync)
                .setRightText(R.string.leapfrog)
                .setRightTextColor(getResources().getColor(R.color.green))
                .build();
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy; the @Subscribe methods below only receive
        // events in between.
        EventBus.getDefault().register(this);

        refreshRequest = new RefreshCarSourceRe();
        Intent intent = getIntent();
        if (intent != null) {
            carSource = (AddCarSourceSucModel) intent.getSerializableExtra("extra:bean");
            // The request needs the car id before any submit; the same carSource is later passed
            // on to ReleaseSucActivity.
            refreshRequest.setCar_id(carSource.getId());
        }

        extras = new Bundle();
        loginCache = CacheStore.getInstance(getApplicationContext(), "login");
        // Read once here; refreshEB re-reads it after the password-setting screen reports back.
        hasPayPassword = loginCache.getBoolean("cache:issetpaypass");

        initRecycler();
        // The popups are built up front so their views can be reached from onClick and from the
        // request callbacks.
        initPayPwdPopup();
        initPayFailPopup();
        initPaySuccessPopup();
    }

    @Override
    public void loadData() {
        // The three requests run concurrently and may answer in any order; each one recomputes
        // what it can from the state the others left.
        loadBalance();
        loadPackages();
        loadCoupons();
    }

    @Override
    public void initListener() {

    }

    @Override
    @OnClick({R.id.right_tv, R.id.select_coupon_tv, R.id.pay_immediately_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv:
                // Skip path: package id 0 and no password are sent, so the car is synced without
                // buying a package.
                refreshDirect = true;
                refreshRequest.setId(0);
                refreshRequest.setPass(null);
                submitRefresh();
                break;
            case R.id.select_coupon_tv:
                // Business 7 matches the business filter used by loadCoupons; the coupon picked on
                // that screen comes back through couponEB.
                extras.putInt("extra:business", 7);
                openActivity(CouponActivity.class, extras);
                break;
            case R.id.pay_immediately_tv:
                refreshDirect = false;
                // balanceInsufficient is set by showTotalPrice, so this follows the last total
                // shown.
                if (balanceInsufficient) {
                    openActivity(PackageRechargeActivity.class);//去充值
                } else {
                    if (hasPayPassword) {
                        // Clears the error from any previous attempt before showing the popup
                        // again.
                        passwordErrorTv.setVisibility(View.GONE);
                        KeyboardUtil.showKeyboard(pswInputView, getApplicationContext());
                        pswInputView.setFocusable(true);
                        pswInputView.setFocusableInTouchMode(true);
                        pswInputView.requestFocus();
                        payPwdPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
                    } else {
                        ToastUtils.show(getApplicationContext(), "暂未设置支付密码");
                        // The delay lets the toast be read before moving to the password-setting
                        // screen with type 1.
                        mParentLl.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                extras.putInt("extra:type", 1);
                                openActivity(PasswordSetActivity.class, extras);
                            }
                        }, 2500);
                    }
                }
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

    /**
     * Receives the coupon picked in CouponActivity; a null event is ignored and the previous
     * choice stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void couponEB(CouponModel.DataBean coupon) {
        if (coupon != null) {
            selectedCoupon = coupon;
            showCouponPrice(coupon);
            refreshRequest.setCoupon_id(coupon.getId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEB(RefreshEb eb) {
        if (eb.getRefresh() == 14) {//重新读取是否已设置支付密码
            hasPayPassword = loginCache.getBoolean("cache:issetpaypass");
        }
    }

    /**
     * Both subscribers receive every RefreshEb and each acts only on its own value; 4 reloads the
     * balance, which also re-prices the order if it was short.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPurseEB(RefreshEb eb) {
        if (eb.getRefresh() == 4) {
            loadBalance();
        }
    }

    @Override
    public void onItemClick(Context context, int position) {
        // Example: tapping position 1 of two packages clears both flags, marks the second, makes
        // its price the base and re-applies the current coupon to it.
        selectedPackage = packageList.get(position);
        for (PackageModel item : packageList) {
            item.setSelect(false);
        }
        selectedPackage.setSelect(true);
        packagePrice = selectedPackage.getPrice();
        showCouponPrice(selectedCoupon);
        refreshRequest.setId(selectedPackage.getId());
        adapter.notifychange();
    }

    private void initRecycler() {
        // Pull-to-refresh and load-more are off; the list is filled once by loadPackages.
        adapterBuilder = new com.shuyu.bind.BindSuperAdapterManager();
        ((com.shuyu.bind.BindSuperAdapterManager) adapterBuilder.bind(PackageModel.class, R.layout.item_refreshpackage, PackageHolder.class)
                .setPullRefreshEnabled(false)
                .setLoadingMoreEnabled(false)
                .setRefreshProgressStyle(12).setLoadingMoreProgressStyle(25)
                .setNeedAnimation(false)).setOnItemClickListener(this);
        adapter = new BindSuperAdapter(this, adapterBuilder, packageList);
        // Two columns; nested scrolling is off so the grid scrolls with its parent instead of on
        // its own.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycler.setHasFixedSize(true);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.addItemDecoration(new BindDecorationBuilder(adapter)
                .setColor(getResources().getColor(R.color.piece))
                .setSpace(DensityUtil.dp2px(0.0f))
                .setNeedGridRightLeftEdge(true).builder());
        mRecycler.setAdapter(adapter);
    }

    /**
     * Sets payAmount from packagePrice and the coupon, then hands it to showTotalPrice. Examples:
     * a cash coupon of 50 on a package of 30 gives -20, raised to 0; a discount coupon with rate 8
     * on 100 gives 100 * 8 / 10 = 80. A null coupon or an unknown type charges packagePrice
     * unchanged.
     */
    private void showCouponPrice(CouponModel.DataBean coupon) {
        if (null != coupon) {
            // Type 1 leaves payAmount, the coupon text and the total as they were.
            if (coupon.getType() == 1) {//类型1：不重新计算价格
            } else if (coupon.getType() == 2) {//现金券
                mSelectCouponTv.setText(coupon.getClasss_text() + coupon.getVoucher_amount() + "元");
                payAmount = MathUtil.round(packagePrice - coupon.getVoucher_amount(), 2);
                if (payAmount < 0)
                    payAmount = 0;
                showTotalPrice(payAmount);
            } else if (coupon.getType() == 3) {//折扣券
                mSelectCouponTv.setText(coupon.getClasss_text() + coupon.getDiscount_rate() + "折");
                payAmount = MathUtil.round(packagePrice * coupon.getDiscount_rate() / 10, 2);
                showTotalPrice(payAmount);
            } else {
                payAmount = packagePrice;
                showTotalPrice(payAmount);
            }
        } else {
            payAmount = packagePrice;
            showTotalPrice(payAmount);
        }
    }

    //显示支付价格
    private void showTotalPrice(double price) {
        // A negative price or balance is treated as bad data: a toast is shown and the total text
        // and balanceInsufficient keep their old values.
        if (price < 0) {
            ToastUtils.showDataError(getApplicationContext());
            return;
        }
        if (balance < 0) {
            ToastUtils.showDataError(getApplicationContext());
            return;
        }
        mTotalPriceTv.setText("￥" + price);
        // Equal counts as enough: a balance of 80 and a price of 80 enable payment.
        if (balance >= price) {
            balanceInsufficient = false;
            mPayImmediatelyTv.setText(getResources().getString(R.string.promote_immediately));
        } else {
            balanceInsufficient = true;
            mPayImmediatelyTv.setText("余额不足\n去充值");
        }
    }

    //支付密码弹窗
    private void initPayPwdPopup() {
        payPwdPopup = new PopupBuilder(this)
                .setContentView(R.layout.pop_paypassword)
                .setWidth(ScreenUtil.getScreenWidth(this) / 75 * 63)
                .setOutsideTouchable(false)
                .setFocusable(true)
                .setBackgroundAlpha(0.5f)
                .build();
        // Lets the keyboard appear with the popup and resizes the window around it so the password
        // field stays visible.
        payPwdPopup.getPopupWindow().setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        payPwdPopup.getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        payPwdCloseIv = (ImageView) payPwdPopup.findView(R.id.close_iv);
        passwordErrorTv = (TextView) payPwdPopup.findView(R.id.password_error_tv);
        pswInputView = (PswInputView) payPwdPopup.findView(R.id.password_pv);
        forgetPasswordTv = (TextView) payPwdPopup.findView(R.id.forget_password_tv);
        payPwdCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payPwdPopup.isShowing()) {
                    pswInputView.clearInput();
                    // Dropping the password here keeps a cancelled entry from being sent by a
                    // later submit.
                    refreshRequest.setPass(null);
                    KeyboardUtil.hideKeyboard(pswInputView, getApplicationContext());
                    payPwdPopup.dismiss();
                }
            }
        });
        forgetPasswordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extras.putInt("extra:type", 3);
                openActivity(PasswordSetActivity.class, extras);
            }
        });
        pswInputView.setInputCallBack(new PswInputView.InputCallBack() {
            @Override
            public void onInputComplete(String password) {
                // Shows the retry button again in case an earlier failure hid it, since this
                // attempt may end in a failure that allows retry.
                continuePayTv.setVisibility(View.VISIBLE);
                // The complete password is sent at once with whatever package and coupon the
                // request holds.
                refreshRequest.setPass(password);
                submitRefresh();
            }
        });
    }

    //支付失败弹窗
    private void initPayFailPopup() {
        payFailPopup = new PopupBuilder(this)
                .setContentView(R.layout.pop_payfail)
                .setWidth(ScreenUtil.getScreenWidth(this) / 3 * 2)
                .setOutsideTouchable(false)
                .setFocusable(true)
                .setBackgroundAlpha(0.5f)
                .build();
        payFailCloseIv = (ImageView) payFailPopup.findView(R.id.close_iv);
        payFailTipTv = (TextView) payFailPopup.findView(R.id.pay_fail_tip_tv);
        continuePayTv = (TextView) payFailPopup.findView(R.id.continue_pay_tv);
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
                // Retry path: reopens the password popup with the error text hidden and the
                // keyboard up.
                passwordErrorTv.setVisibility(View.GONE);
                if (payFailPopup.isShowing()) {
                    payFailPopup.dismiss();
                }
                KeyboardUtil.showKeyboard(pswInputView, getApplicationContext());
                pswInputView.setFocusable(true);
                pswInputView.setFocusableInTouchMode(true);
                pswInputView.requestFocus();
                payPwdPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
            }
        });
    }

    //支付成功弹窗
    private void initPaySuccessPopup() {
        paySuccessPopup = new PopupBuilder(this)
                .setContentView(R.layout.pop_paysuccess)
                .setWidth(ScreenUtil.getScreenWidth(this) / 3 * 2)
                .setOutsideTouchable(true)
                .setFocusable(true)
                .setBackgroundAlpha(0.5f)
                .build();
        paySuccessTv = (TextView) paySuccessPopup.findView(R.id.pay_success_tv);
        successTipTv = (TextView) paySuccessPopup.findView(R.id.success_tip_tv);
        successTipTv.setText("车源正在同步中");
        // Every dismissal, timed or by touch, moves on to ReleaseSucActivity with the car source
        // and closes this screen.
        paySuccessPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                extras.putSerializable("extra:bean", carSource);
                openActivity(ReleaseSucActivity.class, extras);
                finish();
            }
        });
    }

    private void loadCoupons() {
        Map<String, String> params = new HashMap<>();
        // Only the first page is requested, and its first coupon becomes the default choice.
        params.put("type", "1");
        params.put("business", "7");
        params.put("page", "1");
        RequestBody body = RequestBody.create(
                null, new Gson().toJson(params));
        ApiClient.getApiService().getCoupons(body)
                .enqueue(new ResultCallback<BaseCallModel<CouponModel>>() {
                    @Override
                    public void onSuc(String msg, Response<BaseCallModel<CouponModel>> response) {
                        if (null != response) {
                            CouponModel model = response.body().data;
                            if (model.getPage().getTotal() > 0) {
                                // The auto-selected coupon is priced against whatever packagePrice
                                // is at that moment; loadPackages re-applies it if the packages
                                // arrive later.
                                selectedCoupon = model.getData().get(0);
                                showCouponPrice(selectedCoupon);
                                refreshRequest.setCoupon_id(selectedCoupon.getId());
                            } else {
                                mSelectCouponTv.setTextColor(getResources().getColor(R.color.lgray_txt));
                                mSelectCouponTv.setText("暂无优惠券");
                                // Coupon id 0 is sent when there is nothing to apply.
                                refreshRequest.setCoupon_id(0);
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.show(getApplicationContext(), msg);
                    }
                });
    }

    private void loadPackages() {
        ApiClient.getApiService().getCarGroups()
                .enqueue(new ResultCallback<BaseCallModel<List<PackageModel>>>() {
                    @Override
                    public void onSuc(String msg, Response<BaseCallModel<List<PackageModel>>> response) {
                        if (null != response) {
                            List<PackageModel> data = response.body().data;
                            if (null != data) {
                                if (data.size() > 0) {
                                    // The first package is preselected so the price and request
                                    // are valid before any tap.
                                    selectedPackage = data.get(0);
                                    selectedPackage.setSelect(true);
                                    packagePrice = selectedPackage.getPrice();
                                    showCouponPrice(selectedCoupon);
                                    refreshRequest.setId(selectedPackage.getId());
                                    refreshRequest.setId(selectedPackage.getId());
                                    // List and adapter are replaced together so onItemClick
                                    // positions map to the same data.
                                    if (null != adapter) {
                                        packageList = data;
                                        adapter.setListData(data);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.show(getApplicationContext(), msg);
                    }
                });
    }

    private void loadBalance() {
        ApiClient.getApiService().getWallet()
                .enqueue(new ResultCallback<BaseCallModel<MyBalanceModel>>() {
                    @Override
                    public void onSuc(String msg, Response<BaseCallModel<MyBalanceModel>> response) {
                        if (null != response) {
                            MyBalanceModel balanceModel = response.body().data;
                            balance = balanceModel.getBalance();
                            mBalanceTv.setText("钱包余额（" + balance + "元）");
                            if (balanceInsufficient) {//余额不足时按新余额重新计算支付价格
                                showCouponPrice(selectedCoupon);
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.show(getApplicationContext(), msg);
                    }
                });
    }

    private void submitRefresh() {
        ApiClient.getApiService().syncCarSource(refreshRequest)
                .enqueue(new ResultCallback<BaseCallModel>() {
                    @Override
                    public void onSuc(String msg, Response<BaseCallModel> response) {
                        if (null != response) {
                            // refreshDirect tells which button started this submit.
                            if (refreshDirect) {//直接提交
                                extras.putSerializable("extra:bean", carSource);
                                openActivity(ReleaseSucActivity.class, extras);
                                finish();
                            } else {//支付密码提交
                                KeyboardUtil.hideKeyboard(pswInputView, getApplicationContext());
                                if (payPwdPopup.isShowing()) {
                                    payPwdPopup.dismiss();
                                }
                                // The success popup closes itself after 2000 ms; its dismiss
                                // listener then leaves the screen.
                                paySuccessPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
                                mParentLl.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        paySuccessPopup.dismiss();
                                    }
                                }, 2000);
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (refreshDirect) {//直接提交
                            if (null != selectedPackage) {
                                // Puts back the selected package id that the skip path set to 0,
                                // so a later paid submit uses the right package.
                                refreshRequest.setId(selectedPackage.getId());
                            }
                            ToastUtils.show(getApplicationContext(), msg);
                        } else {//支付密码提交
                            // Every failed paid attempt clears the typed password, so the next try
                            // must enter it again.
                            pswInputView.clearInput();
                            refreshRequest.setPass(null);
                            // This code keeps the password popup open with its error line shown,
                            // so the user can type again at once.
                            if (code == 1000203) {//显示密码错误提示
                                passwordErrorTv.setVisibility(View.VISIBLE);
                            } else if (code == 0) {
                                KeyboardUtil.hideKeyboard(pswInputView, getApplicationContext());
                                if (payPwdPopup.isShowing()) {
                                    payPwdPopup.dismiss();
                                }
                                payFailTipTv.setText(msg);
                                payFailPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
                            } else {
                                // Any other code hides the retry button; the failure popup can
                                // then only be closed.
                                continuePayTv.setVisibility(View.GONE);
                                KeyboardUtil.hideKeyboard(pswInputView, getApplicationContext());
                                if (payPwdPopup.isShowing()) {
                                    payPwdPopup.dismiss();
                                }
                                payFailTipTv.setText(msg);
                                payFailPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
                            }
                        }
                    }
                });
    }
}
