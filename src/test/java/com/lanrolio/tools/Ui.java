package com.lanrolio.tools;

import static com.lanrolio.TestSupport.app;
import static com.lanrolio.TestSupport.idle;
import static com.lanrolio.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrolio.R;
import com.lanrolio.TestSupport;
import com.lanrolio.util.CacheStore;
import com.lanrolio.widget.PswInputView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;

/** Small steps the tool tests share: typing, tapping rows, popups, started screens. */
final class Ui {
    static final String VIN = "LFV3A28W8K3012345";      // held, with claims, maintenance and violations
    static final String VIN_NO_CLAIMS = "LBV8V3109JMA56789";
    static final String VIN_UNKNOWN = "LFV3A28W8K3099999";

    private Ui() {
    }

    /** A fresh account with a session and, when given, a pay password (as PasswordSet would leave it). */
    static State.Account account(String phone, String payPass) {
        State.Account a = TestSupport.login(phone);
        synchronized (TestSupport.server().state) {
            a.payPass = payPass;
        }
        CacheStore.getInstance(app(), "login").putBoolean("cache:issetpaypass", payPass != null, true);
        return a;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** The rows a RecyclerView shows, laid out. */
    static int rows(RecyclerView rv) {
        idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static View row(RecyclerView rv, int index) {
        rows(rv);
        return rv.findViewHolderForAdapterPosition(index).itemView;
    }

    static PopupWindow popup() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    static String popupText(int id) {
        return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
    }

    static void popupClick(int id) {
        popup().getContentView().findViewById(id).performClick();
        idle();
    }

    /** Types six digits into the pay-password popup (as the soft keyboard would). */
    static void enterPassword(String digits) {
        waitUntil("password popup", () -> popup() != null && popup().getContentView().findViewById(R.id.password_pv) != null);
        PswInputView input = popup().getContentView().findViewById(R.id.password_pv);
        input.onCreateInputConnection(new EditorInfo()).commitText(digits, 1);
        idle();
    }

    /** Waits until the activity has started a screen of the given class; returns its intent. */
    static Intent started(final Activity a, final Class<?> cls) {
        final List<Intent> found = new ArrayList<>();
        waitUntil("started " + cls.getSimpleName(), () -> {
            for (Intent i = shadowOf(a).getNextStartedActivity(); i != null && found.isEmpty();
                 i = shadowOf(a).getNextStartedActivity()) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found.add(i);
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /**
     * Taps "清空" in the title bar and confirms; waits until the screen (closing) has its reload answered, so that
     * no answer reaches it after the test. Returns the confirmation's message.
     */
    static String clearHistory(Activity a) {
        ((TextView) a.findViewById(R.id.status_tip_tv)).setText("");   // so that the reload's "no data" can be seen
        click(a, R.id.right_tv);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("cleared and reloaded", () -> a.isFinishing() && "暂无数据".equals(text(a, R.id.status_tip_tv)));
        return message;
    }

    static List<State.Hist> hist(State.Account a, String tool) {
        synchronized (TestSupport.server().state) {
            return new ArrayList<>(a.hist(tool));
        }
    }
}
