// Stand-in for com.shuyu.bind.listener.OnLoadingListener (BindSuperAdapter): pull-to-refresh and load-more requests.
package com.shuyu.bind.listener;

public interface OnLoadingListener {
    void onRefresh();

    void onLoadMore();
}
