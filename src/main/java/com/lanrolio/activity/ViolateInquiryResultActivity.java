/*
 * Shows a violation query result that ViolateInquiryActivity passes in the intent under
 * extra:bean. Four summary values go into text views and the violation entries go into a list.
 * initView creates the recycler and adapter first, then fills them only if the extra is present;
 * without it the list stays empty. Only the back icon is handled.
 */
package com.lanrolio.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrolio.R;
import com.lanrolio.holder.ViolateInquiryResultHolder;
import com.lanrolio.model.ViolateInquiryResultModel;
import com.lanrolio.util.TitleBarBuilder;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.decoration.BindDecorationBuilder;
import com.shuyu.bind.BindSuperAdapterManager;
import com.smz.baselibrary.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ViolateInquiryResultActivity extends BaseActivity {

    @BindView(R.id.vin_tv)
    TextView mVinTv;
    @BindView(R.id.violate_tv)
    TextView mViolateTv;
    @BindView(R.id.deduction_tv)
    TextView mDeductionTv;
    @BindView(R.id.fine_tv)
    TextView mFineTv;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private BindSuperAdapterManager resultConfig;
    private BindSuperAdapter resultAdapter;
    /**
     * Replaced by the result's entries in initView, matching the list given to the adapter.
     */
    private List resultList = new ArrayList<>();
    private ViolateInquiryResultModel result;

    @Override
    public int getLayoutId() {
        return R.layout.activity_violate_inquiry_result;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this).setLeftImage(R.mipmap.ic_left_back).setTitle(R.string.violate_inquiry_result).build();
    }

    @Override
    public void initView() {
        // This is null if the activity was started without the extra, and the check below then
        // skips filling the views.
        result = (ViolateInquiryResultModel) getIntent().getSerializableExtra("extra:bean");

        // This must come before setListData, because resultAdapter is created in initRecycler.
        initRecycler();
        if (result != null) {
            mVinTv.setText(result.getPlate());
            mViolateTv.setText(result.getCount());
            mDeductionTv.setText(result.getScore());
            mFineTv.setText(result.getMoney());

            resultList = result.getDatas();
            resultAdapter.setListData(result.getDatas());
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv: {
                finish();
                break;
            }
        }
    }

    @Override
    public void onWidgetClick(View view) {
    }

    private void initRecycler() {
        resultConfig = new BindSuperAdapterManager();
        resultConfig.bind(ViolateInquiryResultModel.DatasBean.class, R.layout.item_violate_inquiry_result, ViolateInquiryResultHolder.class)
                .setPullRefreshEnabled(false).setLoadingMoreEnabled(false).setRefreshProgressStyle(12).setLoadingMoreProgressStyle(25).setNeedAnimation(false);
        resultAdapter = new BindSuperAdapter(this, resultConfig, resultList);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Draws 10dp gaps in the piece color between rows, including the left and right edges.
        mRecycler.addItemDecoration(new BindDecorationBuilder(resultAdapter)
                .setColor(getResources().getColor(R.color.piece))
                .setSpace(dpToPx(this, 10f))
                .setNeedGridRightLeftEdge(true).builder());
        mRecycler.setAdapter(resultAdapter);
    }

    /**
     * Converts dp to whole pixels by adding 0.5 before truncating. For example, 1dp at density
     * 2.625 gives 3.125, which is cast to 3, and 10dp at density 3.0 gives 30.5, which is cast to
     * 30.
     */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density + 0.5f);
        return px;
    }
}
