package com.lanrolio.activity.app;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.c.a.a_2;
import com.c.a.f;
import com.c.a.h;
import com.lanrolio.util.CacheStore;
import com.smz.baselibrary.activity.BaseApplication;
import com.tencent.bugly.Bugly;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends BaseApplication {

    private static Context appContext;
    private static String appName = "Brightleaf";

    @Override
    protected void init() {
        h config = h.a()
                .a(appName)
                .a();

        // log adapter that lets no message through
        f.a(new a_2(config) {
            @Override
            public boolean a(int i, String s) {
                return false;
            }
        });
        // appContext must be set before initBugly, which reads it. getAppContext returns null
        // until init has run.
        appContext = getApplicationContext();

        initBugly();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Push stays on unless the "login" cache holds isPushOpen as false; a missing key counts
        // as on.
        CacheStore store = CacheStore.getInstance(appContext,"login");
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

    private void initBugly() {
        Bugly.init(appContext, "YOUR_BUGLY_APP_ID", true);
    }

}
