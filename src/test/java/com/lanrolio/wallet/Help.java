package com.lanrolio.wallet;

import static com.lanrolio.TestSupport.advance;
import static com.lanrolio.TestSupport.app;
import static com.lanrolio.TestSupport.findText;
import static com.lanrolio.TestSupport.idle;
import static com.lanrolio.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrolio.api.ApiClient;
import com.lanrolio.model.UserInfoModel;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Small shared steps of the wallet, coupon and points tests. */
final class Help {
    private Help() {
    }

    /** Waits for a network answer, letting short delays (list layout, 500 ms overlays) run too. */
    static void await(String what, Callable<Boolean> condition) {
        waitUntil(what, () -> {
            advance(20);
            return condition.call();
        });
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent == null ? new Intent(app(), screen) : intent).setup().get();
    }

    /** Starts the screen the way MineFragment does: the logged-in user's info under "extra:bean". */
    static <T extends Activity> T startWithBean(Class<T> screen) throws Exception {
        UserInfoModel bean = ApiClient.getApiService().getUserInfo().execute().body().data;
        Bundle extras = new Bundle();
        extras.putSerializable("extra:bean", bean);
        return start(screen, new Intent(app(), screen).putExtras(extras));
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** Waits until the screen shows the text, then returns its view. */
    static TextView shown(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        await("shows " + text, () -> findText(root, text) != null);
        return findText(root, text);
    }

    static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /** The content of the popup window shown last. */
    static View popup() {
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    /** The page the X5 WebView loaded (it runs on its system-WebView fallback under Robolectric). */
    static android.webkit.WebView webOf(Activity activity, int id) {
        com.tencent.smtt.sdk.WebView web = activity.findViewById(id);
        return (android.webkit.WebView) web.getView();
    }

    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }
}
