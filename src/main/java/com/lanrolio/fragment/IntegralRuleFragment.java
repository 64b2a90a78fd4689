/*
 * Shows a web page in a WebView, with a status panel that covers it while loading and offers a
 * retry on failure. The base fragment's loadData calls loadPageUrl, which asks the API for page
 * data, builds the page URL and hands it to the WebView. The WebViewClient and the retry handler
 * share the loadFailed, pageLoaded and retryClicked flags. onReceivedError sets loadFailed before
 * onPageFinished reads it to choose between hiding the panel and showing the reload state.
 */
package com.lanrolio.fragment;

import android.view.View;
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
import com.smz.baselibrary.activity.LazyLoadBaseFragment;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import retrofit2.Response;

public class IntegralRuleFragment extends LazyLoadBaseFragment {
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
    private boolean pageLoaded;
    /**
     * Raised by onReceivedError and consumed by the next onPageFinished, which clears it so that a
     * later good load is not shown as failed.
     */
    private boolean loadFailed;
    /**
     * Set by the first retry tap and never cleared in this class, so from then on every API
     * failure also shows its message as a toast.
     */
    private boolean retryClicked;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView(View view) {
        WebSettings webSetting = mWeb.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // Appends the marker directly to the default agent string, with no separator.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + "mission-android");
        webSetting.setDomStorageEnabled(true);

        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every followed link in this same WebView, and returning true stops the
                // default handling of that navigation.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!loadFailed) {
                    pageLoaded = true;
                    // Hides the status panel half a second after the page finishes rather than at
                    // once.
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
                    mStatusTipTv.setText(R.string.load_error);
                    mStatusOperateTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only error code -2 brings up the network-error toast, but every error still
                // marks the load as failed.
                if (errorCode == -2) {
                    ToastUtils.showNetworkError(getContext().getApplicationContext());
                }
                loadFailed = true;
                pageLoaded = false;
            }
        });
    }

    @Override
    public void initListener(View view) {

    }

    @Override
    public void loadData() {
        loadPageUrl();
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    private void loadPageUrl() {
        ApiClient.getApiService().getPages().enqueue(new ResultCallback<BaseCallModel<H5Model>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<H5Model>> response) {
                if (response != null) {
                    H5Model h5Model = response.body().data;

                    // The redirect path goes after the built base URL, and then spaces anywhere in
                    // the result are encoded, so a path of "rule page" ends as
                    // "...&redirect=rule%20page".
                    String url = ApiClient.buildUrl(h5Model.getBase_url()) + "&redirect=" + h5Model.getPages().getIntegral_rule().getPath();
                    url=url.replace(" ","%20");
                    mWeb.loadUrl(url);

                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                mStatusTipTv.setText(R.string.load_error);
                mStatusOperateTv.setVisibility(View.VISIBLE);
                // The server message is toasted only after a retry, so a failed first load shows
                // just the reload panel.
                if (retryClicked) {
                    ToastUtils.show(mStatusTipTv.getContext().getApplicationContext(), msg);
                }
            }
        });
    }

    @Override
    @OnClick(R.id.status_operate_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.status_operate_tv:
                retryClicked = true;
                // Switches the panel to its loading state and hides the retry button while the new
                // request runs.
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_loading);
                mStatusTipTv.setText(getResources().getString(R.string.loading));
                mStatusOperateTv.setVisibility(View.INVISIBLE);
                loadPageUrl();
                break;
        }
    }
}
