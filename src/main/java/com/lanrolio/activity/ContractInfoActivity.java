/*
 * Lists contract records page by page, with pull-to-refresh, load-more and keyword search, and
 * opens a detail screen for a tapped row. The fields page, keyword and loadType describe the next
 * request. Each entry point (first load, retry, refresh, search, load-more, RefreshEb event) sets
 * them and then calls requestList, which sends page and keyword as JSON. requestSeq numbers each
 * request so that only the newest reply replaces the list data; an older reply only ends the
 * spinner of the type it was sent as. A status panel (mLoadstatusLl) covers the list while
 * loading, when there are no contracts and after a failure, and its button adds a contract or
 * retries depending on noContract.
 */
package com.lanrolio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanrolio.R;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.holder.ContractInfoHolder;
import com.lanrolio.model.ContractInfoModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.util.DensityUtil;
import com.lanrolio.util.KeyboardUtil;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.widget.ClearEditText;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.decoration.BindDecorationBuilder;
import com.shuyu.bind.listener.OnItemClickListener;
import com.shuyu.bind.listener.OnLoadingListener;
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

public class ContractInfoActivity extends BaseActivity implements OnItemClickListener, OnLoadingListener {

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
     * Starts false, so a failure of the first load only shows the reload panel. It becomes true
     * once the user taps retry, and later failures then also show the server message as a toast.
     */
    private boolean toastOnError;
    /**
     * Set true when an unfiltered first load reports a total of zero and set false by any failure.
     * It decides whether the status button opens the add screen or retries.
     */
    private boolean noContract;

    private View headerView;
    private ClearEditText searchEditText;
    private LinearLayout searchLayout;

    private BindSuperAdapter adapter;
    private com.shuyu.bind.BindSuperAdapterManager wrapperAdapter;
    /**
     * Holds ContractInfoModel.DataBean elements; onItemClick casts them by position. Replaced by
     * each first-load or refresh reply.
     */
    private List dataList = new ArrayList<>();

    /**
     * Lock taken around the refresh and load-more list updates in onSuc.
     */
    private final Object lock = new Object();

    /**
     * Page number for the next request. Every full reload resets it to 1, and each accepted reply
     * increments it, so load-more asks for the following page.
     */
    private int page = 1;
    /**
     * Copied from the last accepted reply; onLoadMore sends nothing while it is false.
     */
    private boolean hasMore;
    /**
     * Kept between calls so that load-more continues the current search instead of the full list.
     */
    private String keyword = "";

    private int loadType = 0;  //加载类型 0：初始加载  1：刷新  2：加载更多
    /**
     * Incremented for each request; a reply whose captured id differs from this value is treated
     * as stale.
     */
    private int requestSeq;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contractinfo;
    }

    @Override
    public void initView() {
        new TitleBarBuilder(this)
                .setTitle(R.string.contract_info)
                .setLeftImage(R.mipmap.ic_left_back)
                .build();

    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        initAdapter();
    }

    @Override
    public void loadData() {
        // The first request uses the initial values: page 1, empty keyword and loadType 0.
        requestList(String.valueOf(page), keyword);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onWidgetClick(View view) {

    }

    @OnClick({R.id.left_iv, R.id.status_operate_tv, R.id.add_data_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_data_tv:
                openActivity(AddContractInfoActivity.class);
                break;
            case R.id.left_iv:
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                KeyboardUtil.hideKeyboard(view, MyApplication.getAppContext());
                finish();
                break;
            case R.id.status_operate_tv:
                // After an empty result the button adds a contract. Otherwise it acts as retry: it
                // shows the loading state, turns on error toasts and reloads page 1 with no
                // keyword.
                if (noContract) {
                    openActivity(AddContractInfoActivity.class);
                } else {
                    toastOnError = true;
                    mLoadstatusLl.setVisibility(View.VISIBLE);
                    mStatusIconIv.setImageResource(R.mipmap.ic_loading);
                    mStatusTipTv.setText(getResources().getString(R.string.loading));
                    mStatusOperateTv.setVisibility(View.INVISIBLE);
                    loadType = 0;
                    page = 1;
                    keyword = "";
                    requestList(String.valueOf(page), "");
                }
                break;
        }
    }

    @Override
    public void onItemClick(Context context, int position) {
        ContractInfoModel.DataBean dataBean = (ContractInfoModel.DataBean) dataList.get(position);
        Bundle bundle = new Bundle();
        // The detail screen receives the record's data_id under the key "extra:id".
        bundle.putInt("extra:id", dataBean.getData_id());
        openActivity(ContractInfoDetailActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        loadType = 1;
        // A zero delay still defers the reset and request until the current main-thread message
        // finishes.
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                keyword = "";
                // Refresh clears the search text and shows the search layout again (touching the
                // field hides it), so it always reloads the unfiltered list.
                searchEditText.setText("");
                searchLayout.setVisibility(View.VISIBLE);
                requestList(String.valueOf(page), "");
            }
        }, 0);

    }

    @Override
    public void onLoadMore() {
        loadType = 2;
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the last accepted reply said there are no more pages, no request is sent.
                if (hasMore) {
                    requestList(String.valueOf(page), keyword);
                }
            }
        }, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEB(RefreshEb refreshEb) {
        // A refresh value of 1 reloads from page 1 like a first load. If the no-contract panel is
        // showing, it is switched to the loading state first.
        if (refreshEb.getRefresh() == 1) {
            if (noContract) {
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_loading);
                mStatusTipTv.setText(getResources().getString(R.string.loading));
                mStatusOperateTv.setVisibility(View.INVISIBLE);
            }
            loadType = 0;
            page = 1;
            keyword = "";
            searchEditText.setText("");
            searchLayout.setVisibility(View.VISIBLE);
            requestList(String.valueOf(page), "");
        }
    }

    private void initAdapter() {
        // The header is inflated without a parent and holds the search box. The adapter places it
        // above the rows.
        headerView = LayoutInflater.from(this).inflate(R.layout.head_contractinfo, null);
        initSearchViews(headerView);
        wrapperAdapter = new com.shuyu.bind.BindSuperAdapterManager();
        // Binds DataBean rows to the item layout and ContractInfoHolder, and routes
        // pull-to-refresh, load-more and row clicks back to this activity.
        wrapperAdapter.bind(ContractInfoModel.DataBean.class, R.layout.item_contractinfo, ContractInfoHolder.class)
                .setPullRefreshEnabled(true)
                .setLoadingMoreEnabled(true)
                .addHeaderView(headerView)
                .setRefreshProgressStyle(12)
                .setLoadingMoreProgressStyle(25)
                .setNeedAnimation(false)
                .setOnItemClickListener((OnItemClickListener) this)
                .setLoadingListener((OnLoadingListener) this);
        adapter = new BindSuperAdapter(this, wrapperAdapter, dataList);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Draws a 0.5 dp divider between rows in the piece color.
        mRecycler.addItemDecoration(new BindDecorationBuilder(adapter).setColor(getResources().getColor(R.color.piece)).setSpace(DensityUtil.dp2px(0.5f)).setNeedGridRightLeftEdge(false).builder());
        mRecycler.setAdapter(adapter);
    }

    /**
     * Stops the spinner belonging to a request type. Type 0, the first load, has no spinner, so
     * nothing happens for it.
     */
    private void finishLoading(int type) {
        if (type == 1) {
            wrapperAdapter.refreshComplete();
        } else if (type == 2) {
            wrapperAdapter.loadMoreComplete();
        }
    }

    private void initSearchViews(View view) {
        searchLayout = (LinearLayout) view.findViewById(R.id.searchs_cardealer_ll);
        searchEditText = (ClearEditText) view.findViewById(R.id.searchs_cardealer_et);
        searchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Touching the field hides the search layout. Returning false lets the edit
                    // text still handle the touch for focus and the keyboard.
                    case KeyEvent.ACTION_DOWN:
                        searchLayout.setVisibility(View.GONE);
                        break;
                }
                return false;
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key restarts at page 1 with the trimmed text. A blank entry trims to
                // "" and reloads the full list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 如果是搜索键
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    loadType = 0;
                    page = 1;
                    keyword = searchEditText.getText().toString().trim();
                    requestList(String.valueOf(page), keyword);

                    return true;
                }
                return false;
            }
        });
    }

    private void requestList(String page, String keyword) {
        Map map = new HashMap<>();
        map.put("page", page);
        map.put("keyword", keyword);
        // Both values go as strings, for example page "1" and keyword "", serialized by Gson with
        // no media type set.
        RequestBody body = RequestBody.create(null, new Gson().toJson(map));
        // The load type and a fresh sequence id are captured at send time, so the callback can
        // tell which request it answers.
        final int requestType = loadType;
        final int requestId = ++requestSeq;
        // Taken from the parameter, so a search that yields no rows shows an empty list instead of
        // the no-contract panel.
        final boolean searching = keyword.length() > 0;
        ApiClient.getApiService().getContractInfoList(body).enqueue(new ResultCallback<BaseCallModel<ContractInfoModel>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<ContractInfoModel>> response) {
                // For example, a search sends request 3 while refresh request 2 is still pending.
                // The reply to 2 only stops the refresh spinner, and the list is left for the
                // reply to 3.
                if (requestId != requestSeq) {
                    finishLoading(requestType);
                    return;
                }
                if (response != null) {
                    ContractInfoModel data = response.body().data;
                    hasMore = data.getPage().isHas_more();
                    // Advances the shared page, for example from 1 to 2 after the first page
                    // arrives, so the next load-more asks for page 2.
                    ContractInfoActivity.this.page++;
                    // This branch reads the loadType field as it stands when the reply arrives.
                    if (loadType == 0) {
                        // If there are results or a search is active, the panel is hidden after
                        // 500 ms. Otherwise the no-contract panel with an "add contract" button is
                        // shown.
                        if (data.getPage().getTotal() > 0 || searching) {
                            mLoadstatusLl.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadstatusLl.setVisibility(View.GONE);
                                }
                            }, 500);
                        } else {
                            noContract = true;
                            mLoadstatusLl.setVisibility(View.VISIBLE);
                            mStatusIconIv.setImageResource(R.mipmap.ic_nocontractinfo);
                            mStatusTipTv.setText(getResources().getString(R.string.nocontractinfo));
                            mStatusOperateTv.setVisibility(View.VISIBLE);
                            mStatusOperateTv.setText("添加合同");
                        }
                        // A first load replaces the list with this page's rows.
                        dataList = data.getData();
                        if (adapter != null)
                            adapter.setListData(data.getData());
                    } else if (loadType == 1) {
                        // A refresh replaces the list and stops the pull-to-refresh spinner.
                        synchronized (lock) {
                            dataList = data.getData();
                            adapter.setListData(data.getData());
                            wrapperAdapter.refreshComplete();
                        }
                    } else if (loadType == 2) {
                        // Load-more appends the page to the adapter and stops the footer spinner.
                        synchronized (lock) {
                            adapter.addListData(data.getData());
                            wrapperAdapter.loadMoreComplete();
                        }
                    }

                    // The no-more flag follows hasMore, so the footer can show the end of the
                    // list.
                    if (!hasMore) {
                        wrapperAdapter.setNoMore(true);
                    } else {
                        wrapperAdapter.setNoMore(false);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // On failure, the spinner for this request's type stops and the reload panel
                // appears. noContract becomes false so the status button retries.
                finishLoading(requestType);
                noContract = false;
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                mStatusTipTv.setText(getResources().getString(R.string.load_error));
                mStatusOperateTv.setVisibility(View.VISIBLE);
                if (toastOnError) ToastUtils.show(getApplicationContext(), msg);
            }
        });
    }
}
