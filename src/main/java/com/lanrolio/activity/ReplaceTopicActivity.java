/*
 * Lists cover choices for a topic, loaded from the server, with an overlay that shows loading,
 * error and retry states. initView reads the list type and the currently selected id from the
 * intent. Type 1 loads theme covers and type 2 loads store covers; any other value sets up no list
 * and sends no request. Every loaded item receives selectedId before it reaches the adapter, and
 * both success paths hide the overlay half a second later. The retry button puts the overlay back
 * into its loading state and repeats the request for the same type.
 */
package com.lanrolio.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrolio.R;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.holder.ReplaceTopicHolder;
import com.lanrolio.model.StoreCoverModel;
import com.lanrolio.model.ThemticCoverModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.util.TitleBarBuilder;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.BindSuperAdapterManager;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class ReplaceTopicActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @BindView(R.id.status_icon_iv)
    ImageView mStatusIconIv;

    @BindView(R.id.status_tip_tv)
    TextView mStatusTipTv;

    @BindView(R.id.status_operate_tv)
    TextView mStatusOperateTv;

    @BindView(R.id.loadstatus_ll)
    LinearLayout mLoadstatusLl;

    private BindSuperAdapterManager bindConfig;

    private BindSuperAdapter adapter;

    /**
     * Set by the first retry tap and never cleared. Once it is true, every later failure also
     * shows the error text as a long toast.
     */
    private boolean retrying;

    /**
     * 1 selects theme covers and 2 selects store covers; the retry button reads it again to repeat
     * the right request.
     */
    private int listType;

    /**
     * Defaults to 0 when the intent has no "extra:id". It is copied into every loaded item.
     */
    private int selectedId;

    /**
     * Raw list handed to the adapter. Store loads append to this same list, while theme loads
     * replace the reference with the list from the server.
     */
    private List items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_universal;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this)
                .setLeftImage(R.mipmap.ic_left_back)
                .setTitle(R.string.change_topic)
                .build();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            listType = intent.getIntExtra("extra:type", 0);
            selectedId = intent.getIntExtra("extra:id", 0);
            // For type 1 the adapter is created before the request, for type 2 after it. In both
            // cases the adapter must exist before a success callback runs, since each success path
            // calls adapter.setListData.
            if (listType == 1) {
                setupList(ThemticCoverModel.class);
                loadThemeCovers();
            } else if (listType == 2) {
                loadStoreCovers();
                setupList(StoreCoverModel.class);
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @OnClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.status_operate_tv:
                // Puts the overlay into its loading state and hides the retry button, so it cannot
                // be pressed again until a failure shows it.
                retrying = true;
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_loading);
                mStatusTipTv.setText(getResources().getString(R.string.loading));
                mStatusOperateTv.setVisibility(View.INVISIBLE);
                if (listType == 1) {
                    loadThemeCovers();
                } else if (listType == 2) {
                    loadStoreCovers();
                }
                break;
        }
    }

    @Override
    public void onWidgetClick(View view) {

    }

    /**
     * Binds the given model class to the topic item layout and holder. Pull-to-refresh and
     * load-more are turned off because each list arrives in one request.
     */
    private void setupList(Class modelClass) {
        bindConfig = new BindSuperAdapterManager();
        bindConfig.bind(modelClass, R.layout.item_topics, ReplaceTopicHolder.class)
                .setPullRefreshEnabled(false)
                .setLoadingMoreEnabled(false);
        adapter = new BindSuperAdapter(this, bindConfig, items);
        mRecycler.setLayoutManager(new LinearLayoutManager(ReplaceTopicActivity.this));
        mRecycler.setAdapter(adapter);
    }

    private void loadStoreCovers() {
        ApiClient.getApiService().getShopSkins().enqueue(new ResultCallback<BaseCallModel<List<StoreCoverModel>>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<List<StoreCoverModel>>> result) {
                if (result != null) {
                    // Hiding is delayed 500 ms, so the loading state stays visible briefly even
                    // when the response is fast.
                    mLoadstatusLl.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLoadstatusLl.setVisibility(View.GONE);
                        }
                    }, 500L);
                    List<StoreCoverModel> tempItems = result.body().data;
                    // Items are appended to the existing list rather than replacing it, so each
                    // success adds its items after any already shown.
                    for (int i = 0; i < tempItems.size(); i++) {
                        StoreCoverModel item = tempItems.get(i);
                        item.setSelectId(selectedId);
                        items.add(item);
                    }
                    adapter.setListData(items);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // The failure state swaps in the reload icon and error text and shows the retry
                // button again.
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                mStatusTipTv.setText(getResources().getString(R.string.load_error));
                mStatusOperateTv.setVisibility(View.VISIBLE);
                if (retrying)
                    ToastUtils.showLong(getApplicationContext(), msg);
            }
        });
    }

    private void loadThemeCovers() {
        ApiClient.getApiService().getSubjectCovers().enqueue(new ResultCallback<BaseCallModel<List<ThemticCoverModel>>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<List<ThemticCoverModel>>> result) {
                if (result != null) {
                    mLoadstatusLl.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLoadstatusLl.setVisibility(View.GONE);
                        }
                    }, 500L);
                    // Unlike the store path, the server list replaces items outright, so a
                    // repeated load does not stack entries.
                    List<ThemticCoverModel> tempItems = result.body().data;
                    for (int i = 0; i < tempItems.size(); i++) {
                        tempItems.get(i).setSelectedID(selectedId);
                    }
                    items = tempItems;
                    adapter.setListData(items);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // This path shows the message on every failure; after a retry the same message
                // also appears as a long toast.
                ToastUtils.show(ReplaceTopicActivity.this, msg);
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                mStatusTipTv.setText(getResources().getString(R.string.load_error));
                mStatusOperateTv.setVisibility(View.VISIBLE);
                if (retrying)
                    ToastUtils.showLong(getApplicationContext(), msg);
            }
        });
    }
}
