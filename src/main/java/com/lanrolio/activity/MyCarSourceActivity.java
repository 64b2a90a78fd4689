/*
 * Shows the signed-in user's own car sources in a paged list with pull-to-refresh and load-more,
 * plus a side drawer of filters (brand, price range, shelf status) and three two-way sort toggles.
 * Filter and sort choices live in fields; fillParamsAndLoad copies them into the one shared
 * request, and loadCarSources sends it and applies the response according to loadType (replace,
 * refresh or append). Fresh loads reset page to 1 before sending, and each successful response
 * advances it. EventBus delivers the chosen brand, reload and close events between registration in
 * initView and unregistration in onDestroy, and flag decides whether tapping a row opens its
 * details or posts it back and closes.
 */
package com.lanrolio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.net.api.ApiService;
import com.lanrolio.holder.MyCarSourceHolder;
import com.lanrolio.model.BrandModel;
import com.lanrolio.model.MyCarSourceModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.ContractInfoEb;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.model.request.MyCarSourceRe;
import com.lanrolio.util.DensityUtil;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.widget.XRadioGroup;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.decoration.BindDecorationBuilder;
import com.shuyu.bind.listener.OnItemClickListener;
import com.shuyu.bind.listener.OnLoadingListener;
import com.smz.baselibrary.activity.BaseActivity;
import com.smz.baselibrary.util.ToastUtils;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the row click listener and the refresh/load-more listener of the list adapter; both
 * are wired in initRecycler.
 */
public class MyCarSourceActivity extends BaseActivity implements OnItemClickListener, OnLoadingListener {

    @BindView(R.id.filter_tv)
    TextView mFilterTv;
    @BindView(R.id.drawer)
    DrawerLayout mDrawer;
    @BindView(R.id.filter_ll)
    LinearLayout mFilterLl;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.brand_models_tv)
    TextView mBrandModelsTv;
    @BindView(R.id.price_xrg)
    XRadioGroup mPriceXrg;
    @BindView(R.id.min_price_et)
    EditText mMinPriceEt;
    @BindView(R.id.max_price_et)
    EditText mMaxPriceEt;
    @BindView(R.id.unlimit_rb)
    RadioButton mUnlimitRb;
    @BindView(R.id.status_xrg)
    XRadioGroup mStatusXrg;
    @BindView(R.id.unlimits_rb)
    RadioButton mUnlimitsRb;
    @BindView(R.id.load_status_ll)
    LinearLayout mLoadstatusLl;
    @BindView(R.id.status_icon_iv)
    ImageView mStatusIconIv;
    @BindView(R.id.status_tip_tv)
    TextView mStatusTipTv;
    @BindView(R.id.status_operate_tv)
    TextView mStatusOperateTv;
    @BindView(R.id.release_time_tv)
    TextView mReleaseTimeTv;
    @BindView(R.id.release_time_iv)
    ImageView mReleaseTimeIv;
    @BindView(R.id.on_time_tv)
    TextView mOnTimeTv;
    @BindView(R.id.on_time_iv)
    ImageView mOnTimeIv;
    @BindView(R.id.price_tv)
    TextView mPriceTv;
    @BindView(R.id.price_iv)
    ImageView mPriceIv;


    /**
     * Built over carSources in initRecycler; loadCarSources replaces or appends its data depending
     * on loadType.
     */
    private BindSuperAdapter adapter;
    private com.shuyu.bind.BindSuperAdapterManager bindAdapter;
    /**
     * Taken from each successful response's page info; it gates onLoadMore and sets the adapter's
     * no-more footer.
     */
    private boolean hasMore;
    /**
     * One bundle reused for every navigation and never cleared here, so keys such as extra:flag,
     * extra:status and extra:id build up across calls.
     */
    private Bundle extras;
    /**
     * Shared request mutated by fillParamsAndLoad, the reset button and getBrandModelEB; the brand
     * id is only ever written by the last two, so it persists across loads.
     */
    private MyCarSourceRe request;
    private int flag;   //0: 点击车源跳转到车源详情；1: 选择车源后返回
    /**
     * onItemClick indexes this list by adapter position; fresh loads and refreshes reassign it to
     * the response data.
     */
    private List carSources = new ArrayList();
    /**
     * Guards the refresh and load-more branches that swap or append adapter data.
     */
    private final Object lock = new Object();
    /**
     * Set only when the user taps retry, so onFail shows a toast for that load; cleared on success
     * or after the toast.
     */
    private boolean manualLoad;
    /**
     * True after a fresh load reports zero total and false after a failure; it decides whether the
     * status button opens the add flow or retries, and whether refreshEB shows the loading panel.
     */
    private boolean noData;

    /*
    Types
      0: 普通加载；
      1: 下拉刷新；
      2: 上拉加载更多
    */
    private int loadType = 0;

    /**
     * One-based page sent with the request; fresh loads set it to 1 and every success adds one, so
     * the next load-more asks for the following page.
     */
    private int page = 1;
    /**
     * Sort code: 1/2 release time, 3/4 on time, 5/6 price; the odd code pairs with the down arrow
     * and the even code with the up arrow.
     */
    private int sortOrder = 1;
    private String brandId;
    /**
     * Price bounds as strings; null means no bound, set either from a preset radio or from the
     * typed fields.
     */
    private String minPrice;
    private String maxPrice;
    private String minMile;
    private String maxMile;
    /**
     * "1" for upon_shelf_rb, "0" for under_shelf_rb, null for unlimits_rb.
     */
    private String shelfStatus;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mycar_source;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this)
                .setLeftImage(R.mipmap.ic_left_back)
                .setTitle(R.string.mycar_source)
                .build();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 (open details) when the extra is missing.
            flag = intent.getIntExtra("extra:flag", 0);
        }

        // Registered before the first load so brand and refresh events are received; paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        extras = new Bundle();
        request = new MyCarSourceRe();
        // Must run before any load, because loadCarSources writes into adapter and bindAdapter.
        initRecycler();

        mPriceXrg.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, int checkedId) {
                // Clearing the fields fires their text watchers, which set minPrice and maxPrice
                // to ""; the switch below runs afterwards, so the preset (or null for unlimited)
                // wins.
                mMinPriceEt.setText("");    //选择价格区间时一律将手动输入的价格区间重置
                mMaxPriceEt.setText("");
                mMinPriceEt.setCursorVisible(false);
                mMaxPriceEt.setCursorVisible(false);

                switch (checkedId) {
                    case R.id.unlimit_rb:
                        minPrice = null;
                        maxPrice = null;
                        break;
                    // Example: filter5_rb gives minPrice "3" and maxPrice "5", sent unchanged on
                    // the next load.
                    case R.id.filter3_rb:
                        minPrice = "0";
                        maxPrice = "3";
                        break;
                    case R.id.filter5_rb:
                        minPrice = "3";
                        maxPrice = "5";
                        break;
                    case R.id.filter10_rb:
                        minPrice = "5";
                        maxPrice = "10";
                        break;
                    case R.id.filter15_rb:
                        minPrice = "10";
                        maxPrice = "15";
                        break;
                    case R.id.filter20_rb:
                        minPrice = "15";
                        maxPrice = "20";
                        break;
                    case R.id.filter30_rb:
                        minPrice = "20";
                        maxPrice = "30";
                        break;
                    case R.id.filter50_rb:
                        minPrice = "30";
                        maxPrice = "50";
                        break;
                    case R.id.above_rb:
                        minPrice = "50";
                        // The open-ended preset uses a very large upper bound rather than null.
                        maxPrice = "100000000";
                        break;
                }
            }
        });

        mStatusXrg.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.unlimits_rb:
                        shelfStatus = null;
                        break;
                    case R.id.upon_shelf_rb:
                        shelfStatus = "1";
                        break;
                    case R.id.under_shelf_rb:
                        shelfStatus = "0";
                        break;
                }
            }
        });

        mMinPriceEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Cursors are hidden when a preset is picked or on reset, and shown again on
                // touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mMinPriceEt.setCursorVisible(true);    // 点击时显示光标
                }
                // Returning false leaves the event to the EditText, so focus and typing still
                // work.
                return false;
            }
        });

        mMaxPriceEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mMaxPriceEt.setCursorVisible(true);    // 点击时显示光标
                }
                return false;
            }
        });

        mMinPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typed text overrides any preset bound while the preset radio stays checked; an
                // emptied field yields "" rather than null.
                minPrice = mMinPriceEt.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mMaxPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same as the minimum field: each keystroke writes the trimmed text into maxPrice.
                maxPrice = mMaxPriceEt.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        /**
         *  加载车源
         */
        fillParamsAndLoad();
    }

    @Override
    @OnClick({R.id.filter_tv, R.id.on_time_ll, R.id.release_time_ll, R.id.price_ll, R.id.left_iv,
            R.id.reset_tv, R.id.confirm_tv, R.id.brand_models_tv, R.id.status_operate_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_tv:
                //打开右侧栏
                mFilterLl.setVisibility(View.VISIBLE);
                // The panel is made visible first so the drawer has something to open.
                mDrawer.openDrawer(mFilterLl);
                break;
            case R.id.left_iv:
                finish();
                break;

            case R.id.on_time_ll:
                resetFilterColors();
                mOnTimeTv.setTextColor(getResources().getColor(R.color.green));
                // Tapping the active sort flips direction, otherwise it starts at the odd code:
                // from 3 a tap gives 4 (up arrow), another gives 3; from 1 or 5 a tap gives 3.
                if (sortOrder == 3 || sortOrder == 4) {
                    if (sortOrder == 3) {
                        sortOrder = 4;
                        mOnTimeIv.setImageResource(R.mipmap.ic_filter_up);
                    } else {
                        sortOrder = 3;
                        mOnTimeIv.setImageResource(R.mipmap.ic_filter_down);
                    }
                } else {
                    sortOrder = 3;
                    mOnTimeIv.setImageResource(R.mipmap.ic_filter_down);
                }
                // resetFilterColors set loadType 0 and page 1, but onRefresh then sets loadType 1,
                // so the response replaces the list and ends the refresh indicator.
                onRefresh();
                break;

            case R.id.release_time_ll:
                resetFilterColors();
                mReleaseTimeTv.setTextColor(getResources().getColor(R.color.green));
                if (sortOrder == 1 || sortOrder == 2) {
                    if (sortOrder == 1) {
                        sortOrder = 2;
                        mReleaseTimeIv.setImageResource(R.mipmap.ic_filter_up);
                    } else {
                        sortOrder = 1;
                        mReleaseTimeIv.setImageResource(R.mipmap.ic_filter_down);
                    }
                } else {
                    sortOrder = 1;
                    mReleaseTimeIv.setImageResource(R.mipmap.ic_filter_down);
                }
                onRefresh();
                break;
            case R.id.price_ll:
                resetFilterColors();
                mPriceTv.setTextColor(getResources().getColor(R.color.green));
                if (sortOrder == 5 || sortOrder == 6) {
                    if (sortOrder == 5) {
                        sortOrder = 6;
                        mPriceIv.setImageResource(R.mipmap.ic_filter_up);
                    } else {
                        sortOrder = 5;
                        mPriceIv.setImageResource(R.mipmap.ic_filter_down);
                    }
                } else {
                    sortOrder = 5;
                    mPriceIv.setImageResource(R.mipmap.ic_filter_down);
                }
                onRefresh();
                break;
            // Applies the drawer's filters: closes it, returns the sort to release time code 1
            // with all arrows at their default icons, and reloads page 1.
            case R.id.confirm_tv:
                mDrawer.closeDrawers();
                mFilterLl.setVisibility(View.GONE);
                resetFilterColors();
                sortOrder = 1;
                onRefresh();
                break;
            // Reset only clears the filters; nothing reloads until confirm is tapped.
            case R.id.reset_tv:
                /**
                 * 重置右侧栏
                 */
                mMinPriceEt.setText("");    //清空筛选数据
                mMaxPriceEt.setText("");
                mMinPriceEt.setCursorVisible(false);
                mMaxPriceEt.setCursorVisible(false);

                mBrandModelsTv.setText("");     //车型控件恢复默认提示文字
                mBrandModelsTv.setHint("请选择");
                // Cleared on the request directly because fillParamsAndLoad never copies a brand.
                request.setBrand_id(null);

                // Set after setText("") because the watchers had just set them to "".
                minPrice = null;
                maxPrice = null;
                shelfStatus = null;
                mUnlimitRb.setChecked(true);    //报价回到不限
                mUnlimitsRb.setChecked(true);   //上下架到不限
                break;
            case R.id.brand_models_tv:
                // The chosen brand comes back through getBrandModelEB.
                openActivity(SelectCarBrandActivity.class);
                break;
            case R.id.status_operate_tv:
                //刷新
                if (noData) {   //无车源，则跳转到添加车源流程
                    // Flag 1 is passed to the add flow when the list was empty.
                    extras.putInt("extra:flag", 1);
                    openActivity(AddCarSourceActivity.class, extras);
                } else {
                    // Retry path: manualLoad makes a failure show a toast, and loadType 0 with
                    // page 1 lets a successful response hide the panel after 500 ms.
                    manualLoad = true;
                    mLoadstatusLl.setVisibility(View.VISIBLE);
                    mStatusIconIv.setImageResource(R.mipmap.ic_loading);
                    mStatusTipTv.setText(getResources().getString(R.string.loading));
                    mStatusOperateTv.setVisibility(View.INVISIBLE);
                    loadType = 0;
                    page = 1;
                    fillParamsAndLoad();
                }
                break;
        }
    }

    @Override
    public void onItemClick(Context context, int position) {
        // Position indexes carSources, so that list must match what the adapter shows.
        MyCarSourceModel.DataBean bean = (MyCarSourceModel.DataBean) carSources.get(position);
        if (flag == 0) {
            //跳转到车源详情
            extras.putInt("extra:status", bean.getSold_status());
            extras.putInt("extra:id", bean.getId());
            openActivity(MyCarSourceDetailActivity.class, extras);
        } else if (flag == 1) { //带上车源信息返回
            // Picker mode: sends 1, the id, title and register date, then closes so the caller
            // receives it.
            EventBus.getDefault().post(new ContractInfoEb(1, bean.getId(), bean.getTitle(), bean.getRegister_date()));
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // loadType is set at once, while the page reset and load run from a posted task queued on
        // the view's thread after the current work.
        loadType = 1;
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                fillParamsAndLoad();
            }
        }, 0L);
    }

    @Override
    public void onLoadMore() {
        loadType = 2;
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without more pages nothing is requested.
                if (hasMore) {
                    fillParamsAndLoad();
                }
            }
        }, 0L);
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /***************
     * eventbus 事件
     ***************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEB(RefreshEb eb) {
        // Code 1 reloads page 1 with the request as it stands, since fillParamsAndLoad is not
        // called; the loading panel appears only over an empty state.
        if (eb.getRefresh() == 1) {
            if (noData) {
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_loading);
                mStatusTipTv.setText(getResources().getString(R.string.loading));
                mStatusOperateTv.setVisibility(View.INVISIBLE);
            }
            loadType = 0;
            page = 1;
            loadCarSources();
        }
    }

    /**
     * 接收选择车品牌后的EventBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBrandModelEB(BrandModel model) {
        // Null events are ignored; the brand id is stored as a string on the request and used by
        // the next load.
        if (model != null) {
            mBrandModelsTv.setText(model.getName());
            request.setBrand_id(String.valueOf(model.getId()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEB(RefreshEb eb) {
        // Every RefreshEb reaches both refreshEB and this method; only code 6 closes the screen.
        if (eb.getRefresh() == 6) {
            finish();
        }
    }

    /**
     * 初始化车源列表
     */
    private void initRecycler() {
        // Binds each DataBean row to the item layout and holder, turns on pull-to-refresh and
        // load-more, and routes clicks and loading to this activity.
        bindAdapter = new com.shuyu.bind.BindSuperAdapterManager();
        ((com.shuyu.bind.BindSuperAdapterManager) bindAdapter.bind(MyCarSourceModel.DataBean.class, R.layout.item_mycar_source, MyCarSourceHolder.class)
                .setPullRefreshEnabled(true)
                .setLoadingMoreEnabled(true)
                .setRefreshProgressStyle(12)
                .setLoadingMoreProgressStyle(25)
                .setNeedAnimation(false)
                .setOnItemClickListener((OnItemClickListener) this))
                .setLoadingListener((OnLoadingListener) this);

        adapter = new BindSuperAdapter(this, bindAdapter, carSources);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 0.5 dp divider between rows.
        mRecycler.addItemDecoration(new BindDecorationBuilder(adapter)
                .setColor(getResources().getColor(R.color.divider))
                .setSpace(DensityUtil.dp2px(0.5f))
                .builder());
        mRecycler.setAdapter(adapter);
    }

    private void fillParamsAndLoad() {
        // Copies every filter and sort field into the request; null values are passed through as
        // they are.
        request.setPage(String.valueOf(page));
        request.setMin_price(minPrice);
        request.setMax_price(maxPrice);
        request.setMin_mile(minMile);
        request.setMax_mile(maxMile);
        request.setOrder(String.valueOf(sortOrder));
        request.setStatus(shelfStatus);
        Logger.d("page: " + page + "; brand_id: " + brandId + "; min_price: " + minPrice + "; max_price: "
                + maxPrice + "; order: " + sortOrder + "; status: " + shelfStatus);

        loadCarSources();
    }

    private void loadCarSources() {
        final ApiService apiClient = ApiClient.getApiService();
        // Sends asynchronously; the callback below decides how the result is applied from loadType
        // at the time it arrives.
        apiClient.getMyCarSources(request)
                .enqueue(new ResultCallback<BaseCallModel<MyCarSourceModel>>() {
                    @Override
                    public void onSuc(String msg, Response<BaseCallModel<MyCarSourceModel>> response) {
                        // Clearing manualLoad on success stops a later failure from toasting.
                        manualLoad = false;
                        if (response != null) {
                            MyCarSourceModel dataBean = response.body().data;
                            hasMore = dataBean.getPage().isHas_more();
                            // Incremented on every success, for example page 1 becomes 2, so the
                            // next load-more requests page 2.
                            page++;

                            if (loadType == 0) {
                                // A nonzero total hides the status panel after 500 ms; zero shows
                                // the empty state with an add button and sets noData.
                                if (dataBean.getPage().getTotal() > 0) {
                                    mLoadstatusLl.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mLoadstatusLl.setVisibility(View.GONE);
                                        }
                                    }, 500);
                                } else {
                                    noData = true;
                                    mLoadstatusLl.setVisibility(View.VISIBLE);
                                    mStatusIconIv.setImageResource(R.mipmap.ic_nocarsource);
                                    mStatusTipTv.setText(getResources().getString(R.string.nocarsource));
                                    mStatusOperateTv.setVisibility(View.VISIBLE);
                                    mStatusOperateTv.setText("添加车源");
                                }

                                // Normal load: the list and adapter both take the new page as the
                                // whole data.
                                carSources = dataBean.getData();
                                if (adapter != null) {
                                    adapter.setListData(dataBean.getData());
                                }
                            } else if (loadType == 1) {
                                // Refresh: replaces the data and ends the pull-to-refresh
                                // indicator.
                                synchronized (lock) {
                                    carSources = dataBean.getData();
                                    adapter.setListData(dataBean.getData());
                                    bindAdapter.refreshComplete();
                                }
                            } else if (loadType == 2) {
                                synchronized (lock) {
                                    // Load more: appends the page and ends the load-more
                                    // indicator.
                                    adapter.addListData(dataBean.getData());
                                    bindAdapter.loadMoreComplete();
                                }
                            }

                            // The no-more footer follows hasMore from this response.
                            if (!hasMore) {
                                bindAdapter.setNoMore(true);
                            } else {
                                bindAdapter.setNoMore(false);
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Failure shows the reload panel; noData false makes the status button
                        // retry instead of opening the add flow.
                        noData = false;
                        mLoadstatusLl.setVisibility(View.VISIBLE);
                        mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                        mStatusTipTv.setText(getResources().getString(R.string.load_error));
                        mStatusOperateTv.setVisibility(View.VISIBLE);
                        // Ends whichever indicator this load started so the list does not keep
                        // spinning.
                        if (loadType == 1) {
                            bindAdapter.refreshComplete();
                        } else if (loadType == 2) {
                            bindAdapter.loadMoreComplete();
                        }
                        // Only a retry tapped by the user shows the server message as a toast.
                        if (manualLoad) {
                            ToastUtils.show(getApplicationContext(), msg);
                            manualLoad = false;
                        }
                    }
                });
    }

    /**
     * 恢复默认排序的UI，并重置加载类型和页码
     */
    private void resetFilterColors() {
        // Also resets loadType and page, so each sort change or confirm starts again from page 1.
        loadType = 0;   //普通加载
        page = 1;   //从第一页加载

        mReleaseTimeTv.setTextColor(getResources().getColor(R.color.gray_txt));
        mReleaseTimeIv.setImageResource(R.mipmap.ic_filter_default);

        mOnTimeTv.setTextColor(getResources().getColor(R.color.gray_txt));
        mOnTimeIv.setImageResource(R.mipmap.ic_filter_default);

        mPriceTv.setTextColor(getResources().getColor(R.color.gray_txt));
        mPriceIv.setImageResource(R.mipmap.ic_filter_default);
    }
}
