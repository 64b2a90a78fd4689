/*
 * Shows a paged, pull-to-refresh list of coupons of type "2" for one business, and loadData()
 * starts the first load. Each load sends the fields type, business and page to getCoupons. The
 * reply callback uses loadType to choose between replacing rows and appending them and to pick
 * which spinner to stop, then advances page and records hasMore. A status panel over the list
 * shows the loading, empty or error state. Its retry button sets manualRetry and starts a refresh,
 * and onRefresh() and onLoadMore() defer their work with a zero-delay post on the list view.
 */
package com.lanrolio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.lanrolio.holder.CouponExpiredHolder;
import com.lanrolio.model.CouponModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.util.DensityUtil;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.decoration.BindDecorationBuilder;
import com.shuyu.bind.listener.OnItemClickListener;
import com.shuyu.bind.listener.OnLoadingListener;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.LazyLoadBaseFragment;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponExpiredFragment extends LazyLoadBaseFragment implements OnItemClickListener, OnLoadingListener{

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
     * Read from the "extra:business" argument; it stays 0 when no bundle or key is given.
     */
    private int business;
    /**
     * Only the retry button sets this and nothing clears it, so after one manual retry every
     * failed load shows the server message as a toast.
     */
    private boolean manualRetry;
    /**
     * Set from each successful reply; onLoadMore() requests only while it is true, and false puts
     * the footer into its no-more state.
     */
    private boolean hasMore;
    private com.shuyu.bind.BindSuperAdapterManager bindAdapter;
    private BindSuperAdapter adapter;
    /**
     * Handed to the adapter at creation, then replaced by the first page's rows on init or refresh
     * loads; appended pages do not change it.
     */
    private List items = new ArrayList<>();
    private final Object lock = new Object();

    /**
     * Sent as the "type" field; this list asks for "2", where the unused-coupon list asks for "1".
     */
    private String type = "2";
    /**
     * Next page to request. onRefresh() resets it to 1, and each non-null reply raises it by one, so a
     * first load of page 1 leaves it at 2.
     */
    private int page = 1;
    /**
     * onRefresh() and onLoadMore() set this before their request and nothing sets it back to 0, so only the first
     * load takes the init branch.
     */
    private int loadType = 0;//0init 1下拉刷新 2上拉加载更多

    @Override
    public void setArguments(@Nullable Bundle bundle) {
        // super stores the bundle first, so getArguments() returns it here and business is known
        // before any load builds its request.
        super.setArguments(bundle);

        Bundle arguments = getArguments();
        if (arguments != null) {
            business = arguments.getInt("extra:business");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    public void initView() {
        initRecycler();
    }

    @Override
    public void loadData() {
        // loadType is still 0 on this first call, so the reply takes the init branch for page 1.
        loadCoupons();
    }

    @Override
    public void onInvisible() {

    }

    @OnClick(R.id.status_operate_tv)
    @Override
    public  void onClick(View v) {
        switch (v.getId()){
            case R.id.status_operate_tv:
                // Puts the panel into its loading look and hides the button until a reply arrives;
                // the refresh resets page to 1.
                manualRetry = true;
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_loading);
                mStatusTipTv.setText(getResources().getString(R.string.loading));
                mStatusOperateTv.setVisibility(View.INVISIBLE);
                onRefresh();
                break;
        }
    }

    @Override
    public void onItemClick(Context context, int position) {

    }

    @Override
    public void initView(View holder) {

    }

    @Override
    public void initListener(View holder) {

    }

    @Override
    public void onRefresh() {
        loadType = 1;
        // The zero-delay post queues the work behind the current message on the view's thread, and
        // page is reset inside it just before loadCoupons() reads it.
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadCoupons();
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        loadType = 2;
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // hasMore is checked when the post runs, not when onLoadMore() is called, so it holds the
                // latest reply's value.
                if (hasMore){
                    loadCoupons();
                }
            }
        }, 0);
    }

    private void initRecycler() {
        // Binds CouponModel.DataBean rows to the expired-coupon layout and holder, turns on pull
        // refresh and load more, and routes item clicks and loading events back to this fragment.
        bindAdapter = new com.shuyu.bind.BindSuperAdapterManager();
        ((com.shuyu.bind.BindSuperAdapterManager) bindAdapter.bind(CouponModel.DataBean.class, R.layout.item_coupon_expired, CouponExpiredHolder.class)
                .setPullRefreshEnabled(true)
                .setLoadingMoreEnabled(true)
                .setRefreshProgressStyle(12)
                .setLoadingMoreProgressStyle(25)
                .setNeedAnimation(false)
                .setOnItemClickListener((OnItemClickListener) this))
                .setLoadingListener((OnLoadingListener) this);

        // The adapter starts from the empty items list; rows arrive later through setListData or
        // addListData.
        adapter = new BindSuperAdapter(getActivity(), bindAdapter, items);

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows are separated by the piece colour and a gap of 8 dp converted to pixels.
        mRecycler.addItemDecoration(new BindDecorationBuilder(adapter)
                .setColor(getResources().getColor(R.color.piece))
                .setSpace(DensityUtil.dp2px(8.0F))
                .setNeedGridRightLeftEdge(true)
                .builder());
        mRecycler.setAdapter(adapter);
    }

    private void loadCoupons() {

        // The body is a JSON object of three strings with no media type, for example
        // {"type":"2","business":"5","page":"1"}; HashMap does not fix the key order.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("business", String.valueOf(business));
        params.put("page", String.valueOf(page));
        RequestBody body = RequestBody.create(null, new Gson().toJson(params));
        ApiClient.getApiService().getCoupons(body).enqueue(new ResultCallback<BaseCallModel<CouponModel>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<CouponModel>> response) {
                // A null response skips all of the steps below, so page does not advance and no
                // spinner is stopped.
                if (response!=null){
                    CouponModel data = response.body().data;

                    hasMore = data.getPage().isHas_more();
                    // When rows exist, init and refresh loads hide the panel after 500 ms and
                    // load-more replies leave it alone; a total of 0 shows the empty state
                    // instead.
                    if (data.getPage().getTotal()>0){
                        if (loadType < 2) {
                            mLoadstatusLl.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadstatusLl.setVisibility(View.GONE);
                                }
                            }, 500);
                        }
                    }else{
                        mLoadstatusLl.setVisibility(View.VISIBLE);
                        mStatusIconIv.setImageResource(R.mipmap.ic_nocoupon);
                        mStatusTipTv.setText(R.string.nocoupon);
                        mStatusOperateTv.setVisibility(View.INVISIBLE);
                    }

                    page++;
                    // Init replaces the rows and allows for a null adapter, refresh replaces the
                    // rows and ends the pull spinner, and load-more appends the rows and ends the
                    // footer spinner.
                    if (loadType == 0) {
                        items = data.getData();
                        if (adapter!=null) {
                            adapter.setListData(data.getData());
                        }
                    } else if (loadType == 1) {
                        synchronized (lock) {
                            items = data.getData();
                            adapter.setListData(data.getData());
                            bindAdapter.refreshComplete();
                        }
                    } else if (loadType == 2) {
                        synchronized (lock) {
                            adapter.addListData(data.getData());
                            bindAdapter.loadMoreComplete();
                        }
                    }

                    if (!hasMore) {
                        bindAdapter.setNoMore(true);
                    }
                }

            }

            @Override
            public void onFail(int code, String msg) {
                // Stops whichever spinner the current loadType started, then shows the error state
                // with the retry button visible.
                if (loadType == 1) {
                    bindAdapter.refreshComplete();
                } else if (loadType == 2) {
                    bindAdapter.loadMoreComplete();
                }
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                mStatusTipTv.setText(R.string.load_error);
                mStatusOperateTv.setVisibility(View.VISIBLE);
                // The toast appears only after the user has pressed retry, so automatic loads fail
                // quietly inside the panel.
                if (manualRetry){
                    ToastUtils.show(mStatusTipTv.getContext(), msg);
                }
            }
        });
    }
}
