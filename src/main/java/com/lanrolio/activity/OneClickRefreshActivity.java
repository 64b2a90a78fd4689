/*
 * Shows refresh statistics and a paged, selectable list of the user's car sources, and hands the
 * selected cars on to the refresh-package screen. loadData() starts two independent requests:
 * loadStats() fills the summary text views, and loadPage() fetches one page filtered by status.
 * The checkbox, pull-to-refresh, load-more, retry button and event-bus handlers all set page and
 * loadMode and then call loadPage(). Its callback reads loadMode to decide whether to replace or
 * append list data and which adapter completion call to make, then advances page. The
 * mLoadstatusLl overlay shows the loading, empty and error states, and its button either opens the
 * add-car-source screen or retries.
 */
package com.lanrolio.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.holder.OneClickReFreshHolder;
import com.lanrolio.model.MapModel;
import com.lanrolio.model.MyCarSourceModel;
import com.lanrolio.model.OneClickRefreshDatasModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.util.DensityUtil;
import com.lanrolio.util.TitleBarBuilder;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.decoration.BindDecorationBuilder;
import com.shuyu.bind.listener.OnItemClickListener;
import com.shuyu.bind.listener.OnLoadingListener;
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

/**
 * 一键刷新
 */
public class OneClickRefreshActivity extends BaseActivity implements OnItemClickListener, OnLoadingListener {
    @BindView(R.id.statusbar_ve)
    View mStatusbarVe;
    @BindView(R.id.exposure_tv)
    TextView mExposureTv;
    @BindView(R.id.exposure_title_tv)
    TextView mExposureTitleTv;
    @BindView(R.id.refresh_total_tv)
    TextView mRefreshTotalTv;
    @BindView(R.id.scan_total_tv)
    TextView mScanTotalTv;
    @BindView(R.id.day_refresh_tv)
    TextView mDayRefreshTv;
    @BindView(R.id.day_norefresh_tv)
    TextView mDayNorefreshTv;
    @BindView(R.id.refresh_cb)
    CheckBox mRefreshCb;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.status_icon_iv)
    ImageView mStatusIconIv;
    @BindView(R.id.status_tip_tv)
    TextView mStatusTipTv;
    @BindView(R.id.status_operate_tv)
    TextView mStatusOperateTv;
    @BindView(R.id.loadstatus_ll)
    LinearLayout mLoadstatusLl;
    /**
     * One Bundle is reused for every openActivity() call, so a key put for one launch (such as
     * "extra:tag") is still present in later launches.
     */
    private Bundle extras;

    /**
     * onItemClick() looks up row models here by position.
     */
    private List carSources = new ArrayList();
    /**
     * superAdapter displays carSources; bindHelper carries the pull and load-more settings and
     * receives refreshComplete(), loadMoreComplete() and setNoMore() after each response.
     */
    private BindSuperAdapter superAdapter;
    private com.shuyu.bind.BindSuperAdapterManager bindHelper;

    /**
     * Taken from the last page response. onLoadMore() only requests another page while this is true.
     */
    private boolean hasMore;
    // 列表同步锁
    private final Object dataLock = new Object();
    // 当前请求页
    private int page = 1;
    // 0表示默认加载，1表示刷新（等同于第一页），2表示加载更多
    private int loadMode = 0;
    // 0表示用户取消，1表示用户选中
    private int status = 0;

    // 需要跳转到刷新套餐的车辆
    private Map<Integer, MyCarSourceModel.DataBean> selectedCars;

    /**
     * Set only by the retry button; once true it stays true, so every later page failure also
     * shows the server message as a long toast.
     */
    private boolean manualLoad;
    /**
     * Set true when a page reports a total of 0 and false on failure; it decides whether the
     * overlay button adds a car source or retries, and whether refreshEB() first shows the loading
     * overlay.
     */
    private boolean noCarSource;

    @Override
    public int getLayoutId() {
        return R.layout.activity_oneclickrefresh;
    }

    @Override
    public void initView() {
        // The operate button's bottom margin is forced to 0 in code, overriding whatever the
        // layout sets.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStatusOperateTv.getLayoutParams();
        layoutParams.bottomMargin = 0;
        mStatusOperateTv.setLayoutParams(layoutParams);
        // Title bar with a back image, no divider and background colour 0 (fully transparent).
        new TitleBarBuilder(this)
                .setLeftImage(R.mipmap.ic_wleft_back)
                .setDividerVisible(false)
                .setBackgroundColor(0)
                .build();
        initStatusBar();
    }

    @Override
    public void initData() {
        extras = new Bundle();
        // Registration here is paired with unregister() in onDestroy(); RefreshEb events posted
        // before this point are not delivered.
        EventBus.getDefault().register(this);
        initRecycler();
        selectedCars = new HashMap<>();
    }

    @Override
    public void loadData() {
        // Both requests run in parallel; on first load page is 1, status is 0 and loadMode is 0,
        // so the response replaces the list without touching the pull indicator.
        loadStats();
        loadPage(String.valueOf(page), String.valueOf(status));
    }

    @Override
    public void initListener() {
        mRefreshCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches reset to default mode and page 1; only status differs (1 when
                // checked, 0 when not).
                if (isChecked) {
                    loadMode = 0;
                    page = 1;
                    status = 1;
                } else {
                    loadMode = 0;
                    page = 1;
                    status = 0;
                }
                // selectedCars is keyed by row position, so the old keys would point at different
                // cars once the new list replaces the rows.
                selectedCars.clear();
                loadPage(String.valueOf(page), String.valueOf(status));
            }
        });
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setColor(this, 0, 0);
    }

    @OnClick({R.id.left_iv, R.id.go_refresh_package_tv, R.id.status_operate_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.go_refresh_package_tv:
                // The selection is wrapped in a MapModel and passed as a Serializable under
                // "extra:collection" together with "extra:tag" = 1; an empty selection shows a
                // toast and opens nothing.
                MapModel model = new MapModel();
                model.setSelectMap(selectedCars);
                if (selectedCars != null && selectedCars.size() > 0) {
                    extras.putInt("extra:tag", 1);
                    extras.putSerializable("extra:collection", model);
                    openActivity(RefreshPackageActivity.class, extras);
                } else {
                    ToastUtils.show(getApplicationContext(), "请选择车辆");
                }
                break;
            case R.id.status_operate_tv:
                // In the empty state the button opens AddCarSourceActivity with "extra:flag" = 1.
                if (noCarSource) {
                    extras.putInt("extra:flag", 1);
                    openActivity(AddCarSourceActivity.class, extras);
                } else {
                    // Otherwise it is a retry: the overlay switches to its loading look, the
                    // button is hidden, and page 1 is reloaded through onRefresh().
                    manualLoad = true;
                    mLoadstatusLl.setVisibility(View.VISIBLE);
                    mStatusIconIv.setImageResource(R.mipmap.ic_loading);
                    mStatusTipTv.setText(getResources().getString(R.string.loading));
                    mStatusOperateTv.setVisibility(View.INVISIBLE);

                    onRefresh();
                }
                break;
        }
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    public void onItemClick(Context ct, int index) {
        // Toggles the row model's select flag and mirrors it in selectedCars; tapping row 3 twice
        // adds key 3, then removes it. The model is read from the carSources field, so it refers
        // to the list last stored there.
        MyCarSourceModel.DataBean model = (MyCarSourceModel.DataBean) carSources.get(index);
        if (model.isSelect()) {
            model.setSelect(false);
            selectedCars.remove(index);
        } else {
            model.setSelect(true);
            selectedCars.put(index, model);
        }
        superAdapter.notifychange();
    }

    @Override
    public void onRefresh() {
        // loadMode is set at once, while the page reset and the request are posted to the
        // RecyclerView's queue with no delay, so they run after the current handler returns.
        loadMode = 1;
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadPage(String.valueOf(page), String.valueOf(status));
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        // Uses page as the last success left it (2 after page 1); when hasMore is false no request
        // is sent.
        loadMode = 2;
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasMore) {
                    loadPage(String.valueOf(page), String.valueOf(status));
                }
            }
        }, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy(), matching the register() in initData().
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEB(RefreshEb eb){
        // Value 1 clears the selection and reloads page 1; if the empty state was showing, the
        // overlay first switches to loading and its add button is hidden.
        if(eb.getRefresh() == 1){
            if(noCarSource){
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_loading);
                mStatusTipTv.setText(getResources().getString(R.string.loading));
                mStatusOperateTv.setVisibility(View.INVISIBLE);
            }

            selectedCars.clear();
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEB(RefreshEb eb){
        // EventBus delivers each RefreshEb to both subscriber methods; this one closes the screen
        // only for value 6.
        if(eb.getRefresh() == 6){
           finish();
        }
    }

    private void initStatusBar() {
        // Below Lollipop the spacer view is hidden; otherwise it is sized to the system
        // "status_bar_height" dimen, looked up by name, and keeps its layout height if that id is
        // not found (0).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mStatusbarVe.setVisibility(View.GONE);
        } else {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                int height = getResources().getDimensionPixelSize(resourceId);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStatusbarVe.getLayoutParams();
                layoutParams.height = height;
                mStatusbarVe.setLayoutParams(layoutParams);
            }
        }
    }

    private void initRecycler() {
        // Binds MyCarSourceModel.DataBean rows to the item layout and OneClickReFreshHolder; this
        // activity is both the row-click and the refresh/load-more listener.
        bindHelper = new com.shuyu.bind.BindSuperAdapterManager();
        ((com.shuyu.bind.BindSuperAdapterManager) bindHelper.bind(MyCarSourceModel.DataBean.class, R.layout.item_oneclickrefresh, OneClickReFreshHolder.class)
                .setPullRefreshEnabled(true)
                .setLoadingMoreEnabled(true)
                .setRefreshProgressStyle(12)
                .setLoadingMoreProgressStyle(25)
                .setNeedAnimation(false)
                .setOnItemClickListener((OnItemClickListener) this))
                .setLoadingListener((OnLoadingListener) this);
        // The adapter starts on the initial empty carSources list; responses later hand it new
        // lists through setListData() or addListData().
        superAdapter = new BindSuperAdapter(this, bindHelper, carSources);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(new BindDecorationBuilder(superAdapter).setColor(getResources().getColor(R.color.divider)).setSpace(DensityUtil.dp2px(0.5f)).setNeedGridRightLeftEdge(true).builder());
        mRecycler.setAdapter(superAdapter);
    }

    private void loadStats() {
        // On success, six fields of the statistics model are copied into the text views, the
        // numeric ones turned into strings by concatenating with ""; on failure the server message
        // is toasted.
        ApiClient.getApiService().getRefreshCount().enqueue(new ResultCallback<BaseCallModel<OneClickRefreshDatasModel>>() {
            @Override
            public void onSuc(String code, Response<BaseCallModel<OneClickRefreshDatasModel>> response) {
                if (response != null) {
                    OneClickRefreshDatasModel datas = response.body().data;
                    mExposureTv.setText("" + datas.getEv());
                    mExposureTitleTv.setText(datas.getEv_title());
                    mRefreshTotalTv.setText("" + datas.getExtend());
                    mScanTotalTv.setText("" + datas.getViews());
                    mDayRefreshTv.setText("" + datas.getRefreshed());
                    mDayNorefreshTv.setText("" + datas.getNo_refresh());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.show(getApplicationContext(), msg);
            }
        });
    }

    private void loadPage(String page, String status) {
        // Parameters go as a JSON object with string values, e.g. {"page":"2","status":"1"}, built
        // by Gson and sent with a null media type.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("status", status);
        RequestBody body = RequestBody.create(null, new Gson().toJson(params));
        ApiClient.getApiService().getRefreshCarSources(body).enqueue(new ResultCallback<BaseCallModel<MyCarSourceModel>>() {
            @Override
            public void onSuc(String code, Response<BaseCallModel<MyCarSourceModel>> response) {
                if (response != null && response != null) {
                    // This local carSources shadows the field, so the field is written below
                    // through OneClickRefreshActivity.this.
                    MyCarSourceModel carSources = response.body().data;
                    // hasMore drives both onLoadMore() and the setNoMore() call at the end of this
                    // handler.
                    hasMore = carSources.getPage().isHas_more();

                    if (carSources.getPage().getTotal() > 0) {
                        // For default loads and refreshes the overlay is hidden after 500 ms; when
                        // appending, the overlay is left as it is.
                        if(loadMode < 2){
                            mLoadstatusLl.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadstatusLl.setVisibility(View.GONE);
                                }
                            }, 500);
                        }
                    } else {
                        // 无车源
                        noCarSource = true;
                        mLoadstatusLl.setVisibility(View.VISIBLE);
                        mStatusIconIv.setImageResource(R.mipmap.ic_nocarsource);
                        mStatusTipTv.setText(getResources().getString(R.string.nocarsource));
                        mStatusOperateTv.setVisibility(View.VISIBLE);
                        mStatusOperateTv.setText("添加车源");
                    }

                    // page advances on every success, e.g. after page 1 loads it becomes 2, ready
                    // for onLoadMore().
                    OneClickRefreshActivity.this.page = OneClickRefreshActivity.this.page + 1;
                    // Modes 0 and 1 replace both the field and the adapter data, and mode 1 also
                    // ends the pull indicator; mode 2 appends to the adapter and ends the
                    // load-more indicator.
                    if (loadMode == 0) {
                        OneClickRefreshActivity.this.carSources = carSources.getData();
                        if (superAdapter != null) {
                            superAdapter.setListData(carSources.getData());
                        }
                    } else if (loadMode == 1) {
                        synchronized (dataLock) {
                            OneClickRefreshActivity.this.carSources = carSources.getData();
                            superAdapter.setListData(carSources.getData());
                            bindHelper.refreshComplete();
                        }
                    } else if (loadMode == 2) {
                        synchronized (dataLock) {
                            superAdapter.addListData(carSources.getData());
                            bindHelper.loadMoreComplete();
                        }
                    }

                    // The no-more footer follows hasMore after every successful page.
                    if (!hasMore) {
                        bindHelper.setNoMore(true);
                    } else {
                        bindHelper.setNoMore(false);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // 界面错误处理
                if (loadMode == 1) {
                    // Stops whichever indicator matches the current mode; mode 0 has none to stop.
                    bindHelper.refreshComplete();
                } else if (loadMode == 2) {
                    bindHelper.loadMoreComplete();
                }
                // Clearing noCarSource makes the overlay button retry rather than open the
                // add-car-source screen.
                noCarSource = false;
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                mStatusTipTv.setText(getResources().getString(R.string.load_error));
                mStatusOperateTv.setVisibility(View.VISIBLE);
                if(manualLoad){
                    ToastUtils.showLong(getApplicationContext(), msg);
                }
            }
        });
    }

}
