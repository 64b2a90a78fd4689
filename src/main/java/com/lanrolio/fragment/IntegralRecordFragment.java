/*
 * Lists point records in a pull-to-refresh, load-more list whose header holds a filter label; the
 * label opens a popup for choosing all, obtained or used records. Every load goes through
 * requestData, which sends the current page and flag. Its callback then uses loadMode to decide
 * whether to replace the list (first load or refresh) or append to it (load more), advances page,
 * and stores hasMore. Refresh resets page to 1, and both the filter choices and the reload button
 * go through onRefresh. A status panel over the list shows loading, no data, or a load error with
 * a retry button.
 */
package com.lanrolio.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
import com.lanrolio.holder.IntegralRecordHolder;
import com.lanrolio.model.IntegralRecordModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.util.DensityUtil;
import com.lanrolio.util.popup.PopupBuilder;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.listener.OnLoadingListener;
import com.shuyu.bind.BindSuperAdapterManager;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.LazyLoadBaseFragment;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的积分-积分记录界面
 */
public class IntegralRecordFragment extends LazyLoadBaseFragment implements OnLoadingListener {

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
     * recordAdapter renders the rows; adapterBuilder owns the header, the refresh and load-more
     * indicators and the no-more state, so the completion calls go to it.
     */
    private BindSuperAdapter recordAdapter;
    private BindSuperAdapterManager adapterBuilder;

    private View headerView;
    private TextView filterTv;
    private TextView allTv, obtainTv, useTv;
    private PopupBuilder filterPopup;

    /**
     * Untyped because the adapter takes it untyped. It is replaced by the response list on first
     * load and refresh, and onFail reads it to decide whether the error panel is needed.
     */
    private List dataList = new ArrayList<>();
    /**
     * Guards each replace or append in the callback together with its completion call.
     */
    private final Object dataLock = new Object();
    /**
     * Next page to request. It starts at 1, is set back to 1 by refresh, and goes up by one after
     * each successful response.
     */
    private int page = 1;
    /**
     * has_more from the last successful response; onLoadMore checks it before sending a request.
     */
    private boolean hasMore;
    /**
     * False until the reload button is used, so failures before then show only the status panel
     * and no toast.
     */
    private boolean showErrorToast;
    private int flag = 0; //0:全部  1:消费  2:获取
    //0:首次加载  1:下拉刷新  2:加载更多
    private int loadMode = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_integral_record;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initListener(View view) {

    }

    @Override
    public void initView() {
        initRecycler();
        initPopup();
    }

    /**
     * loadMode is 0 here only until the first refresh or load more sets it; nothing sets it back
     * to 0.
     */
    @Override
    public void loadData() {
        requestData();
    }

    @OnClick({
            R.id.status_operate_tv,
    })
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.status_operate_tv: //加载失败后重新加载
                // With the toast turned on, a failed retry also shows the server's message. The
                // panel shows the loading state until the callback replaces it.
                showErrorToast = true;
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_loading);
                mStatusTipTv.setText(getResources().getString(R.string.loading));
                mStatusOperateTv.setVisibility(View.INVISIBLE);
                onRefresh();
                break;
        }
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onRefresh() {
        loadMode = 1;
        // Posting with zero delay runs the reset and request on a later turn of the main loop, not
        // inside the caller's stack, such as a popup click or the list's pull gesture.
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // page returns to 1 only when the posted task runs, so the request asks for the
                // first page under whatever flag is current then.
                page = 1;
                requestData();
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        loadMode = 2;
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // No request is sent when the last response reported no further pages.
                if (hasMore) {
                    requestData();
                }
            }
        }, 0);
    }

    /**
     * 初始化RecyclerView及Header
     */
    private void initRecycler() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.head_integral_record, null);
        initFilter(headerView);
        // Records of type IntegralRecordModel.DataBean are drawn with item_integral_record through
        // IntegralRecordHolder. This fragment receives the manager's refresh and load-more events
        // through OnLoadingListener.
        adapterBuilder = new BindSuperAdapterManager();
        ((BindSuperAdapterManager) adapterBuilder.bind(IntegralRecordModel.DataBean.class, R.layout.item_integral_record, IntegralRecordHolder.class)
                .addHeaderView(headerView)
                .setPullRefreshEnabled(true)
                .setLoadingMoreEnabled(true)
                .setRefreshProgressStyle(12)
                .setLoadingMoreProgressStyle(25)
                .setNeedAnimation(false)).setLoadingListener(this);
        recordAdapter = new BindSuperAdapter(getActivity(), adapterBuilder, dataList);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.setAdapter(recordAdapter);
    }

    /**
     * 初始化筛选标签
     */
    private void initFilter(View headerView) {
        filterTv = (TextView) headerView.findViewById(R.id.filter_tv);
        filterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // filterPopup is built in initPopup, which initView runs right after initRecycler,
                // so it is set before the header can be tapped.
                filterPopup.showAtAnchorView(filterTv, 2, 1, DensityUtil.dp2px(87f), 0);
            }
        });
    }

    /**
     * 初始化标签筛选弹窗
     */
    private void initPopup() {
        filterPopup = new PopupBuilder(getActivity()).setContentView(R.layout.pop_integral_filter).setFocusAndOutsideEnable(true).setBackgroundAlpha(0.5f).build();
        allTv = (TextView) filterPopup.findView(R.id.all_tv);
        obtainTv = (TextView) filterPopup.findView(R.id.obtain_tv);
        useTv = (TextView) filterPopup.findView(R.id.use_tv);
        // Each choice resets all three label colours, highlights itself, renames the header label,
        // sets flag and refreshes from page 1. The used option sends flag 1 and the obtained
        // option sends flag 2, matching the field's legend.
        allTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetTabColors();
                allTv.setTextColor(getResources().getColor(R.color.orange));
                filterTv.setText(R.string.all);
                flag = 0;
                onRefresh();
                filterPopup.dismiss();
            }
        });
        obtainTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetTabColors();
                obtainTv.setTextColor(getResources().getColor(R.color.orange));
                filterTv.setText(R.string.obtain);
                flag = 2;
                onRefresh();
                filterPopup.dismiss();
            }
        });
        useTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetTabColors();
                useTv.setTextColor(getResources().getColor(R.color.orange));
                filterTv.setText(R.string.use);
                flag = 1;
                onRefresh();
                filterPopup.dismiss();
            }
        });
    }

    private void resetTabColors() {
        allTv.setTextColor(getResources().getColor(R.color.gray_txt));
        obtainTv.setTextColor(getResources().getColor(R.color.gray_txt));
        useTv.setTextColor(getResources().getColor(R.color.gray_txt));
    }

    /**
     * action is fixed at 2, while page and flag are read at send time. The map is serialised with
     * Gson and sent with no media type.
     */
    private void requestData() {
        Map<String, String> map = new HashMap<>();
        map.put("action", "2");
        map.put("page", String.valueOf(page));
        map.put("flag", String.valueOf(flag));
        RequestBody body = RequestBody.create(null, new Gson().toJson(map));
        ApiClient.getApiService().getIntegralRecords(body)
                .enqueue(new ResultCallback<BaseCallModel<IntegralRecordModel>>() {
                    @Override
                    public void onSuc(String msg, Response<BaseCallModel<IntegralRecordModel>> result) {
                        // A success with a null result changes nothing, not even page.
                        if (result != null) {
                            IntegralRecordModel data = result.body().data;
                            hasMore = data.getPage().isHas_more();
                            // page advances after every success, so after a refresh page is 2 and
                            // the next load more asks for page 2.
                            page++;

                            if (loadMode == 0) {
                                // When records exist, the panel stays up for 500 ms after data
                                // arrives on the first load; with a total of 0 it switches to the
                                // no-data state without a retry button.
                                if (data.getPage().getTotal() > 0) {
                                    mLoadstatusLl.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mLoadstatusLl.setVisibility(View.GONE);
                                        }
                                    }, 500);
                                } else {
                                    mLoadstatusLl.setVisibility(View.VISIBLE);
                                    mStatusIconIv.setImageResource(R.mipmap.ic_nodata);
                                    mStatusTipTv.setText(R.string.nodata);
                                    mStatusOperateTv.setVisibility(View.INVISIBLE);
                                }
                                // The response list becomes both this field and the adapter's
                                // data, so onFail's empty check matches what is shown.
                                dataList = data.getData();
                                if (recordAdapter != null) {
                                    recordAdapter.setListData(data.getData());
                                }
                            } else if (loadMode == 1) {
                                // A successful refresh hides the panel, including one left showing
                                // a load error or no data.
                                mLoadstatusLl.setVisibility(View.GONE);
                                synchronized (dataLock) {
                                    dataList = data.getData();
                                    recordAdapter.setListData(data.getData());
                                    adapterBuilder.refreshComplete();
                                }
                            } else if (loadMode == 2) {
                                synchronized (dataLock) {
                                    // Appended rows keep the earlier pages; the response list is
                                    // not stored in dataList.
                                    recordAdapter.addListData(data.getData());
                                    adapterBuilder.loadMoreComplete();
                                }
                            }
                            // Once hasMore is false, onLoadMore() stops sending requests until a refresh.
                            if (!hasMore) {
                                adapterBuilder.setNoMore(true);
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        // A failure completes any running indicator and shows the reload panel
                        // with its retry button when no data is on screen.
                        if (loadMode == 1) {
                            adapterBuilder.refreshComplete();
                        } else if (loadMode == 2) {
                            adapterBuilder.loadMoreComplete();
                        }
                        // After a refresh or load-more failure with rows already on screen, the
                        // panel stays hidden so the list keeps its content. page is not advanced,
                        // so the next try asks for the same page.
                        if (loadMode == 0 || dataList.isEmpty()) {
                            mLoadstatusLl.setVisibility(View.VISIBLE);
                            mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                            mStatusTipTv.setText(R.string.load_error);
                            mStatusOperateTv.setVisibility(View.VISIBLE);
                        }
                        if (showErrorToast) {
                            ToastUtils.show(mStatusTipTv.getContext(), errorMsg);
                        }
                    }
                });
    }

}
