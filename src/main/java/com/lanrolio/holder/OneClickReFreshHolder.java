/*
 * Binds one car-source row in a one-click refresh list. createView wires ten views through
 * ButterKnife. onBind casts the item to MyCarSourceModel.DataBean, loads its cover image with
 * Glide and fills in the title, register date, mileage, city, creation time and price. It also
 * makes the refresh-status label visible and styles it, and shows a checked or unchecked box from
 * the item's select flag. The box only changes when the row is bound again, because the selection
 * state lives in the model.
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

public class OneClickReFreshHolder extends BindRecyclerBaseHolder {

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
    @BindView(R.id.isrefresh_tv)
    TextView mIsrefreshTv;

    public OneClickReFreshHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void createView(View convertView) {
        ButterKnife.bind(this, convertView);
    }

    @Override
    public void onBind(Object model, int position) {
        MyCarSourceModel.DataBean itemModel = (MyCarSourceModel.DataBean) model;

        // Glide shows de_carsource while the image loads, when the load fails and when the cover
        // URL is null. Using the application context ties the request to the app instead of to an
        // activity.
        GlideApp.with(MyApplication.getAppContext())
                .load(itemModel.getCover_pic())
                .placeholder(R.mipmap.de_carsource)
                .error(R.mipmap.de_carsource)
                .fallback(R.mipmap.de_carsource)
                .into(mImgIv);

        mTitleTv.setText(itemModel.getTitle());
        // register_date is scaled by 1000, from seconds to milliseconds, before formatting, so
        // 1500000000 becomes 1500000000000.
        mTimeTv.setText(DateUtil.formatDate(itemModel.getRegister_date() * 1000L));
        // String concatenation turns the number into text. A bare int passed to setText would be
        // read as a string resource id instead.
        mKilometerTv.setText(itemModel.getMile_age() + "");
        mCityTv.setText(itemModel.getLocate_city());
        // create_time is shown as the raw stored number here, not passed through formatDate like
        // the register date above.
        mReleaseTimeTv.setText(itemModel.getCreate_time() + "");
        mPriceTv.setText(itemModel.getSell_price() + "");
        // The label is made visible on every bind, so a reused holder never keeps another row's
        // visibility.
        mIsrefreshTv.setVisibility(View.VISIBLE);
        if (itemModel.getRefresh_status().equals("")) {
            mIsrefreshTv.setBackgroundResource(R.drawable.bg_unrefreshframe);
            mIsrefreshTv.setTextColor(context.getResources().getColor(R.color.gray_txt));
            mIsrefreshTv.setText("");
        } else if (itemModel.getRefresh_status().equals("")) {
            mIsrefreshTv.setBackgroundResource(R.drawable.bg_refreshframe);
            mIsrefreshTv.setTextColor(context.getResources().getColor(R.color.lgreen));
            mIsrefreshTv.setText("");
        }

        // The checkbox image is set in both branches, so a recycled holder never keeps the
        // previous row's state.
        if (itemModel.isSelect()) {
            mSelectIv.setImageResource(R.mipmap.cb_yellow_press);
        } else {
            mSelectIv.setImageResource(R.mipmap.cb_yellow_default);
        }
    }
}
