/*
 * Drives the car publish form and checks how it refuses to publish. Each click on the publish
 * button must show the toast for the next missing field and start no screen, and typed numbers
 * must be trimmed to the asserted shapes. setUp and tearDown bracket every test, so screens opened
 * by one test are closed before the next. openForm and releaseRefused are the shared steps, and
 * city builds the event the form takes as a picked location.
 */
package com.lanrolio.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanrolio.R;
import com.lanrolio.TestSupport;
import com.lanrolio.activity.AddCarSourceActivity;
import com.lanrolio.util.CacheStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;

/** The rules of the publish form — required fields and their messages, input limits. */
@RunWith(RobolectricTestRunner.class)
public class CarFormRulesTest {
    @Rule
    public final TestRule calls = TestSupport.callsAnswered();

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
    }

    @After
    public void tearDown() {
        // Closing here, rather than at the end of each test, also covers a failing test, so its
        // form cannot go on receiving later EventBus posts.
        Cars.closeAll();
    }

    static AddCarSourceActivity openForm() {
        return Cars.start(AddCarSourceActivity.class,
                new Intent(TestSupport.app(), AddCarSourceActivity.class).putExtra("extra:flag", 0));
    }

    /**
     * A null from nextStarted is what marks the refusal: the form showed the expected toast and
     * started no screen, so nothing was submitted.
     */
    static void releaseRefused(AddCarSourceActivity form, String message) {
        Cars.click(form, R.id.release_tv);
        assertEquals(message, TestSupport.lastToast());
        assertNull("nothing is sent", TestSupport.nextStarted(form));
    }

    /** The publish gate: each required field in turn, with its message; nothing reaches the server. */
    @Test
    public void requiredFieldsAreCheckedInOrder() throws Exception {
        State.Account a = TestSupport.login("13800001501");
        // Written before openForm, so the form sees this cache entry when it is created.
        CacheStore.getInstance(TestSupport.app(), "location").putString("cache:city_code", "", true);
        AddCarSourceActivity form = openForm();
        releaseRefused(form, "请选择车辆照片");
        Cars.click(form, R.id.add_photo_img);
        PublishCarTest.pickPhotos(form, PublishCarTest.photo("rule1.jpg"));
        releaseRefused(form, "请选择品牌车型");
        PublishCarTest.pickModel(form);
        releaseRefused(form, "请输入总公里数");
        PublishCarTest.type(form, R.id.total_kilo_et, "6");
        releaseRefused(form, "请选择车辆位置");
        Cars.click(form, R.id.car_location_tv);
        // The city picker's intent is taken off the queue without starting the picker, so the next
        // releaseRefused does not mistake it for a submission. The city then arrives as an
        // EventBus post.
        TestSupport.nextStarted(form);
        org.greenrobot.eventbus.EventBus.getDefault().post(city(350100, "福州"));
        releaseRefused(form, "请选择车辆颜色");
        Cars.click(form, R.id.car_color_tv);
        TestSupport.nextStarted(form);
        com.lanrolio.model.ColorModel white = new com.lanrolio.model.ColorModel();
        white.setName("白色");
        white.setValue("#FFFFFF");
        org.greenrobot.eventbus.EventBus.getDefault().post(white);
        releaseRefused(form, "请选择上牌时间");
        PublishCarTest.pickRegisterDate(form);
        releaseRefused(form, "请输入销售价格");
        PublishCarTest.type(form, R.id.sell_price_et, "9.9");
        releaseRefused(form, "请输入收车价格");
        // Server threads also touch this state, so it is read under its lock. An empty car list
        // after all eight refusals shows that none of them got through.
        synchronized (TestSupport.server().state) {
            assertTrue(a.cars.isEmpty());
        }
    }

    static com.lanrolio.model.CityModel city(int id, String name) {
        com.lanrolio.model.CityModel c = new com.lanrolio.model.CityModel();
        c.setId(id);
        c.setName(name);
        return c;
    }

    /** Mileage takes at most 2+2 digits (万km), prices 4+2 (万元); extra digits are dropped. */
    @Test
    public void mileageAndPriceInputLimits() {
        TestSupport.login("13800001502");
        AddCarSourceActivity form = openForm();
        // Expected results: '123.456' keeps two digits before and two after the point, giving
        // '12.45'; '12345.678' gives '1234.67'; '007.5.5' loses its leading zeros and its second
        // point to give '7.55'; '.5' gains a leading zero.
        PublishCarTest.type(form, R.id.total_kilo_et, "123.456");
        assertEquals("12.45", Cars.text(form, R.id.total_kilo_et));
        PublishCarTest.type(form, R.id.sell_price_et, "12345.678");
        assertEquals("1234.67", Cars.text(form, R.id.sell_price_et));
        PublishCarTest.type(form, R.id.receive_price_et, "007.5.5");
        assertEquals("7.55", Cars.text(form, R.id.receive_price_et));
        PublishCarTest.type(form, R.id.help_price_et, ".5");
        assertEquals("0.5", Cars.text(form, R.id.help_price_et));
    }
}
