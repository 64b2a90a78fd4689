/*
 * Shows a paged list of coupons fetched from the server, always with type "3" and with the
 * business id taken from the fragment arguments. It supports pull-to-refresh, load-more, and a
 * status panel for the loading, empty and error states. The lazy base fragment calls initView,
 * which builds the list, and initData, which sends the first request. Refresh, load-more and the
 * retry button all end in requestCoupons. Each of them first sets loadType, which the response
 * callbacks read to decide whether to replace or append rows and which completion call to make.
 * page, hasMore and loadType are shared between these entry points and the callbacks.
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
import com.lanrolio.holder.CouponUsedHolder;
import com.lanrolio.model.CouponModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.util.DensityUtil;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.decoration.BindDecorationBuilder;
import com.shuyu.bind.listener.OnItemClickListener;
import com.shuyu.bind.listener.OnLoadingListener;
import com.smz.baselibrary.activity.LazyLoadBaseFragment;
import com.smz.baselibrary.util.ToastUtils;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券->已使用
 */
public class CouponUsedFragment extends LazyLoadBaseFragment implements OnItemClickListener,OnLoadingListener {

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
     * adapter holds and renders the rows, while bindAdapter carries the list configuration and the
     * refresh, load-more and no-more state.
     */
    private BindSuperAdapter adapter;
    private com.shuyu.bind.BindSuperAdapterManager bindAdapter;
    /**
     * Set from each successful response and false until the first one arrives, so a load-more
     * before then requests nothing.
     */
    private boolean hasMore;
    /**
     * Handed to the adapter in setupList and reassigned whenever a first-page result replaces the
     * list.
     */
    private List<CouponModel.DataBean> items = new ArrayList<>();
    /**
     * Held while the adapter's data is swapped or extended together with the matching completion
     * call.
     */
    private final Object lock = new Object();

    /**
     * Sent as "business" on every request; it stays 0 when no arguments or no "extra:business" key
     * were supplied, since Bundle.getInt defaults to 0.
     */
    private int businessType;
    /**
     * Sent as "type" on every request.
     */
    private String couponType = "3";
    /**
     * Advanced after every successful response, so the next request asks for the following page;
     * only onRefresh() resets it to 1.
     */
    private int page = 1; //当前页为第1页
    /**
     * Once the retry button sets it, it stays true, so every later failure also shows the server's
     * message as a toast.
     */
    private boolean manualLoad;//手动触发加载
    /**
     * Set before each request is posted and read only by the response callbacks.
     */
    private int loadType = 0;//加载类型 0=默认加载，1=下拉刷新, 2=上拉加载更多

    /**
     * Reads the business id as soon as arguments are attached, so it is in place before initData
     * sends the first request.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        Bundle data=this.getArguments();
        if (data!=null){//从"Bundle"中取数据
            businessType=data.getInt("extra:business");
        }
    }

    @Override
    public void initView() {
        setupList();
    }

    /**
     * 加载服务端数据
     */
    @Override
    public void initData() {
        requestCoupons();
    }

    @Override
    public void initListener() {

    }

    /**
     * Retry handler: shows the loading icon and text and hides the button while the request runs,
     * then goes through onRefresh so the result replaces the list from page 1.
     */
    @OnClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.status_operate_tv:  //手动加载
                manualLoad=true;
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_loading);
                mStatusTipTv.setText(getResources().getString(R.string.loading));
                mStatusOperateTv.setVisibility(View.INVISIBLE);
                onRefresh(); // 下拉刷新
                break;
            default:
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // loadType changes at once, but the page reset and the request run in a runnable posted to
        // the list's queue with no delay, outside the list's own refresh callback.
        loadType=1;
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page=1;
                requestCoupons();
            }
        },0);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() { //实现接口的该方法
        // When hasMore is false the posted runnable sends nothing.
        loadType=2;
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(hasMore){
                    requestCoupons();
                }
            }
        },0);
    }

    @Override
    public int getLayoutId() {
       return R.layout.fragment_coupon;
    }

    @Override
    public void onItemClick(Context context, int position) {}

    @Override
    public void initTitle(View view) {}

    @Override
    public void initContentView(View view) {}

    /**
     * 初始化列表和上拉加载更多
     */
    private void setupList(){
        // Maps CouponModel.DataBean rows to item_coupon_used and CouponUsedHolder, and registers
        // this fragment as the loading listener, which is how onRefresh and onLoadMore get called.
        bindAdapter = new com.shuyu.bind.BindSuperAdapterManager();
        ((com.shuyu.bind.BindSuperAdapterManager) bindAdapter.bind(CouponModel.DataBean.class, R.layout.item_coupon_used, CouponUsedHolder.class)
                .setPullRefreshEnabled(true)
                .setLoadingMoreEnabled(true)
                .setRefreshProgressStyle(12)
                .setLoadingMoreProgressStyle(25)
                .setNeedAnimation(false)
                .setOnItemClickListener((OnItemClickListener) this))
                .setLoadingListener((OnLoadingListener) this);
        adapter = new BindSuperAdapter(getActivity(), bindAdapter, items);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Separates rows with 8dp gaps in the piece colour.
        mRecycler.addItemDecoration(new BindDecorationBuilder(adapter)
                .setColor(getResources().getColor(R.color.piece))
                .setSpace(DensityUtil.dp2px(8f))
                .setNeedGridRightLeftEdge(true)
                .builder());
        mRecycler.setAdapter(adapter);
    }

    /**
     * list优惠券
     */
    private void requestCoupons(){
        // Every value is a string. For example, business 5 on page 2 gives a JSON body with type
        // "3", business "5" and page "2".
        Map<String,String> map=new HashMap<>();
        map.put("type",couponType);
        map.put("business",String.valueOf(businessType));
        map.put("page",String.valueOf(page));

        Gson gson=new Gson();
        // A null media type means the body itself sets no Content-Type.
        RequestBody requestBody=RequestBody.create(null,gson.toJson(map));
        ApiClient.getApiService().getCoupons(requestBody).enqueue(new ResultCallback<BaseCallModel<CouponModel>>(){
            @Override
            public void onSuc(String info, Response<BaseCallModel<CouponModel>> bodyResponse) {
                if(bodyResponse!=null){
                    CouponModel data=bodyResponse.body().data;
                    // Read by onLoadMore() to decide whether another page may be requested.
                    hasMore=data.getPage().isHas_more();
                    // With results, the status panel is hidden after 500 ms, but only for the
                    // first load or a refresh; a load-more leaves it as it was.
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
                        // A total of zero shows the empty state without a retry button.
                        mLoadstatusLl.setVisibility(View.VISIBLE);
                        mStatusIconIv.setImageResource(R.mipmap.ic_nocoupon);
                        mStatusTipTv.setText(R.string.nocoupon);
                        mStatusOperateTv.setVisibility(View.INVISIBLE);
                    }
                    page++;
                    //重新设置adapter
                    if (loadType == 0) {
                        items=data.getData();
                        if(adapter!=null){
                            adapter.setListData(data.getData());
                        }
                    }else if (loadType == 1) { //下拉刷新
                        synchronized (lock) {
                            items=data.getData();
                            adapter.setListData(data.getData());
                            bindAdapter.refreshComplete();
                        }
                    } else if (loadType == 2) { //上拉加载
                        synchronized (lock){
                            adapter.addListData(data.getData());
                            bindAdapter.loadMoreComplete();
                        }
                    }
                    // Tells the list that no further pages exist once the server reports has_more
                    // as false.
                    if (!hasMore) {
                        bindAdapter.setNoMore(true);
                    }
                }
            }

            @Override
            public void onFail(int failCode, String failInfo) {
                if (loadType == 1) {
                    bindAdapter.refreshComplete();
                } else if (loadType == 2) {
                    bindAdapter.loadMoreComplete();
                }
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                mStatusTipTv.setText(R.string.load_error);
                mStatusOperateTv.setVisibility(View.VISIBLE);
                if(manualLoad){
                    ToastUtils.show(mStatusTipTv.getContext(), failInfo);
                }
            }
        });
    }
}
