/*
 * Covers the account-security screens: SecuritySetActivity's status labels, PasswordSetActivity's
 * SMS-code flow for the login and pay passwords, its local form checks, and the API requests that
 * carry new passwords. The code tests read the code the stub server issued under a key such as
 * reset:<phone>, type it into the form and check the saved password on the server account. The
 * login reset is then proved by logging in through PassLoginFragment, first with the old and then
 * with the new password. The last test only inspects built OkHttp requests and starts no activity.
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

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.lanrolio.R;
import com.lanrolio.activity.LoginActivity;
import com.lanrolio.activity.MainActivity;
import com.lanrolio.activity.PasswordSetActivity;
import com.lanrolio.activity.SecuritySetActivity;
import com.lanrolio.api.ApiClient;
import com.lanrolio.fragment.PassLoginFragment;
import com.lanrolio.util.CacheStore;
import com.lanrolio.TestSupport;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubserver.State;

/** Security settings, SMS codes, setting and resetting the login and pay passwords. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    @Rule
    public final TestRule calls = TestSupport.callsAnswered();

    @Before
    public void setUp() {
        server();
        grantPermissions();
    }

    /**
     * Sets the text of the EditText with that id; a view of another type throws
     * ClassCastException.
     */
    static void type(android.app.Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Asks for a code on the password screen and fills the form with it. */
    static void fillWithCode(PasswordSetActivity p, String codeKey, String pass) {
        p.findViewById(R.id.verify_ll).performClick();
        idle();
        // The server records the issued code under codeKey; the wait ends once one exists, and
        // only then is the confirmation toast read.
        waitUntil("code sent", () -> server().lastCode(codeKey) != null);
        assertEquals("已发送，注意查收", lastToast());
        // The verify row now shows a countdown ending in "s" for seconds.
        assertTrue(text(p, R.id.time_tv).endsWith("s"));
        // The code typed is the one the server issued, so the later save passes the server's
        // check; the password goes into both fields so the match check passes too.
        type(p, R.id.verify_et, server().lastCode(codeKey));
        type(p, R.id.pass_et, pass);
        type(p, R.id.again_pass_et, pass);
    }

    /** Reset the login password by SMS code; password login then takes the new one, not the old. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loginPasswordResetByCodeIsTheOneThatLogsIn() {
        // The account starts with a known old password so the test can show it stops working.
        State.Account acc = login("13720000001");
        synchronized (server().state) {
            acc.password = "old111";
        }
        try (ActivityController<MainActivity> main = mineTab("13720000001")) {
            main.get().findViewById(R.id.security_set_tv).performClick();
            idle();
            try (ActivityController<SecuritySetActivity> sec = next(main.get(), SecuritySetActivity.class)) {
                SecuritySetActivity s = sec.get();
                // The pay-password row shows 未设置 (not set), while the login-password row has empty
                // text.
                assertEquals("未设置", text(s, R.id.pay_password_tv));
                assertEquals("", text(s, R.id.login_password_tv));
                screenshot(s, "SecuritySet");
                s.findViewById(R.id.login_password_rl).performClick();
                idle();
                try (ActivityController<PasswordSetActivity> set = next(s, PasswordSetActivity.class)) {
                    PasswordSetActivity p = set.get();
                    assertEquals("13720000001", text(p, R.id.phone_tv));
                    // The login-password screen requests its code under reset:<phone>.
                    fillWithCode(p, "reset:13720000001", "new222");
                    screenshot(p, "PasswordSet");
                    p.findViewById(R.id.keep_tv).performClick();
                    // The screen finishes only after a save, so isFinishing marks success here.
                    waitUntil("saved", p::isFinishing);
                    assertEquals("重置登录密码成功", lastToast());
                }
            }
        }
        // Read after every activity is closed: the server now holds the new password.
        assertEquals("new222", acc.password);

        // Extra type 4 is the login mode that logout also starts, as SettingsTest checks.
        Intent intent = new Intent(app(), LoginActivity.class).putExtra("extra:type", 4);
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup()) {
            LoginActivity l = login.get();
            l.findViewById(R.id.pass_login_tv).performClick();
            idle();
            View form = null;
            // Scans every attached fragment and keeps the PassLoginFragment's view; if none
            // matches, form stays null and the next line throws.
            for (Fragment f : l.getSupportFragmentManager().getFragments()) {
                form = f instanceof PassLoginFragment ? f.getView() : form;
            }
            ((EditText) form.findViewById(R.id.phone_et)).setText("13720000001");
            ((EditText) form.findViewById(R.id.pass_et)).setText("old111");
            form.findViewById(R.id.login_tv).performClick();
            View f = form;
            // The old password is rejected with 账号或密码错误 (wrong account or password) and the login
            // screen stays open.
            waitUntil("old password refused", () -> "账号或密码错误".equals(lastToast()));
            assertTrue(!l.isFinishing());
            ((EditText) f.findViewById(R.id.pass_et)).setText("new222");
            f.findViewById(R.id.login_tv).performClick();
            // The new password logs in: the screen finishes and the cached login flag becomes
            // true.
            waitUntil("logged in", l::isFinishing);
            assertTrue(CacheStore.getInstance(app(), "login").getBoolean("cache:islogin"));
        }
    }

    /** Set the pay password by code; the security screen then shows it as set. */
    @Test
    public void payPasswordSetByCode() {
        State.Account acc = login("13720000002");
        try (ActivityController<MainActivity> main = mineTab("13720000002")) {
            main.get().findViewById(R.id.security_set_tv).performClick();
            idle();
            try (ActivityController<SecuritySetActivity> sec = next(main.get(), SecuritySetActivity.class)) {
                SecuritySetActivity s = sec.get();
                s.findViewById(R.id.pay_password_rl).performClick();
                idle();
                try (ActivityController<PasswordSetActivity> set = next(s, PasswordSetActivity.class)) {
                    PasswordSetActivity p = set.get();
                    // Pay-password codes are issued under paypass:<phone>.
                    fillWithCode(p, "paypass:13720000002", "135790");
                    p.findViewById(R.id.keep_tv).performClick();
                    waitUntil("saved", p::isFinishing);
                    assertEquals("设置支付密码成功", lastToast());
                }
                // Once set, the pay-password status text is empty rather than 未设置, and the login
                // cache records the flag cache:issetpaypass.
                assertEquals("", text(s, R.id.pay_password_tv));
                assertTrue(CacheStore.getInstance(app(), "login").getBoolean("cache:issetpaypass"));
                // set now: the next tap resets it (type 3)
                s.findViewById(R.id.pay_password_rl).performClick();
                idle();
                // 0 is the default when the extra is missing, so this also fails if no type is
                // passed.
                assertEquals(3, nextStarted(s).getIntExtra("extra:type", 0));
            }
        }
        assertEquals("135790", acc.payPass);
    }

    /** The checks the password form makes before it sends, in order; the pay form takes 6 digits only. */
    @Test
    public void passwordFormChecksBeforeSending() {
        State.Account acc = login("13720000003");
        // The screen is started directly rather than from Mine, so the cached username is set by
        // hand first.
        CacheStore.getInstance(app(), "login").putString("cache:username", "13720000003", true);
        Intent intent = new Intent(app(), PasswordSetActivity.class).putExtra("extra:type", 2);
        try (ActivityController<PasswordSetActivity> set = Robolectric.buildActivity(PasswordSetActivity.class, intent).setup()) {
            PasswordSetActivity p = set.get();
            // The error line starts hidden.
            assertFalse(p.findViewById(R.id.error_tip_tv).isShown());
            // Each row is code, password, repeated password and expected toast, in the order the
            // form checks them; each row fixes the previous failure, so a reordered check shows as
            // a wrong toast. For example 12345 has five digits and fails the six-digit code check,
            // and abc12 has five characters and fails the length check, in the repeat field as
            // well.
            String[][] steps = {
                    {"", "", "", "输入验证码"},
                    {"12345", "", "", "输入六位数验证码"},
                    {"123456", "", "", "输入密码"},
                    {"123456", "abc12", "", "密码长度不能小于六位数"},
                    {"123456", "abc123", "", "再次输入密码"},
                    {"123456", "abc123", "abc12", "密码长度不能小于六位数"},
            };
            for (String[] step : steps) {
                type(p, R.id.verify_et, step[0]);
                type(p, R.id.pass_et, step[1]);
                type(p, R.id.again_pass_et, step[2]);
                p.findViewById(R.id.keep_tv).performClick();
                idle();
                assertEquals(step[3], lastToast());
            }
            // With every field valid but the passwords differing, abc123 against abc124, the form
            // shows its error line instead of a toast.
            type(p, R.id.again_pass_et, "abc124");
            p.findViewById(R.id.keep_tv).performClick();
            idle();
            assertEquals(View.VISIBLE, p.findViewById(R.id.error_tip_tv).getVisibility());
            assertEquals("两次输入的密码不一致", text(p, R.id.error_tip_tv));
            // a wrong code is refused by the server and the form stays
            type(p, R.id.again_pass_et, "abc123");
            // No code was requested in this test, so 123456 passes the local checks and can only
            // fail on the server.
            p.findViewById(R.id.keep_tv).performClick();
            waitUntil("refused", () -> "验证码错误或已过期".equals(lastToast()));
            assertTrue(!p.isFinishing());
        }
        // The refused request left the account's password unset.
        assertNull(acc.password);
        // Extra type 1 opens the pay form; typing seven digits keeps only the first six, so the
        // field itself caps the length.
        intent.putExtra("extra:type", 1);
        try (ActivityController<PasswordSetActivity> set = Robolectric.buildActivity(PasswordSetActivity.class, intent).setup()) {
            type(set.get(), R.id.pass_et, "1234567");
            assertEquals("123456", text(set.get(), R.id.pass_et));
        }
    }

    /** New login and pay passwords travel in the request body, not in the URL that logs and caches keep. */
    @Test
    public void newPasswordsStayOutOfTheUrl() {
        // One map with the code and both passwords feeds both reset calls.
        Map<String, String> form = new HashMap<>();
        form.put("vcode", "123456");
        form.put("password", "new333");
        form.put("paypass", "246801");
        // request() only builds each call's OkHttp request and nothing is sent; a null query shows
        // no field reached the URL.
        for (okhttp3.Request r : new okhttp3.Request[]{ApiClient.getApiService().resetPassword(form).request(),
                ApiClient.getApiService().resetPayPassword(form).request()}) {
            assertEquals("POST", r.method());
            assertNull(r.url().query());
        }
    }
}
