/*
 * Shows the user's shop page in a WebView and lets the page call back into the activity to dial a
 * number, close the screen or open a share popup for WeChat and QQ. initView sets up both share
 * APIs and the popup, configures the WebView with JavaScript, the "android" bridge and a custom
 * client, then loads the shop link built from the intent's user. The client keeps navigation on
 * the shop's host inside the WebView and hands other links to the system. loadFailed decides
 * whether a finished load hides the status panel or leaves the retry panel showing. WeChat sharing
 * fetches the avatar over the network, so it runs on a background thread.
 */
package com.lanrolio.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.lanrolio.R;
import com.lanrolio.model.UserInfoModel;
import com.lanrolio.util.BitmapUtil;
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
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class MyStoreActivity extends BaseActivity {
    @BindView(R.id.web)
    WebView mWeb;
    @BindView(R.id.status_icon_iv)
    ImageView mStatusIconIv;
    @BindView(R.id.status_tip_tv)
    TextView mStatusTipTv;
    @BindView(R.id.status_operate_tv)
    TextView mStatusOperateTv;
    @BindView(R.id.loadstatus_ll)
    LinearLayout mLoadstatusLl;

    /**
     * Built once in initSharePopup and shown by ShareSameIndustry.
     */
    private PopupBuilder sharePopup;
    private Tencent tencent;
    private IWXAPI wxApi;
    private UserInfoModel userInfo;
    /**
     * Rebuilt on every QQ share.
     */
    private Bundle shareParams;
    /**
     * Set by onReceivedError and cleared on retry; while it is true, onPageFinished leaves the
     * retry panel visible.
     */
    private boolean loadFailed;
    private boolean pageLoaded;

    @Override
    public void initView() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Registers the app with WeChat before any share request is sent through wxApi.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        initSharePopup();

        //设置webview属性
        WebSettings settings = mWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        // Exposes this activity's @JavascriptInterface methods to page scripts under the name
        // android.
        mWeb.addJavascriptInterface(this, "android");
        // The server sees the default user agent followed directly by mission-android.
        settings.setUserAgentString((settings.getUserAgentString() + "mission-android"));
        settings.setDomStorageEnabled(true);
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the shop's host stay in this WebView, and any other link, including
                // non-http schemes such as tel:, goes out as an ACTION_VIEW intent; returning true
                // in both cases stops the WebView from loading the URL itself.
                if (isShopUrl(url)) {
                    view.loadUrl(url);// 使用当前WebView处理跳转
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!loadFailed) {
                    pageLoaded = true;
                    // The status panel is hidden half a second after the page finishes.
                    mLoadstatusLl.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLoadstatusLl.setVisibility(View.GONE);
                        }
                    }, 500);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only error code -2 adds a network-error toast, while every error shows the retry
                // panel.
                if (errorCode == -2)
                    ToastUtils.showNetworkError(getApplicationContext());
                loadFailed = true;
                pageLoaded = false;
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                mStatusTipTv.setText(getResources().getString(R.string.load_error));
                mStatusOperateTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }
        });
        userInfo = (UserInfoModel) getIntent().getSerializableExtra("extra:bean");
        // Requires the "extra:bean" extra; the URL is the shop link followed directly by the user
        // id and /isself, so a shop link ending in / with user id 42 gives .../42/isself.
        mWeb.loadUrl(userInfo.getShop_link() + userInfo.getWallet().getUser_id() + "/isself");
        Logger.d(userInfo.getShop_link() + userInfo.getWallet().getUser_id() + "/isself");
    }

    @JavascriptInterface
    public void jsCallAndroidPhone(final String phoneNum) {//拨打电话
        // ACTION_DIAL opens the dialer with the number filled in, and the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @JavascriptInterface
    public void jsCallJavaBackBtn() { //关闭webview
        finish();
    }

    @JavascriptInterface
    public void ShareSameIndustry() {//分享
        // JavaScript bridge methods are called off the UI thread, so showing the popup is posted
        // to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sharePopup.showAtLocation(mWeb, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    @Override
    public void initTitleBar() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void onWidgetClick(View view) {
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.status_operate_tv:
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_loading);
                mStatusTipTv.setText(getResources().getString(R.string.loading));
                mStatusOperateTv.setVisibility(View.INVISIBLE);
                // Cleared before reloading, so a successful finish of the new load can hide the
                // panel again.
                loadFailed = false;
                mWeb.loadUrl(userInfo.getShop_link() + userInfo.getWallet().getUser_id() + "/isself");//重新刷新页面
                break;
        }
    }

    /**
     * Wires the five popup buttons: the two WeChat buttons share on a background thread, the two
     * QQ buttons share directly, and cancel dismisses the popup.
     */
    private void initSharePopup() {
        //初始化分享弹窗
        sharePopup = new PopupBuilder(this).setContentView(R.layout.pop_share).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setWidth(ViewGroup.LayoutParams
                .MATCH_PARENT).setFocusable(true).setOutsideTouchable(true).setBackgroundAlpha(0.5f).build();
        sharePopup.findView(R.id.wechat_friend_ll).setOnClickListener(new View.OnClickListener() {//微信好友
            @Override
            public void onClick(View v) {
                // shareToWeChat reads the avatar from the network, which must not happen on the
                // main thread, so each WeChat button starts a new thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            shareToWeChat(SendMessageToWX.Req.WXSceneSession);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Toasts must be shown on the UI thread, so the failure is posted back
                            // there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showNetworkError(getApplicationContext());
                                }
                            });
                        }
                    }
                }).start();
            }
        });
        sharePopup.findView(R.id.wechat_friends_ll).setOnClickListener(new View.OnClickListener() {//微信朋友圈
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
                        } catch (IOException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showNetworkError(getApplicationContext());
                                }
                            });
                        }
                    }
                }).start();
            }
        });
        sharePopup.findView(R.id.qq_friend_ll).setOnClickListener(new View.OnClickListener() {//QQ好友
            @Override
            public void onClick(View v) {
                shareToQq(2);
            }
        });
        sharePopup.findView(R.id.qq_zone_ll).setOnClickListener(new View.OnClickListener() {//QQzone
            @Override
            public void onClick(View v) {
                shareToQq(1);
            }
        });
        sharePopup.findView(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });
    }

    /**
     * Passed to every QQ share, and all three outcomes are ignored.
     */
    IUiListener shareListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * 分享微信,without operation on the main thread
     */
    private void shareToWeChat(int scene) throws IOException {
        WXWebpageObject webPage = new WXWebpageObject();
        // The shared link is built from the user id, so user id 42 gives
        // h5.shop.example/index/user_id/42.
        webPage.webpageUrl = "h5.shop.example/index/user_id/" + userInfo.getWallet().getUser_id();
        WXMediaMessage msg = new WXMediaMessage(webPage);
        // The title falls back to the shop name when the nickname is null or empty.
        if (!TextUtils.isEmpty(userInfo.getNickname()))
            msg.title = userInfo.getNickname();
        else
            msg.title = userInfo.getShop_name();
        msg.description = userInfo.getUsername();

        // This is a blocking network read, and the stream is closed in finally even if decoding
        // throws.
        InputStream in = new URL(userInfo.getAvatar()).openStream();
        Bitmap bmp;
        try {
            bmp = BitmapFactory.decodeStream(in);//从url获取图片
        } finally {
            in.close();
        }
        // decodeStream returns null for data it cannot decode; converting that to IOException lets
        // the caller's handler show the network-error toast.
        if (bmp == null)
            throw new IOException("avatar could not be decoded");
        // Scales the image to a 120 x 120 thumbnail; createScaledBitmap can return the same bitmap
        // when the size already matches, so the source is recycled only if a new bitmap was made.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
        if (thumbBmp != bmp)
            bmp.recycle();
        msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current millisecond clock value.
        req.transaction = createTransactionId("webpage");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    /**
     * Uses the same title fallback and link as the WeChat share and passes the avatar URL as
     * imageLocalUrl.
     */
    private void shareToQq(int type) {
        shareParams = new Bundle();
        if (!TextUtils.isEmpty(userInfo.getNickname()))
            shareParams.putString("title", userInfo.getNickname());
        else
            shareParams.putString("title", userInfo.getShop_name());
        shareParams.putString("summary", userInfo.getUsername());
        shareParams.putString("targetUrl", "h5.shop.example/index/user_id/" + userInfo.getWallet().getUser_id());
        shareParams.putString("imageLocalUrl", userInfo.getAvatar());
        // cflag carries the type chosen by the popup button: 2 from the QQ friend button and 1
        // from the QQ zone button.
        shareParams.putInt("cflag", type);
        tencent.shareToQQ(this, shareParams, shareListener);
    }

    private boolean isShopUrl(String url) {
        if (url == null || userInfo == null || userInfo.getShop_link() == null)
            return false;
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))
            return false;
        String shopHost = Uri.parse(userInfo.getShop_link()).getHost();
        return shopHost != null && shopHost.equalsIgnoreCase(target.getHost());
    }

    private String createTransactionId(String req) {
        // A null prefix gives the time value alone.
        return req == null ? String.valueOf(System.currentTimeMillis()) : req + System.currentTimeMillis();
    }

}
