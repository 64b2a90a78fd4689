/*
 * Shows one contract entry in a list row: onBind casts the item to ContractInfoModel.DataBean and
 * fills a cover image, customer name, car title, signing date and price. createView hands the row
 * view to ButterKnife, which fills the @BindView fields through ContractInfoHolder_ViewBinding, so
 * those fields stay null until it has run.
 */
package com.lanrolio.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolio.R;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.model.ContractInfoModel;
import com.lanrolio.util.DateUtil;
import com.lanrolio.util.GlideApp;
import com.shuyu.bind.BindRecyclerBaseHolder;

/**
 * 合同信息
 */
public class ContractInfoHolder extends BindRecyclerBaseHolder {

    @BindView(R.id.img_iv)
    ImageView mImgIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.price_tv)
    TextView mPriceTv;


    public final static int ID = R.layout.item_contractinfo;

    public ContractInfoHolder(View view) {
        super(view);
    }

    @Override
    public void createView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onBind(Object item, int position) {
        ContractInfoModel.DataBean dataBean = (ContractInfoModel.DataBean) item;
        // The same de_carsource image shows while loading, after a load error and when the cover
        // URL is null.
        GlideApp.with(MyApplication.getAppContext())
                .load(dataBean.getCar_detail_cover_pic())
                .placeholder(R.mipmap.de_carsource)
                .error(R.mipmap.de_carsource)
                .fallback(R.mipmap.de_carsource)
                .into(mImgIv);
        mNameTv.setText(dataBean.getCustom_name());
        mTitleTv.setText(dataBean.getCar_detail_title());
        // The long literal keeps the product in long arithmetic, so a value such as 1,500,000,000
        // becomes 1,500,000,000,000 instead of wrapping at the int limit.
        mTimeTv.setText(DateUtil.formatDate(dataBean.getData_sign_date() * 1000L));
        // String concatenation appends the unit, so a price that prints as 12.5 shows as "12.5万".
        mPriceTv.setText(dataBean.getData_sell_price() + "万");

    }
}
