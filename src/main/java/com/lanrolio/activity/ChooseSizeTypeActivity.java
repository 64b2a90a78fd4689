/*
 * Shows a list of size type strings fetched from the server and hands the tapped one back to the
 * caller. initData attaches an adapter backed by sizeTypes, then enqueues an asynchronous request.
 * The reply is parsed as JSON: a "code" of 1 fills sizeTypes and refreshes the list, and any other
 * code shows the "msg" text as a toast. The callback hides the loading layout whether the reply
 * succeeds, reports an error, fails in transport or cannot be parsed. Tapping a row puts the
 * chosen string in an Intent extra named "sizeType" and finishes the screen.
 */
package com.lanrolio.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.smz.baselibrary.activity.BaseActivity;
import com.smz.baselibrary.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseSizeTypeActivity extends BaseActivity {

    private Toolbar toolbar;
    private ListView listView;
    private RelativeLayout loadingLayout;

    /**
     * Shared list that the network callback appends to and that the adapter and click listener
     * read by position. Its order is the server's array order, so a list position indexes it
     * directly.
     */
    private ArrayList<String> sizeTypes = new ArrayList<>();
    private SizeTypeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_size_type;
    }

    @Override
    public void initView() {
        toolbar = (Toolbar) findViewById(R.id.tb_common);
        toolbar.setTitle("选择车种");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = (ListView) findViewById(R.id.lv_size_type);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading_dialog);
    }

    @Override
    public void initData() {
        // The adapter is attached before the request is sent, so the list shows zero rows until
        // the reply fills sizeTypes.
        adapter = new SizeTypeAdapter();
        listView.setAdapter(adapter);

        // Retrofit on Android delivers these callbacks on the main thread, so the views and the
        // adapter can be touched directly inside them.
        ApiClient.getApiService().getSizeTypes().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    // Retrofit returns a null body for a response without a successful HTTP
                    // status, so that case gets the same toast as a transport failure.
                    if (body == null) {
                        ToastUtils.showNetworkError(ChooseSizeTypeActivity.this);
                        loadingLayout.setVisibility(View.GONE);
                        return;
                    }
                    // string() reads the whole stream once and can throw IOException, which the
                    // catch below handles.
                    String content = body.string();
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");

                    // For example, {"code":1,"data":["X","Y"]} appends "X" and "Y" and refreshes
                    // the list to two rows. A non-string array entry would throw JSONException and
                    // skip the refresh.
                    if (code == 1) {

                        JSONArray data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {

                            String sizeType = data.getString(i);

                            // Entries are appended, not replaced, so anything already in sizeTypes
                            // stays ahead of the new items.
                            sizeTypes.add(sizeType);
                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        String msg = jsonObject.getString("msg");
                        ToastUtils.show(ChooseSizeTypeActivity.this, msg);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Reached after success, after a server error message, and after a caught read or
                // parse exception.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtils.showNetworkError(ChooseSizeTypeActivity.this);
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The position maps straight onto sizeTypes because the adapter's count is that
                // list's size and it has no header rows.
                data.putExtra("sizeType", sizeTypes.get(position));
                setResult(0, data);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow is the up button enabled in initView, and it closes the screen without
        // setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onWidgetClick(View view) {

    }

    public class SizeTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sizeTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            // Row recycling: a new row is inflated only when there is no convertView, and its
            // ViewHolder is stored in the tag so later binds skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                // The row layout has a color swatch in addition to the text. The swatch is hidden
                // below on every bind so that recycled rows also stay text-only.
                view = getLayoutInflater().inflate(R.layout.item_selectcolor, parent, false);
                holder.textView = (TextView) view.findViewById(R.id.color_tv);
                holder.colorView = view.findViewById(R.id.color);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            holder.textView.setText(sizeTypes.get(position));
            holder.colorView.setVisibility(View.GONE);

            return view;
        }

        class ViewHolder {
            TextView textView;
            View colorView;
        }
    }

}
