/*
 * Shows a paged list of messages for the child id passed in the intent, with a status overlay for
 * the loading, empty and error states. Loading starts by asking the server to mark all messages
 * read. The list request for page 1 is made only from that call's success callback, with loadMode
 * 0. Pull-to-refresh and load-more reach onRefresh() and onLoadMore(), which set loadMode and page
 * before calling loadPage(). The fields page, loadMode and hasMore are shared between each request
 * and its response handler, which advances page and replaces or appends items by mode.
 */
package com.lanrolio.activity;

import android.content.Intent;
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
import com.lanrolio.holder.ChildMsgListHolder;
import com.lanrolio.model.MsgChildModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.util.TitleBarBuilder;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.listener.OnLoadingListener;
import com.shuyu.bind.BindSuperAdapterManager;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MsgChildActivity extends BaseActivity implements OnLoadingListener {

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

    private TitleBarBuilder titleBar;
    /**
     * The same list object is handed to the adapter when it is created; in modes 0 and 1 this
     * field is pointed at the list from the response, which is also passed to setListData().
     */
    private List<MsgChildModel.DataBean> dataList = new ArrayList<>();
    private BindSuperAdapter adapter;
    private BindSuperAdapterManager bindConfig;
    /**
     * Held while the adapter's items and the refresh or load-more state of bindConfig are updated
     * together in modes 1 and 2.
     */
    private final Object lock = new Object();
    /**
     * Set to true only by tapping the retry button and never cleared, so every later load failure
     * also shows the server message as a long toast.
     */
    private boolean manualLoad;
    /**
     * Next page number to request: starts at 1, is reset to 1 by onRefresh(), and goes up by one
     * after each successful response.
     */
    private int page = 1;
    /**
     * Set by onRefresh() and onLoadMore() before each request. The response handler reads it to decide whether to
     * replace the items or append to them.
     */
    private int loadMode = 0;  //0首次加载，1下拉刷新，2上拉加载
    /**
     * Taken from each response. While it is false, onLoadMore() sends no request.
     */
    private boolean hasMore;
    /**
     * Defaults to 0 when the extra is missing; it is sent as "cid" and to the mark-read and clear
     * requests.
     */
    private int childId;
    private String msgType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_universal;
    }

    @Override
    public void initView() {
        titleBar = new TitleBarBuilder(this);
        titleBar.setLeftImage(R.mipmap.ic_left_back).setRightText(R.string.clear).setRightTextColor(getResources().getColor(R.color.green)).build();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            childId = intent.getIntExtra("extra:id", 0);
            msgType = intent.getStringExtra("extra:type");
        }
        // Runs after the extras are read, so the title is msgType, which is null when the intent
        // has no "extra:type".
        titleBar.setTitle(msgType);
        // The adapter and bindConfig must exist before a mode 1 or 2 response arrives, because
        // those branches use them without a null check.
        initRecycler();
    }

    @Override
    public void loadData() {
        // The list is fetched only after the mark-read request succeeds.
        markRead();
    }

    @Override
    public void initListener() {

    }

    @Override
    @OnClick
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_iv) {
            // Posts RefreshEb(12) on the default EventBus before closing. The clear flow posts the
            // same event.
            EventBus.getDefault().post(new RefreshEb(12));
            finish();
        } else if (id == R.id.right_tv) {
            clearMessages();
        } else if (id == R.id.status_operate_tv) {
            // Retry: later failures will toast. The overlay switches to the loading icon and text
            // with the retry button hidden, and the list reloads from page 1.
            manualLoad = true;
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
    public void onRefresh() {
        loadMode = 1;
        // Example: a refresh requests page 1, and on success page becomes 2.
        page = 1;
        loadPage(String.valueOf(page));
    }

    @Override
    public void onLoadMore() {
        // loadMode becomes 2 even when hasMore is false and no request is sent.
        loadMode = 2;
        if (hasMore) {
            loadPage(String.valueOf(page));
        }
    }

    private void initRecycler() {
        bindConfig = new BindSuperAdapterManager();
        // Binds DataBean items to item_msgchild through ChildMsgListHolder, with this activity
        // passed as the OnLoadingListener.
        bindConfig.bind(MsgChildModel.DataBean.class, R.layout.item_msgchild, ChildMsgListHolder.class).setPullRefreshEnabled(true).setLoadingMoreEnabled(true).setLoadingListener(this);
        adapter = new BindSuperAdapter(this, bindConfig, dataList);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
    }

    //清空消息
    private void clearMessages() {
        // Clears this child's messages on the server. On success a toast is shown, RefreshEb(12)
        // is posted, and the activity finishes 2500 ms later through the RecyclerView's handler.
        ApiClient.getApiService().clearMessage(childId).enqueue(new ResultCallback<BaseCallModel>() {
            @Override
            public void onSuc(String result, Response<BaseCallModel> response) {
                if (response == null) return;
                ToastUtils.show(getApplicationContext(), "清空成功");
                EventBus.getDefault().post(new RefreshEb(12));
                mRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2500);
            }

            @Override
            public void onFail(int httpCode, String errMsg) {
                // On failure only the server message is shown, and the screen stays open.
                ToastUtils.show(MsgChildActivity.this, errMsg);
            }
        });

    }

    //加载列表
    private void loadPage(String pageNum) {
        // Both values are sent as strings, for example page "1" and cid "7".
        Map<String, String> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("cid", childId + "");

        ApiClient.getApiService().getMessageList(params).enqueue(new ResultCallback<BaseCallModel<MsgChildModel>>() {
            @Override
            public void onSuc(String result, Response<BaseCallModel<MsgChildModel>> response) {
                if (response == null) return;
                if (response == null) return;
                BaseCallModel<MsgChildModel> body = response.body();
                MsgChildModel data = body.data;
                //提取分页信息
                hasMore = data.getPage().isHas_more();
                //显示或隐藏遮罩层
                if (data.getPage().getTotal() > 0) {
                    //首次加载和下拉刷新时延迟隐藏遮罩层
                    if (loadMode < 2) {
                        mLoadstatusLl.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLoadstatusLl.setVisibility(View.GONE);
                            }
                        }, 500);
                    }
                } else {
                    // A total of 0 shows the no-messages state with no retry button. The list
                    // update below still runs, so an empty result replaces the items in modes 0
                    // and 1.
                    mLoadstatusLl.setVisibility(View.VISIBLE);
                    mStatusIconIv.setImageResource(R.mipmap.ic_nomsg);
                    mStatusTipTv.setText(getResources().getString(R.string.nomsg));
                    mStatusOperateTv.setVisibility(View.INVISIBLE);
                }
                // This also advances after a refresh. After refreshing page 1, page is 2, so the
                // next onLoadMore() asks for page 2.
                page++;

                // Mode 0 applies only to the first load from markRead. Modes 1 and 2 come from onRefresh()
                // and onLoadMore().
                if (loadMode == 0) {
                    // First load: there is no pull gesture in progress, so only the items are
                    // replaced and no refreshComplete() is needed.
                    dataList = data.getData();
                    if (adapter != null) {
                        adapter.setListData(data.getData());
                    }
                } else if (loadMode == 1) {
                    synchronized (lock) {
                        // Refresh: the items are replaced and the pull-to-refresh indicator is
                        // ended.
                        dataList = data.getData();
                        adapter.setListData(data.getData());
                        bindConfig.refreshComplete();
                    }
                } else if (loadMode == 2) {
                    synchronized (lock) {
                        // Load-more: the new page is appended after the existing items and the
                        // load-more indicator is ended.
                        adapter.addListData(data.getData());
                        bindConfig.loadMoreComplete();
                    }
                }
                // When the server reports no more pages, the config is told so. hasMore being
                // false also stops onLoadMore() from sending requests.
                if (!hasMore) {
                    bindConfig.setNoMore(true);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                // Only the indicator that matches loadMode is ended; mode 0 has none running. The
                // overlay then shows the error state with the retry button visible.
                if (loadMode == 1) {
                    bindConfig.refreshComplete();
                } else if (loadMode == 2) {
                    bindConfig.loadMoreComplete();
                }
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                mStatusTipTv.setText(getResources().getString(R.string.load_error));
                mStatusOperateTv.setVisibility(View.VISIBLE);
                if (manualLoad) {
                    ToastUtils.showLong(getApplicationContext(), msg);
                }
            }
        });
    }

    //标记消息已读
    private void markRead() {
        // onFail is empty, so when this call fails no list request is made.
        ApiClient.getApiService().setAllMessagesRead(childId).enqueue(new ResultCallback<BaseCallModel>() {
            @Override
            public void onSuc(String result, Response<BaseCallModel> response) {
                if (response == null) return;

                // page is still 1 at this point, so the first load asks for page 1 with loadMode
                // 0.
                loadPage(String.valueOf(page));
            }

            @Override
            public void onFail(int httpCode, String errMsg) {

            }
        });

    }
}
