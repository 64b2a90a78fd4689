/*
 * Keeps one TabInfo per tab, linking its tag to a Fragment class and, once created, to its
 * instance, and swaps fragments in a FragmentTransaction when the current tab changes. setup()
 * must be called before any tab is added: it installs this class as the TabHost's own listener,
 * and the caller's listener is notified afterward. Fragment work waits until the view is attached
 * to a window. onAttachedToWindow matches up fragments the FragmentManager restored and shows the
 * current tab; while the view is detached, tab changes only reach the caller's listener.
 */
package com.lanrolio.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 Fragment 为页签内容的 TabHost：每个页签对应一个 Fragment 类，首次选中时创建并加到 setup 给出的容器里，
 * 切换时把旧页签的 Fragment detach、新页签的 attach（实例保留，视图重建）。
 * 布局里需要 @android:id/tabs 的 TabWidget 和 @android:id/tabcontent 的 FrameLayout。
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private final List<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private TabInfo lastTab;
    private boolean attached;
    private OnTabChangeListener onTabChangeListener;

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, @IdRes int containerId) {
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        // Registers through super because the override below only stores a listener, so callers
        // cannot replace this class's own listener.
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        onTabChangeListener = listener;
    }

    public void addTab(TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                // TabHost requires a content factory. The empty View returned here is all that
                // TabHost itself shows; the page is the Fragment added to containerId.
                return new View(context);
            }
        });
        // The TabInfo is recorded before addTab, because adding the first tab makes it current and
        // fires onTabChanged, which looks the tag up in tabs.
        tabs.add(new TabInfo(tabSpec.getTag(), fragmentClass, args));
        addTab(tabSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String currentTag = getCurrentTabTag();
        FragmentTransaction ft = null;
        // 界面重建时 FragmentManager 可能已恢复了各页签的 Fragment：与之对应，非当前页签的 detach
        for (TabInfo info : tabs) {
            // Fragments are matched by tag; one already detached is kept as found, and switchTab
            // attaches it later.
            info.fragment = fragmentManager.findFragmentByTag(info.tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                if (info.tag.equals(currentTag)) {
                    // The current tab's restored fragment becomes lastTab, so switchTab sees no
                    // change and does not add a second copy.
                    lastTab = info;
                } else {
                    if (ft == null) {
                        ft = fragmentManager.beginTransaction();
                    }
                    ft.detach(info.fragment);
                }
            }
        }
        attached = true;
        ft = switchTab(currentTag, ft);
        if (ft != null) {
            ft.commit();
            // Runs the transaction at once, so the current fragment's view exists right after
            // attachment.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        // While detached no transaction is made; onAttachedToWindow later catches up on the
        // current tab.
        if (attached) {
            FragmentTransaction ft = switchTab(tabId, null);
            if (ft != null) {
                ft.commit();
            }
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }

    private FragmentTransaction switchTab(String tabId, FragmentTransaction ft) {
        TabInfo newTab = null;
        for (TabInfo info : tabs) {
            // There is no break, so if tags repeat, the last matching TabInfo wins.
            if (info.tag.equals(tabId)) {
                newTab = info;
            }
        }
        if (newTab == null || lastTab == newTab) {
            return ft;
        }
        if (ft == null) {
            ft = fragmentManager.beginTransaction();
        }
        if (lastTab != null && lastTab.fragment != null) {
            ft.detach(lastTab.fragment);
        }
        if (newTab.fragment == null) {
            // The fragment is added under its tab's tag, so findFragmentByTag can find it again
            // after the FragmentManager restores state.
            newTab.fragment = Fragment.instantiate(context, newTab.fragmentClass.getName(), newTab.args);
            ft.add(containerId, newTab.fragment, newTab.tag);
        } else {
            ft.attach(newTab.fragment);
        }
        lastTab = newTab;
        return ft;
    }

    private static final class TabInfo {
        final String tag;
        final Class<?> fragmentClass;
        final Bundle args;
        /**
         * Null until the tab is first selected or a restored fragment is found for it.
         */
        Fragment fragment;

        TabInfo(String tag, Class<?> fragmentClass, Bundle args) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }
}
