/*
 * Shows the ranking H5 page in a WebView, with a status layout covering it while it loads or after
 * a failure. `loadData` fetches the page configuration from the API, builds the ranking URL and
 * loads it. The WebViewClient then hides the status layout on success or turns it into a reload
 * prompt on error. Tapping that prompt resets the layout to a loading state and repeats the same
 * request. Page script can also close the screen through the injected `android` object.
 */
package com.lanrolio.activity;

import android.graphics.Bitmap;
import android.view.View;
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
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.util.TitleBarBuilder;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import retrofit2.Response;

/**
 * 排行榜
 */
public class RankActivity extends BaseActivity {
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

    private boolean pageLoaded;//H5页是否已经加载完成

    /**
     * Set by `onReceivedError` and reset by the next `onPageFinished`, so one failed load shows
     * the reload prompt once.
     */
    private boolean loadFailed;//H5页是否加载失败

    /**
     * Only decides whether `onFail` also toasts the server message. Nothing sets it back to false
     * after the first retry.
     */
    private boolean retrying;//用户是否主动触发重试操作

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this)
                .setLeftImage(R.mipmap.ic_left_back)
                .setTitle(R.string.rank)
                .build();
    }

    @Override
    public void initView() {
        WebSettings webSettings = mWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置WebView属性,允许执行js脚本
        // Exposes this activity's `@JavascriptInterface` methods, here `jsCallJavaBackBtn`, to
        // page scripts under the name `android`.
        mWeb.addJavascriptInterface(this, "android");// 添加一个javascript对象到页面上，提供给H5页操作点
        // The marker is appended with no separator, so it is glued directly to the end of the
        // default string.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "mission-android");//User-Agent信息后面加上mission-android
        webSettings.setDomStorageEnabled(true);
        mWeb.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Loads each link the page navigates to inside this same WebView and returns true,
                // so the link is not handed to another app.
                webView.loadUrl(s);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // `loadFailed` is true here only when `onReceivedError` fired for this load. On
                // success, the status layout is hidden after a 500 ms delay.
                if (!loadFailed) {
                    pageLoaded = true;
                    mLoadstatusLl.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLoadstatusLl.setVisibility(View.GONE);
                        }
                    }, 500);
                } else {
                    // Resetting the flag first means a later load, for example after a retry,
                    // takes the success branch if no new error arrives.
                    loadFailed = false;
                    mLoadstatusLl.setVisibility(View.VISIBLE);
                    mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                    mStatusTipTv.setText(getResources().getString(R.string.load_error));
                    mStatusOperateTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // Only error code -2 gets the network-error toast. Every received error still
                // marks the load as failed, so `onPageFinished` shows the reload prompt.
                if (i == -2) {
                    ToastUtils.showNetworkError(getApplicationContext());
                }
                loadFailed = true;
                pageLoaded = false;
            }
        });
    }

    @Override
    public void loadData() {
        // The first load and the retry button both go through `loadH5Page`, so they share one
        // request path.
        loadH5Page();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onWidgetClick(View view) {

    }

    /**
     * Lets the H5 page's own back button close this activity by calling
     * `android.jsCallJavaBackBtn()` from script.
     */
    @JavascriptInterface
    public void jsCallJavaBackBtn() {
        finish();
    }

    @Override
    @OnClick({R.id.left_iv, R.id.status_operate_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.status_operate_tv:
                // Marks a user retry so `onFail` will toast the message, then gives the status
                // layout its loading look. The operate button becomes INVISIBLE, keeping its
                // space, until an error shows it again.
                retrying = true;
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_loading);
                mStatusTipTv.setText(getResources().getString(R.string.loading));
                mStatusOperateTv.setVisibility(View.INVISIBLE);
                loadH5Page();
                break;
        }
    }

    private void loadH5Page() {
        // Fetches the H5 configuration asynchronously. Success builds and loads the ranking URL,
        // and failure shows the reload prompt.
        ApiClient.getApiService().getPages().enqueue(new ResultCallback<BaseCallModel<H5Model>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<H5Model>> response) {
                if (response != null) {
                    H5Model h5Model = response.body().data;
                    String h5BaseUrl = ApiClient.buildUrl(h5Model.getBase_url());
                    String h5Path = h5Model.getPages().getRanking().getPath();
                    // The URL is the built base URL plus a `redirect` parameter carrying the
                    // ranking path. Only spaces are encoded: a path "/rank list" is sent as
                    // "/rank%20list".
                    String url = (h5BaseUrl + "&redirect=" + h5Path).replace(" ", "%20");
                    mWeb.loadUrl(url);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Shows the same reload prompt as a failed page load. The server message is
                // toasted only after a user retry, so the first failure shows just the prompt.
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                mStatusTipTv.setText(getResources().getString(R.string.load_error));
                mStatusOperateTv.setVisibility(View.VISIBLE);
                if (retrying) {
                    ToastUtils.show(getApplicationContext(), msg);
                }
            }
        });
    }
}
