// Stand-in for com.shuyu.bind.BindSuperAdapterManager (BindSuperAdapter): which layout and holder class show each
// model class, header views, listeners and the refresh / load-more state. All setters chain.
package com.shuyu.bind;

import android.view.View;

import com.shuyu.bind.listener.OnItemClickListener;
import com.shuyu.bind.listener.OnItemLongClickListener;
import com.shuyu.bind.listener.OnLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class BindSuperAdapterManager {
    final List<Class<?>> models = new ArrayList<>();
    final List<Integer> layouts = new ArrayList<>();
    final List<Class<? extends BindRecyclerBaseHolder>> holders = new ArrayList<>();
    final List<View> headers = new ArrayList<>();
    OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;
    OnLoadingListener loadingListener;
    boolean pullRefreshEnabled = true, loadingMoreEnabled = true, noMore, loadingMore;

    public BindSuperAdapterManager bind(Class<?> model, int layoutId, Class<? extends BindRecyclerBaseHolder> holder) {
        models.add(model);
        layouts.add(layoutId);
        holders.add(holder);
        return this;
    }

    public BindSuperAdapterManager setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        return this;
    }

    public BindSuperAdapterManager setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        return this;
    }

    /** Item animation is not offered by this stand-in; the flag is accepted and ignored. */
    public BindSuperAdapterManager setNeedAnimation(boolean needAnimation) {
        return this;
    }

    /** Progress styles of the refresh/load-more indicators; this stand-in shows no indicator. */
    public BindSuperAdapterManager setRefreshProgressStyle(int style) {
        return this;
    }

    public BindSuperAdapterManager setLoadingMoreProgressStyle(int style) {
        return this;
    }

    public BindSuperAdapterManager setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public BindSuperAdapterManager setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
        return this;
    }

    public BindSuperAdapterManager setLoadingListener(OnLoadingListener listener) {
        loadingListener = listener;
        return this;
    }

    public BindSuperAdapterManager addHeaderView(View header) {
        headers.add(header);
        return this;
    }

    /** After setNoMore(true) load-more stays off until setNoMore(false) or a completed refresh. */
    public BindSuperAdapterManager setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        return this;
    }

    public BindSuperAdapterManager loadMoreComplete() {
        loadingMore = false;
        return this;
    }

    /** A finished refresh starts paging again. */
    public BindSuperAdapterManager refreshComplete() {
        loadingMore = false;
        noMore = false;
        return this;
    }

    int typeOf(Object model) {
        for (int i = 0; i < models.size(); i++) if (models.get(i).isInstance(model)) return i;
        throw new IllegalStateException("no holder bound for " + (model == null ? "null" : model.getClass().getName()));
    }
}
