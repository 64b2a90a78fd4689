/*
 * Robolectric tests for what follows publishing a car: promoting it with a paid package, skipping
 * that step, the release-success screen, and one-click refresh with its refresh packages. Accounts
 * and cars are seeded into the stub server's shared State. That State is read and written only
 * inside synchronized blocks on the same object, because the app's requests change it too. The
 * helpers fund, typePassword, openPromote and balance cover the repeated steps: give money and a
 * pay password, type digits into the password popup, open the promote screen for a car, and read
 * the balance. Each test logs in with its own phone number, so accounts are not shared between
 * tests.
 */
package com.lanrolio.cars;

import static com.lanrolio.TestSupport.findText;
import static com.lanrolio.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.lanrolio.R;
import com.lanrolio.TestSupport;
import com.lanrolio.activity.AddCarSourceActivity;
import com.lanrolio.activity.MyCarSourceActivity;
import com.lanrolio.activity.OneClickRefreshActivity;
import com.lanrolio.activity.PackageRechargeActivity;
import com.lanrolio.activity.PasswordSetActivity;
import com.lanrolio.activity.PromoteCarSourceActivity;
import com.lanrolio.activity.RefreshPackageActivity;
import com.lanrolio.activity.ReleaseSucActivity;
import com.lanrolio.activity.ThematicShareActivity;
import com.lanrolio.model.AddCarSourceSucModel;
import com.lanrolio.util.CacheStore;
import com.lanrolio.widget.PswInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;

/** Promote and sync after publishing, the release-success screen, one-click refresh and its packages. */
@RunWith(RobolectricTestRunner.class)
public class PromoteRefreshTest {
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

    /** Test code gives the money and the pay password; the app only learns of the password from its cache. */
    static void fund(State.Account a, double balance) {
        // Balance and pay password are set together under the state lock, so the server never sees
        // one of them without the other.
        synchronized (TestSupport.server().state) {
            a.balance = balance;
            a.payPass = "123456";
        }
        // The app decides whether a pay password exists from this cached flag, so without it the
        // app would ask the user to set a password instead of showing the password popup.
        CacheStore.getInstance(TestSupport.app(), "login").putBoolean("cache:issetpaypass", true, true);
    }

    static void typePassword(String digits) {
        // The password popup must already be showing; its PswInputView takes the digits as key
        // events.
        PswInputView pv = (PswInputView) Cars.popup().getContentView().findViewById(R.id.password_pv);
        for (char c : digits.toCharArray()) {
            // Turns a digit character into its key code. For example, '7' gives KEYCODE_0 + 7,
            // which is KEYCODE_7. The input must be digits only.
            int code = KeyEvent.KEYCODE_0 + (c - '0');
            pv.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        }
        // Lets the request that the last digit starts run before the caller goes on.
        TestSupport.idle();
    }

    /**
     * The promote screen identifies the car only by the id carried in the success bean, so the
     * bean gets nothing else.
     */
    static PromoteCarSourceActivity openPromote(State.Car car) {
        AddCarSourceSucModel bean = new AddCarSourceSucModel();
        bean.setId(String.valueOf(car.id));
        return Cars.start(PromoteCarSourceActivity.class,
                new Intent(TestSupport.app(), PromoteCarSourceActivity.class).putExtra("extra:bean", bean));
    }

    /**
     * Reads the balance under the lock, because the server changes it while handling payment.
     */
    static double balance(State.Account a) {
        synchronized (TestSupport.server().state) {
            return a.balance;
        }
    }

    /** Package, balance and first coupon shown; paid with the pay password, the car syncs. */
    @Test
    public void promotePaidFromBalanceWithCoupon() {
        State.Account a = TestSupport.login("13800001201");
        State.Car car = Cars.seed(a, 10101, "8", "2");
        fund(a, 100);
        State.Coupon coupon;
        synchronized (TestSupport.server().state) {
            // The coupon is created on the server side under the lock.
            coupon = a.giveCoupon(7, 2, 4, 0, 30);
        }
        PromoteCarSourceActivity promote = openPromote(car);
        // The package costs ￥10.0 (as the other tests show). With the coupon the total is expected
        // to be ￥6.0, and both price and balance must be loaded before paying.
        waitUntil("price after coupon", () -> "￥6.0".equals(Cars.text(promote, R.id.total_price_tv))
                && Cars.text(promote, R.id.balance_tv).contains("100.0"));
        Cars.click(promote, R.id.pay_immediately_tv);
        typePassword("123456");
        // 100 − 6 = 94, so the charge used the discounted price.
        waitUntil("paid", () -> balance(a) == 94.0);
        synchronized (TestSupport.server().state) {
            // Paying marks the car as synced (async 1) and the coupon as used.
            assertEquals(1, car.async);
            assertEquals(1, coupon.used);
        }
        waitUntil("success popup", () -> Cars.popupShows(R.id.success_tip_tv) && findText(Cars.popup().getContentView(), "车源正在同步中") != null);
        // Moves the clock past the delay of the success popup, after which the screen opens
        // ReleaseSucActivity with the same car id.
        TestSupport.advance(2000);
        Intent next = TestSupport.nextStarted(promote);
        assertEquals(ReleaseSucActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(car.id), ((AddCarSourceSucModel) next.getSerializableExtra("extra:bean")).getId());
    }

    /** The skip button submits without a package or password and goes on to the success screen. */
    @Test
    public void skipPromotion() {
        State.Account a = TestSupport.login("13800001202");
        State.Car car = Cars.seed(a, 10101, "8", "2");
        PromoteCarSourceActivity promote = openPromote(car);
        // right_tv is the skip button.
        Cars.click(promote, R.id.right_tv);
        waitUntil("success screen", () -> promote.isFinishing());
        assertEquals(ReleaseSucActivity.class.getName(), TestSupport.nextStarted(promote).getComponent().getClassName());
        synchronized (TestSupport.server().state) {
            // Skipping must not sync the car.
            assertEquals(0, car.async);
        }
    }

    /** A skip the server refuses keeps the selected package, so paying afterwards still buys it. */
    @Test
    public void payAfterRefusedSkipBuysThePackage() {
        State.Account a = TestSupport.login("13800001208");
        State.Car car = Cars.seed(a, 10101, "8", "2");
        fund(a, 100);
        synchronized (TestSupport.server().state) {
            // Status 2 makes the server refuse the skip, with the toast checked below.
            car.status = 2;
        }
        PromoteCarSourceActivity promote = openPromote(car);
        waitUntil("price and balance shown", () -> "￥10.0".equals(Cars.text(promote, R.id.total_price_tv))
                && Cars.text(promote, R.id.balance_tv).contains("100.0"));
        Cars.click(promote, R.id.right_tv);
        waitUntil("skip refused", () -> "下架或已售车源不能推广".equals(TestSupport.lastToast()));
        synchronized (TestSupport.server().state) {
            // Putting the status back lets the payment through. The package chosen before the skip
            // is still selected, so ￥10.0 is charged: 100 − 10 = 90.
            car.status = 1;
        }
        Cars.click(promote, R.id.pay_immediately_tv);
        typePassword("123456");
        waitUntil("paid", () -> balance(a) == 90.0);
        synchronized (TestSupport.server().state) {
            assertEquals(1, car.async);
        }
    }

    /** The payment rules: too little balance sends to recharge; no pay password to setting one; a wrong one shows inline. */
    @Test
    public void promotePaymentGates() {
        State.Account a = TestSupport.login("13800001203");
        State.Car car = Cars.seed(a, 10101, "8", "2");
        // Clears the pay-password flag that an earlier test in the same process may have left set.
        CacheStore.getInstance(TestSupport.app(), "login").putBoolean("cache:issetpaypass", false, true);
        PromoteCarSourceActivity poor = openPromote(car);
        waitUntil("price shown", () -> "￥10.0".equals(Cars.text(poor, R.id.total_price_tv)));
        // With no funds the pay button turns into the recharge prompt, and tapping it opens the
        // recharge screen.
        assertEquals("余额不足\n去充值", Cars.text(poor, R.id.pay_immediately_tv));
        Cars.click(poor, R.id.pay_immediately_tv);
        assertEquals(PackageRechargeActivity.class.getName(), TestSupport.nextStarted(poor).getComponent().getClassName());

        synchronized (TestSupport.server().state) {
            // 50 covers the ￥10.0 price, so the next gate to check is the missing pay password.
            a.balance = 50;
        }
        PromoteCarSourceActivity noPass = openPromote(car);
        waitUntil("balance enough", () -> !Cars.text(noPass, R.id.pay_immediately_tv).contains("余额不足")
                && Cars.text(noPass, R.id.balance_tv).contains("50.0"));
        Cars.click(noPass, R.id.pay_immediately_tv);
        assertEquals("暂未设置支付密码", TestSupport.lastToast());
        // The password-setting screen opens only after a delay that follows the toast.
        TestSupport.advance(2500);
        Intent set = TestSupport.nextStarted(noPass);
        assertEquals(PasswordSetActivity.class.getName(), set.getComponent().getClassName());
        // The set-password screen gets extra:type 1.
        assertEquals(1, set.getIntExtra("extra:type", 0));

        // Now both the money and the password flag are there, so tapping pay opens the password
        // popup.
        fund(a, 50);
        PromoteCarSourceActivity wrong = openPromote(car);
        waitUntil("price and balance shown", () -> Cars.text(wrong, R.id.balance_tv).contains("50.0")
                && "￥10.0".equals(Cars.text(wrong, R.id.total_price_tv)));
        Cars.click(wrong, R.id.pay_immediately_tv);
        waitUntil("password popup", () -> Cars.popupShows(R.id.password_pv));
        typePassword("654321");
        View error = Cars.popup().getContentView().findViewById(R.id.password_error_tv);
        waitUntil("wrong password shown", () -> error.getVisibility() == View.VISIBLE);
        // A wrong password shows the inline error and charges nothing; the balance must stay
        // exactly 50.
        assertEquals(50.0, balance(a), 0);
    }

    /** The new car is shared, and the screen leads on to publish, my cars, thematic share, refresh. */
    @Test
    public void releaseSuccessSharesAndLeadsOn() {
        State.Account a = TestSupport.login("13800001204");
        State.Car car = Cars.seed(a, 10101, "8", "2");
        AddCarSourceSucModel bean = new AddCarSourceSucModel();
        bean.setId(String.valueOf(car.id));
        ReleaseSucActivity done = Cars.start(ReleaseSucActivity.class,
                new Intent(TestSupport.app(), ReleaseSucActivity.class).putExtra("extra:bean", bean));
        // The success screen asks the server for share data on start, and car.share turning 1
        // shows that request arrived.
        waitUntil("share prepared", () -> {
            synchronized (TestSupport.server().state) {
                return car.share == 1;
            }
        });
        // A short clock advance lets the screen finish handling the share reply before the share
        // buttons are used.
        TestSupport.advance(100);
        Cars.click(done, R.id.qq_friend_tv);
        // In the test environment QQ is not installed, so the share button only shows a toast.
        assertEquals("未安装QQ", TestSupport.lastToast());
        // The two arrays are parallel: each button must open the activity at the same index.
        int[] ids = {R.id.continue_release_tv, R.id.go_mycarsource_tv, R.id.thematic_sharing_tv, R.id.oneclick_refresh_tv};
        Class<?>[] next = {AddCarSourceActivity.class, MyCarSourceActivity.class, ThematicShareActivity.class, OneClickRefreshActivity.class};
        for (int i = 0; i < ids.length; i++) {
            Cars.click(done, ids[i]);
            assertEquals(next[i].getName(), TestSupport.nextStarted(done).getComponent().getClassName());
        }
        // Leaving through these links finishes the success screen.
        assertTrue(done.isFinishing());
    }

    static OneClickRefreshActivity openRefresh() {
        return Cars.start(OneClickRefreshActivity.class, new Intent(TestSupport.app(), OneClickRefreshActivity.class));
    }

    /** Stats and list; selected cars go to the refresh package; paid, they are refreshed. */
    @Test
    public void oneClickRefreshOfSelectedCars() {
        State.Account a = TestSupport.login("13800001205");
        State.Car audi = Cars.seed(a, 10101, "8", "2");
        State.Car bmw = Cars.seed(a, 20101, "25", "1");
        synchronized (TestSupport.server().state) {
            // Seven views on one car should show as a total of 7 in the stats.
            audi.views = 7;
        }
        fund(a, 100);
        OneClickRefreshActivity refresh = openRefresh();
        RecyclerView rows = (RecyclerView) refresh.findViewById(R.id.recycler);
        waitUntil("stats and list", () -> "7".equals(Cars.text(refresh, R.id.scan_total_tv))
                && findText(rows, "宝马3系") != null);
        // Two cars have not been refreshed today and none has.
        assertEquals("2", Cars.text(refresh, R.id.day_norefresh_tv));
        assertEquals("0", Cars.text(refresh, R.id.day_refresh_tv));

        Cars.click(refresh, R.id.go_refresh_package_tv);
        // With no car selected, going to the package is refused with a toast.
        assertEquals("请选择车辆", TestSupport.lastToast());
        PublishCarTest.clickRow(rows, "宝马3系");
        Cars.click(refresh, R.id.go_refresh_package_tv);
        RefreshPackageActivity pay = Cars.follow(refresh, RefreshPackageActivity.class);
        waitUntil("package and balance", () -> "￥10.0".equals(Cars.text(pay, R.id.total_price_tv))
                && Cars.text(pay, R.id.balance_tv).contains("100.0"));
        Cars.click(pay, R.id.pay_immediately_tv);
        typePassword("123456");
        // The ￥10.0 package is charged: 100 − 10 = 90.
        waitUntil("refreshed", () -> balance(a) == 90.0);
        waitUntil("success popup", () -> Cars.popupShows(R.id.pay_success_tv) && findText(Cars.popup().getContentView(), "刷新成功") != null);
        synchronized (TestSupport.server().state) {
            // Only the selected car is refreshed; the other one stays untouched.
            assertTrue(bmw.refreshed > 0);
            assertEquals(0, audi.refreshed);
        }
        TestSupport.advance(2000);
        // The success popup closes the package screen after its delay.
        assertTrue(pay.isFinishing());
        OneClickRefreshActivity again = openRefresh();
        // A new refresh screen now counts one refreshed car and one not refreshed.
        waitUntil("refreshed today", () -> "1".equals(Cars.text(again, R.id.day_refresh_tv))
                && "1".equals(Cars.text(again, R.id.day_norefresh_tv)));
    }

    /** Payment rule: a refresh the balance can't pay is refused (recharge instead), nothing is charged. */
    @Test
    public void refreshRefusedWhenBalanceTooLow() {
        State.Account a = TestSupport.login("13800001206");
        State.Car car = Cars.seed(a, 10101, "8", "2");
        // 9.99 is one cent below the ￥10.0 price, the smallest shortfall.
        fund(a, 9.99);
        // Opens the package screen directly for one car, the same way the list screen would,
        // without going through the list.
        RefreshPackageActivity pay = Cars.start(RefreshPackageActivity.class, new Intent(TestSupport.app(), RefreshPackageActivity.class)
                .putExtra("extra:tag", 2).putExtra("extra:id", car.id));
        waitUntil("price and balance", () -> "￥10.0".equals(Cars.text(pay, R.id.total_price_tv))
                && Cars.text(pay, R.id.balance_tv).contains("9.99"));
        assertEquals("余额不足\n去充值", Cars.text(pay, R.id.pay_immediately_tv));
        Cars.click(pay, R.id.pay_immediately_tv);
        assertEquals(PackageRechargeActivity.class.getName(), TestSupport.nextStarted(pay).getComponent().getClassName());
        synchronized (TestSupport.server().state) {
            // Neither the balance nor the car changed; the delta of 0 needs both values to stay
            // exact.
            assertEquals(9.99, a.balance, 0);
            assertEquals(0, car.refreshed);
        }
    }

    /** No car to refresh offers adding one (flag 1). */
    @Test
    public void emptyRefreshListOffersAddingACar() {
        TestSupport.login("13800001207");
        Activity refresh = openRefresh();
        // With no cars, the empty-state button offers adding a car.
        waitUntil("empty state", () -> "添加车源".equals(Cars.text(refresh, R.id.status_operate_tv)));
        Cars.click(refresh, R.id.status_operate_tv);
        Intent add = TestSupport.nextStarted(refresh);
        assertEquals(AddCarSourceActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("extra:flag", 0));
        assertNotNull(add);
    }
}
