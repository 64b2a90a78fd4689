/*
 * Drives the coupon screen (CouponActivity) against the stub server. Each test seeds the server's
 * account state under its lock, then starts a screen with Help's start and polls with await, which
 * advances the clock 20 ms per check, until the lists or the text catch up. The screen shows three
 * pages, for unused, expired and used coupons, and the "extra:business" extra filters them by
 * business type. The tests cover listing, picking a coupon for a refresh payment and checking the
 * server-side result, and the invite banner's share link.
 */
package com.lanrolio.wallet;

import static com.lanrolio.TestSupport.*;
import static com.lanrolio.wallet.Help.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanrolio.R;
import com.lanrolio.activity.CouponActivity;
import com.lanrolio.activity.InviteFriendsActivity;
import com.lanrolio.activity.RefreshPackageActivity;
import com.lanrolio.util.CacheStore;
import com.lanrolio.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import stubserver.State;

/** Coupons by status, picking one for a payment, and the invitation page reached from the coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
    /**
     * JUnit applies this rule around every test in the class.
     */
    @Rule
    public final TestRule calls = TestSupport.callsAnswered();

    /**
     * Business 0 lists coupons of every type; 2, 3, 6 and 7 limit the list to that type, as
     * thePickerListsTheCouponsThatFitThePayment checks.
     */
    private static CouponActivity coupons(int business) {
        Bundle extras = new Bundle();
        extras.putInt("extra:business", business);
        return start(CouponActivity.class, new Intent(app(), CouponActivity.class).putExtras(extras));
    }

    /**
     * Takes the pager's child by index, so the page order must match the tabs: 0 unused, 1
     * expired, 2 used.
     */
    private static RecyclerView list(CouponActivity screen, int page) {
        return ((ViewGroup) screen.findViewById(R.id.viewpager)).getChildAt(page).findViewById(R.id.recycler);
    }

    // Unused, expired and used coupons each under their tab (MineFragment opens business 0).
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void couponsAreListedByStatus() {
        State.Account me = login("13930000001");
        // Seeding holds the server state's lock, which the stub server's state is shared under.
        synchronized (server().state) {
            me.giveCoupon(2, 2, 5, 0, 7);
            // A last argument of -1 puts this coupon under the expired tab, going by the
            // assertions below.
            me.giveCoupon(3, 3, 0, 8.5, -1);
            me.giveCoupon(6, 2, 3, 0, 7).used = 1;
        }
        CouponActivity screen = coupons(0);
        shown(screen, "出险查询");
        shown(screen, "5.0");
        screenshot(screen, "coupons");
        click(screen.findViewById(R.id.expired_rb));
        // The expired page fills only after its tab is tapped, so the test waits for the server's
        // answer.
        await("expired", () -> list(screen, 1).getAdapter().getItemCount() == 1);
        shown(screen, "维保查询");
        shown(screen, "8.5");
        click(screen.findViewById(R.id.used_rb));
        await("used", () -> list(screen, 2).getAdapter().getItemCount() == 1);
        shown(screen, "刷新车源");
        // Switching tabs must not add rows to the unused page.
        assertEquals(1, list(screen, 0).getAdapter().getItemCount());
    }

    // Leaving the coupons before the lists answer: the late answers find the pages gone and do no harm.
    @Test
    public void leavingBeforeTheListsAnswer() {
        login("13930000005");
        synchronized (server().state) {
            // The whole lifecycle, up to destroy, runs while the state lock is held. Any server
            // code that synchronizes on that state cannot answer until the screen is gone.
            Robolectric.buildActivity(CouponActivity.class).setup().pause().stop().destroy();
        }
        waitUntil("answered", () -> true);
    }

    // Coupon rule: a payment screen's picker lists only the coupons of its business type.
    @Test
    public void thePickerListsTheCouponsThatFitThePayment() {
        State.Account me = login("13930000002");
        synchronized (server().state) {
            // Each business type gets one current coupon and one expired coupon, with a value
            // equal to its type.
            for (int classs : new int[]{2, 3, 6, 7}) {
                me.giveCoupon(classs, 2, classs, 0, 7);
                me.giveCoupon(classs, 2, classs, 0, -1);
            }
        }
        int[] business = {2, 3, 6, 7};
        String[] names = {"出险查询", "维保查询", "刷新车源", "发布推广"};
        for (int i = 0; i < business.length; i++) {
            CouponActivity screen = coupons(business[i]);
            await("unused of " + names[i], () -> list(screen, 0).getAdapter().getItemCount() == 1);
            shown(screen, names[i]);
            for (String other : names) {
                // Each screen must show its own type's name and none of the other three names.
                assertEquals(other.equals(names[i]), shows(screen, other));
            }
            click(screen.findViewById(R.id.expired_rb));
            // The test waits for at least one row, then runs 100 ms more before asserting exactly
            // one, so a late duplicate row would fail.
            await("expired of " + names[i], () -> list(screen, 1).getAdapter().getItemCount() >= 1);
            advance(100);
            assertEquals("expired of " + names[i], 1, list(screen, 1).getAdapter().getItemCount());
        }
        CouponActivity all = coupons(0);
        // Business 0 gets the four current coupons, one per type.
        await("all unused", () -> list(all, 0).getAdapter().getItemCount() == 4);
    }

    // A refresh paid with the picked coupon moves that coupon from unused to used.
    @Test
    public void aRefreshPaidWithThePickedCouponMovesItToUsed() {
        State.Account me = login("13930000003");
        State.Car car = new State.Car();
        State.Coupon voucher;
        State.Coupon discount;
        synchronized (server().state) {
            me.balance = 100;
            me.payPass = "123456";
            car.id = 930003;
            me.cars.add(car);
            voucher = me.giveCoupon(6, 2, 5, 0, 7);
            discount = me.giveCoupon(6, 3, 0, 9, 7);   // newest: the payment screen takes it by default
        }
        // The client's cache must agree that a pay password exists, or the payment would not reach
        // the password popup.
        CacheStore.getInstance(app(), "login").putBoolean("cache:issetpaypass", true, true);
        Intent intent = new Intent(app(), RefreshPackageActivity.class).putExtra("extra:tag", 2).putExtra("extra:id", car.id);
        RefreshPackageActivity refresh = start(RefreshPackageActivity.class, intent);
        shown(refresh, "刷新车源9.0折");

        click(refresh.findViewById(R.id.select_coupon_tv));
        Intent picker = nextStarted(refresh);
        // The picker is opened with the refresh's business type, 6.
        assertEquals(6, picker.getIntExtra("extra:business", 0));
        CouponActivity screen = start(CouponActivity.class, picker);
        RecyclerView unused = list(screen, 0);
        await("both coupons", () -> unused.getAdapter().getItemCount() == 2);
        // Position 1 is the older coupon, which relies on the list showing the newest first.
        click(unused.findViewHolderForAdapterPosition(1).itemView);   // the older one: the 5-yuan voucher
        assertTrue(screen.isFinishing());
        shown(refresh, "刷新车源5.0元");
        shown(refresh, "￥5.0");

        click(refresh.findViewById(R.id.pay_immediately_tv));
        View password = popup().findViewById(R.id.password_pv);
        // KEYCODE_0 to KEYCODE_9 are consecutive, so '3' maps to KEYCODE_0 + 3, which is
        // KEYCODE_3.
        for (char c : "123456".toCharArray()) {
            password.onKeyDown(KeyEvent.KEYCODE_0 + (c - '0'), new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')));
        }
        // The payment finishes asynchronously, so the test polls the server until the voucher is
        // marked used.
        await("paid", () -> {
            synchronized (server().state) {
                return voucher.used == 1;
            }
        });
        synchronized (server().state) {
            assertEquals(0, discount.used);
            // 100 minus the 5-yuan voucher gives 95. The tolerance is there because the balance is
            // compared as a double.
            assertEquals(95, me.balance, 1e-9);
            assertTrue(car.refreshed > 0);
        }

        // A fresh screen reads the coupons again from the server, so it reflects the payment.
        CouponActivity after = coupons(0);
        await("one left unused", () -> list(after, 0).getAdapter().getItemCount() == 1);
        click(after.findViewById(R.id.used_rb));
        await("the voucher is used", () -> list(after, 2).getAdapter().getItemCount() == 1);
        shown(after, "5.0");
    }

    // The coupons' invite banner opens the invitation page, whose share carries the user's link.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theInvitationFromCouponsSharesTheUsersLink() throws Exception {
        State.Account me = login("13930000004");
        CouponActivity screen = coupons(0);
        click(screen.findViewById(R.id.invite_friends_ll));
        Intent next = nextStarted(screen);
        // Unlike startWithBean, the coupons screen passes no user bean.
        assertNull(next.getSerializableExtra("extra:bean"));
        InviteFriendsActivity invite = start(InviteFriendsActivity.class, next);
        android.webkit.WebView web = webOf(invite, R.id.web);
        await("invite page", () -> shadowOf(web).getLastLoadedUrl() != null);
        // The page is fetched over HTTP from the URL the WebView loaded, and its text is checked.
        assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("邀请规则"));
        await("overlay hidden", () -> invite.findViewById(R.id.loadstatus_ll).getVisibility() == View.GONE);
        // The screen loads the user's info after it starts. The share below needs it, so the test
        // waits for the private field.
        await("user info", () -> ReflectionHelpers.getField(invite, "userInfo") != null);
        screenshot(invite, "invite_friends");

        click(invite.findViewById(R.id.share_tv));
        click(popup().findViewById(R.id.qq_friend_ll));
        // With no QQ installed the share shows a toast, yet the screen still builds its share
        // parameters.
        assertEquals("未安装QQ", lastToast());
        Bundle shared = ReflectionHelpers.getField(invite, "qqShareParams");
        // The link points at the local stub server, followed by the account's id.
        assertEquals("http://127.0.0.1:" + PORT + "/invite/" + me.id, shared.getString("targetUrl"));
        assertEquals(2, shared.getInt("cflag"));
        assertFalse(invite.isFinishing());
    }
}
