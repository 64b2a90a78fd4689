/*
 * Fetches the H5 page configuration, builds the certificate page URL with the login token, and
 * shows it in a Tencent SDK WebView with JavaScript and DOM storage on. loadFailed links the
 * WebViewClient callbacks: onReceivedError sets it, and onPageFinished either hides the status
 * panel or clears the flag and shows the retry panel. A failed configuration request and the retry
 * button both go through loadH5Page again. The page can close the activity through the JavaScript
 * bridge, and onDestroy always posts RefreshEb(1).
 */
package com.lanrolio.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.model.H5Model;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.smz.baselibrary.activity.BaseActivity;
import com.smz.baselibrary.util.ToastUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 实名认证（H5页）
 */
public class VerifiedActivity extends BaseActivity {
    WebView mWeb;
    ImageView mStatusIconIv;
    TextView mStatusTipTv;
    TextView mStatusOperateTv;
    LinearLayout mLoadstatusLl;

    private boolean loadFailed;//H5页是否加载失败

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        WebSettings webSettings = mWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Exposes this activity to page scripts under the name android, which is how the page
        // reaches jsCallJavaBackBtn.
        mWeb.addJavascriptInterface(this, "android");
        // The marker is appended with no leading space, so it joins directly onto the last token
        // of the default user agent.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "mission-android");
        webSettings.setDomStorageEnabled(true);
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Every navigation is loaded inside this WebView. Returning true means the loadUrl
                // call here is what performs the load.
                webView.loadUrl(s);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // The flag set by onReceivedError decides the outcome. A clean load hides the
                // status panel, while a failed one resets the flag for the next attempt and shows
                // the retry panel.
                if (!loadFailed) {
                    mLoadstatusLl.setVisibility(View.GONE);
                } else {
                    loadFailed = false;
                    showReload();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // Only error code -2 gets the network-error toast, but every reported error marks
                // the load as failed.
                if (i == -2) {
                    ToastUtils.showNetworkError(getApplicationContext());
                }
                loadFailed = true;
            }
        });
    }

    @Override
    public void loadData() {
        loadH5Page();
    }

    @Override
    public void onWidgetClick(View view) {
    }

    /**
     * H5页调用 android.jsCallJavaBackBtn() 关闭本页
     */
    @JavascriptInterface
    public void jsCallJavaBackBtn() {
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.status_operate_tv) {
            // Retry shows the loading look, then fetches the configuration again rather than only
            // reloading the WebView.
            mLoadstatusLl.setVisibility(View.VISIBLE);
            mStatusIconIv.setImageResource(R.mipmap.ic_loading);
            mStatusTipTv.setText(getResources().getString(R.string.loading));
            mStatusOperateTv.setVisibility(View.INVISIBLE);
            loadH5Page();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 认证状态可能已变，通知店铺信息页刷新
        EventBus.getDefault().post(new RefreshEb(1));
    }

    private void showReload() {
        mLoadstatusLl.setVisibility(View.VISIBLE);
        mStatusIconIv.setImageResource(R.mipmap.ic_reload);
        mStatusTipTv.setText(getResources().getString(R.string.load_error));
        mStatusOperateTv.setVisibility(View.VISIBLE);
    }

    private void loadH5Page() {
        ApiClient.getApiService().getPages().enqueue(new ResultCallback<BaseCallModel<H5Model>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<H5Model>> response) {
                H5Model h5Model = response.body().data;
                // Example: a base b with no query and a certificate path p give
                // b?token=T&redirect=p, where T is the cached login token. Spaces anywhere in that
                // result become %20.
                String url = (ApiClient.buildUrl(h5Model.getBase_url()) + "&redirect="
                        + h5Model.getPages().getCertificate().getPath()).replace(" ", "%20");
                mWeb.loadUrl(url);
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed configuration request never reaches the WebView, so the retry panel is
                // shown here directly.
                showReload();
                ToastUtils.show(getApplicationContext(), msg);
            }
        });
    }
}
