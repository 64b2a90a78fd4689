/*
 * Shows the daily sign-in screen: a list of reward rows, the number of signed-in days, and a
 * sign-in button that follows the server's is_sign flag. initView builds the list and the success
 * popup, and initData fetches the state through loadSignInInfo. A tap on the button calls signIn
 * only while canSignIn is true. A successful sign-in shows the popup for two seconds, then reloads
 * the state, which updates canSignIn, the button background and the go-see row.
 */
package com.lanrolio.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.holder.SignInHolder;
import com.lanrolio.model.SignIn;
import com.lanrolio.model.SignInModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.util.ScreenUtil;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.util.popup.PopupBuilder;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.BindSuperAdapterManager;
import com.smz.baselibrary.activity.BaseActivity;
import com.smz.baselibrary.util.ToastUtils;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class SignInActivity extends BaseActivity {
    @BindView(R.id.parent_ll)
    LinearLayout mParentLl;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.gosee_ll)
    LinearLayout mGoseeLl;
    @BindView(R.id.today_sign_in_tv)
    TextView mTodaySignInTv;
    @BindView(R.id.signin_days_tv)
    TextView mSigninDaysTv;
    private List items = new ArrayList<>();
    private BindSuperAdapterManager itemConfig;
    private BindSuperAdapter adapter;
    private PopupBuilder popupDialog;
    private ImageView announcingIv;
    private TextView announcingTipTv;
    /**
     * Stays true until the first successful load, so a tap before the state arrives still sends a
     * sign-in request. After that it holds the negation of is_sign.
     */
    private boolean canSignIn = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_signin;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this)
                .setLeftImage(R.mipmap.ic_left_back)
                .setTitle(R.string.signin_gifts)
                .setRightVisible(false)
                .build();
    }

    @Override
    public void initView() {
        initRecycler();
        initPopup();
    }

    @Override
    public void initData() {
        loadSignInInfo();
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
        // When sign-in is not allowed, only a toast is shown, telling the user they have already
        // signed in.
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.today_sign_in_tv:
                if (canSignIn)
                    signIn();
                else
                    ToastUtils.show(this, "您已经签到了");
                break;
            case R.id.gosee_tv:
                openActivity(MemberIntegrationActivity.class);
                break;
        }
    }

    private void initPopup() {
        // The width is two-thirds of the screen, with the integer division done first: 1080 px
        // gives 1080 / 3 * 2 = 720, and 1000 px gives 333 * 2 = 666. The image and text are set
        // once, so the popup only ever shows the success message.
        popupDialog = new PopupBuilder(this)
                .setContentView(R.layout.pop_announcing)
                .setWidth(ScreenUtil.getScreenWidth(this) / 3 * 2)
                .setFocusable(false)
                .setOutsideTouchable(true)
                .setBackgroundAlpha(0.5f)
                .build();
        announcingIv = (ImageView) popupDialog.findView(R.id.announcing_iv);
        announcingTipTv = (TextView) popupDialog.findView(R.id.announcing_tip_tv);
        announcingIv.setImageResource(R.mipmap.ic_signinsuc);
        announcingTipTv.setText("签到成功");
    }


    private void initRecycler() {
        // 签到奖励列表
        itemConfig = new BindSuperAdapterManager();
        // Pull-to-refresh, load-more and animation are all off, so the rows change only when
        // loadSignInInfo supplies new data.
        itemConfig.bind(SignIn.class, R.layout.item_signin, SignInHolder.class)
                .setPullRefreshEnabled(false)
                .setLoadingMoreEnabled(false)
                .setNeedAnimation(false);
        adapter = new BindSuperAdapter(this, itemConfig, items);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setHasFixedSize(true);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setAdapter(adapter);
    }

    private void signIn() {
        ApiClient.getApiService().signIn().enqueue(new ResultCallback<BaseCallModel>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel> response) {
                // The delayed task on the same view closes the popup after 2000 ms and then
                // reloads, so the day count and button update only after the popup is gone.
                popupDialog.showAtLocation(mParentLl, Gravity.CENTER, 0, 0);
                mParentLl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popupDialog.dismiss();
                        // 更新数据
                        loadSignInInfo();
                    }
                }, 2 * 1000);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // No reload happens on failure, so canSignIn and the button keep their previous
                // state.
                ToastUtils.showLong(getApplicationContext(), errMsg);
            }
        });
    }

    private void loadSignInInfo() {
        ApiClient.getApiService().getSignInOptions().enqueue(new ResultCallback<BaseCallModel<SignInModel>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<SignInModel>> response) {
                if (response != null) {
                    SignInModel data = response.body().data;
                    List<List<SignInModel.RewardBean>> reward = data.getReward();
                    List<SignIn> list = new ArrayList<>();
                    // One SignIn row is built per reward entry, and each row is given the whole
                    // reward list and the day count; 7 entries give 7 rows.
                    for (int i = 0; i < reward.size(); i++) {
                        SignIn signIn = new SignIn(reward, data.getNumber());
                        list.add(signIn);
                    }
                    // A count of 5 is shown as "5天".
                    mSigninDaysTv.setText(data.getNumber() + "天");
                    adapter = null;
                    // A fresh adapter over the same config and items list replaces the current one
                    // before the rows are set.
                    adapter = new BindSuperAdapter(SignInActivity.this, itemConfig, items);
                    mRecycler.setAdapter(adapter);
                    adapter.setListData(list);
                    // 是否可以签到
                    canSignIn = !data.isIs_sign();
                    if (data.isIs_sign()) {
                        mGoseeLl.setVisibility(View.VISIBLE);
                        mTodaySignInTv.setBackgroundResource(R.drawable.bg_daycheckedinframe);
                    } else {
                        // INVISIBLE keeps the go-see row's space, so the layout does not shift
                        // when the row appears after signing in.
                        mGoseeLl.setVisibility(View.INVISIBLE);
                        mTodaySignInTv.setBackgroundResource(R.drawable.bg_dayuncheckedinframe);
                    }
                }
            }

            // Load failures are ignored; the list, day count, button and canSignIn keep what the
            // last successful load set.
            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }
}
