/*
 * Shows one city name in a selection list. createView binds the text view, and onBind copies the
 * CityModel's name into it.
 */
package com.lanrolio.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolio.R;
import com.lanrolio.model.CityModel;
import com.shuyu.bind.BindRecyclerBaseHolder;

public class SelectCityHolder extends BindRecyclerBaseHolder {
    public final static  int ID = R.layout.item_selectcity;
    @BindView(R.id.city_tv)
    TextView mCityTv;

    public SelectCityHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void createView(View itemView) {
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void onBind(Object data, int position) {
        // Each item must be a CityModel, or the cast throws ClassCastException.
        CityModel cityModel = (CityModel) data;
        mCityTv.setText(cityModel.getName());
    }
}
