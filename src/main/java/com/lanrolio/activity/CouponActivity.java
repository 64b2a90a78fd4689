/*
 * Shows coupons on three pages (unused, expired, used) in a ViewPager that stays in step with a
 * RadioGroup. Choosing a tab moves the pager, and swiping the pager checks the matching tab; both
 * paths recolour the labels and pass the "extra:business" value from the launching intent to that
 * page's fragment. passBusiness stores the value in one shared Bundle and sets it as the
 * fragment's arguments, so all three fragments hold the same Bundle. The left icon closes the
 * screen, and the invite entry opens the invite-friends screen.
 */
package com.lanrolio.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrolio.R;
import com.lanrolio.adapter.TabFragmentPagerAdapter;
import com.lanrolio.fragment.CouponExpiredFragment;
import com.lanrolio.fragment.CouponUnusedFragment;
import com.lanrolio.fragment.CouponUsedFragment;
import com.lanrolio.util.TitleBarBuilder;
import com.smz.baselibrary.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: CouponActivity
 * @Description: 优惠券
 */
public class CouponActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		RadioGroup.OnCheckedChangeListener {
	@BindView(R.id.radiogroup)
	RadioGroup mRadiogroup;
	@BindView(R.id.viewpager)
	ViewPager mViewpager;
	@BindView(R.id.unused_rb)
	RadioButton mUnusedRb;
	@BindView(R.id.expired_rb)
	RadioButton mExpiredRb;
	@BindView(R.id.used_rb)
	RadioButton mUsedRb;
	/**
	 * Read from "extra:business" and 0 when absent; it is the only value handed to the fragments.
	 */
	private int business;
	/**
	 * A single bundle shared by every fragment through passBusiness.
	 */
	private Bundle bundle;
	private List<Fragment> fragments;
	private CouponUnusedFragment unusedFragment;
	private CouponExpiredFragment expiredFragment;
	private CouponUsedFragment usedFragment;

	@Override
	public int getLayoutId() {
		return R.layout.activity_coupon;
	}

	@Override
	public void initTitleBar() {
		new TitleBarBuilder(this).setTitle(R.string.coupon).setLeftImage(R.mipmap.ic_left_back).setRightVisible(false).build();
	}

	@Override
	public void initView() {
		business = getIntent().getIntExtra("extra:business", 0);
		bundle = new Bundle();
		fragments = new ArrayList<>();
		if(unusedFragment == null) {
			unusedFragment = new CouponUnusedFragment();
		}
		if(expiredFragment == null) {
			expiredFragment = new CouponExpiredFragment();
		}
		if(usedFragment == null) {
			usedFragment = new CouponUsedFragment();
		}
		// The list order fixes the page indices (0 unused, 1 expired, 2 used) that both switch
		// statements below rely on.
		fragments.add(unusedFragment);
		fragments.add(expiredFragment);
		fragments.add(usedFragment);
		// The expired and used pages may load before their tab passes business below, so pass it now.
		passBusiness(expiredFragment);
		passBusiness(usedFragment);
		mRadiogroup.setOnCheckedChangeListener(this);
		// The listener is set just before this call, so the check runs onCheckedChanged, which
		// colours the unused tab and passes business to its fragment.
		mRadiogroup.check(R.id.unused_rb);
		mViewpager.setCurrentItem(0);
		mViewpager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		mViewpager.setOnPageChangeListener(this);
		// With three pages, a limit of 3 keeps every fragment alive, so none is rebuilt while
		// swiping.
		mViewpager.setOffscreenPageLimit(3);
	}

	@Override
	public void reloadData() {

	}

	@Override
	public void initListener() {

	}

	@OnClick({R.id.left_iv, R.id.invite_friends_ll})
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_iv:
			finish();
			break;
		case R.id.invite_friends_ll:
			openActivity(InviteFriendsActivity.class);
			break;
		}
	}

	@Override
	public void onWidgetClick(View v){

	}

	/*底部切换页面的切换*/
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Example: a swipe to page 1 checks expired_rb, and onCheckedChanged then calls
		// setCurrentItem(1) on the page already shown. That call fires no new event, so the round
		// trip stops after business has been passed twice.
		switch(position) {
		case 0: {
			resetTabColors();
			mUnusedRb.setTextColor(getResources().getColor(R.color.green));
			mRadiogroup.check(R.id.unused_rb);
			passBusiness(unusedFragment);
		}
		break;
		case 1: {
			resetTabColors();
			mExpiredRb.setTextColor(getResources().getColor(R.color.green));
			mRadiogroup.check(R.id.expired_rb);
			passBusiness(expiredFragment);
		}
		break;
		case 2: {
			resetTabColors();
			mUsedRb.setTextColor(getResources().getColor(R.color.green));
			mRadiogroup.check(R.id.used_rb);
			passBusiness(usedFragment);
		}
		break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/*顶部radiobutton切换fragment*/
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// A tab click moves the pager, and the resulting onPageSelected re-checks the same button.
		// That check does nothing, so no loop forms.
		switch(checkedId) {
		case R.id.unused_rb: {
			resetTabColors();
			mUnusedRb.setTextColor(getResources().getColor(R.color.green));
			mViewpager.setCurrentItem(0);
			passBusiness(unusedFragment);
		}
		break;
		case R.id.expired_rb: {
			resetTabColors();
			mExpiredRb.setTextColor(getResources().getColor(R.color.green));
			mViewpager.setCurrentItem(1);
			passBusiness(expiredFragment);
		}
		break;
		case R.id.used_rb: {
			resetTabColors();
			mUsedRb.setTextColor(getResources().getColor(R.color.green));
			mViewpager.setCurrentItem(2);
			passBusiness(usedFragment);
		}
		break;

		}
	}

	/**
	 * 取消tab选中状态
	 */
	private void resetTabColors() {
		// Every label is reset to black first, so only the tab chosen afterwards is green.
		mUnusedRb.setTextColor(getResources().getColor(R.color.black_txt));
		mExpiredRb.setTextColor(getResources().getColor(R.color.black_txt));
		mUsedRb.setTextColor(getResources().getColor(R.color.black_txt));
	}

	/**
	 * 给Fragment传入business参数
	 */
	private void passBusiness(Fragment fragment) {
		// The same Bundle object is used on every call, so each write updates the value that all
		// three fragments see.
		bundle.putInt("extra:business", business);
		fragment.setArguments(bundle);
	}
}
