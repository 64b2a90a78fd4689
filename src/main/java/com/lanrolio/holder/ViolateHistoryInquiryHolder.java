/*
 * Shows one ViolateHistoryInquiryModel.DataBean in a recycler row. createView fills five TextView
 * fields from the item layout through ButterKnife, and onBind copies five values of the record
 * into them. onBind relies on createView having run first, because the fields stay null until
 * then.
 */
package com.lanrolio.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolio.R;
import com.lanrolio.model.ViolateHistoryInquiryModel;
import com.shuyu.bind.BindRecyclerBaseHolder;

public class ViolateHistoryInquiryHolder extends BindRecyclerBaseHolder {

    /**
     * The layout resource whose views carry the five ids bound below.
     */
    public static final int ID = R.layout.item_vhistory_inquiry;
    @BindView(R.id.vin_tv)
    TextView mVinTv;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.violate_tv)
    TextView mViolateTv;
    @BindView(R.id.deduction_tv)
    TextView mDeductionTv;
    @BindView(R.id.fine_tv)
    TextView mFineTv;

    public ViolateHistoryInquiryHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void createView(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void onBind(Object object, int position) {
        // A row object of any other type throws ClassCastException here.
        ViolateHistoryInquiryModel.DataBean bean = (ViolateHistoryInquiryModel.DataBean) object;
        mVinTv.setText(bean.getName());
        mTimeTv.setText(bean.getCreate_time());
        mViolateTv.setText(bean.getCount());
        mDeductionTv.setText(bean.getScore());
        mFineTv.setText(bean.getMoney());
    }
}
