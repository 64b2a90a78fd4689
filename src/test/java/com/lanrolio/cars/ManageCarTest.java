/*
 * Exercises the owner's car-source screens from end to end against the test server. Accounts and
 * cars are seeded in the server state, the list and detail screens are started through Cars, and
 * each step waits until the UI or the server state shows its effect. Server threads share that
 * state, so the reads and writes here sit in blocks synchronized on it. A screen that a step asks
 * for is either followed, meaning started from its recorded intent, or only inspected through
 * nextStarted, and tearDown closes every screen that was started. The flag extra decides whether
 * the list opens details (0) or hands a car to a contract (1).
 */
package com.lanrolio.cars;

import static com.lanrolio.TestSupport.findText;
import static com.lanrolio.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanrolio.R;
import com.lanrolio.TestSupport;
import com.lanrolio.activity.AddCarSourceActivity;
import com.lanrolio.activity.AddContractInfoActivity;
import com.lanrolio.activity.ModifyCarSourceActivity;
import com.lanrolio.activity.MyCarSourceActivity;
import com.lanrolio.activity.MyCarSourceDetailActivity;
import com.lanrolio.activity.RefreshPackageActivity;
import com.lanrolio.activity.SelectCarBrandActivity;
import com.lanrolio.model.MyCarSourceDetailModel;
import com.lanrolio.model.eventbus.ContractInfoEb;
import com.lanrolio.model.eventbus.RefreshEb;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;

/** My car sources — list, sort, filter, detail, shelve, delete, share, edit, mark sold. */
@RunWith(RobolectricTestRunner.class)
public class ManageCarTest {
    @Rule
    public final TestRule calls = TestSupport.callsAnswered();

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
    }

    @After
    public void tearDown() {
        Cars.closeAll();
    }

    static MyCarSourceActivity openList() {
        return Cars.start(MyCarSourceActivity.class,
                new Intent(TestSupport.app(), MyCarSourceActivity.class).putExtra("extra:flag", 0));
    }

    static RecyclerView rows(MyCarSourceActivity list) {
        return (RecyclerView) list.findViewById(R.id.recycler);
    }

    /**
     * The detail loads asynchronously, so the caller gets it only once its name view holds the row
     * title. Cars.follow fails at once if the row click started some other screen.
     */
    static MyCarSourceDetailActivity openDetail(MyCarSourceActivity list, String title) {
        PublishCarTest.clickRow(rows(list), title);
        MyCarSourceDetailActivity detail = Cars.follow(list, MyCarSourceDetailActivity.class);
        waitUntil("detail loaded", () -> Cars.text(detail, R.id.name_tv).contains(title));
        return detail;
    }

    /**
     * Opens the filter panel, clicks each given option in order, then confirms. With no ids it
     * only confirms the current choice.
     */
    static void applyFilter(MyCarSourceActivity list, int... ids) {
        Cars.click(list, R.id.filter_tv);
        for (int id : ids) {
            Cars.click(list, id);
        }
        Cars.click(list, R.id.confirm_tv);
    }

    /**
     * Read under the state lock because the server thread sets status. The waits below name 0 as
     * off the shelf and 1 as on it.
     */
    static int status(State.Car c) {
        synchronized (TestSupport.server().state) {
            return c.status;
        }
    }

    /** Status filter: off the shelf it shows under that filter, and goes back on; deleted, it is gone. */
    @Test
    public void offShelfShowsUnderFilterAndDeletedIsGone() {
        State.Account a = TestSupport.login("13800001101");
        State.Car audi = Cars.seed(a, 10101, "8", "2");
        Cars.seed(a, 20101, "25", "1");
        MyCarSourceActivity list = openList();
        // Waiting for the second seeded car ensures the whole list has loaded before a row is
        // clicked.
        waitUntil("listed", () -> findText(rows(list), "宝马3系") != null);
        MyCarSourceDetailActivity detail = openDetail(list, "奥迪A4L");

        Cars.click(detail, R.id.right_iv);
        Cars.clickInPopup(R.id.shelfpop_tv);
        // Taking a car off the shelf asks for confirmation; putting it back, further down, does
        // not.
        Cars.clickInDialog("确定");
        waitUntil("taken off the shelf", () -> status(audi) == 0);
        waitUntil("detail shows it", () -> "已下架".equals(Cars.text(detail, R.id.shelf_tv)));

        // The list screen is still open under the detail, so the filter is applied to it directly.
        applyFilter(list, R.id.under_shelf_rb);
        waitUntil("only the off-shelf car", () -> findText(rows(list), "宝马3系") == null && findText(rows(list), "奥迪A4L") != null);
        assertNotNull(findText(rows(list), "未上架"));

        Cars.click(detail, R.id.right_iv);
        Cars.clickInPopup(R.id.shelfpop_tv);
        waitUntil("back on the shelf", () -> status(audi) == 1 && "已上架".equals(Cars.text(detail, R.id.shelf_tv)));

        Cars.click(detail, R.id.right_iv);
        Cars.clickInPopup(R.id.delete_tv);
        Cars.clickInDialog("确定");
        waitUntil("deleted on the server", () -> {
            synchronized (TestSupport.server().state) {
                return a.car(audi.id) == null;
            }
        });
        waitUntil("gone from the list", () -> findText(rows(list), "奥迪A4L") == null);
        // The detail's close after the deletion is checked only after the clock has moved 2500 ms.
        TestSupport.advance(2500);
        assertTrue(detail.isFinishing());
    }

    /** Sort, price and brand filter, brand picker; rule: the filter's price range. */
    @Test
    public void sortAndFilterByPriceAndBrand() {
        State.Account a = TestSupport.login("13800001102");
        // Prices of 8, 25 and 4 give distinct orders: the first tap on price puts 25 on top, and
        // the second tap puts 4 there.
        Cars.seed(a, 10101, "8", "2");
        Cars.seed(a, 20101, "25", "1");
        Cars.seed(a, 30101, "4", "6");
        MyCarSourceActivity list = openList();
        RecyclerView rows = rows(list);
        waitUntil("listed", () -> findText(rows, "雅阁") != null && rows.getChildCount() == 3);

        Cars.click(list, R.id.price_ll);
        waitUntil("dearest first", () -> findText(rows.getChildAt(0), "宝马3系") != null);
        Cars.click(list, R.id.price_ll);
        waitUntil("cheapest first", () -> findText(rows.getChildAt(0), "雅阁") != null);

        // Of the three prices only 8 falls in the 5–10 range, so one row remains.
        applyFilter(list, R.id.filter10_rb);
        waitUntil("5-10万 only", () -> rows.getChildCount() == 1 && findText(rows, "奥迪A4L") != null);

        Cars.click(list, R.id.filter_tv);
        // Typed bounds of 20 and 30 keep only the car priced 25.
        PublishCarTest.type(list, R.id.min_price_et, "20");
        PublishCarTest.type(list, R.id.max_price_et, "30");
        Cars.click(list, R.id.confirm_tv);
        waitUntil("typed 20-30万", () -> rows.getChildCount() == 1 && findText(rows, "宝马3系") != null);

        Cars.click(list, R.id.filter_tv);
        // The final wait still shows the car priced 4 after the typed 20–30 range, so reset
        // cleared that range before the brand was chosen.
        Cars.click(list, R.id.reset_tv);
        Cars.click(list, R.id.brand_models_tv);
        SelectCarBrandActivity brands = Cars.follow(list, SelectCarBrandActivity.class);
        PublishCarTest.clickRow((RecyclerView) brands.findViewById(R.id.recycler), "本田");
        // The brand picker closes itself once a row is picked, and the choice shows on the list
        // before confirm is pressed.
        assertTrue(brands.isFinishing());
        assertEquals("本田", Cars.text(list, R.id.brand_models_tv));
        Cars.click(list, R.id.confirm_tv);
        waitUntil("Honda only", () -> rows.getChildCount() == 1 && findText(rows, "雅阁") != null);
    }

    /** An empty list offers adding a car (flag 1); publishing there (RefreshEb 6) closes the list. */
    @Test
    public void emptyListOffersAddingACar() {
        TestSupport.login("13800001103");
        MyCarSourceActivity list = openList();
        // An account with no cars gets the empty state instead of rows.
        waitUntil("empty state", () -> "添加车源".equals(Cars.text(list, R.id.status_operate_tv)));
        assertEquals("暂无车源", Cars.text(list, R.id.status_tip_tv));
        Cars.click(list, R.id.status_operate_tv);
        Intent add = TestSupport.nextStarted(list);
        assertEquals(AddCarSourceActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("extra:flag", 0));
        // The list closes on this event alone; the add form is only inspected and never started
        // here.
        EventBus.getDefault().post(new RefreshEb(6));
        assertTrue(list.isFinishing());
    }

    /** Flag 0 opens the detail, share, promote and sync, mark sold (sold cars read-only). */
    @Test
    public void detailSharesPromotesAndMarksSold() {
        State.Account a = TestSupport.login("13800001104");
        State.Car car = Cars.seed(a, 10101, "8", "2");
        MyCarSourceDetailActivity detail = openDetail(openList(), "奥迪A4L");

        Cars.click(detail, R.id.share_ll);
        // The server's share count is checked as soon as the popup appears, and it is already 1 by
        // then.
        waitUntil("share popup", () -> Cars.popupShows(R.id.wechat_friend_ll));
        synchronized (TestSupport.server().state) {
            assertEquals(1, car.share);
        }

        Cars.click(detail, R.id.promotion_sync_ll);
        Intent sync = TestSupport.nextStarted(detail);
        assertEquals(RefreshPackageActivity.class.getName(), sync.getComponent().getClassName());
        // Tag 2 and the car id are what the package screen receives for a sync.
        assertEquals(2, sync.getIntExtra("extra:tag", 0));
        assertEquals(car.id, sync.getIntExtra("extra:id", 0));

        Cars.click(detail, R.id.mark_sold_ll);
        Cars.clickInDialog("确定");
        Intent contract = TestSupport.nextStarted(detail);
        assertEquals(AddContractInfoActivity.class.getName(), contract.getComponent().getClassName());
        // The contract form gets tag 1 and the whole detail model as a Serializable extra, and
        // that model's id must match the car.
        assertEquals(1, contract.getIntExtra("extra:tag", 0));
        assertEquals(car.id, ((MyCarSourceDetailModel) contract.getSerializableExtra("extra:bean")).getId());

        // The sold flag is set on the server directly. A fresh detail is then opened with status 1
        // to check the read-only layout.
        synchronized (TestSupport.server().state) {
            car.sold = 1;
        }
        MyCarSourceDetailActivity sold = Cars.start(MyCarSourceDetailActivity.class,
                new Intent(TestSupport.app(), MyCarSourceDetailActivity.class).putExtra("extra:id", car.id).putExtra("extra:status", 1));
        waitUntil("loaded", () -> Cars.text(sold, R.id.name_tv).length() > 0);
        assertEquals(View.GONE, sold.findViewById(R.id.bottom_ll).getVisibility());
        assertEquals(View.GONE, sold.findViewById(R.id.right_iv).getVisibility());
    }

    /** Edit a car from its detail, with a new photo uploaded; the list and detail reload. */
    @Test
    public void editCarFromDetail() throws Exception {
        State.Account a = TestSupport.login("13800001105");
        State.Car car = Cars.seed(a, 10101, "8", "2");
        MyCarSourceActivity list = openList();
        MyCarSourceDetailActivity detail = openDetail(list, "奥迪A4L");
        Cars.click(detail, R.id.right_iv);
        Cars.clickInPopup(R.id.edit_tv);
        ModifyCarSourceActivity edit = Cars.follow(detail, ModifyCarSourceActivity.class);
        // The edit form comes prefilled from the seeded car: price 8, the white colour, and city
        // 330100 shown by its name.
        assertEquals("8", Cars.text(edit, R.id.sell_price_et));
        assertEquals("白色", Cars.text(edit, R.id.car_color_tv));
        assertEquals("杭州", Cars.text(edit, R.id.car_location_tv));

        Cars.click(edit, R.id.add_photo_img);
        PublishCarTest.pickPhotos(edit, PublishCarTest.photo("edit1.jpg"));
        PublishCarTest.type(edit, R.id.sell_price_et, "7.5");
        PublishCarTest.pickCityAndColour(edit, "福州", "黑色");
        Cars.click(edit, R.id.keep_tv);
        waitUntil("saved on the server", () -> {
            synchronized (TestSupport.server().state) {
                // Prices are compared as strings, so the server must hold exactly '7.5'.
                return "7.5".equals(car.d.get("sell_price").getAsString());
            }
        });
        synchronized (TestSupport.server().state) {
            assertEquals(350100, car.d.get("locate_city").getAsInt());
            assertEquals("#000000|黑色", car.d.get("color").getAsString());
            // Two entries in the comma-separated photo field: the newly uploaded photo has been
            // added to the seeded one.
            assertEquals(2, car.d.get("big_pic").getAsString().split(",").length);
        }
        waitUntil("detail reloaded", () -> "7.5".equals(Cars.text(detail, R.id.sold_price_tv)));
        waitUntil("list reloaded", () -> findText(rows(list), "7.5万") != null);
        // After the clock moves 2500 ms, the edit form has closed and the old '8万' row text is
        // gone. The detail stays open to show the new price.
        TestSupport.advance(2500);
        assertTrue(edit.isFinishing());
        assertNull(findText(rows(list), "8万"));
        assertFalse(detail.isFinishing());
    }

    /** When the new photo's upload is refused (here: the session has ended), the saving popup closes. */
    @Test
    public void failedPhotoUploadClosesTheSavingPopup() throws Exception {
        State.Account a = TestSupport.login("13800001107");
        Cars.seed(a, 10101, "8", "2");
        MyCarSourceDetailActivity detail = openDetail(openList(), "奥迪A4L");
        Cars.click(detail, R.id.right_iv);
        Cars.clickInPopup(R.id.edit_tv);
        ModifyCarSourceActivity edit = Cars.follow(detail, ModifyCarSourceActivity.class);
        Cars.click(edit, R.id.add_photo_img);
        PublishCarTest.pickPhotos(edit, PublishCarTest.photo("edit2.jpg"));
        synchronized (TestSupport.server().state) {
            // Dropping every token that maps to this account ends its session, so the photo upload
            // on save is refused.
            TestSupport.server().state.tokens.values().removeIf(account -> account == a);
        }
        Cars.click(edit, R.id.keep_tv);
        // The popup is taken right after the click and before any wait, so the reference stays on
        // the saving popup even if another popup opens later.
        PopupWindow saving = Cars.popup();
        assertNotNull("the saving popup", saving.getContentView().findViewById(R.id.announcing_tip_tv));
        waitUntil("saving popup closed", () -> !saving.isShowing());
        assertEquals(TestSupport.app().getString(R.string.saveError), TestSupport.lastToast());
        assertFalse(edit.isFinishing());
    }

    /** A banner photo tapped without storage access opens the preview once the user allows it. */
    @Test
    public void bannerPreviewAfterGrantingStorage() {
        State.Account a = TestSupport.login("13800001108");
        Cars.seed(a, 10101, "8", "2");
        MyCarSourceDetailActivity detail = openDetail(openList(), "奥迪A4L");
        // Storage is denied only after the detail has loaded, so the tap on the first banner photo
        // asks for the permission instead of opening the preview.
        shadowOf(TestSupport.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
        TestSupport.idle();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", TestSupport.nextStarted(detail).getAction());

        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not answer the permission request itself, so the result for request
        // code 1 is handed to the detail directly.
        detail.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(BGAPhotoPreviewActivity.class.getName(), TestSupport.nextStarted(detail).getComponent().getClassName());
    }

    /** Until the detail has loaded (here it never does), shelving, editing and marking sold only say there is no data. */
    @Test
    public void actionsBeforeTheDetailLoads() {
        TestSupport.login("13800001109");
        MyCarSourceDetailActivity detail = Cars.start(MyCarSourceDetailActivity.class,
                new Intent(TestSupport.app(), MyCarSourceDetailActivity.class).putExtra("extra:id", 999999));
        waitUntil("load refused", () -> TestSupport.lastToast() != null);
        Cars.click(detail, R.id.right_iv);
        Cars.clickInPopup(R.id.shelfpop_tv);
        assertEquals("暂无数据", TestSupport.lastToast());
        Cars.click(detail, R.id.right_iv);
        Cars.clickInPopup(R.id.edit_tv);
        Cars.click(detail, R.id.mark_sold_ll);
        // Neither the edit choice nor mark sold started a screen.
        assertNull(TestSupport.nextStarted(detail));
        assertFalse(detail.isFinishing());
    }

    /** Flag 1: picking a car for a contract hands it to the contract form and closes the list. */
    @Test
    public void pickCarForContract() {
        State.Account a = TestSupport.login("13800001106");
        State.Car car = Cars.seed(a, 10101, "8", "2");
        ContractPick pick = new ContractPick();
        // Registered before the list starts, so the event posted on the row click is caught. It is
        // unregistered in finally so the subscriber cannot outlive the test.
        EventBus.getDefault().register(pick);
        try {
            MyCarSourceActivity list = Cars.start(MyCarSourceActivity.class,
                    new Intent(TestSupport.app(), MyCarSourceActivity.class).putExtra("extra:flag", 1));
            PublishCarTest.clickRow(rows(list), "奥迪A4L");
            // The row click posts from the main thread, so with ThreadMode.MAIN the event is
            // delivered at once and got is already set here.
            assertEquals(1, pick.got.getFlag());
            assertEquals(car.id, pick.got.getCar_id());
            assertTrue(pick.got.getTitle().contains("奥迪A4L"));
            assertTrue(list.isFinishing());
            // With flag 1, the click closes the list and opens no detail.
            assertNull(TestSupport.nextStarted(list));
        } finally {
            EventBus.getDefault().unregister(pick);
        }
    }

    /**
     * Records the last ContractInfoEb posted while it is registered; got stays null if none was
     * posted.
     */
    public static class ContractPick {
        ContractInfoEb got;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(ContractInfoEb eb) {
            got = eb;
        }
    }
}
