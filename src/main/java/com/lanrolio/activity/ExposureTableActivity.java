/*
 * Fetches per-car statistics on load and renders one inflated row per car into a vertical
 * container. A single tip view covers the loading, empty and error states. The tip also acts as a
 * retry button, but a click reloads only while it shows the load-error text, so taps during
 * loading or on the empty message do nothing.
 */
package com.lanrolio.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.util.TitleBarBuilder;
import com.smz.baselibrary.activity.BaseActivity;
import com.smz.baselibrary.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 曝光表：每台车源的浏览、分享、推广次数
 */
public class ExposureTableActivity extends BaseActivity {
    private LinearLayout mRowsLl;
    private TextView mTipTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exposure_table;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this)
                .setLeftImage(R.mipmap.ic_left_back)
                .setTitle("曝光表")
                .build();
    }

    @Override
    public void initView() {
        mRowsLl = (LinearLayout) findViewById(R.id.exposure_rows_ll);
        mTipTv = (TextView) findViewById(R.id.exposure_tip_tv);
        mTipTv.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        mTipTv.setText(R.string.loading);
        // The body is an empty JSON object sent with no media type.
        ApiClient.getApiService().getStatistics(okhttp3.RequestBody.create(null, "{}")).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Any exception inside this block, including a null body, a missing key or a
                    // non-integer count, lands in the catch and is reported as a network error.
                    JSONObject json = new JSONObject(response.body().string());
                    if (json.getInt("code") != 1) {
                        showError(json.getString("msg"));
                        return;
                    }
                    JSONArray data = json.getJSONArray("data");
                    // Cleared before adding, so a reload replaces the rows instead of appending a
                    // second copy.
                    mRowsLl.removeAllViews();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject car = data.getJSONObject(i);
                        View row = getLayoutInflater().inflate(R.layout.item_exposure_table, mRowsLl, false);
                        ((TextView) row.findViewById(R.id.title_tv)).setText(car.getString("title"));
                        ((TextView) row.findViewById(R.id.views_tv)).setText(String.valueOf(car.getInt("views")));
                        ((TextView) row.findViewById(R.id.share_tv)).setText(String.valueOf(car.getInt("share")));
                        ((TextView) row.findViewById(R.id.extend_tv)).setText(String.valueOf(car.getInt("extend")));
                        mRowsLl.addView(row);
                    }
                    // The text is set every time, but the tip is shown only for an empty list.
                    // This also hides the loading or error text after a good reload.
                    mTipTv.setText("暂无车源");
                    mTipTv.setVisibility(data.length() == 0 ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    showError(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showError(null);
            }
        });
    }

    /**
     * msg is the server's message when the reply's code was not 1, and null for a transport or
     * parsing failure. In either case the tip switches to the error text, which arms the retry
     * click.
     */
    private void showError(String msg) {
        mTipTv.setVisibility(View.VISIBLE);
        mTipTv.setText(R.string.load_error);
        if (msg == null) {
            ToastUtils.showNetworkError(getApplicationContext());
        } else {
            ToastUtils.show(getApplicationContext(), msg);
        }
    }

    @Override
    public void onWidgetClick(View v) {
        // contentEquals compares the displayed CharSequence with the error string, so only the
        // error state triggers a reload.
        if (v.getId() == R.id.exposure_tip_tv && getString(R.string.load_error).contentEquals(mTipTv.getText())) {
            loadData();
        }
    }
}
