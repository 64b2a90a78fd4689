// Stand-in for com.tencent.tauth.Tencent (Tencent QQ open SDK, served by no registry). There is no QQ client here,
// so shareToQQ shares nothing: it shows the toast "未安装QQ" (no caller reports share errors itself) and reports
// onError(UiError -6 "未安装QQ") to the listener, if one is given.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

public class Tencent {
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Toast.makeText(activity, "未安装QQ", Toast.LENGTH_SHORT).show();
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "未安装QQ", "app " + mAppId + ": QQ client not available"));
        }
    }
}
