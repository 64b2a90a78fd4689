/*
 * Shows the server's message list in a RecyclerView and opens a child screen for the tapped entry.
 * initView registers with EventBus, sizes the status-bar spacer, reads the login flag from the
 * "login" cache and attaches an adapter built on msgList. initData then fetches the list, but only
 * when that flag is true. A RefreshEb event with value 12 rereads the flag and fetches again if it
 * is now true. Each successful fetch clears msgList, stamps every item with the response's
 * now_time and hands the refilled list back to the adapter.
 */
package com.lanrolio.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanrolio.R;
import com.lanrolio.activity.MsgChildActivity;
import com.lanrolio.api.ApiClient;
import com.lanrolio.api.callback.ResultCallback;
import com.lanrolio.holder.AllMsgHolder;
import com.lanrolio.model.MsgModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.util.CacheStore;
import com.lanrolio.util.DensityUtil;
import com.lanrolio.util.TitleBarBuilder;
import com.shuyu.bind.BindSuperAdapter;
import com.shuyu.bind.decoration.BindDecorationBuilder;
import com.shuyu.bind.listener.OnItemClickListener;
import com.smz.baselibrary.activity.BaseFragment;
import com.smz.baselibrary.util.ToastUtils;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Item taps arrive in onItemClick because initRecycler registers this fragment as the adapter's
 * OnItemClickListener.
 */
public class MsgFragment extends BaseFragment implements OnItemClickListener {

    @BindView(R.id.statusbar_ve)
    View mStatusbarVe;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    /**
     * Store named "login". This class reads only its "cache:islogin" flag, in initView and again
     * in refreshEB.
     */
    private CacheStore cache;
    private BindSuperAdapter adapter;
    private com.shuyu.bind.BindSuperAdapterManager adapterConfig;
    /**
     * Backing list shared with the adapter. It is created once, cleared and refilled in place by
     * requestMsgList, and indexed by onItemClick.
     */
    private List<MsgModel> msgList = new ArrayList<>();

    /**
     * Stays false until initView reads the cached flag. Only refreshEB updates it after that.
     */
    private boolean isLogin;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    public void initTitle(View view) {
        // 标题
        new TitleBarBuilder(view)
                .setTitle(R.string.news)
                .build();
    }

    @Override
    public void initBottom(View view) {

    }

    @Override
    public void initView() {
        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initStatusBar();
        // The cache must exist before the flag is read here and before refreshEB can reread it.
        cache = CacheStore.getInstance(getActivity(), "login");
        isLogin = cache.getBoolean("cache:islogin", false);
        initRecycler();
    }

    @Override
    public void initData() {
        // With no cached login nothing is requested, and the list stays empty until a matching
        // refresh event arrives.
        if (isLogin) {
            requestMsgList();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onItemClick(Context ctx, int posi) {
        // posi indexes msgList directly, the same list the adapter was built on and is refilled
        // with.
        MsgModel model = msgList.get(posi);
        Bundle args = new Bundle();
        args.putInt("extra:id", model.getId());
        args.putString("extra:type", model.getName());
        openActivity(MsgChildActivity.class, args);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, refresh events are no longer delivered to the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery runs the handler on the UI thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEB(RefreshEb refresh) {
        // Only value 12 is handled here; any other RefreshEb is ignored.
        if (refresh.getRefresh() == 12) {
            isLogin = cache.getBoolean("cache:islogin", false);
            if (isLogin) {
                requestMsgList();
            }
        }
    }

    private void initStatusBar() {
        // Looks up the platform's status_bar_height dimen by name. getIdentifier returns 0 when it
        // is absent, and the spacer then keeps its layout height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            // The cast requires the spacer's parent to be a LinearLayout; any other parent throws
            // ClassCastException.
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) mStatusbarVe.getLayoutParams();   // 获取当前控件的布局对象
            ll.height = statusBarHeight;// 动态设置控件的高
            mStatusbarVe.setLayoutParams(ll);    // 使设置好的布局参数应用到控件中
        }
        // 5.0以下的系统不要加状态栏
        if (Build.VERSION.SDK_INT < 21) {
            // Below API 21 the spacer is hidden, even if its height was set above.
            mStatusbarVe.setVisibility(View.GONE);
        }
    }

    private void initRecycler() {
        adapterConfig = new com.shuyu.bind.BindSuperAdapterManager();
        // MsgModel items map to item_msg rows bound by AllMsgHolder. Pull refresh and load-more
        // are off, so the list changes only through requestMsgList.
        adapterConfig.bind(MsgModel.class, R.layout.item_msg, AllMsgHolder.class)
                .setPullRefreshEnabled(false)
                .setLoadingMoreEnabled(false)
                .setOnItemClickListener(this);
        adapter = new BindSuperAdapter(getContext(), adapterConfig, msgList);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds a divider between rows in the divider color, with 0.5 dp converted to pixels as the
        // spacing.
        mRecycler.addItemDecoration(new BindDecorationBuilder(adapter)
                .setColor(getResources().getColor(R.color.divider))
                .setSpace(DensityUtil.dp2px(0.5f))
                .builder());
        mRecycler.setAdapter(adapter);
    }

    private void requestMsgList() {
        ApiClient.getApiService().getMessages().enqueue(new ResultCallback<BaseCallModel<List<MsgModel>>>() {
            @Override
            public void onSuc(String now_time, Response<BaseCallModel<List<MsgModel>>> response) {
                if (response != null) {
                    // The field is cleared first, so each fetch replaces the list rather than
                    // appending to it.
                    msgList.clear();
                    List<MsgModel> msgListModel;
                    // This local list shadows the field of the same name; the field is reached
                    // through MsgFragment.this below.
                    List<MsgModel> msgList = new ArrayList<>();
                    BaseCallModel<List<MsgModel>> mBaseCallModel = response.body();
                    msgListModel = mBaseCallModel.data;
                    // Each item gets the same now_time string that was passed to onSuc.
                    for (int i = 0; i < msgListModel.size(); i++) {
                        MsgModel model = msgListModel.get(i);
                        model.setNow_time(now_time);
                        msgList.add(model);
                    }
                    MsgFragment.this.msgList.addAll(msgList);
                    // Passes the field list itself, the same instance the adapter was constructed
                    // with.
                    adapter.setListData(MsgFragment.this.msgList);
                }
            }

            @Override
            public void onFail(int errorNo, String strMsg) {
                // On failure only the message is shown; msgList keeps its previous contents.
                ToastUtils.showLong(getActivity(), strMsg);
            }
        });
    }
}
