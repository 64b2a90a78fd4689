/*
 * Sets up process-wide services when the application starts: a Logger adapter built on a tag taken
 * from appName, Bugly crash reporting, JPush push delivery and Umeng analytics. It keeps the
 * application context in a static field for code that has no Context of its own. getAppContext()
 * and getContext() return that same field, which is null until init() has run.
 */
package com.lanrolio.activity.app;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.lanrolio.util.CacheStore;
import com.smz.baselibrary.activity.BaseApplication;
import com.tencent.bugly.Bugly;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends BaseApplication {

    private static Context appContext;
    private static String appName = "Brightleaf";

    @Override
    protected void init() {
        PrettyFormatStrategy config = PrettyFormatStrategy.newBuilder()
                .tag(appName)
                .build();

        // log adapter that lets no message through
        Logger.addLogAdapter(new AndroidLogAdapter(config) {
            @Override
            public boolean isLoggable(int i, String s) {
                return false;
            }
        });
        appContext = getApplicationContext();

        // initBugly() reads appContext, so the assignment above must come first.
        initBugly();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        CacheStore store = CacheStore.getInstance(appContext,"login");
        // The switch comes from the "login" cache with a default of true, so push resumes unless a
        // stored false says otherwise.
        if(store.getBoolean("isPushOpen",true)){
            JPushInterface.resumePush(appContext);
        }else {
            JPushInterface.stopPush(appContext);
        }
        UMConfigure.init(this,UMConfigure.DEVICE_TYPE_PHONE, "");
    }
    public static Context getAppContext(){
        return appContext;
    }
    public static Context getContext(){
        return appContext;
    }

    private void initBugly() {
        Bugly.init(appContext, "YOUR_BUGLY_APP_ID", true);
    }

}
