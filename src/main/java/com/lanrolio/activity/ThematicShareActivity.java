/*
 * Lists car sources from getShareCarSources page by page, lets the user toggle cars into a
 * selection, and passes that selection on. loadPage asks for the page held in page. On success,
 * page 1 replaces the list and later pages append to it, page becomes the answered page plus one,
 * and hasMore decides whether onLoadMore fetches anything. A tap flips a car's select flag and
 * adds or removes it in selectedCars by id. Pull-to-refresh, the retry button and a RefreshEb
 * carrying 1 all go through onRefresh, which restarts at page 1 with an empty selection.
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

import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.holder.CarSourceHolder;
import com.lanrolio.model.MapModel;
import com.lanrolio.model.MyCarSourceModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.model.request.MyCarSourceRe;
import com.lanrolio.util.TitleBarBuilder;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.BindSuperAdapterManager;
import com.shuyu.bind.listener.OnItemClickListener;
import com.shuyu.bind.listener.OnLoadingListener;
import com.smz.baselibrary.activity.BaseActivity;
import com.smz.baselibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 专题分享：选择在架车源，下一步进入 MyThematicShareActivity（extra:collection）
 */
public class ThematicShareActivity extends BaseActivity implements OnItemClickListener, OnLoadingListener {
    /**
     * Status panel views shown over the list when a load comes back empty or fails.
     * status_operate_tv doubles as the retry button.
     */
    private ImageView mStatusIconIv;
    private TextView mStatusTipTv;
    private TextView mStatusOperateTv;
    private LinearLayout mLoadstatusLl;

    private BindSuperAdapter adapter;
    private BindSuperAdapterManager manager;
    /**
     * Replaced by the data list of each page-1 response, and that same list is then given to the
     * adapter. onItemClick reads cars from here by position.
     */
    private List<MyCarSourceModel.DataBean> carSources = new ArrayList<>();
    // 选中的车源，按车源 id
    private Map<Integer, MyCarSourceModel.DataBean> selectedCars = new LinkedHashMap<>();
    /**
     * Next page to request, starting at 1. It is set only from the page that just succeeded, so a
     * failed request leaves it unchanged for the next try.
     */
    private int page = 1;
    /**
     * Copied from the last response's has_more. It is false until the first response arrives, so
     * load-more does nothing before then.
     */
    private boolean hasMore;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_thematic;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this).setTitle(R.string.thematic_sharing).setLeftImage(R.mipmap.ic_left_back).build();
    }

    @Override
    public void initView() {
        mStatusIconIv = (ImageView) findViewById(R.id.status_icon_iv);
        mStatusTipTv = (TextView) findViewById(R.id.status_tip_tv);
        mStatusOperateTv = (TextView) findViewById(R.id.status_operate_tv);
        mLoadstatusLl = (LinearLayout) findViewById(R.id.loadstatus_ll);

        manager = new BindSuperAdapterManager();
        manager.bind(MyCarSourceModel.DataBean.class, CarSourceHolder.ID, CarSourceHolder.class).setPullRefreshEnabled(true)
                .setLoadingMoreEnabled(true).setNeedAnimation(false).setOnItemClickListener(this).setLoadingListener(this);
        adapter = new BindSuperAdapter(this, manager, carSources);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Needed for refreshEB to receive RefreshEb. It is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        findViewById(R.id.left_iv).setOnClickListener(this);
        findViewById(R.id.next_tv).setOnClickListener(this);
        mStatusOperateTv.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        loadPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.next_tv:
                // Next needs at least one selected car. The map is wrapped in a MapModel so it can
                // travel as a single serializable extra.
                if (selectedCars.size() > 0) {
                    MapModel model = new MapModel();
                    model.setSelectMap(selectedCars);
                    Bundle extras = new Bundle();
                    extras.putSerializable("extra:collection", model);
                    openActivity(MyThematicShareActivity.class, extras);
                } else {
                    ToastUtils.show(getApplicationContext(), "请选择车辆");
                }
                break;
            case R.id.status_operate_tv:
                // Retry puts the panel back to its loading look and hides the button, then reloads
                // from page 1. The panel is hidden again only when a load succeeds with data.
                mStatusIconIv.setImageResource(R.mipmap.ic_loading);
                mStatusTipTv.setText(getResources().getString(R.string.loading));
                mStatusOperateTv.setVisibility(View.INVISIBLE);
                onRefresh();
                break;
        }
    }

    @Override
    public void onItemClick(Context context, int position) {
        MyCarSourceModel.DataBean car = carSources.get(position);
        // Selection is kept in two places, the DataBean's own flag and selectedCars. Both are
        // updated together, then the adapter is told to redraw.
        car.setSelect(!car.isSelect());
        if (car.isSelect()) {
            // Keyed by car id, so two cars with the same id share one map slot.
            selectedCars.put(car.getId(), car);
        } else {
            selectedCars.remove(car.getId());
        }
        adapter.notifychange();
    }

    @Override
    public void onRefresh() {
        // Starts over at page 1 with a fresh, empty selection. The list itself is replaced only
        // when the page-1 response arrives.
        page = 1;
        selectedCars = new LinkedHashMap<>();
        loadPage();
    }

    @Override
    public void onLoadMore() {
        // When the last response had has_more false, load-more requests are ignored.
        if (hasMore) {
            loadPage();
        }
    }

    // 分享成功后 MyThematicShareActivity 发 RefreshEb(1)：清空选择，重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEB(RefreshEb eb) {
        // Any other getRefresh value is ignored. ThreadMode.MAIN runs the reload and its UI
        // updates on the main thread.
        if (eb.getRefresh() == 1) {
            onRefresh();
        }
    }

    private void loadPage() {
        // The requested page is captured before the async call so the callback knows which page
        // answered, even if a refresh resets page to 1 meanwhile.
        final int requested = page;
        MyCarSourceRe request = new MyCarSourceRe();
        request.setPage(String.valueOf(requested));
        ApiClient.getApiService().getShareCarSources(request).enqueue(new ResultCallback<BaseCallModel<MyCarSourceModel>>() {
            @Override
            public void onSuc(String time, Response<BaseCallModel<MyCarSourceModel>> response) {
                MyCarSourceModel data = response.body().data;
                hasMore = data.getPage().isHas_more();
                // Example: a success for page 2 sets page to 3, whatever page held when the
                // response came in.
                page = requested + 1;
                // Page 1 replaces both carSources and the adapter data and ends the pull-refresh
                // state. Later pages are appended and end the load-more state.
                if (requested == 1) {
                    carSources = data.getData();
                    adapter.setListData(carSources);
                    manager.refreshComplete();
                } else {
                    adapter.addListData(data.getData());
                    manager.loadMoreComplete();
                }
                manager.setNoMore(!hasMore);
                // Emptiness is checked on carSources, the page-1 list. An empty later page
                // therefore does not bring up the empty panel while cars from page 1 remain.
                if (carSources.isEmpty()) {
                    mLoadstatusLl.setVisibility(View.VISIBLE);
                    mStatusIconIv.setImageResource(R.mipmap.ic_nocarsource);
                    mStatusTipTv.setText(getResources().getString(R.string.nocarsource));
                    mStatusOperateTv.setVisibility(View.INVISIBLE);
                } else {
                    mLoadstatusLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                // Both loading states are ended because the failure may come from either a refresh
                // or a load-more. page and hasMore are left as they were.
                manager.refreshComplete();
                manager.loadMoreComplete();
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                mStatusTipTv.setText(getResources().getString(R.string.load_error));
                mStatusOperateTv.setVisibility(View.VISIBLE);
                ToastUtils.show(getApplicationContext(), errmsg);
            }
        });
    }
}
