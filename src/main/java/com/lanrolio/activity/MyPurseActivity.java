/*
 * Shows the user's wallet balance above two pages, recharge details and consume details, held in a
 * pager whose page is chosen by two tab layouts. initView registers with EventBus, builds the two
 * fragments and the adapter, and gives the recharge tab its selected look. It then fills the
 * balance from the intent's user, or fetches it from the wallet API when no user was passed. A
 * RefreshEb event with value 4 fetches the balance again, and onDestroy unregisters from EventBus.
 * A tab click first resets both tabs to the unselected look and then restyles the chosen one.
 */
package com.lanrolio.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrolio.R;
import com.lanrolio.adapter.TabFragmentPagerAdapter;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.fragment.PurseConsumeFragment;
import com.lanrolio.fragment.PurseRechargeFragment;
import com.lanrolio.model.MyBalanceModel;
import com.lanrolio.model.UserInfoModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.widget.NoScrollViewPager;
import com.smz.baselibrary.activity.BaseActivity;
import com.smz.baselibrary.util.StatusBarUtil;
import com.smz.baselibrary.util.ToastUtils;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPurseActivity extends BaseActivity {

    @BindView(R.id.statusbar_ve)
    View mStatusbarVe;
    @BindView(R.id.balance_tv)
    TextView mBalanceTv;
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewpager;
    @BindView(R.id.recharge_detail_ll)
    LinearLayout mRechargeDetailLl;
    @BindView(R.id.consume_detail_ll)
    LinearLayout mConsumeDetailLl;
    @BindView(R.id.recharge_detail_tv)
    TextView mRechargeDetailTv;
    @BindView(R.id.consume_detail_tv)
    TextView mConsumeDetailTv;

    /**
     * Created only when null, so a repeated initView reuses the existing fragment instances.
     */
    private PurseRechargeFragment rechargeFragment;
    private PurseConsumeFragment consumeFragment;
    private List<Fragment> fragments;
    /**
     * Comes from the "extra:bean" intent extra and may be null, in which case the balance is
     * loaded from the server.
     */
    private UserInfoModel userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mypurse;
    }

    @Override
    public void initTitleBar() {
        // -1 is the int form of opaque white (0xFFFFFFFF), matching the right text colour.
        new TitleBarBuilder(this).setTitle(R.string.my_purse).setRightText(R.string.recharge).setTitleColor(-1).setRightTextColor(Color.WHITE).setBackgroundColor(Color.TRANSPARENT).setDividerVisible(false)
                .setLeftImage(R.mipmap.ic_wleft_back).build();
        // Runs after the title bar is built and sizes the top spacer view to the status bar
        // height.
        adjustStatusBar();
    }

    @Override
    public void initView() {
        // Balanced by unregister in onDestroy, so refreshPurseEB receives events only between the
        // two calls.
        EventBus.getDefault().register(this);
        userInfo = (UserInfoModel) getIntent().getSerializableExtra("extra:bean");
        //初始化fragment
        fragments = new ArrayList<>();
        if (rechargeFragment == null)
            rechargeFragment = new PurseRechargeFragment();
        if (consumeFragment == null)
            consumeFragment = new PurseConsumeFragment();
        fragments.add(rechargeFragment);
        fragments.add(consumeFragment);

        mViewpager.setCurrentItem(0);

        //恢复默认
        mRechargeDetailLl.setBackgroundResource(R.drawable.bgpr_leftgreenframe);
        mRechargeDetailTv.setTextColor(getResources().getColor(R.color.white));
        Drawable drawable = getResources().getDrawable(R.mipmap.pr_recharge_detail);
        // setCompoundDrawables uses the bounds already set on the drawable, so it is sized to its
        // own minimum width and height; without bounds it would not be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mRechargeDetailTv.setCompoundDrawables(drawable, null, null, null);

        //给viewpage添加适配器
        mViewpager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 keeps both pages attached while switching, so neither fragment is torn down
        // and rebuilt.
        mViewpager.setOffscreenPageLimit(2);
        if (userInfo != null)
            mBalanceTv.setText(userInfo.getWallet().getBalance() + "");
        else
            loadBalance();
    }

    @Override
    public void setStatusBar() {
        // Colour 0 is fully transparent black in ARGB, which matches the transparent title bar
        // background.
        StatusBarUtil.setColor(this, 0, 0);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
    }

    @Override
    public void onWidgetClick(View view) {
    }

    @Override
    @OnClick
    public void onClick(View view) {
        // The ids come from the click bindings: right_tv opens recharge, left_iv closes the
        // screen, and the two detail layouts switch pages.
        switch (view.getId()) {
            case R.id.right_tv://充值
                openActivity(PackageRechargeActivity.class);
                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.recharge_detail_ll://充值明细
                // Both tabs are reset first, so only the clicked tab ends up in the selected
                // style, whichever tab was active before.
                resetDetailTabs();
                mRechargeDetailLl.setBackgroundResource(R.drawable.bgpr_leftgreenframe);
                mRechargeDetailTv.setTextColor(getResources().getColor(R.color.white));
                Drawable drawable = getResources().getDrawable(R.mipmap.pr_recharge_detail);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mRechargeDetailTv.setCompoundDrawables(drawable, null, null, null);
                // Page 0 is the recharge fragment because it was added to fragments first.
                mViewpager.setCurrentItem(0);
                break;
            case R.id.consume_detail_ll://消费明细
                resetDetailTabs();
                mConsumeDetailLl.setBackgroundResource(R.drawable.bgpr_rightgreenframe);
                mConsumeDetailTv.setTextColor(getResources().getColor(R.color.white));
                drawable = getResources().getDrawable(R.mipmap.pr_consume_detail);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mConsumeDetailTv.setCompoundDrawables(drawable, null, null, null);
                // Page 1 is the consume fragment, the second entry in fragments.
                mViewpager.setCurrentItem(1);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPurseEB(RefreshEb eb) {
        // Only refresh code 4 triggers a reload, and other RefreshEb values on the bus are ignored
        // here; ThreadMode.MAIN delivers the event on the main thread.
        if (eb.getRefresh() == 4) {
            //重新获取余额信息
            loadBalance();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 调整沉浸式状态栏
     */
    private void adjustStatusBar() {
        // Below API 21 the spacer is hidden, so the content is not pushed down by a status bar
        // gap.
        if (Build.VERSION.SDK_INT < 21) {
            mStatusbarVe.setVisibility(View.GONE);
        } else {
            // Looks up the platform's status_bar_height dimension by name; a result of 0 means it
            // was not found, and the spacer then keeps its layout height.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            //获得状态栏高度
            if (resourceId > 0) {
                int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                // The cast requires the spacer's parent in activity_mypurse to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStatusbarVe.getLayoutParams();
                layoutParams.height = statusBarHeight;
                mStatusbarVe.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Puts both tabs into the unselected style, with light frames, green text and the de_ icons,
     * before the caller highlights one of them.
     */
    private void resetDetailTabs() {
        mRechargeDetailLl.setBackgroundResource(R.drawable.bgde_leftligreenframe);
        mConsumeDetailLl.setBackgroundResource(R.drawable.bgde_rightligreenframe);
        mRechargeDetailTv.setTextColor(getResources().getColor(R.color.green));
        mConsumeDetailTv.setTextColor(getResources().getColor(R.color.green));
        Drawable drawable = getResources().getDrawable(R.mipmap.de_recharge_detail);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mRechargeDetailTv.setCompoundDrawables(drawable, null, null, null);
        drawable = getResources().getDrawable(R.mipmap.de_consume_detail);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mConsumeDetailTv.setCompoundDrawables(drawable, null, null, null);
    }

    private void loadBalance() {
        // The call is asynchronous: onSuc receives the response, and onFail receives an error code
        // and message.
        ApiClient.getApiService().getWallet().enqueue(new ResultCallback<BaseCallModel<MyBalanceModel>>() {

            @Override
            public void onSuc(String descrip, Response<BaseCallModel<MyBalanceModel>> response) {
                if (response != null) {
                    // The balance is read from the data field of the response body wrapper.
                    MyBalanceModel model = response.body().data;
                    mBalanceTv.setText(model.getBalance() + "");
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // On failure the balance shows 0.00 and the error message is shown as a toast.
                mBalanceTv.setText("0.00");
                ToastUtils.show(getApplicationContext(), errorMsg);
            }
        });
    }
}
