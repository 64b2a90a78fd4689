/*
 * Builds the fragment's view in onCreateView: it inflates the subclass's layout, binds views to
 * that root with ButterKnife, and runs the setup hooks in a fixed order before returning the root.
 * The last step, onViewReady, is package-private so that LazyLoadBaseFragment can replace its
 * immediate loadData call. Visibility changes map to onVisible and onInvisible, and onDestroyView
 * maps to release.
 */
package com.smz.baselibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the tab and login pages: inflates getLayoutId(), binds the views, then runs the hooks.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it, since the fragment manager adds the returned
        // view to the container itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, root);
        initTitle(root);
        initContentView(root);
        initBottom(root);
        // Each stage has a no-argument variant and a variant that takes the root, and the
        // no-argument one runs first.
        initView();
        initView(root);
        initData();
        initListener();
        initListener(root);
        onViewReady();
        return root;
    }

    /** Runs the loading hook once the view is built; lazy pages defer it until they are shown. */
    void onViewReady() {
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        release();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ViewPager can set this hint before the view exists, so overrides of onVisible and
        // onInvisible cannot rely on bound views.
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public void initTitle(View root) {
    }

    public void initContentView(View root) {
    }

    public void initBottom(View root) {
    }

    public void initView() {
    }

    public void initView(View root) {
    }

    public void initListener() {
    }

    public void initListener(View root) {
    }

    public void loadData() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    public void release() {
    }

    @Override
    public void onClick(View v) {
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
