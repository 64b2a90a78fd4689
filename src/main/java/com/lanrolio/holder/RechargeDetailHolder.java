/*
 * Fills one row of the recharge history list. onBind takes a recharge record and shows an icon and
 * label for the payment channel, the payment time to the minute, and the amount with a leading
 * plus sign. createView binds the four views once through ButterKnife.
 */
package com.lanrolio.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolio.R;
import com.lanrolio.model.RechargeDetailModel;
import com.lanrolio.util.DateUtil;
import com.shuyu.bind.BindRecyclerBaseHolder;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class RechargeDetailHolder extends BindRecyclerBaseHolder {
    public static final int ID = R.layout.item_mypurse;
    @BindView(R.id.purse_iv)
    ImageView mPurseIv;  //钱包图标
    @BindView(R.id.type_tv)
    TextView mTpeTv;  //充值类别
    @BindView(R.id.time_tv)
    TextView mTimeTv;  //充值时间
    @BindView(R.id.price_tv)
    TextView mPriceTv; //充值金额

    public RechargeDetailHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void createView(View itemView) {
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void onBind(Object data, int position) {
        // Each item must be a RechargeDetailModel.DataBean.ListBean, or the cast throws
        // ClassCastException.
        RechargeDetailModel.DataBean.ListBean list = (RechargeDetailModel.DataBean.ListBean) data;

        // Types other than 10 and 20 clear both icon and label, so the row shows nothing from
        // before.
        if (list.getType() == 10){ //支付宝支付
            mPurseIv.setImageResource(R.mipmap.ic_purse_alipay);
            mTpeTv.setText("支付宝支付");
        } else if (list.getType() == 20){ //微信支付
            mPurseIv.setImageResource(R.mipmap.ic_purse_wechat);
            mTpeTv.setText("微信支付");
        } else {
            mPurseIv.setImageDrawable(null);
            mTpeTv.setText("");
        }
        // A new formatter is built on each bind with the device locale, and the pattern drops
        // seconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // Payment time is in seconds; 1500000000 s becomes 1500000000000 ms.
        mTimeTv.setText(DateUtil.formatDate(list.getPayment_time()*1000,format));
        // The value is joined to a plus sign as text, so an amount of 50 shows as +50.
        mPriceTv.setText("+"+list.getReal_payment());
    }
}
