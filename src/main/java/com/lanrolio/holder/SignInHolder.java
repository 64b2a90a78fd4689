/*
 * Draws one day of a daily sign-in timeline. onBind uses the row position as the day index. It
 * compares that day with the signed-in day count to style the status label and dot, then rebuilds
 * the gift strip from that day's reward list in code. Each reward becomes a small vertical box
 * with a value line and a name line, and its width and margin scale with screen width against a
 * 375-unit base.
 */
package com.lanrolio.holder;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrolio.R;
import com.lanrolio.model.SignIn;
import com.lanrolio.model.SignInModel;
import com.lanrolio.util.ScreenUtil;
import com.shuyu.bind.BindRecyclerBaseHolder;

import java.util.List;

public class SignInHolder extends BindRecyclerBaseHolder {
    public final static int ID = R.layout.item_signin;

    @BindView(R.id.topline_vi)
    View mToplineVi;
    @BindView(R.id.dot_iv)
    ImageView mDotIv;
    @BindView(R.id.gifts_ll)
    LinearLayout mGiftsLl;
    @BindView(R.id.day_tv)
    TextView mDayTv;
    @BindView(R.id.is_sign_in_tv)
    TextView mIsSignInTv;

    //礼品布局
    private LinearLayout mLinearLayout;
    /**
     * These views and params are temporaries, recreated on every loop pass. After a bind, they
     * refer only to the last gift built.
     */
    private TextView mValue;
    private TextView mName;
    private LinearLayout.LayoutParams mParams;
    private LinearLayout.LayoutParams mValueParams;
    private List<SignInModel.RewardBean> mRewardBeans;
    /**
     * Every SignIn item carries rewards for all days, one inner list per day, indexed by row
     * position.
     */
    private List<List<SignInModel.RewardBean>> mLists;

    public SignInHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void createView(View itemView) {
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(Object data, int position) {

        // The first row's connector line above the dot is hidden. INVISIBLE keeps its space, so
        // the dot stays aligned with the other rows.
        if (position == 0) {//第一条
            mToplineVi.setVisibility(View.INVISIBLE);
        } else {
            mToplineVi.setVisibility(View.VISIBLE);
        }

        SignIn currentData = (SignIn) data;//当前签到详情

        int days = currentData.getDays();//当前签到的天数

        // Days are counted from 1 while positions start at 0. With days = 3, positions 0, 1 and 2
        // show as signed in and position 3 as not signed in.
        if (position + 1 <= days) {//已经签到
            mIsSignInTv.setText("已签到");
            mIsSignInTv.setBackgroundResource(R.drawable.bg_checkedinframe);
            mIsSignInTv.setTextColor(context.getResources().getColor(R.color.orange));
            mDotIv.setBackgroundResource(R.drawable.point_signin_focused);
        } else {//还没签到
            mIsSignInTv.setText("未签到");
            mIsSignInTv.setBackgroundResource(R.drawable.bg_uncheckedinframe);
            mIsSignInTv.setTextColor(context.getResources().getColor(R.color.lgray_txt));
            mDotIv.setBackgroundResource(R.drawable.point_signin_unfocused);
        }


        mLists = currentData.getList();
        // The outer list must have an entry for this position, or get throws
        // IndexOutOfBoundsException.
        mRewardBeans = mLists.get(position);

        mDayTv.setText("第" + (position + 1) + "天");

        // Widths are scaled from a 375-unit design width. On a 1080-pixel screen, 18 * 1080 / 375
        // gives a 51 px margin, 66 gives a 190 px box and 100 gives a 288 px box. Multiplying
        // before dividing keeps integer rounding to one step.
        int width = ScreenUtil.getScreenWidth(context);

        // Clears gifts left by an earlier bind of this recycled row. Without it the strip would
        // grow each time the row is reused.
        mGiftsLl.removeAllViews();
        for (int i = 0; i < mRewardBeans.size(); i++) {
            mLinearLayout = new LinearLayout(context);
            int type = mRewardBeans.get(i).getType();
            mLinearLayout.setOrientation(LinearLayout.VERTICAL);
            mLinearLayout.setGravity(Gravity.CENTER);
            mValue = new TextView(context);
            mValue.setGravity(Gravity.CENTER);
            mValue.setTextSize(12);
            mValue.setTextColor(context.getResources().getColor(R.color.white));
            mName = new TextView(context);
            mName.setGravity(Gravity.CENTER);
            mName.setTextSize(10);
            mName.setTextColor(context.getResources().getColor(R.color.white));
            // Weight 0 makes each box take its own width rather than share the strip's leftover
            // space.
            mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            mValueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            mValueParams.setMargins(0, 0, 0, 8);
            mValue.setLayoutParams(mValueParams);

            // Types 1 and 2 share the points background and a 66-unit width, and type 3 uses the
            // coupon background and a 100-unit width. Any other type gets no background and no
            // layout params of its own, but its two empty text views are still added.
            if (type == 1) { //签到积分
                mLinearLayout.setBackgroundResource(R.mipmap.bg_integrals);
                mParams.setMargins(0, 0, 18 * width / 375, 0);
                mParams.width = 66 * width / 375;
                mLinearLayout.setLayoutParams(mParams);
                mValue.setText(mRewardBeans.get(i).getIntegral());
                mName.setText("签到积分");
            } else if (type == 2) {//签到返现
                mLinearLayout.setBackgroundResource(R.mipmap.bg_integrals);
                mParams.setMargins(0, 0, 18 * width / 375, 0);
                mParams.width = 66 * width / 375;
                mLinearLayout.setLayoutParams(mParams);
                mValue.setText(mRewardBeans.get(i).getAmount() + "元");
                mName.setText("签到返现");
            } else if (type == 3) {//代金券
                mLinearLayout.setBackgroundResource(R.mipmap.bg_coupons);
                mParams.setMargins(0, 0, 18 * width / 375, 0);
                mParams.width = 100 * width / 375;
                mLinearLayout.setLayoutParams(mParams);
                mValue.setText(mRewardBeans.get(i).getCoupon().getUnit_text());
                // The coupon label joins class text, "x" and count, so a coupon with count 2 reads
                // as its class text followed by x2.
                mName.setText(mRewardBeans.get(i).getCoupon().getClasss_text() + "x" + mRewardBeans.get(i).getCoupon().getNumber());
            }
            // The value line goes above the name line because of the vertical orientation and this
            // add order.
            mLinearLayout.addView(mValue);
            mLinearLayout.addView(mName);
            mGiftsLl.addView(mLinearLayout);
        }
    }
}
