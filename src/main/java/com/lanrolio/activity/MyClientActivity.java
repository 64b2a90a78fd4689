/*
 * Shows the user's clients in a RecyclerView sorted by initials, with letter headers and a side
 * index bar. The user can open, add or import clients, or, when the screen is opened with flag 1,
 * pick one client and send it back over EventBus. initView reads the flag, registers for EventBus
 * and builds the popup and the list; initData starts loadClients(), whose callback replaces
 * clientList, sorts it, shares it with clients and the adapter, and rebuilds the index bar. The
 * status panel switches among loading, empty and error states, and isEmpty records which of the
 * last two its button acts on.
 */
package com.lanrolio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.lanrolio.holder.MyClientHolder;
import com.lanrolio.model.MyClientModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.ContractInfoEb;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.util.DensityUtil;
import com.lanrolio.util.TitleBarBuilder;
import com.lanrolio.util.decoration.NormalDecoration;
import com.lanrolio.util.popup.PopupBuilder;
import com.lanrolio.widget.IndexBar;
import com.lanrolio.widget.IndexLayout;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.listener.OnLoadingListener;
import com.smz.baselibrary.activity.BaseActivity;
import com.smz.baselibrary.util.ToastUtils;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的客户
 */
public class MyClientActivity extends BaseActivity implements com.shuyu.bind.listener.OnItemClickListener, OnLoadingListener {

    @BindView(R.id.index_lt)
    IndexLayout mIndexLt;
    @BindView(R.id.loadstatus_ll)
    LinearLayout mLoadstatusLl;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.right_iv)
    ImageView mRightIv;
    @BindView(R.id.status_icon_iv)
    ImageView mStatusIconIv;
    @BindView(R.id.status_tip_tv)
    TextView mStatusTipTv;
    @BindView(R.id.status_operate_tv)
    TextView mStatusOperateTv;

    /**
     * Backs the adapter and is indexed by onItemClick(). After a load it is the same list object as
     * clientList, which the header decoration and index bar read. All three must see the same
     * sorted order.
     */
    private List clients = new ArrayList<>();
    private final Object lock = new Object();
    /**
     * Replaced wholesale by each successful load and sorted in place. The header decoration and
     * the index bar both index into it by adapter position, so it must stay in adapter order.
     */
    private List<MyClientModel.DataBean> clientList = new ArrayList<>();

    private PopupBuilder popup;
    private BindSuperAdapter adapter;
    private com.shuyu.bind.BindSuperAdapterManager bindConfig;
    private LinearLayoutManager layoutManager;
    /**
     * True after a load that returned no clients and false after a failed load; it decides whether
     * the status button opens the add screen or retries.
     */
    private boolean isEmpty;
    /**
     * Set when the user presses retry. From then on, a failed load also shows the error text as a
     * toast.
     */
    private boolean reloadRequested;
    private String url;
    /**
     * A single Bundle is reused for every AddCustomActivity launch: each launch overwrites
     * operationType, and keys put in earlier remain in the Bundle.
     */
    private Bundle extras;
    private ClientComparator comparator;
    /**
     * Read from the extra:flag intent extra, and 0 when that extra is absent. A value of 1 makes
     * an item click post a ContractInfoEb and close the screen instead of opening the client's
     * details.
     */
    private int flag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this)
                .setTitle(R.string.my_client)
                .setLeftImage(R.mipmap.ic_left_back)
                .setRightImage(R.mipmap.ic_right)
                .build();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getIntExtra("extra:flag", 0);
        }
        extras = new Bundle();
        // Registered here and unregistered in onDestroy, so refreshEB receives events only between
        // those two calls.
        EventBus.getDefault().register(this);
        comparator = new ClientComparator();
        // The popup and the list are built here, before any load, so the adapter and the header
        // decoration are in place when results arrive.
        initPopup();
        initRecycler();
    }

    @Override
    public void initData() {
        loadClients();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onWidgetClick(View view) {

    }

    @OnClick({R.id.left_iv, R.id.right_iv, R.id.status_operate_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv://back
                finish();
                break;
            case R.id.right_iv://弹出添加客户--从通讯录导入 抉择
                popup.showAtAnchorView(mRightIv, 2, 1,
                        DensityUtil.dp2px(43.0F), 0);
                break;
            case R.id.status_operate_tv://在客户库为空或者没有网络的情况下
                // isEmpty picks the action: after an empty result the button adds a client; after
                // a failure it switches the panel to the loading state and retries.
                if (isEmpty) {
                    extras.putString("operationType", "custom_add");
                    openActivity(AddCustomActivity.class, extras);
                } else {
                    // Marks this reload as started by the user, so a failure now also shows a
                    // toast.
                    reloadRequested = true;
                    mLoadstatusLl.setVisibility(View.VISIBLE);
                    mStatusIconIv.setImageResource(R.mipmap.ic_loading);
                    mStatusTipTv.setText(getResources().getString(R.string.loading));
                    mStatusOperateTv.setVisibility(View.INVISIBLE);
                    loadClients();
                }
                break;

        }
    }

    @Override
    public void onItemClick(Context context, int position) {
        MyClientModel.DataBean dataBean = (MyClientModel.DataBean) clients.get(position);
        if (flag == 1) {//如果是合同联系人界面
            // The event carries the client's id, name, sex and phone to any subscriber, and then
            // this screen closes.
            ContractInfoEb eb = new ContractInfoEb(0, dataBean.getId(),
                    dataBean.getName(), dataBean.getSex(), dataBean.getPhone());
            EventBus.getDefault().post(eb);
            finish();
        } else {
            //进入该客户的个人详情页面
            extras.putInt("extra:id", dataBean.getId());
            extras.putString("operationType", "custom_look");
            openActivity(AddCustomActivity.class, extras);
        }
    }

    @Override
    public void onRefresh() {
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEB(RefreshEb eb) {
        // Only a refresh value of 1 reloads. If the panel was showing the empty state it first
        // switches to loading; an error state is left as it is until the result arrives.
        if (eb.getRefresh() == 1) {
            if (isEmpty) {
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_loading);
                mStatusTipTv.setText(getResources().getString(R.string.loading));
                mStatusOperateTv.setVisibility(View.INVISIBLE);
            }
            loadClients();
        }
    }

    private void initPopup() {
        popup = new PopupBuilder(this)
                .setContentView(R.layout.pop_myclient)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setBackgroundAlpha(0.5f)
                .build();

        // Each popup entry launches its screen and then dismisses the popup.
        popup.findView(R.id.add_client_tv).setOnClickListener(new View.OnClickListener() {//新增客户
            @Override
            public void onClick(View v) {
                extras.putString("operationType", "custom_add");
                openActivity(AddCustomActivity.class, extras);
                popup.dismiss();
            }
        });
        popup.findView(R.id.import_book_tv).setOnClickListener(new View.OnClickListener() {//从通讯录导入
            @Override
            public void onClick(View v) {
                openActivity(ImportContactsActivity.class);
                popup.dismiss();
            }
        });
    }

    private void initRecycler() {
        // Binds each MyClientModel.DataBean to item_myclient through MyClientHolder, with
        // pull-to-refresh and load-more turned off; row taps come back to onItemClick.
        bindConfig = new com.shuyu.bind.BindSuperAdapterManager();
        ((com.shuyu.bind.BindSuperAdapterManager) bindConfig.bind(MyClientModel.DataBean.class, R.layout.item_myclient, MyClientHolder.class)
                .setPullRefreshEnabled(false).setLoadingMoreEnabled(false)
                .setRefreshProgressStyle(12).setLoadingMoreProgressStyle(25)
                .setNeedAnimation(false)
                .setOnItemClickListener((com.shuyu.bind.listener.OnItemClickListener) this)).setLoadingListener((OnLoadingListener) this);
        adapter = new BindSuperAdapter(this, bindConfig, clients);
        layoutManager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(layoutManager);
        // The decoration gets each position's header name from clientList, so it relies on
        // clientList holding exactly the adapter's rows in the same order.
        mRecycler.addItemDecoration(new NormalDecoration() {
            @Override
            public String getHeaderName(int position) {
                return clientList.get(position).getInitials();
            }
        });
        mRecycler.setAdapter(adapter);
    }

    /**
     * Collects each distinct initial in order of first appearance. Because clientList is already
     * sorted, that is the comparator's order: for initials @, A, A, B, # the bar shows @, A, B, #.
     */
    private void updateIndexBar() {
        List<String> indexList = new ArrayList<>();

        for (MyClientModel.DataBean employee : clientList) {
            if (!indexList.contains(employee.getInitials())) {
                indexList.add(employee.getInitials());
            }
        }

        mIndexLt.setIndexBarHeightRatio(0.7f);
        mIndexLt.getIndexBar().setIndexsList(indexList);
        mIndexLt.getIndexBar().setIndexChangeListener(new IndexBar.IndexChangeListener() {
            @Override
            public void onIndexChanged(String index) {
                // Touching a letter scrolls so that the first client with that initial is at the
                // top; a letter with no match leaves the list where it is.
                for (int i = 0; i < clientList.size(); i++) {
                    if (index.equals(clientList.get(i).getInitials())) {
                        layoutManager.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Fetches the clients in one request and rebuilds the list, the headers and the index from the
     * result; each call replaces the previous data.
     */
    private void loadClients() {
        ApiClient.getApiService().searchCustomers(url).enqueue(new ResultCallback<BaseCallModel<MyClientModel>>() {
            @Override
            public void onSuc(String msg, Response<BaseCallModel<MyClientModel>> response) {
                if (response != null) {
                    MyClientModel body = response.body().data;
                    // With at least one client, the status panel hides after 500 ms. With none,
                    // isEmpty becomes true and the panel shows the no-client message with an add
                    // button.
                    if (body.getPage().getTotal() > 0) {//展示布局
                        mLoadstatusLl.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLoadstatusLl.setVisibility(View.GONE);
                            }
                        }, 500);
                    } else {
                        isEmpty = true;
                        mLoadstatusLl.setVisibility(View.VISIBLE);
                        mStatusIconIv.setImageResource(R.mipmap.ic_noclient);
                        mStatusTipTv.setText(getResources().getString(R.string.noclient));
                        mStatusOperateTv.setVisibility(View.VISIBLE);
                        mStatusOperateTv.setText(getResources().getString(R.string.add_client));
                    }

                    // The server's list replaces clientList even when it is empty, so an empty
                    // result also clears the adapter, the headers and the index bar.
                    clientList = body.getData();  //获取数据集合

                    // Collections.sort is stable, so clients with the same initial keep the order
                    // the server sent them in.
                    Collections.sort(clientList, comparator);//Collections.sort使用过程中实际上是调用到了Comparator的compare()方法
                    clients = clientList;

                    if (adapter != null) {
                        adapter.setListData(clientList);
                    }

                    // Rebuilt after sorting, so the index letters follow the new order.
                    updateIndexBar();
                }
            }

            @Override
            public void onFail(int code, String errorResult) {
                // Clearing isEmpty makes the status button retry rather than open the add screen.
                isEmpty = false;
                mLoadstatusLl.setVisibility(View.VISIBLE);
                mStatusIconIv.setImageResource(R.mipmap.ic_reload);
                mStatusTipTv.setText(getResources().getString(R.string.load_error));
                mStatusOperateTv.setVisibility(View.VISIBLE);

                // Loads that the user did not start fail quietly, showing only the panel; a toast
                // appears only once the user has pressed retry.
                if (reloadRequested) {
                    ToastUtils.show(getApplicationContext(), errorResult);
                }
            }
        });
    }

    /**
     * Orders clients by their initials string, with "@" before everything else and "#" after
     * everything else. getInitials() must not return null, since equals is called on it.
     */
    public class ClientComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            MyClientModel.DataBean client1 = (MyClientModel.DataBean) o1;
            MyClientModel.DataBean client2 = (MyClientModel.DataBean) o2;
            //比较首字母
            return compareClients(client1, client2);
        }

        // "@" 排在最前，"#" 排在最后，其余按首字母排序
        public int compareClients(MyClientModel.DataBean client1, MyClientModel.DataBean client2) {
            // Equal initials return 0 first, so two "@" entries or two "#" entries compare as
            // equal instead of falling into the special cases.
            if (client1.getInitials().equals(client2.getInitials())) {
                return 0;
            }
            // Examples: "@" vs "A" gives -1; "A" vs "#" gives -1 because client2 is "#"; "#" vs
            // "B" gives 1; "B" vs "@" gives 1.
            if (client1.getInitials().equals("@")
                    || client2.getInitials().equals("#")) {
                return -1;
            } else if (client1.getInitials().equals("#")
                    || client2.getInitials().equals("@")) {
                return 1;
            } else {
                // All other initials use String.compareTo, which orders by UTF-16 code units, so
                // "A" vs "B" gives a negative value.
                return client1.getInitials().compareTo(
                        client2.getInitials());
            }
        }

    }

}
