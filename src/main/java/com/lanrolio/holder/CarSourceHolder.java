/*
 * Fills one car listing row from a MyCarSourceModel.DataBean, including a checkbox image that
 * mirrors the item's selected flag. createView binds the views through ButterKnife. onBind writes
 * the cover image, title, registration date, mileage, city, release time and price.
 */
package com.lanrolio.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolio.R;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.model.MyCarSourceModel;
import com.lanrolio.util.DateUtil;
import com.lanrolio.util.GlideApp;
import com.shuyu.bind.BindRecyclerBaseHolder;

public class CarSourceHolder extends BindRecyclerBaseHolder {

    /**
     * Uses the same item_oneclickrefresh layout as CarSourcesHolder, which hides the checkbox
     * instead of showing it.
     */
    public static final int ID = R.layout.item_oneclickrefresh;

    @BindView(R.id.selected_ll)
    LinearLayout mSelectedLl;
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

    public CarSourceHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void createView(View convertView) {
        ButterKnife.bind(this, convertView);
    }

    @Override
    public void onBind(Object data, int position) {
        final MyCarSourceModel.DataBean carsourceModel = (MyCarSourceModel.DataBean) data;
        GlideApp.with(MyApplication.getAppContext())
                .load(carsourceModel.getCover_pic())
                .placeholder(R.mipmap.de_carsource)
                .fallback(R.mipmap.de_carsource)
                .error(R.mipmap.de_carsource)
                .into(mImgIv);
        mTitleTv.setText(carsourceModel.getTitle());
        // register_date is scaled by 1000 before formatting, so it is treated as seconds. The L
        // suffix makes the product a long, because 1500000000 * 1000 would overflow int.
        mTimeTv.setText(DateUtil.formatDate(carsourceModel.getRegister_date()* 1000L));
        mKilometerTv.setText(carsourceModel.getMile_age()+"万公里");
        mCityTv.setText(carsourceModel.getLocate_city());
        // create_time is shown as given, unlike register_date, which goes through DateUtil.
        mReleaseTimeTv.setText("发布："+carsourceModel.getCreate_time());
        mPriceTv.setText(carsourceModel.getSell_price()+"万");

        // Both branches set the image, so a reused row never keeps an earlier item's checked look.
        if(carsourceModel.isSelect()){
            mSelectIv.setImageResource(R.mipmap.cb_yellow_press);
        }else{
            mSelectIv.setImageResource(R.mipmap.cb_yellow_default);
        }
    }
}
