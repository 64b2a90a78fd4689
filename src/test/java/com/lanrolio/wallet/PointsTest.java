/*
 * Drives the sign-in, member points, level, points-record, rules and ranking screens under
 * Robolectric against a local test server, each test logged in as its own phone number. Each test
 * sets account fields directly in the server's state, starts a screen with start or startWithBean,
 * taps views, and then checks both the views and the account. Account fields are only read or
 * written while holding the lock on server().state. Screens opened by a tap are checked through
 * the Intent that nextStarted returns, and some are then started from that Intent.
 */
package com.lanrolio.wallet;

import static com.lanrolio.TestSupport.*;
import static com.lanrolio.wallet.Help.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanrolio.R;
import com.lanrolio.activity.AddCarSourceActivity;
import com.lanrolio.activity.MemberIntegrationActivity;
import com.lanrolio.activity.OneClickRefreshActivity;
import com.lanrolio.activity.PackageRechargeActivity;
import com.lanrolio.activity.RankActivity;
import com.lanrolio.activity.SignInActivity;
import com.lanrolio.activity.StoreInfoActivity;
import com.lanrolio.activity.ThematicShareActivity;
import com.lanrolio.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;

import stubserver.State;

/** Sign-in, the member card, points tasks, the points record and rules, and the ranking page. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    /**
     * Applied by JUnit around every test in this class.
     */
    @Rule
    public final TestRule calls = TestSupport.callsAnswered();

    /**
     * Builds one points-record row: journals holds the signed points and flag the record kind (1
     * for spent, 2 for obtained, as the filter test uses them).
     */
    private static State.Log log(String why, int points, int flag) {
        State.Log l = new State.Log();
        l.type = why;
        l.journals = points;
        l.flag = flag;
        return l;
    }

    // The reward table, signing today, the points on the member card and in the record.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signingInAddsTheDaysPointsShownOnTheMemberCardAndRecord() {
        // The phone number differs in every test, so no two tests share an account's points,
        // balance or logs.
        State.Account me = login("13910000001");
        SignInActivity signIn = start(SignInActivity.class, null);   // MineFragment starts it without extras
        RecyclerView rewards = signIn.findViewById(R.id.recycler);
        // The reward table must be loaded (seven day rows) before its texts and the day counter
        // are checked.
        await("reward table", () -> rewards.getAdapter().getItemCount() == 7);
        shown(signIn, "第1天");
        shown(signIn, "签到返现");
        shown(signIn, "2.0元");
        shown(signIn, "出险查询x1");
        assertEquals("0天", ((TextView) signIn.findViewById(R.id.signin_days_tv)).getText().toString());
        screenshot(signIn, "signin");

        // Signing on day one should add 5 points and 2.0 to the balance, matching the "2.0元" shown
        // in the table, and store today's epoch day.
        click(signIn.findViewById(R.id.today_sign_in_tv));
        await("signed on the server", () -> {
            synchronized (server().state) {
                return me.integral == 5 && me.balance == 2.0 && me.lastSignDay == LocalDate.now().toEpochDay();
            }
        });
        // The day counter only changes after the screen reloads, which follows the success popup,
        // so the test waits for "1天" rather than reading it at once.
        await("reloaded after the success popup", () -> "1天".equals(
                ((TextView) signIn.findViewById(R.id.signin_days_tv)).getText().toString()));
        shown(signIn, "已签到");
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.gosee_ll).getVisibility());

        click(signIn.findViewById(R.id.today_sign_in_tv));       // second time today: refused on the spot
        assertEquals("您已经签到了", lastToast());
        // Runs any queued work so that a request, had one been sent, would have reached the server
        // before the points are checked again.
        idle();
        synchronized (server().state) {
            assertEquals(5, me.integral);
        }

        click(signIn.findViewById(R.id.gosee_tv));
        Intent next = nextStarted(signIn);
        assertEquals(MemberIntegrationActivity.class.getName(), next.getComponent().getClassName());
        // The Intent captured from the tap is reused, so the points screen gets the same extras
        // the app passed.
        MemberIntegrationActivity member = start(MemberIntegrationActivity.class, next);
        // 5 points against the 500 silver threshold leaves 500 - 5 = 495 missing.
        shown(member, "当前积分：5");
        shown(member, "还差495积分升至白银会员");
        ((ViewPager) member.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        shown(member, "每日签到");
        shown(member, "+5");
        screenshot(member, "member_integration");
    }

    // Refusal: signed elsewhere after this screen loaded, the server refuses the tap.
    @Test
    public void theServerRefusesASecondSignInTheSameDay() {
        // Here the client still believes the user has not signed, so the tap reaches the server
        // and the refusal must come from there.
        State.Account me = login("13910000002");
        SignInActivity signIn = start(SignInActivity.class, null);
        await("reward table", () -> ((RecyclerView) signIn.findViewById(R.id.recycler)).getAdapter().getItemCount() == 7);
        // Marking the account as signed today after the screen loaded makes the server's state
        // disagree with what the screen shows.
        synchronized (server().state) {
            me.lastSignDay = LocalDate.now().toEpochDay();
            me.streak = 1;
        }
        click(signIn.findViewById(R.id.today_sign_in_tv));
        await("refusal shown", () -> "今天已经签到过了".equals(lastToast()));
        synchronized (server().state) {
            // The refused sign-in must add no points.
            assertEquals(0, me.integral);
        }
    }

    // Level rules: the level badge, the next threshold and the points still missing, from the points.
    @Test
    public void levelProgressFollowsThePoints() throws Exception {
        // The expected rows imply the thresholds 500, 4000 and 10000; for example, 4500 points is
        // shown as 4500/10000 with 10000 - 4500 = 5500 missing, and 12000 passes the last
        // threshold.
        State.Account me = login("13910000003");
        int[] points = {120, 500, 4500, 12000};
        String[] ranges = {"120积分/500积分", "500积分/4000积分", "4500积分/10000积分", null};
        String[] missing = {"还差380积分升至白银会员", "还差3500积分升至黄金会员", "还差5500积分升至钻石会员", null};
        for (int i = 0; i < points.length; i++) {
            synchronized (server().state) {
                me.integral = points[i];
            }
            // A new screen is started for each value so that it reads the points just written.
            MemberIntegrationActivity member = startWithBean(MemberIntegrationActivity.class);
            TextView range = member.findViewById(R.id.integral_range_tv);
            TextView diff = member.findViewById(R.id.integral_diff_tv);
            assertEquals("当前积分：" + points[i], ((TextView) member.findViewById(R.id.integral_tv)).getText().toString());
            if (ranges[i] == null) {   // top level: no progress shown
                assertEquals(View.GONE, range.getVisibility());
                assertEquals(View.GONE, diff.getVisibility());
                assertEquals(View.GONE, member.findViewById(R.id.progressbar).getVisibility());
            } else {
                assertEquals(ranges[i], range.getText().toString());
                assertEquals(missing[i], diff.getText().toString());
                // The progress bar holds the raw point count, not a percentage.
                assertEquals(points[i], ((android.widget.ProgressBar) member.findViewById(R.id.progressbar)).getProgress());
            }
        }
    }

    // Each points task opens its screen; "utility payment" just closes.
    @Test
    public void pointsTasksOpenTheirScreens() {
        login("13910000004");
        MemberIntegrationActivity member = start(MemberIntegrationActivity.class, null);
        // tasks and screens are parallel arrays: each tap must start the screen at the same index.
        int[] tasks = {R.id.verified_tv, R.id.refresh_sync_tv, R.id.share_carsource_tv, R.id.add_carsource_tv, R.id.package_recharge_tv};
        Class<?>[] screens = {StoreInfoActivity.class, OneClickRefreshActivity.class, ThematicShareActivity.class,
                AddCarSourceActivity.class, PackageRechargeActivity.class};
        for (int i = 0; i < tasks.length; i++) {
            click(member.findViewById(tasks[i]));
            assertEquals(screens[i].getName(), nextStarted(member).getComponent().getClassName());
        }
        click(member.findViewById(R.id.utility_consume_tv));
        assertTrue(member.isFinishing());
    }

    // Leaving the points screen before the empty record answers: the late answer finds the page gone and does no harm.
    @Test
    public void leavingBeforeTheRecordAnswers() {
        // The record tab starts a request for an empty record, which this test lets arrive only
        // after the screen is destroyed.
        login("13910000007");
        synchronized (server().state) {
            // Setup, the tab switch, 100 ms of clock and destroy all run while this thread holds
            // the server state's lock.
            ActivityController<MemberIntegrationActivity> member = Robolectric.buildActivity(MemberIntegrationActivity.class).setup();
            ((ViewPager) member.get().findViewById(R.id.viewpager)).setCurrentItem(1, false);
            advance(100);
            member.pause().stop().destroy();
        }
        // Once the lock is released the late answer can arrive; the test only needs handling it
        // against the destroyed screen to throw nothing.
        waitUntil("answered", () -> true);
    }

    // Record rules: the record pages by 10 and filters obtained (2) / spent (1).
    @Test
    public void pointsRecordPagesAndFilters() {
        State.Account me = login("13910000005");
        synchronized (server().state) {
            // i % 5 == 0 picks i = 0, 5, 10, 15, 20, so there are 5 spent rows at -10 and 20
            // obtained rows at +10.
            for (int i = 0; i < 25; i++) {
                me.integralLog.add(i % 5 == 0 ? log("兑换" + i, -10, 1) : log("任务" + i, 10, 2));
            }
        }
        MemberIntegrationActivity member = start(MemberIntegrationActivity.class, null);
        ((ViewPager) member.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        RecyclerView list = member.findViewById(R.id.recycler);
        // Row 0 of the adapter is the header, so one page of 10 rows gives 11 items.
        await("first page", () -> list.getAdapter().getItemCount() == 1 + 10);   // header + rows
        list.scrollToPosition(10);
        await("second page", () -> list.getAdapter().getItemCount() == 1 + 20);
        list.scrollToPosition(20);
        await("last page", () -> list.getAdapter().getItemCount() == 1 + 25);
        // Scrolling to the end once all 25 rows have loaded must not fetch again: after 100 ms the
        // count is still 26.
        list.scrollToPosition(25);
        advance(100);
        assertEquals(26, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        // The header holding the filter is found again only after scrolling back to the top.
        await("header back", () -> member.findViewById(R.id.filter_tv) != null);
        click(member.findViewById(R.id.filter_tv));
        click(popup().findViewById(R.id.use_tv));
        // Only the 5 rows with flag 1 remain, and "任务1" is among those filtered out.
        await("spent only", () -> list.getAdapter().getItemCount() == 1 + 5);
        assertTrue(shows(member, "兑换0"));
        assertFalse(shows(member, "任务1"));
        click(member.findViewById(R.id.filter_tv));
        click(popup().findViewById(R.id.obtain_tv));
        // Obtained rows number 20, but only the first page of 10 is loaded after filtering.
        await("obtained only", () -> list.getAdapter().getItemCount() == 1 + 10);
        assertTrue(shows(member, "+10"));
    }

    // The level-rules tab and the ranking page load the stand-in server's H5 pages.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rulesAndRankingShowTheServersPages() throws Exception {
        // 99999 points puts the account on the top level, and the ranking page must show this
        // value.
        State.Account me = login("13910000006");
        synchronized (server().state) {
            me.integral = 99999;
        }
        MemberIntegrationActivity member = start(MemberIntegrationActivity.class, null);
        ((ViewPager) member.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        android.webkit.WebView rules = webOf(member, R.id.web);
        await("rules page", () -> shadowOf(rules).getLastLoadedUrl() != null);
        // The rules tab loads the H5 page with the integral_rule redirect, and its content names
        // the diamond level.
        assertTrue(shadowOf(rules).getLastLoadedUrl().endsWith("&redirect=integral_rule"));
        assertTrue(fetch(shadowOf(rules).getLastLoadedUrl()).contains("钻石会员"));

        RankActivity rank = start(RankActivity.class, null);   // HomeFragment starts it without extras
        android.webkit.WebView web = webOf(rank, R.id.web);
        await("ranking page", () -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        // The token in the URL is made from the logged-in phone number, and the page goes through
        // the server's /h5/index.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + PORT + "/h5/index?token=test-13910000006&redirect=ranking"));
        String page = fetch(url);
        assertTrue(page.contains("排行榜") && page.contains(me.nickname) && page.contains("99999积分"));
        View overlay = rank.findViewById(R.id.loadstatus_ll);
        // The loading overlay hides only after the page finishes loading, so the screenshot waits
        // for it.
        await("loading overlay hidden", () -> overlay.getVisibility() == View.GONE);
        screenshot(rank, "rank");
    }
}
