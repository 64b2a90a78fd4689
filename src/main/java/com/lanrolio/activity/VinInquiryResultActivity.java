/*
 * Shows a read-only list of VIN lookup results that arrive with the launching intent. initView
 * hides the load-status panel and builds the title bar with a back image. initData reads the
 * VinInquiryResultModel stored under "extra:bean", sets up the RecyclerView with a
 * BindSuperAdapter that renders each DataBean through VinInquiryResultHolder, and flattens the
 * model's nested data lists into one list for the adapter. Pull-to-refresh and load-more are
 * switched off, so the list is filled once from the intent, and the back image closes the screen.
 */
package com.lanrolio.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrolio.R;
import com.lanrolio.holder.VinInquiryResultHolder;
import com.lanrolio.model.VinInquiryResultModel;
import com.lanrolio.util.DensityUtil;
import com.lanrolio.util.TitleBarBuilder;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.decoration.BindDecorationBuilder;
import com.shuyu.bind.BindSuperAdapterManager;
import com.smz.baselibrary.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: vin查询结果
 */

public class VinInquiryResultActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.loadstatus_ll)
    LinearLayout mLoadstatusLl;
    /**
     * List handed to the adapter's constructor while still empty; initData points it at
     * resultItems once results exist.
     */
    private List items = new ArrayList();
    private BindSuperAdapter adapter;
    private BindSuperAdapterManager adapterConfig;
    private VinInquiryResultModel result;
    /**
     * Flat list built in initData from the model's nested data; it stays empty when no result was
     * passed in.
     */
    private List<VinInquiryResultModel.DataBean> resultItems = new ArrayList();

    @Override
    public int getLayoutId() {
        return R.layout.activity_universal;
    }

    @Override
    public void initView() {
        mLoadstatusLl.setVisibility(View.GONE);
        new TitleBarBuilder(this)
                .setLeftImage(R.mipmap.ic_left_back)
                .setTitle(R.string.vin_inquiry_result)
                .build();
    }

    @Override
    public void initData() {
        // Null when the launcher put nothing under "extra:bean"; the loop below is then skipped
        // and the list stays empty.
        result = (VinInquiryResultModel) getIntent().getSerializableExtra("extra:bean");
        // Runs before the null check because adapter is used below, and the RecyclerView gets its
        // adapter even when there are no results.
        initRecycler();
        if (result != null) {
            // getData() holds a list of lists, and each inner list is appended in order: inner
            // lists of 2 and 3 beans give 5 rows.
            for (int i = 0; i < result.getData().size(); i++) {
                resultItems.addAll(result.getData().get(i));
            }
            items = resultItems;
            adapter.setListData(resultItems);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    @OnClick({R.id.left_iv})
    public void onClick(View v) {
        // left_iv is the only view bound to this handler.
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }

    @Override
    public void onWidgetClick(View view) {

    }

    private void initRecycler() {
        adapterConfig = new BindSuperAdapterManager();
        // Each DataBean row inflates item_vin_inquiry_result into VinInquiryResultHolder; refresh
        // and load-more are off because every row comes with the intent.
        adapterConfig.bind(VinInquiryResultModel.DataBean.class, R.layout.item_vin_inquiry_result, VinInquiryResultHolder.class)
                .setPullRefreshEnabled(false)
                .setLoadingMoreEnabled(false)
                .setRefreshProgressStyle(12)
                .setLoadingMoreProgressStyle(25)
                .setNeedAnimation(false);

        adapter = new BindSuperAdapter(this, adapterConfig, items);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Draws a half-dp divider in the piece colour between rows; dp2px turns the 0.5 dp into
        // pixels for the screen density.
        mRecycler.addItemDecoration(new BindDecorationBuilder(adapter)
                .setColor(getResources().getColor(R.color.piece))
                .setSpace(DensityUtil.dp2px(0.5f))
                .setNeedGridRightLeftEdge(true)
                .builder()
        );

        mRecycler.setAdapter(adapter);
    }
}
