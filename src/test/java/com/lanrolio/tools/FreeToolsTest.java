/*
 * Drives the free VIN and violation lookup screens under Robolectric against the stub server,
 * checking both what the screens show and what the server's per-account state records. Each test
 * registers its own account number. The lookup screens open their result screens by intent. The
 * tests capture that intent with started() and build the result activity from it, so the result
 * screen is checked on exactly the data the lookup handed on. History is read back from server
 * state with hist(), keyed by the tool constants below, and compared with the on-screen lists.
 * Those lists fill asynchronously, so they are polled with waitUntil().
 */
package com.lanrolio.tools;

import static com.lanrolio.TestSupport.*;
import static com.lanrolio.tools.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanrolio.R;
import com.lanrolio.activity.VinHistoryInquiryActivity;
import com.lanrolio.activity.VinInquiryActivity;
import com.lanrolio.activity.VinInquiryResultActivity;
import com.lanrolio.activity.ViolateHistoryInquiryActivity;
import com.lanrolio.activity.ViolateInquiryActivity;
import com.lanrolio.activity.ViolateInquiryResultActivity;
import com.lanrolio.TestSupport;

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

import stubserver.State;

/** The free lookups: VIN and traffic violations, and the form rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // one sandbox for all: each sandbox would start its own server on the port
public class FreeToolsTest {
    @Rule
    public final TestRule calls = TestSupport.callsAnswered();

    /**
     * Tool keys naming the history lists in the server state; hist() reads and seedVin writes
     * through the same key, so both see the same entries.
     */
    private static final String VIN_TOOL = "ToolVinQueryCardata";
    private static final String VIOLATE_TOOL = "ToolViolateRegulations";

    @Before
    public void setUp() {
        // Called before any activity is built in a test; grantPermissions() follows so the screens
        // start with their permissions granted.
        server();
        grantPermissions();
    }

    /** A held VIN shows its car, an unknown one the "no record" answer; the last lookups list re-queries. */
    @Test
    public void vinLookupShowsTheCarAndListsIt() {
        // A null second argument registers the account without a pay password, which these free
        // lookups never ask for.
        State.Account acc = account("13912000001", null);
        try (ActivityController<VinInquiryActivity> c = Robolectric.buildActivity(VinInquiryActivity.class).setup()) {
            VinInquiryActivity a = c.get();
            // The unknown VIN goes first: the toast is awaited because the answer comes from the
            // server, and the still-empty history shows that a miss is not recorded.
            type(a, R.id.car_racknum_et, VIN_UNKNOWN);
            click(a, R.id.free_inquiry_tv);
            waitUntil("no record answer", () -> "未查询到该车辆信息".equals(lastToast()));
            assertTrue(hist(acc, VIN_TOOL).isEmpty());

            // Typing replaces the field's text, so the same screen now sends the held VIN.
            type(a, R.id.car_racknum_et, VIN);
            click(a, R.id.free_inquiry_tv);
            // started() yields the intent the lookup screen fired; it is kept to build the result
            // screen below.
            Intent result = started(a, VinInquiryResultActivity.class);
            assertEquals(VIN, hist(acc, VIN_TOOL).get(0).vin);
            RecyclerView recent = a.findViewById(R.id.recycler);
            // The recent list refreshes only after the lookup is stored, hence the poll instead of
            // a direct count.
            waitUntil("recent lookup listed", () -> rows(recent) == 1);
            assertNotNull(findText(recent, VIN));
            screenshot(a, "vin_inquiry");

            // Built from the captured intent, the result screen must show more than ten detail
            // rows for VIN, including both the brand and the series text.
            try (ActivityController<VinInquiryResultActivity> r = Robolectric.buildActivity(VinInquiryResultActivity.class, result).setup()) {
                RecyclerView rv = r.get().findViewById(R.id.recycler);
                assertTrue(rows(rv) > 10);
                assertNotNull(findText(rv, "奥迪"));
                assertNotNull(findText(rv, "奥迪A4L"));
                screenshot(r.get(), "vin_result");
            }

            // Tapping the recent row reopens the result, and the history size stays at one, so
            // re-showing adds no entry.
            row(recent, 0).performClick();
            idle();
            started(a, VinInquiryResultActivity.class);
            assertEquals(1, hist(acc, VIN_TOOL).size());
            click(a, R.id.more_inquiry_tv);
            started(a, VinHistoryInquiryActivity.class);
        }
    }

    /** The full VIN history: tap re-queries, long-press deletes, "clear" (confirmed) empties it. */
    @Test
    public void vinHistoryDeleteAndClear() {
        State.Account acc = account("13912000002", null);
        // Seeds three entries straight into server state, so the history screen has data without
        // running lookups.
        seedVin(acc, Ui.VIN, Ui.VIN_NO_CLAIMS, "LHGCV1658J8001122");
        try (ActivityController<VinInquiryActivity> home = Robolectric.buildActivity(VinInquiryActivity.class).setup();
             ActivityController<VinHistoryInquiryActivity> c = Robolectric.buildActivity(VinHistoryInquiryActivity.class).setup()) {
            // Both screens are open at once so the test can check that deleting or clearing in the
            // history screen also updates the lookup screen's recent list.
            RecyclerView recent = home.get().findViewById(R.id.recycler);   // the lookup screen below keeps its list in step
            VinHistoryInquiryActivity a = c.get();
            RecyclerView rv = a.findViewById(R.id.recycler);
            waitUntil("history listed", () -> rows(rv) == 3);
            screenshot(a, "vin_history");

            row(rv, 1).performClick();
            idle();
            started(a, VinInquiryResultActivity.class);

            // Long-press deletes without a confirmation step; the server count drops to two first,
            // then both lists are polled until they show the change.
            row(rv, 0).performLongClick();
            waitUntil("deleted", () -> hist(acc, VIN_TOOL).size() == 2);
            waitUntil("list reloaded", () -> rows(rv) == 2);
            assertTrue(org.robolectric.shadows.ShadowToast.showedToast("删除成功"));
            waitUntil("lookup screen reloaded", () -> rows(recent) == 2);

            // clearHistory() returns the confirmation question shown before clearing; once it is
            // confirmed, server history and the lookup screen's list both end empty.
            assertEquals("是否清空查询记录？", clearHistory(a));
            assertTrue(hist(acc, VIN_TOOL).isEmpty());
            waitUntil("lookup screen emptied", () -> rows(recent) == 0);
        }
    }

    /** A violation lookup by plate, engine and frame numbers; its history: re-query, delete, clear. */
    @Test
    public void violationLookupAndHistory() {
        State.Account acc = account("13912000003", null);
        try (ActivityController<ViolateInquiryActivity> c = Robolectric.buildActivity(ViolateInquiryActivity.class).setup()) {
            ViolateInquiryActivity a = c.get();
            // The plate is typed without its prefix; the picked prefix is prepended, so history
            // stores prefix plus number in its vin field.
            fillViolateForm(a, "D12345", "123456", "012345");
            screenshot(a, "violate_inquiry");
            click(a, R.id.free_inquiry_tv);
            Intent result = started(a, ViolateInquiryResultActivity.class);
            State.Hist h = hist(acc, VIOLATE_TOOL).get(0);
            assertEquals("闽D12345", h.vin);
            RecyclerView recent = a.findViewById(R.id.recycler);
            waitUntil("recent lookup listed", () -> rows(recent) == 1);

            try (ActivityController<ViolateInquiryResultActivity> r = Robolectric.buildActivity(ViolateInquiryResultActivity.class, result).setup()) {
                ViolateInquiryResultActivity ra = r.get();
                // The summary fields come from the server's answer for this plate: two violations,
                // two deducted points and a fine of 250, over two rows.
                assertEquals("闽D12345", text(ra, R.id.vin_tv));
                assertEquals("2", text(ra, R.id.violate_tv));
                assertEquals("2", text(ra, R.id.deduction_tv));
                assertEquals("250", text(ra, R.id.fine_tv));
                RecyclerView rv = ra.findViewById(R.id.recycler);
                assertEquals(2, rows(rv));
                assertNotNull(findText(rv, "湖滨南路"));
                screenshot(ra, "violate_result");
            }

            row(recent, 0).performClick();
            idle();
            started(a, ViolateInquiryResultActivity.class);
            click(a, R.id.more_inquiry_tv);
            started(a, ViolateHistoryInquiryActivity.class);
        }
        // a second plate, then the full history
        try (ActivityController<ViolateInquiryActivity> c = Robolectric.buildActivity(ViolateInquiryActivity.class).setup()) {
            // A fresh screen is built for the second plate, so its form starts empty and is filled
            // again.
            fillViolateForm(c.get(), "A88888", "567890", "A56789");
            click(c.get(), R.id.free_inquiry_tv);
            started(c.get(), ViolateInquiryResultActivity.class);
        }
        // Two lookups of two different plates give two history entries.
        assertEquals(2, hist(acc, VIOLATE_TOOL).size());
        try (ActivityController<ViolateHistoryInquiryActivity> c = Robolectric.buildActivity(ViolateHistoryInquiryActivity.class).setup()) {
            ViolateHistoryInquiryActivity a = c.get();
            RecyclerView rv = a.findViewById(R.id.recycler);
            waitUntil("history listed", () -> rows(rv) == 2);
            assertNotNull(findText(rv, "闽A88888"));
            screenshot(a, "violate_history");
            // Re-querying from the full history hands the result screen a serializable extra:bean.
            row(rv, 1).performClick();
            idle();
            Intent again = started(a, ViolateInquiryResultActivity.class);
            assertNotNull(again.getSerializableExtra("extra:bean"));

            // Row 0 is the newest entry: deleting it leaves the first plate, so the history lists
            // newest first.
            row(rv, 0).performLongClick();
            waitUntil("deleted", () -> hist(acc, VIOLATE_TOOL).size() == 1);
            assertEquals("闽D12345", hist(acc, VIOLATE_TOOL).get(0).vin);
            waitUntil("list reloaded", () -> rows(rv) == 1);

            // Unlike the VIN test, the confirmation text is not checked; only the emptied server
            // history is awaited.
            clearHistory(a);
            waitUntil("cleared", () -> hist(acc, VIOLATE_TOOL).isEmpty());
        }
    }

    /** The 17-character VIN check and the input filter of the VIN field: nothing is sent until the VIN is whole. */
    @Test
    public void vinFieldRules() {
        State.Account acc = account("13912000004", null);
        try (ActivityController<VinInquiryActivity> c = Robolectric.buildActivity(VinInquiryActivity.class).setup()) {
            VinInquiryActivity a = c.get();
            View tip = a.findViewById(R.id.tip_tv);
            // The length tip starts hidden, and an empty field is refused with a toast before any
            // length check.
            assertEquals(View.GONE, tip.getVisibility());
            click(a, R.id.free_inquiry_tv);
            assertEquals("请输入车架号！", lastToast());

            // Sixteen characters, one short of a whole VIN, bring up the length tip.
            type(a, R.id.car_racknum_et, VIN.substring(0, 16));
            click(a, R.id.free_inquiry_tv);
            assertEquals(View.VISIBLE, tip.getVisibility());

            type(a, R.id.car_racknum_et, "lfv3a28w8k3012345678");   // upper-cased, cut at 17
            // The 20 lower-case characters come back as the 17 upper-case ones equal to VIN, so
            // the field both upper-cases and truncates.
            assertEquals(VIN, text(a, R.id.car_racknum_et));
            click(a, R.id.free_inquiry_tv);
            // A whole VIN hides the tip again and is sent, giving one history entry.
            assertEquals(View.GONE, tip.getVisibility());
            started(a, VinInquiryResultActivity.class);
            assertEquals(1, hist(acc, VIN_TOOL).size());
        }
    }

    /** The violation form: checks in field order, plate/engine inputs filtered, numbers that don't match the plate refused. */
    @Test
    public void violationFormRules() {
        State.Account acc = account("13912000005", null);
        try (ActivityController<ViolateInquiryActivity> c = Robolectric.buildActivity(ViolateInquiryActivity.class).setup()) {
            ViolateInquiryActivity a = c.get();
            // Each click shows the toast for the first empty field, in form order: brand type,
            // prefix, plate, engine number, frame number.
            click(a, R.id.free_inquiry_tv);
            assertEquals("请选择品牌类型！", lastToast());
            // The vehicle types load from the server, so the brand field is clicked again and
            // again until its picker dialog is showing.
            waitUntil("vehicle types loaded", () -> {
                click(a, R.id.brands_type_tv);
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            });
            pickFirst(ShadowDialog.getLatestDialog());
            click(a, R.id.free_inquiry_tv);
            assertEquals("请选择车牌号前缀！", lastToast());
            click(a, R.id.prefix_tv);
            // Confirming the prefix picker without scrolling keeps its default value, which the
            // next assertion checks.
            popupClick(R.id.confirm_tv);
            assertEquals("闽", text(a, R.id.prefix_tv));
            click(a, R.id.free_inquiry_tv);
            assertEquals("请输入车牌号码！", lastToast());
            // The plate filter drops the hyphen and upper-cases, so d1-2 becomes D12.
            type(a, R.id.car_platenum_et, "d1-2");
            assertEquals("D12", text(a, R.id.car_platenum_et));
            type(a, R.id.car_platenum_et, "d12345");
            assertEquals("D12345", text(a, R.id.car_platenum_et));
            click(a, R.id.free_inquiry_tv);
            assertEquals("请输入发动机号后六位！", lastToast());
            click(a, R.id.engine_tip_iv);   // where to find the numbers
            assertTrue(popup().isShowing());
            popupClick(R.id.close_iv);
            assertFalse(popup().isShowing());
            // Seven digits are cut to six.
            type(a, R.id.engine_num_et, "9999999");
            assertEquals("999999", text(a, R.id.engine_num_et));
            click(a, R.id.free_inquiry_tv);
            assertEquals("请输入车架号后六位！", lastToast());
            // Engine 999999 with frame 012345 is refused by the server for this plate, while
            // engine 123456 passed in the lookup test; nothing is stored on refusal.
            type(a, R.id.car_racknum_et, "012345");
            click(a, R.id.free_inquiry_tv);
            waitUntil("refused", () -> "发动机号或车架号与车牌不符".equals(lastToast()));
            assertTrue(hist(acc, VIOLATE_TOOL).isEmpty());
        }
    }

    /**
     * Fills the form in the order its checks run; the brand and prefix pickers keep their first or
     * default value.
     */
    private static void fillViolateForm(ViolateInquiryActivity a, String plate, String engine, String frame) {
        waitUntil("vehicle types loaded", () -> {
            click(a, R.id.brands_type_tv);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        pickFirst(ShadowDialog.getLatestDialog());
        click(a, R.id.prefix_tv);
        popupClick(R.id.confirm_tv);
        type(a, R.id.car_platenum_et, plate);
        type(a, R.id.engine_num_et, engine);
        type(a, R.id.car_racknum_et, frame);
    }

    /** Submits the option picker on its first value. */
    private static void pickFirst(Dialog picker) {
        // The submit button is found by its text inside the dialog window; the idle call lets the
        // click's effects land before the caller goes on.
        TextView submit = findText(picker.getWindow().getDecorView(), "确认");
        submit.performClick();
        idle();
    }

    private static void seedVin(State.Account acc, String... vins) {
        // Locked on the server state, as the tests do for every direct change to it.
        synchronized (server().state) {
            // Ids count up from 900000 + account id × 10: for account id 2, three VINs get 900021,
            // 900022 and 900023, with names built from those ids.
            int id = 900000 + acc.id * 10;
            for (String vin : vins) {
                State.Hist h = new State.Hist();
                h.id = ++id;
                h.vin = vin;
                h.name = "车型" + id;
                acc.hist(VIN_TOOL).add(h);
            }
        }
    }
}
