/*
 * Drives the client screens under Robolectric: my client list, the add/view/edit form, its size,
 * brand-series and model pickers, phone contact import and the client-manage list. Results are
 * checked in the server's State. Static helpers let tests chain screens: follow and
 * followForResult build the next activity from the intent the previous one started, and
 * returnResult feeds a finished picker's result back. clientCount and clientNamed read the
 * account's client JSON under the state lock, and ClientContractRulesTest reuses text and
 * clientCount. Tests in native graphics mode also take screenshots.
 */
package com.lanrolio.clients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrolio.R;
import com.lanrolio.TestSupport;
import com.lanrolio.activity.AddCustomActivity;
import com.lanrolio.activity.ChooseCarBrandAndSeriesActivity;
import com.lanrolio.activity.ChooseCarTypeActivity;
import com.lanrolio.activity.ChooseSizeTypeActivity;
import com.lanrolio.activity.CustomManageActivity;
import com.lanrolio.activity.ImportContactsActivity;
import com.lanrolio.activity.MyClientActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubserver.State;

/** Clients, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ClientJobsTest {
    @Rule
    public final TestRule calls = TestSupport.callsAnswered();

    private State.Account account;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
        // Four random digits from 1000 to 9998 follow the prefix, so each test most likely gets an
        // account with no clients of its own.
        account = TestSupport.login("1390000" + (1000 + (int) (Math.random() * 8999)));
    }

    /**
     * Every test here opens the list with flag 0.
     */
    static Intent myClients(int flag) {
        return new Intent(TestSupport.app(), MyClientActivity.class).putExtra("extra:flag", flag);
    }

    /** Starts, with its intent, the activity that the given one started last. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Fails with the starting activity's simple name when nothing was started, and fails again
        // when the started class is not cls.
        Intent next = TestSupport.nextStarted(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The activity is built from the started intent itself, so any extras the caller set reach
        // it. setup takes it through create, start and resume.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Starts the picker that the caller started for a result. */
    static <T extends Activity> T followForResult(Activity caller, Class<T> cls) {
        // peek leaves the request queued so that returnResult can later take the same one with
        // getNext.
        Intent asked = shadowOf(caller).peekNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), asked.getComponent().getClassName());
        return Robolectric.buildActivity(cls, asked).setup().get();
    }

    /** Hands the picker's result back to the screen that started it. */
    static void returnResult(Activity caller, Activity picker) {
        // Takes the queued request, checks that the picker has finished, then delivers its result
        // code and intent to the caller as onActivityResult. It must follow the picker's own
        // finish.
        Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static String text(Activity a, int id) {
        // The view is cast to TextView, so the id must name a TextView or a subclass such as
        // EditText.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks an item of the popup the activity showed last. */
    static void clickPopupItem(int id) {
        // Uses the application shadow's latest popup, so the popup must already be open. idle
        // afterwards lets the click's work run.
        PopupWindow popup = shadowOf(TestSupport.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        TestSupport.idle();
    }

    static int clientCount(State.Account a) {
        synchronized (TestSupport.server().state) {
            return a.clients.size();
        }
    }

    /**
     * Returns the first client whose name equals the given one, or null. The object returned is
     * the server's own JsonObject, which lets a test change it under the lock, as
     * viewEditAndDeleteClient does.
     */
    static JsonObject clientNamed(State.Account a, String name) {
        synchronized (TestSupport.server().state) {
            for (JsonObject c : a.clients) {
                if (name.equals(c.get("name").getAsString())) {
                    return c;
                }
            }
        }
        return null;
    }

    /** New client from the title menu: add a client with size class and series. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addClientWithSizeAndSeriesShowsInTheList() {
        // A fresh account has no clients, so the list settles on its empty state.
        MyClientActivity list = Robolectric.buildActivity(MyClientActivity.class, myClients(0)).setup().get();
        TestSupport.waitUntil("empty state", () -> "添加客户".equals(text(list, R.id.status_operate_tv)));
        assertEquals("暂无客户", text(list, R.id.status_tip_tv));
        // right_iv opens the popup holding the add and import entries.
        list.findViewById(R.id.right_iv).performClick();
        TestSupport.idle();
        clickPopupItem(R.id.add_client_tv);
        AddCustomActivity add = follow(list, AddCustomActivity.class);
        TestSupport.screenshot(add, "w11_add_custom");

        ((EditText) add.findViewById(R.id.et_name)).setText("Wang Wu");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13811112222");
        ((EditText) add.findViewById(R.id.et_budget_min)).setText("10");
        ((EditText) add.findViewById(R.id.et_budget_max)).setText("20");

        // size class picker (132)
        add.findViewById(R.id.rl_size_type).performClick();
        TestSupport.idle();
        // The size picker was started for a result, so it is built from that request and its
        // result is handed back with returnResult.
        ChooseSizeTypeActivity size = followForResult(add, ChooseSizeTypeActivity.class);
        ListView sizes = size.findViewById(R.id.lv_size_type);
        // Eight size classes are listed, and position 5 is the one the form then shows as SUV.
        TestSupport.waitUntil("size classes", () -> sizes.getAdapter().getCount() == 8);
        TestSupport.screenshot(size, "w11_size_type");
        sizes.performItemClick(null, 5, 5);
        returnResult(add, size);
        assertEquals("SUV", text(add, R.id.tv_size_type));

        // brand and series picker (131): two series of the first brand, one tag then removed
        add.findViewById(R.id.rl_car_series).performClick();
        TestSupport.idle();
        ChooseCarBrandAndSeriesActivity brands = followForResult(add, ChooseCarBrandAndSeriesActivity.class);
        StickyListHeadersListView brandList = brands.findViewById(R.id.slhl_brand);
        TestSupport.waitUntil("brands", () -> brandList.getAdapter() != null && brandList.getAdapter().getCount() > 0);
        // Tapping the first brand goes through the wrapped ListView and opens the series panel for
        // that brand.
        brandList.getWrappedList().performItemClick(null, 0, 0);
        StickyListHeadersListView seriesList = brands.findViewById(R.id.slhl_series);
        assertTrue(brands.findViewById(R.id.ll_series).isShown());
        // Layout is forced so that the series ListView has created its child rows before they are
        // counted and clicked.
        Seeds.layout(brands);
        TestSupport.screenshot(brands, "w11_brand_series");
        ListView rows = seriesList.getWrappedList();
        // The first brand has two series, and both are checked before m_done.
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(0).findViewById(R.id.cb_car).performClick();
        rows.getChildAt(1).findViewById(R.id.cb_car).performClick();
        shadowOf(brands).clickMenuItem(R.id.m_done);
        returnResult(add, brands);
        TagFlowLayout tags = add.findViewById(R.id.tfl_series);
        assertEquals(2, tags.getChildCount());
        // Tapping a tag removes it, leaving one series.
        tags.getChildAt(0).performClick();
        assertEquals(1, tags.getChildCount());

        add.findViewById(R.id.btn_add_custom).performClick();
        TestSupport.idle();
        // The client is read only after the form finishes, which the test polls for.
        TestSupport.waitUntil("saved", add::isFinishing);
        JsonObject saved = clientNamed(account, "Wang Wu");
        assertEquals("13811112222", saved.get("phone").getAsString());
        assertEquals("SUV", saved.get("sizetype").getAsString());
        assertEquals(20, saved.get("budget_max").getAsInt());
        // One of the two series was removed, so list_id must name the other: 101 or 102, depending
        // on which tag came first.
        assertTrue(saved.get("list_id").getAsString().matches("10[12]"));

        // RefreshEb(1) reloads the list (126)
        RecyclerView recycler = list.findViewById(R.id.recycler);
        TestSupport.waitUntil("listed", () -> recycler.getAdapter().getItemCount() == 1);
        TestSupport.advance(600);
        assertEquals("Wang Wu", ((TextView) Seeds.row(list, recycler, 0).findViewById(R.id.name_tv)).getText().toString());
        // The load-status panel hides once a client is listed.
        assertFalse(list.findViewById(R.id.loadstatus_ll).isShown());
        TestSupport.screenshot(list, "w11_my_client");
    }

    /** Clients come sorted by their index letter, "#" last, with the A–Z index. */
    @Test
    public void clientsAreSortedByInitials() {
        // Clients are seeded in the order #, Z, B, and the list must show B, Z, then the # client
        // last.
        Seeds.client(account, "#9 号", "#", "13800000009");
        Seeds.client(account, "Zhao", "Z", "13800000003");
        Seeds.client(account, "Bai", "B", "13800000002");
        MyClientActivity list = Robolectric.buildActivity(MyClientActivity.class, myClients(0)).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        TestSupport.waitUntil("listed", () -> recycler.getAdapter().getItemCount() == 3);
        String[] expected = {"Bai", "Zhao", "#9 号"};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], ((TextView) Seeds.row(list, recycler, i).findViewById(R.id.name_tv)).getText().toString());
        }
    }

    /** Open a client from my clients, edit it (with the has-car section), then delete it after confirming. */
    @Test
    public void viewEditAndDeleteClient() {
        JsonObject seeded = Seeds.client(account, "Li Si", "L", "13700001234");
        // The seeded object is the server's own, so setting gear_type under the lock changes what
        // the form loads.
        synchronized (TestSupport.server().state) {
            seeded.addProperty("gear_type", 0);   // saved as 手动 by the form
        }
        MyClientActivity list = Robolectric.buildActivity(MyClientActivity.class, myClients(0)).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        TestSupport.waitUntil("listed", () -> recycler.getAdapter().getItemCount() == 1);
        Seeds.row(list, recycler, 0).performClick();
        AddCustomActivity look = follow(list, AddCustomActivity.class);
        TestSupport.waitUntil("shown", () -> "Li Si".equals(text(look, R.id.et_name)));
        assertEquals("13700001234", text(look, R.id.et_phone));
        assertEquals("手动", text(look, R.id.tv_gear_type));
        // Opened from the list, the form is read-only: the name is disabled and the save button
        // hidden until edit is chosen.
        assertFalse(look.findViewById(R.id.et_name).isEnabled());
        assertFalse(look.findViewById(R.id.btn_add_custom).isShown());

        shadowOf(look).clickMenuItem(R.id.m_custom_edit);
        assertTrue(look.findViewById(R.id.et_name).isEnabled());
        ((EditText) look.findViewById(R.id.et_remark)).setText("想换SUV");
        // has-car section: own model from the model picker (handed back as it returns it), register date
        look.findViewById(R.id.switch_has_car).performClick();
        // Switching on has-car reveals the own-model and register-date rows.
        assertTrue(look.findViewById(R.id.rl_own_model).isShown());
        look.findViewById(R.id.rl_own_model).performClick();
        TestSupport.idle();
        // The model picker is not run. Its result is delivered directly with RESULT_OK, the
        // carTypeId and carType extras.
        Intent asked = shadowOf(look).getNextStartedActivityForResult().intent;
        assertEquals(ChooseCarTypeActivity.class.getName(), asked.getComponent().getClassName());
        shadowOf(look).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra("carTypeId", 10201).putExtra("carType", "2018款 40 TFSI 荣享进取型"));
        look.findViewById(R.id.rl_own_register_date).performClick();
        TestSupport.idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // The date dialog was accepted with its preset date, so only the yyyy-MM-dd shape is
        // checked here and a positive timestamp on the server.
        assertTrue(text(look, R.id.tv_own_register_date).matches("\\d{4}-\\d{2}-\\d{2}"));
        look.findViewById(R.id.btn_add_custom).performClick();
        TestSupport.idle();
        TestSupport.waitUntil("edited", look::isFinishing);
        JsonObject edited = clientNamed(account, "Li Si");
        assertEquals("想换SUV", edited.get("remark").getAsString());
        // own_model holds the carTypeId handed back, and gear_type keeps the seeded 0.
        assertEquals(10201, edited.get("own_model").getAsInt());
        assertEquals(0, edited.get("gear_type").getAsInt());
        assertTrue(edited.get("own_register_date").getAsLong() > 0);

        Seeds.row(list, recycler, 0).performClick();
        AddCustomActivity again = follow(list, AddCustomActivity.class);
        TestSupport.waitUntil("shown", () -> "想换SUV".equals(text(again, R.id.et_remark)));
        // On reopening, the model text shows brand and series ahead of the carType name the picker
        // handed back.
        assertEquals("奥迪 奥迪Q5L 2018款 40 TFSI 荣享进取型", text(again, R.id.tv_own_model));
        assertTrue(again.findViewById(R.id.ll_has_car).isShown());
        shadowOf(again).clickMenuItem(R.id.m_custom_delete);
        // Delete asks first. Only the positive button deletes, after which the form finishes and
        // the account has no clients.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil("deleted", again::isFinishing);
        assertEquals(0, clientCount(account));
        // The list reloads after the delete and returns to its empty state.
        TestSupport.waitUntil("list reloaded", () -> "暂无客户".equals(text(list, R.id.status_tip_tv)));
    }

    /** Import contacts from the phone's contacts provider, chosen ones only. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void importContactsAddsThePickedOnes() {
        // Registers Seeds.Contacts under the contacts authority, so the inserts below and the
        // import screen's queries reach it.
        Robolectric.buildContentProvider(Seeds.Contacts.class).create(ContactsContract.AUTHORITY);
        String[] names = {"Chen Yi", "Du Er", "Fang San"};
        for (int i = 0; i < names.length; i++) {
            ContentValues row = new ContentValues();
            row.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, names[i]);
            // Numbers are stored with spaces. The check on the third contact below shows that
            // import strips them and keeps its final digit 2.
            row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "136 0000 000" + i);
            TestSupport.app().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, row);
        }
        MyClientActivity list = Robolectric.buildActivity(MyClientActivity.class, myClients(0)).setup().get();
        TestSupport.waitUntil("empty state", () -> "添加客户".equals(text(list, R.id.status_operate_tv)));
        list.findViewById(R.id.right_iv).performClick();
        TestSupport.idle();
        clickPopupItem(R.id.import_book_tv);
        ImportContactsActivity imp = follow(list, ImportContactsActivity.class);
        ListView contacts = imp.findViewById(R.id.contacts_lv);
        assertEquals(3, contacts.getAdapter().getCount());
        Seeds.layout(imp);
        TestSupport.screenshot(imp, "w11_import_contacts");

        // Import with nothing chosen is refused with a toast.
        imp.findViewById(R.id.import_tv).performClick();
        assertEquals("请选择联系人", TestSupport.lastToast());
        // Rows 0 and 2 are chosen, so two clients are created and the middle contact is left out.
        contacts.performItemClick(contacts.getChildAt(0), 0, 0);
        contacts.performItemClick(contacts.getChildAt(2), 2, 2);
        imp.findViewById(R.id.import_tv).performClick();
        TestSupport.waitUntil("imported", imp::isFinishing);
        assertEquals(2, clientCount(account));
        assertEquals("13600000002", clientNamed(account, "Fang San").get("phone").getAsString());
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // Importing also reloads my client list, which then shows both new clients.
        TestSupport.waitUntil("list reloaded", () -> recycler.getAdapter().getItemCount() == 2);
    }

    /** The other client list (CustomManageActivity) opens the tapped client in AddCustomActivity. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customManageOpensTheTappedClient() {
        Seeds.client(account, "Ma Liu", "M", "13500005555");
        CustomManageActivity manage = Robolectric.buildActivity(CustomManageActivity.class).setup().get();
        StickyListHeadersListView rows = manage.findViewById(R.id.slhl_custom);
        TestSupport.waitUntil("listed", () -> rows.getAdapter().getCount() == 1);
        Seeds.layout(manage);
        TestSupport.screenshot(manage, "w11_custom_manage");
        // getWrappedList reaches the ListView inside the sticky-header wrapper, where the item
        // click is performed.
        rows.getWrappedList().performItemClick(null, 0, 0);
        AddCustomActivity look = follow(manage, AddCustomActivity.class);
        TestSupport.waitUntil("the tapped client", () -> "Ma Liu".equals(text(look, R.id.et_name)));
    }

    /** Enter on a hardware keyboard in the search box (an editor action on key down and again on key up). */
    @Test
    public void customManageSearchByEnterKeyListsEachClientOnce() {
        Seeds.client(account, "Ma Liu", "M", "13500005555");
        Seeds.client(account, "Niu Qi", "N", "13500006666");
        CustomManageActivity manage = Robolectric.buildActivity(CustomManageActivity.class).setup().get();
        StickyListHeadersListView rows = manage.findViewById(R.id.slhl_custom);
        TestSupport.waitUntil("listed", () -> rows.getAdapter().getCount() == 2);
        Toolbar bar = manage.findViewById(R.id.tb_common);
        // The search box comes from the toolbar's menu action view, and its query stays empty.
        TextView box = bar.getMenu().findItem(R.id.m_search_custom).getActionView().findViewById(R.id.search_src_text);
        // Enter is sent as key down then key up, which fires the editor action twice. The list
        // must still hold each client once, two rows.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Waits for the loading view to be gone so the searches have settled before the rows are
        // counted.
        TestSupport.waitUntil("searched", () -> manage.findViewById(R.id.rl_loading_dialog).getVisibility() == View.GONE);
        assertEquals(2, rows.getAdapter().getCount());
    }
}
