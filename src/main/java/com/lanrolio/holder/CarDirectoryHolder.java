/*
 * Fills one dealer row in a RecyclerView list from a CarDirectoryModel.DataBean. createView binds
 * the views through ButterKnife. onBind loads the avatar, picks the member icon from the integral
 * level, toggles the verified mark, and writes the address, credit, vehicle count and sales count.
 * Every view is set on each bind, so a reused holder shows nothing from its previous row.
 */
package com.lanrolio.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolio.R;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.model.CarDirectoryModel;
import com.lanrolio.util.GlideApp;
import com.shuyu.bind.BindRecyclerBaseHolder;

public class CarDirectoryHolder extends BindRecyclerBaseHolder {

    public static final int ID = R.layout.item_cardirectory;

    @BindView(R.id.stores_iv)
    ImageView mStoresIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.member_iv)
    ImageView mMemberIv;
    @BindView(R.id.verified_iv)
    ImageView mVerifiedIv;
    @BindView(R.id.address_tv)
    TextView mAddressTv;
    @BindView(R.id.credit_score_tv)
    TextView mCreditScoreTv;
    @BindView(R.id.vehicles_num_tv)
    TextView mVehiclesNumTv;
    @BindView(R.id.sell_count_tv)
    TextView mSellCountTv;

    public CarDirectoryHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void createView(View convertView) {
        ButterKnife.bind(this, convertView);
    }

    @Override
    public void onBind(Object data, int position) {
        CarDirectoryModel.DataBean carDirectoryModel = (CarDirectoryModel.DataBean) data;
        // Glide shows ic_default_stores while the image loads, when the avatar is null, and when
        // the load fails, so each of those cases shows the same default.
        GlideApp.with(MyApplication.getAppContext())
                .load(carDirectoryModel.getAvatar())
                .placeholder(R.mipmap.ic_default_stores)
                .fallback(R.mipmap.ic_default_stores)
                .error(R.mipmap.ic_default_stores)
                .into(mStoresIv);
        mNameTv.setText(carDirectoryModel.getNickname());
        int integralLevel = carDirectoryModel.getIntegral_level();
        // Only levels 0 to 3 set an image. Any other level clears the icon.
        if(integralLevel==0){
            mMemberIv.setImageResource(R.mipmap.ic_popular_member);
        }else if(integralLevel==1){
            mMemberIv.setImageResource(R.mipmap.ic_silver_member);
        }else if(integralLevel==2){
            mMemberIv.setImageResource(R.mipmap.ic_gold_member);
        }else if(integralLevel==3){
            mMemberIv.setImageResource(R.mipmap.ic_diamond_member);
        }else{
            // Clearing the drawable stops a reused row from keeping an earlier row's level icon.
            mMemberIv.setImageDrawable(null);
        }
        int certificate = carDirectoryModel.getCertificate();
        // Only certificate 1 shows the mark; any other value hides it.
        if(certificate!=1){
            mVerifiedIv.setVisibility(View.GONE);
        }else{
            mVerifiedIv.setVisibility(View.VISIBLE);
            mVerifiedIv.setImageResource(R.mipmap.ic_verified);
        }
        // Province and city are joined by a single space.
        mAddressTv.setText(carDirectoryModel.getShop_province()+" "+carDirectoryModel.getShop_city());
        // Appending an empty string turns each number into text; an int passed straight to setText
        // would be taken as a string resource id.
        mCreditScoreTv.setText(carDirectoryModel.getCredit()+"");
        mVehiclesNumTv.setText(carDirectoryModel.getCar_detail_total()+"");
        mSellCountTv.setText(carDirectoryModel.getSell_count()+"");
    }
}
