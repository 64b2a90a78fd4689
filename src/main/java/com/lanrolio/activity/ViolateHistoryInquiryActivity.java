/*
 * Lists the user's past violation lookups page by page and lets them open, delete or clear
 * entries. loadHistory fetches page pageNo and, depending on loadMode, either replaces the
 * adapter's data (modes 0 and 1) or appends to it (mode 2), updating hasMore and the status panel
 * from the page info. onRefresh restarts at page 1, and onLoadMore continues only while hasMore
 * holds; both defer their work with postDelayed. A tap puts the row's id into request for
 * queryResult, which opens ViolateInquiryResultActivity with the response. A long press deletes
 * the entry and refreshes, and the title's right text asks for confirmation before clearing all
 * history.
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

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.holder.ViolateHistoryInquiryHolder;
import com.lanrolio.model.ViolateHistoryInquiryModel;
import com.lanrolio.model.ViolateInquiryResultModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.model.request.ToolsInquiryRe;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.util.dialog.DialogBuilder;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.listener.OnItemClickListener;
import com.shuyu.bind.listener.OnItemLongClickListener;
import com.shuyu.bind.listener.OnLoadingListener;
import com.smz.baselibrary.activity.BaseActivity;
import com.smz.baselibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 违章历史查询
 */

public class ViolateHistoryInquiryActivity extends BaseActivity
        implements OnItemClickListener, OnItemLongClickListener, OnLoadingListener {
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
    private BindSuperAdapter adapter;
    /**
     * Current rows: click handlers read beans from it by position, so it has to match what the
     * adapter shows.
     */
    private List items = new ArrayList();
    private com.shuyu.bind.BindSuperAdapterManager adapterConfig;
    /**
     * Shared request body: onItemClick and onItemLongClick set history_id on it before queryResult
     * or deleteHistory sends it.
     */
    private ToolsInquiryRe request;
    /**
     * Held while the adapter data changes together with the matching refreshComplete or
     * loadMoreComplete call in modes 1 and 2.
     */
    private final Object lock = new Object();
    /**
     * Next page to fetch: onRefresh resets it to 1, and every successful response adds one.
     */
    private int pageNo = 1;
    /**
     * 加载模式（0：正常加载模式，1：手动加载模式，2：滚动加载模式）
     */
    private int loadMode = 0;
    /**
     * Copied from the last page response. When false, onLoadMore() does nothing.
     */
    private boolean hasMore;
    /**
     * Set when the user taps the retry button; after that, load errors also show a long toast with
     * the server message.
     */
    private boolean manualLoad;
    /**
     * Position of the last tapped or long-pressed row; deleteHistory checks it to decide whether
     * to post RefreshEb.
     */
    private int selectedPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_universal;
    }

    @Override
    public void initView() {
        new TitleBarBuilder(this)
                .setLeftImage(R.mipmap.ic_left_back)
                .setTitle(R.string.history_inquiry)
                .setRightText(R.string.clear)
                .setRightTextColor(getResources().getColor(R.color.green))
                .build();
    }

    @Override
    public void initData() {
        // request has to exist before any row can be clicked, and initRecycler registers this
        // activity as the adapter's click and loading listener.
        request = new ToolsInquiryRe();
        initRecycler();
    }

    @Override
    public void loadData() {
        // The first load runs with loadMode still 0, so the page replaces the list and no
        // refreshComplete is needed.
        loadHistory();
    }

    @Override
    public void initListener() {

    }

    @Override
    @OnClick({R.id.left_iv, R.id.right_tv, R.id.status_operate_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                // Clearing first goes through a confirmation dialog.
                confirmClear();
                break;
            case R.id.status_operate_tv:
                // Shows the loading panel right away, then restarts from page 1 through onRefresh().
                manualLoad = true;
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_loading);
                mStatusTipTv.setText(getResources().getString(R.string.loading));
                mStatusOperateTv.setVisibility(View.INVISIBLE);

                onRefresh();
                break;
        }
    }

    @Override
    public void onWidgetClick(View view) {
    }

    @Override
    public void onItemClick(Context context, int position) {
        selectedPosition = position;
        // The cast holds because the adapter binds only DataBean rows; the numeric id is sent as a
        // string.
        ViolateHistoryInquiryModel.DataBean bean = (ViolateHistoryInquiryModel.DataBean) items.get(position);
        request.setHistory_id(String.valueOf(bean.getId()));

        queryResult();
    }

    @Override
    public boolean onItemLongClick(Context context, int position) {
        selectedPosition = position;
        ViolateHistoryInquiryModel.DataBean bean = (ViolateHistoryInquiryModel.DataBean) items.get(position);
        request.setHistory_id(String.valueOf(bean.getId()));
        deleteHistory();
        // Returns true to report the long press as handled.
        return true;
    }

    @Override
    public void onRefresh() {
        // loadMode is set at once, but pageNo is reset inside the runnable, just before
        // loadHistory runs.
        loadMode = 1;
        // A zero delay still moves the reload to a later turn of the main message queue, after the
        // current callback returns.
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = 1;
                loadHistory();
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        loadMode = 2;
        // hasMore is read when the runnable runs, not when onLoadMore() is called.
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasMore) {
                    loadHistory();
                }
            }
        }, 0);
    }

    private void confirmClear() {
        // The positive button calls clearHistory; the negative button only closes the dialog,
        // since it gets no listener.
        new DialogBuilder.Builder(this)
                .setTitle("")
                .setCancelable(true)
                .setMessage("是否清空查询记录？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearHistory();
                    }
                }, R.color.lgray_txt)
                .setNegativeButton("取消", null)
                .show();
    }

    private void initRecycler() {
        adapterConfig = new com.shuyu.bind.BindSuperAdapterManager();
        // The three casts pick the setters that register this activity as each listener.
        adapterConfig.bind(ViolateHistoryInquiryModel.DataBean.class, R.layout.item_vhistory_inquiry, ViolateHistoryInquiryHolder.class)
                .setPullRefreshEnabled(true)
                .setLoadingMoreEnabled(true)
                .setRefreshProgressStyle(12)
                .setLoadingMoreProgressStyle(25)
                .setNeedAnimation(false)
                .setOnItemClickListener((OnItemClickListener) this)
                .setOnItemLongClickListener((OnItemLongClickListener) this)
                .setLoadingListener((OnLoadingListener) this);

        adapter = new BindSuperAdapter(this, adapterConfig, items);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
    }

    private void queryResult() {
        // Logs the outgoing request, history_id included, as JSON before it is sent.
        Logger.d(new Gson().toJson(request), new Object[0]);
        ApiClient.getApiService().queryViolate(request)
                .enqueue(new ResultCallback<BaseCallModel<ViolateInquiryResultModel>>() {
                    @Override
                    public void onSuc(String code, Response<BaseCallModel<ViolateInquiryResultModel>> response) {
                        if (response != null) {
                            // The response data is passed on unchanged as a Serializable extra
                            // under "extra:bean".
                            ViolateInquiryResultModel data = response.body().data;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("extra:bean", data);
                            openActivity(ViolateInquiryResultActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onFail(int resultCode, String msg) {
                        ToastUtils.show(getApplicationContext(), msg);
                    }
                });
    }

    private void loadHistory() {
        ApiClient.getApiService().getViolateHistory(pageNo)
                .enqueue(new ResultCallback<BaseCallModel<ViolateHistoryInquiryModel>>() {
                    @Override
                    public void onSuc(String code, Response<BaseCallModel<ViolateHistoryInquiryModel>> response) {
                        if (response != null) {
                            ViolateHistoryInquiryModel data = response.body().data;
                            // Updated before any branch, so onLoadMore() sees the latest page info even
                            // when the list is empty.
                            hasMore = data.getPage().isHas_more();

                            // With at least one record, the status panel is hidden after 500 ms,
                            // but only for the first load and for refreshes; load-more leaves the
                            // panel as it is. An empty result shows the no-data panel without a
                            // retry button.
                            if (data.getPage().getTotal() > 0) {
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

                            // Advances on each successful response, so once page 1 arrives the
                            // next load-more asks for page 2.
                            pageNo++;
                            // Mode 0 is the first load: the adapter is null-checked and there is
                            // no refresh indicator to stop.
                            if (loadMode == 0) {
                                items = data.getData();
                                if (adapter != null) {
                                    adapter.setListData(data.getData());
                                }
                            } else if (loadMode == 1) {
                                // Mode 1 replaces the rows and ends the pull-to-refresh indicator.
                                synchronized (lock) {
                                    items = data.getData();
                                    adapter.setListData(data.getData());
                                    adapterConfig.refreshComplete();
                                }
                            } else if (loadMode == 2) {
                                synchronized (lock) {
                                    // Mode 2 passes only the new page to addListData(), and items is not
                                    // reassigned.
                                    adapter.addListData(data.getData());
                                    adapterConfig.loadMoreComplete();
                                }
                            }

                            // Example: a page 3 response with has_more false leaves pageNo at 4
                            // and hasMore false, marks the adapter as having no more, and makes
                            // later onLoadMore runnables skip loadHistory.
                            if (!hasMore) {
                                adapterConfig.setNoMore(true);
                            }
                        }
                    }

                    @Override
                    public void onFail(int resultCode, String msg) {
                        // Stops whichever indicator the failed request belonged to, then shows the
                        // reload panel with its retry button visible.
                        if (loadMode == 1) {
                            adapterConfig.refreshComplete();
                        } else if (loadMode == 2) {
                            adapterConfig.loadMoreComplete();
                        }
                        mLoadstatusLl.setVisibility(View.VISIBLE);
                        mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                        mStatusTipTv.setText(getResources().getString(R.string.load_error));
                        mStatusOperateTv.setVisibility(View.VISIBLE);

                        // The toast appears only after a manual retry; other loads report the
                        // error through the panel alone.
                        if (manualLoad) {
                            ToastUtils.showLong(getApplicationContext(), msg);
                        }
                    }
                });
    }

    private void deleteHistory() {
        ApiClient.getApiService().deleteViolateHistory(request)
                .enqueue(new ResultCallback<BaseCallModel>() {
                    @Override
                    public void onSuc(String code, Response<BaseCallModel> response) {
                        if (response != null) {
                            // Only deleting one of the first three rows (positions 0 to 2) posts
                            // RefreshEb(1) on the default EventBus.
                            if (selectedPosition >= 0 && selectedPosition <= 2) {
                                EventBus.getDefault().post(new RefreshEb(1));
                            }
                            ToastUtils.show(getApplicationContext(), "删除成功");
                            // Reloads page 1 in mode 1, which replaces the list with the server's
                            // current records.
                            onRefresh();
                        }
                    }

                    @Override
                    public void onFail(int resultCode, String msg) {
                        ToastUtils.show(getApplicationContext(), msg);
                    }
                });
    }

    private void clearHistory() {
        ApiClient.getApiService().clearViolateHistory()
                .enqueue(new ResultCallback<BaseCallModel>() {
                    @Override
                    public void onSuc(String code, Response<BaseCallModel> response) {
                        if (response != null) {
                            // Posts RefreshEb(1) on every successful clear, whereas deleteHistory
                            // posts it only for the first three rows.
                            EventBus.getDefault().post(new RefreshEb(1));
                            finish();
                            ToastUtils.show(getApplicationContext(), "清空成功");
                            onRefresh();
                        }
                    }

                    @Override
                    public void onFail(int resultCode, String msg) {
                        ToastUtils.show(getApplicationContext(), msg);
                    }
                });
    }
}
