/*
 * Downloads the full city list, sorts it by initials, and shows it in a RecyclerView with section
 * headers and a side index bar built from the same initials. allCities is the one list that the
 * adapter, the header decoration, index jumps and item clicks all index into, so they must all see
 * the same sorted order. A failed load shows a reload panel whose button starts the request again.
 */
package com.lanrolio.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.holder.SelectCityHolder;
import com.lanrolio.model.CityModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.util.decoration.NormalDecoration;
import com.lanrolio.widget.IndexBar;
import com.lanrolio.widget.IndexLayout;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.BindSuperAdapterManager;
import com.shuyu.bind.listener.OnItemClickListener;
import com.smz.baselibrary.activity.BaseActivity;
import com.smz.baselibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Response;

/**
 * 选择城市：按首字母排序的城市列表，点击后把 CityModel 发到 EventBus 并关闭
 */
public class SelectCityActivity extends BaseActivity implements OnItemClickListener {
    private RecyclerView mRecycler;
    private IndexLayout mIndexLt;
    private ImageView mStatusIconIv;
    private TextView mStatusTipTv;
    private TextView mStatusOperateTv;
    private LinearLayout mLoadstatusLl;

    private BindSuperAdapter adapter;
    private LinearLayoutManager lm;
    /**
     * Replaced wholesale by the server list in onSuc. The decoration, the index listener and the
     * click handler read the field each time, so they follow the new list.
     */
    private List<CityModel> allCities = new ArrayList<>();
    // 点击重试后，加载失败才提示错误信息
    private boolean isRetrying;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this).setTitle("选择城市").setLeftImage(R.mipmap.ic_left_back).build();
    }

    @Override
    public void initView() {
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        mIndexLt = (IndexLayout) findViewById(R.id.index_lt);
        mStatusIconIv = (ImageView) findViewById(R.id.status_icon_iv);
        mStatusTipTv = (TextView) findViewById(R.id.status_tip_tv);
        mStatusOperateTv = (TextView) findViewById(R.id.status_operate_tv);
        mLoadstatusLl = (LinearLayout) findViewById(R.id.loadstatus_ll);

        BindSuperAdapterManager manager = new BindSuperAdapterManager();
        manager.bind(CityModel.class, SelectCityHolder.ID, SelectCityHolder.class).setPullRefreshEnabled(false)
                .setLoadingMoreEnabled(false).setNeedAnimation(false).setOnItemClickListener(this);
        adapter = new BindSuperAdapter(this, manager, allCities);
        lm = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(lm);
        // Each header name is the initials of the item at that adapter position. This only lines
        // up while the adapter shows allCities in the same order.
        mRecycler.addItemDecoration(new NormalDecoration() {
            @Override
            public String getHeaderName(int position) {
                return allCities.get(position).getInitials();
            }
        });
        mRecycler.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        findViewById(R.id.left_iv).setOnClickListener(this);
        mStatusOperateTv.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        loadCities();
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.status_operate_tv:
                // The loading state is shown before the request starts. The operate button becomes
                // INVISIBLE rather than GONE, so it keeps its space in the panel.
                isRetrying = true;
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_loading);
                mStatusTipTv.setText(getResources().getString(R.string.loading));
                mStatusOperateTv.setVisibility(View.INVISIBLE);
                loadCities();
                break;
        }
    }

    @Override
    public void onItemClick(Context context, int position) {
        // The chosen CityModel object itself is the event, so subscribers receive it by its type.
        EventBus.getDefault().post(allCities.get(position));
        finish();
    }

    private void loadCities() {
        ApiClient.getApiService().getAllCities().enqueue(new ResultCallback<BaseCallModel<List<CityModel>>>() {
            @Override
            public void onSuc(String time, Response<BaseCallModel<List<CityModel>>> response) {
                mLoadstatusLl.setVisibility(View.GONE);
                // The field now points at the server's list. The sort below and
                // adapter.setListData both act on this same list.
                allCities = response.body().data;
                // "@" 排在最前，"#" 排在最后，其余按首字母
                Collections.sort(allCities, new Comparator<CityModel>() {
                    @Override
                    public int compare(CityModel cityInfo1, CityModel cityInfo2) {
                        // Equal initials compare as 0 first, so two "@" entries or two "#" entries
                        // do not both claim to come first.
                        if (cityInfo1.getInitials().equals(cityInfo2.getInitials())) {
                            return 0;
                        }
                        // Worked cases: ("@","B") gives -1 and ("B","#") gives -1, while ("#","B")
                        // and ("B","@") reach the next check and give 1. ("@","#") gives -1 here.
                        // Any other pair falls through to plain string order, so "A" sorts before
                        // "B".
                        if (cityInfo1.getInitials().equals("@") || cityInfo2.getInitials().equals("#")) {
                            return -1;
                        }
                        if (cityInfo1.getInitials().equals("#") || cityInfo2.getInitials().equals("@")) {
                            return 1;
                        }
                        return cityInfo1.getInitials().compareTo(cityInfo2.getInitials());
                    }
                });
                adapter.setListData(allCities);
                initIndexBar();
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                mStatusTipTv.setText(getResources().getString(R.string.load_error));
                mStatusOperateTv.setVisibility(View.VISIBLE);
                if (isRetrying) {
                    ToastUtils.show(getApplicationContext(), errmsg);
                }
            }
        });
    }

    /**
     * Builds the index in first-seen order from the sorted list, so the bar lists each initial
     * once, in the same order as the sections.
     */
    private void initIndexBar() {
        List<String> indexs = new ArrayList<>();
        for (CityModel cityModel : allCities) {
            if (!indexs.contains(cityModel.getInitials())) {
                indexs.add(cityModel.getInitials());
            }
        }
        mIndexLt.setIndexBarHeightRatio(0.7f);
        mIndexLt.getIndexBar().setIndexsList(indexs);
        mIndexLt.getIndexBar().setIndexChangeListener(new IndexBar.IndexChangeListener() {
            @Override
            public void onIndexChanged(String tag) {
                // Scrolls so the first city with the tapped initial sits at the top. An initial
                // with no matching city leaves the list where it is.
                for (int i = 0; i < allCities.size(); i++) {
                    if (tag.equals(allCities.get(i).getInitials())) {
                        lm.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
    }
}
