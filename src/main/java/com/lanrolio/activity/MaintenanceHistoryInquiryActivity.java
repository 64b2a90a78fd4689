/*
 * Shows a paged list of past maintenance inquiries, fetched from the API service and shown in a
 * RecyclerView through a BindSuperAdapter. The activity is its own item click, long-click and
 * loading listener. onRefresh() and onLoadMore() set refreshType and post loadData(); its callback
 * then uses refreshType to replace or append rows and to end the helper's refresh or load-more
 * state. pageIndex, hasMore and the data list are shared between these callbacks. A tap opens the
 * detail screen, a long press deletes one record, and the title bar's right text clears all
 * records after a confirm dialog; both deletions may post a RefreshEb event.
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
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.model.request.ToolsInquiryRe;
import com.lanrolio.util.dialog.DialogBuilder;
import com.lanrolio.util.TitleBarBuilder;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.listener.OnItemClickListener;
import com.shuyu.bind.listener.OnItemLongClickListener;
import com.shuyu.bind.listener.OnLoadingListener;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * initRecycler() passes this activity to the helper as click, long-click and loading listener, so
 * those interface methods are where list events arrive.
 */
public class MaintenanceHistoryInquiryActivity extends BaseActivity implements OnItemClickListener, OnItemLongClickListener, OnLoadingListener {
    /**
     * The generated _ViewBinding class assigns these views from the layout that getLayoutId()
     * returns; the loadstatus_ll group is the status panel for the loading, no-data and error
     * states.
     */
    @BindView(R.id.recycler) RecyclerView mRecycler;
    @BindView(R.id.status_icon_iv) ImageView mStatusIconIv;
    @BindView(R.id.status_tip_tv) TextView mStatusTipTv;
    @BindView(R.id.status_operate_tv) TextView mStatusOperateTv;
    @BindView(R.id.loadstatus_ll) LinearLayout mLoadstatusLl;

    /**
     * The adapter gets this list at construction, and item clicks index into it by position;
     * loadData() replaces the reference on a first load or a refresh.
     */
    private List<HistoryInquiryModel.DataBean> data = new ArrayList<>();
    private BindSuperAdapter adapter;
    private com.shuyu.bind.BindSuperAdapterManager mRefreshHelper;
    /**
     * Set to true when the retry control is tapped and never reset here; from then on every failed
     * load also shows the server message in a toast.
     */
    private boolean manualRefresh;
    /**
     * Taken from the last page response; while false, onLoadMore() requests nothing.
     */
    private boolean hasMore;
    /**
     * Single request object reused for every single delete. onItemClick() and onItemLongClick() set its id from the chosen
     * item before use.
     */
    private ToolsInquiryRe deleteTool;
    /**
     * Set by onItemClick() and onItemLongClick(); deleteRecord reads it. It starts at 0 like any int field.
     */
    private int clickPos;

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
        // Must exist before any list click, since onItemClick() and onItemLongClick() write the id
        // into it.
        deleteTool = new ToolsInquiryRe();
        initRecycler();
    }

    /**
     * No request starts here: within this class loadData() runs only from the Runnables posted by
     * onRefresh() and onLoadMore().
     */
    @Override
    public void initData() {
    }

    @OnClick({R.id.left_iv, R.id.right_tv, R.id.status_operate_tv})
    @Override
    public void onClick(View view) {
        // Clicks from the back image, the right text and the retry control all arrive here, wired
        // with debouncing by the view binding.
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
//                清除所有记录
                showClearConfirmDialog();
                break;
            case R.id.status_operate_tv:
                // Marks the load as user-started so that onFail() toasts the message; the panel
                // shows the loading icon and hides the retry control while the request runs.
                manualRefresh = true;
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_loading);
                mStatusTipTv.setText(getResources().getString(R.string.loading));
                mStatusOperateTv.setVisibility(View.INVISIBLE);
                // Goes through onRefresh() so pageIndex restarts at 1 and the response replaces the list.
                onRefresh();
                break;
        }
    }

    @Override
    public void onWidgetClick(View view) {

    }

    /**
     * Only the positive button leads to clearAllRecords(); the negative button is given a null
     * listener.
     */
    private void showClearConfirmDialog() {
        new DialogBuilder.Builder(this)
                .setTitle("")
                .setCancelable(true)
                .setMessage("是否清空查询记录？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearAllRecords();
                    }
                }, R.color.lgray_txt)
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onItemClick(Context context, int pos) {
        /*查询结果详情*/
        clickPos = pos;
        // Reads the field list by adapter position, copies the id into deleteTool, and passes the
        // same id as an int under "extra:id" to the detail screen.
        HistoryInquiryModel.DataBean dataBean = data.get(pos);
        deleteTool.setId(String.valueOf(dataBean.getId()));
        Bundle bundle = new Bundle();
        bundle.putInt("extra:id", dataBean.getId());
        openActivity(MaintenanceInquiryResultActivity.class, bundle);
    }

    @Override
    public boolean onItemLongClick(Context context, int pos) {
        clickPos = pos;
        // Deletes at once, with no confirmation step; returning true reports the long press as
        // handled.
        HistoryInquiryModel.DataBean dataBean = data.get(pos);
        deleteTool.setId(String.valueOf(dataBean.getId()));
        deleteRecord();
        return true;
    }

    @Override
    public void onRefresh() {
        // refreshType changes at once, but pageIndex is reset only inside the Runnable, which is
        // posted with zero delay and so runs after this call returns.
        refreshType = 1;
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                loadData();
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        // pageIndex is not reset here: it already holds the next page, because loadData() raises
        // it after each success.
        refreshType = 2;
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasMore) {
                    loadData();
                }
            }
        }, 0);
    }

    private void initRecycler() {
        // 辅助类
        mRefreshHelper = new com.shuyu.bind.BindSuperAdapterManager();
        // Maps each DataBean to item_history_inquiry through HistoryInquiryHolder and turns on
        // pull-to-refresh and load-more; each cast picks the interface that its setter expects.
        mRefreshHelper.bind(HistoryInquiryModel.DataBean.class, R.layout.item_history_inquiry, HistoryInquiryHolder.class)
                .setPullRefreshEnabled(true)
                .setLoadingMoreEnabled(true)
                .setRefreshProgressStyle(12)
                .setLoadingMoreProgressStyle(25)
                .setNeedAnimation(false)
                .setOnItemClickListener((OnItemClickListener) this)        // 单击事件
                .setOnItemLongClickListener((OnItemLongClickListener) this)        // 长按事件
                .setLoadingListener((OnLoadingListener) this);       // 刷新加载回调

        // 绑定adapter
        adapter = new BindSuperAdapter(this, mRefreshHelper, data);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
    }

    /**
     * Guards only the list swap or append and the helper call in the refresh and load-more
     * branches.
     */
    private final Object lock = new Object();
    /**
     * One-based number of the next page to request. Example: a refresh sets it to 1, a successful
     * response raises it to 2, and the next load-more asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * Only 1 and 2 are ever assigned in this class; 0 holds until the first onRefresh() or
     * onLoadMore().
     */
    private int refreshType = 0;//0初始化，１刷新，2加载更多

    public void loadData() {
        // Asks for page pageIndex; the branches in onSuc and onFail depend on the refreshType that
        // was set when the load began.
        ApiClient.getApiService().getMaintenanceHistory(pageIndex).enqueue(new ResultCallback<BaseCallModel<HistoryInquiryModel>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<HistoryInquiryModel>> response) {
                if (response != null) {
                    // This local named data shadows the field, which is why the field is reached
                    // through MaintenanceHistoryInquiryActivity.this.data below.
                    HistoryInquiryModel data = response.body().data;
//                    是否隐藏加载更多按钮
                    hasMore = data.getPage().isHas_more();
                    // With results, the panel hides 500 ms later, but only for type 0 or 1; a
                    // load-more leaves the panel alone. A total of 0 shows the no-data state with
                    // the retry control hidden.
                    if (data.getPage().getTotal() > 0) {
                        if (refreshType < 2) {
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
                    // Raised on every successful response, even an empty one, before the list is
                    // updated.
                    pageIndex++;
                    // Types 0 and 1 both replace the list through adapter.setListData; only type 1 also
                    // calls the helper's refreshComplete(). Type 2 uses adapter.addListData and loadMoreComplete() instead.
                    if (refreshType == 0) {
                        MaintenanceHistoryInquiryActivity.this.data = data.getData();
                        if (adapter != null) {
                            adapter.setListData(data.getData());
                        }
                    } else if (refreshType == 1) {
                        synchronized (lock) {
                            MaintenanceHistoryInquiryActivity.this.data = data.getData();
                            adapter.setListData(data.getData());
                            mRefreshHelper.refreshComplete();
                        }
                    } else if (refreshType == 2) {
                        synchronized (lock) {
                            adapter.addListData(data.getData());
                            mRefreshHelper.loadMoreComplete();
                        }
                    }
                    // When the server reports no further page, the helper is told so that it stops
                    // offering load-more.
                    if (!hasMore) {
                        mRefreshHelper.setNoMore(true);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Shows the reload state with the retry control visible, so the user can start onRefresh()
                // again.
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                mStatusTipTv.setText(getResources().getString(R.string.load_error));
                mStatusOperateTv.setVisibility(View.VISIBLE);
                if (manualRefresh) ToastUtils.showLong(getApplicationContext(), msg);
                // Only the state that matches the running request is ended; type 0 calls neither
                // method.
                if (refreshType == 1) {
                    mRefreshHelper.refreshComplete();
                } else if (refreshType == 2) {
                    mRefreshHelper.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Sends deleteTool with the id set by the click handler. On success, an item at position 0, 1
     * or 2 also posts RefreshEb(1) on the default EventBus (position 5 posts nothing); the list
     * then reloads from page 1 through onRefresh().
     */
    private void deleteRecord() {
        ApiClient.getApiService().deleteMaintenanceHistory(deleteTool).enqueue(new ResultCallback<BaseCallModel>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel> response) {
                if (response != null) {
                    if (clickPos >= 0 && clickPos <= 2) {
//                        通知刷新查询记录
                        EventBus.getDefault().post(new RefreshEb(1));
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
     * Clears every record on the server. On success it posts RefreshEb(1) whatever the position,
     * then calls finish(), shows a toast and calls onRefresh(), in that order; a failure only
     * shows the message.
     */
    private void clearAllRecords() {
        ApiClient.getApiService().clearMaintenanceHistory().enqueue(new ResultCallback<BaseCallModel>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel> response) {
                if (response != null) {
//                        通知刷新查询记录
                    EventBus.getDefault().post(new RefreshEb(1));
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

    /**
     * This layout must contain every id the view binding looks up, because each findRequired call
     * fails when its view is absent.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_universal;
    }

    /**
     * Listeners are attached in initRecycler() and by the view binding, so nothing else is
     * registered here.
     */
    @Override
    public void initListener() {

    }

}
