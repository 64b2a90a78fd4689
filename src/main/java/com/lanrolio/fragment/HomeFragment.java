/*
 * Home screen with an advertising banner and a set of entry tiles. Each tile opens its activity
 * when the cached login flag is true and shows a centred login popup otherwise. The flag is read
 * in initView and re-read whenever a RefreshEb with code 10 arrives on the main thread. Banner
 * image URLs are fetched from the server in initData and drawn with Glide. All launches share one
 * extras Bundle, so keys put in for one launch are still present in later ones.
 */
package com.lanrolio.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lanrolio.R;
import com.lanrolio.activity.AddCarSourceActivity;
import com.lanrolio.activity.CarDirectoryActivity;
import com.lanrolio.activity.ContractInfoActivity;
import com.lanrolio.activity.ExposureTableActivity;
import com.lanrolio.activity.LoginActivity;
import com.lanrolio.activity.MaintenanceInquiryActivity;
import com.lanrolio.activity.MyCarSourceActivity;
import com.lanrolio.activity.MyClientActivity;
import com.lanrolio.activity.OneClickRefreshActivity;
import com.lanrolio.activity.OutboundInquiryActivity;
import com.lanrolio.activity.PeersSourceActivity;
import com.lanrolio.activity.RankActivity;
import com.lanrolio.activity.ThematicShareActivity;
import com.lanrolio.activity.VinInquiryActivity;
import com.lanrolio.activity.ViolateInquiryActivity;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.util.CacheStore;
import com.lanrolio.util.GlideApp;
import com.lanrolio.util.ScreenUtil;
import com.lanrolio.util.popup.PopupBuilder;
import com.lanrolio.widget.ScrollViewExtend;
import com.smz.baselibrary.activity.BaseFragment;

import retrofit2.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.parent_rl)
    RelativeLayout mParentRl;
    @BindView(R.id.banner)
    BGABanner mBGABanner;
    @BindView(R.id.home_sv)
    ScrollViewExtend mHomeSv;

    /**
     * Built once in initView and reused for every logged-out tap.
     */
    private PopupBuilder goLoginPopup;
    /**
     * Shared by every launch. For example, after the popup puts "extra:type" 1, a later
     * MyCarSourceActivity launch carries it along with "extra:flag".
     */
    private Bundle extras;
    private CacheStore cacheStore;
    /**
     * Cached copy of "cache:islogin"; it changes only in initView and on a code-10 event.
     */
    private boolean isLogin;

    @Override
    public void initTitle(View view) {

    }

    @Override
    public void initView() {
        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        extras = new Bundle();
        cacheStore = CacheStore.getInstance(getActivity(),"login");
        isLogin = cacheStore.getBoolean("cache:islogin",false);
        initPopup();
    }

    @Override
    public void initData() {
        loadBanners();
    }

    @Override
    public void initListener() {
        // The scroll position is received but nothing is done with it.
        mHomeSv.setOnScrollChangedListener(new ScrollViewExtend.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initContentView(View view) {

    }

    @OnClick
    @Override
    public void onClick(View view) {
        // Every tile follows the same gate: open the activity when logged in, otherwise show the
        // login popup. Ids without a case are ignored.
        switch (view.getId()){
            case R.id.mycar_source_ll:
                if(isLogin){//已经登录
                    // My car source, add car source and my client receive "extra:flag" 0; the
                    // other tiles rely only on what the shared bundle already holds.
                    extras.putInt("extra:flag",0);
                    openActivity(MyCarSourceActivity.class,extras);
                }else{
                    showLoginPopup();
                }
                break;
            case R.id.addcar_source_ll:
                if(isLogin){//已经登录
                    extras.putInt("extra:flag",0);
                    openActivity(AddCarSourceActivity.class,extras);
                }else{
                    showLoginPopup();
                }
                break;
            case R.id.contract_info_ll:
                if(isLogin){//已经登录
                    openActivity(ContractInfoActivity.class);
                }else{
                    showLoginPopup();
                }
                break;
            case R.id.my_client_ll:
                if(isLogin){//已经登录
                    extras.putInt("extra:flag",0);
                    openActivity(MyClientActivity.class,extras);
                }else{
                    showLoginPopup();
                }
                break;
            case R.id.rank_ll:
                if(isLogin){//已经登录
                    openActivity(RankActivity.class);
                }else{
                    showLoginPopup();
                }
                break;
            case R.id.exposure_table_ll:
                if(isLogin){//已经登录
                    openActivity(ExposureTableActivity.class);
                }else{
                    showLoginPopup();
                }
                break;
            case R.id.peers_source_ll:
                if(isLogin){//已经登录
                    openActivity(PeersSourceActivity.class);
                }else{
                    showLoginPopup();
                }
                break;
            case R.id.car_directory_ll:
                if(isLogin){//已经登录
                    openActivity(CarDirectoryActivity.class);
                }else{
                    showLoginPopup();
                }
                break;
            case R.id.vin_inquiry_ll:
                if(isLogin){//已经登录
                    openActivity(VinInquiryActivity.class);
                }else{
                    showLoginPopup();
                }
                break;
            case R.id.outbound_inquiry_ll:
                if(isLogin){//已经登录
                    openActivity(OutboundInquiryActivity.class);
                }else{
                    showLoginPopup();
                }
                break;
            case R.id.violate_inquiry_ll:
                if(isLogin){//已经登录
                    openActivity(ViolateInquiryActivity.class);
                }else{
                    showLoginPopup();
                }
                break;
            case R.id.maintenance_inquiry:
                if(isLogin){//已经登录
                    openActivity(MaintenanceInquiryActivity.class);
                }else{
                    showLoginPopup();
                }
                break;
            case R.id.thematic_share_ll:
                if(isLogin){//已经登录
                    openActivity(ThematicShareActivity.class);
                }else{
                    showLoginPopup();
                }
                break;
            case R.id.oneclick_refresh_ll:
                if(isLogin){//已经登录
                    openActivity(OneClickRefreshActivity.class);
                }else{
                    showLoginPopup();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView so the bus drops its reference to this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(RefreshEb refreshEb){
        // Only code 10 updates the login flag. The banner is not reloaded and no screen is opened.
        if(refreshEb.getRefresh()==10){
            isLogin=cacheStore.getBoolean("cache:islogin",false);
        }
    }

    private void initPopup() {
        // The width is the screen width times 54/75, with the division done first as an integer.
        // For example, 1080 px gives 1080/75 = 14, then 14 × 54 = 756 px. A touch outside
        // dismisses the popup, and the background is dimmed to half alpha.
        goLoginPopup = new PopupBuilder(getActivity())
                .setContentView(R.layout.pop_gologin)
                .setWidth(ScreenUtil.getScreenWidth(getActivity())/75*54)
                .setFocusable(false)
                .setOutsideTouchable(true)
                .setBackgroundAlpha(0.5f)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .build();
        // The close icon only dismisses the popup.
        goLoginPopup.findView(R.id.close_iv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goLoginPopup.dismiss();
                    }
                });
        goLoginPopup.findView(R.id.gologin_tv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the login screen with "extra:type" 1, then closes the popup.
                        extras.putInt("extra:type",1);
                        openActivity(LoginActivity.class,extras);
                        goLoginPopup.dismiss();
                    }
                });
    }

    /**
     * 显示登录视图
     */
    private void showLoginPopup(){
        // Centred over the root layout with no offset.
        goLoginPopup.showAtLocation(mParentRl, Gravity.CENTER, 0, 0);
    }

    /**
     * banner广告图
     */
    private void loadBanners(){
        // A failure is ignored, so the banner simply stays empty.
        ApiClient.getApiService().getBanners().enqueue(new ResultCallback<BaseCallModel<List<String>>>(){
            @Override
            public void onSuc(String info, Response<BaseCallModel<List<String>>> bodyResponse) {
                if(bodyResponse!=null){
                    List<String> advUrls=bodyResponse.body().data;
                    mBGABanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                            // Each page loads its image with the application context rather than
                            // this fragment.
                            GlideApp.with(MyApplication.getAppContext()).load(model).into(itemView);
                        }
                    });
                    // The null second argument gives the banner pages no caption text.
                    mBGABanner.setData(advUrls,null);
                }
            }

            @Override
            public void onFail(int failCode, String failInfo) {

            }
        });
    }
}
