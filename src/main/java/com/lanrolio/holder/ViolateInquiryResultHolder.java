/*
 * Shows one ViolateInquiryResultModel.DatasBean in a recycler row. createView binds five TextView
 * fields from the item layout through ButterKnife, then onBind casts the row object and copies its
 * score, money, date, content and address into them.
 */
package com.lanrolio.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolio.R;
import com.lanrolio.model.ViolateInquiryResultModel;
import com.shuyu.bind.BindRecyclerBaseHolder;

public class ViolateInquiryResultHolder extends BindRecyclerBaseHolder {

    public static final int ID = R.layout.item_violate_inquiry_result;
    @BindView(R.id.deduction_tv)
    TextView mDeductionTv;
    @BindView(R.id.fine_tv)
    TextView mFineTv;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.violate_reason_tv)
    TextView mViolateReasonTv;
    @BindView(R.id.violate_address_tv)
    TextView mViolateAddressTv;

    public ViolateInquiryResultHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void createView(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void onBind(Object object, int position) {
        // A row object of any other type throws ClassCastException, and calling onBind before
        // createView fails on the still-null fields.
        ViolateInquiryResultModel.DatasBean bean = (ViolateInquiryResultModel.DatasBean) object;
        mDeductionTv.setText(bean.getScore());
        mFineTv.setText(bean.getMoney());
        mTimeTv.setText(bean.getDate());
        mViolateReasonTv.setText(bean.getContent());
        mViolateAddressTv.setText(bean.getAddress());
    }
}
