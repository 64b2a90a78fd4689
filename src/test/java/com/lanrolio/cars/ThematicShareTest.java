/*
 * Drives the thematic share flow through Robolectric activities, with accounts and cars seeded
 * into the server's shared State under its lock. pickAndGoOn opens the picker and checks that
 * going on with nothing chosen is refused. It then picks one row by title and follows into the
 * share screen. The tests assert the shop card, the cover id and the share popup, and read back
 * share records with shares, filtered by owner id. Each test logs in with its own phone number,
 * and tearDown closes the activities the test opened through Cars.
 */
package com.lanrolio.cars;

import static com.lanrolio.TestSupport.findText;
import static com.lanrolio.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lanrolio.R;
import com.lanrolio.TestSupport;
import com.lanrolio.activity.MyThematicShareActivity;
import com.lanrolio.activity.ReplaceTopicActivity;
import com.lanrolio.activity.StoreInfoActivity;
import com.lanrolio.activity.ThematicShareActivity;
import com.lanrolio.model.eventbus.TopicEb;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;

/** The thematic share — pick on-shelf cars, show the shop card and cover, share. */
@RunWith(RobolectricTestRunner.class)
public class ThematicShareTest {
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

    /**
     * Waits for a row with the given title, taps next with nothing selected and expects the
     * select-a-car toast. It then selects that row through PublishCarTest.clickRow, taps next
     * again and returns the MyThematicShareActivity the picker started. The caller must have
     * seeded a listed car with that title for the logged-in account, or the first wait fails.
     */
    static MyThematicShareActivity pickAndGoOn(String title) {
        ThematicShareActivity pick = Cars.start(ThematicShareActivity.class, new Intent(TestSupport.app(), ThematicShareActivity.class));
        RecyclerView rows = (RecyclerView) pick.findViewById(R.id.recycler);
        // The picker's rows arrive asynchronously, so the title is polled for rather than looked
        // up once.
        waitUntil("on-shelf cars listed", () -> findText(rows, title) != null);
        Cars.click(pick, R.id.next_tv);
        assertEquals("请选择车辆", TestSupport.lastToast());
        PublishCarTest.clickRow(rows, title);
        Cars.click(pick, R.id.next_tv);
        return Cars.follow(pick, MyThematicShareActivity.class);
    }

    /**
     * Scans every share in server state and keeps those whose ownerId equals the account id,
     * returning a new list that is empty when nothing was shared. The scan holds the state lock so
     * it does not interleave with writes made under the same lock.
     */
    static List<State.Share> shares(State.Account a) {
        List<State.Share> out = new ArrayList<>();
        synchronized (TestSupport.server().state) {
            for (State.Share s : TestSupport.server().state.shares.values()) {
                if (s.ownerId == a.id) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    /** From Home's entry, the selected on-shelf car is shared under the shop card. */
    @Test
    public void shareSelectedCarsWithShopCard() {
        State.Account a = TestSupport.login("13800001301");
        // Shop name and address are written under the state lock before any screen opens, so the
        // share screen's shop card has them to show.
        synchronized (TestSupport.server().state) {
            a.shopName = "好车行";
            a.shopAddress = "杭州市西湖区文三路1号";
        }
        // Two cars are seeded and the second is set to status 0, so only the first should appear
        // among the on-shelf cars.
        State.Car bmw = Cars.seed(a, 20101, "25", "1");
        State.Car off = Cars.seed(a, 30101, "4", "6");
        synchronized (TestSupport.server().state) {
            off.status = 0;
        }
        MyThematicShareActivity share = pickAndGoOn("宝马3系");
        RecyclerView rows = (RecyclerView) share.findViewById(R.id.recycler);
        waitUntil("shop card", () -> findText(rows, "好车行") != null);
        // The card counts one car, because the status-0 car is left out and only one row was
        // chosen.
        assertTrue(findText(rows, "车辆数:1辆") != null && findText(rows, "杭州市西湖区文三路1号") != null);
        assertEquals("1", ((android.widget.TextView) rows.findViewById(R.id.model_num_tv)).getText().toString());
        // Two adapter items: the shop card row plus the one chosen car.
        assertEquals("the shop card and one car", 2, rows.getAdapter().getItemCount());

        Cars.click(share, R.id.next_tv);
        // Sharing reaches the server asynchronously, so the test polls until exactly one share
        // record exists.
        waitUntil("shared on the server", () -> shares(a).size() == 1);
        assertEquals(bmw.id, (int) shares(a).get(0).carIds.get(0));
        // No cover was changed here, so the record holds cover id 1, unlike the next test, where
        // the posted TopicEb sets 2.
        assertEquals(1, shares(a).get(0).coverId);
        waitUntil("share popup", () -> Cars.popupShows(R.id.qq_friend_ll));
        Cars.clickInPopup(R.id.qq_friend_ll);
        // Tapping this share target in the popup ends in the not-installed toast, because the
        // target app is absent under Robolectric.
        assertEquals("未安装QQ", TestSupport.lastToast());
    }

    /** Cover and share gate: the cover is changed through ReplaceTopic; without shop info, StoreInfo opens. */
    @Test
    public void changeCoverAndStoreInfoGate() {
        // This account has no shop info, so the first share attempt must hit the gate.
        State.Account a = TestSupport.login("13800001302");
        Cars.seed(a, 20101, "25", "1");
        MyThematicShareActivity share = pickAndGoOn("宝马3系");
        Cars.click(share, R.id.next_tv);
        // The refusal is a toast plus a start of StoreInfoActivity, and no share reaches the
        // server.
        waitUntil("refused", () -> "请先完善店铺信息".equals(TestSupport.lastToast()));
        assertEquals(StoreInfoActivity.class.getName(), TestSupport.nextStarted(share).getComponent().getClassName());
        assertTrue(shares(a).isEmpty());

        // right_tv starts ReplaceTopicActivity with extra:type 1. The test does not run that
        // screen; it posts the TopicEb directly, with cover id 2 and an image URL on the server's
        // own port.
        Cars.click(share, R.id.right_tv);
        Intent topic = TestSupport.nextStarted(share);
        assertEquals(ReplaceTopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(1, topic.getIntExtra("extra:type", 0));
        EventBus.getDefault().post(new TopicEb(2, "http://127.0.0.1:" + TestSupport.server().port() + "/img/cover2.png"));
        // Shop info is filled only now, so the second attempt passes the gate.
        synchronized (TestSupport.server().state) {
            a.shopName = "好车行";
            a.shopAddress = "杭州市西湖区文三路1号";
        }
        Cars.click(share, R.id.next_tv);
        waitUntil("shared with the new cover", () -> shares(a).size() == 1);
        assertEquals(2, shares(a).get(0).coverId);
        // Null means nothing further was started after ReplaceTopic: this time no StoreInfo screen
        // opens.
        assertNull(TestSupport.nextStarted(share));
    }
}
