/*
 * Fills one wallet ledger row from a ConsumeDetailModel.DataBean.ListBean. createView binds the
 * views through ButterKnife, and onBind writes the entry type, its date and its amount.
 */
package com.lanrolio.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolio.R;
import com.lanrolio.model.ConsumeDetailModel;
import com.lanrolio.util.DateUtil;
import com.shuyu.bind.BindRecyclerBaseHolder;

public class ConsumeDetailHolder extends BindRecyclerBaseHolder {

    public static final int ID = R.layout.item_mypurse;

    @BindView(R.id.purse_iv)
    ImageView mPurseIv;
    @BindView(R.id.type_tv)
    TextView mTpeTv;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.price_tv)
    TextView mPriceTv;

    public ConsumeDetailHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void createView(View convertView) {
        ButterKnife.bind(this, convertView);
    }

    @Override
    public void onBind(Object data, int position) {
        ConsumeDetailModel.DataBean.ListBean consumeDetailModel = (ConsumeDetailModel.DataBean.ListBean) data;
        mTpeTv.setText(consumeDetailModel.getType());
        // create_time is multiplied by 1000L as a long, turning seconds into milliseconds without
        // int overflow.
        mTimeTv.setText(DateUtil.formatDate(consumeDetailModel.getCreate_time()*1000L));
        // String.valueOf keeps an int amount from being read as a string resource id.
        mPriceTv.setText(String.valueOf(consumeDetailModel.getJournals()));
    }
}
