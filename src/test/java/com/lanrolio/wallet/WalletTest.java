/*
 * Runs the wallet, recharge-history, spending-history and package-recharge screens under
 * Robolectric against the local test server. Each test fills its own account's balance, orders and
 * wallet log under the lock on server().state, then opens a screen and checks what is listed and
 * what was written back. Payment is unpaid by default; only aPaidRechargeClosesAndTheWalletReloads
 * switches the payment to success through PaidForTests, and it resets it in a finally block so
 * later tests see unpaid again.
 */
package com.lanrolio.wallet;

import static com.lanrolio.TestSupport.*;
import static com.lanrolio.wallet.Help.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrolio.R;
import com.lanrolio.activity.MyPurseActivity;
import com.lanrolio.activity.PackageRechargeActivity;
import com.lanrolio.TestSupport;
import com.xgr.easypay.PaidForTests;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.State;

/** The wallet: balance, recharge and spending histories, and recharging a package (which stays unpaid). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Rule
    public final TestRule calls = TestSupport.callsAnswered();

    /**
     * The nanoTime suffix gives each order its own number; paidTime is set only for paid orders
     * and is 0 otherwise. Type 10 is the Alipay order and 20 the WeChat order, as the recharge
     * test checks.
     */
    private static State.Order order(int type, double amount, boolean paid) {
        State.Order o = new State.Order();
        o.no = "T" + System.nanoTime();
        o.type = type;
        o.amount = amount;
        o.paid = paid;
        o.paidTime = paid ? State.now() : 0;
        return o;
    }

    /**
     * Builds a wallet-log row; flag 1 is spending, and the row with flag 2 is expected to stay out
     * of the spending history.
     */
    private static State.Log spent(String why, double amount, long time, int flag) {
        State.Log l = new State.Log();
        l.type = why;
        l.journals = amount;
        l.flag = flag;
        l.time = time;
        return l;
    }

    // The balance, the recharge history (paid orders only), the spending history, "recharge".
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void purseShowsTheBalanceAndBothHistories() throws Exception {
        State.Account me = login("13920000001");
        synchronized (server().state) {
            me.balance = 88.5;
            me.orders.add(order(20, 300, true));
            me.orders.add(order(10, 500, false));
            me.walletLog.add(spent("维保查询", 19.9, State.now(), 1));
        }
        // Started with the account passed in, the balance 88.5 is shown with two decimals as
        // "88.50".
        MyPurseActivity purse = startWithBean(MyPurseActivity.class);
        assertEquals("88.50", ((TextView) purse.findViewById(R.id.balance_tv)).getText().toString());
        shown(purse, "微信支付");
        shown(purse, "+300.00");
        // The unpaid 500 order is left out of the recharge history; only the paid 300 order
        // appears as "+300.00".
        assertFalse(shows(purse, "500.00"));
        screenshot(purse, "mypurse");

        click(purse.findViewById(R.id.consume_detail_ll));
        shown(purse, "维保查询");
        shown(purse, "-19.90");

        click(purse.findViewById(R.id.right_tv));
        assertEquals(PackageRechargeActivity.class.getName(), nextStarted(purse).getComponent().getClassName());
    }

    // History rules: histories page by 10 rows; spending covers the last three months and spending only.
    @Test
    public void historiesPageAndSpendingCoversThreeMonths() {
        State.Account me = login("13920000002");
        synchronized (server().state) {
            for (int i = 0; i < 12; i++) {
                // Twelve paid orders load as a page of 10 and a second page of 2.
                me.orders.add(order(10, 100 + i, true));
            }
            // State.now() counts seconds here, so 120 × 86400 is 120 days back, beyond three
            // months.
            me.walletLog.add(spent("四个月前", 1, State.now() - 120L * 86400, 1));
            me.walletLog.add(spent("退款", 2, State.now(), 2));
            for (int i = 0; i < 11; i++) {
                // Inserted at the front with times now - i seconds, these 11 rows are the newest
                // and fill two pages of 10 and 1.
                me.walletLog.add(0, spent("出险查询", 9.9, State.now() - i, 1));
            }
        }
        MyPurseActivity purse = start(MyPurseActivity.class, null);   // without extra: balance from Wallet/show
        // Without the extra the balance is shown unformatted as "0.0", unlike the "88.50" form
        // above.
        assertTrue(shown(purse, "0.0").getId() == R.id.balance_tv);
        ViewGroup pager = purse.findViewById(R.id.viewpager);
        // The pager's first child holds the recharge list and its second the spending list.
        RecyclerView recharges = (RecyclerView) pager.getChildAt(0).findViewById(R.id.recycler);
        await("first page", () -> recharges.getAdapter().getItemCount() == 10);
        recharges.scrollToPosition(9);
        await("second page", () -> recharges.getAdapter().getItemCount() == 12);

        click(purse.findViewById(R.id.consume_detail_ll));
        RecyclerView spending = (RecyclerView) pager.getChildAt(1).findViewById(R.id.recycler);
        await("first page", () -> spending.getAdapter().getItemCount() == 10);
        spending.scrollToPosition(9);
        await("second page", () -> spending.getAdapter().getItemCount() == 11);
        // After 100 ms no third page has arrived, so the old row and the refund are not just late;
        // they are excluded.
        advance(100);
        assertEquals(11, spending.getAdapter().getItemCount());
        assertFalse(shows(purse, "四个月前"));
        assertFalse(shows(purse, "退款"));
    }

    // Leaving the purse before its histories answer: the late answers find the pages gone and do no harm.
    @Test
    public void leavingBeforeTheHistoriesAnswer() {
        login("13920000005");
        synchronized (server().state) {
            // The purse is created and destroyed while the server's lock is held, so its history
            // requests can be answered only afterwards.
            Robolectric.buildActivity(MyPurseActivity.class).setup().pause().stop().destroy();
        }
        waitUntil("answered", () -> true);
    }

    // The three packages under the user's header; paying creates the order, which stays unpaid.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rechargingAPackageEndsUnpaidAndTheBalanceStays() throws Exception {
        State.Account me = login("13920000003");
        synchronized (server().state) {
            me.balance = 10;
        }
        PackageRechargeActivity recharge = startWithBean(PackageRechargeActivity.class);
        assertEquals(me.nickname, ((TextView) recharge.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("13920000003", ((TextView) recharge.findViewById(R.id.phone_tv)).getText().toString());
        View card = shown(recharge, "套餐一");
        // Walks up from the package title until the ancestor containing that package's recharge
        // button is reached.
        while (card.findViewById(R.id.recharge_tv) == null) {
            card = (View) card.getParent();
        }
        shown(recharge, "维保查询9.5折券  2张");
        screenshot(recharge, "package_recharge");

        click(card.findViewById(R.id.recharge_tv));
        View pay = popup();
        assertEquals("套餐一", ((TextView) pay.findViewById(R.id.project_type_tv)).getText().toString());
        // The popup shows package one at 300, but the order created below has amount 0.01.
        assertEquals("300", ((TextView) pay.findViewById(R.id.payment_price_tv)).getText().toString());
        click(pay.findViewById(R.id.alipay_rl));
        click(pay.findViewById(R.id.pay_immediately_tv));
        await("Alipay order", () -> {
            synchronized (server().state) {
                return me.orders.size() == 1;
            }
        });
        click(pay.findViewById(R.id.wechat_rl));
        click(pay.findViewById(R.id.pay_immediately_tv));
        await("WeChat order", () -> {
            synchronized (server().state) {
                return me.orders.size() == 2;
            }
        });
        advance(100);
        synchronized (server().state) {
            // The WeChat order, created second, sits at index 0, so new orders are added at the
            // front.
            State.Order wechat = me.orders.get(0);
            State.Order alipay = me.orders.get(1);
            assertEquals(10, alipay.type);
            assertEquals(20, wechat.type);
            assertEquals(1, alipay.packageId);
            assertEquals(0.01, alipay.amount, 1e-9);
            assertFalse(alipay.paid || wechat.paid);
            // Neither order is paid, so the balance of 10 is unchanged.
            assertEquals(10, me.balance, 1e-9);
        }
        assertFalse("an unpaid recharge keeps the screen open", recharge.isFinishing());
        // The payment popup stays open after the unpaid result.
        assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
    }

    // Paid branch (test code plays the payment provider): the recharge screen closes and the wallet reloads.
    @Test
    public void aPaidRechargeClosesAndTheWalletReloads() throws Exception {
        State.Account me = login("13920000004");
        MyPurseActivity purse = start(MyPurseActivity.class, null);
        TextView balance = purse.findViewById(R.id.balance_tv);
        await("balance", () -> "0.0".equals(balance.getText().toString()));
        PackageRechargeActivity recharge = startWithBean(PackageRechargeActivity.class);
        View card = shown(recharge, "套餐二");
        while (card.findViewById(R.id.recharge_tv) == null) {
            card = (View) card.getParent();
        }
        click(card.findViewById(R.id.recharge_tv));
        // From here the payment answers success; the finally block restores unpaid even when the
        // wait fails.
        PaidForTests.set(true);
        try {
            synchronized (server().state) {
                // The balance is set before the tap, so the wallet reload that follows success
                // reads 500.
                me.balance = 500;   // the provider's notice credits the wallet
            }
            click(popup().findViewById(R.id.pay_immediately_tv));
            await("paid", recharge::isFinishing);
        } finally {
            PaidForTests.set(false);
        }
        synchronized (server().state) {
            // Package two was chosen, so the new order's packageId is 2.
            assertEquals(2, me.orders.get(0).packageId);
        }
        // The purse opened earlier reloads its balance once the recharge screen closes as paid.
        await("wallet reloaded", () -> "500.0".equals(balance.getText().toString()));
    }
}
