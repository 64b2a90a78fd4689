/*
 * Runs LoginActivity against the local test server and checks both of its pages: SMS-code login
 * with its countdown and input rules, and password login with its length rule. Each test builds
 * the activity with an extra:type value, finds the current page's fragment view, types and clicks.
 * It then checks toasts, the session cached in CacheStore, the server's tokens and codes, the next
 * screen started, and the refresh codes collected by a Screens.Events listener, which tearDown
 * closes after every test.
 */
package com.lanrolio.main;

import static com.lanrolio.main.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrolio.R;
import com.lanrolio.TestSupport;
import com.lanrolio.activity.LoginActivity;
import com.lanrolio.activity.StoreInfoActivity;
import com.lanrolio.fragment.PassLoginFragment;
import com.lanrolio.fragment.QuickLoginFragment;
import com.lanrolio.model.LoginModel;
import com.lanrolio.model.UserInfoModel;
import com.lanrolio.util.CacheStore;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import stubserver.State;
import stubserver.StubServer;

/** LoginActivity with its SMS-code and password pages and the form rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final TestRule calls = TestSupport.callsAnswered();

    private final StubServer server = TestSupport.server();
    private final Screens.Events events = new Screens.Events();

    @After
    public void tearDown() {
        events.close();
    }

    /**
     * In these tests type 2 reports 110 after an SMS login, type 4 reports 1 after a password
     * login and 5 on back, and type 3 reports 120 when closed.
     */
    private static ActivityController<LoginActivity> login(int type) {
        return Robolectric.buildActivity(LoginActivity.class, new Intent(TestSupport.app(), LoginActivity.class)
                .putExtra("extra:type", type));
    }

    /**
     * Returns the view of the first fragment of the given class; if none is attached, for example
     * before the password page is opened, it throws AssertionError naming the class.
     */
    static View page(LoginActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    static void click(View page, int id) {
        page.findViewById(id).performClick();
        TestSupport.idle();
    }

    /** A code the server sent logs in; the session is stored, the tab refreshed, store info opened. */
    @Test
    public void smsCodeLogin() {
        final String phone = "13700000012";
        // try-with-resources closes the controller when the test ends, even after a failed
        // assertion.
        try (ActivityController<LoginActivity> c = login(2)) {
            LoginActivity activity = c.setup().get();
            View page = page(activity, QuickLoginFragment.class);
            type(page, R.id.phone_et, phone);
            click(page, R.id.verify_ll);
            TestSupport.waitUntil("code sent", () -> "已发送，注意查收".equals(TestSupport.lastToast()));
            // Reads the code the server recorded for this phone, as the user would read it from
            // the SMS.
            type(page, R.id.verify_et, server.lastCode(phone));
            click(page, R.id.login_tv);
            TestSupport.waitUntil("logged in", activity::isFinishing);
            CacheStore cache = CacheStore.getInstance(activity, "login");
            assertTrue(cache.getBoolean("cache:islogin"));
            final State.Account account = server.account(phone);
            synchronized (server.state) {
                // The token cached on the device must map, on the server, to the very same account
                // object.
                assertSame(account, server.state.tokens.get(cache.getString("cache:token")));
            }
            Intent store = started(activity, StoreInfoActivity.class);
            // The store info screen receives the logged-in user, whose username is the phone
            // number.
            assertEquals(phone, ((UserInfoModel) store.getSerializableExtra("extra:bean")).getUsername());
            assertTrue(events.seen.get(0) instanceof LoginModel);
            assertEquals(Collections.singletonList(110), events.refreshCodes());
            assertNull("the code is used up", server.lastCode(phone));
            // The registration id is read on the device, and the test waits for the server to
            // record it against this account.
            final String regId = cn.jpush.android.api.JPushInterface.getRegistrationID(activity);
            TestSupport.waitUntil("push id reported", () -> regId.equals(account.regId));
        }
    }

    /** SMS-code rules: phone needed, countdown blocks resending, short or wrong codes refused. */
    @Test
    public void smsCodeRules() {
        final String phone = "13700000013";
        try (ActivityController<LoginActivity> c = login(1)) {
            LoginActivity activity = c.setup().get();
            View page = page(activity, QuickLoginFragment.class);
            click(page, R.id.verify_ll);
            // With no phone entered, the page refuses with a toast before any code is sent.
            assertEquals("输入手机号", TestSupport.lastToast());
            type(page, R.id.phone_et, phone);
            click(page, R.id.verify_ll);
            TestSupport.waitUntil("code sent", () -> server.lastCode(phone) != null);
            String code = server.lastCode(phone);
            assertEquals("60s", ((TextView) page.findViewById(R.id.time_tv)).getText().toString());
            assertEquals("后重新发送", ((TextView) page.findViewById(R.id.verify_tv)).getText().toString());
            // 30000 ms of the 60 s countdown leaves 30s.
            TestSupport.advance(30000);
            assertEquals("30s", ((TextView) page.findViewById(R.id.time_tv)).getText().toString());
            click(page, R.id.verify_ll);          // during the countdown: no new code
            TestSupport.advance(500);
            assertEquals(code, server.lastCode(phone));
            // In all, 30000 + 500 + 31000 = 61500 ms have passed, more than the 60 s countdown, so
            // sending is offered again.
            TestSupport.advance(31000);
            assertEquals("重新获取", ((TextView) page.findViewById(R.id.verify_tv)).getText().toString());
            assertEquals(View.GONE, page.findViewById(R.id.time_tv).getVisibility());

            // Five digits break the six-digit rule, which is checked before any call.
            type(page, R.id.verify_et, code.substring(1));
            click(page, R.id.login_tv);
            assertEquals("输入六位数验证码", TestSupport.lastToast());
            // Picks a six-digit code that cannot equal the real one: 111111 when the code is
            // 000000, otherwise 000000.
            String wrong = code.equals("000000") ? "111111" : "000000";
            type(page, R.id.verify_et, wrong);
            click(page, R.id.login_tv);
            TestSupport.waitUntil("wrong code refused", () -> "验证码错误或已过期".equals(TestSupport.lastToast()));
            assertTrue(!activity.isFinishing());
            assertNull("no account made", server.account(phone));
            assertTrue(events.refreshCodes().isEmpty());
        }
    }

    /** Password login and its rule: fewer than 6 characters is refused before any call; a shop with an address skips store info. */
    @Test
    public void passwordLogin() {
        final String phone = "13700000014";
        // The account is created on the server with a password and a shop address; the address is
        // why store info is skipped later.
        final State.Account account = server.createAccount(phone);
        synchronized (server.state) {
            account.password = "abc123";
            account.shopAddress = "天河路1号";
        }
        try (ActivityController<LoginActivity> c = login(4)) {
            LoginActivity activity = c.setup().get();
            activity.findViewById(R.id.pass_login_tv).performClick();
            TestSupport.idle();
            View page = page(activity, PassLoginFragment.class);
            type(page, R.id.phone_et, phone);
            type(page, R.id.pass_et, "abc12");
            // Counting the sessions before the attempts shows that the short and the wrong
            // password add no token.
            int sessions;
            synchronized (server.state) {
                sessions = server.state.tokens.size();
            }
            click(page, R.id.login_tv);
            assertEquals("密码长度不能小于六位数", TestSupport.lastToast());
            type(page, R.id.pass_et, "abc124");
            click(page, R.id.login_tv);
            TestSupport.waitUntil("wrong password refused", () -> "账号或密码错误".equals(TestSupport.lastToast()));
            synchronized (server.state) {
                assertEquals(sessions, server.state.tokens.size());
            }
            type(page, R.id.pass_et, "abc123");
            click(page, R.id.login_tv);
            TestSupport.waitUntil("logged in", activity::isFinishing);
            synchronized (server.state) {
                assertSame(account, server.state.tokens.get(CacheStore.getInstance(activity, "login").getString("cache:token")));
            }
            assertNull("store has an address", TestSupport.nextStarted(activity));
            // A password login through type 4 reports refresh code 1.
            assertEquals(Collections.singletonList(1), events.refreshCodes());
        }
    }

    /** Closing without login tells the caller (type 3 → 120, type 4 → 5; back works as the close icon). */
    @Test
    public void closingWithoutLogin() {
        try (ActivityController<LoginActivity> c = login(3)) {
            // Type 3 is closed with the close icon and type 4 with back; each controller is closed
            // before the next is built.
            c.setup().get().findViewById(R.id.right_iv).performClick();
        }
        try (ActivityController<LoginActivity> c = login(4)) {
            c.setup().get().onBackPressed();
        }
        assertEquals(Arrays.asList(120, 5), events.refreshCodes());
        // assertNotEquals against true means the login flag must not be true after either close.
        assertNotEquals(true, CacheStore.getInstance(TestSupport.app(), "login").getBoolean("cache:islogin"));
    }
}
