/*
 * Shows one brand name in a selection list. createView binds the text view, and onBind copies the
 * BrandModel's name into it.
 */
package com.lanrolio.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolio.R;
import com.lanrolio.model.BrandModel;
import com.shuyu.bind.BindRecyclerBaseHolder;

public class SelectBrandHolder extends BindRecyclerBaseHolder {
    public final static int ID = R.layout.item_selectbrand;
    @BindView(R.id.brand_tv)
    TextView mBrandTv;

    public SelectBrandHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void createView(View itemView) {
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void onBind(Object data, int position) {
        // Each item must be a BrandModel, or the cast throws ClassCastException.
        BrandModel brandModel = (BrandModel) data;
        mBrandTv.setText(brandModel.getName());
    }
}
