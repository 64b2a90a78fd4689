/*
 * Fills one row of the car source list from a MyCarSourceModel.DataBean: cover image, title,
 * registration date, mileage, city, publish time, price and two status badges. The shelf and sync
 * badges are first reset to their orange and blue look, then restyled for a sold, off-shelf or
 * unsynced car. onBind also reads the base holder's context for strings and colors.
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

/**
 * 我的车源
 */
public class MyCarSourceHolder extends BindRecyclerBaseHolder {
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
    @BindView(R.id.shelf_tv)
    TextView mShelfTv;
    @BindView(R.id.sync_tv)
    TextView mSyncTv;


    public final static int ID = R.layout.item_mycar_source;

    public MyCarSourceHolder(View view) {
        super(view);
    }

    @Override
    public void createView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onBind(Object item, int position) {
        // The reset matters because the row may be reused: without it, a row that last showed a
        // sold or unsynced car would keep the gray style or the hidden sync badge.
        mShelfTv.setBackgroundResource(R.drawable.bg_shelfframe);
        mShelfTv.setTextColor(context.getResources().getColor(R.color.orange));
        mSyncTv.setBackgroundResource(R.drawable.bg_syncframe);
        mSyncTv.setTextColor(context.getResources().getColor(R.color.blue));
        mSyncTv.setVisibility(View.VISIBLE);
        MyCarSourceModel.DataBean dataBean = (MyCarSourceModel.DataBean) item;
        GlideApp.with(MyApplication.getAppContext())
                .load(dataBean.getCover_pic())
                .placeholder(R.mipmap.de_carsource)
                .error(R.mipmap.de_carsource)
                .fallback(R.mipmap.de_carsource)
                .into(mImgIv);
        mTitleTv.setText(dataBean.getTitle());
        mTimeTv.setText(DateUtil.formatDate(dataBean.getRegister_date() * 1000L));
        // Units are appended as text, so a mileage printing as 3.5 shows "3.5万公里"; the price line
        // below works the same way with "万".
        mKilometerTv.setText(dataBean.getMile_age() + "万公里");
        mCityTv.setText(dataBean.getLocate_city());
        mReleaseTimeTv.setText("发布：" + dataBean.getCreate_time());
        mPriceTv.setText(dataBean.getSell_price() + "万");
        // A sold status of 1 overrides the rest: the shelf badge shows the sold text in gray, the
        // sync badge is hidden, and status and async are not read.
        if (dataBean.getSold_status() == 1) {
            mShelfTv.setBackgroundResource(R.drawable.bg_unrefreshframe);
            mShelfTv.setText(context.getResources().getString(R.string.solded));
            mShelfTv.setTextColor(context.getResources().getColor(R.color.lgray_txt));
            mSyncTv.setVisibility(View.GONE);
        } else {
            // Otherwise, status 0 grays the shelf badge as off shelf and async 0 grays the sync
            // badge as unsynced; any other value keeps the look set at the top and changes only
            // the text.
            if (dataBean.getStatus() == 0) {
                mShelfTv.setText(context.getResources().getString(R.string.unupon_shelf));
                mShelfTv.setTextColor(context.getResources().getColor(R.color.lgray_txt));
                mShelfTv.setBackgroundResource(R.drawable.bg_unrefreshframe);
            } else {
                mShelfTv.setText(context.getResources().getString(R.string.upon_shelf));
            }

            if (dataBean.getAsync() == 0) {
                mSyncTv.setText(context.getResources().getString(R.string.unsync));
                mSyncTv.setTextColor(context.getResources().getColor(R.color.lgray_txt));
                mSyncTv.setBackgroundResource(R.drawable.bg_unrefreshframe);
            } else {
                mSyncTv.setText(context.getResources().getString(R.string.sync));
            }
        }

    }
}
