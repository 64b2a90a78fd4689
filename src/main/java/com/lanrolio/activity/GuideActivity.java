package com.lanrolio.activity;

import android.view.View;

import com.lanrolio.R;
import com.lanrolio.util.CacheStore;
import com.smz.baselibrary.activity.BaseActivity;

/**
 * First-launch guide that SplashActivity opens: marks the first launch as done, then opens the main screen.
 */
public class GuideActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        findViewById(R.id.guide_start_btn).setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View v) {
        if (v.getId() == R.id.guide_start_btn) {
            CacheStore.getInstance(this, "location").putBoolean("cache:isfirst", true, true);
            openActivity(MainActivity.class);
            finish();
        }
    }
}
