/*
 * Helpers for the client and contract tests. They insert clients, cars and contracts straight into
 * an account's lists, lay an activity out at a fixed size so RecyclerViews bind rows, and fetch a
 * bound row view. Each insert takes its id from one shared counter and runs under the server state
 * lock, since the server reads and writes the same lists. Contacts is a content provider that
 * keeps inserted rows in memory and answers every query with all of them.
 */
package com.lanrolio.clients;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.lanrolio.TestSupport;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;

/** What the client and contract tests share: records put straight into the stand-in server, layout, rows. */
final class Seeds {
    /**
     * One counter serves clients, cars and contracts alike; it only ever increases, so ids stay
     * distinct across kinds and are not reset between tests.
     */
    private static int seq = 70000;

    private Seeds() {
    }

    /**
     * Builds a client with a new id, the given name, phone and initials, a fixed sex of 1 and the
     * server's current time as create_time.
     */
    static JsonObject client(State.Account a, String name, String initials, String phone) {
        JsonObject c = new JsonObject();
        synchronized (TestSupport.server().state) {
            c.addProperty("id", ++seq);
            c.addProperty("name", name);
            c.addProperty("phone", phone);
            c.addProperty("sex", 1);
            c.addProperty("initials", initials);
            c.addProperty("create_time", State.now());
            // Inserted at index 0, so the newest seeded client comes first in the account's list.
            a.clients.add(0, c);
        }
        return c;
    }

    /** A car of model 10101 (奥迪 奥迪A4L 2019款 40 TFSI 进取型), registered 2019-05-01. */
    static State.Car car(State.Account a) {
        State.Car car = new State.Car();
        synchronized (TestSupport.server().state) {
            car.id = ++seq;
            car.d.addProperty("model_id", 10101);
            // ContractJobsTest posts this same value with the picked car.
            car.d.addProperty("register_date", 1556668800L);
            car.d.addProperty("sell_price", "25.5");
            a.cars.add(0, car);
        }
        return car;
    }

    /**
     * Links the car and client by id and stores the price as the string given, so a test can
     * compare it directly with the text it expects.
     */
    static JsonObject contract(State.Account a, State.Car car, JsonObject client, String price) {
        JsonObject k = new JsonObject();
        synchronized (TestSupport.server().state) {
            k.addProperty("id", ++seq);
            k.addProperty("car_id", car.id);
            k.addProperty("custom_id", client.get("id").getAsInt());
            k.addProperty("sell_price", price);
            k.addProperty("sign_date", 1700049600L);
            k.addProperty("pics", "");
            a.contracts.add(0, k);
        }
        return k;
    }

    /** Lays the activity's window out at phone size, so lists make their rows. */
    static void layout(Activity activity) {
        TestSupport.idle();
        View d = activity.getWindow().getDecorView();
        // Exact 1080 by 1920 specs; without a measured, laid-out size the RecyclerView creates no
        // row views and no position has a holder.
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
    }

    /** The row view of the adapter position (headers included) of a RecyclerView. */
    static View row(Activity activity, RecyclerView list, int position) {
        layout(activity);
        // findViewHolderForAdapterPosition gives null for a position with no bound holder, so this
        // throws NullPointerException for a row that is not on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Stands in for the phone's contacts provider: rows inserted into Phone.CONTENT_URI, answered to queries. */
    public static class Contacts extends ContentProvider {
        /**
         * Rows kept in insertion order; query reads this list directly.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri, selection, args and sort order are ignored: every stored row is returned,
            // with its values in projection order and null for any column the row lacks.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The row count is appended as the new row's id, so the first insert returns the given
            // uri plus /1.
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // No row is removed, and 0 is reported.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // No row is changed, and 0 is reported.
            return 0;
        }
    }
}
