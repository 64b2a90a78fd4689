/*
 * Login screen with two tabs, quick login and password login, each a fragment in a pager switched
 * by tab taps. initView reads the caller's login type, hands it to both fragments through one
 * shared Bundle, then attaches the adapter. onClick restyles the tabs and switches pages. Closing
 * through the right title button or Back posts a RefreshEb whose code depends on the login type.
 */
package com.lanrolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrolio.R;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.adapter.TabFragmentPagerAdapter;
import com.lanrolio.fragment.PassLoginFragment;
import com.lanrolio.fragment.QuickLoginFragment;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.util.KeyboardUtil;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.widget.NoScrollViewPager;
import com.smz.baselibrary.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
* 说明：登录
*/
public class LoginActivity extends BaseActivity {

    private List<Fragment> fragments;
    private QuickLoginFragment quickLoginFragment;
    private PassLoginFragment passLoginFragment;
    /**
     * One Bundle shared by both fragments. passTypeToFragment writes into it and sets it on the
     * fragment it is given, so both fragments hold the same object.
     */
    private Bundle fragmentArgs;
    /**
     * Read from the intent's "extra:type" with a default of 0. It is passed to both fragments and
     * picks which RefreshEb code, if any, is posted on close.
     */
    private int loginType = 0;


    @BindView(R.id.viewpager)
    NoScrollViewPager mViewpager;

    @BindView(R.id.quick_login_tv)
    TextView mQuickLoginTv;

    @BindView(R.id.pass_login_tv)
    TextView mPassLoginTv;




    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    public void initTitleBar() {
        //标题栏右侧关闭按钮
        new TitleBarBuilder(this).setRightImage(R.mipmap.ic_close).setLeftVisible(false).build();
    }


    @Override
    public void initView() {

        fragmentArgs = new Bundle();
        Intent intent = getIntent();
        if (intent != null) {
            loginType = intent.getIntExtra("extra:type", 0);
        }
        fragments = new ArrayList<>();
        if (quickLoginFragment == null) {
            quickLoginFragment = new QuickLoginFragment();
        }
        if (passLoginFragment == null) {
            passLoginFragment = new PassLoginFragment();
        }
        fragments.add(quickLoginFragment);
        fragments.add(passLoginFragment);
        mViewpager.setCurrentItem(0);
        // Runs before the adapter is attached, so both fragments have their arguments before they
        // are added.
        passTypeToFragment(quickLoginFragment);
        passTypeToFragment(passLoginFragment);
        // The quick-login tab starts highlighted, matching page 0.
        mQuickLoginTv.setBackgroundResource(R.drawable.bgpr_leftgreenframe);
        mQuickLoginTv.setTextColor(getResources().getColor(R.color.white));
        mViewpager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 covers both pages, so neither fragment is destroyed when the other tab is
        // shown.
        mViewpager.setOffscreenPageLimit(2);
    }

    @Override
    public void initData() {

    }


    @Override
    public void initListener() {
    }



    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quick_login_tv://快速登录
                // Resets both tabs first, so only the tapped tab ends up highlighted.
                resetTabStyles();
                mQuickLoginTv.setBackgroundResource(R.drawable.bgpr_leftgreenframe);
                mQuickLoginTv.setTextColor(getResources().getColor(R.color.white));

                mViewpager.setCurrentItem(0);
                // Writes loginType into the shared Bundle again. The value has not changed since
                // initView, so the fragment sees the same type.
                passTypeToFragment(quickLoginFragment);
                break;

            case R.id.pass_login_tv://密码登录
                resetTabStyles();
                mPassLoginTv.setBackgroundResource(R.drawable.bgpr_rightgreenframe);
                mPassLoginTv.setTextColor(getResources().getColor(R.color.white));

                mViewpager.setCurrentItem(1);
                passTypeToFragment(passLoginFragment);
                break;

            case  R.id.right_iv:
                KeyboardUtil.hideKeyboard(v,MyApplication.getAppContext());

                // The keyboard is hidden first. Type 2 posts code 110, type 3 posts 120, type 4
                // posts 5, and any other type, including the default 0, posts nothing.
                if(loginType == 2) {
                    EventBus.getDefault().post(new RefreshEb(110));
                } else if(loginType == 3){
                    EventBus.getDefault().post(new RefreshEb(120));
                } else if(loginType == 4){
                    EventBus.getDefault().post(new RefreshEb(5));
                }


                finish();
                break;
        }
    }

    @Override
    public void onWidgetClick(View v){

    }


    @Override
    public void onBackPressed() {

        // The superclass runs first and finishes the activity, then the same type-based event as
        // the close button is posted, so both ways out notify alike.
        super.onBackPressed();

        if(loginType == 2) {
            EventBus.getDefault().post(new RefreshEb(110));
        } else if(loginType == 3){
            EventBus.getDefault().post(new RefreshEb(120));
        } else if(loginType == 4){
            EventBus.getDefault().post(new RefreshEb(5));
        }



    }

    /**
     * Returns both tabs to their unselected backgrounds and green text.
     */
    private void resetTabStyles() {
        mQuickLoginTv.setBackgroundResource(R.drawable.bgde_leftligreenframe);
        mPassLoginTv.setBackgroundResource(R.drawable.bgde_rightligreenframe);
        mQuickLoginTv.setTextColor(getResources().getColor(R.color.green));
        mPassLoginTv.setTextColor(getResources().getColor(R.color.green));
    }

    private void passTypeToFragment(Fragment fragment) {
        fragmentArgs.putInt("extra:type", loginType);
        fragment.setArguments(fragmentArgs);
    }


}
