/*
 * Lists car brands from the getBrands API, sorted by initial with BrandComparator. A synthetic
 * "不限" entry with id 0 and initial "*" is added to the list. The list drives three views by
 * position: the RecyclerView, a NormalDecoration that supplies header text from each item's
 * initial, and an IndexBar that scrolls to the first brand with a tapped initial. Tapping an item
 * posts its BrandModel on EventBus and closes the screen. A failed load shows a status panel with
 * a retry button; retrying shows the loading state and calls loadBrands again.
 */
package com.lanrolio.activity;

import android.content.Context;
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
import com.lanrolio.holder.SelectBrandHolder;
import com.lanrolio.model.BrandModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.util.decoration.NormalDecoration;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.widget.IndexBar;
import com.lanrolio.widget.IndexLayout;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.listener.OnLoadingListener;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectCarBrandActivity extends BaseActivity implements com.shuyu.bind.listener.OnItemClickListener, OnLoadingListener {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.index_lt)
    IndexLayout mIndexLt;
    @BindView(R.id.status_icon_iv)
    ImageView mStatusIconIv;
    @BindView(R.id.status_tip_tv)
    TextView mStatusTipTv;
    @BindView(R.id.status_operate_tv)
    TextView mStatusOperateTv;
    @BindView(R.id.loadstatus_ll)
    LinearLayout mLoadstatusLl;

    private BindSuperAdapter adapter;
    private com.shuyu.bind.BindSuperAdapterManager adapterBuilder;
    private LinearLayoutManager lm;
    /**
     * Starts empty and is handed to the adapter. After a successful load it refers to the same
     * sorted list as allBrands, so click positions, header positions and index positions all
     * agree.
     */
    private List displayedBrands = new ArrayList();
    private final Object lock = new Object();
    /**
     * Set to true on the first retry and never reset; from then on, load failures also toast the
     * error message.
     */
    private boolean isRetrying;
    private List<BrandModel> allBrands = new ArrayList<>();
    /**
     * Must exist before a successful load sorts allBrands with it.
     */
    private BrandComparator brandComparator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this).setTitle(R.string.select_carbrand).setLeftImage(R.mipmap.ic_left_back).build();
    }

    @Override
    public void initView() {
        brandComparator = new BrandComparator();
        initRecycler();
    }

    @Override
    public void initData() {
        loadBrands();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    @OnClick({R.id.left_iv, R.id.status_operate_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.status_operate_tv:
                // Switches the status panel to its loading state and hides the retry button so it
                // cannot be pressed again until the next failure.
                isRetrying = true;
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_loading);
                mStatusTipTv.setText(getResources().getString(R.string.loading));
                mStatusOperateTv.setVisibility(View.INVISIBLE);

                loadBrands();
                break;
        }
    }

    @Override
    public void onItemClick(Context context, int position) {
        // The position indexes displayedBrands, which after a load is the sorted allBrands list.
        BrandModel brandModel = ((BrandModel) displayedBrands.get(position));
        EventBus.getDefault().post(brandModel);
        finish();
    }

    @Override
    public void onRefresh() {
        // Does no work; pull-to-refresh is disabled in initRecycler.
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        // Does no work; load-more is disabled in initRecycler.
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 0);
    }

    private void initRecycler() {
        // Binds BrandModel items to the item layout and SelectBrandHolder, turns off refresh,
        // load-more and animation, and registers this activity as both the click and the loading
        // listener.
        this.adapterBuilder = new com.shuyu.bind.BindSuperAdapterManager();
        ((com.shuyu.bind.BindSuperAdapterManager) this.adapterBuilder.bind(BrandModel.class, R.layout.item_selectbrand, SelectBrandHolder.class).setPullRefreshEnabled(false)
                .setLoadingMoreEnabled(false).setRefreshProgressStyle(12).setLoadingMoreProgressStyle(25).setNeedAnimation(false).setOnItemClickListener((com.shuyu.bind.listener.OnItemClickListener) this)).setLoadingListener((OnLoadingListener) this);
        // The adapter starts with the empty displayedBrands list; loadBrands later replaces its
        // data with setListData.
        this.adapter = new BindSuperAdapter(this, this.adapterBuilder, this.displayedBrands);
        this.lm = new LinearLayoutManager(this);
        this.mRecycler.setLayoutManager(this.lm);
        this.mRecycler.addItemDecoration(new NormalDecoration() {
            @Override
            public String getHeaderName(int position) {
                // Header text for each row is the initial of the allBrands entry at that row's
                // position.
                return SelectCarBrandActivity.this.allBrands.get(position).getInitials();
            }
        });
        this.mRecycler.setAdapter(this.adapter);
    }

    private void initIndexBar() {
        // Collects each distinct initial in list order. Because allBrands is already sorted, the
        // index is sorted too. For example, sorted initials [*, A, A, B] give the index [*, A, B].
        List<String> indexs = new ArrayList();
        for (BrandModel brandModel : this.allBrands) {
            if (!indexs.contains(brandModel.getInitials())) {
                indexs.add(brandModel.getInitials());
            }
        }
        // The index bar takes 0.7 of the layout's height.
        this.mIndexLt.setIndexBarHeightRatio(0.7f);
        this.mIndexLt.getIndexBar().setIndexsList(indexs);
        this.mIndexLt.getIndexBar().setIndexChangeListener(new IndexBar.IndexChangeListener() {
            @Override
            public void onIndexChanged(String tag) {
                // Linear scan for the first brand whose initial equals the tapped tag, which is
                // then scrolled to the top. In [*, A, A, B], tag B scrolls to position 3; a tag
                // with no match scrolls nowhere.
                int i = 0;
                while (i < SelectCarBrandActivity.this.allBrands.size()) {
                    if (!tag.equals(SelectCarBrandActivity.this.allBrands.get(i).getInitials())) {
                        i++;
                    } else {
                        SelectCarBrandActivity.this.lm.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
    }

    private void loadBrands() {
        ApiClient.getApiService().getBrands().enqueue(new ResultCallback<BaseCallModel<List<BrandModel>>>() {
            @Override
            public void onSuc(String code, Response<BaseCallModel<List<BrandModel>>> response) {
                if (response != null) {
                    SelectCarBrandActivity.this.mLoadstatusLl.setVisibility(View.GONE);
                    // The response body's data list becomes allBrands directly, and the synthetic
                    // entry is appended to that same list.
                    SelectCarBrandActivity.this.allBrands = response.body().data;
                    // This catch-all entry has id 0 and initial "*". Since "*" compares below
                    // letters, it sorts to the top unless an "@" entry is present.
                    BrandModel allBrand = new BrandModel();
                    allBrand.setId(0);
                    allBrand.setInitials("*");
                    allBrand.setName("不限");
                    SelectCarBrandActivity.this.allBrands.add(allBrand);

                    Collections.sort(SelectCarBrandActivity.this.allBrands, SelectCarBrandActivity.this.brandComparator);
                    // Both fields now point to one list, so the item-click lookup matches what the
                    // adapter and the headers show.
                    SelectCarBrandActivity.this.displayedBrands = SelectCarBrandActivity.this.allBrands;
                    if (SelectCarBrandActivity.this.adapter != null) {
                        SelectCarBrandActivity.this.adapter.setListData(SelectCarBrandActivity.this.allBrands);
                    }

                    // The index bar is rebuilt from the freshly sorted list after each successful
                    // load, including a successful retry.
                    SelectCarBrandActivity.this.initIndexBar();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Shows the reload icon, the error text and the retry button.
                SelectCarBrandActivity.this.mLoadstatusLl.setVisibility(View.VISIBLE);
                SelectCarBrandActivity.this.mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                SelectCarBrandActivity.this.mStatusTipTv.setText(SelectCarBrandActivity.this.getResources().getString(R.string.load_error));
                SelectCarBrandActivity.this.mStatusOperateTv.setVisibility(View.VISIBLE);
                // The first automatic load fails silently apart from the status panel; only
                // failures after a retry show the error message.
                if (SelectCarBrandActivity.this.isRetrying) {
                    ToastUtils.show(SelectCarBrandActivity.this.getApplicationContext(), errMsg);
                }
            }
        });
    }

    /*
     * 按首字母排序，"@" 排在最前，"#" 排在最后
     */
    public class BrandComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareBrands((BrandModel) lhs, (BrandModel) rhs);
        }

        /**
         * Equal initials compare as 0. "@" on the left or "#" on the right gives -1, and "#" on
         * the left or "@" on the right gives 1. Any other pair uses String.compareTo. For example,
         * ("A", "#") gives -1, and ("*", "A") gives a negative value because '*' is below 'A'.
         */
        public int compareBrands(BrandModel brand1, BrandModel brand2) {
            if (brand1.getInitials().equals(brand2.getInitials())) {
                return 0;
            }
            if (brand1.getInitials().equals("@") || brand2.getInitials().equals("#")) {
                return -1;
            }
            if (brand1.getInitials().equals("#") || brand2.getInitials().equals("@")) {
                return 1;
            }
            return brand1.getInitials().compareTo(brand2.getInitials());
        }
    }
}
