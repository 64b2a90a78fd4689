/*
 * Fills one row of the used coupon list from a CouponModel.DataBean: the name, an expiry line and
 * a type-dependent value with its unit. The four @BindView fields are assigned by ButterKnife in
 * createView through CouponUsedHolder_ViewBinding before onBind writes to them.
 */
package com.lanrolio.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolio.R;
import com.lanrolio.model.CouponModel;
import com.lanrolio.util.DateUtil;
import com.shuyu.bind.BindRecyclerBaseHolder;

/**
 * 已使用
 */
public class CouponUsedHolder extends BindRecyclerBaseHolder {
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.discount_tv)
    TextView mDiscountTv;
    @BindView(R.id.unit_tv)
    TextView mUnitTv;
    @BindView(R.id.time_tv)
    TextView mTimeTv;

    public final static int ID = R.layout.item_coupon_used;

    public CouponUsedHolder(View view) {
        super(view);
    }

    @Override
    public void createView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onBind(Object item, int position) {
        CouponModel.DataBean dataBean = (CouponModel.DataBean) item;

        mNameTv.setText(dataBean.getClasss_text());
        // The expiry is scaled by 1000 as a long, so 1,500,000,000 becomes 1,500,000,000,000, and
        // is shown after the "有效期至 " prefix.
        mTimeTv.setText("有效期至 " + DateUtil.formatDate(dataBean.getExpired_time() * 1000L));
        // Type 1 shows no value or unit, type 2 shows the voucher amount with "元", and type 3
        // shows the discount rate with "折".
        if (dataBean.getType() == 1) {
            mDiscountTv.setText("");
            mUnitTv.setText("");
        } else if (dataBean.getType() == 2) {
            mDiscountTv.setText(String.valueOf(dataBean.getVoucher_amount()));
            mUnitTv.setText("元");
        } else if (dataBean.getType() == 3) {
            mDiscountTv.setText(String.valueOf(dataBean.getDiscount_rate()));
            mUnitTv.setText("折");
        }
    }
}
