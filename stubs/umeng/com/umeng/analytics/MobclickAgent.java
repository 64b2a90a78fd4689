// Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics, served by no registry): analytics are not sent
// anywhere here, so the sign-in/sign-off reports do nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }
}
