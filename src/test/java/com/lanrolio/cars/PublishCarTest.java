/*
 * Robolectric test for publishing a car through AddCarSourceActivity, followed by a check that the
 * car appears in the seller's list and in its detail screen. The static helpers act as the user:
 * they create a real JPEG to stand in for a picked photo, answer the photo picker launch, and
 * choose a model, city, colour and date through the picker screens that the form opens. Other test
 * classes here reuse clickRow and clickListItem. After publishing, the test reads the stored car
 * from the stub server's State under its lock, checking the fields sent and that the photo reached
 * the upload host. It then reopens the car in the list and the detail screens.
 */
package com.lanrolio.cars;

import static com.lanrolio.TestSupport.findText;
import static com.lanrolio.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import com.lanrolio.R;
import com.lanrolio.TestSupport;
import com.lanrolio.activity.AddCarSourceActivity;
import com.lanrolio.activity.CarConfigActivity;
import com.lanrolio.activity.ChooseCarTypeActivity;
import com.lanrolio.activity.MyCarSourceActivity;
import com.lanrolio.activity.MyCarSourceDetailActivity;
import com.lanrolio.activity.PromoteCarSourceActivity;
import com.lanrolio.activity.SelectCityActivity;
import com.lanrolio.activity.SelectColorActivity;
import com.lanrolio.util.CacheStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubserver.State;

/** Publishing a car and finding it again in the list and the detail. */
@RunWith(RobolectricTestRunner.class)
public class PublishCarTest {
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

    /** A picked photo as the picker returns it: an image file in the app's files dir. */
    static String photo(String name) throws Exception {
        // Creates a 1500×1000 solid blue image saved as a JPEG at quality 90, so the form gets
        // real image bytes to compress and upload.
        Bitmap bmp = Bitmap.createBitmap(1500, 1000, Bitmap.Config.ARGB_8888);
        new Canvas(bmp).drawColor(Color.BLUE);
        File f = new File(TestSupport.app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    static void pickPhotos(Activity form, String... paths) {
        // The form must have launched the picker for a result already; if not, the assertNotNull
        // fails here.
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertNotNull("the photo picker opens", picker);
        // Robolectric records a started-for-result launch in the plain started list as well, so it
        // is taken off that list here, and later nextStarted and follow calls see the next screen
        // instead of the picker.
        TestSupport.nextStarted(form);
        ArrayList<String> picked = new ArrayList<>();
        java.util.Collections.addAll(picked, paths);
        // Returns the paths the way BGA's photo picker does: as a string list under its
        // selected-photos extra.
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(BGAPhotoPickerPreviewActivity.EXTRA_SELECTED_PHOTOS, picked));
        TestSupport.idle();
    }

    /** Clicks the row of a RecyclerView that shows the text. */
    static void clickRow(final RecyclerView list, final String text) {
        // The row may come from an async load, so the test waits until its text is found.
        waitUntil("row " + text, () -> findText(list, text) != null);
        View v = findText(list, text);
        // Walks up from the text view to the direct child of the RecyclerView, which is the row
        // that has the click listener. The text must be inside the list, or the walk runs off the
        // top of the view tree.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        v.performClick();
        TestSupport.idle();
    }

    static void clickListItem(final StickyListHeadersListView list, final int position) {
        // Waits until the list holds the asked position, because each sticky list fills
        // asynchronously.
        waitUntil("list filled", () -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        ListView wrapped = list.getWrappedList();
        // The click goes to the ListView inside the sticky list, where the item-click listener is
        // attached, with the id equal to the position.
        wrapped.performItemClick(null, position, position);
        TestSupport.idle();
    }

    /** Picks Audi / A4L / 2019 40 TFSI in the model picker the form opens. */
    static void pickModel(Activity form) {
        // On a form with no model yet, tapping this field opens the model picker. Once a model is
        // set, the same tap opens the configuration screen instead.
        Cars.click(form, R.id.select_brand_tv);
        ChooseCarTypeActivity picker = Cars.follow(form, ChooseCarTypeActivity.class);
        // Brand, series and type must be chosen in this order, because each list fills from the
        // previous choice. Index 0 at each level gives the model with id 10101.
        clickListItem((StickyListHeadersListView) picker.findViewById(R.id.slhl_brand), 0);
        clickListItem((StickyListHeadersListView) picker.findViewById(R.id.slhl_series), 0);
        clickListItem((StickyListHeadersListView) picker.findViewById(R.id.slhl_type), 0);
        assertTrue(picker.isFinishing());
    }

    static void pickCityAndColour(Activity form, String city, String colour) {
        Cars.click(form, R.id.car_location_tv);
        SelectCityActivity cities = Cars.follow(form, SelectCityActivity.class);
        clickRow((RecyclerView) cities.findViewById(R.id.recycler), city);
        assertTrue(cities.isFinishing());
        pickColour(form, colour);
    }

    static void pickColour(Activity form, String colour) {
        Cars.click(form, R.id.car_color_tv);
        SelectColorActivity colours = Cars.follow(form, SelectColorActivity.class);
        clickRow((RecyclerView) colours.findViewById(R.id.recycler), colour);
        assertTrue(colours.isFinishing());
    }

    /**
     * Confirming the date dialog sets the registration date, and the form then fills the
     * annual-examination field, which the test checks afterwards.
     */
    static void pickRegisterDate(Activity form) {
        Cars.click(form, R.id.on_time_tv);
        Cars.clickInDialog("确认");
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Photo, model and its configuration, cached city rounded to the city code, colour, dates, prices, publish with Qiniu upload. */
    @Test
    public void publishedCarShowsInListAndDetail() throws Exception {
        State.Account account = TestSupport.login("13800001001");
        CacheStore location = CacheStore.getInstance(TestSupport.app(), "location");
        // The cached location supplies the default city. Its district-level code 330106 is sent as
        // the city code 330100.
        location.putString("cache:city", "杭州", true);
        location.putString("cache:city_code", "330106", true);
        AddCarSourceActivity form = Cars.start(AddCarSourceActivity.class,
                new Intent(TestSupport.app(), AddCarSourceActivity.class).putExtra("extra:flag", 0));
        Cars.click(form, R.id.add_photo_img);
        pickPhotos(form, photo("car1.jpg"));
        pickModel(form);
        assertEquals("2019款 40 TFSI 进取型", Cars.text(form, R.id.select_brand_tv));
        // A second tap now leads to the configuration screen for the chosen model id, not back to
        // the picker.
        Cars.click(form, R.id.select_brand_tv);
        Intent config = TestSupport.nextStarted(form);
        assertEquals(CarConfigActivity.class.getName(), config.getComponent().getClassName());
        assertEquals(10101, config.getIntExtra("carTypeId", 0));
        assertEquals("the cached city", "杭州", Cars.text(form, R.id.car_location_tv));
        pickColour(form, "红色");
        assertEquals("红色", Cars.text(form, R.id.car_color_tv));
        pickRegisterDate(form);
        assertTrue(Cars.text(form, R.id.year_examine_time_tv).length() > 0);
        type(form, R.id.total_kilo_et, "3.5");
        type(form, R.id.sell_price_et, "12.8");
        type(form, R.id.receive_price_et, "10");
        type(form, R.id.promotion_slogan_et, "一手车况好");
        // The help-sell price block is shown by default. Switching it off hides the block and
        // drops help_price from the request.
        assertEquals("help-sell price starts on", View.VISIBLE, form.findViewById(R.id.help_price_ll).getVisibility());
        Cars.click(form, R.id.switchbutton);
        assertEquals("one tap turns it off", View.GONE, form.findViewById(R.id.help_price_ll).getVisibility());
        // This tag is sent as label 3 and shown as 超保值 in the detail screen.
        Cars.click(form, R.id.three);
        TestSupport.screenshot(form, "addcar_source");
        Cars.click(form, R.id.release_tv);
        // Publishing uploads the photo and then calls the server, so the test waits until the next
        // screen is actually started.
        waitUntil("promotion screen opens", () -> shadowOf(form).peekNextStartedActivity() != null);
        PromoteCarSourceActivity promote = Cars.follow(form, PromoteCarSourceActivity.class);
        assertNotNull(promote);

        State.Car car;
        synchronized (TestSupport.server().state) {
            assertEquals(1, account.cars.size());
            car = account.cars.get(0);
            assertEquals(10101, car.d.get("model_id").getAsInt());
            assertEquals("12.8", car.d.get("sell_price").getAsString());
            assertEquals("3.5", car.d.get("mile_age").getAsString());
            assertEquals(330100, car.d.get("locate_city").getAsInt());
            // The colour is sent as hex code and name joined by "|".
            assertEquals("#D32F2F|红色", car.d.get("color").getAsString());
            assertEquals(3, car.d.get("label").getAsInt());
            assertTrue(car.d.get("help_price") == null || car.d.get("help_price").isJsonNull());
            String pic = car.d.get("big_pic").getAsString();
            assertTrue(pic, pic.contains("/file/"));
            // "/file/" has 6 characters, so the key is whatever follows it in the stored URL, and
            // the upload host must have received a file under that key.
            String key = pic.substring(pic.indexOf("/file/") + 6);
            assertTrue("the photo reached the upload host", TestSupport.server().state.files.containsKey(key));
        }

        MyCarSourceActivity list = Cars.start(MyCarSourceActivity.class,
                new Intent(TestSupport.app(), MyCarSourceActivity.class).putExtra("extra:flag", 0));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler);
        waitUntil("car listed", () -> findText(rows, "奥迪A4L") != null);
        // The list shows the price and the mileage in units of 万.
        assertNotNull(findText(rows, "12.8万"));
        assertNotNull(findText(rows, "3.5万公里"));
        TestSupport.screenshot(list, "mycar_source");
        clickRow(rows, "奥迪A4L");
        // Tapping the row opens the detail screen for the car, whose fields load from the server.
        MyCarSourceDetailActivity detail = Cars.follow(list, MyCarSourceDetailActivity.class);
        waitUntil("detail loaded", () -> Cars.text(detail, R.id.sold_price_tv).length() > 0);
        assertEquals("12.8", Cars.text(detail, R.id.sold_price_tv));
        assertEquals("3.5", Cars.text(detail, R.id.kilometer_tv));
        assertEquals("红色", Cars.text(detail, R.id.car_color_tv));
        assertEquals("杭州", Cars.text(detail, R.id.city_tv));
        assertEquals("一手车况好", Cars.text(detail, R.id.slogan_tv));
        assertEquals("超保值", Cars.text(detail, R.id.car_mark_tv));
        assertTrue(Cars.text(detail, R.id.name_tv).contains("2019款 40 TFSI 进取型"));
        TestSupport.screenshot(detail, "mycar_source_detail");
    }
}
