/*
 * Shows a paged list of past inquiry records from the API service, with pull-to-refresh and
 * load-more driven by the bound adapter manager. initView builds the shared request object and the
 * recycler, then initData loads the first page. onRefresh and onLoadMore set loadMode and post
 * loadHistory. Its callback uses loadMode, page and hasMore to decide whether the list is replaced
 * or extended and what the status panel shows. Tapping a row writes that record's id into request
 * and opens its detail, a long press deletes it and reloads, and the title-bar right text offers
 * to clear every record after confirmation.
 */
package com.lanrolio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.holder.HistoryInquiryHolder;
import com.lanrolio.model.HistoryInquiryModel;
import com.lanrolio.model.OutboundInquiryResultModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.model.request.ToolsInquiryRe;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.util.dialog.DialogBuilder;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.listener.OnItemClickListener;
import com.shuyu.bind.listener.OnItemLongClickListener;
import com.shuyu.bind.listener.OnLoadingListener;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the three list listener interfaces so that initRecycler can register this activity
 * itself for item clicks, long clicks and refresh/load-more events.
 */
public class OutboundHistoryInquiryActivity extends BaseActivity implements OnItemClickListener, OnItemLongClickListener, OnLoadingListener {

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
     * Reassigned on initial load and refresh. The lookups in onItemClick() and onItemLongClick() index into whichever list
     * was last assigned here.
     */
    private List data = new ArrayList();
    /**
     * Built over the initial empty data list; after that, loadHistory changes its contents through
     * setListData (replace) and addListData (append).
     */
    private BindSuperAdapter adapter;
    /**
     * Held while loadHistory swaps or appends list data and tells recyclerBuilder the refresh or
     * load-more has finished, so those two steps are done together.
     */
    private final Object lock = new Object();

    /**
     * 1-based. It goes up after every successful load, so after a refresh it already points at
     * page 2 for onLoadMore().
     */
    private int page = 1;
    //0 初始加载 1下拉刷新 2上拉加载
    private int loadMode = 0;
    /**
     * Set to true only by the retry button; once true, a failed load with no rows shown also
     * raises a long toast.
     */
    private boolean loading;
    /**
     * Taken from the last response. While false, onLoadMore() fetches nothing.
     */
    private boolean hasMore;

    /**
     * Carries the pull-to-refresh and load-more state; loadHistory ends each gesture on it with
     * refreshComplete or loadMoreComplete and calls setNoMore once no pages remain.
     */
    private com.shuyu.bind.BindSuperAdapterManager recyclerBuilder;
    /**
     * One request object serves both detail lookup and delete; its id is overwritten on each tap
     * or long press before the call is sent.
     */
    private ToolsInquiryRe request;
    /**
     * Index of the last tapped or long-pressed row, read later inside the deleteRecord callback.
     */
    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_universal;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this)
                .setLeftImage(R.mipmap.ic_left_back)
                .setTitle(R.string.history_inquiry)
                .setRightText(R.string.clear)
                .setRightTextColor(getResources().getColor(R.color.green))
                .build();
    }

    @Override
    public void initView() {
        request = new ToolsInquiryRe();

        initRecycler();
    }

    @Override
    public void initData() {
        loadHistory();
    }

    @Override
    public void initListener() {

    }

    /**
     * The binding class routes clicks on these three ids here; the id decides between going back,
     * confirming a clear-all, and retrying a failed load.
     */
    @OnClick({R.id.left_iv, R.id.right_tv, R.id.status_operate_tv})
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.left_iv) {
            finish();

        } else if (i == R.id.right_tv) {
            showClearConfirm();

        } else if (i == R.id.status_operate_tv) {
            // Retry first turns the panel into its loading state and hides the retry button so it
            // can't be pressed again while the reload runs.
            loading = true;
            mLoadstatusLl.setVisibility(View.VISIBLE);
            mStatusIconIv.setImageResource(R.mipmap.ic_loading);
            mStatusTipTv.setText(getResources().getString(R.string.loading));
            mStatusOperateTv.setVisibility(View.INVISIBLE);

            onRefresh();
        }
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void onItemClick(Context context, int position) {
        this.position = position;
        // The cast relies on initRecycler binding only HistoryInquiryModel.DataBean rows.
        HistoryInquiryModel.DataBean dataBean = (HistoryInquiryModel.DataBean) data.get(position);
        request.setId(String.valueOf(dataBean.getId()));
        queryDetail();
    }

    @Override
    public boolean onItemLongClick(Context context, int position) {
        this.position = position;
        HistoryInquiryModel.DataBean dataBean = (HistoryInquiryModel.DataBean) data.get(position);
        request.setId(String.valueOf(dataBean.getId()));
        deleteRecord();
        // Reports the long press as handled once the delete request has been sent.
        return true;
    }

    @Override
    public void onRefresh() {
        // loadMode is set at once, but page is reset inside the posted runnable, so the load
        // starts from page 1 after the current event has finished.
        loadMode = 1;
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadHistory();
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        loadMode = 2;
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the last response said there are no more pages, the posted runnable sends
                // no request.
                if (hasMore) {
                    loadHistory();
                }
            }
        }, 0);
    }

    private void showClearConfirm() {
        // Only the positive button leads to clearAll; the negative button has no listener.
        new DialogBuilder.Builder(this)
                .setTitle("")
                .setCancelable(true)
                .setMessage("是否清空查询记录？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearAll();
                    }
                }, R.color.lgray_txt)
                .setNegativeButton("取消", null)
                .show();
    }

    private void initRecycler() {
        // Binds HistoryInquiryModel.DataBean rows to the item layout and HistoryInquiryHolder,
        // turns on pull-refresh and load-more, and registers this activity for every callback; the
        // casts give each chained call back the manager type.
        recyclerBuilder = new com.shuyu.bind.BindSuperAdapterManager();
        ((com.shuyu.bind.BindSuperAdapterManager) ((com.shuyu.bind.BindSuperAdapterManager) recyclerBuilder.bind(HistoryInquiryModel.DataBean.class,
                R.layout.item_history_inquiry,
                HistoryInquiryHolder.class)
                .setPullRefreshEnabled(true)
                .setLoadingMoreEnabled(true)
                .setRefreshProgressStyle(12)
                .setLoadingMoreProgressStyle(25)
                .setNeedAnimation(false)
                .setOnItemClickListener((OnItemClickListener) this))
                .setOnItemLongClickListener((OnItemLongClickListener) this))
                .setLoadingListener((OnLoadingListener) this);
        // The adapter starts on the current, still empty, data list.
        adapter = new BindSuperAdapter(this, recyclerBuilder, data);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
    }

    /**
     * Uses the id set in onItemClick(). On success the result is passed to the next screen under
     * "extra:bean".
     */
    private void queryDetail() {
        // Posts the request whose id was just set in onItemClick.
        ApiClient.getApiService()
                .showInsuranceHistory(request)
                .enqueue(new ResultCallback<BaseCallModel<OutboundInquiryResultModel>>() {
                    @Override
                    public void onSuc(String tag, Response<BaseCallModel<OutboundInquiryResultModel>> response) {
                        if (response != null) {
                            OutboundInquiryResultModel result = response.body().data;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("extra:bean", result);
                            openActivity(OutboundInquiryResultActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.show(getApplicationContext(), msg);
                    }
                });
    }

    /**
     * loadMode decides how results are merged: 0 and 1 replace data, while 2 passes the page to
     * adapter.addListData and leaves data as is.
     */
    private void loadHistory() {
        ApiClient.getApiService()
                .getInsuranceHistory(page)
                .enqueue(new ResultCallback<BaseCallModel<HistoryInquiryModel>>() {
                    @Override
                    public void onSuc(String tag, Response<BaseCallModel<HistoryInquiryModel>> response) {
                        if (response != null) {
                            HistoryInquiryModel model = response.body().data;
                            // hasMore is stored before any list update so the next onLoadMore sees
                            // the latest value.
                            hasMore = model.getPage().isHas_more();

                            // With rows on the server, the status panel is hidden after 500 ms,
                            // but only for an initial load or refresh; with a total of 0, the
                            // no-data panel appears with the retry button hidden.
                            if (model.getPage().getTotal() > 0) {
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

                            // page goes up whether or not rows came back: initial load 1→2,
                            // refresh reset to 1 then 2, each later load-more 2→3 and so on.
                            page++;
                            if (loadMode == 0) {
                                data = model.getData();
                                // The adapter may not exist yet in mode 0, so it is only updated
                                // when set.
                                if (adapter != null) {
                                    adapter.setListData(model.getData());
                                }

                            } else if (loadMode == 1) {
                                // A refresh replaces both data and the adapter rows, then stops
                                // the pull-refresh indicator.
                                synchronized (lock) {
                                    data = model.getData();
                                    adapter.setListData(model.getData());
                                    recyclerBuilder.refreshComplete();
                                }

                            } else if (loadMode == 2) {
                                synchronized (lock) {
                                    // Load-more appends only to the adapter and stops the
                                    // load-more indicator.
                                    adapter.addListData(model.getData());
                                    recyclerBuilder.loadMoreComplete();
                                }
                            }

                            // Once the server reports no more pages, recyclerBuilder.setNoMore(true) is
                            // called and onLoadMore() stops loading.
                            if (!hasMore) {
                                recyclerBuilder.setNoMore(true);
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Stops whichever indicator the current mode started, so the list is not
                        // left spinning after a failure.
                        if (loadMode == 1) {
                            recyclerBuilder.refreshComplete();
                        } else if (loadMode == 2) {
                            recyclerBuilder.loadMoreComplete();
                        }
                        // With rows already shown, a failure only shows a toast.
                        if (data != null && !data.isEmpty()) {
                            ToastUtils.show(getApplicationContext(), msg);
                            return;
                        }

                        // Otherwise the reload panel shows with the retry button visible.
                        mLoadstatusLl.setVisibility(View.VISIBLE);
                        mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                        mStatusTipTv.setText(getResources().getString(R.string.load_error));
                        mStatusOperateTv.setVisibility(View.VISIBLE);

                        // The long toast appears only after the retry button has been used at
                        // least once.
                        if (loading) {
                            ToastUtils.showLong(getApplicationContext(), msg);
                        }
                    }
                });
    }

    /**
     * Deletes the record whose id was set in onItemLongClick. On success, a RefreshEb(1) event is
     * posted only when the stored position is 0, 1 or 2, then a toast is shown and the list
     * reloads through onRefresh.
     */
    private void deleteRecord() {
        ApiClient.getApiService()
                .deleteInsuranceHistory(request)
                .enqueue(new ResultCallback<BaseCallModel>() {
                    @Override
                    public void onSuc(String tag, Response<BaseCallModel> response) {
                        if (response != null) {
                            if (position >= 0 && position <= 2) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEb(1));
                            }
                            ToastUtils.show(getApplicationContext(), "删除成功");

                            onRefresh();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.show(getApplicationContext(), msg);
                    }
                });
    }

    /**
     * Clears every record on the server. On success, it always posts RefreshEb(1), finishes this
     * screen, shows a toast and calls onRefresh.
     */
    private void clearAll() {
        ApiClient.getApiService()
                .clearInsuranceHistory()
                .enqueue(new ResultCallback<BaseCallModel>() {
                    @Override
                    public void onSuc(String tag, Response<BaseCallModel> response) {
                        if (response != null) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEb(1));

                            finish();
                            ToastUtils.show(getApplicationContext(), "清空成功");
                            onRefresh();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.show(getApplicationContext(), msg);
                    }
                });
    }

}
