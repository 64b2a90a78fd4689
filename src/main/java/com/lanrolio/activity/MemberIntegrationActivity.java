/*
 * Shows a member's points screen: avatar, nickname, level badge, a progress bar toward the next
 * level, and three tabbed fragments. initView takes a UserInfoModel from the "extra:bean" intent
 * extra. When that is present, bindUserInfo runs at once. Otherwise loadUserInfo fetches the model
 * asynchronously and then calls bindUserInfo, which fills the header from the model stored in the
 * userInfo field. initTabs runs in both cases and links a ViewPager of fragments to a tab strip,
 * so page swipes and tab taps stay in step.
 */
package com.lanrolio.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrolio.R;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.adapter.TabFragmentPagerAdapter;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.fragment.IntegralRecordFragment;
import com.lanrolio.fragment.IntegralRuleFragment;
import com.lanrolio.fragment.IntegralTaskFragment;
import com.lanrolio.model.UserInfoModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.util.GlideApp;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.widget.ScaleTransitionPagerTitleView;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 会员积分
 */

public class MemberIntegrationActivity extends BaseActivity {

    @BindView(R.id.avatar_iv)
    ImageView mAvatarIv;
    @BindView(R.id.nickname_tv)
    TextView mNicknameTv;
    @BindView(R.id.member_iv)
    ImageView mMemberIv;
    @BindView(R.id.integral_tv)
    TextView mIntegralTv;
    @BindView(R.id.progressbar)
    ProgressBar mProgressbar;
    @BindView(R.id.integral_range_tv)
    TextView mIntegralRangeTv;
    @BindView(R.id.integral_diff_tv)
    TextView mIntegralDiffTv;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * The order must match the fragments added in initTabs, because a tab's index selects the
     * ViewPager page.
     */
    private static String[] tabTitles = {"积分任务", "积分记录", "等级规则"};
    private UserInfoModel userInfo;
    /**
     * integral through levelName are computed only in bindUserInfo and are used only to fill the
     * header widgets.
     */
    private int integral;
    private int integralMin;
    private int integralMax;
    private int integralDiff;
    private String levelName;

    private List<Fragment> fragments;
    private IntegralTaskFragment taskFragment;
    private IntegralRecordFragment recordFragment;
    private IntegralRuleFragment ruleFragment;


    @Override
    public int getLayoutId() {
        return R.layout.activity_member_integration;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this).setTitle(R.string.member_integration).setLeftImage(R.mipmap.ic_left_back).build();
    }

    @Override
    public void initView() {
        fragments = new ArrayList<>();
        userInfo = (UserInfoModel) getIntent().getSerializableExtra("extra:bean");
        // The tabs do not depend on user data, so they are set up right away even while the header
        // waits for the network.
        if (userInfo != null) {
            bindUserInfo();
        } else {
            loadUserInfo();
        }
        initTabs();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.left_iv})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }

    @Override
    public void onWidgetClick(View v) {

    }

    /**
     * 绑定用户信息  用于积分显示
     */
    private void bindUserInfo() {
        GlideApp.with(MyApplication.getAppContext()).load(userInfo.getAvatar())
                .placeholder(R.mipmap.de_avatar)
                .fallback(R.mipmap.de_avatar)
                .error(R.mipmap.de_avatar)
                .into(mAvatarIv);
        mNicknameTv.setText(userInfo.getNickname());

        integral = userInfo.getIntegral();
        int integralLevel = userInfo.getIntegral_level();
        // Each level sets the current badge, a bar maximum, and the level named in the
        // remaining-points text. For example, level 0 with 320 points gives max 500 and diff 180.
        // Any level outside 0 to 3 leaves the badge alone and keeps the earlier values, which are
        // zero and null on the first bind.
        if (integralLevel == 0) {
            mMemberIv.setImageResource(R.mipmap.ic_popular_member);
            integralMin = 0;
            integralMax = 500;
            // The diff is not clamped, so points above the maximum give a negative number.
            integralDiff = integralMax - integral;
            levelName = "白银会员";
        } else if (integralLevel == 1) {
            mMemberIv.setImageResource(R.mipmap.ic_silver_member);
            integralMin = 0;
            integralMax = 4000;
            integralDiff = integralMax - integral;
            levelName = "黄金会员";
        } else if (integralLevel == 2) {
            mMemberIv.setImageResource(R.mipmap.ic_gold_member);
            integralMin = 0;
            integralMax = 10000;
            integralDiff = integralMax - integral;
            levelName = "钻石会员";
        } else if (integralLevel == 3) {
            mMemberIv.setImageResource(R.mipmap.ic_diamond_member);
            integralMin = 0;
            // Level 3 has no next level. The maximum is only a very large bound, and the progress
            // widgets below are hidden, so their text is never seen.
            integralMax = 999999999;
            integralDiff = integralMax - integral;
            levelName = "超级会员";
            //隐藏进度
            mProgressbar.setVisibility(View.GONE);
            mIntegralRangeTv.setVisibility(View.GONE);
            mIntegralDiffTv.setVisibility(View.GONE);
        }
        mIntegralTv.setText("当前积分：" + integral);
        // ProgressBar.setMin exists only from API 26. On older versions the minimum stays at its
        // default of 0, which equals integralMin in every branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mProgressbar.setMin(integralMin);
        }
        mProgressbar.setMax(integralMax);
        // ProgressBar clamps progress to the range, so points above the maximum show as a full
        // bar.
        mProgressbar.setProgress(integral);
        mIntegralRangeTv.setText(integral + "积分/" + integralMax + "积分");
        mIntegralDiffTv.setText("还差" + integralDiff + "积分升至" + levelName);

    }

    private void initTabs() {
        if (taskFragment == null) {
            taskFragment = new IntegralTaskFragment();
        }
        if (recordFragment == null) {
            recordFragment = new IntegralRecordFragment();
        }
        if (ruleFragment == null) {
            ruleFragment = new IntegralRuleFragment();
        }
        // These are appended on every call, so the list stays at three entries only because
        // initTabs runs once, from initView.
        fragments.add(taskFragment);
        fragments.add(recordFragment);
        fragments.add(ruleFragment);
        mViewpager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // With three pages, a limit of 3 (2 would be enough) keeps every fragment alive, so
        // switching tabs does not recreate them.
        mViewpager.setOffscreenPageLimit(3);

        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles across the full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The array is static and non-null, so the count is always 3.
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(tabTitles[index]);
                titleView.setNormalColor(getResources().getColor(R.color.gray_txt));
                titleView.setSelectedColor(getResources().getColor(R.color.black_txt));
                titleView.setTextSize(14);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The final index captured for each title maps a tap to the matching page.
                        mViewpager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 30 dp width set below, whatever the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 8));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.orange));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Ties the indicator to the pager's scroll callbacks, so swiping moves the highlight and
        // line.
        ViewPagerHelper.bind(mMagicIndicator, mViewpager);
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        ApiClient.getApiService().getUserInfo().enqueue(new ResultCallback<BaseCallModel<UserInfoModel>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<UserInfoModel>> response) {
                // Only the response is null-checked. A null body or null data would fail when
                // read.
                if (response != null) {
                    BaseCallModel<UserInfoModel> baseCallModel = response.body();
                    UserInfoModel userInfo = baseCallModel.data;
                    // The fetched model must be stored in the field first, because bindUserInfo
                    // reads the field and not the local variable.
                    MemberIntegrationActivity.this.userInfo = userInfo;
                    bindUserInfo();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the header keeps its layout defaults, and only the server message is
                // shown.
                ToastUtils.show(getApplicationContext(), msg);
            }
        });
    }
}
