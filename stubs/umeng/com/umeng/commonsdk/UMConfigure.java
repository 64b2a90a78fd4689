// Stand-in for com.umeng.commonsdk.UMConfigure (Umeng analytics, served by no registry): analytics are not sent
// anywhere here, so init does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
