/*
 * Fills one car listing row from a MyCarSourceModel.DataBean for a list without selection. It uses
 * the same item_oneclickrefresh layout as CarSourceHolder but hides the checkbox on every bind.
 * createView binds the views through ButterKnife, and onBind writes the cover, title, registration
 * date, mileage, city, release time and price.
 */
package com.lanrolio.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolio.R;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.model.MyCarSourceModel;
import com.lanrolio.util.DateUtil;
import com.lanrolio.util.GlideApp;
import com.shuyu.bind.BindRecyclerBaseHolder;

public class CarSourcesHolder extends BindRecyclerBaseHolder {

    public static final int ID = R.layout.item_oneclickrefresh;

    @BindView(R.id.img_iv)
    ImageView mImgIv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.kilometer_tv)
    TextView mKilometerTv;
    @BindView(R.id.city_tv)
    TextView mCityTv;
    @BindView(R.id.release_time_tv)
    TextView mReleaseTimeTv;
    @BindView(R.id.price_tv)
    TextView mPriceTv;
    @BindView(R.id.select_iv)
    ImageView mSelectIv;

    public CarSourcesHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void createView(View convertView) {
        ButterKnife.bind(this, convertView);
    }

    @Override
    public void onBind(Object data, int position) {
        final MyCarSourceModel.DataBean carsourceModel = (MyCarSourceModel.DataBean) data;
        // GONE removes the checkbox from the layout entirely, so the rest of the row takes back
        // its space.
        mSelectIv.setVisibility(View.GONE);
        mTitleTv.setText(carsourceModel.getTitle());
        // The default car image stands in while loading, when the cover is null, and when the load
        // fails.
        GlideApp.with(MyApplication.getAppContext())
                .load(carsourceModel.getCover_pic())
                .placeholder(R.mipmap.de_carsource)
                .fallback(R.mipmap.de_carsource)
                .error(R.mipmap.de_carsource)
                .into(mImgIv);
        mTitleTv.setText(carsourceModel.getTitle());
        // The value is multiplied by 1000L as a long, so seconds such as 1500000000 become
        // milliseconds without int overflow.
        mTimeTv.setText(DateUtil.formatDate(carsourceModel.getRegister_date()* 1000L));
        mKilometerTv.setText(carsourceModel.getMile_age()+"万公里");
        mCityTv.setText(carsourceModel.getLocate_city());
        mReleaseTimeTv.setText("发布："+carsourceModel.getCreate_time());
        mPriceTv.setText(carsourceModel.getSell_price()+"万");
    }
}
