/*
 * Fills one row of the inquiry history list from a HistoryInquiryModel.DataBean, showing the VIN,
 * the creation time as given, and a car model line only when a name exists. ButterKnife sets the
 * three views in createView before onBind uses them.
 */
package com.lanrolio.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolio.R;
import com.lanrolio.model.HistoryInquiryModel;
import com.shuyu.bind.BindRecyclerBaseHolder;

/**
 * 历史查询
 */
public class HistoryInquiryHolder extends BindRecyclerBaseHolder {
    @BindView(R.id.vin_tv)
    TextView mVinTv;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.car_model_tv)
    TextView mCarModelTv;


    public final static int ID = R.layout.item_history_inquiry;

    public HistoryInquiryHolder(View view) {
        super(view);
    }

    @Override
    public void createView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onBind(Object item, int position) {
        HistoryInquiryModel.DataBean dataBean = (HistoryInquiryModel.DataBean) item;
        mVinTv.setText(dataBean.getVin());
        // TextUtils.isEmpty is true for both null and "", so either one hides the model line;
        // visibility is set in both branches because a reused row may carry the previous item's
        // state.
        if (TextUtils.isEmpty(dataBean.getName())) {
            mCarModelTv.setVisibility(View.GONE);
        } else {
            mCarModelTv.setVisibility(View.VISIBLE);
            mCarModelTv.setText("车型: " + dataBean.getName());
        }
        mTimeTv.setText(dataBean.getCreate_time());
    }
}
