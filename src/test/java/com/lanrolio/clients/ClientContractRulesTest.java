/*
 * Exercises the checks in the client and contract forms, the contract list's search and paging,
 * and the client-manage list's name search, by building activities with Robolectric. Each test
 * logs in a fresh account and seeds clients, cars and contracts through Seeds. It then drives
 * clicks, EventBus posts and editor actions, and waits for toasts or list sizes. Outcomes stored
 * on the server are read under the state lock, as contracts does. Helpers from ClientJobsTest and
 * ContractJobsTest are shared.
 */
package com.lanrolio.clients;

import static com.lanrolio.clients.ClientJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrolio.R;
import com.lanrolio.TestSupport;
import com.lanrolio.activity.AddContractInfoActivity;
import com.lanrolio.activity.AddCustomActivity;
import com.lanrolio.activity.ContractInfoActivity;
import com.lanrolio.activity.CustomManageActivity;
import com.lanrolio.model.MyCarSourceDetailModel;
import com.lanrolio.model.eventbus.ContractInfoEb;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubserver.State;

/** The checks the client and contract forms make before they send, the searches and paging. */
@RunWith(RobolectricTestRunner.class)
public class ClientContractRulesTest {
    @Rule
    public final TestRule calls = TestSupport.callsAnswered();

    private State.Account account;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
        // The suffix is 1000 plus (int)(Math.random() * 8999), which is 0 to 8998, so it is always
        // four digits from 1000 to 9998. For example, 0.5 gives 1000 + 4499 = 5499, which keeps
        // accounts apart between tests unless a value repeats.
        account = TestSupport.login("1350000" + (1000 + (int) (Math.random() * 8999)));
    }

    /**
     * Reads the count under the server state lock so it sees writes made under that lock.
     */
    private static int contracts(State.Account a) {
        synchronized (TestSupport.server().state) {
            return a.contracts.size();
        }
    }

    /** Client form: name, then phone are required; a phone already among the clients is refused by the server. */
    @Test
    public void clientFormChecks() {
        // A client with the phone used below is seeded first, so the server has a duplicate to
        // refuse.
        Seeds.client(account, "Old One", "O", "13800001111");
        Intent intent = new Intent(TestSupport.app(), AddCustomActivity.class).putExtra("operationType", "custom_add");
        AddCustomActivity add = Robolectric.buildActivity(AddCustomActivity.class, intent).setup().get();
        // Each click is followed by idle so that the form's check has run and its toast is shown
        // before lastToast reads it.
        add.findViewById(R.id.btn_add_custom).performClick();
        TestSupport.idle();
        assertEquals("请输入姓名", TestSupport.lastToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("New One");
        add.findViewById(R.id.btn_add_custom).performClick();
        TestSupport.idle();
        assertEquals("请输入手机号码", TestSupport.lastToast());
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800001111");
        add.findViewById(R.id.btn_add_custom).performClick();
        TestSupport.idle();
        // The duplicate is caught by the server, so the toast comes later and is polled for. The
        // form stays open and the count stays at one.
        TestSupport.waitUntil("refused", () -> "该客户已存在".equals(TestSupport.lastToast()));
        assertFalse(add.isFinishing());
        assertEquals(1, ClientJobsTest.clientCount(account));
    }

    /** Contract form: car, then client required; missing price/dates ask first (continue editing or save anyway). */
    @Test
    public void contractFormChecks() {
        State.Car car = Seeds.car(account);
        JsonObject client = Seeds.client(account, "Wu Shi", "W", "13600001010");
        AddContractInfoActivity add = Robolectric.buildActivity(AddContractInfoActivity.class).setup().get();
        add.findViewById(R.id.release_tv).performClick();
        TestSupport.idle();
        assertEquals("请选择品牌车型", TestSupport.lastToast());
        // The car is handed over the EventBus in place of running the car picker: first argument 1
        // carries the car id and title, while the client post below uses 0.
        EventBus.getDefault().post(new ContractInfoEb(1, car.id, ContractJobsTest.TITLE, 1556668800L));
        add.findViewById(R.id.release_tv).performClick();
        TestSupport.idle();
        assertEquals("请选择或添加客户", TestSupport.lastToast());
        EventBus.getDefault().post(new ContractInfoEb(0, client.get("id").getAsInt(), "Wu Shi", 1, "13600001010"));

        // With car and client set but price and dates empty, the click shows the ask popup instead
        // of saving.
        add.findViewById(R.id.release_tv).performClick();
        TestSupport.idle();
        PopupWindow ask = shadowOf(TestSupport.app()).getLatestPopupWindow();
        assertTrue(ask.isShowing());
        // continue_edit_tv closes the popup and nothing is saved, so the count stays 0.
        ask.getContentView().findViewById(R.id.continue_edit_tv).performClick();
        assertFalse(ask.isShowing());
        TestSupport.idle();
        assertEquals(0, contracts(account));

        // The second click shows the same popup instance again, which is why ask is reused here.
        add.findViewById(R.id.release_tv).performClick();
        TestSupport.idle();
        assertTrue(ask.isShowing());
        // keep_back_tv saves despite the gaps, and the stored contract has an empty sell_price
        // string.
        ask.getContentView().findViewById(R.id.keep_back_tv).performClick();
        TestSupport.waitUntil("saved anyway", () -> contracts(account) == 1);
        assertEquals("", ContractJobsTest.onlyContract(account).get("sell_price").getAsString());
    }

    /** Marking a car sold opens the contract form with that car locked (tag 1): only the client is asked for. */
    @Test
    public void soldCarComesLocked() {
        State.Car car = Seeds.car(account);
        // The bean carries the car id and title in extra:bean, alongside extra:tag 1.
        MyCarSourceDetailModel bean = new MyCarSourceDetailModel();
        bean.setId(car.id);
        bean.setTitle(ContractJobsTest.TITLE);
        Intent intent = new Intent(TestSupport.app(), AddContractInfoActivity.class)
                .putExtra("extra:tag", 1).putExtra("extra:bean", bean);
        AddContractInfoActivity add = Robolectric.buildActivity(AddContractInfoActivity.class, intent).setup().get();
        assertEquals(ContractJobsTest.TITLE, text(add, R.id.brand_models_tv));
        // With tag 1 the car field shows the title and is not clickable, so the only missing item
        // reported is the client.
        assertFalse(add.findViewById(R.id.brand_models_tv).isClickable());
        add.findViewById(R.id.release_tv).performClick();
        TestSupport.idle();
        assertEquals("请选择或添加客户", TestSupport.lastToast());
    }

    /** Contract list: search by client or car, and paging by 10. */
    @Test
    public void contractSearchAndPaging() {
        State.Car car = Seeds.car(account);
        JsonObject sun = Seeds.client(account, "Sun Ba", "S", "13600008888");
        JsonObject zhou = Seeds.client(account, "Zhou Jiu", "Z", "13600009999");
        // Eleven contracts for one client plus one for the other make 12, enough to spill onto a
        // second page of 10.
        for (int i = 0; i < 11; i++) {
            Seeds.contract(account, car, zhou, String.valueOf(10 + i));
        }
        Seeds.contract(account, car, sun, "9");
        ContractInfoActivity list = Robolectric.buildActivity(ContractInfoActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // The first page holds 10 contracts, and the expected count of 11 includes one extra
        // adapter item. Row reading below shows that item sits at position 0.
        TestSupport.waitUntil("first page", () -> recycler.getAdapter().getItemCount() == 11);
        // Scrolling to the last item and laying out is what asks for the next page.
        recycler.scrollToPosition(10);
        Seeds.layout(list);
        // All 12 contracts plus the extra item give 13.
        TestSupport.waitUntil("second page", () -> recycler.getAdapter().getItemCount() == 13);

        EditText search = list.findViewById(R.id.searchs_cardealer_et);
        // The padded query must still match. The other client has one contract, so 1 row plus the
        // extra item gives 2.
        search.setText(" Sun ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitUntil("searched", () -> recycler.getAdapter().getItemCount() == 2);
        recycler.scrollToPosition(0);
        // Position 1 holds the matching contract because position 0 is the extra item.
        assertEquals("Sun Ba", ((TextView) Seeds.row(list, recycler, 1).findViewById(R.id.name_tv)).getText().toString());
    }

    /** The other client list comes grouped by index letter and searches by name from its title bar. */
    @Test
    public void customManageSearchesByName() {
        Seeds.client(account, "Ma Liu", "M", "13500005555");
        Seeds.client(account, "Niu Qi", "N", "13500006666");
        CustomManageActivity manage = Robolectric.buildActivity(CustomManageActivity.class).setup().get();
        StickyListHeadersListView rows = manage.findViewById(R.id.slhl_custom);
        // The list loads asynchronously and reaches 2 once both seeded clients arrive.
        TestSupport.waitUntil("listed", () -> rows.getAdapter().getCount() == 2);
        // grouped under their index letters in order
        assertEquals("Ma Liu", ((com.lanrolio.model.CustomManageListModel.DataBean) rows.getAdapter().getItem(0)).getName());
        // The SearchView lives in the options menu, which is reached through the activity's
        // shadow.
        SearchView searchView = (SearchView) shadowOf(manage).getOptionsMenu().findItem(R.id.m_search_custom).getActionView();
        searchView.setQuery("Niu", false);
        ((TextView) searchView.findViewById(R.id.search_src_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Filtering by the query leaves one of the two clients.
        TestSupport.waitUntil("searched", () -> rows.getAdapter().getCount() == 1);
        assertEquals("Niu Qi", ((com.lanrolio.model.CustomManageListModel.DataBean) rows.getAdapter().getItem(0)).getName());
    }
}
