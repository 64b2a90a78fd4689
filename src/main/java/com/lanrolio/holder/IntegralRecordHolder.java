/*
 * Fills one row of the integral record list from an IntegralRecordModel.DataBean: the type text, a
 * formatted creation time, and the journals value with a prefix chosen by the flag. createView
 * binds the three TextViews through IntegralRecordHolder_ViewBinding before onBind writes to them.
 */
package com.lanrolio.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolio.R;
import com.lanrolio.model.IntegralRecordModel;
import com.lanrolio.util.DateUtil;
import com.shuyu.bind.BindRecyclerBaseHolder;

public class IntegralRecordHolder extends BindRecyclerBaseHolder {
    @BindView(R.id.type_tv)
    TextView mTpeTv;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.integral_tv)
    TextView mIntegralTv;

    public final static int ID = R.layout.item_integral_record;

    public IntegralRecordHolder(View view) {
        super(view);
    }

    @Override
    public void createView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onBind(Object item, int position) {
        IntegralRecordModel.DataBean dataBean = (IntegralRecordModel.DataBean) item;
        mTpeTv.setText(dataBean.getType());
        // Multiplying by 1000L keeps the product from wrapping at the int limit; 1,600,000,000
        // becomes 1,600,000,000,000 before DateUtil formats it.
        mTimeTv.setText(DateUtil.formatDate(dataBean.getCreate_time() * 1000L));
        // Flag 1 shows journals with no added sign, flag 2 prefixes "+" (50 shows "+50"), flag 3
        // shows a fixed "+-0" whatever the value. Any other flag clears the text.
        if (dataBean.getFlag() == 1) {
            // The empty-string prefix turns the number into text, so setText receives a
            // CharSequence rather than an int it would treat as a resource id.
            mIntegralTv.setText("" + dataBean.getJournals());
        } else if (dataBean.getFlag() == 2) {
            mIntegralTv.setText("+" + dataBean.getJournals());
        } else if (dataBean.getFlag() == 3) {
            mIntegralTv.setText("+-0");
        } else {
            mIntegralTv.setText("");
        }
    }
}
