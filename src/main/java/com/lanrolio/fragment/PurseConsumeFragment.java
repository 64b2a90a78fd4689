/*
 * Lists wallet log entries from the last three months in a RecyclerView with pull refresh and
 * load-more, plus a status panel for loading, empty and error states. loadData puts the date range
 * and current page into the getWalletLog query and flattens every group's list into one batch. It
 * then advances page and either replaces the adapter data or appends to it, depending on loadMode.
 * onRefresh resets page to 1, and onLoadMore fetches only while hasMore is true. Both set loadMode
 * first and post the actual load to the RecyclerView's queue. The retry button on the error panel
 * goes through onRefresh.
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
import com.lanrolio.holder.ConsumeDetailHolder;
import com.lanrolio.model.ConsumeDetailModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.listener.OnItemClickListener;
import com.shuyu.bind.listener.OnLoadingListener;
import com.smz.baselibrary.activity.LazyLoadBaseFragment;
import com.smz.baselibrary.util.ToastUtils;

import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurseConsumeFragment extends LazyLoadBaseFragment implements OnItemClickListener, OnLoadingListener {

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

    private com.shuyu.bind.BindSuperAdapterManager bindConfig;
    private BindSuperAdapter adapter;
    /**
     * Raw list the adapter was built on. The first-load and refresh branches point it at each new
     * batch, while load-more appends through the adapter only.
     */
    private List itemList = new ArrayList();
    /**
     * Copied from each response's page info and false until the first response. Once it is false
     * after a response, the adapter is also told there are no more pages.
     */
    private boolean hasMore;
    /**
     * Set true only by the retry button. While it is true, load failures also show a long toast
     * with the server message.
     */
    private boolean loading;
    private String startTime;
    private String endTime;

    /**
     * Guards the adapter update and its completion call in the refresh and load-more branches.
     */
    private final Object lock = new Object();

    /**
     * Next page to request. onRefresh sets it to 1 and every successful response increments it, so
     * a refresh loads page 1 and leaves 2 for the next load-more.
     */
    private int page = 1;
    private List<ConsumeDetailModel.DataBean> dataBeans = new ArrayList<>();

    /**
     * Decides how the next response is applied: UNDEFINE replaces the data without ending any
     * indicator, REFRESH replaces it and ends the refresh, MORE appends and ends load-more. It
     * keeps the last mode that onRefresh or onLoadMore set.
     */
    private int loadMode = LOAD_MODE_UNDEFINE;
    private static final int LOAD_MODE_UNDEFINE = 0;
    private static final int LOAD_MODE_REFRESH = 1;
    private static final int LOAD_MODE_MORE = 2;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    public void initTitle(View view) {
        // Removes the retry button's bottom margin; the cast requires its parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mStatusOperateTv.getLayoutParams();
        lp.bottomMargin = 0;
        mStatusOperateTv.setLayoutParams(lp);
    }

    @Override
    public void initBottom(View view) {

    }

    @Override
    public void initView() {
        initAdapter();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    @OnClick()
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.status_operate_tv:
                // Retry switches the panel to the loading icon and text, hides the button and
                // refreshes from page 1.
                loading = true;
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_loading);
                mStatusTipTv.setText(getResources().getString(R.string.loading));
                mStatusOperateTv.setVisibility(View.INVISIBLE);
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(Context ctx, int posi) {

    }

    @Override
    public void onRefresh() {
        loadMode = LOAD_MODE_REFRESH;
        // Posting with 0 delay runs the load on a later main-loop pass. loadMode is set now, but
        // page is reset only when the posted task runs.
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadData();
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        loadMode = LOAD_MODE_MORE;
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With hasMore false nothing is requested.
                if (hasMore) {
                    loadData();
                }
            }
        }, 0);
    }

    private void initAdapter() {
        bindConfig = new com.shuyu.bind.BindSuperAdapterManager();
        ((com.shuyu.bind.BindSuperAdapterManager) bindConfig.bind(ConsumeDetailModel.DataBean.ListBean.class, R.layout.item_mypurse, ConsumeDetailHolder.class)
                .setPullRefreshEnabled(true)
                .setLoadingMoreEnabled(true)
                .setRefreshProgressStyle(12)
                .setLoadingMoreProgressStyle(25)
                .setNeedAnimation(false)
                .setOnItemClickListener((OnItemClickListener)this))
                .setLoadingListener((OnLoadingListener)this);
        // The adapter starts on the initial empty itemList.
        adapter = new BindSuperAdapter(getActivity(), bindConfig, itemList);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.setAdapter(adapter);
    }

    private void updateDateRange() {
        Date nowDate = new Date();
        Date nowMonthBeforeDate = new Date();

        Calendar calendar = Calendar.getInstance();//获取当前日期
        calendar.setTime(nowDate);
        // Calendar.add clamps the day when the target month is shorter, so a load on the 31st
        // starts from that earlier month's last day.
        calendar.add(Calendar.MONTH, -3);
        nowMonthBeforeDate = calendar.getTime();
        // Both bounds use the same 24-hour pattern with the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        startTime = format.format(nowMonthBeforeDate);
        endTime = format.format(nowDate);
    }

    public void loadData() {
        // The range is recomputed for every request, so each page is queried against the current
        // time as its end.
        updateDateRange();
        Map<String, String> args = new HashMap<>();
        // page is sent as its decimal string, while type and flag are the same for every request.
        args.put("page", String.valueOf(page));
        args.put("type", "0");
        args.put("flag", "1");
        args.put("start_time", startTime);
        args.put("end_time", endTime);
        ApiClient.getApiService().getWalletLog(args)
                .enqueue(new ResultCallback<BaseCallModel<ConsumeDetailModel>>() {
                    @Override
                    public void onSuc(String now_time, Response<BaseCallModel<ConsumeDetailModel>> response) {
                        if (response != null) {
                            List tempList = new ArrayList();

                            ConsumeDetailModel consumeDetailModel = response.body().data;
                            hasMore = consumeDetailModel.getPage().isHas_more();
                            int total = consumeDetailModel.getPage().getTotal();
                            // A total of 0 shows the no-data panel. Otherwise the panel is hidden
                            // 500 ms later, but only for first load or refresh, because loadMode <
                            // MORE covers UNDEFINE and REFRESH.
                            if (total > 0) {
                                if (loadMode < LOAD_MODE_MORE) {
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

                            // Every group's ListBean list is concatenated into tempList; groups of
                            // 3 and 2 entries give one batch of 5 rows.
                            dataBeans = consumeDetailModel.getData();
                            if (dataBeans.size() > 0) {
                                for (int i = 0; i < dataBeans.size(); i++) {
                                    List<ConsumeDetailModel.DataBean.ListBean> beanList = consumeDetailModel.getData().get(i).getList();
                                    tempList.addAll(beanList);
                                }
                            }

                            // page advances even when the batch is empty.
                            page++;

                            // This branch also checks adapter for null and ends no refresh or
                            // load-more indicator.
                            if (loadMode == LOAD_MODE_UNDEFINE) {
                                itemList = tempList;
                                if (adapter != null) {
                                    adapter.setListData(tempList);
                                }
                            } else if (loadMode == LOAD_MODE_REFRESH) {
                                synchronized (lock) {
                                    itemList = tempList;
                                    adapter.setListData(tempList);
                                    bindConfig.refreshComplete();
                                }
                            } else if (loadMode == LOAD_MODE_MORE) {
                                synchronized (lock) {
                                    adapter.addListData(tempList);
                                    bindConfig.loadMoreComplete();
                                }
                            }

                            // 是否还有更多数据
                            if (!hasMore) {
                                // A response reporting no further pages makes the adapter stop
                                // offering load-more.
                                bindConfig.setNoMore(true);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorNo, String strMsg) {
                        // Stops whichever indicator matches loadMode, then shows the reload icon,
                        // the error text and a visible retry button.
                        if (loadMode == LOAD_MODE_REFRESH) {
                            bindConfig.refreshComplete();
                        } else if (loadMode == LOAD_MODE_MORE) {
                            bindConfig.loadMoreComplete();
                        }
                        mLoadstatusLl.setVisibility(View.VISIBLE);
                        mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                        mStatusTipTv.setText(R.string.load_error);
                        mStatusOperateTv.setVisibility(View.VISIBLE);
                        // The toast appears only after the retry button has been used at least
                        // once.
                        if (loading) {
                            ToastUtils.showLong(mStatusTipTv.getContext(), strMsg);
                        }
                    }
                });
    }
}
