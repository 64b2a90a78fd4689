package com.lanrolio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.lanrolio.TestSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/** What the tests of the main screen, its tabs and login share. */
public final class Screens {

    private Screens() {
    }

    /** The root of the shown window (popup or dialog) that holds the view id, or null. */
    static View window(int id) {
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i);
            if (v.isShown() && v.findViewById(id) != null) {
                return v;
            }
        }
        return null;
    }

    static View waitWindow(String what, final int id) {
        TestSupport.waitUntil(what, () -> window(id) != null);
        return window(id);
    }

    /**
     * Waits until the main looper has had nothing to run for 200 ms (at most about 3 s), so that the answers of
     * calls still in flight reach the screens that made them before these are closed.
     */
    public static void settle() {
        try {
            for (int i = 0, quiet = 0; i < 120 && quiet < 8; i++) {
                Thread.sleep(25);
                if (shadowOf(Looper.getMainLooper()).isIdle()) {
                    quiet++;
                } else {
                    TestSupport.idle();
                    quiet = 0;
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Asserts that the activity's next started screen is the given one and returns its intent. */
    static Intent started(Activity activity, Class<?> screen) {
        Intent i = TestSupport.nextStarted(activity);
        assertNotNull("nothing started, expected " + screen.getSimpleName(), i);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Records the EventBus events of a type while registered. */
    public static final class Events {
        final List<Object> seen = new ArrayList<>();

        Events() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void on(Object event) {
            seen.add(event);
        }

        void close() {
            EventBus.getDefault().unregister(this);
        }

        List<Integer> refreshCodes() {
            List<Integer> codes = new ArrayList<>();
            for (Object o : seen) {
                if (o instanceof com.lanrolio.model.eventbus.RefreshEb) {
                    codes.add(((com.lanrolio.model.eventbus.RefreshEb) o).getRefresh());
                }
            }
            return codes;
        }
    }
}
