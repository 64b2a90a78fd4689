/*
 * Runs MainActivity under Robolectric against the shared server State and checks what the main
 * screen does at start on its own: the update popup, the push id and login flags sent to the
 * server, the cached location, the daily sign-in popup and its rewards, the gift after a first
 * login, and the login gate on two tabs. Each test builds its activities in try-with-resources,
 * seeds or reads State while holding its lock, and calls Screens.settle before a screen closes so
 * that answers still in flight reach it first. The update test puts the version record back in a
 * finally block, because the other tests expect no update popup.
 */
package com.lanrolio.main;

import static com.lanrolio.main.Screens.started;
import static com.lanrolio.main.Screens.waitWindow;
import static com.lanrolio.main.Screens.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrolio.R;
import com.lanrolio.TestSupport;
import com.lanrolio.activity.LoginActivity;
import com.lanrolio.activity.MainActivity;
import com.lanrolio.activity.MemberIntegrationActivity;
import com.lanrolio.activity.OutboundInquiryActivity;
import com.lanrolio.api.ApiClient;
import com.lanrolio.fragment.QuickLoginFragment;
import com.lanrolio.model.request.LoginRe;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.util.CacheStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import cn.jpush.android.api.JPushInterface;
import stubserver.State;

/** MainActivity's own tasks: version check, location, push id, login flags, sign-in, gift, gated tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public final TestRule calls = TestSupport.callsAnswered();

    /**
     * One State object is shared with the server; tests change and read it inside synchronized
     * blocks on it, because the server side uses the same object while the app's calls are
     * answered.
     */
    private final State st = TestSupport.server().state;

    @Before
    public void setUp() {
        // Permissions are granted before any activity is built, so MainActivity's startup runs
        // with them already present.
        TestSupport.grantPermissions();
    }

    /** A newer forced version shows an update popup that can't be closed; "update now" opens the download. */
    @Test
    public void forcedUpdatePopupCannotBeClosed() {
        // The version record is raised above the installed code and marked forced. The description
        // ends in a literal backslash-r, and the content check below expects the popup to show the
        // text without it.
        synchronized (st) {
            st.version.addProperty("version_code", 2);
            st.version.addProperty("is_force", 1);
            st.version.addProperty("description", "修复已知问题\\r");
        }
        // setup runs the activity's start, which makes the version call; waitWindow polls until a
        // shown window holds the "update now" button and returns that window's root.
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class)) {
            MainActivity main = c.setup().get();
            View pop = waitWindow("update popup", R.id.update_now_tv);
            assertEquals("修复已知问题", ((TextView) pop.findViewById(R.id.content_tv)).getText().toString());
            // A forced update hides the close icon, and the popup is neither focusable nor
            // outside-touchable, so neither the back key nor a tap outside can dismiss it.
            assertEquals(View.GONE, pop.findViewById(R.id.close_iv).getVisibility());
            PopupWindow window = shadowOf(TestSupport.app()).getLatestPopupWindow();
            assertFalse("back key can't reach it", window.isFocusable());
            assertFalse("a touch outside can't close it", window.isOutsideTouchable());
            // Back is sent to the activity by hand; the isShowing check after the click below
            // shows that the popup survived it.
            main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                    new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            pop.findViewById(R.id.update_now_tv).performClick();
            // "Update now" starts a VIEW intent for the download address on the local test port,
            // and the popup stays up afterwards.
            Intent download = TestSupport.nextStarted(main);
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals("http://127.0.0.1:" + TestSupport.PORT + "/download", download.getDataString());
            assertTrue(window.isShowing());
            // Pending answers are settled first; the popup is then dismissed by hand, since
            // nothing in the UI can close it.
            Screens.settle();
            window.dismiss();
        } finally {
            // Runs even if an assert above fails, putting the record back to the installed
            // version, so that later tests and the second activity below see no popup.
            synchronized (st) {
                st.version.addProperty("version_code", 1);
                st.version.addProperty("is_force", 0);
                st.version.addProperty("description", "当前为最新版本");
            }
        }
        // the same version as installed: no popup
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class)) {
            c.setup();
            Screens.settle();
            // With version_code back at 1 the check finds nothing newer; window() returns null
            // when no shown window holds the update button.
            assertNull(window(R.id.update_now_tv));
        }
    }

    /** The start caches the location fix, reports the push id and refreshes the login flags. */
    @Test
    public void startCachesLocationReportsPushIdAndLoginFlags() {
        // login gives the server account for this number; setting its password makes the cached
        // "login password set" flag come back true.
        final State.Account a = TestSupport.login("13900000004");
        synchronized (st) {
            a.password = "secret1";
        }
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class)) {
            MainActivity main = c.setup().get();
            // The push registration id must be non-empty and must reach the account's regId;
            // waitUntil polls because the app reports it asynchronously.
            final String regId = JPushInterface.getRegistrationID(main);
            assertFalse(regId.isEmpty());
            final CacheStore login = CacheStore.getInstance(main, "login");
            TestSupport.waitUntil("push id reported", () -> regId.equals(a.regId));
            TestSupport.waitUntil("login flags cached", () -> login.getBoolean("cache:issetloginpass"));
            // The default of true means that a false result proves the flag was written as false,
            // rather than simply missing from the cache.
            assertFalse(login.getBoolean("cache:issetpaypass", true));
            assertEquals("13900000004", login.getString("cache:username"));
            CacheStore location = CacheStore.getInstance(main, "location");
            // Only the city is polled; the province, city code and latitude are checked once it
            // appears.
            TestSupport.waitUntil("location cached", () -> location.getString("cache:city") != null);
            assertEquals("广东省", location.getString("cache:province"));
            assertEquals("广州市", location.getString("cache:city"));
            assertEquals("440106", location.getString("cache:city_code"));
            assertEquals("23.138", location.getString("cache:latitude"));
            Screens.settle();
        }
    }

    /** Sign-in (and "go see"): the daily popup signs in once; the server then holds the points and refuses a second sign-in. */
    @Test
    public void dailySignInOnceThenRefused() throws Exception {
        // A fresh account that has not signed in today, so the daily sign-in popup comes up on
        // start.
        final State.Account a = TestSupport.login("13900000007");
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class)) {
            MainActivity main = c.setup().get();
            View pop = waitWindow("sign-in popup", R.id.signin_now_tv);
            // In the reward row, the first child shows the points and the second the cash; the
            // second child of the name row gives the cash reward's name.
            assertEquals("5积分", ((TextView) ((ViewGroup) pop.findViewById(R.id.reward_ll)).getChildAt(0)).getText().toString());
            assertEquals("2.0元", ((TextView) ((ViewGroup) pop.findViewById(R.id.reward_ll)).getChildAt(1)).getText().toString());
            assertEquals("签到返现", ((TextView) ((ViewGroup) pop.findViewById(R.id.reward_name_ll)).getChildAt(1)).getText().toString());
            pop.findViewById(R.id.signin_now_tv).performClick();
            View done = waitWindow("sign-in success popup", R.id.gosee_tv);
            // The first sign-in shows day 1. On the server, lastSignDay becomes today's epoch day,
            // 5 points and 2.0 of balance are added, and the newest wallet entry has the cash
            // reward's type.
            assertEquals("1", ((TextView) done.findViewById(R.id.signin_day_tv)).getText().toString());
            assertTrue(TestSupport.findText(done, "签到积分") != null);
            assertTrue(TestSupport.findText(done, "签到返现") != null);
            synchronized (st) {
                assertEquals(LocalDate.now().toEpochDay(), a.lastSignDay);
                assertEquals(5, a.integral);
                assertEquals(2.0, a.balance, 0.001);
                assertEquals("签到返现", a.walletLog.get(0).type);
            }
            // "Go see" on the success popup opens the member points screen.
            done.findViewById(R.id.gosee_tv).performClick();
            started(main, MemberIntegrationActivity.class);
            Screens.settle();
        }
        // A second sign-in made straight through the API, with no activity, is refused with code
        // 1000301. A new main screen then shows no popup, and the points stay at 5.
        BaseCallModel again = ApiClient.getApiService().signIn().execute().body();
        assertEquals(1000301, again.code);
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class)) {
            c.setup();
            Screens.settle();
            assertNull("signed today: no popup", window(R.id.signin_now_tv));
        }
        synchronized (st) {
            assertEquals(5, a.integral);
        }
    }

    /** A coupon won by signing in opens its tool from the success popup (class 2 → insurance-claims lookup). */
    @Test
    public void signInCouponOpensItsTool() {
        final State.Account a = TestSupport.login("13900000008");
        synchronized (st) {
            // Last sign-in set to yesterday with a streak of 2, so this sign-in continues the
            // streak; under this setup the server awards exactly one coupon of class 2.
            a.lastSignDay = LocalDate.now().toEpochDay() - 1;
            a.streak = 2;
        }
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class)) {
            MainActivity main = c.setup().get();
            waitWindow("sign-in popup", R.id.signin_now_tv).findViewById(R.id.signin_now_tv).performClick();
            View done = waitWindow("sign-in success popup", R.id.gosee_tv);
            synchronized (st) {
                assertEquals(1, a.coupons.size());
                assertEquals(2, a.coupons.get(0).classs);
            }
            assertTrue(TestSupport.findText(done, "出险查询") != null);
            ViewGroup rows = done.findViewById(R.id.integral_ll);
            // The coupon row is the last child of integral_ll; its second child is the tap target
            // that opens the insurance-claims lookup and closes the success popup.
            ViewGroup couponRow = (ViewGroup) rows.getChildAt(rows.getChildCount() - 1);
            couponRow.getChildAt(1).performClick();
            started(main, OutboundInquiryActivity.class);
            assertNull(window(R.id.gosee_tv));
            Screens.settle();
        }
    }

    /** The login that creates the account brings the gift dialog and the newcomer coupons; closing it brings the sign-in popup; later logins have no gift. */
    @Test
    public void giftDialogAfterLogin() throws Exception {
        // A number with no account yet, so this quick login creates the account and brings the
        // gift.
        final String phone = "13900000009";
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class)) {
            c.setup();
            // Login of type 2 runs on top of the live main screen: it enters the phone, asks for a
            // code, waits until the server has recorded the code, types it in and submits, and
            // then waits for the login screen to finish.
            try (ActivityController<LoginActivity> l = Robolectric.buildActivity(LoginActivity.class,
                    new Intent(TestSupport.app(), LoginActivity.class).putExtra("extra:type", 2))) {
                LoginActivity login = l.setup().get();
                View page = LoginTest.page(login, QuickLoginFragment.class);
                LoginTest.type(page, R.id.phone_et, phone);
                LoginTest.click(page, R.id.verify_ll);
                TestSupport.waitUntil("code sent", () -> TestSupport.server().lastCode(phone) != null);
                LoginTest.type(page, R.id.verify_et, TestSupport.server().lastCode(phone));
                LoginTest.click(page, R.id.login_tv);
                TestSupport.waitUntil("logged in", login::isFinishing);
            }
            // The gift comes back on the main screen as a Dialog, not a popup window, and the
            // server has already given the account two newcomer coupons.
            android.app.Dialog gift = ShadowDialog.getLatestDialog();
            assertTrue(gift.isShowing());
            assertTrue(TestSupport.findText(gift.getWindow().getDecorView(), "新人礼包") != null);
            synchronized (st) {
                assertEquals(2, TestSupport.server().account(phone).coupons.size());
            }
            // Closing the gift by its "×" text dismisses it, and the sign-in popup then appears.
            TestSupport.findText(gift.getWindow().getDecorView(), "×").performClick();
            assertFalse(gift.isShowing());
            waitWindow("sign-in popup", R.id.signin_now_tv);
            Screens.settle();
        }
        // A second code request and a type-1 login with that code, both through the API: has_gift
        // is false, and the account still holds only its two coupons.
        ApiClient.getApiService().sendLoginValidate(phone).execute();
        LoginRe again = new LoginRe();
        again.setUsername(phone);
        again.setType(1);
        again.setVcode(TestSupport.server().lastCode(phone));
        assertFalse(ApiClient.getApiService().login(again).execute().body().data.isHas_gift());
        synchronized (st) {
            assertEquals(2, TestSupport.server().account(phone).coupons.size());
        }
    }

    /** Logged out, the data-board and message tabs open login (type 2/3); closing it returns to Home. */
    @Test
    public void gatedTabsSendLoggedOutUserToLogin() {
        // Nobody is logged in here, so switching to a gated tab starts LoginActivity instead of
        // showing the tab.
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class)) {
            MainActivity main = c.setup().get();
            // Tab 2 (messages) asks for login with type 3, and tab 1 (data board) with type 2.
            main.getTabHost().setCurrentTab(2);
            assertEquals(3, started(main, LoginActivity.class).getIntExtra("extra:type", 0));
            main.getTabHost().setCurrentTab(1);
            Intent login = started(main, LoginActivity.class);
            assertEquals(2, login.getIntExtra("extra:type", 0));
            try (ActivityController<LoginActivity> lc = Robolectric.buildActivity(LoginActivity.class, login)) {
                LoginActivity la = lc.setup().get();
                // right_iv closes login. After 200 ms of scheduler time the main screen is back on
                // tab 0.
                la.findViewById(R.id.right_iv).performClick();
                assertTrue(la.isFinishing());
            }
            TestSupport.advance(200);
            assertEquals(0, main.getTabHost().getCurrentTab());
            // the Mine tab is not gated
            main.getTabHost().setCurrentTab(3);
            // nextStarted returns null here because Mine starts nothing when the user is logged
            // out.
            assertNull(TestSupport.nextStarted(main));
            Screens.settle();
        }
    }
}
