/*
 * Shows one licence-plate prefix abbreviation. onBind colours it green when its model is selected
 * and black otherwise, which marks the current choice in the list.
 */
package com.lanrolio.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolio.R;
import com.lanrolio.model.CarPlatePrefixModel;
import com.shuyu.bind.BindRecyclerBaseHolder;

public class SelectPrefixHolder extends BindRecyclerBaseHolder {
    public final static  int ID = R.layout.item_select_prefix;

    @BindView(R.id.prefix_tv)
    TextView mPrefixTv;

    public SelectPrefixHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void createView(View itemView) {
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void onBind(Object data, int position) {
        // Each item must be a CarPlatePrefixModel, or the cast throws ClassCastException.
        CarPlatePrefixModel prefix = (CarPlatePrefixModel) data;
        mPrefixTv.setText(prefix.getAbbr());

        // Both branches set a colour, so a recycled row never keeps the green of an item that was
        // selected earlier.
        if (prefix.isSelect()){
            mPrefixTv.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            mPrefixTv.setTextColor(context.getResources().getColor(R.color.black_txt));
        }
    }
}
