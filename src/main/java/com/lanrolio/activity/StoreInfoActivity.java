/*
 * Shows a store profile: banner image, nickname, certification status, store name, contact and
 * address. The data comes from the UserInfoModel passed under "extra:bean" when one is present,
 * and otherwise from getUserInfo on the server. Both paths render the same fields with the same
 * fallbacks. A RefreshEb with value 1 from EventBus reloads the data from the server and sets
 * refreshState. After that, leaving through the back icon or the back key posts RefreshEb(1)
 * itself.
 */
package com.lanrolio.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.model.UserInfoModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.util.GlideApp;
import com.lanrolio.util.TitleBarBuilder;
import com.smz.baselibrary.activity.BaseActivity;
import com.smz.baselibrary.util.ToastUtils;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreInfoActivity extends BaseActivity {
    @BindView(R.id.topic_iv)
    ImageView mTopicIv;
    @BindView(R.id.my_nickname_tv)
    TextView mMyNicknameTv;
    @BindView(R.id.verified_tv)
    TextView mVerifiedTv;
    @BindView(R.id.store_name_tv)
    TextView mStoreNameTv;
    @BindView(R.id.contact_info_tv)
    TextView mContactInfoTv;
    @BindView(R.id.store_address_tv)
    TextView mStoreAddressTv;
    /**
     * Stays 0 until a RefreshEb with value 1 arrives; once it is 1 it stays 1, and every later
     * exit posts a refresh event.
     */
    private int refreshState;
    /**
     * Shared by rendering and the edit button: this model is passed to ModifyStoreInfoActivity,
     * and loadStoreInfo replaces it with the server copy.
     */
    private UserInfoModel userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_storeinfo;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this)
                .setTitle(R.string.store_info)
                .setLeftImage(R.mipmap.ic_left_back)
                .build();
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so refresh events arrive for the
        // activity's whole lifetime, including while another screen is on top.
        EventBus.getDefault().register(this);
        // 获取商铺信息
        userInfo = (UserInfoModel) getIntent().getSerializableExtra("extra:bean");
        if (userInfo != null) {
            // The same default store image is shown while loading, on a load error and when the
            // banner URL is null.
            GlideApp.with(MyApplication.getAppContext())
                    .load(userInfo.getShop_skin().getBanner())
                    .placeholder(R.mipmap.ic_storeinfo)
                    .error(R.mipmap.ic_storeinfo)
                    .fallback(R.mipmap.ic_storeinfo)
                    .into(mTopicIv);
            // TextUtils.isEmpty treats null and "" alike, so either one shows "无".
            if (!TextUtils.isEmpty(userInfo.getNickname())) mMyNicknameTv.setText(userInfo.getNickname());
            else mMyNicknameTv.setText("无");
            // 0、4：未认证；2：认证中；3：已认证
            switch (userInfo.getCertificate_status()) {
                // Only the unverified states 0 and 4 get a click listener, which opens
                // VerifiedActivity. Values other than 0, 2, 3 and 4 match no case and leave the
                // status view as the layout defines it.
                case 0:
                case 4:
                    mVerifiedTv.setText("未认证");
                    mVerifiedTv.setTextColor(getResources().getColor(R.color.green));
                    mVerifiedTv.setCompoundDrawables(null, null, null, null);
                    mVerifiedTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 跳转认证页面
                            openActivity(VerifiedActivity.class);
                        }
                    });
                    break;
                case 2:
                    mVerifiedTv.setText("认证中");
                    mVerifiedTv.setTextColor(getResources().getColor(R.color.green));
                    mVerifiedTv.setCompoundDrawables(null, null, null, null);
                    break;
                case 3:
                    // Last name and first name are joined with no separator, so "A" + "B" gives
                    // "AB".
                    mVerifiedTv.setText(userInfo.getLast_name() + userInfo.getFirst_name());
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_verified);
                    // setCompoundDrawables draws nothing without bounds, so the bounds are taken
                    // from the drawable's minimum size before it is placed to the right of the
                    // name.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mVerifiedTv.setCompoundDrawables(null, null, drawable, null);
                    break;
            }
            // Store name and contact both fall back to the username when empty, and the address
            // falls back to "无".
            if (!TextUtils.isEmpty(userInfo.getShop_name())) mStoreNameTv.setText(userInfo.getShop_name());
            else mStoreNameTv.setText(userInfo.getUsername());
            if (!TextUtils.isEmpty(userInfo.getPhone())) mContactInfoTv.setText(userInfo.getPhone());
            else mContactInfoTv.setText(userInfo.getUsername());
            if (!TextUtils.isEmpty(userInfo.getShop_address())) mStoreAddressTv.setText(userInfo.getShop_address());
            else mStoreAddressTv.setText("无");
        } else
            loadStoreInfo();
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
        Bundle bundle;
        switch (view.getId()) {
            case R.id.left_iv:
                // Leaving posts RefreshEb(1) only after a refresh event has been received, which
                // passes the update on to other subscribers.
                if (refreshState == 1) {
                    // 刷新
                    EventBus.getDefault().post(new RefreshEb(1));
                }
                finish();
                break;
            case R.id.edit_tv:
                bundle = new Bundle();
                // The current model, which a reload may have replaced, is passed to the edit
                // screen under the same key this activity reads.
                bundle.putSerializable("extra:bean", userInfo);
                openActivity(ModifyStoreInfoActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(RefreshEb eb) {
        // Events with any other value are ignored and leave refreshState unchanged.
        if (eb.getRefresh() == 1) {
            refreshState = eb.getRefresh();
            // 刷新商店信息
            loadStoreInfo();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Like the back icon, a received refresh is passed on before the activity closes.
        if (refreshState == 1) {
            // 刷新
            EventBus.getDefault().post(new RefreshEb(1));
        }
        finish();
    }

    private void loadStoreInfo() {
        ApiClient.getApiService().getUserInfo().enqueue(new ResultCallback<BaseCallModel<UserInfoModel>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<UserInfoModel>> response) {
                // Same rendering as initView. Body and data are expected to be non-null.
                if (response != null) {
                    UserInfoModel data = response.body().data;

                    // Replacing userInfo here makes later edits start from the server copy rather
                    // than from the intent's model.
                    userInfo = data;
                    GlideApp.with(MyApplication.getAppContext())
                            .load(userInfo.getShop_skin().getBanner())
                            .placeholder(R.mipmap.ic_storeinfo)
                            .error(R.mipmap.ic_storeinfo)
                            .fallback(R.mipmap.ic_storeinfo)
                            .into(mTopicIv);
                    if (!TextUtils.isEmpty(userInfo.getNickname())) mMyNicknameTv.setText(userInfo.getNickname());
                    else mMyNicknameTv.setText("无");
                    switch (userInfo.getCertificate_status()) {
                        case 0:
                        case 4:
                            mVerifiedTv.setText("未认证");
                            mVerifiedTv.setTextColor(getResources().getColor(R.color.green));
                            mVerifiedTv.setCompoundDrawables(null, null, null, null);
                            mVerifiedTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 跳转认证页面
                                    StoreInfoActivity.this.openActivity(VerifiedActivity.class);
                                }
                            });
                            break;
                        case 2:
                            mVerifiedTv.setText("认证中");
                            mVerifiedTv.setTextColor(getResources().getColor(R.color.green));
                            mVerifiedTv.setCompoundDrawables(null, null, null, null);
                            break;
                        case 3:
                            mVerifiedTv.setText(userInfo.getLast_name() + userInfo.getFirst_name());
                            Drawable drawable = getResources().getDrawable(R.mipmap.ic_verified);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mVerifiedTv.setCompoundDrawables(null, null, drawable, null);
                            break;
                    }
                    if (!TextUtils.isEmpty(userInfo.getShop_name())) mStoreNameTv.setText(userInfo.getShop_name());
                    else mStoreNameTv.setText(userInfo.getUsername());
                    if (!TextUtils.isEmpty(userInfo.getPhone())) mContactInfoTv.setText(userInfo.getPhone());
                    else mContactInfoTv.setText(userInfo.getUsername());
                    if (!TextUtils.isEmpty(userInfo.getShop_address())) mStoreAddressTv.setText(userInfo.getShop_address());
                    else mStoreAddressTv.setText("无");
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Failures show the server message. The fields keep what was rendered before, or
                // stay at their layout defaults if nothing was rendered.
                ToastUtils.show(getApplicationContext(), errMsg);
            }
        });
    }
}
