/*
 * Shows eight dashboard counters fetched from the server, only while the login flag in the "login"
 * cache is true. Data loads once from initData and again whenever a RefreshEb with code 11 arrives
 * on the main thread; the login flag is re-read first. The fragment registers with EventBus in
 * initView and unregisters in onDestroy. initView also sizes a spacer view to the system status
 * bar height.
 */
package com.lanrolio.fragment;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.model.DataBoardModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.util.CacheStore;
import com.lanrolio.util.TitleBarBuilder;
import com.smz.baselibrary.activity.BaseFragment;
import com.smz.baselibrary.util.ToastUtils;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 数据看板
 */
public class DataBoardFragment extends BaseFragment {

    @BindView(R.id.statusbar_ve)
    View mStatusbarVe;
    @BindView(R.id.vehicles_total_tv)
    TextView mVehiclesTotalTv;
    @BindView(R.id.month_deal_tv)
    TextView mMonthDealTv;
    @BindView(R.id.day_share_tv)
    TextView mDayShareTv;
    @BindView(R.id.day_scan_tv)
    TextView mDayScanTv;
    @BindView(R.id.customers_total_tv)
    TextView mCustomersTotalTv;
    @BindView(R.id.month_turnover_tv)
    TextView mMonthTurnoverTv;
    @BindView(R.id.day_refresh_tv)
    TextView mDayRefreshTv;
    @BindView(R.id.day_business_tv)
    TextView mDayBusinessTv;

    /**
     * Opened on the "login" store and used both at start-up and on each refresh event to read
     * "cache:islogin".
     */
    private CacheStore cacheStore;
    private boolean isLogin;

    /**
     * Transparent title bar with white text and no back button.
     */
    @Override
    public void initTitle(View view) {
        new TitleBarBuilder(view)
                .setTitle(R.string.data_board)
                .setLeftVisible(false)
                .setBackgroundColor(Color.TRANSPARENT)
                .setTitleColor(Color.WHITE)
                .build();
    }

    @Override
    public void initView() {
        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        cacheStore=CacheStore.getInstance(getActivity(),"login");
        isLogin=cacheStore.getBoolean("cache:islogin",false);
        adjustStatusBar();
    }

    @Override
    public void initData() {
        // A logged-out user sees only the layout's default text; no request is sent.
        if(isLogin){
            loadBoardData();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_databoard;
    }

    @Override
    public void initContentView(View view) {

    }

    /**
     * 适配状态栏
     */
    private void adjustStatusBar() {
        // Looks up the platform's status_bar_height dimension. A result of 0 means none was found,
        // and the spacer keeps its layout height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            // The cast requires the spacer's parent to be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mStatusbarVe.getLayoutParams();
            lp.height = statusBarHeight;
            mStatusbarVe.setLayoutParams(lp);
        }
        // Below Lollipop the spacer is hidden entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mStatusbarVe.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only code 11 is handled; other refresh codes are ignored. The login flag is re-read so a
     * login or logout since start-up takes effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(RefreshEb refreshEb){
        if(refreshEb.getRefresh()==11){
            isLogin=cacheStore.getBoolean("cache:islogin",false);
            if(isLogin){//已经登录
                Logger.d("更新数据板",new Object[0]);
                loadBoardData();
            }
        }
    }

    /**
     * 加载数据板信息
     */
    private void loadBoardData(){
        // Each counter is turned into text by string concatenation; for example, a car count of 12
        // shows as "12".
        ApiClient.getApiService().getDataBoard().enqueue(new ResultCallback<BaseCallModel<DataBoardModel>>(){
            @Override
            public void onSuc(String info, Response<BaseCallModel<DataBoardModel>> bodyResponse) {
                if(bodyResponse!=null){
                    DataBoardModel data=bodyResponse.body().data;
                    mVehiclesTotalTv.setText(""+data.getCar());
                    mMonthDealTv.setText(""+data.getDeal());
                    mDayShareTv.setText(""+data.getShare());
                    mDayScanTv.setText(""+data.getViews());
                    mCustomersTotalTv.setText(""+data.getCustom());
                    mMonthTurnoverTv.setText(""+data.getPrice());
                    mDayRefreshTv.setText(""+data.getExtend());
                    mDayBusinessTv.setText(""+data.getOpportunity());
                }
            }

            @Override
            public void onFail(int failCode, String failInfo) {
                // On failure the old values stay and the server message is shown as a toast.
                ToastUtils.show(getActivity(),failInfo);
            }
        });
    }
}
