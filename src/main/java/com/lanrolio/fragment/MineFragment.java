/*
 * Shows the account screen: it reads a cached login flag and either shows a login prompt or loads
 * the user's profile and sign-in switch from the API into the header views. Every menu tap goes
 * through one click handler. Apart from the login button, each handled tap opens another screen
 * only when logged in and otherwise shows a login toast. Changing the avatar runs as a chain:
 * permission check, single-photo picker, upload-token request, Qiniu upload, avatar URL update,
 * then a profile reload. EventBus refresh events arrive on the main thread, re-read the login flag
 * and switch the layout, so the fragment stays registered from initData until onDestroy.
 */
package com.lanrolio.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.lanrolio.R;
import com.lanrolio.activity.AboutAppActivity;
import com.lanrolio.activity.CouponActivity;
import com.lanrolio.activity.InviteFriendsActivity;
import com.lanrolio.activity.LoginActivity;
import com.lanrolio.activity.MemberIntegrationActivity;
import com.lanrolio.activity.MyPurseActivity;
import com.lanrolio.activity.MyStoreActivity;
import com.lanrolio.activity.PackageRechargeActivity;
import com.lanrolio.activity.PushSetActivity;
import com.lanrolio.activity.SecuritySetActivity;
import com.lanrolio.activity.SignInActivity;
import com.lanrolio.activity.StoreInfoActivity;
import com.lanrolio.activity.app.MyApplication;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.model.SignInModel;
import com.lanrolio.model.UserInfoModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.util.GlideApp;
import com.lanrolio.util.CacheStore;
import com.lanrolio.util.ViewBackgroundHelper;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.widget.roundimage.CircleImageView;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.AfterPermissionGranted;

public class MineFragment extends BaseFragment {


    /**
     * The annotated views are assigned by MineFragment_ViewBinding from these layout ids and set
     * back to null when it unbinds, so none of them may be touched after unbinding.
     */
    @BindView(R.id.statusbar_ve)
    View mStatusbarVe;
    @BindView(R.id.mineinfo_rl)
    RelativeLayout mMineinfoRl;
    @BindView(R.id.avatar_iv)
    CircleImageView mAvatarIv;
    @BindView(R.id.replace_avatar_tv)
    TextView mReplaceAvatarTv;
    @BindView(R.id.login_rl)
    RelativeLayout mLoginRl;
    @BindView(R.id.login_tv)
    TextView mLoginTv;
    @BindView(R.id.userinfo_rl)
    RelativeLayout mUserinfoRl;
    @BindView(R.id.nickname_tv)
    TextView mNicknameTv;
    @BindView(R.id.member_iv)
    ImageView mMemberIv;
    @BindView(R.id.verified_iv)
    ImageView mVerifiedIv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.purse_tv)
    TextView mPurseTv;
    @BindView(R.id.coupon_tv)
    TextView mCouponTv;
    @BindView(R.id.integration_tv)
    TextView mIntegrationTv;
    @BindView(R.id.credit_score_tv)
    TextView mCreditScoreTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;

    /**
     * Built in initView; isLoginEB and loadSignInStatus later change its right text, so both rely
     * on initView having run.
     */
    private TitleBarBuilder titleBar;
    /**
     * The "login" cache store, set in initData after EventBus registration; isLoginEB reads the
     * login flag through it.
     */
    private CacheStore prefs;
    /**
     * Cached copy of "cache:islogin"; gates every menu tap and the avatar change, and is refreshed
     * only in initData and isLoginEB.
     */
    private boolean isLogin;
    /**
     * A single Bundle reused for every launch in onClick, so keys put for one screen stay in it
     * and travel with later launches too.
     */
    private Bundle extras;
    /**
     * Last profile stored by loadUserInfo; null until that request first succeeds, and passed as
     * "extra:bean" in whatever state it is in.
     */
    private UserInfoModel userInfo;
    /**
     * Last sign-in options from loadSignInStatus; its switch value decides whether the title bar
     * shows the sign-in text.
     */
    private SignInModel signInInfo;

    /**
     * Path of the photo chosen in the picker; set in onActivityResult and read later by
     * uploadAvatar once the token request has returned.
     */
    private String avatarPath = "";

    public MineFragment() {
    }

    @Override
    public void initView(View view) {
        titleBar = new TitleBarBuilder(view);
        // The later setTitleColor(-1) and setRightTextColor(-1) pass 0xFFFFFFFF, opaque white, and
        // background 0 is fully transparent.
        titleBar.setTitle(R.string.mine)
                .setTitleColor(getResources().getColor(R.color.white))
                .setLeftVisible(false)
                .setBackgroundColor(0)
                .setTitleColor(-1)
                .setRightTextColor(-1)
                .build();

        // Both 8 dp sizes go through dp2px so the shadow keeps the same look on screens of any
        // density.
        ViewBackgroundHelper.setShadowDrawable(mMineinfoRl, getResources().getColor(R.color.white), dp2px(8),
                getResources().getColor(R.color.lgreen_transparent), dp2px(8), 0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initListener(View view) {
    }

    @Override
    public void initData() {

        // Must stay paired with EventBus.getDefault().unregister(this) in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        initStatusBar();
        extras = new Bundle();


        // The layout is chosen from the cached flag alone; the two requests fill the logged-in
        // views later, when their responses arrive.
        prefs = CacheStore.getInstance(getActivity(), "login");
        isLogin = prefs.getBoolean("cache:islogin", false);
        if (isLogin) {
            mLoginRl.setVisibility(View.GONE);
            mUserinfoRl.setVisibility(View.VISIBLE);
            mReplaceAvatarTv.setVisibility(View.VISIBLE);
            loadUserInfo();
            loadSignInStatus();
        } else {
            mLoginRl.setVisibility(View.VISIBLE);
            mUserinfoRl.setVisibility(View.GONE);
            mReplaceAvatarTv.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化透明状态栏
     */
    private void initStatusBar() {
        // 代码设置StatusBar高度
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, and then the
        // placeholder keeps its layout height.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            // The cast needs the placeholder's parent to be a LinearLayout; any other parent type
            // makes this throw ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStatusbarVe.getLayoutParams();
            layoutParams.height = statusBarHeight;
            mStatusbarVe.setLayoutParams(layoutParams);
        }

        // API 21 以下隐藏状态栏占位
        if (Build.VERSION.SDK_INT < 21) {
            mStatusbarVe.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVisible() {
    }


    @Override
    public void onInvisible() {
    }

    @Override
    @OnClick({R.id.avatar_rl, R.id.login_tv, R.id.enter_stores_tv, R.id.purse_ll, R.id.coupon_ll, R.id.integration_ll, R.id.credit_score_ll,
            R.id.store_info_tv, R.id.package_recharge_ll, R.id.invite_friends_ll, R.id.security_set_tv, R.id.push_set_tv, R.id.about_app_tv, R.id.right_tv})
    public void onClick(View view) {
        // Login state is the value read at the last initData or refresh event. Only login_tv opens
        // a screen without that check; other ids reach default and do nothing.
        switch (view.getId()) {
            case R.id.avatar_rl:
                if (isLogin) {
                    choicePhotoWrapper();
                } else {
                    ToastUtils.showLoginToast(getActivity());
                }
                break;
            case R.id.login_tv:
                // The type is written into the shared bundle before opening the login screen, and
                // stays there for later launches.
                extras.putInt("extra:type", 4);
                openActivity(LoginActivity.class, extras);
                break;
            case R.id.right_tv:
                if (isLogin) {
                    openActivity(SignInActivity.class);
                } else {
                    ToastUtils.showLoginToast(getActivity());
                }
                break;
            case R.id.enter_stores_tv:
                if (isLogin) {
                    // userInfo is passed as it stands, so before the profile request succeeds the
                    // next screen receives null under "extra:bean".
                    extras.putSerializable("extra:bean", userInfo);
                    openActivity(MyStoreActivity.class, extras);
                } else {
                    ToastUtils.showLoginToast(getActivity());
                }
                break;
            case R.id.purse_ll:
                if (isLogin) {
                    extras.putSerializable("extra:bean", userInfo);
                    openActivity(MyPurseActivity.class, extras);
                } else {
                    ToastUtils.showLoginToast(getActivity());
                }
                break;
            case R.id.coupon_ll:
                if (isLogin) {
                    // Coupon screen gets business 0 through the same shared bundle.
                    extras.putInt("extra:business", 0);
                    openActivity(CouponActivity.class, extras);
                } else {
                    ToastUtils.showLoginToast(getActivity());
                }
                break;
            case R.id.integration_ll:
                if (isLogin) {
                    extras.putSerializable("extra:bean", userInfo);
                    openActivity(MemberIntegrationActivity.class, extras);
                } else {
                    ToastUtils.showLoginToast(getActivity());
                }

                break;
            case R.id.store_info_tv:
                if (isLogin) {
                    extras.putSerializable("extra:bean", userInfo);
                    openActivity(StoreInfoActivity.class, extras);
                } else {
                    ToastUtils.showLoginToast(getActivity());
                }
                break;
            case R.id.package_recharge_ll:
                if (isLogin) {
                    extras.putSerializable("extra:bean", userInfo);
                    openActivity(PackageRechargeActivity.class, extras);
                } else {
                    ToastUtils.showLoginToast(getActivity());
                }
                break;
            case R.id.invite_friends_ll:
                if (isLogin) {
                    extras.putSerializable("extra:bean", userInfo);
                    openActivity(InviteFriendsActivity.class, extras);
                } else {
                    ToastUtils.showLoginToast(getActivity());
                }
                break;
            case R.id.security_set_tv:
                if (isLogin) {
                    openActivity(SecuritySetActivity.class);
                } else {
                    ToastUtils.showLoginToast(getActivity());
                }
                break;
            case R.id.push_set_tv:
                if (isLogin) {
                    openActivity(PushSetActivity.class);
                } else {
                    ToastUtils.showLoginToast(getActivity());
                }
                break;
            case R.id.about_app_tv:
                if (isLogin) {
                    openActivity(AboutAppActivity.class);
                } else {
                    ToastUtils.showLoginToast(getActivity());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initData, so refresh events no longer reach views of a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as on a cancelled pick, returns here and leaves avatarPath unchanged.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            // Request code 1 is the one passed to startActivityForResult in choicePhotoWrapper.
            case 1:
                // 获取选择图片的最后路径集合
                List<String> path = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
                // The picker allows one photo, so the first entry is the only one; the path must
                // be stored before fetchUploadToken because the upload reads it after the token
                // arrives.
                avatarPath = path.get(0);
                fetchUploadToken();
                break;
            default:
                break;
        }
    }

    /**
     * 更新用户信息
     *
     * @param eventBusTag
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isLoginEB(RefreshEb eventBusTag) {
        // The flag is re-read before branching so that onClick sees the new state whatever refresh
        // code arrives.
        isLogin = prefs.getBoolean("cache:islogin", false);
        // Code 1 shows the logged-in layout and reloads without checking the flag.
        if (eventBusTag.getRefresh() == 1) {
            mLoginRl.setVisibility(View.GONE);
            mUserinfoRl.setVisibility(View.VISIBLE);
            mReplaceAvatarTv.setVisibility(View.VISIBLE);
            loadUserInfo();
            loadSignInStatus();
        } else if (eventBusTag.getRefresh() == 13) {
            if (isLogin) {
                mLoginRl.setVisibility(View.GONE);
                mUserinfoRl.setVisibility(View.VISIBLE);
                mReplaceAvatarTv.setVisibility(View.VISIBLE);
                loadUserInfo();
                loadSignInStatus();
            } else {
                ToastUtils.showLoginToast(MyApplication.getAppContext());
            }
        } else if (eventBusTag.getRefresh() == 5) {
            // Code 5 restores the default avatar, shows the login block, clears the title bar's
            // right text and resets all four counters to "0". Other codes only update isLogin.
            mAvatarIv.setImageResource(R.mipmap.de_avatar);
            mLoginRl.setVisibility(View.VISIBLE);
            mUserinfoRl.setVisibility(View.GONE);
            mReplaceAvatarTv.setVisibility(View.GONE);
            titleBar.setRightText("");

            mPurseTv.setText("0");
            mCouponTv.setText("0");
            mIntegrationTv.setText("0");
            mCreditScoreTv.setText("0");


        }
    }

    ////////////////////////////////////////////////////////////////////
    // 设置头像
    ////////////////////////////////////////////////////////////////////

    @AfterPermissionGranted(1)
    private void choicePhotoWrapper() {
        // Both permissions must be granted before the picker opens; missing either one leads to
        // the request branch.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            // 拍照后照片的存放目录；此处未传入该目录，因此没有拍照功能
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
            // One photo at most, no preselected photos, and a null camera directory.
            BGAPhotoPickerActivity.IntentBuilder builder = new BGAPhotoPickerActivity.IntentBuilder(getContext())
                    .cameraFileDir((File) null)
                    .maxChooseCount(1)
                    .selectedPhotos((ArrayList<String>) null)
                    .pauseOnScroll(false);
            // Result arrives in onActivityResult under request code 1.
            startActivityForResult(builder.build(), 1);
        } else {
            // Request code 1 matches @AfterPermissionGranted(1), so EasyPermissions calls this
            // method again once both permissions are granted and the picker then opens.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\nA: 访问设备上的照片\nB: 拍照",
                    R.string.go_open, R.string.cancel, 1, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private int dp2px(int dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.0, so 5 px; 8 dp at 2.75 gives 22.5, so 22 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /////////////////////////////////////////////////////////////////////////
    //七牛文件上传
    ///////////////////////////////////////////////////////////////////////

    //获取Uptoken
    private void fetchUploadToken() {
        // Posts the JSON body {"type":1} with no media type set on the request body.
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        RequestBody postBody = RequestBody.create(null, new Gson().toJson(params));
        ApiClient.getApiService().getQiniuImageToken(postBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A missing or unreadable body shows the network error and starts no upload.
                    if (response.body() == null) {
                        ToastUtils.showNetworkError(getContext());
                        return;
                    }
                    // The whole response body text is taken as the upload token; string() consumes
                    // the body, so it can be read only once.
                    String upToken = response.body().string();
                    uploadAvatar(upToken);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.showNetworkError(getContext());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure shows the network error toast and starts no upload.
                ToastUtils.showNetworkError(getContext());
            }
        });
    }

    //上传头像
    private void uploadAvatar(String UPTOKEN) {
        // Strips every whitespace character, so a token body such as "abc\n" becomes "abc" before
        // use.
        String token = UPTOKEN.replaceAll("\\s", "").replace("\n", ""); //剔除字符串内的所有空字符
        // 上传数据
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .zone(new FixedZone(new String[]{getString(R.string.qiniu_upload_host)})).useHttps(getResources().getBoolean(R.bool.qiniu_use_https))               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .build();
        // Uploads use this configuration: files past the 1 MiB threshold go in 512 KiB pieces, so
        // a 3 MiB photo is sent as six. Timeouts are 10 and 60 seconds, and the host and https
        // choice come from resources.
        UploadManager uploadManager = new UploadManager(config);
        File file = new File(avatarPath);
        StringBuffer fname = new StringBuffer(file.getName());

        // lastIndexOf finds the final dot, so "a.b.png" becomes "a.b_<millis>.png" and the
        // extension stays last.
        int index = fname.lastIndexOf(".");
        fname.insert(index, "_" + System.currentTimeMillis());

        // The key is the timestamped file name; the trailing null leaves upload options at their
        // defaults.
        uploadManager.put(file, fname.toString(), token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    try {
                        // On success the new address is read from data.url in the response JSON;
                        // if that field is missing the exception is only printed and nothing is
                        // shown.
                        String url = res.getJSONObject("data").getString("url");
                        updateAvatarUrl(url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed upload shows the save-error toast and leaves the current avatar in
                    // place.
                    ToastUtils.show(getContext(), getResources().getString(R.string.saveError));
                }
            }
        }, null);
    }

    //更新头像
    private void updateAvatarUrl(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        RequestBody postBody = RequestBody.create(null, new Gson().toJson(params));
        // Posts {"url": url}; on success loadUserInfo runs again, and its Glide call replaces the
        // avatar image.
        ApiClient.getApiService().updateAvatar(postBody).enqueue(new ResultCallback<BaseCallModel>() {
            @Override
            public void onSuc(String result, Response<BaseCallModel> response) {
                loadUserInfo();
                ToastUtils.show(getContext(), "修改头像成功");
            }

            @Override
            public void onFail(int errorType, String msg) {

            }
        });

    }


    //加载用户资料
    private void loadUserInfo() {
        ApiClient.getApiService().getUserInfo().enqueue(new ResultCallback<BaseCallModel<UserInfoModel>>() {
            @Override
            public void onSuc(String result, Response<BaseCallModel<UserInfoModel>> response) {
                if (response != null) {
                    // data is the profile inside the common response wrapper.
                    UserInfoModel data = response.body().data;

                    // Payment-password state, login-password state and username are cached in the
                    // same "login" store that holds the login flag.
                    CacheStore store = CacheStore.getInstance(getActivity(), "login");
                    store.putBoolean("cache:issetpaypass", data.isSet_paypass(), true);
                    store.putBoolean("cache:issetloginpass", data.isSet_pass(), true);
                    store.putString("cache:username", data.getUsername(), true);

                    userInfo = data;

                    // Glide uses the application context; de_avatar shows while loading, for a
                    // null address and on a load error.
                    GlideApp.with(MyApplication.getAppContext())
                            .load(data.getAvatar())
                            .placeholder(R.mipmap.de_avatar)
                            .fallback(R.mipmap.de_avatar)
                            .error(R.mipmap.de_avatar)
                            .into(mAvatarIv);
                    mNicknameTv.setText(data.getNickname());
                    // Levels 0 to 3 map to four badge images; any other value leaves the previous
                    // image in place.
                    int tag = data.getIntegral_level();
                    if (tag == 0) {
                        mMemberIv.setImageResource(R.mipmap.ic_popular_member);
                    } else if (tag == 1) {
                        mMemberIv.setImageResource(R.mipmap.ic_silver_member);
                    } else if (tag == 2) {
                        mMemberIv.setImageResource(R.mipmap.ic_gold_member);
                    } else if (tag == 3) {
                        mMemberIv.setImageResource(R.mipmap.ic_diamond_member);
                    }


                    int sign = data.getCertificate();
                    // Value 0 hides the badge. Value 1 swaps the image and shows the badge.
                    if (sign == 0) {
                        mVerifiedIv.setVisibility(View.GONE);
                    } else if (sign == 1) {
                        mVerifiedIv.setImageResource(R.mipmap.ic_verified);
                        mVerifiedIv.setVisibility(View.VISIBLE);
                    }
                    mPhoneTv.setText(data.getPhone());
                    // The wallet balance is set as a string, while the other three counters are
                    // converted with String.valueOf.
                    mPurseTv.setText(data.getWallet().getBalance());
                    mCouponTv.setText(String.valueOf(data.getCoupon_total()));
                    mIntegrationTv.setText(String.valueOf(data.getIntegral()));
                    mCreditScoreTv.setText(String.valueOf(data.getCredit()));


                }
            }

            @Override
            public void onFail(int errorType, String msg) {
                // The failure message is shown as a toast and the views keep their previous
                // values.
                ToastUtils.show(getActivity(), msg);

            }
        });
    }

    //加载签到状态
    public void loadSignInStatus() {
        ApiClient.getApiService().getSignInOptions().enqueue(new ResultCallback<BaseCallModel<SignInModel>>() {
            @Override
            public void onSuc(String result, Response<BaseCallModel<SignInModel>> response) {
                if (response != null) {
                    signInInfo = response.body().data;

                    // Switch value 0 clears the right text; any other value shows the sign-in
                    // label.
                    if (signInInfo.getSwitchX() == 0) {
                        titleBar.setRightText("");
                    } else {
                        titleBar.setRightText(R.string.signin);
                    }
                }
            }

            @Override
            public void onFail(int errorType, String msg) {

            }
        });
    }

}
