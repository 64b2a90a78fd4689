/*
 * Checks the four tabs of MainActivity against the shared server State: Home's banner, login gate
 * and entries, the data board's figures, the message categories and one category's own screen, and
 * the Mine card with its entries and avatar upload. Most tests seed State under its lock and call
 * tab(), which starts the main screen, clears the daily sign-in popup and returns the fragment
 * view of the chosen tab. They then click views through click(), which drains the looper, and read
 * the started intents or the texts that fill in once the server's answers arrive. tab() keeps the
 * controller in a field, so tearDown settles and closes it. The single-category test builds its
 * own MsgChildActivity and leaves that field null.
 */
package com.lanrolio.main;

import static com.lanrolio.main.Screens.started;
import static com.lanrolio.main.Screens.waitWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrolio.R;
import com.lanrolio.TestSupport;
import com.lanrolio.activity.AboutAppActivity;
import com.lanrolio.activity.AddCarSourceActivity;
import com.lanrolio.activity.CarDirectoryActivity;
import com.lanrolio.activity.ContractInfoActivity;
import com.lanrolio.activity.CouponActivity;
import com.lanrolio.activity.ExposureTableActivity;
import com.lanrolio.activity.InviteFriendsActivity;
import com.lanrolio.activity.LoginActivity;
import com.lanrolio.activity.MainActivity;
import com.lanrolio.activity.MaintenanceInquiryActivity;
import com.lanrolio.activity.MaintenanceInquiryResultActivity;
import com.lanrolio.activity.MemberIntegrationActivity;
import com.lanrolio.activity.MsgChildActivity;
import com.lanrolio.activity.MyCarSourceActivity;
import com.lanrolio.activity.MyCarSourceDetailActivity;
import com.lanrolio.activity.MyClientActivity;
import com.lanrolio.activity.MyPurseActivity;
import com.lanrolio.activity.MyStoreActivity;
import com.lanrolio.activity.OneClickRefreshActivity;
import com.lanrolio.activity.OutboundInquiryActivity;
import com.lanrolio.activity.PackageRechargeActivity;
import com.lanrolio.activity.PeersSourceActivity;
import com.lanrolio.activity.PushSetActivity;
import com.lanrolio.activity.RankActivity;
import com.lanrolio.activity.SecuritySetActivity;
import com.lanrolio.activity.SignInActivity;
import com.lanrolio.activity.StoreInfoActivity;
import com.lanrolio.activity.ThematicShareActivity;
import com.lanrolio.activity.VinInquiryActivity;
import com.lanrolio.activity.ViolateInquiryActivity;
import com.lanrolio.model.UserInfoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import stubserver.State;

/** The four tabs of MainActivity: Home's entries, the data board, messages and Mine. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    @Rule
    public final TestRule calls = TestSupport.callsAnswered();

    private final State st = TestSupport.server().state;
    /**
     * Set only by tab(). It stays null in tests that never call tab(), and tearDown then has
     * nothing to close.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.grantPermissions();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Settled before closing, so that answers of calls still in flight reach the screen
            // that made them.
            Screens.settle();
            controller.close();
        }
    }

    /** Starts the main screen, dismisses the daily sign-in popup if it comes, and shows the given tab. */
    private View tab(int index) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The sign-in popup comes from an asynchronous call, so the looper is settled before
        // looking for it. If the popup is shown, its close icon dismisses it so that it does not
        // cover the tab.
        Screens.settle();
        View signIn = Screens.window(R.id.signin_now_tv);
        if (signIn != null) {
            signIn.findViewById(R.id.close_iv).performClick();
        }
        main.getTabHost().setCurrentTab(index);
        TestSupport.idle();
        // Tags are indexed by tab position. For example, tab(2) returns the view of the fragment
        // tagged 消息, the messages tab.
        String[] tags = {"工作台", "数据板", "消息", "我的"};
        return main.getSupportFragmentManager().findFragmentByTag(tags[index]).getView();
    }

    /**
     * Each click drains the main looper, so a started activity or popup is already recorded when
     * the caller checks.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        TestSupport.idle();
    }

    /** The banner shows the server's pictures; logged out, an entry asks to log in and opens login (type 1). */
    @Test
    public void homeBannerAndLoginGate() {
        final View home = tab(0);
        // The banner's first child is its ViewPager. Its adapter is set only once the server's
        // pictures load, and it then holds 3 pages.
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        TestSupport.waitUntil("banner loaded", () -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        // Logged out, the VIN entry starts nothing and shows a go-login popup instead. That
        // popup's button opens login with type 1.
        click(home, R.id.vin_inquiry_ll);
        assertNull(TestSupport.nextStarted(main));
        waitWindow("go-login popup", R.id.gologin_tv).findViewById(R.id.gologin_tv).performClick();
        assertEquals(1, started(main, LoginActivity.class).getIntExtra("extra:type", 0));
    }

    /** Logged in, each Home entry opens its screen with its extras. */
    @Test
    public void homeEntriesOpenTheirScreens() {
        TestSupport.login("13600000018");
        View home = tab(0);
        // Each row gives the view id, the screen it must open, and the extra:flag value it must
        // carry, or null where the flag is not checked. The default of -1 makes a missing flag
        // fail instead of reading as 0.
        Object[][] entries = {
                {R.id.mycar_source_ll, MyCarSourceActivity.class, 0}, {R.id.addcar_source_ll, AddCarSourceActivity.class, 0},
                {R.id.contract_info_ll, ContractInfoActivity.class, null}, {R.id.my_client_ll, MyClientActivity.class, 0},
                {R.id.rank_ll, RankActivity.class, null}, {R.id.exposure_table_ll, ExposureTableActivity.class, null},
                {R.id.peers_source_ll, PeersSourceActivity.class, null}, {R.id.car_directory_ll, CarDirectoryActivity.class, null},
                {R.id.vin_inquiry_ll, VinInquiryActivity.class, null}, {R.id.outbound_inquiry_ll, OutboundInquiryActivity.class, null},
                {R.id.violate_inquiry_ll, ViolateInquiryActivity.class, null},
                {R.id.maintenance_inquiry, MaintenanceInquiryActivity.class, null},
                {R.id.thematic_share_ll, ThematicShareActivity.class, null},
                {R.id.oneclick_refresh_ll, OneClickRefreshActivity.class, null}};
        // All entries are clicked on the same Home view in order. started() takes the next started
        // intent, so a click that starts nothing, or the wrong screen, fails at that row.
        for (Object[] e : entries) {
            click(home, (Integer) e[0]);
            Intent i = started(main, (Class<?>) e[1]);
            if (e[2] != null) {
                assertEquals(e[1] + " flag", e[2], i.getIntExtra("extra:flag", -1));
            }
        }
    }

    /** The data board shows the dealer's figures from the server. */
    @Test
    public void dataBoardShowsTheServersFigures() {
        State.Account a = TestSupport.login("13600000032");
        synchronized (st) {
            // The account gets one client and two shares, all stamped now. The board should then
            // show 1 customer, 2 shares today, 1 business today and 0 vehicles.
            JsonObject client = new JsonObject();
            client.addProperty("name", "张三");
            client.addProperty("create_time", State.now());
            a.clients.add(client);
            a.shareTimes.add(State.now());
            a.shareTimes.add(State.now());
        }
        final View board = tab(1);
        assertNull("logged in: no login screen", TestSupport.nextStarted(main));
        final TextView customers = board.findViewById(R.id.customers_total_tv);
        // The customer total is polled because the board fills in after its call returns; the
        // other figures are read once it shows 1.
        TestSupport.waitUntil("board loaded", () -> "1".equals(customers.getText().toString()));
        assertEquals("2", ((TextView) board.findViewById(R.id.day_share_tv)).getText().toString());
        assertEquals("1", ((TextView) board.findViewById(R.id.day_business_tv)).getText().toString());
        assertEquals("0", ((TextView) board.findViewById(R.id.vehicles_total_tv)).getText().toString());
    }

    /** Message categories with their last title and unread count; a tap opens the category. */
    @Test
    public void messageCategories() {
        TestSupport.login("13600000033");
        View msg = tab(2);
        final RecyclerView list = msg.findViewById(R.id.recycler);
        // Waits for four categories, then idles once more so the RecyclerView lays out its rows
        // before getChildAt reads them.
        TestSupport.waitUntil("categories loaded", () -> list.getAdapter().getItemCount() == 4);
        TestSupport.idle();
        View first = list.getChildAt(0);
        assertEquals("系统消息", ((TextView) first.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("欢迎加入", ((TextView) first.findViewById(R.id.title_tv)).getText().toString());
        // The first category has one unread message, so its badge shows 1. The second has none,
        // and its badge is INVISIBLE rather than GONE.
        assertEquals("1", ((TextView) first.findViewById(R.id.num_bv)).getText().toString());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.num_bv).getVisibility());
        first.performClick();
        Intent open = started(main, MsgChildActivity.class);
        // Tapping a category passes its id, here 1, and its name to MsgChildActivity.
        assertEquals(1, open.getIntExtra("extra:id", 0));
        assertEquals("系统消息", open.getStringExtra("extra:type"));
    }

    /** A category is marked read and listed; messages with a link open their screen; clearing empties it. */
    @Test
    public void messageCategoryReadLinksAndClear() {
        final State.Account a = TestSupport.login("13600000035");
        synchronized (st) {
            // addMsg inserts at the front, so the message added last (the maintenance report with
            // target 9) becomes row 0, and the car-source message with target 7 becomes row 1.
            addMsg(a, 2, "车源审核通过", "Mission_CarSource", 7);
            addMsg(a, 2, "维保报告已出", "tools_car_maintenance_view", 9);
        }
        // The category screen is opened directly with category id 2 and its title, without going
        // through the messages tab.
        Intent open = new Intent(TestSupport.app(), MsgChildActivity.class).putExtra("extra:id", 2).putExtra("extra:type", "车源消息");
        try (ActivityController<MsgChildActivity> c = Robolectric.buildActivity(MsgChildActivity.class, open)) {
            MsgChildActivity child = c.setup().get();
            final RecyclerView list = child.findViewById(R.id.recycler);
            TestSupport.waitUntil("messages listed", () -> list.getAdapter().getItemCount() == 2);
            // 600 ms of scheduler time are advanced before the title and the read state are
            // checked.
            TestSupport.advance(600);
            assertTrue(TestSupport.findText(child.getWindow().getDecorView(), "车源消息") != null);
            synchronized (st) {
                for (State.Msg m : a.msgs) {
                    // read must equal whether cid is 2: opening category 2 marks all its messages
                    // read and leaves every other category's messages unread.
                    assertEquals(m.cid == 2, m.read);
                }
            }
            // Each row opens the screen chosen by its viewCode and passes its targetId: row 0
            // opens the maintenance result with id 9, and row 1 opens the car-source detail with
            // id 7.
            list.getChildAt(0).findViewById(R.id.content_ll).performClick();
            assertEquals(9, started(child, MaintenanceInquiryResultActivity.class).getIntExtra("extra:id", 0));
            list.getChildAt(1).findViewById(R.id.content_ll).performClick();
            assertEquals(7, started(child, MyCarSourceDetailActivity.class).getIntExtra("extra:id", 0));

            // Events registers itself on the default EventBus. It is closed in finally, so it
            // stops recording events even if an assert fails.
            Screens.Events events = new Screens.Events();
            try {
                // right_tv clears the category. Success shows the "清空成功" toast and posts a
                // RefreshEb with refresh code 12.
                child.findViewById(R.id.right_tv).performClick();
                TestSupport.waitUntil("cleared", () -> "清空成功".equals(TestSupport.lastToast()));
                assertTrue(events.refreshCodes().contains(12));
            } finally {
                events.close();
            }
            synchronized (st) {
                for (State.Msg m : a.msgs) {
                    assertTrue(m.cid != 2);
                }
                // One message is left on the account after the clear, and it is outside category
                // 2.
                assertEquals(1, a.msgs.size());
            }
            assertTrue(!child.isFinishing());
            // The screen is still open after the clear and finishes only after a further 2500 ms
            // of scheduler time.
            TestSupport.advance(2500);
            assertTrue(child.isFinishing());
        }
    }

    /**
     * Builds a message whose text equals its title, linked by viewCode to targetId. Inserting it
     * at index 0 puts it ahead of the account's existing messages.
     */
    private static void addMsg(State.Account a, int cid, String title, String viewCode, int target) {
        State.Msg m = new State.Msg();
        m.cid = cid;
        m.title = title;
        m.text = title;
        m.viewCode = viewCode;
        m.targetId = target;
        a.msgs.add(0, m);
    }

    /** The user card from the server, the sign-in entry and the gated entries (with the user). */
    @Test
    public void mineShowsTheUserAndOpensItsEntries() {
        State.Account a = TestSupport.login("13600000038");
        synchronized (st) {
            // A balance of 12.5 should show with two decimals as 12.50. The one coupon given here
            // should make the coupon count 1.
            a.balance = 12.5;
            a.integral = 600;
            a.giveCoupon(2, 2, 5, 0, 7);
        }
        final View mine = tab(3);
        final TextView nickname = mine.findViewById(R.id.nickname_tv);
        // The nickname is polled because the card fills in only after the user call returns; the
        // other fields are read once it matches.
        TestSupport.waitUntil("user loaded", () -> "车商0038".equals(nickname.getText().toString()));
        assertEquals("13600000038", ((TextView) mine.findViewById(R.id.phone_tv)).getText().toString());
        assertEquals("12.50", ((TextView) mine.findViewById(R.id.purse_tv)).getText().toString());
        assertEquals("1", ((TextView) mine.findViewById(R.id.coupon_tv)).getText().toString());
        assertEquals("600", ((TextView) mine.findViewById(R.id.integration_tv)).getText().toString());
        assertEquals("100", ((TextView) mine.findViewById(R.id.credit_score_tv)).getText().toString());
        // login_rl is hidden when a user is logged in.
        assertEquals(View.GONE, mine.findViewById(R.id.login_rl).getVisibility());
        final TextView signIn = mine.findViewById(R.id.right_tv);
        // The sign-in entry's text appears after loading, so it is awaited before the click that
        // should open SignInActivity.
        TestSupport.waitUntil("sign-in entry", () -> "签到".equals(signIn.getText().toString()));
        click(mine, R.id.right_tv);
        started(main, SignInActivity.class);
        Object[][] entries = {
                {R.id.enter_stores_tv, MyStoreActivity.class}, {R.id.purse_ll, MyPurseActivity.class},
                {R.id.coupon_ll, CouponActivity.class}, {R.id.integration_ll, MemberIntegrationActivity.class},
                {R.id.store_info_tv, StoreInfoActivity.class}, {R.id.package_recharge_ll, PackageRechargeActivity.class},
                {R.id.invite_friends_ll, InviteFriendsActivity.class}, {R.id.security_set_tv, SecuritySetActivity.class},
                {R.id.push_set_tv, PushSetActivity.class}, {R.id.about_app_tv, AboutAppActivity.class}};
        for (Object[] e : entries) {
            click(mine, (Integer) e[0]);
            Intent i = started(main, (Class<?>) e[1]);
            // CouponActivity must carry extra:business 0. The security, push and about screens are
            // not checked for extras. Every other screen must carry the loaded UserInfoModel,
            // checked by its username.
            if (e[1] == CouponActivity.class) {
                assertEquals(0, i.getIntExtra("extra:business", -1));
            } else if (e[1] != SecuritySetActivity.class && e[1] != PushSetActivity.class && e[1] != AboutAppActivity.class) {
                assertEquals("13600000038", ((UserInfoModel) i.getSerializableExtra("extra:bean")).getUsername());
            }
        }
    }

    /** Logged out, Mine's entries only ask to log in, and its login button opens login (type 4). */
    @Test
    public void mineLoggedOut() {
        // Logged out, login_rl is visible, and each of the four entries below starts nothing.
        View mine = tab(3);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.login_rl).getVisibility());
        for (int id : new int[]{R.id.purse_ll, R.id.avatar_rl, R.id.about_app_tv, R.id.right_tv}) {
            click(mine, id);
            assertNull(TestSupport.nextStarted(main));
        }
        click(mine, R.id.login_tv);
        // Mine's login button opens login with type 4.
        assertEquals(4, started(main, LoginActivity.class).getIntExtra("extra:type", 0));
    }

    /** A picked photo is uploaded through Qiniu to the server and becomes the avatar. */
    @Test
    public void avatarChange() throws Exception {
        final State.Account a = TestSupport.login("13600000039");
        View mine = tab(3);
        click(mine, R.id.avatar_rl);
        // The avatar tap starts the photo picker for a result. The test answers it with a 40×40
        // JPEG written to the cache directory.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BGAPhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        File photo = new File(main.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // receiveResult hands the picked path to the main screen, as the picker's OK result would.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(BGAPhotoPickerPreviewActivity.EXTRA_SELECTED_PHOTOS, picked));
        // The upload and the save run asynchronously, so the success toast is awaited before State
        // is read.
        TestSupport.waitUntil("avatar saved", () -> "修改头像成功".equals(TestSupport.lastToast()));
        synchronized (st) {
            assertTrue(a.avatar, a.avatar.contains("me_"));
            // The stored avatar address contains "me_". The part from "me_" onward is used as the
            // key, and it must name a file that the server holds in st.files.
            String key = a.avatar.substring(a.avatar.indexOf("me_"));
            assertNotNull(st.files.get(key));
        }
    }
}
