/*
 * Drives three home-screen entries end to end under Robolectric: the exposure table, the peers'
 * car-source web page and the dealer directory. Each test seeds accounts and cars in the stub
 * server's state under its monitor, logs in, starts MainActivity, taps an entry and follows the
 * started intent with StoreInfoTest.next. Results are checked on both sides: the views the next
 * screen fills, and the counters the server holds afterwards.
 */
package com.lanrolio.store;

import static com.lanrolio.TestSupport.*;
import static com.lanrolio.store.StoreInfoTest.loadedUrl;
import static com.lanrolio.store.StoreInfoTest.next;
import static com.lanrolio.store.StoreInfoTest.page;
import static com.lanrolio.store.StoreInfoTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanrolio.R;
import com.lanrolio.activity.CarDirectoryActivity;
import com.lanrolio.activity.ExposureTableActivity;
import com.lanrolio.activity.MainActivity;
import com.lanrolio.activity.PeersSourceActivity;
import com.lanrolio.activity.SelectCityActivity;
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

import stubserver.State;

/** Home's exposure table, peers' car sources and the dealer directory. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {
    @Rule
    public final TestRule calls = TestSupport.callsAnswered();

    @Before
    public void setUp() {
        server();
        grantPermissions();
    }

    /**
     * Builds a car with the given view, share and promotion counts and fixed model_id and
     * sell_price properties, and appends it to the owner's list under the state's lock. The car
     * object itself is returned so a test can read counters the server changes later, as
     * peersSourcesShareAndDial does with share.
     */
    static State.Car car(State.Account owner, int id, int views, int shares, int extend) {
        State.Car c = new State.Car();
        c.id = id;
        c.views = views;
        c.share = shares;
        c.extend = extend;
        c.d.addProperty("model_id", 10101);
        c.d.addProperty("sell_price", "25.8");
        synchronized (server().state) {
            owner.cars.add(c);
        }
        return c;
    }

    /**
     * setup() runs the activity through create, start, resume and visible, so the home views are
     * attached and clickable; each test closes the controller through try-with-resources.
     */
    static ActivityController<MainActivity> home() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The exposure table lists each car source with its views, shares and promotions. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void exposureTableFromHome() {
        State.Account acc = login("13740000001");
        // The car with nonzero counts is added first, and the assertions below expect it as the
        // first row, showing 12, 3 and 1.
        car(acc, 940001, 12, 3, 1);
        // An all-zero car still gets its own row: the wait below needs exactly two children.
        car(acc, 940002, 0, 0, 0);
        try (ActivityController<MainActivity> main = home()) {
            main.get().findViewById(R.id.exposure_table_ll).performClick();
            idle();
            try (ActivityController<ExposureTableActivity> table = next(main.get(), ExposureTableActivity.class)) {
                ExposureTableActivity t = table.get();
                LinearLayout rows = t.findViewById(R.id.exposure_rows_ll);
                // Rows are filled after the server answers, so the count is polled rather than
                // read once.
                waitUntil("rows shown", () -> rows.getChildCount() == 2);
                screenshot(t, "ExposureTable");
                View first = rows.getChildAt(0);
                // The car holds only model_id and sell_price, so the title text comes from what
                // the app makes of them; only containment of the model text is checked.
                assertTrue(((android.widget.TextView) first.findViewById(R.id.title_tv)).getText().toString().contains("奥迪A4L"));
                assertEquals("12", ((android.widget.TextView) first.findViewById(R.id.views_tv)).getText().toString());
                assertEquals("3", ((android.widget.TextView) first.findViewById(R.id.share_tv)).getText().toString());
                assertEquals("1", ((android.widget.TextView) first.findViewById(R.id.extend_tv)).getText().toString());
                // With rows present the empty-list tip stays GONE.
                assertEquals(View.GONE, t.findViewById(R.id.exposure_tip_tv).getVisibility());
            }
        }
    }

    /** Peers' cars in the H5 page; share one (the server counts it), dial the seller, off-site links go out. */
    @Test
    public void peersSourcesShareAndDial() throws Exception {
        State.Account peer = login("13740000002");
        synchronized (server().state) {
            peer.shopName = "同城好车";
        }
        State.Car c = car(peer, 940003, 0, 0, 0);
        // A different account logs in after the peer's data is seeded, so the page is viewed by
        // someone other than the car's owner.
        login("13740000003");
        try (ActivityController<MainActivity> main = home()) {
            main.get().findViewById(R.id.peers_source_ll).performClick();
            idle();
            try (ActivityController<PeersSourceActivity> peers = next(main.get(), PeersSourceActivity.class)) {
                PeersSourceActivity p = peers.get();
                // The URL is polled until the WebView has loaded something, then fetched again so
                // its HTML can be checked for the shop name and the share link carrying car
                // 940003.
                waitUntil("page loaded", () -> loadedUrl(p) != null);
                String html = page(loadedUrl(p));
                assertTrue(html.contains("同城好车") && html.contains("ShareSameIndustry(940003)"));
                // Calls the JavaScript bridge method directly, as the page's link would, with the
                // id passed as a string.
                p.ShareSameIndustry("940003");
                // The popup is matched by its share row, so an unrelated popup does not end the
                // wait.
                waitUntil("share popup", () -> shadowOf(app()).getLatestPopupWindow() != null
                        && shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.qq_friend_ll) != null);
                assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
                // The share is counted on the server: the returned car object's counter goes from
                // 0 to 1.
                assertEquals(1, c.share);
                p.jsCallAndroidPhone("13740000002");
                Intent dial = nextStarted(p);
                assertEquals("tel:13740000002", dial.getDataString());
                // The X5 WebView wraps a platform WebView; its shadow exposes the WebViewClient so
                // link handling can be tested without a real page.
                android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) p.findViewById(R.id.web)).getView();
                // An off-site link makes shouldOverrideUrlLoading return true, so the WebView does
                // not load it, and the URL is handed out as a started intent instead.
                assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/ad"));
                assertEquals("https://example.com/ad", nextStarted(p).getDataString());
            }
        }
    }

    /** Dealers of the current city, a keyword search, and another city picked. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dealerDirectoryByCityAndKeyword() {
        // Two dealers in different cities; gz gets city code 440100, the one shown as 广州市, and bj
        // gets 110100.
        State.Account gz = login("13740000004");
        State.Account bj = login("13740000005");
        synchronized (server().state) {
            gz.shopName = "羊城名车汇";
            gz.shopCity = 440100;
            bj.shopName = "京城车市";
            bj.shopCity = 110100;
        }
        login("13740000006");
        try (ActivityController<MainActivity> main = home()) {
            // The directory's starting city is expected to match the cached location, so the test
            // waits for cache:city before opening it.
            waitUntil("location cached", () -> com.lanrolio.util.CacheStore.getInstance(app(), "location").getString("cache:city") != null);
            main.get().findViewById(R.id.car_directory_ll).performClick();
            idle();
            try (ActivityController<CarDirectoryActivity> dir = next(main.get(), CarDirectoryActivity.class)) {
                CarDirectoryActivity d = dir.get();
                View root = d.getWindow().getDecorView();
                assertEquals("广州市", text(d, R.id.select_city_tv));
                waitUntil("Guangzhou dealers", () -> findText(root, "羊城名车汇") != null);
                // Dealers are filtered by city: the other city's shop must not appear.
                assertNull(findText(root, "京城车市"));
                screenshot(d, "CarDirectory");

                EditText search = d.findViewById(R.id.searchs_cardealer_et);
                // The keyword 名车 matches only 羊城名车汇, giving one adapter item; the search is
                // triggered through the IME search action, not a button.
                search.setText("名车");
                search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                waitUntil("searched", () -> ((RecyclerView) d.findViewById(R.id.recycler)).getAdapter().getItemCount() == 1);
                assertNotNull(findText(root, "羊城名车汇"));
                // A keyword with no match shows the status layout with the no-data string instead
                // of an empty list.
                search.setText("没有这家");
                search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                waitUntil("nothing found", () -> d.findViewById(R.id.loadstatus_ll).getVisibility() == View.VISIBLE);
                assertEquals(d.getString(R.string.nodata), text(d, R.id.status_tip_tv));

                d.findViewById(R.id.select_city_tv).performClick();
                idle();
                try (ActivityController<SelectCityActivity> pick = next(d, SelectCityActivity.class)) {
                    RecyclerView cities = pick.get().findViewById(R.id.recycler);
                    waitUntil("cities", () -> findText(cities, "北京") != null);
                    View row = findText(cities, "北京");
                    // findText returns the text view inside a row; climbing to the RecyclerView's
                    // direct child reaches the item view, so the click lands on the row itself.
                    while (row.getParent() != cities) {
                        row = (View) row.getParent();
                    }
                    row.performClick();
                    idle();
                }
                // Returning from the city picker sets the new city, clears the keyword and reloads
                // the list, so only the Beijing dealer shows.
                assertEquals("北京", text(d, R.id.select_city_tv));
                assertEquals("", search.getText().toString());
                waitUntil("Beijing dealers", () -> findText(root, "京城车市") != null);
                assertNull(findText(root, "羊城名车汇"));
            }
        }
    }
}
