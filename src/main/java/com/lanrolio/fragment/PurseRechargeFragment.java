/*
 * Lazily loads a paged list of recharge records into a pull-to-refresh RecyclerView and drives a
 * status overlay for its loading, empty and error states. The first load comes from loadData with
 * loadType 0. Pull-to-refresh, the retry button and load-more set loadType and then post a request
 * onto the recycler's message queue. loadRechargeDetails fetches the current page and flattens
 * every DataBean's ListBean rows into one list. It then advances page and either replaces or
 * appends the adapter data according to loadType. The fields page, loadType and hasMore are shared
 * between these triggers and the response callback.
 */
package com.lanrolio.fragment;

import android.content.Context;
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
import com.lanrolio.holder.RechargeDetailHolder;
import com.lanrolio.model.RechargeDetailModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.listener.OnItemClickListener;
import com.shuyu.bind.listener.OnLoadingListener;
import com.smz.baselibrary.activity.LazyLoadBaseFragment;
import com.smz.baselibrary.util.ToastUtils;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class PurseRechargeFragment extends LazyLoadBaseFragment implements OnItemClickListener, OnLoadingListener {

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
    private List items = new ArrayList<>();
    private com.shuyu.bind.BindSuperAdapterManager bindHelper;
    /**
     * Held while the adapter data is swapped or appended and the helper is told that a refresh or
     * load-more has finished.
     */
    private final Object lock = new Object();

    /**
     * Holds the DataBean groups from the latest response; the rows actually shown are their
     * flattened ListBean children.
     */
    private List<RechargeDetailModel.DataBean> rechargeDetails = new ArrayList<>();
    /**
     * Next page to request. It is reset to 1 inside onRefresh()'s runnable and incremented after every
     * successful response, including an empty one.
     */
    private int page = 1;
    // 0: first load, 1: refresh, 2: load more
    private int loadType = 0;
    /**
     * Copied from the latest response's page info. It gates onLoadMore, and while it is false the
     * helper is switched to its no-more state.
     */
    private boolean hasMore;
    /**
     * Set only by the retry button and never cleared. From then on every failure also toasts the
     * server message.
     */
    private boolean toastOnFailure;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    public void initView(View view) {
        // Removes the retry button's bottom margin inside the status overlay. The cast requires
        // the button's direct parent to be a LinearLayout.
        LinearLayout.LayoutParams operateParams = (LinearLayout.LayoutParams) mStatusOperateTv.getLayoutParams();
        operateParams.bottomMargin = 0;
        mStatusOperateTv.setLayoutParams(operateParams);
    }

    @Override
    public void initData() {
        // Must run before any response arrives. Only the first-load branch of the callback checks
        // the adapter for null.
        setupRecycler();
    }

    @Override
    public void loadData() {
        // First load: loadType is still 0 and page is still 1.
        loadRechargeDetails();
    }

    @Override
    public void release() {

    }

    @Override
    public void onItemClick(Context context, int position) {

    }

    @Override
    public void initListener(View view) {

    }

    @Override
    @OnClick
    public void onClick(View v) {
        // Retry shows the loading state and hides the button, then reuses the refresh path so
        // paging restarts at page 1.
        if (v.getId() == R.id.status_operate_tv) {
            toastOnFailure = true;
            mLoadstatusLl.setVisibility(View.VISIBLE);
            mStatusIconIv.setImageResource(R.mipmap.ic_loading);
            mStatusTipTv.setText(getResources().getString(R.string.loading));
            mStatusOperateTv.setVisibility(View.INVISIBLE);

            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // loadType changes immediately, but the page reset only happens when the posted runnable
        // runs.
        loadType = 1;
        // A zero delay still defers the request to a later pass of the main-thread queue, after
        // the current gesture or click handling returns.
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadRechargeDetails();
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        loadType = 2;
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // hasMore is read when the runnable runs, not when onLoadMore() is called. While it is
                // false, no request is made.
                if (hasMore) {
                    loadRechargeDetails();
                }
            }
        }, 0);
    }

    /**
     * Rows are ListBean objects shown with item_mypurse and RechargeDetailHolder. This fragment is
     * passed to the helper as both OnItemClickListener and OnLoadingListener.
     */
    private void setupRecycler() {
        bindHelper = new com.shuyu.bind.BindSuperAdapterManager();
        ((com.shuyu.bind.BindSuperAdapterManager) bindHelper.bind(RechargeDetailModel.DataBean.ListBean.class, R.layout.item_mypurse, RechargeDetailHolder.class)
                .setPullRefreshEnabled(true)
                .setLoadingMoreEnabled(true)
                .setRefreshProgressStyle(12)
                .setLoadingMoreProgressStyle(25)
                .setNeedAnimation(false)
                .setOnItemClickListener((OnItemClickListener) this))
                .setLoadingListener((OnLoadingListener) this);
        adapter = new BindSuperAdapter(getActivity(), bindHelper, items);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.setAdapter(adapter);
    }

    private void loadRechargeDetails() {
        // Requests the current page; the callback then advances page. For example, after the first
        // load page is 2, so load-more asks for page 2, and success makes it 3.
        ApiClient.getApiService().getRechargeLog(page)
                .enqueue(new ResultCallback<BaseCallModel<RechargeDetailModel>>() {
                    @Override
                    public void onSuc(String message, Response<BaseCallModel<RechargeDetailModel>> response) {
                        if (null != response) {
                            List<RechargeDetailModel.DataBean.ListBean> list = new ArrayList<>();
                            RechargeDetailModel rechargeDetailModel = response.body().data;
                            hasMore = rechargeDetailModel.getPage().isHas_more();

                            // A non-zero total hides the overlay after 500 ms, but only for the
                            // first load and for refresh; a load-more response leaves the overlay
                            // as it is. A zero total shows the no-data state without the retry
                            // button.
                            if (rechargeDetailModel.getPage().getTotal() > 0) {
                                if (loadType < 2) {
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
                                mStatusTipTv.setText(R.string.nodata);
                                mStatusOperateTv.setVisibility(View.INVISIBLE);
                            }
                            rechargeDetails = rechargeDetailModel.getData();
                            // Flattens the groups in order. For example, two groups with 3 and 2
                            // rows give a 5-row list.
                            if (rechargeDetails.size() > 0) {
                                for (int i = 0; i < rechargeDetails.size(); i++) {
                                    list.addAll(rechargeDetailModel.getData().get(i).getList());
                                }
                            }

                            // Advanced even when the page held no rows.
                            page++;

                            // Only the first-load branch guards against a missing adapter.
                            if (loadType == 0) {
                                items = list;
                                if (null != adapter)
                                    adapter.setListData(list);
                            } else if (loadType == 1) {
                                // Refresh replaces the rows and ends the pull indicator under the
                                // same lock.
                                synchronized (lock) {
                                    items = list;
                                    adapter.setListData(list);
                                    bindHelper.refreshComplete();
                                }
                            } else if (loadType == 2) {
                                synchronized (lock) {
                                    // Load-more appends to the adapter only; the items field is
                                    // not reassigned here.
                                    adapter.addListData(list);
                                    bindHelper.loadMoreComplete();
                                }
                            }
                            // The no-more state is only ever set to true in this code, never
                            // cleared.
                            if (!hasMore) {
                                bindHelper.setNoMore(true);
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // Stops whichever indicator is running. Page is not advanced, so the next
                        // load-more asks for the same page again.
                        if (loadType == 1) {
                            bindHelper.refreshComplete();
                        } else if (loadType == 2) {
                            bindHelper.loadMoreComplete();
                        }
                        // Error state: the retry button becomes visible so onClick can start a
                        // refresh.
                        mLoadstatusLl.setVisibility(View.VISIBLE);
                        mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                        mStatusTipTv.setText(R.string.load_error);
                        mStatusOperateTv.setVisibility(View.VISIBLE);
                        if(toastOnFailure)
                            ToastUtils.show(mStatusTipTv.getContext(), message);
                    }
                });
    }
}
