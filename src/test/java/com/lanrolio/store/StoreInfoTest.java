/*
 * Tests the dealer's store screens and holds helpers the other store tests reuse: next follows the
 * intent an activity started, text reads a TextView, mineTab opens the Mine tab, page fetches a
 * URL's body and loadedUrl reads a WebView's last URL. Store edits go from Mine to
 * StoreInfoActivity to ModifyStoreInfoActivity, which calls out to the map picker and the skin
 * list and saves to the stub server; tests then check the account fields and the reloaded screens.
 * Verification and the shop preview are web pages, checked by calling the JavaScript bridge
 * methods directly and by fetching their HTML.
 */
package com.lanrolio.store;

import static com.lanrolio.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.lanrolio.R;
import com.lanrolio.activity.MainActivity;
import com.lanrolio.activity.ModifyStoreInfoActivity;
import com.lanrolio.activity.MyStoreActivity;
import com.lanrolio.activity.ReplaceTopicActivity;
import com.lanrolio.activity.SelectAddressActivity;
import com.lanrolio.activity.StoreInfoActivity;
import com.lanrolio.activity.VerifiedActivity;
import com.lanrolio.TestSupport;
import com.lanrolio.util.CacheStore;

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
import java.net.URL;
import java.util.Scanner;

import stubserver.State;

/** The dealer's store — info, edit, map address, banner skin, verification, the shop page. */
@RunWith(RobolectricTestRunner.class)
public class StoreInfoTest {
    @Rule
    public final TestRule calls = TestSupport.callsAnswered();

    @Before
    public void setUp() {
        server();
        grantPermissions();
    }

    /** Opens the screen the given activity started last, after checking its class. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        // nextStarted gives the last intent started from this activity; if there is none the
        // assertion fails with the activity's simple name in the message.
        Intent intent = nextStarted(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The new activity is built from the started intent so it sees the same extras; the caller
        // closes the controller.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not in the layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The Mine tab of a started MainActivity, once the user card has loaded. */
    static ActivityController<MainActivity> mineTab(String phone) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Tab index 3 is Mine; the wait until phone_tv equals the phone shows the user card has
        // loaded for that account.
        main.get().getTabHost().setCurrentTab(3);
        idle();
        waitUntil("Mine shows the user", () -> text(main.get(), R.id.phone_tv).equals(phone));
        return main;
    }

    static String page(String url) throws Exception {
        // Reads the whole body as UTF-8: the \A delimiter matches only at the start of input, so
        // next() returns everything as one token, and an empty body makes it throw
        // NoSuchElementException.
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** Store info from Mine, edit name/contact, pick the address and the banner, save. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedStoreShowsOnMineAndInStoreInfo() {
        State.Account acc = login("13710000001");
        try (ActivityController<MainActivity> main = mineTab("13710000001")) {
            main.get().findViewById(R.id.store_info_tv).performClick();
            idle();
            try (ActivityController<StoreInfoActivity> info = next(main.get(), StoreInfoActivity.class)) {
                StoreInfoActivity s = info.get();
                // A fresh account: the store name defaults to the phone number, the store is
                // unverified (未认证) and has no address (无).
                assertEquals("13710000001", text(s, R.id.store_name_tv));
                assertEquals("未认证", text(s, R.id.verified_tv));
                assertEquals("无", text(s, R.id.store_address_tv));
                screenshot(s, "StoreInfo");
                s.findViewById(R.id.edit_tv).performClick();
                idle();
                try (ActivityController<ModifyStoreInfoActivity> edit = next(s, ModifyStoreInfoActivity.class)) {
                    ModifyStoreInfoActivity m = edit.get();
                    ((EditText) m.findViewById(R.id.my_nickname_et)).setText("老王");
                    ((EditText) m.findViewById(R.id.store_name_et)).setText("老王二手车行");
                    ((EditText) m.findViewById(R.id.contact_info_et)).setText("13710009999");
                    m.findViewById(R.id.keep_tv).performClick();
                    idle();
                    // Saving with name and contact but no address is refused with a toast asking
                    // for the store address.
                    assertEquals("请选择店铺地址", lastToast());

                    m.findViewById(R.id.store_address_tv).performClick();
                    idle();
                    try (ActivityController<SelectAddressActivity> map = next(m, SelectAddressActivity.class)) {
                        SelectAddressActivity a = map.get();
                        // Advances the clock 1500 ms so delayed work on the map screen runs before
                        // the geocoded centre is awaited.
                        advance(1500);
                        waitUntil("the centre is geocoded", () -> findText(a.getWindow().getDecorView(), "天河体育中心") != null);
                        screenshot(a, "SelectAddress");
                        // The confirm button finishes the picker, and the edit screen then shows
                        // the picked address.
                        a.findViewById(R.id.right_tv).performClick();
                        idle();
                        assertTrue(a.isFinishing());
                    }
                    assertEquals("广州市天河区天河南街道", text(m, R.id.store_address_tv));

                    m.findViewById(R.id.topic_iv).performClick();
                    idle();
                    try (ActivityController<ReplaceTopicActivity> topics = next(m, ReplaceTopicActivity.class)) {
                        ReplaceTopicActivity t = topics.get();
                        RecyclerView list = t.findViewById(R.id.recycler);
                        // More than one child means a second skin row exists to pick; the first
                        // row is the one marked in use (使用中).
                        waitUntil("skins listed", () -> list.getChildCount() > 1);
                        screenshot(t, "ReplaceTopic");
                        assertEquals("使用中", ((TextView) list.getChildAt(0).findViewById(R.id.isused_tv)).getText().toString());
                        // Picking the second skin finishes the list at once; the choice reaches
                        // the server later, hence the wait on skinId.
                        list.getChildAt(1).findViewById(R.id.isused_tv).performClick();
                        idle();
                        assertTrue(t.isFinishing());
                    }
                    screenshot(m, "ModifyStoreInfo");
                    m.findViewById(R.id.keep_tv).performClick();
                    waitUntil("saved", m::isFinishing);
                }
                // The server holds the new shop name, the contact number as phone, and the picked
                // address's city and province codes, 440100 and 440000.
                synchronized (server().state) {
                    assertEquals("老王二手车行", acc.shopName);
                    assertEquals("13710009999", acc.phone);
                    assertEquals(440100, acc.shopCity);
                    assertEquals(440000, acc.shopProvince);
                }
                // StoreInfoActivity reloads after the save, so its name is polled.
                waitUntil("store info reloaded", () -> text(s, R.id.store_name_tv).equals("老王二手车行"));
                assertEquals("广州市天河区天河南街道", text(s, R.id.store_address_tv));
                waitUntil("skin saved", () -> acc.skinId == 2);
            }
            // Mine shows the new nickname after returning.
            waitUntil("Mine shows the new name", () -> text(main.get(), R.id.nickname_tv).equals("老王"));
        }
    }

    /** A save that picks no new address keeps the shop's map location. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savingWithoutANewAddressKeepsTheLocation() {
        State.Account acc = login("13710000004");
        // The shop starts with a full address and exact coordinates.
        synchronized (server().state) {
            acc.shopAddress = "广州市天河区天河南街道";
            acc.shopProvince = 440000;
            acc.shopCity = 440100;
            acc.shopLat = 23.13;
            acc.shopLng = 113.32;
        }
        try (ActivityController<MainActivity> main = mineTab("13710000004")) {
            main.get().findViewById(R.id.store_info_tv).performClick();
            idle();
            try (ActivityController<StoreInfoActivity> info = next(main.get(), StoreInfoActivity.class)) {
                info.get().findViewById(R.id.edit_tv).performClick();
                idle();
                try (ActivityController<ModifyStoreInfoActivity> edit = next(info.get(), ModifyStoreInfoActivity.class)) {
                    ModifyStoreInfoActivity m = edit.get();
                    ((EditText) m.findViewById(R.id.store_name_et)).setText("老李车行");
                    // Only the name changes; no address is picked before saving.
                    m.findViewById(R.id.keep_tv).performClick();
                    waitUntil("saved", m::isFinishing);
                }
            }
        }
        synchronized (server().state) {
            assertEquals("老李车行", acc.shopName);
            // Delta 0: the coordinates must come back exactly as seeded, not merely close.
            assertEquals(23.13, acc.shopLat, 0);
            assertEquals(113.32, acc.shopLng, 0);
        }
    }

    /** After a fix that fails, "locate me" locates again. */
    @Test
    public void locateAgainAfterAFailedFix() {
        // The cached coordinates are not the expected target, so reaching 23.138 needs a fresh
        // fix.
        CacheStore location = CacheStore.getInstance(app(), "location");
        location.putString("cache:latitude", "30.27", true);
        location.putString("cache:longitude", "120.15", true);
        // An empty amap.location property is in force for the fix made at start-up, the failing
        // one; it is cleared before locate-me is tapped.
        System.setProperty("amap.location", "");
        try (ActivityController<SelectAddressActivity> map = Robolectric.buildActivity(SelectAddressActivity.class).setup()) {
            SelectAddressActivity a = map.get();
            advance(1500);
            System.clearProperty("amap.location");
            a.findViewById(R.id.position_iv).performClick();
            AMap m = ((MapView) a.findViewById(R.id.map)).getMap();
            // Each poll moves the clock 100 ms so the location callback and camera move can run;
            // the latitude must equal 23.138 exactly.
            waitUntil("located again", () -> {
                advance(100);
                return m.getCameraPosition().target.latitude == 23.138;
            });
        } finally {
            // System properties are shared by the whole JVM, so the property is cleared even when
            // an assertion fails, keeping it out of later tests.
            System.clearProperty("amap.location");
        }
    }

    static String loadedUrl(Activity a) {
        // The X5 WebView wraps a platform WebView; its shadow records the last URL loaded, or null
        // before any load.
        com.tencent.smtt.sdk.WebView web = a.findViewById(R.id.web);
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    /** An unverified store opens the verification page; a sent form shows "认证中" once back. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unverifiedStoreOpensVerification() throws Exception {
        State.Account acc = login("13710000002");
        try (ActivityController<MainActivity> main = mineTab("13710000002")) {
            main.get().findViewById(R.id.store_info_tv).performClick();
            idle();
            try (ActivityController<StoreInfoActivity> info = next(main.get(), StoreInfoActivity.class)) {
                StoreInfoActivity s = info.get();
                // Tapping the unverified label opens VerifiedActivity.
                s.findViewById(R.id.verified_tv).performClick();
                idle();
                String url;
                try (ActivityController<VerifiedActivity> verify = next(s, VerifiedActivity.class)) {
                    waitUntil("verification page loaded", () -> loadedUrl(verify.get()) != null);
                    url = loadedUrl(verify.get());
                    // The page URL names the certificate page and carries the session token
                    // test-<phone>.
                    assertTrue(url, url.contains("redirect=certificate") && url.contains("token=test-13710000002"));
                    String form = page(url);
                    assertTrue(form, form.contains("姓<input name='last_name'>") && form.contains("名<input name='first_name'>"));
                    // what the page's form sends for 王 (姓) 小明 (名)
                    assertTrue(page(url + "&last_name=" + java.net.URLEncoder.encode("王", "UTF-8") + "&first_name=" + java.net.URLEncoder.encode("小明", "UTF-8")).contains("审核中"));
                    // The bridge's back method finishes the screen, as the page's back button
                    // would.
                    verify.get().jsCallJavaBackBtn();
                    assertTrue(verify.get().isFinishing());
                }
                // Back on store info, the label shows 认证中 (in progress) and the server status is
                // 2.
                waitUntil("store info shows the pending state", () -> text(s, R.id.verified_tv).equals("认证中"));
                assertEquals(2, acc.certificateStatus);
                // the edit screen no longer offers verification
                s.findViewById(R.id.edit_tv).performClick();
                idle();
                try (ActivityController<ModifyStoreInfoActivity> edit = next(s, ModifyStoreInfoActivity.class)) {
                    assertEquals("认证中", text(edit.get(), R.id.verified_tv));
                }
                // Status 3 is set directly on the server, then a RefreshEb(1) event is posted so
                // store info reloads without a new tap.
                synchronized (server().state) {
                    acc.certificateStatus = 3;   // reviewed by the server's staff
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new com.lanrolio.model.eventbus.RefreshEb(1));
                // A verified store shows the name from the form, surname then given name, and the
                // certificate page marks it verified.
                waitUntil("store info shows the verified name", () -> text(s, R.id.verified_tv).equals("王小明"));
                assertTrue(page(url).contains("已认证：王小明"));
            }
        }
    }

    /** Preview the shop from the edit screen; its page, dial and share bridge. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void previewShowsTheShopPageWithDialAndShare() throws Exception {
        State.Account acc = login("13710000003");
        synchronized (server().state) {
            // Seeds a shop name and address so the shop page has content to check.
            acc.shopName = "阿福车行";
            acc.shopAddress = "广州市天河区";
        }
        try (ActivityController<MainActivity> main = mineTab("13710000003")) {
            main.get().findViewById(R.id.store_info_tv).performClick();
            idle();
            try (ActivityController<StoreInfoActivity> info = next(main.get(), StoreInfoActivity.class)) {
                info.get().findViewById(R.id.edit_tv).performClick();
                idle();
                try (ActivityController<ModifyStoreInfoActivity> edit = next(info.get(), ModifyStoreInfoActivity.class)) {
                    // The edit screen's right-hand button opens the preview.
                    edit.get().findViewById(R.id.right_tv).performClick();
                    idle();
                    try (ActivityController<MyStoreActivity> shop = next(edit.get(), MyStoreActivity.class)) {
                        MyStoreActivity a = shop.get();
                        String url = loadedUrl(a);
                        // The preview loads the owner's own shop page, with the account id and
                        // isself in the path.
                        assertTrue(url, url.endsWith("/shop/" + acc.id + "/isself"));
                        String shopPage = page(url);
                        assertTrue(shopPage.contains("阿福车行"));
                        // The page must hold a javascript: link for each bridge method the
                        // activity exposes: share, dial and back.
                        for (String link : new String[]{"android.ShareSameIndustry()", "android.jsCallAndroidPhone(", "android.jsCallJavaBackBtn()"}) {
                            assertTrue(link, shopPage.contains("javascript:" + link));
                        }
                        // The dial bridge starts ACTION_DIAL with a tel: URI for the number passed
                        // in.
                        a.jsCallAndroidPhone("13710000003");
                        Intent dial = nextStarted(a);
                        assertEquals(Intent.ACTION_DIAL, dial.getAction());
                        assertEquals("tel:13710000003", dial.getDataString());
                        // The no-argument share shows the share popup; its first share row reports
                        // in a toast that the target app is not installed.
                        a.ShareSameIndustry();
                        idle();
                        android.widget.PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
                        assertTrue(popup.isShowing());
                        popup.getContentView().findViewById(R.id.qq_friend_ll).performClick();
                        assertEquals("未安装QQ", lastToast());
                    }
                }
            }
        }
    }
}
