/*
 * Shows recharge packages as swipeable cards above the user's avatar, nickname and phone. initData
 * builds three fixed PackageTypeModel entries, with price strings 300, 500 and 1000 and two coupon
 * descriptions each, and hands them with a PackageHandler to the CardViewPager. User details come
 * from the intent extra when it is present; otherwise loadUserInfo fetches them from the API and
 * fills the same views when the call returns.
 */
package com.lanrolio.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.holder.PackageHandler;
import com.lanrolio.model.PackageTypeModel;
import com.lanrolio.model.UserInfoModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.util.GlideApp;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.widget.cardslideview.CardViewPager;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class PackageRechargeActivity extends BaseActivity {


    /**
     * These view fields are assigned by PackageRechargeActivity_ViewBinding from the inflated
     * layout.
     */
    @BindView(R.id.viewpager)
    CardViewPager mViewpager;
    @BindView(R.id.avatar_iv)
    ImageView mAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;

    private List<PackageTypeModel> packageTypes;

    private UserInfoModel userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_package_recharge;
    }

    @Override
    public void initView() {
        // The title bar has a back arrow and no divider; the arrow's clicks are handled in
        // onClick.
        new TitleBarBuilder(this).setLeftImage(R.mipmap.ic_left_back).setDividerVisible(false).build();
    }

    @Override
    public void initData() {
        userInfo = (UserInfoModel) getIntent().getSerializableExtra("extra:bean");

        packageTypes = new ArrayList<>();
        // Packages are added in card order: 300, then 500, then 1000.
        PackageTypeModel type1 = new PackageTypeModel("套餐一", "300",
                "维保查询9.5折券  2张", "出险查询9.5折券  2张");
        packageTypes.add(type1);
        PackageTypeModel type2 = new PackageTypeModel("套餐二", "500",
                "维保查询9折券  3张", "出险查询9折券  3张");
        packageTypes.add(type2);
        PackageTypeModel type3 = new PackageTypeModel("套餐三", "1000",
                "维保查询8.5折券  4张", "出险查询8.5折券  4张");
        packageTypes.add(type3);

        mViewpager.bind(getSupportFragmentManager(), new PackageHandler(this),
                packageTypes);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        // A missing extra switches to a network load; both paths fill the avatar, name and phone
        // the same way.
        if (userInfo != null) {
            // Glide is given the application context, so the load follows the application's
            // lifecycle rather than this activity's; de_avatar shows while loading, on error and
            // when the avatar value is null.
            GlideApp.with(MyApplication.getAppContext())
                    .load(userInfo.getAvatar())
                    .circleCrop()
                    .placeholder(R.mipmap.de_avatar)
                    .error(R.mipmap.de_avatar)
                    .fallback(R.mipmap.de_avatar)
                    .into(mAvatarIv);
            mNameTv.setText(userInfo.getNickname());
            mPhoneTv.setText(userInfo.getPhone());
        } else {
            loadUserInfo();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }

    @Override
    public void onWidgetClick(View v) {

    }

    /**
     * Asynchronous: the callback runs after initData has returned, then stores the server's user
     * data in userInfo and fills the views.
     */
    private void loadUserInfo() {
        ApiClient.getApiService().getUserInfo().enqueue(new ResultCallback<BaseCallModel<UserInfoModel>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<UserInfoModel>> response) {
                if (response != null) {
                    UserInfoModel data = response.body().data;
                    userInfo = data;
                    GlideApp.with(MyApplication.getAppContext())
                            .load(userInfo.getAvatar())
                            .circleCrop()
                            .placeholder(R.mipmap.de_avatar)
                            .error(R.mipmap.de_avatar)
                            .fallback(R.mipmap.de_avatar)
                            .into(mAvatarIv);
                    mNameTv.setText(userInfo.getNickname());
                    mPhoneTv.setText(userInfo.getPhone());
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                // The failure message is shown as a toast using the application context.
                ToastUtils.show(getApplicationContext(), msg);
            }
        });
    }

}
