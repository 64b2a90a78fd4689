package com.smz.baselibrary.activity;

import android.app.Application;

/**
 * Application base: runs the app's init() once the process starts.
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    protected abstract void init();
}
