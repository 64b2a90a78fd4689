/*
 * Defers loadData until the view exists and the page is visible, whichever comes last, and runs it
 * once per view. Destroying the view clears both flags, so a rebuilt view loads again.
 */
package com.smz.baselibrary.activity;

/**
 * Base of ViewPager pages that load their data the first time they are shown.
 */
public abstract class LazyLoadBaseFragment extends BaseFragment {

    private boolean viewCreated;
    private boolean loaded;

    @Override
    public void initData() {
    }

    @Override
    void onViewReady() {
        viewCreated = true;
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        loaded = false;
    }

    private void tryLoad() {
        if (viewCreated && getUserVisibleHint() && !loaded) {
            loaded = true;
            loadData();
        }
    }
}
