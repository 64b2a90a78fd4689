package com.lanrolio.cars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrolio.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;

/** What the car-source tests share: seeding cars on the stand-in server, popups, dialogs, started screens. */
final class Cars {
    private static int seq = 900000;
    /** Controllers started by a test, destroyed by {@link #closeAll()} so no screen stays on the event bus. */
    static final List<ActivityController<?>> started = new ArrayList<>();

    private Cars() {
    }

    /** A car of the account on the server, on the shelf, as the add form would have sent it. */
    static State.Car seed(State.Account a, int modelId, String price, String mile) {
        String pic = "http://127.0.0.1:" + TestSupport.server().port() + "/file/seed_1.jpg";
        synchronized (TestSupport.server().state) {
            State.Car c = new State.Car();
            c.id = ++seq;
            JsonObject d = new JsonObject();
            d.addProperty("model_id", modelId);
            d.addProperty("big_pic", pic);
            d.addProperty("sell_price", price);
            d.addProperty("buy_price", "1");
            d.addProperty("mile_age", mile);
            d.addProperty("locate_city", 330100);
            d.addProperty("color", "#FFFFFF|白色");
            d.addProperty("register_date", 1500000000L);
            c.d = d;
            a.cars.add(0, c);
            return c;
        }
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        started.add(c);
        return c.setup().get();
    }

    /** Starts the screen that {@code from} asked for last, with its intent. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = TestSupport.nextStarted(from);
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to be started, got " + next);
        }
        return start(cls, next);
    }

    static void closeAll() {
        for (ActivityController<?> c : started) {
            try {
                c.close();
            } catch (RuntimeException ignored) {
                // already destroyed
            }
        }
        started.clear();
    }

    static PopupWindow popup() {
        return shadowOf(TestSupport.app()).getLatestPopupWindow();
    }

    /** Whether the latest popup shows and holds the view. */
    static boolean popupShows(int id) {
        PopupWindow p = popup();
        return p != null && p.isShowing() && p.getContentView().findViewById(id) != null;
    }

    static void clickInPopup(int id) {
        popup().getContentView().findViewById(id).performClick();
        TestSupport.idle();
    }

    /** Clicks the button with the given text in the latest dialog. */
    static void clickInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView b = TestSupport.findText(d.getWindow().getDecorView(), text);
        if (b == null) {
            throw new AssertionError("no '" + text + "' in the dialog");
        }
        b.performClick();
        TestSupport.idle();
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        TestSupport.idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
