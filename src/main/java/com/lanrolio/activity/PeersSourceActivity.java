/*
 * Shows a server-supplied web page in an X5 WebView and lets its scripts call back into the app
 * through a JavaScript bridge named "android". initData fetches the page address; the WebView
 * client keeps links on that page's host inside the view and hands other links to the system. A
 * status overlay reports loading and errors and offers a retry. When the page asks to share an
 * item by id, the share data is fetched, then a popup offers WeChat and QQ targets. WeChat shares
 * download and shrink the cover image on a worker thread; QQ shares pass the cover address
 * instead.
 */
package com.lanrolio.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.model.H5Model;
import com.lanrolio.model.TopicImgShareModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.util.BitmapUtil;
import com.lanrolio.util.popup.PopupBuilder;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;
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

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class PeersSourceActivity extends BaseActivity {

    @BindView(R.id.status_icon_iv)
    ImageView mStatusIconIv;
    @BindView(R.id.status_tip_tv)
    TextView mStatusTipTv;
    @BindView(R.id.status_operate_tv)
    TextView mStatusOperateTv;
    @BindView(R.id.loadstatus_ll)
    LinearLayout mLoadstatusLl;
    @BindView(R.id.web)
    WebView mWeb;

    private IWXAPI wxApi;
    private Tencent tencentApi;
    /**
     * Built once in initView; its option listeners read shareModel when clicked, so they depend on
     * loadShareModel having stored data first.
     */
    private PopupBuilder sharePopup;
    /**
     * Set on the UI thread by loadShareModel before the popup opens; read by shareToWechat on a
     * worker thread and by shareToQq.
     */
    private TopicImgShareModel shareModel;
    private boolean pageLoaded;
    /**
     * Set by onReceivedError and cleared by a retry; while it is set, onPageFinished leaves the
     * error overlay showing.
     */
    private boolean loadFailed;
    /**
     * Stays false until the first retry tap; after that, failures to fetch the page address also
     * show the server message as a toast.
     */
    private boolean shareRequested;
    private Bundle qqShareParams;
    /**
     * Host of the last page address received, compared in isPageUrl; it stays null until the first
     * address arrives.
     */
    private String pageHost;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public void initView() {
        // Both SDK handles are created before setupSharePopup, whose listeners use them.
        tencentApi = Tencent.createInstance("YOUR_TENCENT_APP_ID", getApplicationContext());
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        setupSharePopup();
        WebSettings settings = mWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        // The marker is appended directly to the default user agent with no separator.
        settings.setUserAgentString(settings.getUserAgentString() + "mission-android");
        settings.setDomStorageEnabled(true);
        // Exposes this activity's @JavascriptInterface methods to page scripts as window.android.
        mWeb.addJavascriptInterface(this, "android");
        mWeb.setWebViewClient(new WebViewClient() {
            // Always returns true, so every navigation is handled here. Same-host http or https
            // links load in this view, while anything else, such as a tel: link, goes to an
            // ACTION_VIEW intent. If no app handles it, the stack trace is printed and nothing
            // else happens.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isPageUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(viewIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // After an error, loadFailed keeps the overlay visible even though the page still
                // reports finishing.
                if (!loadFailed) {
                    pageLoaded = true;
                    // The overlay is hidden 500 ms after the page finishes rather than at once.
                    mLoadstatusLl.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLoadstatusLl.setVisibility(View.GONE);
                        }
                    }, 500);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // Only error code -2 adds a network toast; every error switches the overlay to the
                // reload state and shows the retry control.
                if (i == -2) {
                    ToastUtils.showNetworkError(getApplicationContext());
                }
                loadFailed = true;
                pageLoaded = false;
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                mStatusTipTv.setText(getResources().getString(R.string.load_error));
                mStatusOperateTv.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void initData() {
        loadPeerSourcePage();
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.status_operate_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.status_operate_tv:
                // Retry marks that a retry happened, clears the failure flag so the next finished
                // load can hide the overlay, shows the loading state, and fetches the address
                // again.
                shareRequested = true;
                loadFailed = false;
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_loading);
                mStatusTipTv.setText(getResources().getString(R.string.loading));
                mStatusOperateTv.setVisibility(View.INVISIBLE);
                loadPeerSourcePage();
                break;
        }
    }

    @Override
    public void onWidgetClick(View view) {

    }

    /**
     * 分享
     *
     * @param id 车源id
     */
    @JavascriptInterface
    public void ShareSameIndustry(String id) {
        // Integer.valueOf throws NumberFormatException for a non-numeric id, so the page must pass
        // digits.
        loadShareModel(Integer.valueOf(id));
    }

    @JavascriptInterface
    public void jsCallAndroidPhone(String phone) {
        ToastUtils.show(this, phone);
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:"
                + phone));
        //启动
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(phoneIntent);
    }

    @JavascriptInterface
    public void jsCallJavaBackBtn() {
        // Lets the page close this screen through the bridge.
        finish();
    }

    private void setupSharePopup() {
        sharePopup = new PopupBuilder(this)
                .setContentView(R.layout.pop_share)
                .setWidth(WindowManager.LayoutParams.WRAP_CONTENT)
                .setHeight(WindowManager.LayoutParams.MATCH_PARENT)
                .setFocusable(false)
                .setOutsideTouchable(true)
                .setBackgroundAlpha(0.5f)
                .build();
        // Each option is looked up inside the popup's content view and wired to one share target;
        // Cancel only dismisses the popup.
        View shareView = sharePopup.findView(R.id.wechat_friend_ll);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing downloads the cover image, so it runs on a new thread instead of the
                // main thread. An IOException there is printed and reported with a toast.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            shareToWechat(0);
                        } catch (IOException e) {
                            e.printStackTrace();
                            showShareError();
                        }
                    }
                }).start();
            }
        });
        shareView = sharePopup.findView(R.id.wechat_friends_ll);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            shareToWechat(1);
                        } catch (IOException e) {
                            e.printStackTrace();
                            showShareError();
                        }
                    }
                }).start();
            }
        });
        shareView = sharePopup.findView(R.id.qq_friend_ll);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToQq(2);
            }
        });
        shareView = sharePopup.findView(R.id.qq_zone_ll);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToQq(1);
            }
        });
        shareView = sharePopup.findView(R.id.cancel_tv);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });
    }

    private void shareToWechat(int wxScene) throws IOException {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareModel.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareModel.getSubject_info().getTitle();
        msg.description = shareModel.getSubject_info().getSubtitle();
        // URL.openStream blocks while the cover downloads, which is why callers run this off the
        // main thread; the finally block closes the stream even if decoding throws.
        InputStream coverStream = new URL(shareModel.getSubject_info().getCover_pic()).openStream();
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(coverStream);
        } finally {
            coverStream.close();
        }
        // decodeStream returns null for data it cannot decode; turning that into IOException lets
        // the caller's catch show the error toast.
        if (bitmap == null) {
            throw new IOException("cover could not be decoded");
        }
        // The thumbnail is scaled to 120 by 120 pixels. The original is recycled only when the
        // scale produced a new bitmap, since createScaledBitmap can return the same instance.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
        if (thumbBmp != bitmap) {
            bitmap.recycle();
        }
        msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the "webpage" prefix followed by the current millisecond count.
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        req.scene = wxScene;
        wxApi.sendReq(req);
    }

    private void showShareError() {
        // Called from the share worker thread, so the toast is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(getApplicationContext(), getResources().getString(R.string.load_error));
            }
        });
    }

    private void shareToQq(int qqScene) {
        // The bundle is rebuilt on each call from shareModel; the QQ SDK gets the cover address
        // rather than downloaded bytes, so no worker thread is needed here.
        qqShareParams = new Bundle();
        qqShareParams.putString("title", shareModel.getSubject_info().getTitle());
        qqShareParams.putString("summary", shareModel.getSubject_info().getSubtitle());
        qqShareParams.putString("targetUrl", shareModel.getUrl());
        qqShareParams.putString("imageUrl", shareModel.getSubject_info().getCover_pic());
        qqShareParams.putInt("cflag", qqScene);
        // Passing null as the listener means the share result is not observed.
        tencentApi.shareToQQ(PeersSourceActivity.this, qqShareParams, null);
    }

    private boolean isPageUrl(String url) {
        // With pageHost still null, every link counts as external and goes to ACTION_VIEW.
        if (url == null || pageHost == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Both scheme and host are compared ignoring case and must match exactly, so a subdomain
        // of pageHost counts as external.
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && pageHost.equalsIgnoreCase(uri.getHost());
    }

    private String buildTransactionId(String type) {
        // A null type yields only the millisecond digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void loadPeerSourcePage() {
        ApiClient.getApiService().getPages().enqueue(new ResultCallback<BaseCallModel<H5Model>>() {
            @Override
            public void onSuc(String requestId, Response<BaseCallModel<H5Model>> response) {
                if (response != null) {
                    // The address is read through a chain of nested accessors on
                    // response.body().data.
                    String url = response.body().data.getPages().getPeer_car_source().getAddr();
                    // pageHost is recorded before loadUrl so that links clicked on the loaded page
                    // are checked against it.
                    pageHost = url == null ? null : Uri.parse(url).getHost();
                    mWeb.loadUrl(url);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // A failed address fetch shows the same reload state as a page error, so the retry
                // control can fetch again.
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                mStatusTipTv.setText(getResources().getString(R.string.load_error));
                mStatusOperateTv.setVisibility(View.VISIBLE);
                if (shareRequested) {
                    ToastUtils.show(getApplicationContext(), errorMessage);
                }
            }
        });
    }

    private void loadShareModel(int topicId) {
        Map<String, Integer> parameters = new HashMap<String, Integer>();
        parameters.put("car_id", topicId);
        Gson gson = new Gson();
        // The body is the JSON object {"car_id": id}, created with no media type.
        RequestBody body = RequestBody.create(null, gson.toJson(parameters));
        ApiClient.getApiService().shareTopicImg(body).enqueue(new ResultCallback<BaseCallModel<TopicImgShareModel>>() {
            @Override
            public void onSuc(String requestId, final Response<BaseCallModel<TopicImgShareModel>> response) {
                // The popup is shown and shareModel is set on the UI thread; the popup opens only
                // when the response carries data.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareModel = response.body().data;
                        if (shareModel != null) {
                            sharePopup.showAtLocation(mWeb, Gravity.BOTTOM, 0, 0);
                        }
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {

            }
        });
    }
}
