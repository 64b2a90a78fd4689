/*
 * Builds each screen in onCreate: it sets the subclass's layout, binds annotated views with
 * ButterKnife, then calls a fixed chain of overridable hooks, which are empty except the status
 * bar colour. onRestart calls reloadData. Clicks from any view that uses this activity as its
 * listener reach the subclass's onWidgetClick.
 */
package com.smz.baselibrary.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of every screen: inflates getLayoutId(), binds the views, then runs the hooks in order.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds, because binding looks up views in it.
        // Every hook after this point can therefore use the bound fields.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setStatusBar();
        initTitleBar();
        initView();
        initData();
        initListener();
        loadData();
        bindData();
        onInitFinished();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        reloadData();
    }

    public abstract int getLayoutId();

    public abstract void onWidgetClick(View v);

    @Override
    public void onClick(View v) {
        onWidgetClick(v);
    }

    public void setStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            // setStatusBarColor exists only from API 21, so older versions keep the theme's status
            // bar.
            getWindow().setStatusBarColor(Color.parseColor("#1A5FB4"));
        }
    }

    public void initTitleBar() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void loadData() {
    }

    public void bindData() {
    }

    public void onInitFinished() {
    }

    public void reloadData() {
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
