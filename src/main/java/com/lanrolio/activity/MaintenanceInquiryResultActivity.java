/*
 * Shows an inquiry result as a web page inside an SDK WebView, with a status overlay for loading
 * and errors. loadData and the retry tap both call loadInquiryResult, which fetches a page config
 * from the API, builds a URL carrying inquiryId, and hands it to the WebView. The WebViewClient
 * uses the loadFailed flag so that onReceivedError and the later onPageFinished decide together
 * whether to hide the overlay or show the reload state. Script in the page can call
 * jsCallJavaBackBtn through the "android" object to close the screen.
 */
package com.lanrolio.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import retrofit2.Response;

/**
 * 查询结果 H5页面
 */

public class MaintenanceInquiryResultActivity extends BaseActivity {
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
     * Read from the "extra:id" intent extra in initView and sent to the page as the paramter[id]
     * query value.
     */
    private int inquiryId;

    private boolean pageLoaded;
    /**
     * Set by onReceivedError and consumed by onPageFinished, which clears it so the next load
     * starts without an error.
     */
    private boolean loadFailed;
    /**
     * Set on the first reload tap and never cleared here, so every later API failure also shows a
     * toast.
     */
    private boolean retrying;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initTitleBar() {
    }

    @Override
    public void initView() {
        WebSettings settings = mWeb.getSettings();
        // JavaScript must be on for the page to run at all and for the "android" bridge object to
        // be reachable.
        settings.setJavaScriptEnabled(true);
        mWeb.addJavascriptInterface(this, "android");// 前端js在window下调用android的方法
        // The marker is appended straight after the default user agent, with no space between
        // them.
        settings.setUserAgentString(settings.getUserAgentString() + "mission-android");
        settings.setDomStorageEnabled(true);
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true skips the default handling, so each navigation goes through
                // view.loadUrl on this same WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished also fires after a failed load, so the flag picks the overlay
                // state. For example, an error followed by finish shows the reload icon and button
                // and resets the flag.
                if (!loadFailed) {
                    pageLoaded = true;
                    // The overlay hides 500 ms after a successful load, not at once.
                    mLoadstatusLl.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLoadstatusLl.setVisibility(View.GONE);
                        }
                    }, 500);
                } else {
                    loadFailed = false;

                    mLoadstatusLl.setVisibility(View.VISIBLE);
                    mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                    mStatusTipTv.setText(getResources().getString(R.string.load_error));
                    mStatusOperateTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {

            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                if (errorCode == -2) {//连接服务器失败
                    ToastUtils.showNetworkError(getApplicationContext());
                }
                // Every error code sets the flag, but only code -2 also shows the network toast.
                loadFailed = true;
                pageLoaded = false;
            }
        });

        Bundle extras = getIntent().getExtras();
        // getExtras must not be null here. If the "extra:id" key is absent, getInt returns 0 and
        // that id goes into the URL.
        inquiryId = extras.getInt("extra:id");

    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {
        loadInquiryResult();
    }

    @OnClick({R.id.status_operate_tv})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.status_operate_tv) {
            // The flag is set before the request, so a failure of this request also shows the
            // server message as a toast.
            retrying = true;
            mLoadstatusLl.setVisibility(View.VISIBLE);
            mStatusIconIv.setImageResource(R.mipmap.ic_loading);
            mStatusTipTv.setText(getResources().getString(R.string.loading));
            // INVISIBLE hides the button but keeps its space, so the overlay does not shift.
            mStatusOperateTv.setVisibility(View.INVISIBLE);

            loadInquiryResult();
        }
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @JavascriptInterface
    public void jsCallJavaBackBtn() {
        // Page script calls this as window.android.jsCallJavaBackBtn() to close the activity.
        finish();
    }

    /**
     * 加载查询结果
     */
    private void loadInquiryResult() {
        ApiClient.getApiService().getPages().enqueue(new ResultCallback<BaseCallModel<H5Model>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<H5Model>> response) {
                // Only the response is checked for null. The body, data, and pages objects are
                // used without checks.
                if (response != null) {
                    BaseCallModel<H5Model> baseCallModel = response.body();
                    H5Model h5Model = baseCallModel.data;
                    // Example: with id 42 the URL ends in "&redirect=<path>&paramter[id]=42". Only
                    // spaces are escaped below. Other characters go out as they are.
                    String url = ApiClient.buildUrl(h5Model.getBase_url())
                            + "&redirect=" + h5Model.getPages().getCar_maintenance_show().getPath()
                            + "&paramter[id]=" + inquiryId;
                    //url中的空格转为%20
                    url = url.replace(" ", "%20");
                    // On success the overlay is left as it is. onPageFinished hides it, or
                    // switches it to the reload state.
                    mWeb.loadUrl(url);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed config request shows the same reload state as a failed page load. The
                // toast appears only once the user has tapped reload.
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
