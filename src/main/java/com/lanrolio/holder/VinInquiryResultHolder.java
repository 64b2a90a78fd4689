/*
 * Shows one name and value pair from a VIN lookup result. onBind sets both texts and colours the
 * row green when its name is the brand-name entry, and black and gray otherwise.
 */
package com.lanrolio.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolio.R;
import com.lanrolio.model.VinInquiryResultModel;
import com.shuyu.bind.BindRecyclerBaseHolder;

public class VinInquiryResultHolder extends BindRecyclerBaseHolder {
    public final static int ID = R.layout.item_vin_inquiry_result;

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.content_tv)
    TextView mContentTv;

    public VinInquiryResultHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void createView(View itemView) {
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void onBind(Object data, int position) {
        // Each item must be a VinInquiryResultModel.DataBean, or the cast throws
        // ClassCastException.
        VinInquiryResultModel.DataBean result = (VinInquiryResultModel.DataBean) data;
        // getName() must not be null, because equals is called on it. The comparison is an exact
        // string match.
        if (result.getName().equals("品牌名称")) {
            mTitleTv.setTextColor(context.getResources().getColor(R.color.green));
            mContentTv.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            mTitleTv.setTextColor(context.getResources().getColor(R.color.black_txt));
            mContentTv.setTextColor(context.getResources().getColor(R.color.gray_txt));
        }
        // Text is set after the colours, and both branches set both views' colours, so a recycled
        // row never keeps the green of the brand entry.
        mTitleTv.setText(result.getName());
        mContentTv.setText(result.getValue());

    }
}
