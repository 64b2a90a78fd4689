/*
 * Drives the contract screens end to end against a local test server whose State holds each
 * account's cars, clients, contracts and uploaded files. setUp logs in a new account, and each
 * test seeds records through Seeds. It then walks the list, add, detail and modify screens by
 * clicking views, and checks both what the screens show and what the server stored. Static helpers
 * answer the client, date and photo pickers the way those screens hand results back. Every read of
 * server records holds the server state lock, because the server works on the same lists.
 */
package com.lanrolio.clients;

import static com.lanrolio.clients.ClientJobsTest.follow;
import static com.lanrolio.clients.ClientJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrolio.R;
import com.lanrolio.TestSupport;
import com.lanrolio.activity.AddContractInfoActivity;
import com.lanrolio.activity.ContractInfoActivity;
import com.lanrolio.activity.ContractInfoDetailActivity;
import com.lanrolio.activity.ModifyContractInfoActivity;
import com.lanrolio.activity.MyCarSourceActivity;
import com.lanrolio.activity.MyClientActivity;
import com.lanrolio.model.eventbus.ContractInfoEb;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import stubserver.State;

/** Contracts, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ContractJobsTest {
    @Rule
    public final TestRule calls = TestSupport.callsAnswered();

    /**
     * Title the add form shows after the car is picked, and that the list and detail screens show
     * for a car made by Seeds.car.
     */
    static final String TITLE = "奥迪 奥迪A4L 2019款 40 TFSI 进取型";
    private State.Account account;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
        // The suffix is 1000 plus a truncated value from 0 to 8998, so it lies between 1000 and
        // 9998, for example 0.5 gives 4499, then 5499, then 13700005499; a new number per test
        // keeps each account's lists to that test's own records.
        account = TestSupport.login("1370000" + (1000 + (int) (Math.random() * 8999)));
    }

    /**
     * Checks that the account has exactly one contract and returns it; the size check and the read
     * share one lock hold so they see the same list.
     */
    static JsonObject onlyContract(State.Account a) {
        synchronized (TestSupport.server().state) {
            assertEquals(1, a.contracts.size());
            return a.contracts.get(0);
        }
    }

    /** A small JPEG in the app's cache, as the photo picker's list of chosen paths. */
    static ArrayList<String> photo(String name) {
        // A 60 by 40 bitmap compressed as JPEG at quality 80 goes into the app's cache dir; an
        // IOException fails the test as an AssertionError.
        File photo = new File(TestSupport.app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // A one-element list of the absolute path, the shape the add and modify forms receive in
        // the EXTRA_SELECTED_PHOTOS extra.
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        return picked;
    }

    /** Picks today in the date picker that the click opened. */
    static void pickDate(Activity a, int field) {
        a.findViewById(field).performClick();
        TestSupport.idle();
        // getLatestDialog gives the most recently shown dialog, so this relies on the click having
        // just opened the picker; the date is left as the picker shows it and only confirmed.
        Dialog picker = ShadowDialog.getLatestDialog();
        TestSupport.findText(picker.getWindow().getDecorView(), "确认").performClick();
        TestSupport.idle();
    }

    /** Picks the client of the given row in my clients, opened in pick mode (flag 1) by the form. */
    static void pickClient(Activity form, int row) {
        form.findViewById(R.id.customer_name_tv).performClick();
        TestSupport.idle();
        // follow, from ClientJobsTest, gives the MyClientActivity the form started; the form must
        // ask for pick mode with 1 in extra:flag.
        MyClientActivity clients = follow(form, MyClientActivity.class);
        assertEquals(1, clients.getIntent().getIntExtra("extra:flag", 0));
        RecyclerView recycler = clients.findViewById(R.id.recycler);
        // The list loads from the server, so the test waits until the adapter holds more than row
        // items and the position exists.
        TestSupport.waitUntil("clients", () -> recycler.getAdapter().getItemCount() > row);
        Seeds.row(clients, recycler, row).performClick();
        // In pick mode, tapping a row finishes the client list so that the client goes back to the
        // form.
        assertTrue(clients.isFinishing());
    }

    /** Empty list → add: a new contract with a car, a client, price, dates and a photo. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newContractShowsInTheList() {
        // One car and one client are seeded so both pickers have something to return; with no
        // contracts the list opens in its empty state, whose operate button leads to the add form.
        State.Car car = Seeds.car(account);
        Seeds.client(account, "Qian Qi", "Q", "13600007777");
        ContractInfoActivity list = Robolectric.buildActivity(ContractInfoActivity.class).setup().get();
        TestSupport.waitUntil("empty state", () -> "添加合同".equals(text(list, R.id.status_operate_tv)));
        assertEquals("暂无资料", text(list, R.id.status_tip_tv));
        list.findViewById(R.id.status_operate_tv).performClick();
        TestSupport.idle();
        AddContractInfoActivity add = follow(list, AddContractInfoActivity.class);

        // the car comes from my car sources in pick mode, handed back the way that screen returns it
        add.findViewById(R.id.brand_models_tv).performClick();
        TestSupport.idle();
        // Only the started intent is checked, and the car screen never runs; its answer is posted
        // on the default EventBus as a ContractInfoEb whose last value equals the register_date
        // Seeds.car stores.
        Intent carPicker = TestSupport.nextStarted(add);
        assertEquals(MyCarSourceActivity.class.getName(), carPicker.getComponent().getClassName());
        assertEquals(1, carPicker.getIntExtra("extra:flag", 0));
        EventBus.getDefault().post(new ContractInfoEb(1, car.id, TITLE, 1556668800L));
        // Checked right after the post, so the form must have taken the title by the time post
        // returns.
        assertEquals(TITLE, text(add, R.id.brand_models_tv));

        pickClient(add, 0);
        assertEquals("Qian Qi", text(add, R.id.customer_name_tv));
        assertEquals("13600007777", text(add, R.id.phone_num_tv));
        // The phone row is expected to be visible once a client has been picked.
        assertTrue(add.findViewById(R.id.phone_num_ll).isShown());

        ((EditText) add.findViewById(R.id.contract_price_et)).setText("18.8");
        pickDate(add, R.id.contract_time_tv);
        pickDate(add, R.id.mandatory_insurance_expires_tv);
        pickDate(add, R.id.commercial_insurance_expires_tv);

        // a photo, handed back the way the photo picker returns it
        add.findViewById(R.id.add_photo_img).performClick();
        TestSupport.idle();
        // The picker is not run: its start-for-result intent is answered at once with RESULT_OK
        // and one path made by photo().
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(BGAPhotoPickerPreviewActivity.EXTRA_SELECTED_PHOTOS, photo("IMG_1.jpg")));
        assertTrue(add.findViewById(R.id.first_photo_rl).isShown());
        // Gives the window a real size before the screenshot.
        Seeds.layout(add);
        TestSupport.screenshot(add, "w11_add_contract");

        add.findViewById(R.id.release_tv).performClick();
        TestSupport.idle();
        // The save is asynchronous, so the test polls the server's contract list rather than the
        // screen.
        TestSupport.waitUntil("saved", () -> account.contracts.size() == 1);
        JsonObject saved = onlyContract(account);
        assertEquals(car.id, saved.get("car_id").getAsInt());
        assertEquals("18.8", saved.get("sell_price").getAsString());
        assertTrue(saved.get("sign_date").getAsLong() > 0 && saved.get("commercial_date").getAsLong() > 0);
        String pic = saved.get("pics").getAsString();
        // The upload keeps the base name IMG_1 and adds an underscore and digits; pics holds that
        // file's URL on the test server's port.
        assertTrue(pic, pic.matches("http://127\\.0\\.0\\.1:" + TestSupport.PORT + "/file/IMG_1_\\d+\\.jpg"));
        synchronized (TestSupport.server().state) {
            // The name after the last slash must be a key in the server's file store, which shows
            // the bytes were uploaded and not just a local path sent.
            assertTrue(TestSupport.server().state.files.containsKey(pic.substring(pic.lastIndexOf('/') + 1)));
        }
        // Moves the clock 2500 ms so the form's delayed close can run.
        TestSupport.advance(2500);
        assertTrue(add.isFinishing());

        RecyclerView recycler = list.findViewById(R.id.recycler);
        // A count of 2 with the contract at position 1 means position 0 holds something other than
        // a contract row.
        TestSupport.waitUntil("listed", () -> recycler.getAdapter().getItemCount() == 2);
        TestSupport.advance(600);
        android.view.View row = Seeds.row(list, recycler, 1);
        assertEquals(TITLE, ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        // The stored 18.8 comes back with the unit suffix appended.
        assertEquals("18.8万", ((TextView) row.findViewById(R.id.price_tv)).getText().toString());
        assertEquals("Qian Qi", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        TestSupport.screenshot(list, "w11_contract_list");
    }

    /** Open a contract, change its client, price and photos, then delete it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void openModifyAndDeleteContract() {
        State.Car car = Seeds.car(account);
        JsonObject first = Seeds.client(account, "Sun Ba", "S", "13600008888");
        JsonObject second = Seeds.client(account, "Zhou Jiu", "Z", "13600009999");
        // Seeds.contract leaves pics empty, so an existing photo URL is set here; the write holds
        // the lock because the server reads the same record.
        JsonObject contract = Seeds.contract(account, car, first, "25");
        String oldPic = "http://127.0.0.1:18080/file/old_1600000000000.jpg";
        synchronized (TestSupport.server().state) {
            contract.addProperty("pics", oldPic);
        }
        ContractInfoActivity list = Robolectric.buildActivity(ContractInfoActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // As in the add test, the single contract sits at position 1.
        TestSupport.waitUntil("listed", () -> recycler.getAdapter().getItemCount() == 2);
        Seeds.row(list, recycler, 1).performClick();
        ContractInfoDetailActivity detail = follow(list, ContractInfoDetailActivity.class);
        TestSupport.waitUntil("shown", () -> TITLE.equals(text(detail, R.id.brand_models_tv)));
        assertEquals("Sun Ba", text(detail, R.id.customer_name_tv));
        assertEquals("13600008888", text(detail, R.id.phone_num_tv));
        assertEquals("25万元", text(detail, R.id.contract_price_tv));
        assertEquals("2023-11-15", text(detail, R.id.contract_time_tv));
        Seeds.layout(detail);
        TestSupport.screenshot(detail, "w11_contract_detail");

        detail.findViewById(R.id.edit_tv).performClick();
        TestSupport.idle();
        ModifyContractInfoActivity modify = follow(detail, ModifyContractInfoActivity.class);
        assertEquals("25", text(modify, R.id.contract_price_et));
        // Row 1 must be the second seeded client, which the name assertion below confirms.
        pickClient(modify, 1);
        assertEquals("Zhou Jiu", text(modify, R.id.customer_name_tv));
        ((EditText) modify.findViewById(R.id.contract_price_et)).setText("30");
        modify.findViewById(R.id.add_photo_img).performClick();
        TestSupport.idle();
        Intent picker = shadowOf(modify).getNextStartedActivityForResult().intent;
        shadowOf(modify).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(BGAPhotoPickerPreviewActivity.EXTRA_SELECTED_PHOTOS, photo("IMG_2.jpg")));
        assertTrue(modify.findViewById(R.id.second_photo_rl).isShown());
        Seeds.layout(modify);
        TestSupport.screenshot(modify, "w11_modify_contract");
        // Saving sends the new client, the price and the added photo to the server.
        modify.findViewById(R.id.keep_tv).performClick();
        TestSupport.idle();
        // Polls until the server holds the new price, since the save is asynchronous.
        TestSupport.waitUntil("edited", () -> "30".equals(onlyContract(account).get("sell_price").getAsString()));
        assertEquals(second.get("id").getAsInt(), onlyContract(account).get("custom_id").getAsInt());
        String pics = onlyContract(account).get("pics").getAsString();
        // The new upload is appended after the existing URL with a comma; the old URL's dots are
        // escaped so the regex matches them literally.
        assertTrue(pics, pics.matches(oldPic.replace(".", "\\.") + ",http://127\\.0\\.0\\.1:" + TestSupport.PORT + "/file/IMG_2_\\d+\\.jpg"));
        // After the save, the detail screen reloads and shows the new price with its suffix.
        TestSupport.waitUntil("detail reloaded", () -> "30万元".equals(text(detail, R.id.contract_price_tv)));
        assertEquals("Zhou Jiu", text(detail, R.id.customer_name_tv));

        // The right icon deletes the contract, and the detail screen closes once that is done.
        detail.findViewById(R.id.right_iv).performClick();
        TestSupport.idle();
        TestSupport.waitUntil("deleted", detail::isFinishing);
        synchronized (TestSupport.server().state) {
            assertTrue(account.contracts.isEmpty());
        }
        // The list returns to its empty state, leaving at most the one non-contract item.
        TestSupport.waitUntil("list emptied", () -> "暂无资料".equals(text(list, R.id.status_tip_tv)));
        assertFalse(recycler.getAdapter().getItemCount() > 1);
    }

    /** A photo tapped before storage access is granted opens in the preview once the user grants it. */
    @Test
    public void photoPreviewAfterGrantingStorage() {
        JsonObject contract = Seeds.contract(account, Seeds.car(account), Seeds.client(account, "Wu Shi", "W", "13600001010"), "25");
        synchronized (TestSupport.server().state) {
            contract.addProperty("pics", "http://127.0.0.1:" + TestSupport.PORT + "/file/old_1600000000000.jpg");
        }
        // Storage is denied before the detail screen starts, so a tap on the photo has to ask for
        // it.
        shadowOf(TestSupport.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The detail screen is opened directly, with the contract's id in extra:id, and loads the
        // contract itself.
        ContractInfoDetailActivity detail = Robolectric.buildActivity(ContractInfoDetailActivity.class,
                new Intent().putExtra("extra:id", contract.get("id").getAsInt())).setup().get();
        TestSupport.waitUntil("photo shown", () -> detail.findViewById(R.id.first_img).isShown());
        detail.findViewById(R.id.first_img).performClick();
        TestSupport.idle();
        // The request uses code 1, the same code the test later answers.
        assertEquals(1, shadowOf(detail).getLastRequestedPermission().requestCode);
        // the system's permission dialog, not yet the preview
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", TestSupport.nextStarted(detail).getAction());

        // the user allows access in the system dialog
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is delivered by calling the result method with code 1; the activity must then
        // start the preview instead of asking again.
        detail.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent preview = TestSupport.nextStarted(detail);
        assertEquals(BGAPhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
    }
}
