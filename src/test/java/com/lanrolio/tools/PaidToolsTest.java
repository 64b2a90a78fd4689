/*
 * Drives the paid claims and maintenance lookups through their payment popup against the stub
 * server. The flow runs from the server's price, through the coupon choice, the balance check and
 * the pay password, to the result or report. Tests set balances and give coupons directly in
 * server state under its lock. They then assert the popup texts and the balance left after paying,
 * for example 20 − 9.9 = 10.1. In the refusal cases shown, balance and history stay untouched.
 * Each test uses its own account number, and history lists are checked newest first.
 */
package com.lanrolio.tools;

import static com.lanrolio.TestSupport.*;
import static com.lanrolio.tools.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.lanrolio.R;
import com.lanrolio.activity.CouponActivity;
import com.lanrolio.activity.MaintenanceHistoryInquiryActivity;
import com.lanrolio.activity.MaintenanceInquiryActivity;
import com.lanrolio.activity.MaintenanceInquiryResultActivity;
import com.lanrolio.activity.OutboundHistoryInquiryActivity;
import com.lanrolio.activity.OutboundInquiryActivity;
import com.lanrolio.activity.OutboundInquiryResultActivity;
import com.lanrolio.activity.PackageRechargeActivity;
import com.lanrolio.activity.PasswordSetActivity;

import com.lanrolio.model.eventbus.RefreshEb;
import com.lanrolio.TestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stubserver.State;

/** The paid lookups: insurance claims and maintenance records, and their price rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // one sandbox for all: each sandbox would start its own server on the port
public class PaidToolsTest {
    @Rule
    public final TestRule calls = TestSupport.callsAnswered();

    /**
     * History keys for the two paid tools in the server state.
     */
    private static final String CLAIMS = "ToolInsuranceClaims";
    private static final String MAINT = "ToolCarMaintenance";

    @Before
    public void setUp() {
        // Called before any activity is built; permissions are granted next so the screens start
        // with them.
        server();
        grantPermissions();
    }

    /** The price from the server's config; too little balance is refused and offers recharge. */
    @Test
    public void claimsLookupWithoutBalanceOffersRecharge() {
        // The second argument is the pay password; a new account's balance is 0.0, as the last
        // assertion shows.
        State.Account acc = account("13912100001", "123456");
        try (ActivityController<OutboundInquiryActivity> c = Robolectric.buildActivity(OutboundInquiryActivity.class).setup()) {
            OutboundInquiryActivity a = c.get();
            // The price line fills from the server's config, so it is polled.
            waitUntil("price shown", () -> "9.9元/次".equals(text(a, R.id.pay_price_tv)));
            type(a, R.id.car_racknum_et, VIN);
            click(a, R.id.immediately_inquiry_tv);
            assertTrue(popup().isShowing());
            // Coupons load after the popup opens; with none, the full 9.9 is due.
            waitUntil("coupons answered", () -> "暂无优惠券".equals(popupText(R.id.select_coupon_tv)));
            assertEquals("￥9.9", popupText(R.id.payment_price_tv));
            // With 0.0 against 9.9 the popup reports the shortfall, and its button becomes the
            // recharge link.
            assertEquals("余额不足，剩余0.0元", popupText(R.id.pay_method_tv));
            assertEquals("去充值", popupText(R.id.pay_immediately_tv));
            screenshot(a, "outbound_pay_popup");
            popupClick(R.id.pay_immediately_tv);
            started(a, PackageRechargeActivity.class);
            // Nothing was charged or recorded.
            assertTrue(hist(acc, CLAIMS).isEmpty());
            assertEquals(0.0, acc.balance, 0);
        }
    }

    /**
     * With a balance (set by test code) the lookup asks the pay password, refuses a wrong one,
     * then pays, shows the claims and lands in the recent list, whose tap shows the stored result again.
     */
    @Test
    public void claimsLookupPaidFromBalance() {
        State.Account acc = account("13912100002", "123456");
        // Test code changes the balance under the state lock, as with every direct write to it
        // here.
        synchronized (server().state) {
            acc.balance = 20;
        }
        try (ActivityController<OutboundInquiryActivity> c = Robolectric.buildActivity(OutboundInquiryActivity.class).setup()) {
            OutboundInquiryActivity a = c.get();
            waitUntil("price shown", () -> "9.9元/次".equals(text(a, R.id.pay_price_tv)));
            type(a, R.id.car_racknum_et, VIN);
            click(a, R.id.immediately_inquiry_tv);
            waitUntil("balance shown", () -> popupText(R.id.pay_method_tv).equals("钱包余额（￥20.0元)"));
            popupClick(R.id.pay_immediately_tv);
            // A wrong password shows the error line and leaves the balance at 20.
            enterPassword("000000");
            waitUntil("wrong password", () -> popup().getContentView().findViewById(R.id.password_error_tv).getVisibility() == View.VISIBLE);
            assertEquals(20.0, acc.balance, 0);
            // The right password pays 9.9: 20 − 9.9 = 10.1, compared with a tolerance because the
            // result is floating point.
            enterPassword("123456");
            Intent result = started(a, OutboundInquiryResultActivity.class);
            synchronized (server().state) {
                assertEquals(10.1, acc.balance, 1e-9);
            }
            assertEquals(VIN, hist(acc, CLAIMS).get(0).vin);
            RecyclerView recent = a.findViewById(R.id.recycler);
            waitUntil("recent lookup listed", () -> rows(recent) == 1);

            try (ActivityController<OutboundInquiryResultActivity> r = Robolectric.buildActivity(OutboundInquiryResultActivity.class, result).setup()) {
                OutboundInquiryResultActivity ra = r.get();
                // Claims for VIN: two claims totalling 6090.00, with 5660.00 for repairs; the
                // first group opens expanded.
                assertEquals("2", text(ra, R.id.claim_count_tv));
                assertEquals("6090.00", text(ra, R.id.claim_money_tv));
                assertEquals("5660.00", text(ra, R.id.repair_money_tv));
                ExpandableListView list = ra.findViewById(R.id.exlv_insurance_claims);
                assertEquals(2, list.getExpandableListAdapter().getGroupCount());
                assertTrue(list.isGroupExpanded(0));
                // idle() runs pending work before the expanded group's child rows are searched.
                idle();
                assertNotNull(findText(list, "前保险杠"));
                assertNotNull(findText(list, "1800.00"));
                screenshot(ra, "outbound_result");
            }

            // The recent row reopens the result with its stored bean.
            row(recent, 0).performClick();
            idle();
            Intent again = started(a, OutboundInquiryResultActivity.class);
            assertNotNull(again.getSerializableExtra("extra:bean"));
            assertEquals(10.1, acc.balance, 1e-9);   // seeing a stored result costs nothing
            click(a, R.id.more_inquiry_tv);
            started(a, OutboundHistoryInquiryActivity.class);
        }
    }

    /** A coupon (given by test code) lowers the price to nothing; the full history: show, delete, clear. */
    @Test
    public void claimsPaidByCouponAndHistory() {
        State.Account acc = account("13912100003", "123456");
        State.Coupon coupon;
        synchronized (server().state) {
            // The first argument is the business code: 2 here, matching the extra:business the
            // coupon screen gets for claims. Type 2 with 10 gives a 10.0 voucher.
            coupon = acc.giveCoupon(2, 2, 10, 0, 7);
        }
        try (ActivityController<OutboundInquiryActivity> c = Robolectric.buildActivity(OutboundInquiryActivity.class).setup()) {
            OutboundInquiryActivity a = c.get();
            type(a, R.id.car_racknum_et, VIN);
            click(a, R.id.immediately_inquiry_tv);
            // Voucher floor: 9.9 − 10 would be negative, so the price is 0.0, and the 0.0 balance
            // suffices; the password is still asked.
            waitUntil("coupon applied", () -> "￥0.0".equals(popupText(R.id.payment_price_tv)));
            assertEquals("出险查询10.0元", popupText(R.id.select_coupon_tv));
            popupClick(R.id.pay_immediately_tv);
            enterPassword("123456");
            started(a, OutboundInquiryResultActivity.class);
            // The coupon is marked used once, and the balance stays 0.0.
            assertEquals(1, coupon.used);
            assertEquals(0.0, acc.balance, 0);
            // the coupon is spent: a second lookup costs the full price again, which the balance doesn't cover
            click(a, R.id.immediately_inquiry_tv);
            waitUntil("coupon gone", () -> "暂无优惠券".equals(popupText(R.id.select_coupon_tv)));
            assertEquals("￥9.9", popupText(R.id.payment_price_tv));
            assertEquals("去充值", popupText(R.id.pay_immediately_tv));
        }
        synchronized (server().state) {
            // The balance exactly equals the price; the pay button shows it is enough, and it ends
            // at 0.0.
            acc.balance = 9.9;
        }
        try (ActivityController<OutboundInquiryActivity> c = Robolectric.buildActivity(OutboundInquiryActivity.class).setup()) {
            OutboundInquiryActivity a = c.get();
            // VIN_NO_CLAIMS is still charged and recorded, giving the second history entry.
            type(a, R.id.car_racknum_et, VIN_NO_CLAIMS);
            click(a, R.id.immediately_inquiry_tv);
            waitUntil("balance shown", () -> "立即支付".equals(popupText(R.id.pay_immediately_tv)));
            popupClick(R.id.pay_immediately_tv);
            enterPassword("123456");
            started(a, OutboundInquiryResultActivity.class);
            assertEquals(0.0, acc.balance, 1e-9);
        }
        assertEquals(2, hist(acc, CLAIMS).size());
        try (ActivityController<OutboundHistoryInquiryActivity> c = Robolectric.buildActivity(OutboundHistoryInquiryActivity.class).setup()) {
            OutboundHistoryInquiryActivity a = c.get();
            RecyclerView rv = a.findViewById(R.id.recycler);
            waitUntil("history listed", () -> rows(rv) == 2);
            screenshot(a, "outbound_history");
            row(rv, 1).performClick();
            idle();
            started(a, OutboundInquiryResultActivity.class);
            // Deleting row 0 leaves the first VIN, so the list is newest first.
            row(rv, 0).performLongClick();
            waitUntil("deleted", () -> hist(acc, CLAIMS).size() == 1);
            assertEquals(VIN, hist(acc, CLAIMS).get(0).vin);
            waitUntil("list reloaded", () -> rows(rv) == 1);
            clearHistory(a);
            waitUntil("cleared", () -> hist(acc, CLAIMS).isEmpty());
        }
    }

    /** A VIN the server doesn't hold: "no record", nothing charged; a short VIN is stopped; no pay password: go set one. */
    @Test
    public void claimsRefusals() {
        State.Account acc = account("13912100004", "123456");
        synchronized (server().state) {
            acc.balance = 50;
        }
        try (ActivityController<OutboundInquiryActivity> c = Robolectric.buildActivity(OutboundInquiryActivity.class).setup()) {
            OutboundInquiryActivity a = c.get();
            // The unknown VIN passes the form and the payment step, but the server's no-record
            // answer stays in the popup, and nothing is charged.
            type(a, R.id.car_racknum_et, VIN_UNKNOWN);
            click(a, R.id.immediately_inquiry_tv);
            waitUntil("balance shown", () -> "立即支付".equals(popupText(R.id.pay_immediately_tv)));
            popupClick(R.id.pay_immediately_tv);
            enterPassword("123456");
            waitUntil("no record", () -> popup().getContentView().findViewById(R.id.pay_fail_tip_tv) != null
                    && "暂无该车辆的出险记录".equals(popupText(R.id.pay_fail_tip_tv)));
            assertTrue(popup().isShowing());
            assertEquals(50.0, acc.balance, 0);
            assertTrue(hist(acc, CLAIMS).isEmpty());
        }
        State.Account noPass = account("13912100005", null);
        synchronized (server().state) {
            noPass.balance = 50;
        }
        try (ActivityController<OutboundInquiryActivity> c = Robolectric.buildActivity(OutboundInquiryActivity.class).setup()) {
            OutboundInquiryActivity a = c.get();
            // Dropping the first character leaves 16 characters, which brings up the length tip.
            type(a, R.id.car_racknum_et, VIN.substring(1));
            click(a, R.id.immediately_inquiry_tv);
            assertEquals(View.VISIBLE, a.findViewById(R.id.tip_tv).getVisibility());
            type(a, R.id.car_racknum_et, VIN);
            click(a, R.id.immediately_inquiry_tv);
            waitUntil("balance shown", () -> "立即支付".equals(popupText(R.id.pay_immediately_tv)));
            popupClick(R.id.pay_immediately_tv);
            // Without a pay password, paying shows a toast; after 2500 ms of simulated time the
            // password screen opens with type 1.
            assertEquals("暂未设置支付密码", lastToast());
            advance(2500);
            assertEquals(1, started(a, PasswordSetActivity.class).getIntExtra("extra:type", 0));
            assertTrue(hist(noPass, CLAIMS).isEmpty());
            // once PasswordSet has saved one (it caches the flag and posts RefreshEb(14)), paying asks for it
            account("13912100005", "654321");
            EventBus.getDefault().post(new RefreshEb(14));
            click(a, R.id.immediately_inquiry_tv);
            popupClick(R.id.pay_immediately_tv);
            enterPassword("654321");
            started(a, OutboundInquiryResultActivity.class);
            // 50 − 9.9 = 40.1 after paying with the new password.
            assertEquals(40.1, noPass.balance, 1e-9);
        }
    }

    /** The first coupon is preselected; choosing another in the coupon screen re-prices (voucher: minus, floor 0; discount: × rate / 10). */
    @Test
    public void couponChoiceReprices() {
        State.Account acc = account("13912100008", "123456");
        synchronized (server().state) {
            acc.giveCoupon(2, 2, 5, 0, 7);
            acc.giveCoupon(2, 3, 0, 8, 7);   // newest first: preselected
            acc.giveCoupon(3, 2, 50, 0, 7);  // maintenance only: not offered here
        }
        try (ActivityController<OutboundInquiryActivity> c = Robolectric.buildActivity(OutboundInquiryActivity.class).setup()) {
            OutboundInquiryActivity a = c.get();
            type(a, R.id.car_racknum_et, VIN);
            click(a, R.id.immediately_inquiry_tv);
            // The preselected discount of 8 prices 9.9 × 8 / 10 = 7.92.
            waitUntil("discount applied", () -> "￥7.92".equals(popupText(R.id.payment_price_tv)));
            assertEquals("出险查询8.0折", popupText(R.id.select_coupon_tv));
            popupClick(R.id.select_coupon_tv);
            Intent pick = started(a, CouponActivity.class);
            // The coupon screen gets business code 2, so the business-3 coupon is left out and two
            // rows remain.
            assertEquals(2, pick.getIntExtra("extra:business", 0));
            try (ActivityController<CouponActivity> cc = Robolectric.buildActivity(CouponActivity.class, pick).setup()) {
                Fragment unused = cc.get().getSupportFragmentManager().getFragments().get(0);
                RecyclerView coupons = unused.getView().findViewById(R.id.recycler);
                waitUntil("coupons listed", () -> rows(coupons) == 2);
                // Row 1 is the older voucher of 5; once the coupon screen closes, the popup shows
                // 9.9 − 5 = 4.9.
                row(coupons, 1).performClick();
                idle();
            }
            assertEquals("￥4.9", popupText(R.id.payment_price_tv));
            assertEquals("出险查询5.0元", popupText(R.id.select_coupon_tv));
        }
    }

    /**
     * Maintenance price from the config, a discount coupon lowering it, paying from the balance,
     * the "paid" answer, the report id in the recent list and the H5 report page; then the full history.
     */
    @Test
    public void maintenanceLookupPaidAndReport() throws Exception {
        State.Account acc = account("13912100006", "123456");
        synchronized (server().state) {
            acc.balance = 30;
            // A business-3 discount of 8, usable on maintenance.
            acc.giveCoupon(3, 3, 0, 8, 7);
        }
        try (ActivityController<MaintenanceInquiryActivity> c = Robolectric.buildActivity(MaintenanceInquiryActivity.class).setup()) {
            MaintenanceInquiryActivity a = c.get();
            waitUntil("price shown", () -> "19.9元/次".equals(text(a, R.id.pay_price_tv)));
            type(a, R.id.car_racknum_et, VIN);
            click(a, R.id.immediately_inquiry_tv);
            // 19.9 × 8 / 10 = 15.92.
            waitUntil("discount applied", () -> "￥15.92".equals(popupText(R.id.payment_price_tv)));
            assertEquals("维保查询8.0折", popupText(R.id.select_coupon_tv));
            screenshot(a, "maintenance_pay_popup");
            popupClick(R.id.pay_immediately_tv);
            enterPassword("123456");
            // This lookup opens no result screen, so completion is awaited through the new history
            // entry.
            waitUntil("paid", () -> hist(acc, MAINT).size() == 1);
            synchronized (server().state) {
                // 30 − 15.92 = 14.08, and a message with the maintenance view code is recorded for
                // the account.
                assertEquals(14.08, acc.balance, 1e-9);
                assertEquals("tools_car_maintenance_view", acc.msgs.get(0).viewCode);
            }
            int id = hist(acc, MAINT).get(0).id;
            RecyclerView recent = a.findViewById(R.id.recycler);
            waitUntil("recent lookup listed", () -> rows(recent) == 1);
            screenshot(a, "maintenance_paid");
            row(recent, 0).performClick();
            idle();
            Intent report = started(a, MaintenanceInquiryResultActivity.class);
            // The report screen is keyed by the history id, not by VIN.
            assertEquals(id, report.getIntExtra("extra:id", 0));
            click(a, R.id.more_inquiry_tv);
            started(a, MaintenanceHistoryInquiryActivity.class);

            try (ActivityController<MaintenanceInquiryResultActivity> r = Robolectric.buildActivity(MaintenanceInquiryResultActivity.class, report).setup()) {
                com.tencent.smtt.sdk.WebView web = r.get().findViewById(R.id.web);
                final String[] url = new String[1];
                waitUntil("report page loaded", () -> {
                    View v = web.getView();
                    // The web view may wrap a platform WebView, whose Robolectric shadow reports
                    // the last loaded URL; otherwise its own getUrl() is read.
                    url[0] = v instanceof android.webkit.WebView ? shadowOf((android.webkit.WebView) v).getLastLoadedUrl() : web.getUrl();
                    return url[0] != null;
                });
                // The report URL ends with a redirect to the show page carrying the history id;
                // the page fetched from it must contain the report title, the VIN and a listed
                // service.
                assertTrue(url[0], url[0].endsWith("&redirect=car_maintenance_show&paramter[id]=" + id));
                String page = get(url[0]);
                assertTrue(page, page.contains("维保报告") && page.contains(VIN) && page.contains("更换机油、机滤、刹车油"));
            }
        }
        try (ActivityController<MaintenanceHistoryInquiryActivity> c = Robolectric.buildActivity(MaintenanceHistoryInquiryActivity.class).setup()) {
            MaintenanceHistoryInquiryActivity a = c.get();
            RecyclerView rv = a.findViewById(R.id.recycler);
            waitUntil("history listed", () -> rows(rv) == 1);
            screenshot(a, "maintenance_history");
            row(rv, 0).performClick();
            idle();
            assertEquals(hist(acc, MAINT).get(0).id, started(a, MaintenanceInquiryResultActivity.class).getIntExtra("extra:id", 0));
            row(rv, 0).performLongClick();
            waitUntil("deleted", () -> hist(acc, MAINT).isEmpty());
            // With the only entry deleted, the list shows its empty status text.
            waitUntil("list reloaded", () -> "暂无数据".equals(text(a, R.id.status_tip_tv)));
            clearHistory(a);
            // Clearing from this screen is expected to close it.
            waitUntil("screen closed", a::isFinishing);
        }
    }

    /** With too little balance the maintenance lookup is refused and offers recharge. */
    @Test
    public void maintenanceRefusedWithoutBalance() {
        State.Account acc = account("13912100007", "123456");
        try (ActivityController<MaintenanceInquiryActivity> c = Robolectric.buildActivity(MaintenanceInquiryActivity.class).setup()) {
            MaintenanceInquiryActivity a = c.get();
            type(a, R.id.car_racknum_et, VIN);
            click(a, R.id.immediately_inquiry_tv);
            // The price is read from the popup here, without waiting on the screen's price line.
            waitUntil("price known", () -> "￥19.9".equals(popupText(R.id.payment_price_tv)));
            assertEquals("去充值", popupText(R.id.pay_immediately_tv));
            popupClick(R.id.pay_immediately_tv);
            started(a, PackageRechargeActivity.class);
            assertTrue(hist(acc, MAINT).isEmpty());
            assertEquals(0.0, acc.balance, 0);
        }
    }

    private static String get(String url) throws Exception {
        // Square brackets in the query are percent-encoded before the connection is opened.
        HttpURLConnection con = (HttpURLConnection) new URL(url.replace("[", "%5B").replace("]", "%5D")).openConnection();
        try (InputStream in = con.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter matches only the start of input, so next() returns the whole body;
            // an empty body gives an empty string.
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
