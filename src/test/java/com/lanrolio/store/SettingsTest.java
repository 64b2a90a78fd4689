/*
 * Exercises the settings screens reached from Mine: push switches stored per account on the stub
 * server, AboutAppActivity's cache size and clearing, the hotline dial, feedback and logout. Tests
 * seed server-side account fields, drive the screens through taps and dialogs, then check the
 * server state and the local CacheStore "login" entries. The cache tests write real files into the
 * app's internal and external cache folders and compare the shown size with the bytes written.
 */
package com.lanrolio.store;

import static com.lanrolio.TestSupport.*;
import static com.lanrolio.store.StoreInfoTest.mineTab;
import static com.lanrolio.store.StoreInfoTest.next;
import static com.lanrolio.store.StoreInfoTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.lanrolio.R;
import com.lanrolio.activity.AboutAppActivity;
import com.lanrolio.activity.FeedBackActivity;
import com.lanrolio.activity.LoginActivity;
import com.lanrolio.activity.MainActivity;
import com.lanrolio.activity.PushSetActivity;
import com.lanrolio.util.CacheStore;
import com.lanrolio.TestSupport;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.State;

/** Push settings, and About: cache, hotline, feedback, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public final TestRule calls = TestSupport.callsAnswered();

    @Before
    public void setUp() {
        server();
        grantPermissions();
        // External storage is marked mounted so getExternalCacheDir gives a folder the cache tests
        // can write into and the screen can count.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns the switch typed as CompoundButton, so isChecked and performClick work whichever
     * switch class the layout uses.
     */
    static CompoundButton sw(PushSetActivity a, int id) {
        return a.findViewById(id);
    }

    /** The push settings are shown as the server holds them; a switch saves its value. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pushSettingsShownAndSaved() {
        State.Account acc = login("13730000001");
        synchronized (server().state) {
            // One type is off on the server while the rest stay on, so the screen must show the
            // server's values rather than one default.
            acc.pushSet.put("commercial_insurance_remind", 0);
        }
        try (ActivityController<MainActivity> main = mineTab("13730000001")) {
            main.get().findViewById(R.id.push_set_tv).performClick();
            idle();
            try (ActivityController<PushSetActivity> push = next(main.get(), PushSetActivity.class)) {
                PushSetActivity p = push.get();
                // The wait ends once all_remind is checked, the sign that the server's settings
                // have been applied.
                waitUntil("settings loaded", () -> sw(p, R.id.all_remind_sw).isChecked());
                assertFalse(sw(p, R.id.commercial_insurance_remind_sw).isChecked());
                assertTrue(sw(p, R.id.user_message_remind_sw).isChecked());
                screenshot(p, "PushSet");
                // One type is turned off, then the master switch; the check waits for all_remind
                // to reach 0 on the server.
                sw(p, R.id.strong_insurance_remind_sw).performClick();
                sw(p, R.id.all_remind_sw).performClick();
                // Integer.valueOf(0).equals is used because the map value may still be missing,
                // where unboxing would throw on null.
                waitUntil("saved", () -> Integer.valueOf(0).equals(acc.pushSet.get("all_remind")));
                assertEquals(0, acc.pushSet.get("strong_insurance_remind"));
                // A type that was not tapped keeps 1 on the server, so turning the master switch
                // off does not set every type to 0.
                assertEquals(1, acc.pushSet.get("vehicle_annual_inspect_remind"));
                // Turning the master switch off also records isPushOpen as false on this device;
                // the default true means a missing key counts as open.
                waitUntil("push turned off on this phone", () -> !CacheStore.getInstance(app(), "login").getBoolean("isPushOpen", true));
            }
        }
    }

    /**
     * Creates the folder if needed and writes a file of exactly that many zero bytes.
     */
    static void write(File dir, String name, int bytes) throws Exception {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(new byte[bytes]);
        }
    }

    /** The cache size, cleared; the hotline; feedback sent and held by the server. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aboutClearsCacheDialsHotlineAndSendsFeedback() throws Exception {
        State.Account acc = login("13730000002");
        // 1024*1024 bytes in a subfolder of the internal cache plus 512*1024 in the external cache
        // make 1,572,864 bytes, which is 1.5 MB, shown as 1.5MB with no trailing zero.
        write(new File(app().getCacheDir(), "img"), "a.jpg", 1024 * 1024);
        write(app().getExternalCacheDir(), "b.jpg", 512 * 1024);
        try (ActivityController<MainActivity> main = mineTab("13730000002")) {
            main.get().findViewById(R.id.about_app_tv).performClick();
            idle();
            try (ActivityController<AboutAppActivity> about = next(main.get(), AboutAppActivity.class)) {
                AboutAppActivity a = about.get();
                assertEquals("1.5MB", text(a, R.id.clear_cache_tv));
                screenshot(a, "AboutApp");
                a.findViewById(R.id.consumer_hotline_rl).performClick();
                idle();
                // The hotline tap shows a confirm dialog holding the number; only its positive
                // button starts the dial.
                AlertDialog dial = (AlertDialog) ShadowDialog.getLatestDialog();
                assertTrue(findText(dial.getWindow().getDecorView(), "400-000-0000") != null);
                dial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle();
                Intent call = nextStarted(a);
                // ACTION_DIAL only opens the dialer with the number filled in.
                assertEquals(Intent.ACTION_DIAL, call.getAction());
                assertEquals("tel:400-000-0000", call.getDataString());

                a.findViewById(R.id.feedback_tv).performClick();
                idle();
                try (ActivityController<FeedBackActivity> fb = next(a, FeedBackActivity.class)) {
                    FeedBackActivity f = fb.get();
                    // An empty submit is refused locally with a toast asking for content, and the
                    // screen stays.
                    f.findViewById(R.id.submit_tv).performClick();
                    assertEquals("请填写反馈内容", lastToast());
                    ((EditText) f.findViewById(R.id.feedback_et)).setText("希望增加车源导出功能");
                    screenshot(f, "FeedBack");
                    f.findViewById(R.id.submit_tv).performClick();
                    // A successful send finishes the screen; the server's last feedback entry must
                    // be this one, with the sender's account id.
                    waitUntil("sent", f::isFinishing);
                }
                synchronized (server().state) {
                    JsonObject last = server().state.feedback.get(server().state.feedback.size() - 1);
                    assertEquals("希望增加车源导出功能", last.get("content").getAsString());
                    assertEquals(acc.id, last.get("user_id").getAsInt());
                }
            }
        }
    }

    /** The cache size shown after clearing is what is left: nothing, in both cache folders. */
    @Test
    public void cacheSizeAfterClearing() throws Exception {
        login("13730000003");
        // 300*1024 bytes two folders deep plus 10 bytes in the external cache make 307,210 bytes;
        // divided by 1,048,576 that is about 0.293, shown as 0.29MB.
        write(new File(app().getCacheDir(), "a/b"), "c.tmp", 300 * 1024);
        write(app().getExternalCacheDir(), "d.tmp", 10);
        try (ActivityController<AboutAppActivity> about = Robolectric.buildActivity(AboutAppActivity.class).setup()) {
            assertEquals("0.29MB", text(about.get(), R.id.clear_cache_tv));
            about.get().findViewById(R.id.clear_cache_tv).performClick();
            idle();
            // After clearing, the label reads 0MB and a toast confirms.
            assertEquals("0MB", text(about.get(), R.id.clear_cache_tv));
            assertEquals("已清除", lastToast());
        }
        // Both folders are empty afterwards, so clearing removed the nested folders too, not only
        // their files.
        assertEquals(0, app().getCacheDir().listFiles().length);
        assertEquals(0, app().getExternalCacheDir().listFiles().length);
        // A fresh screen measures again and also finds nothing.
        try (ActivityController<AboutAppActivity> again = Robolectric.buildActivity(AboutAppActivity.class).setup()) {
            assertEquals("0MB", text(again.get(), R.id.clear_cache_tv));
        }
    }

    /** Logout ends the session on the server; Mine shows logged out; gated entries ask for login again. */
    @Test
    public void logoutEndsTheSession() {
        login("13730000004");
        try (ActivityController<MainActivity> main = mineTab("13730000004")) {
            main.get().findViewById(R.id.about_app_tv).performClick();
            idle();
            try (ActivityController<AboutAppActivity> about = next(main.get(), AboutAppActivity.class)) {
                AboutAppActivity a = about.get();
                // Logout asks for confirmation; the positive button sends it.
                a.findViewById(R.id.out_login_tv).performClick();
                idle();
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                waitUntil("logged out", a::isFinishing);
                // Logout opens the login screen with extra type 4, the same mode SecurityTest uses
                // for password login.
                Intent login = nextStarted(a);
                assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
                assertEquals(4, login.getIntExtra("extra:type", 0));
                try (ActivityController<LoginActivity> l = Robolectric.buildActivity(LoginActivity.class, login).setup()) {
                    l.get().findViewById(R.id.right_iv).performClick();
                    idle();
                }
            }
            synchronized (server().state) {
                // The session token test-<phone> is no longer known to the server.
                assertNull(server().state.tokens.get("test-13730000004"));
            }
            // Locally the login flag is cleared and the token removed.
            assertFalse(CacheStore.getInstance(app(), "login").getBoolean("cache:islogin"));
            assertNull(CacheStore.getInstance(app(), "login").getString("cache:token"));
            MainActivity m = main.get();
            assertEquals(View.VISIBLE, m.findViewById(R.id.login_rl).getVisibility());
            // Store info needs a login: it shows 请先登录 (log in first) and starts nothing.
            m.findViewById(R.id.store_info_tv).performClick();
            idle();
            assertEquals("请先登录", lastToast());
            assertNull(nextStarted(m));
        }
        // A fresh home screen after logout: the exposure-table entry starts no activity and shows
        // a popup instead.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            main.get().findViewById(R.id.exposure_table_ll).performClick();
            idle();
            assertNull(nextStarted(main.get()));
            assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
        }
    }
}
