/*
 * Runs the main screen: four fragment tabs in a FragmentTabHost, plus popups driven by server
 * replies. initData registers for EventBus, reads the login flag from the "login" CacheStore,
 * builds the update popup before checkVersion can fill it, builds the tabs and starts a one-shot
 * location fix that is saved to a "location" CacheStore. loadData sends the JPush registration id,
 * caches user info and fetches sign-in status. Tab switches and RefreshEb events re-read the login
 * flag and answer with RefreshEb codes 10 to 13 or a login screen. The signInRequested flag links
 * a tap on the sign-in popup to the next status reply, which then shows the success popup.
 */
package com.lanrolio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.orhanobut.logger.Logger;
import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.fragment.DataBoardFragment;
import com.lanrolio.fragment.HomeFragment;
import com.lanrolio.fragment.MineFragment;
import com.lanrolio.fragment.MsgFragment;
import com.lanrolio.model.LoginModel;
import com.lanrolio.model.SignIn;
import com.lanrolio.model.SignInModel;
import com.lanrolio.model.TabModel;
import com.lanrolio.model.UserInfoModel;
import com.lanrolio.model.VersionInfoModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.util.popup.PopupBuilder;
import com.lanrolio.util.ScreenUtil;
import com.lanrolio.util.CacheStore;
import com.lanrolio.util.DateUtil;
import com.lanrolio.widget.FragmentTabHost;
import com.lanrolio.widget.GiftPackageDialog;
import com.smz.baselibrary.util.StatusBarUtil;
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

public class MainActivity extends BaseActivity  {


    /**
     * Root layout bound by MainActivity_ViewBinding; every popup here is anchored to it when
     * shown.
     */
    @BindView(R.id.parent_ll)
    LinearLayout          mParentLl;
    /**
     * Set in setupTabs; createTabIndicator dereferences it, so indicators can only be built after
     * setupTabs has assigned it.
     */
    private LayoutInflater        inflater;
    private FragmentTabHost       tabHost;
    private List<TabModel>        tabs;
    /**
     * One Bundle reused for every LoginActivity launch, so "extra:type" is simply overwritten by
     * the latest tab switch.
     */
    private Bundle                extras;
    /**
     * Local copy of "cache:islogin", re-read from loginCache before each decision because another
     * screen may have changed it.
     */
    private boolean               loggedIn;
    private CacheStore            loginCache;
    /**
     * Set when the user taps "sign in now" and cleared once the success popup is shown, so a
     * status reply that merely reports "already signed" shows nothing.
     */
    private boolean               signInRequested     = false;
    /**
     * Both sign-in popups are rebuilt on every show, so these fields always point at the most
     * recently built instance.
     */
    private PopupBuilder          signInPopup;
    private PopupBuilder          signInSuccessPopup;
    private PopupBuilder          updatePopup;
    private ImageView             updateCloseIv;
    private TextView              updateContentTv;
    /**
     * Set to null once a fix has been saved or the activity is destroyed, which is why onDestroy
     * checks for null first.
     */
    public   AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * Created with the activity, so it posts to the main thread; used to delay the sign-in status
     * reload.
     */
    private Handler handler = new Handler();


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        // Must pair with the unregister in onDestroy, otherwise events would still reach a
        // destroyed activity.
        EventBus.getDefault().register(this);
        extras = new Bundle();
        loginCache = CacheStore.getInstance(this, "login");
        loggedIn = loginCache.getBoolean("cache:islogin", false);
        tabs = new ArrayList<>();
        // Has to run before checkVersion: the version callback writes to updateContentTv and
        // updateCloseIv, which would still be null otherwise.
        setupUpdatePopup();
        checkVersion();
        // Creates tabHost, which loginCallBackEB dereferences when it switches back to the first
        // tab.
        setupTabs();
        startLocation();
    }

    @Override
    public void loadData() {
        // Three independent asynchronous requests; none waits for another, and each handles its
        // own reply.
        uploadRegistrationId();
        loadUserInfo();
        loadSignInStatus();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setColor(this, 0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the location client only if the listener has not already done so after a
        // successful fix.
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * Receives a LoginModel on the main thread. With a gift, the gift dialog is shown first and
     * sign-in status is loaded only once it is dismissed, so the sign-in popup cannot appear
     * underneath it; without a gift the status is loaded after 1000 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRegisterPackageEB(final LoginModel model) {
        if (model.isHas_gift()) {
            final GiftPackageDialog dialog = new GiftPackageDialog(this);
            dialog.show();
            // Width is 280/375 of the screen width, e.g. 1080 px wide gives 1080*280/375 = 806 px
            // after integer division.
            dialog.getContentView().getLayoutParams().width =
                    ScreenUtil.getScreenWidth(this) * 280 / 375;
            dialog.setData(model);
            final Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // With CENTER gravity this x shifts the dialog from the centre by 5/375 of the screen
            // width, 14 px on a 1080 px screen.
            params.x = ScreenUtil.getScreenWidth(getApplicationContext()) * 5 / 375;
            window.setAttributes(params);
            dialog.setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new GiftPackageDialog.GiftDismissListener() {
                @Override
                public void onDismissed() {
                    loadSignInStatus();
                }
            });
        } else {
            // The 1000 ms delay runs on the main-thread handler, so loadSignInStatus is started
            // from the UI thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadSignInStatus();
                }
            },1000);
        }
    }

    public FragmentTabHost getTabHost() {
        return tabHost;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginCallBackEB(RefreshEb eb) {
        loggedIn = loginCache.getBoolean("cache:islogin", false);
        if (eb.getRefresh() == 100) {
            if (loggedIn) {
                EventBus.getDefault().post(new RefreshEb(10));
            }
        } else if (eb.getRefresh() == 110) {
            if (loggedIn) {
                EventBus.getDefault().post(new RefreshEb(11));
            } else {
                tabHost.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Index 0 is the home tab because setupTabs adds the tabs in list order.
                        tabHost.setCurrentTab(0);
                    }
                }, 100);
            }
        } else if (eb.getRefresh() == 120) {
            if (loggedIn) {
                EventBus.getDefault().post(new RefreshEb(12));
            } else {
                tabHost.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabHost.setCurrentTab(0);
                    }
                }, 100);
            }
        }
    }

    private void setupTabs() {
        inflater = LayoutInflater.from(this);
        // The host must be found by android.R.id.tabhost, and its fragments are placed into
        // R.id.flayout_content.
        tabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
        tabHost.setup(this, this.getSupportFragmentManager(), R.id.flayout_content);
        TabModel home = new TabModel(HomeFragment.class, R.string.bench, R.drawable.tab_home);
        TabModel dataBoard = new TabModel(DataBoardFragment.class, R.string.data_board,
                R.drawable.tab_databoard);
        TabModel msg = new TabModel(MsgFragment.class, R.string.news, R.drawable.tab_message);
        TabModel mine = new TabModel(MineFragment.class, R.string.mine, R.drawable.tab_mine);
        tabs.add(home);
        tabs.add(dataBoard);
        tabs.add(msg);
        tabs.add(mine);
        // Tab order is the list order: index 0 home, 1 data board, 2 messages, 3 mine.
        for (TabModel td : tabs) {
            // The tab id is the resolved title string, and onTabChanged compares against these
            // literal texts, so the branches only match while R.string.bench, data_board, news and
            // mine resolve to "工作台", "数据板", "消息" and "我的".
            TabHost.TabSpec spec = tabHost.newTabSpec(getString(td.getTitle()));
            spec.setIndicator(createTabIndicator(td));
            tabHost.addTab(spec, td.getFragment(), null);
        }
        tabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        // Selecting the first tab before the listener is attached means this initial selection
        // posts no RefreshEb.
        tabHost.setCurrentTab(0);
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // The home and mine tabs refresh whether or not the user is logged in. The data
                // board and message tabs refresh only when logged in, and otherwise open
                // LoginActivity with "extra:type" 2 or 3.
                loggedIn = loginCache.getBoolean("cache:islogin", false);
                if (tabId.equals("工作台")) {
                    EventBus.getDefault().post(new RefreshEb(10));
                } else if (tabId.equals("数据板")) {
                    if (loggedIn) {
                        EventBus.getDefault().post(new RefreshEb(11));
                    } else {
                        extras.putInt("extra:type", 2);
                        openActivity(LoginActivity.class, extras);
                    }
                   } else if (tabId.equals("消息")) {
                     if (loggedIn) {
                        EventBus.getDefault().post(new RefreshEb(12));
                   } else {
                       extras.putInt("extra:type", 3);
                       openActivity(LoginActivity.class, extras);
                   }
                 } else if (tabId.equals("我的")) {
                    EventBus.getDefault().post(new RefreshEb(13));
                }
            }
        });
    }

    private View createTabIndicator(TabModel td) {
        // Inflated without a parent; the tab widget attaches it and supplies its layout params.
        View view = inflater.inflate(R.layout.tab_indicator, null);
        ImageView iconIv = view.findViewById(R.id.icon_iv);
        TextView titleTv = view.findViewById(R.id.indicator_tv);
        // The icon is applied as a background, not as the image source.
        iconIv.setBackgroundResource(td.getIcon());
        titleTv.setText(td.getTitle());
        return view;
    }

    private void setupUpdatePopup() {
        // Built once and reused; checkVersion later decides whether it can be closed and whether
        // to show it at all.
        updatePopup = new PopupBuilder(this)
                .setContentView(R.layout.pop_update)
                .setWidth(ScreenUtil.getScreenWidth(getApplicationContext()) * 280 / 375)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setBackgroundAlpha(0.5f)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .build();
        updateCloseIv = (ImageView) updatePopup.findView(R.id.close_iv);
        updateContentTv = (TextView) updatePopup.findView(R.id.content_tv);
        // Replaced by an equivalent listener in checkVersion whenever an update is shown.
        updateCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePopup.dismiss();
            }
        });
    }

    /**
     * Fills preexisting child slots of reward_ll and reward_name_ll by index, so the layout needs
     * at least as many children as the day's rewards. The reward list is
     * getReward().get(getNumber()); for number 3 that is the fourth list.
     */
    private void showSignInPopup(final SignInModel signModel) {
        View signinView = View.inflate(this, R.layout.pop_signin, null);
        final TextView daysTv = signinView.findViewById(R.id.days_tv);
        int day = signModel.getNumber();
        daysTv.setText(day + "");
        List<SignInModel.RewardBean> rewards =
                signModel.getReward().get(day);
        final LinearLayout rewardLl = signinView.findViewById(R.id.reward_ll);
        LinearLayout rewardNameLl = signinView.findViewById(R.id.reward_name_ll);
        for (int i = 0; i < rewards.size(); i++) {
            int type = rewards.get(i).getType();
            TextView rewardTv = (TextView) rewardLl.getChildAt(i);
            TextView rewardNameTv = (TextView) rewardNameLl.getChildAt(i);
            // Type 1 shows points, 2 a cash amount in yuan, 3 a coupon; any other type leaves that
            // slot as the layout defined it.
            if (type == 1) {
                rewardTv.setVisibility(View.VISIBLE);
                rewardNameTv.setVisibility(View.VISIBLE);
                rewardTv.setBackgroundResource(R.mipmap.bg_integral);
                rewardTv.setText(rewards.get(i).getIntegral() + "积分");
                rewardNameTv.setText("签到积分");
            } else if (type == 2) {
                rewardTv.setVisibility(View.VISIBLE);
                rewardNameTv.setVisibility(View.VISIBLE);
                rewardTv.setBackgroundResource(R.mipmap.bg_integral);
                rewardTv.setText(rewards.get(i).getAmount() + "元");
                rewardNameTv.setText("签到返现");
            } else if (type == 3) {
                rewardTv.setVisibility(View.VISIBLE);
                rewardNameTv.setVisibility(View.VISIBLE);
                rewardTv.setBackgroundResource(R.mipmap.bg_coupon);
                rewardTv.setText(rewards.get(i).getCoupon().getUnit_text());
                rewardNameTv.setText(rewards.get(i).getCoupon().getClasss_text() + "x" +
                        rewards.get(i).getCoupon().getNumber());
            }
        }
        // Not focusable, unlike the update popup; built fresh on each call from the view filled
        // above.
        signInPopup = new PopupBuilder(this)
                .setContentView(signinView)
                .setWidth(ScreenUtil.getScreenWidth(getApplicationContext()) * 280 / 375)
                .setFocusable(false)
                .setOutsideTouchable(true)
                .setBackgroundAlpha(0.5f)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .build();
        signInPopup.findView(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInPopup.dismiss();
            }
        });
        signInPopup.findView(R.id.signin_now_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the request so that the status reload triggered by a
                // successful signIn shows the success popup.
                signInRequested = true;
                signIn();
                signInPopup.dismiss();
            }
        });
    }

    /**
     * Appends one row per reward to integral_ll in reward order. Unlike the sign-in popup it reads
     * getReward().get(day - 1), so for number 3 it uses the third list, and number must be at
     * least 1.
     */
    private void showSignInSuccessPopup(final SignInModel signModel) {
        View view = View.inflate(this, R.layout.pop_signinsuccess, null);
        LinearLayout couponDiscountLl = view.findViewById(R.id.integral_ll);
        TextView signinDayTv = view.findViewById(R.id.signin_day_tv);
        signinDayTv.setText(signModel.getNumber() + "");
        int day = signModel.getNumber();
        List<SignInModel.RewardBean> rewards =
                signModel.getReward().get(day - 1);
        for (int i = 0; i < rewards.size(); i++) {
            if (rewards.get(i).getType() == 1) {
                //积分
                addIntegralRewardView(couponDiscountLl,rewards,i,1);
            } else if (rewards.get(i).getType() == 3) {
                //券
                addCouponRewardView(couponDiscountLl,rewards,i);
            } else if(rewards.get(i).getType() == 2){
                // Types 1 and 2 share one row builder; the last argument selects cash (2) or
                // points text.
                addIntegralRewardView(couponDiscountLl,rewards,i,2);
            }
        }
        signInSuccessPopup = new PopupBuilder(this)
                .setContentView(view)
                .setWidth(ScreenUtil.getScreenWidth(getApplicationContext()) * 280 / 375)
                .setFocusable(false)
                .setOutsideTouchable(true)
                .setBackgroundAlpha(0.5f)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .build();
        signInSuccessPopup.findView(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInSuccessPopup.dismiss();
            }
        });
        // Closes the popup and then opens the member points screen.
        signInSuccessPopup.findView(R.id.gosee_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInSuccessPopup.dismiss();
                openActivity(MemberIntegrationActivity.class);
            }
        });
    }

    /**
     * 添加优惠券Item
     * @param parentLayout   child Item的父容器
     * @param rewardList        奖励list
     * @param rewardIndex      索引
     */
    private void addCouponRewardView(LinearLayout parentLayout,List<SignInModel.RewardBean> rewardList, final int rewardIndex) {
        // Builds a vertical card: a horizontal top row holding a weighted title column (name and
        // expiry) and the amount, and below it an image that acts as the tap target.
        LinearLayout ll =  new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout couponRLL =  new LinearLayout(this);
        couponRLL.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout titleColumn =  new LinearLayout(this);
        titleColumn.setOrientation(LinearLayout.VERTICAL);
        couponRLL.setBackgroundResource(R.mipmap.bg_coupon_discount_up);
        //制造内容
        TextView titleTv = new TextView(this);
        // The "xN" count suffix is added only when the coupon number is above 1, so a single
        // coupon shows just its class text.
        if (rewardList.get(rewardIndex).getCoupon().getNumber() > 1) {
            titleTv.setText(rewardList.get(rewardIndex).getCoupon().getClasss_text()
                    + "x" + rewardList.get(rewardIndex).getCoupon().getNumber());
        } else {
            titleTv.setText(rewardList.get(rewardIndex).getCoupon().getClasss_text());
        }
        titleTv.setTextColor(getResources().getColor(R.color.black));
        TextView expireTv =  new TextView(this);
        expireTv.setTextColor(getResources().getColor(R.color.black));
        expireTv.setTextSize(11);
        // expired_time is in seconds; multiplying by 1000L makes the arithmetic long, so a value
        // such as 1,700,000,000 does not overflow int when converted to milliseconds.
        expireTv.setText("有效期至："+DateUtil.formatDate(
                rewardList.get(rewardIndex).getCoupon().getExpired_time() * 1000L));
        expireTv.setTextSize(11);
        // This colour and size override the values set a few lines earlier.
        expireTv.setTextColor(getResources().getColor(R.color.hint));
        TextView moneyTv = new TextView(this);
        moneyTv.setTextColor(getResources().getColor(R.color.lred));
        moneyTv.setText(rewardList.get(rewardIndex).getCoupon().getUnit_text());
        ImageView goImg = new ImageView(this);
        titleColumn.addView(titleTv);
        titleColumn.addView(expireTv);
        couponRLL.addView(titleColumn);
        couponRLL.addView(moneyTv);
        ll.addView(couponRLL);
        ll.addView(goImg);
        // Layout params are read only after addView, because a view created in code gets its
        // LinearLayout.LayoutParams from the parent when it is added.
        parentLayout.addView(ll);
        LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) ll.getLayoutParams();
        // Margins scale from a 375x667 reference: on a 1920 px tall screen 7*1920/667 = 20 px.
        p1.setMargins(0, 7*ScreenUtil.getScreenHeight(this)/667, 0, 0);
        LinearLayout.LayoutParams titleColumnLp =
                (LinearLayout.LayoutParams) titleColumn.getLayoutParams();
        LinearLayout.LayoutParams moneyLp =
                (LinearLayout.LayoutParams) moneyTv.getLayoutParams();
        moneyLp.setMargins(0, 20*ScreenUtil.getScreenHeight(this)/667,
                26*ScreenUtil.getScreenWidth(this)/375, 0);
        // Weight 1 lets the title column take the remaining width, pushing the amount to the right
        // edge.
        titleColumnLp.weight = 1;
        titleColumnLp.setMargins(20*ScreenUtil.getScreenWidth(this)/375, 13*ScreenUtil.getScreenHeight(this)/667, 0, 0);
        goImg.setBackgroundResource(R.mipmap.bg_coupon_discount_down);
        goImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Class 7 opens car-source publishing, 6 one-click refresh, 3 maintenance inquiry
                // and 2 outbound inquiry; any other class only closes the popup.
                int classType = rewardList.get(rewardIndex).getCoupon().getClasss();
                if (classType == 7) {
                    //发布车源
                    startActivity(new Intent(MainActivity.this, AddCarSourceActivity.class));
                } else if (classType == 6) {
                    //一键刷车
                    startActivity(new Intent(MainActivity.this, OneClickRefreshActivity.class));
                } else if (classType == 3) {
                    //运维询价
                    startActivity(new Intent(MainActivity.this, MaintenanceInquiryActivity.class));
                } else if (classType == 2) {
                    //出库询价
                    startActivity(new Intent(MainActivity.this, OutboundInquiryActivity.class));
                }
                signInSuccessPopup.dismiss();
            }
        });
    }

    /**
     * 添加签到积分或返现Item
     * @param parentLayout   child Item的父容器
     * @param rewardList        奖励list
     * @param position      索引
     */
    private void addIntegralRewardView(LinearLayout parentLayout,List<SignInModel.RewardBean> rewardList,
                                      final int position, int state) {
        // Builds one horizontal row: a label and a red value. state 2 shows the cash amount in
        // yuan; any other state shows points.
        LinearLayout ll =  new LinearLayout(this);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setBackgroundResource(R.mipmap.bg_coupon_integral);
        //制造内容
        TextView integralTv = new TextView(this);
        integralTv.setTextColor(getResources().getColor(R.color.black));
        integralTv.setTextSize(13);
        TextView valueTv = new TextView(this);
        valueTv.setTextColor(getResources().getColor(R.color.lred));
        valueTv.setTextSize(13);
        if (state == 2) {
            //签到返现
            integralTv.setText("签到返现");
            valueTv.setText(rewardList.get(position).getAmount() + "元");
        } else {
            //签到积分
            integralTv.setText("签到积分");
            valueTv.setText(rewardList.get(position).getIntegral() + "积分");
        }
        ll.addView(integralTv);
        ll.addView(valueTv);
        parentLayout.addView(ll);
        LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) ll.getLayoutParams();
        p1.setMargins(0, 7*ScreenUtil.getScreenHeight(this)/667, 0, 0);
        LinearLayout.LayoutParams integralLp =
                (LinearLayout.LayoutParams) integralTv.getLayoutParams();
        // Scaled from 375x667, e.g. the left margin on a 1080 px wide screen is 19*1080/375 = 54
        // px.
        integralLp.setMargins(19*ScreenUtil.getScreenWidth(this)/375,
                21*ScreenUtil.getScreenHeight(this)/667,
                110*ScreenUtil.getScreenWidth(this)/375,
                25*ScreenUtil.getScreenHeight(this)/667);
        // Re-applies the modified params so the new margins are used in the next layout pass.
        integralTv.setLayoutParams(integralLp);
        LinearLayout.LayoutParams valueLp =
                (LinearLayout.LayoutParams) valueTv.getLayoutParams();
        valueLp.setMargins(0*ScreenUtil.getScreenWidth(this)/375,
                21*ScreenUtil.getScreenHeight(this)/667,
                13*ScreenUtil.getScreenWidth(this)/375,
                25*ScreenUtil.getScreenHeight(this)/667);
        valueTv.setLayoutParams(valueLp);
    }
    /**
     * Requests a single high-accuracy fix through AMap. A successful result is written to the
     * "location" CacheStore, and the client is then destroyed and nulled.
     */
    private void startLocation(){
        //定位
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位参数
        locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 单次定位
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Error code 0 means success; other codes are only logged, and the client
                    // stays alive until onDestroy.
                    if (aMapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        String province = aMapLocation.getProvince();
                        String city = aMapLocation.getCity();
                        String cityCode = aMapLocation.getCityCode();
                        String adCode = aMapLocation.getAdCode();
                        double latitude = aMapLocation.getLatitude();
                        double longitude =aMapLocation.getLongitude();
                        Logger.d(city + "-" + cityCode + "-"
                                + adCode + "-" + latitude + "-" + longitude);
                        CacheStore cache = CacheStore.getInstance(getApplicationContext(),
                                "location");
                        cache.putString("cache:province", province, true);
                        cache.putString("cache:city", city, true);
                        cache.putString("cache:ad_code", cityCode, true);
                        cache.putString("cache:city_code",  adCode, true);
                        cache.putString("cache:latitude", latitude + "", true);
                        cache.putString("cache:longitude", longitude + "", true);
                        // Stopping and nulling here means onDestroy finds nothing left to release.
                        locationClient.stopLocation();
                        locationClient.onDestroy();
                        locationClient = null;
                    } else {
                        //定位失败
                        Logger.d("location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of finishing, so this activity and
        // its tabs stay alive; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkVersion() {
        // Shows the update popup only when the server's version_code is greater than the installed
        // one; equal or lower codes do nothing.
        ApiClient.getApiService().getLastVersion().enqueue(new ResultCallback<BaseCallModel<VersionInfoModel>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<VersionInfoModel>> response) {
                if (response != null) {
                    final VersionInfoModel versionInfo = response.body().data;
                    if (versionInfo.getVersion_code() > ScreenUtil.getVersionCode(MainActivity.this)) {
                        // In a Java literal "\\r" is the two-character text backslash-r, so
                        // escaped sequences in the description are removed, not carriage returns.
                        updateContentTv.setText(versionInfo.getDescription().replace("\\r", ""));
                        // is_force 1 removes the close button and makes the popup non-focusable
                        // and deaf to touches outside it. Any other value allows closing it.
                        if (versionInfo.getIs_force() == 1) {
                            updatePopup.setFocusAndOutsideEnable(false);
                            updateCloseIv.setVisibility(View.GONE);
                        } else {
                            updatePopup.setFocusAndOutsideEnable(true);
                            updateCloseIv.setVisibility(View.VISIBLE);
                        }
                        // Opens download_url with ACTION_VIEW, so a browser or any other handler
                        // for the URL performs the download.
                        updatePopup.findView(R.id.update_now_tv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                Uri uri = Uri.parse(versionInfo.getDownload_url());
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        });
                        updateCloseIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updatePopup.dismiss();
                            }
                        });
                        // Centred over the root layout; for a forced update the popup has no close
                        // button and does not respond to outside touches.
                        updatePopup.showAtLocation(mParentLl, Gravity.CENTER, 0, 0);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Any failure of the version request is shown to the user as a toast carrying the
                // server message.
                ToastUtils.show(getApplicationContext(), msg);
            }
        });
    }

    private void uploadRegistrationId() {
        // The body is the JSON {"reg_id": id}, built with Gson from a one-entry map.
        String registrationId = JPushInterface.getRegistrationID(this);
        Map<String, Object> map = new HashMap<>();
        map.put("reg_id", registrationId);
        Gson gson = new Gson();
        // A null media type means the body itself supplies no Content-Type.
        RequestBody body = RequestBody.create(null, gson.toJson(map));
        // Success and failure are both ignored; nothing is retried.
        ApiClient.getApiService().reportRegistrationId(body).enqueue(new ResultCallback<BaseCallModel>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel> response) {
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    private void loadUserInfo() {
        ApiClient.getApiService().getUserInfo().enqueue(new ResultCallback<BaseCallModel<UserInfoModel>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<UserInfoModel>> response) {
                if (response != null) {
                    UserInfoModel uim = response.body().data;
                    // Caches whether a payment password and a login password are set, plus the
                    // username, in the "login" store.
                    loginCache.putBoolean("cache:issetpaypass", uim.isSet_paypass(), true);
                    loginCache.putBoolean("cache:issetloginpass", uim.isSet_pass(), true);
                    loginCache.putString("cache:username", uim.getUsername());
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    private void signIn() {
        // On success the status is reloaded, and because signInRequested is already true the
        // success popup appears. A failure leaves the flag set, so a later reply that reports
        // signed-in will still show the success popup.
        ApiClient.getApiService().signIn().enqueue(new ResultCallback<BaseCallModel>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel> response) {
                loadSignInStatus();
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    private void loadSignInStatus() {
        // Acts only when switchX is 1. If the user is signed in, the success popup appears only
        // after a sign-in from this screen. If not, a sign-in popup is built and shown unless one
        // is already visible, so repeated calls from the gift dialog and the login event cannot
        // stack two.
        ApiClient.getApiService().getSignInOptions().enqueue(new ResultCallback<BaseCallModel<SignInModel>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<SignInModel>> response) {
                if (response != null) {
                    SignInModel signModel = response.body().data;
                    List<List<SignInModel.RewardBean>> list = signModel.getReward();
                    List<SignIn> signList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        signList.add(new SignIn(list,
                                signModel.getNumber()));
                    }
                    if (signModel.getSwitchX() == 1) {
                        if (signModel.isIs_sign()) {
                            //显示签到成功
                            if (signInRequested) {
                                showSignInSuccessPopup(signModel);
                                // Offset horizontally by 5/375 of the screen width, 14 px on a
                                // 1080 px screen, the same shift used for the sign-in popup.
                                signInSuccessPopup.showAtLocation(mParentLl, Gravity.CENTER,
                                        ScreenUtil.getScreenWidth(getApplicationContext())
                                                * 5 / 375, 0);
                                // Cleared after showing, so later status replies during this
                                // session do not repeat the success popup.
                                signInRequested = false;
                            }
                        } else {
                            //显示签到
                            if (signInPopup == null || !signInPopup.isShowing()) {
                                showSignInPopup(signModel);
                                signInPopup.showAtLocation(mParentLl, Gravity.CENTER,
                                        ScreenUtil.getScreenWidth(getApplicationContext())
                                                * 5 / 375, 0);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }



}
