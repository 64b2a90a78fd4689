/*
 * Lists car dealers for one city area from the server, with optional keyword search,
 * pull-to-refresh and page-by-page loading in a RecyclerView. initData reads the cached city and
 * wires up the list and search box, then loadData sends the first request. Search, city change,
 * refresh and load-more all go through loadCarDirectory, sharing the page, keyword and cityCode
 * fields. Each caller sets loadMode before the request. In the shared callback that mode decides
 * whether the result replaces the list, replaces it and ends the refresh spinner, or is appended.
 * A status panel over the list shows a loading, no-data or reload-with-retry state.
 */
package com.lanrolio.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.holder.CarDirectoryHolder;
import com.lanrolio.model.CarDirectoryModel;
import com.lanrolio.model.CityModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.util.CacheStore;
import com.lanrolio.util.DensityUtil;
import com.lanrolio.util.KeyboardUtil;
import com.lanrolio.util.TitleBarBuilder;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.decoration.BindDecorationBuilder;
import com.shuyu.bind.listener.OnItemClickListener;
import com.shuyu.bind.listener.OnLoadingListener;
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

public class CarDirectoryActivity extends BaseActivity
        implements OnItemClickListener, OnLoadingListener {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;                //数据列表
    @BindView(R.id.select_city_tv)
    TextView mSelectCityTv;                //当前城市
    @BindView(R.id.searchs_cardealer_et)
    EditText mSearchsCardealerEt;
    @BindView(R.id.searchs_cardealer_ll)
    LinearLayout mSearchsCardealerLl;
    @BindView(R.id.status_icon_iv)
    ImageView mStatusIconIv;
    @BindView(R.id.status_tip_tv)
    TextView mStatusTipTv;
    @BindView(R.id.status_operate_tv)
    TextView mStatusOperateTv;
    @BindView(R.id.loadstatus_ll)
    LinearLayout mLoadstatusLl;

    private BindSuperAdapter adapter;         //绑定适配器
    private boolean hasMore;                 //分页判断
    /**
     * Opened on the "location" store in initData and read there for the last city name and code.
     */
    private CacheStore cache;
    private List dataList = new ArrayList<CarDirectoryModel.DataBean>();
    /**
     * Monitor held in modes 1 and 2 while the list is replaced or appended together with the
     * matching completion call on bindAdapter.
     */
    private final Object lock = new Object();
    private int page = 1;               //请求页码
    private int loadMode = 0;              //加载模式 0:最初数据加载  1:下拉刷新  2:上拉加载
    private String city;
    /**
     * Area code sent as "areacode" in every request; "0" when no city name is cached.
     */
    private String cityCode;
    /**
     * Search text sent with every request; null until the first search or city change, then the
     * trimmed box text or "".
     */
    private String keyword;
    /**
     * Set by the retry label and never cleared, so after one retry every later failure also shows
     * its reason as a toast.
     */
    private boolean isManualLoad;
    /**
     * Manager that owns the refresh and load-more indicators; adapter wraps it together with
     * dataList.
     */
    private com.shuyu.bind.BindSuperAdapterManager bindAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cardirectory;
    }

    @Override
    public void initView() {
        // The retry label's bottom margin is set to 0 before the status panel is first shown.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) mStatusOperateTv.getLayoutParams();
        linearLayoutParams.bottomMargin = 0;
        mStatusOperateTv.setLayoutParams(linearLayoutParams);
        (new TitleBarBuilder(this)).setTitle(R.string.car_directory).setLeftImage(R.mipmap.ic_left_back).build();
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);

        cache = CacheStore.getInstance(getApplicationContext(), "location");

        city = cache.getString("cache:city");
        cityCode = cache.getString("cache:city_code");
        if (!TextUtils.isEmpty(cityCode)) {
            // Integer division keeps the code at whole hundreds: "310115" / 100 * 100 gives
            // "310100". The cached code has to parse as an int here.
            cityCode = String.valueOf(Integer.valueOf(cityCode) / 100 * 100);
        }

        // With no cached city name the request covers area "0" and the label shows a placeholder;
        // a cached code without a name is overwritten as well.
        if (TextUtils.isEmpty(city)) {
            cityCode = "0";
            city = "城市";

        }
        mSelectCityTv.setText(city);

        initRecycler();
        mSearchsCardealerEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press shows the cursor and hides the hint overlay; returning false lets
                // the EditText still take focus and open the keyboard.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mSearchsCardealerEt.setCursorVisible(true);
                    mSearchsCardealerLl.setVisibility(View.GONE);
                }
                return false;
            }
        });
        mSearchsCardealerEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search starts over from page 1 in mode 0, so its result replaces the list
                // without touching the refresh or load-more indicators; returning true consumes
                // the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideKeyboard(mSearchsCardealerEt, getApplicationContext());
                    loadMode = 0;
                    page = 1;
                    keyword = mSearchsCardealerEt.getText().toString().trim();
                    loadCarDirectory(String.valueOf(page), keyword, cityCode);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void loadData() {
        // First request: page is 1, keyword is still null and cityCode is what initData derived.
        loadCarDirectory(String.valueOf(page), keyword, cityCode);
    }

    @Override
    @OnClick(value = {R.id.left_iv, R.id.select_city_tv, R.id.status_operate_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                KeyboardUtil.hideKeyboard(v, MyApplication.getAppContext());
                finish();
                break;
            case R.id.select_city_tv:
                // A CityModel posted on the EventBus while this activity is registered is handled
                // by getCityModelEB, which reloads for that city.
                openActivity(SelectCityActivity.class);
                break;
            case R.id.status_operate_tv:
                // Retry button: switches the status panel to its loading look, then reuses the
                // reload path in onRefresh().
                isManualLoad = true;
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_loading);
                mStatusTipTv.setText(getResources().getString(R.string.loading));
                mStatusOperateTv.setVisibility(View.INVISIBLE);
                onRefresh();
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadMode = 1;
        // The mode is set at once, but the page reset and request run on a later pass of the main
        // thread's queue, even with a delay of 0.
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadCarDirectory(String.valueOf(page), keyword, cityCode);
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        loadMode = 2;
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // page already points at the next page because every success increments it; once
                // hasMore is false no request is sent.
                if (hasMore) {
                    loadCarDirectory(String.valueOf(page), keyword, cityCode);
                }
            }
        }, 0);
    }

    @Override
    public void onItemClick(Context context, int pastVisibleItems) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so no city events reach this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCityModelEB(CityModel cityModel) {
        loadMode = 0;
        page = 1;
        city = cityModel.getName();
        keyword = "";
        mSearchsCardealerLl.setVisibility(View.VISIBLE);
        mSearchsCardealerEt.setCursorVisible(false);
        cityCode = String.valueOf(cityModel.getId());
        mSelectCityTv.setText(city);
        mSearchsCardealerEt.setText(keyword);
        loadCarDirectory(String.valueOf(page), keyword, cityCode);

    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void initListener() {

    }

    private void initRecycler() {
        //绑定适配器
        bindAdapter = new com.shuyu.bind.BindSuperAdapterManager();
        ((com.shuyu.bind.BindSuperAdapterManager) bindAdapter.bind(CarDirectoryModel.DataBean.class, R.layout.item_cardirectory, CarDirectoryHolder.class)
                .setPullRefreshEnabled(true)
                .setLoadingMoreEnabled(true)
                .setRefreshProgressStyle(12).setLoadingMoreProgressStyle(25).setNeedAnimation(false)
                .setOnItemClickListener((OnItemClickListener) this))
                .setLoadingListener((OnLoadingListener) this);
        adapter = new BindSuperAdapter(this, bindAdapter, dataList);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));  //创建布局管理
        //添加分隔线
        mRecycler.addItemDecoration(new BindDecorationBuilder(adapter).setColor(getResources().getColor(R.color.piece)).setSpace(DensityUtil.dp2px(10.0F)).setNeedGridRightLeftEdge(true).builder());
        mRecycler.setAdapter(adapter);                             //设置适配器
    }

    /**
     * 取车型库数据
     */
    private void loadCarDirectory(String pageStr, String keyword, String areaCode) {
        final Map<String, String> map = new HashMap<>();
        map.put("page", pageStr);
        map.put("keyword", keyword);
        map.put("areacode", areaCode);
        // The three parameters go out as one JSON object of strings, for example
        // {"page":"1","keyword":"","areacode":"0"}, with no media type set on the body.
        RequestBody body = RequestBody.create(null, new Gson().toJson(map));
        ApiClient.getApiService().getCarDealerList(body).enqueue(new ResultCallback<BaseCallModel<CarDirectoryModel>>() {
            @Override
            public void onSuc(String successCode, Response<BaseCallModel<CarDirectoryModel>> response) {
                if (response != null) {
                    CarDirectoryModel carDirectoryModel = response.body().data;

                    // hasMore is updated before the list changes, so onLoadMore() sees the latest value on
                    // its next call.
                    hasMore = carDirectoryModel.getPage().isHas_more();
                    // With rows, the status panel is hidden after 500 ms for a first load or
                    // refresh, while a load-more leaves it as it is; with a total of 0 the no-data
                    // state is shown with the retry label hidden.
                    if ((carDirectoryModel.getPage().getTotal()) > 0) {
                        if (loadMode < 2) {
                            mLoadstatusLl.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadstatusLl.setVisibility(View.GONE);
                                }
                            }, 500);
                        }

                    } else {
                        mLoadstatusLl.setVisibility(View.VISIBLE);
                        mStatusIconIv.setImageResource(R.mipmap.ic_nodata);
                        mStatusTipTv.setText(getResources().getString(R.string.nodata));
                        mStatusOperateTv.setVisibility(View.INVISIBLE);
                    }


                    // The page advances on every success, including an empty one: after page 1
                    // loads, the next load-more asks for "2".
                    page++;
                    // Mode 0 checks for a null adapter. Mode 1 also calls bindAdapter.refreshComplete(), and
                    // mode 2 passes the page to adapter.addListData and calls bindAdapter.loadMoreComplete().
                    if (loadMode == 0) {
                        dataList = carDirectoryModel.getData();
                        if (adapter != null) {
                            adapter.setListData(carDirectoryModel.getData());
                        }

                    } else if (loadMode == 1) {
                        synchronized (lock) {
                            dataList = carDirectoryModel.getData();
                            adapter.setListData(carDirectoryModel.getData());
                            bindAdapter.refreshComplete();
                        }

                    } else if (loadMode == 2) {
                        synchronized (lock) {
                            adapter.addListData(carDirectoryModel.getData());
                            bindAdapter.loadMoreComplete();
                        }

                    }
                    // When the server reports no further pages, the footer is switched to its
                    // no-more state.
                    if (!hasMore) {
                        bindAdapter.setNoMore(true);
                    }

                }
            }

            @Override
            public void onFail(int failCode, String failReason) {
                // A failure leaves page unchanged and shows the reload state with the retry label
                // visible. Only the spinner of the mode that started the request is stopped; mode
                // 0 has none.
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                mStatusTipTv.setText(getResources().getString(R.string.load_error));
                mStatusOperateTv.setVisibility(View.VISIBLE);
                if (loadMode == 1) {
                    bindAdapter.refreshComplete();
                } else if (loadMode == 2) {
                    bindAdapter.loadMoreComplete();
                }
                if (isManualLoad) {
                    ToastUtils.show(getApplicationContext(), failReason);
                }
            }
        });
    }
}
