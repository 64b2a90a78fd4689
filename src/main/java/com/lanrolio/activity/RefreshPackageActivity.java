/*
 * Lets the user pick a refresh package for car sources, applies a coupon to its price, and pays
 * from the wallet balance once a pay password is entered. initView builds the request's car ids
 * from the launching intent and prepares the grid adapter and three popups. initData then starts
 * three independent requests (balance, packages, coupons) whose callbacks may arrive in any order.
 * Every change of package, coupon or balance goes through applyCoupon and updatePayAmount, which
 * keep payAmount, the shown total and needRecharge in step. A finished password submits
 * refreshRequest, success or failure shows in a popup, and success posts RefreshEb(1) before the
 * screen finishes.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.holder.PackageHolder;
import com.lanrolio.model.CouponModel;
import com.lanrolio.model.MapModel;
import com.lanrolio.model.MyBalanceModel;
import com.lanrolio.model.MyCarSourceModel;
import com.lanrolio.model.PackageModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.model.request.RefreshCarSourceRe;
import com.lanrolio.util.MathUtil;
import com.lanrolio.util.CacheStore;
import com.lanrolio.util.DensityUtil;
import com.lanrolio.util.KeyboardUtil;
import com.lanrolio.util.ScreenUtil;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.util.popup.PopupBuilder;
import com.lanrolio.widget.PswInputView;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.listener.OnItemClickListener;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;

import okhttp3.RequestBody;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for choosing a refresh package for one or more car sources, applying a coupon, and paying
 * from the wallet balance with a pay password. It implements OnItemClickListener so that item clicks from the
 * adapter arrive in a(Context, int).
 */
public class RefreshPackageActivity extends BaseActivity implements OnItemClickListener {

    /**
     * Besides being the root layout, this view is the anchor for every popup and the handler used
     * for the delayed runnables.
     */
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
     * One Bundle reused for every activity launch from this screen, so keys put for an earlier
     * launch stay in it for later ones.
     */
    private Bundle args;
    private BindSuperAdapter adapter;
    private com.shuyu.bind.BindSuperAdapterManager adapterConfig;

    /**
     * packagePrice is the selected package's list price, payAmount is that price after the coupon,
     * and balance is the last wallet balance loaded (0 until the wallet call returns).
     */
    private double packagePrice;
    private double payAmount;
    private double balance;

    private Intent intent;
    /**
     * Filled piece by piece (car_id, package id, coupon_id, pass) as the user acts; submitRefresh
     * sends it as it stands at that moment.
     */
    private RefreshCarSourceRe refreshRequest;
    private List<MyCarSourceModel.DataBean> selectedCarList = new ArrayList<>();
    private List<PackageModel> packageList = new ArrayList<>();
    private PackageModel selectedPackage;
    private CouponModel.DataBean selectedCoupon;
    private MapModel collectionModel;
    /**
     * Accumulates the comma-joined ids of collected cars; carIdParam receives the string with its
     * trailing comma cut off.
     */
    private StringBuffer carIds;
    private Map<Integer, MyCarSourceModel.DataBean> selectedCarMap;
    /**
     * Set only by updatePayAmount: true when balance is below payAmount, and it turns the pay
     * button into a link to recharge.
     */
    private boolean needRecharge;
    private boolean hasPayPassword;
    private CacheStore cache;
    /**
     * Read from "extra:tag": 1 takes car ids from a collection map, 2 takes a single id, and any
     * other value leaves car_id unset.
     */
    private int sourceType;
    private String carIdParam;

    private PopupBuilder passwordPopup;
    private PopupBuilder payFailPopup;
    private PopupBuilder paySuccessPopup;
    private PswInputView passwordInput;
    private ImageView closePassIv;
    private TextView passwordErrorTv;
    private TextView forgetPasswordTv;
    private ImageView closeFailIv;
    private TextView payFailTipTv;
    private TextView continuePayTv;
    private TextView paySuccessTv;
    private TextView successTipTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refreshpackage;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this).setLeftImage(R.mipmap.ic_left_back)
                .setTitle(R.string.select_refresh_package)
                .build();
    }

    @Override
    public void initView() {
        // Registration here is paired with unregister in onDestroy; it must happen before any
        // coupon or refresh event can be delivered.
        EventBus.getDefault().register(this);
        args = new Bundle();
        cache = CacheStore.getInstance(getApplicationContext(), "login");
        // Cached flag saying whether a pay password exists; refreshEB rereads it when event 14
        // arrives.
        hasPayPassword = cache.getBoolean("cache:issetpaypass");
        carIds = new StringBuffer();
        refreshRequest = new RefreshCarSourceRe();
        intent = getIntent();
        if (intent != null) {
            sourceType = intent.getIntExtra("extra:tag", 0);
        }
        if (sourceType == 1) {
            //获取收藏车源id
            collectionModel = (MapModel) intent.getExtras().get("extra:collection");
            if (collectionModel != null) {
                selectedCarMap = collectionModel.getSelectMap();
            }
            // Cars are gathered in the map's key iteration order, which becomes the order of ids
            // sent to the server.
            if (selectedCarMap != null && selectedCarMap.size() > 0) {
                for (Integer id : selectedCarMap.keySet()) {
                    selectedCarList.add(selectedCarMap.get(id));
                }
            }
            for (MyCarSourceModel.DataBean car : selectedCarList) {
                // E.g. cars with ids 3 and 7 give "3," then "3,7,"; the substring below turns this
                // into "3,7". With no cars carIdParam stays null and car_id is not set.
                carIdParam = carIds.append(car.getId()).append(",").toString();
            }
            if (carIdParam != null && carIdParam.length() > 0) {
                carIdParam = carIdParam.substring(0, carIdParam.length() - 1);
                refreshRequest.setCar_id(carIdParam);
            }
        } else if (sourceType == 2) {
            // Without "extra:id" the default 0 is sent as the car id.
            carIdParam = String.valueOf(intent.getIntExtra("extra:id", 0));
            refreshRequest.setCar_id(carIdParam);
        }
        // The popups must exist before initData's callbacks and clicks reach them; the password
        // popup's callback refers to continuePayTv, which initFailPopup assigns, but only when a
        // password is completed.
        initAdapter();
        initPassPopup();
        initFailPopup();
        initSuccessPopup();
    }

    @Override
    public void initData() {
        // The three calls run concurrently; applyCoupon is called from each path, so the final
        // total is correct whichever returns last.
        loadBalance();
        loadPackages();
        loadCoupons();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void onItemClick(Context context, int position) {
        selectedPackage = packageList.get(position);
        // Clears every flag first so only one package shows as selected.
        for (PackageModel tmp : packageList) {
            tmp.setSelect(false);
        }
        selectedPackage.setSelect(true);
        packagePrice = selectedPackage.getPrice();
        // Recomputes the total for the new price while keeping the current coupon.
        applyCoupon(selectedCoupon);
        refreshRequest.setId(selectedPackage.getId());
        adapter.notifychange();
    }

    @OnClick({R.id.select_coupon_tv, R.id.pay_immediately_tv, R.id.left_iv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.select_coupon_tv:
                // Opens the coupon list with business 6, matching the business value that
                // loadCoupons requests.
                args.putInt("extra:business", 6);
                openActivity(CouponActivity.class, args);
                break;
            case R.id.pay_immediately_tv:
                // needRecharge reflects the last successful updatePayAmount; when balance is too
                // low, no password is asked for.
                if (needRecharge) {
                    openActivity(PackageRechargeActivity.class);
                } else {
                    // The error text is hidden so a wrong-password message from an earlier try
                    // does not show on a new entry.
                    if (hasPayPassword) {
                        passwordErrorTv.setVisibility(View.GONE);
                        KeyboardUtil.showKeyboard(passwordInput, getApplicationContext());
                        passwordInput.setFocusable(true);
                        passwordInput.setFocusableInTouchMode(true);
                        passwordInput.requestFocus();
                        passwordPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
                    } else {
                        ToastUtils.show(getApplicationContext(), "暂未设置支付密码");
                        // The toast stays visible for the 2.5 second delay before the password
                        // setup screen opens with type 1.
                        mParentLl.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                args.putInt("extra:type", 1);
                                openActivity(PasswordSetActivity.class, args);
                            }
                        }, 2500);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void couponEB(CouponModel.DataBean data) {
        if (data != null) {
            selectedCoupon = data;
            applyCoupon(selectedCoupon);
            refreshRequest.setCoupon_id(selectedCoupon.getId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEB(RefreshEb refresh) {
        // Both this method and refreshPurseEB receive every RefreshEb post; each acts only on its
        // own code.
        if (refresh.getRefresh() == 14) {
            hasPayPassword = cache.getBoolean("cache:issetpaypass");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPurseEB(RefreshEb refresh) {
        // Reloading the balance re-runs the pricing only if a recharge was needed (see
        // loadBalance).
        if (refresh.getRefresh() == 4) {
            loadBalance();
        }
    }

    private void initAdapter() {
        adapterConfig = new com.shuyu.bind.BindSuperAdapterManager();
        adapterConfig.bind(PackageModel.class, R.layout.item_refreshpackage, PackageHolder.class)
                .setPullRefreshEnabled(false).setLoadingMoreEnabled(false).setRefreshProgressStyle(12).setLoadingMoreProgressStyle(25).setNeedAnimation(false).setOnItemClickListener(this);
        adapter = new BindSuperAdapter(this, adapterConfig, packageList);
        // Two-column grid; nested scrolling is off so the list scrolls with its parent.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycler.setHasFixedSize(true);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.addItemDecoration(new com.shuyu.bind.decoration.BindDecorationBuilder(adapter).setColor(getResources().getColor(R.color.piece)).setSpace(DensityUtil.dp2px(0)).setNeedGridRightLeftEdge(true).builder());
        mRecycler.setAdapter(adapter);
    }

    /**
     * Computes payAmount from packagePrice and the coupon, then passes it to updatePayAmount. Type
     * 1 leaves payAmount, the label and the total as they were; any type other than 1, 2 or 3, or
     * no coupon, pays the full price.
     */
    private void applyCoupon(CouponModel.DataBean data) {
        if (data != null) {
            if (data.getType() == 1) {
                //无需处理
            } else if (data.getType() == 2) {
                mSelectCouponTv.setText(data.getClasss_text() + data.getVoucher_amount() + "元");
                // Voucher: price 30 with a 50 voucher gives -20, which is raised to 0 below; price
                // 30 with a 10 voucher gives 20.0.
                payAmount = MathUtil.round(packagePrice - data.getVoucher_amount(), 2);
                if (payAmount < 0) {
                    payAmount = 0;
                }
                updatePayAmount(payAmount);
            } else if (data.getType() == 3) {
                mSelectCouponTv.setText(data.getClasss_text() + data.getDiscount_rate() + "折");
                // The rate is on a scale of 10: price 30 at rate 8 gives 30 * 8 / 10 = 24.0,
                // rounded to two decimals.
                payAmount = MathUtil.round(packagePrice * data.getDiscount_rate() / 10, 2);
                updatePayAmount(payAmount);
            } else {
                payAmount = packagePrice;
                updatePayAmount(payAmount);
            }
        } else {
            payAmount = packagePrice;
            updatePayAmount(payAmount);
        }
    }

    /**
     * On a negative payment or balance it shows a data error and returns, leaving the total text
     * and needRecharge unchanged. Otherwise a balance equal to the payment counts as enough.
     */
    private void updatePayAmount(double payment) {
        if (payment < 0) {
            ToastUtils.showDataError(getApplicationContext());
            return;
        }
        if (balance < 0) {
            ToastUtils.showDataError(getApplicationContext());
            return;
        }
        mTotalPriceTv.setText("￥" + payment);
        if (balance >= payment) {
            needRecharge = false;
            mPayImmediatelyTv.setText(getResources().getString(R.string.pay_immediately));
        } else {
            needRecharge = true;
            mPayImmediatelyTv.setText("余额不足\n去充值");
        }
    }

    private void initPassPopup() {
        // Integer division first: a 1080 px wide screen gives 1080 / 75 = 14, then 14 * 63 = 882
        // px.
        passwordPopup = new PopupBuilder(this).setContentView(R.layout.pop_paypassword).setWidth(ScreenUtil.getScreenWidth(this) / 75 * 63).setOutsideTouchable(false).setFocusable(true).setBackgroundAlpha(0.5f).build();
        // Lets the soft keyboard show over the popup and resize the window so the password field
        // stays visible.
        passwordPopup.getPopupWindow().setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        passwordPopup.getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        closePassIv = (ImageView) passwordPopup.findView(R.id.close_iv);
        passwordErrorTv = (TextView) passwordPopup.findView(R.id.password_error_tv);
        passwordInput = (PswInputView) passwordPopup.findView(R.id.password_pv);
        forgetPasswordTv = (TextView) passwordPopup.findView(R.id.forget_password_tv);
        closePassIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordPopup.isShowing()) {
                    passwordInput.clearInput();
                    // Clearing the stored password as well means a closed popup never leaves a
                    // stale password for the next submission.
                    refreshRequest.setPass(null);
                    KeyboardUtil.hideKeyboard(passwordInput, getApplicationContext());
                    passwordPopup.dismiss();
                }
            }
        });
        forgetPasswordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                args.putInt("extra:type", 3);
                openActivity(PasswordSetActivity.class, args);
            }
        });
        passwordInput.setInputCallBack(new PswInputView.InputCallBack() {
            @Override
            public void onInputFinish(String psw) {
                // Restores the continue button, which the generic failure branch of submitRefresh
                // hides, before each submission.
                continuePayTv.setVisibility(View.VISIBLE);
                refreshRequest.setPass(psw);
                submitRefresh();
            }
        });
    }

    private void initFailPopup() {
        // E.g. 1080 px gives 1080 / 3 * 2 = 720 px.
        payFailPopup = new PopupBuilder(this).setContentView(R.layout.pop_payfail).setWidth((ScreenUtil.getScreenWidth(this) / 3) * 2).setOutsideTouchable(false).setFocusable(true).setBackgroundAlpha(0.5f).build();
        closeFailIv = (ImageView) payFailPopup.findView(R.id.close_iv);
        payFailTipTv = (TextView) payFailPopup.findView(R.id.pay_fail_tip_tv);
        continuePayTv = (TextView) payFailPopup.findView(R.id.continue_pay_tv);
        closeFailIv.setOnClickListener(new View.OnClickListener() {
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
                // Reopens the password popup with the same focus and keyboard steps as the pay
                // button, without the wrong-password text.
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

    private void initSuccessPopup() {
        // Outside touches are enabled here, so a tap outside dismisses early and follows the same
        // dismiss path as the timer.
        paySuccessPopup = new PopupBuilder(this).setContentView(R.layout.pop_paysuccess).setWidth((ScreenUtil.getScreenWidth(this) / 3) * 2).setOutsideTouchable(true).setFocusable(true).setBackgroundAlpha(0.5f).build();
        paySuccessTv = (TextView) paySuccessPopup.findView(R.id.pay_success_tv);
        successTipTv = (TextView) paySuccessPopup.findView(R.id.success_tip_tv);
        paySuccessTv.setText("刷新成功");
        successTipTv.setVisibility(View.GONE);
        // Every dismissal posts RefreshEb(1) and closes this screen, so success always ends here.
        paySuccessPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                EventBus.getDefault().post(new RefreshEb(1));
                finish();
            }
        });
    }

    private void loadCoupons() {
        // Asks for page 1 with type 1 and business 6, sent as a JSON body with no media type set.
        Map<String, String> map = new HashMap();
        map.put("type", "1");
        map.put("business", "6");
        map.put("page", "1");
        RequestBody body = RequestBody.create(null, new Gson().toJson(map));
        ApiClient.getApiService().getCoupons(body).enqueue(new ResultCallback<BaseCallModel<CouponModel>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<CouponModel>> response) {
                if (response != null) {
                    CouponModel coupons = response.body().data;
                    // With at least one coupon the first one is preselected; otherwise the label
                    // is greyed and coupon_id is set to 0.
                    if (coupons.getPage().getTotal() > 0) {
                        selectedCoupon = coupons.getData().get(0);
                        applyCoupon(selectedCoupon);
                        refreshRequest.setCoupon_id(selectedCoupon.getId());
                    } else {
                        mSelectCouponTv.setTextColor(getResources().getColor(R.color.lgray_txt));
                        mSelectCouponTv.setText("暂无优惠券");
                        refreshRequest.setCoupon_id(0);
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils.show(getApplicationContext(), message);
            }
        });
    }

    private void loadBalance() {
        ApiClient.getApiService().getWallet().enqueue(new ResultCallback<BaseCallModel<MyBalanceModel>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<MyBalanceModel>> response) {
                if (response != null) {
                    MyBalanceModel myBalance = response.body().data;
                    balance = myBalance.getBalance();
                    mBalanceTv.setText("钱包余额（" + balance + "元）");
                    // Pricing may have been computed against the initial zero balance; reapplying
                    // only when a recharge was flagged is enough, because a false flag with
                    // balance 0 means the payment was already 0.
                    if (needRecharge) {
                        applyCoupon(selectedCoupon);
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils.show(getApplicationContext(), message);
            }
        });
    }

    private void loadPackages() {
        ApiClient.getApiService().syncCarGroups().enqueue(new ResultCallback<BaseCallModel<List<PackageModel>>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<List<PackageModel>>> response) {
                if (response != null) {
                    List<PackageModel> data = response.body().data;
                    // An empty or missing list returns early, leaving the price, request id and
                    // grid unchanged.
                    if (data == null || data.size() <= 0) {
                        return;
                    }
                    // The first package is preselected and priced so the total is filled before
                    // any tap.
                    selectedPackage = data.get(0);
                    selectedPackage.setSelect(true);
                    packagePrice = selectedPackage.getPrice();
                    applyCoupon(selectedCoupon);
                    refreshRequest.setId(selectedPackage.getId());
                    if (adapter != null) {
                        // The field is replaced, not refilled, so onItemClick indexes the same
                        // list the adapter now shows.
                        packageList = data;
                        adapter.setListData(data);
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils.show(getApplicationContext(), message);
            }
        });
    }

    private void submitRefresh() {
        // Sends the request with the current car ids, package id, coupon id and password.
        ApiClient.getApiService().refreshCarSource(refreshRequest).enqueue(new ResultCallback<BaseCallModel>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel> response) {
                if (response != null) {
                    KeyboardUtil.hideKeyboard(passwordInput, getApplicationContext());
                    if (passwordPopup.isShowing()) {
                        passwordPopup.dismiss();
                    }
                    // The success popup closes itself after 2 seconds, which triggers its dismiss
                    // listener.
                    paySuccessPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
                    mParentLl.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            paySuccessPopup.dismiss();
                        }
                    }, 2000);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // Every failure clears the entered digits and the stored password, so a retry
                // needs a fresh entry.
                passwordInput.clearInput();
                refreshRequest.setPass(null);
                // Code 1000203 keeps the password popup open with the error text; code 0 moves to
                // the failure popup with continue available; any other code shows the failure
                // popup with continue hidden, leaving only close.
                if (code == 1000203) {
                    //密码错误
                    passwordErrorTv.setVisibility(View.VISIBLE);
                } else if (code == 0) {
                    //显示失败弹窗
                    KeyboardUtil.hideKeyboard(passwordInput, getApplicationContext());
                    if (passwordPopup.isShowing()) {
                        passwordPopup.dismiss();
                    }
                    payFailTipTv.setText(message);
                    payFailPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
                } else {
                    continuePayTv.setVisibility(View.GONE);
                    KeyboardUtil.hideKeyboard(passwordInput, getApplicationContext());
                    if (passwordPopup.isShowing()) {
                        passwordPopup.dismiss();
                    }
                    payFailTipTv.setText(message);
                    payFailPopup.showAtLocation(mParentLl, Gravity.CENTER_VERTICAL, 0, 0);
                }
            }
        });
    }

}
