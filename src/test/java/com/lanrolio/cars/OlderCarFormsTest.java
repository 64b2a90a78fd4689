/*
 * Drives three car forms directly through their intents and checks what each one writes into the
 * server's car data. Pickers that the forms start for a result are run for real through answer. It
 * starts the requested screen, lets the test choose, and delivers that screen's result back to the
 * form. The image manager's result is instead built by returnImages without starting that screen.
 * Every check of server data holds the state lock, and each uploaded photo is verified by finding
 * the part of its URL after '/file/' among the server's stored files.
 */
package com.lanrolio.cars;

import static com.lanrolio.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.lanrolio.R;
import com.lanrolio.TestSupport;
import com.lanrolio.activity.AddCarActivity;
import com.lanrolio.activity.ChooseCarTypeActivity;
import com.lanrolio.activity.ChooseCityActivity;
import com.lanrolio.activity.EditCarActivity;
import com.lanrolio.activity.EditCarSourceActivity;
import com.lanrolio.activity.ImageManageActivity;
import com.lanrolio.activity.MyCarSourceDetailActivity;
import com.lanrolio.activity.SelectColorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubserver.State;

/** The older car forms nothing in the app starts: EditCarSourceActivity, AddCarActivity, EditCarActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderCarFormsTest {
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

    /** Opens a picker the form starts for a result, lets {@code pick} choose, and hands its result back. */
    static <T extends Activity> void answer(Activity form, int row, Class<T> cls, Consumer<T> pick) {
        Cars.click(form, row);
        // The for-result request is read from the form's shadow, so its intent can later be
        // matched by receiveResult.
        ShadowActivity.IntentForResult req = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(cls.getName(), req.intent.getComponent().getClassName());
        // This also drains the same intent from the started queue, so later nextStarted calls see
        // only newer screens.
        TestSupport.nextStarted(form);
        T picker = Cars.start(cls, req.intent);
        pick.accept(picker);
        // A picker must finish itself after the choice. Its result code and data are then given to
        // the form as though it had returned.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(req.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestSupport.idle();
    }

    /** ImageManageActivity's answer: the car and assessment photo lists of Uris. */
    static void returnImages(Activity form, Uri... car) {
        Cars.click(form, R.id.ll_pic_manage);
        ShadowActivity.IntentForResult req = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(ImageManageActivity.class.getName(), req.intent.getComponent().getClassName());
        TestSupport.nextStarted(form);
        // The image manager is never started; the form gets RESULT_OK with the given car Uris and
        // an empty assessment list.
        shadowOf(form).receiveResult(req.intent, Activity.RESULT_OK, new Intent()
                .putExtra("carImgList", new ArrayList<>(Arrays.asList(car))).putExtra("assessImgList", new ArrayList<Uri>()));
        TestSupport.idle();
    }

    static Uri photoUri(String name) throws Exception {
        // PublishCarTest.photo yields a file path here, which is turned into a file Uri.
        return Uri.fromFile(new File(PublishCarTest.photo(name)));
    }

    /**
     * Clicks the city at the given position of the sticky-header list.
     */
    static void pickCity(ChooseCityActivity cities, int position) {
        PublishCarTest.clickListItem((StickyListHeadersListView) cities.findViewById(R.id.slhl_city), position);
    }

    /** Picks the label at the position in the label popup. */
    static void pickLabel(Activity form, int position) {
        Cars.click(form, R.id.rl_label);
        View content = Cars.popup().getContentView();
        // The popup's content is either the ListView itself or a view that holds one under
        // android.R.id.list.
        ListView list = (ListView) (content instanceof ListView ? content : content.findViewById(android.R.id.list));
        // No row view is passed, and the position doubles as the item id.
        list.performItemClick(null, position, position);
        TestSupport.idle();
    }

    static void type(Activity a, int id, String text) {
        PublishCarTest.type(a, id, text);
    }

    /** EditCarSourceActivity started with the detail's "extra:bean" saves the edit (ModifyCarSourceRe). */
    @Test
    public void editCarSourceSavesTheEdit() throws Exception {
        State.Account a = TestSupport.login("13800001501");
        State.Car car = Cars.seed(a, 10101, "8", "2");
        MyCarSourceDetailActivity detail = Cars.start(MyCarSourceDetailActivity.class,
                new Intent(TestSupport.app(), MyCarSourceDetailActivity.class).putExtra("extra:id", car.id).putExtra("extra:status", 0));
        waitUntil("detail loaded", () -> Cars.text(detail, R.id.name_tv).contains("奥迪A4L"));
        Cars.click(detail, R.id.right_iv);
        Cars.clickInPopup(R.id.edit_tv);
        // Only the extras of the detail's edit intent, including 'extra:bean', are reused. They
        // are put on an intent for EditCarSourceActivity instead of the screen the detail asked
        // for.
        Intent bean = TestSupport.nextStarted(detail);
        EditCarSourceActivity edit = Cars.start(EditCarSourceActivity.class,
                new Intent(TestSupport.app(), EditCarSourceActivity.class).putExtras(bean.getExtras()));
        assertEquals("8", Cars.text(edit, R.id.sell_price_et));
        assertEquals("白色", Cars.text(edit, R.id.car_color_tv));
        assertEquals("杭州", Cars.text(edit, R.id.car_location_tv));
        TestSupport.screenshot(edit, "edit_car_source");

        Cars.click(edit, R.id.add_photo_img);
        PublishCarTest.pickPhotos(edit, PublishCarTest.photo("older1.jpg"));
        type(edit, R.id.total_kilo_et, "2.5");
        type(edit, R.id.transfers_et, "1");
        type(edit, R.id.sell_price_et, "7.5");
        type(edit, R.id.help_price_et, "7");
        type(edit, R.id.receive_price_et, "6");
        type(edit, R.id.maintenance_costs_et, "0.5");
        type(edit, R.id.promotion_slogan_et, "车况精品");
        PublishCarTest.pickCityAndColour(edit, "福州", "黑色");
        // The label option R.id.three is expected to save label 3.
        Cars.click(edit, R.id.three);
        Cars.click(edit, R.id.release_tv);
        waitUntil("saved on the server", () -> {
            synchronized (TestSupport.server().state) {
                // The value is compared as a double, so the server may hold either the string
                // '7.5' or the number 7.5.
                return car.d.get("sell_price").getAsDouble() == 7.5;
            }
        });
        synchronized (TestSupport.server().state) {
            assertEquals(2.5, car.d.get("mile_age").getAsDouble(), 0);
            assertEquals(1, car.d.get("transfer_times").getAsInt());
            assertEquals(7, car.d.get("help_price").getAsDouble(), 0);
            assertEquals(350100, car.d.get("locate_city").getAsInt());
            assertEquals("#000000|黑色", car.d.get("color").getAsString());
            assertEquals(3, car.d.get("label").getAsInt());
            assertEquals("车况精品", car.d.get("advertise").getAsString());
            String[] pics = car.d.get("big_pic").getAsString().split(",");
            assertEquals(2, pics.length);
            // For '.../file/a.jpg', indexOf finds '/file/', and skipping its 6 characters leaves
            // 'a.jpg', the key under which the upload must be stored.
            assertTrue(pics[1], TestSupport.server().state.files.containsKey(pics[1].substring(pics[1].indexOf("/file/") + 6)));
        }
        waitUntil("closed", edit::isFinishing);
        // Closing alone is not enough; the success toast must be the last one shown.
        assertEquals("修改车源成功", TestSupport.lastToast());
    }

    /** AddCarActivity creates a car (raw CarManage/add) with images from ImageManageActivity. */
    @Test
    public void addCarCreatesACar() throws Exception {
        State.Account a = TestSupport.login("13800001502");
        // Started with a bare intent, with no extras.
        AddCarActivity form = Cars.start(AddCarActivity.class, new Intent(TestSupport.app(), AddCarActivity.class));
        Cars.click(form, R.id.btn_add_car);
        // Without images, the add button only shows the photo toast.
        assertEquals("请选择车辆照片", TestSupport.lastToast());
        // Two Uris give a count text showing 2.
        returnImages(form, photoUri("older_a.jpg"), photoUri("older_b.jpg"));
        assertEquals("共2张", Cars.text(form, R.id.tv_img_count));
        // Taking the first brand, series and type leads to model 10101, as the server data check
        // below expects.
        answer(form, R.id.ll_choose_car_type, ChooseCarTypeActivity.class, picker -> {
            PublishCarTest.clickListItem((StickyListHeadersListView) picker.findViewById(R.id.slhl_brand), 0);
            PublishCarTest.clickListItem((StickyListHeadersListView) picker.findViewById(R.id.slhl_series), 0);
            PublishCarTest.clickListItem((StickyListHeadersListView) picker.findViewById(R.id.slhl_type), 0);
        });
        assertEquals("2019款 40 TFSI 进取型", Cars.text(form, R.id.tv_choose_car_type));
        Cars.click(form, R.id.rl_car_color);
        // The colour screen here is followed as a plain start, not answered for a result.
        SelectColorActivity colours = Cars.follow(form, SelectColorActivity.class);
        PublishCarTest.clickRow((RecyclerView) colours.findViewById(R.id.recycler), "红色");
        assertEquals("红色", Cars.text(form, R.id.tv_car_color));
        // Position 0 in the city list gives city 110100 for both locate_city and ascription_city,
        // as checked on the server.
        answer(form, R.id.rl_choose_locate_city, ChooseCityActivity.class, c -> pickCity(c, 0));
        answer(form, R.id.rl_choose_ascription_city, ChooseCityActivity.class, c -> pickCity(c, 0));
        assertEquals("北京", Cars.text(form, R.id.tv_choose_ascription_city));
        Cars.click(form, R.id.rl_register_date);
        // Confirming the date dialog without changes still sets a register_date above zero.
        Cars.clickInDialog("确认");
        type(form, R.id.et_mile_age, "3.5");
        type(form, R.id.et_transfer_times, "0");
        type(form, R.id.et_sell_price, "12.8");
        type(form, R.id.et_buy_price, "10");
        type(form, R.id.et_whole_price, "0.3");
        // Label position 1 is saved as label 2; the edit test's position 4 likewise saves as 5.
        pickLabel(form, 1);
        assertEquals("急售", Cars.text(form, R.id.tv_label));
        TestSupport.screenshot(form, "add_car");
        Cars.click(form, R.id.btn_add_car);
        waitUntil("created", () -> {
            synchronized (TestSupport.server().state) {
                // The account started without cars, so a size of one means the add reached the
                // server.
                return a.cars.size() == 1;
            }
        });
        synchronized (TestSupport.server().state) {
            State.Car car = a.cars.get(0);
            assertEquals(10101, car.d.get("model_id").getAsInt());
            assertEquals(12.8, car.d.get("sell_price").getAsDouble(), 0);
            assertEquals(110100, car.d.get("locate_city").getAsInt());
            assertEquals(110100, car.d.get("ascription_city").getAsInt());
            assertEquals("#D32F2F|红色", car.d.get("color").getAsString());
            assertEquals(2, car.d.get("label").getAsInt());
            assertTrue(car.d.get("register_date").getAsLong() > 0);
            String[] pics = car.d.get("big_pic").getAsString().split(",");
            assertEquals(2, pics.length);
            // The first uploaded photo also becomes cover_pic.
            assertEquals(pics[0], car.d.get("cover_pic").getAsString());
            for (String p : pics) {
                assertTrue(p, TestSupport.server().state.files.containsKey(p.substring(p.indexOf("/file/") + 6)));
            }
        }
        waitUntil("closed", form::isFinishing);
    }

    /** EditCarActivity started with the car's extras edits it (raw CarManage/edit), keeping the old photo; a new colour is picked. */
    @Test
    public void editCarKeepsOldPhotoAndAddsNew() throws Exception {
        State.Account a = TestSupport.login("13800001503");
        State.Car car = Cars.seed(a, 10101, "8", "2");
        String oldPic;
        synchronized (TestSupport.server().state) {
            oldPic = car.d.get("big_pic").getAsString();
        }
        // The extras mirror the seeded car; 'label' '1' is shown as the label text checked next.
        EditCarActivity form = Cars.start(EditCarActivity.class, new Intent(TestSupport.app(), EditCarActivity.class)
                .putExtra("carImgUrlList", new ArrayList<>(Arrays.asList(oldPic))).putExtra("carId", car.id)
                .putExtra("title", "奥迪A4L 2019款 40 TFSI 进取型").putExtra("model_id", 10101).putExtra("color", "#FFFFFF|白色")
                .putExtra("locate_city", 330100).putExtra("ascription_city", 330100).putExtra("locate_name", "杭州")
                .putExtra("ascription_name", "杭州").putExtra("mile_age", "2").putExtra("register_date", 1500000000L)
                .putExtra("transfer_times", 0).putExtra("sell_price", "8").putExtra("buy_price", 1.0)
                .putExtra("whole_price", 0.0).putExtra("label", "1").putExtra("advertise", "").putExtra("remark", ""));
        assertEquals("准新车", Cars.text(form, R.id.tv_label));
        assertEquals("白色", Cars.text(form, R.id.tv_car_color));
        TestSupport.screenshot(form, "edit_car");

        // The old photo is returned first as a remote Uri and the new file second; the saved list
        // must keep the old URL first and add the uploaded file second.
        returnImages(form, Uri.parse(oldPic), photoUri("older_c.jpg"));
        assertEquals("共2张", Cars.text(form, R.id.tv_img_count));
        answer(form, R.id.rl_choose_locate_city, ChooseCityActivity.class, c -> pickCity(c, 0));
        answer(form, R.id.rl_car_color, SelectColorActivity.class,
                c -> PublishCarTest.clickRow((RecyclerView) c.findViewById(R.id.recycler), "黑色"));
        type(form, R.id.et_sell_price, "7.2");
        pickLabel(form, 4);
        Cars.click(form, R.id.btn_add_car);
        waitUntil("edited", () -> {
            synchronized (TestSupport.server().state) {
                return car.d.get("sell_price").getAsDouble() == 7.2;
            }
        });
        synchronized (TestSupport.server().state) {
            // Still one car: the form edited the seeded car rather than adding another.
            assertEquals(1, a.cars.size());
            assertEquals(110100, car.d.get("locate_city").getAsInt());
            assertEquals(5, car.d.get("label").getAsInt());
            assertEquals("#000000|黑色", car.d.get("color").getAsString());
            String[] pics = car.d.get("big_pic").getAsString().split(",");
            assertEquals(2, pics.length);
            assertEquals(oldPic, pics[0]);
            // The cover is the old photo, the first in the list, as in the add test.
            assertEquals(oldPic, car.d.get("cover_pic").getAsString());
            assertTrue(pics[1], TestSupport.server().state.files.containsKey(pics[1].substring(pics[1].indexOf("/file/") + 6)));
        }
        waitUntil("closed", form::isFinishing);
    }
}
