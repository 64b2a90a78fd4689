/*
 * Shows an invite page in a WebView from the Tencent SDK and lets the user share an invite link to
 * WeChat or QQ. initView prepares the share SDKs, the share popup and the WebView. initData asks
 * the server for page addresses, and loadInviteH5 builds the invite page URL from them and loads
 * it. The WebViewClient callbacks and the retry button switch the status overlay (mLoadstatusLl)
 * between loading, hidden and reload states, using the loadError flag. Both share methods read the
 * invite link from userInfo, which may only arrive later from loadUserInfo, and the page itself
 * can close the screen through the object injected as "android".
 */
package com.lanrolio.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.model.H5Model;
import com.lanrolio.model.UserInfoModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.util.BitmapUtil;
import com.lanrolio.util.ImageUtils;
import com.lanrolio.util.StoragePaths;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.util.popup.PopupBuilder;
import com.smz.baselibrary.activity.BaseActivity;
import com.smz.baselibrary.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.tauth.Tencent;

import retrofit2.Response;

/*
* 说明：邀请好友
*/
public class InviteFriendsActivity extends BaseActivity {


    @BindView(R.id.loadstatus_ll)
    LinearLayout mLoadstatusLl;

    @BindView(R.id.web)
    WebView mWeb;

    @BindView(R.id.status_icon_iv)
    ImageView mStatusIconIv;

    @BindView(R.id.status_tip_tv)
    TextView mStatusTipTv;

    @BindView(R.id.status_operate_tv)
    TextView mStatusOperateTv;

    private PopupBuilder sharePopup;
    private Tencent tencentApi;
    private IWXAPI wxApi;
    private Bundle qqShareParams;
    private UserInfoModel userInfo;
    /**
     * 是否加载失败。失败的页面加载结束时会被重置为false
     */
    private boolean loadError;
    /**
     * 页面是否已加载完成。没有加载错误时，页面加载结束后会被置为true
     */
    private boolean pageLoaded;
    /**
     * Set when the user taps retry and never cleared in this class, so from then on every failed
     * page-address request also shows the server's error message as a toast.
     */
    private boolean retryRequested;


    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this)
                .setLeftImage(R.mipmap.ic_left_back)
                .setTitle(R.string.invite_friends)
                .build();
    }

    @Override
    public void initView() {
        // Both share paths read the invite link from this object: from "extra:bean", or loaded
        // when the starting intent has none (CouponActivity).
        userInfo = (UserInfoModel) getIntent().getSerializableExtra("extra:bean");
        if (userInfo == null) {
            loadUserInfo();
        }
        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        initSharePopup();

        WebSettings settings = mWeb.getSettings();
        settings.setJavaScriptEnabled(true);

        // jsCallJavaBackBtn carries @JavascriptInterface, so the page's script can call it through
        // the object registered here under the name android.
        mWeb.addJavascriptInterface(this, "android");//向js中添加一个js对象：给定的对象以指定的名称注入到当前文档中

        // The suffix is appended with no separating space, so it runs straight onto the last token
        // of the default user agent string.
        settings.setUserAgentString(settings.getUserAgentString() + "mission-android");
        settings.setDomStorageEnabled(true);


        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Loads every requested link in this same WebView and returns true, so navigation
                // stays inside this screen instead of being handed to another app.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // A failed load still ends here; the branch relies on onReceivedError having set
                // loadError earlier in the same load to tell a failed page from a good one.
                if (!loadError) {
                    //只有没加载错误时，才改变页面加载的状态
                    pageLoaded = true;
                    // Hides the overlay half a second after the page finishes rather than at once.
                    mLoadstatusLl.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLoadstatusLl.setVisibility(View.GONE);
                        }
                    }, 500);
                } else {
                    // Clears the flag so the next load is judged on its own, then switches the
                    // overlay to the reload icon, error text and retry button.
                    loadError = false;
                    mLoadstatusLl.setVisibility(View.VISIBLE);
                    mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                    mStatusTipTv.setText(getResources().getString(R.string.load_error));
                    mStatusOperateTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Only a host-lookup failure gets the network-error toast, but every error marks
                // the current load as failed.
                if (errorCode == ERROR_HOST_LOOKUP) {
                    ToastUtils.showNetworkError(getApplicationContext());
                }
                loadError = true;
                pageLoaded = false;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {

            }
        });
    }

    @Override
    public void initData() {
        loadInviteH5();
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;

            case R.id.share_tv:
                // Shows the share popup at the bottom of the WebView's window.
                sharePopup.showAtLocation(mWeb, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.status_operate_tv:
                // After this, any later failed address request also shows a toast. The overlay
                // goes back to its loading look and the retry button becomes INVISIBLE, keeping
                // its space, before the addresses are requested again.
                retryRequested = true;
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_loading);
                mStatusTipTv.setText(getResources().getString(R.string.loading));
                mStatusOperateTv.setVisibility(View.INVISIBLE);
                loadInviteH5();
                break;
        }
    }
    @Override
    public void onWidgetClick(View v) {
    }

    @Override
    public void initListener() {

    }


    /*
    * JS调用此方法关闭当前页面
    * */
    @JavascriptInterface
    public void jsCallJavaBackBtn() {
        finish();
    }


    /*
    * 初始化分享弹窗
    * */
    private void initSharePopup() {
        sharePopup = new PopupBuilder(this)
                .setContentView(R.layout.pop_share)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setFocusable(true).setOutsideTouchable(true)
                .setBackgroundAlpha(0.5f)
                .build();

        sharePopup.findView(R.id.wechat_friend_ll).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each WeChat tap starts a new thread, so decoding the icon and building
                        // the message run off the UI thread.
                        new Thread(new Runnable() {
                            public void run() {
                                InviteFriendsActivity.this.shareToWeChat(SendMessageToWX.Req.WXSceneSession);
                            }
                        }).start();
                    }
                });

        // 分享到朋友圈，与上面只差场景参数
        sharePopup.findView(R.id.wechat_friends_ll).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Thread(new Runnable() {
                            public void run() {
                                InviteFriendsActivity.this.shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
                            }
                        }).start();
                    }
                });

        // QQ sharing runs on the UI thread, unlike the WeChat handlers, and also writes an image
        // file before calling the SDK.
        sharePopup.findView(R.id.qq_friend_ll).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareToQq(2);
                    }
                });

        sharePopup.findView(R.id.qq_zone_ll).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareToQq(1);
                    }
                });

        sharePopup.findView(R.id.cancel_tv).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sharePopup.dismiss();
                    }
                });
    }


    /**
     * 微信分享
     *
     * @param scene 0-分享到会话，1-分享到朋友圈
     */
    private void shareToWeChat(int scene) {
        // Reads the field once, so the null check and the link read use the same object even if
        // loadUserInfo assigns userInfo meanwhile. While it is still null, a share tap does
        // nothing.
        UserInfoModel user = userInfo;
        if (user == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = user.getInvite_link();

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "车易通-卖车神器 全网一键同步";
        msg.description = "业绩好的车商都在使用车易通，快来试试吧！";
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_app);
        byte[] thumbBmp = BitmapUtil.bmpToByteArray(bmp, true);
        msg.thumbData = thumbBmp;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // With type "webpage" the id is "webpage" followed by the current time in milliseconds.
        req.transaction = createTransactionId("webpage");
        req.message = msg;
        req.scene = scene;

        wxApi.sendReq(req);
    }


    /**
     * QQ分享
     *
     * @param cflag 1-分享到QZone，2-分享到QQ好友
     */
    private void shareToQq(int cflag) {
        // Same silent return as shareToWeChat when the user info has not arrived yet.
        if (userInfo == null) {
            return;
        }
        qqShareParams = new Bundle();
        //设置分享标题
        qqShareParams.putString("title", "车易通-卖车神器 全网一键同步");
        //设置分享详情
        qqShareParams.putString("summary", "业绩好的车商都在使用车易通，快来试试吧！");
        qqShareParams.putString("targetUrl", userInfo.getInvite_link());

        //把应用图标存成本地图片，作为分享图片
        Bitmap appIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_app);
        // Each share writes a new PNG named after the current milliseconds; at time 12345 the file
        // is cacheDir + "12345compression.png". Nothing here deletes these files.
        String imageUrl = StoragePaths.cacheDir + System.currentTimeMillis() + "compression.png";
        ImageUtils.saveBitmap(appIcon, imageUrl, Bitmap.CompressFormat.PNG);
        qqShareParams.putString("imageUrl", imageUrl);


        qqShareParams.putInt("cflag", cflag);
        // A null listener means no share result is delivered back to this activity.
        tencentApi.shareToQQ(this, qqShareParams, null);
    }



    /**
     * Prefixes the type to the current time in milliseconds: type "webpage" at time 12345 gives
     * "webpage12345", and a null type gives just "12345".
     */
    private String createTransactionId(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return type + System.currentTimeMillis();
        }
    }


    private void loadUserInfo() {
        // Asynchronous request. Until it succeeds, userInfo stays null and both share actions
        // return without sharing.
        ApiClient.getApiService().getUserInfo().enqueue(new ResultCallback<BaseCallModel<UserInfoModel>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<UserInfoModel>> response) {
                if (response != null) {
                    userInfo = response.body().data;
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure only the server's message is shown, and userInfo stays null.
                ToastUtils.show(getApplicationContext(), msg);
            }
        });
    }

    /**
     * 加载邀请好友H5页面的Url
     */
    private void loadInviteH5() {
        // Called from initData and from the retry button. Success loads the page into the WebView,
        // and failure switches the overlay to its reload state.
        ApiClient.getApiService().getPages()
                .enqueue(new ResultCallback<BaseCallModel<H5Model>>() {
                    @Override
                    public void onSuc(String msg, Response<BaseCallModel<H5Model>> response) {
                            if (response != null) {
                                BaseCallModel<H5Model> baseCall = response.body();
                                H5Model h5 = baseCall.data;
                                // The redirect parameter is appended with "&" after whatever
                                // buildUrl returns. A path "/invite rule" becomes
                                // "&redirect=/invite%20rule" after the next step, because only
                                // spaces are encoded and every other character goes through as is.
                                String url = ApiClient.buildUrl(h5.getBase_url()) + "&redirect=" + h5.getPages().getInvite_rule().getPath();
                                //url中的空格替换为%20
                                url = url.replace(" ", "%20");
                                mWeb.loadUrl(url);//加载Url
                            }

                    }
                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        // Same reload overlay as a failed page load in onPageFinished, so the
                        // retry button handles both kinds of failure.
                        mLoadstatusLl.setVisibility(View.VISIBLE);
                        mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                        mStatusTipTv.setText(getResources().getString(R.string.load_error));
                        mStatusOperateTv.setVisibility(View.VISIBLE);

                        //只有点击重试后加载失败才弹提示
                        if(retryRequested){
                            ToastUtils.show(getApplicationContext(), errorMsg);
                        }
                    }
                });
    }



}
