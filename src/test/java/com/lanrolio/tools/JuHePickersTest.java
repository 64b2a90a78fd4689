/*
 * Exercises the picker screens that choose a city (province, then city) or a car model (brand,
 * then series, then model) from options served by the stub server. Each picker ends with a result
 * intent and a finishing activity. Every list level fills asynchronously, so each test waits for
 * the adapter count before looking for a row. Rows are located by rendering them through the
 * adapter and matching their text. They are then tapped by position on the wrapped ListView, which
 * makes the next level's list fill.
 */
package com.lanrolio.tools;

import static com.lanrolio.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lanrolio.R;
import com.lanrolio.activity.ChooseCarTypeFromJuHeActivity;
import com.lanrolio.activity.ChooseCityFromJuHeActivity;
import com.lanrolio.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The province → city and brand → series → model pickers over the valuation options (started by nothing). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // one sandbox for all: each sandbox would start its own server on the port
public class JuHePickersTest {
    @Rule
    public final TestRule calls = TestSupport.callsAnswered();

    @Test
    public void provinceThenCity() {
        // This class has no @Before, so each test starts the server itself before building its
        // activity.
        server();
        try (ActivityController<ChooseCityFromJuHeActivity> c = Robolectric.buildActivity(ChooseCityFromJuHeActivity.class).setup()) {
            ChooseCityFromJuHeActivity a = c.get();
            StickyListHeadersListView provinces = a.findViewById(R.id.slhl_province);
            // The adapter may still be null before the province answer arrives, hence the null
            // check before counting.
            waitUntil("provinces listed", () -> provinces.getAdapter() != null && provinces.getAdapter().getCount() > 3);
            int fujian = indexOf(provinces, "福建");
            assertTrue(fujian >= 0);
            screenshot(a, "juhe_city");
            tap(provinces, fujian);
            StickyListHeadersListView cities = a.findViewById(R.id.slhl_city);
            waitUntil("cities listed", () -> cities.getAdapter().getCount() > 0);
            // The city column becomes visible once a province is tapped.
            assertEquals(View.VISIBLE, a.findViewById(R.id.ll_city).getVisibility());
            int xiamen = indexOf(cities, "厦门");
            tap(cities, xiamen);
            // Picking a city finishes the screen with a result holding the city name, the province
            // name and the province id from the server.
            Intent result = shadowOf(a).getResultIntent();
            assertTrue(a.isFinishing());
            assertEquals("厦门", result.getStringExtra("cityName"));
            assertEquals("福建", result.getStringExtra("provinceName"));
            assertEquals("350000", result.getStringExtra("provinceID"));
        }
    }

    @Test
    public void secondProvinceTappedBeforeCitiesArriveListsOnlyItsCities() {
        server();
        try (ActivityController<ChooseCityFromJuHeActivity> c = Robolectric.buildActivity(ChooseCityFromJuHeActivity.class).setup()) {
            ChooseCityFromJuHeActivity a = c.get();
            StickyListHeadersListView provinces = a.findViewById(R.id.slhl_province);
            waitUntil("provinces listed", () -> provinces.getAdapter() != null && provinces.getAdapter().getCount() > 3);
            int fujian = indexOf(provinces, "福建");
            int guangdong = indexOf(provinces, "广东");
            // Fujian is clicked without idling, so its cities have not arrived when Guangdong is
            // tapped; only Guangdong's two cities may be listed, and the result must name
            // Guangdong.
            provinces.getWrappedList().performItemClick(null, fujian, fujian);
            tap(provinces, guangdong);
            StickyListHeadersListView cities = a.findViewById(R.id.slhl_city);
            waitUntil("cities listed", () -> cities.getAdapter().getCount() > 0);
            assertEquals(2, cities.getAdapter().getCount());
            tap(cities, indexOf(cities, "深圳"));
            assertEquals("广东", shadowOf(a).getResultIntent().getStringExtra("provinceName"));
        }
    }

    @Test
    public void brandThenSeriesThenModel() {
        server();
        try (ActivityController<ChooseCarTypeFromJuHeActivity> c = Robolectric.buildActivity(ChooseCarTypeFromJuHeActivity.class).setup()) {
            ChooseCarTypeFromJuHeActivity a = c.get();
            StickyListHeadersListView brands = a.findViewById(R.id.slhl_brand);
            waitUntil("brands listed", () -> brands.getAdapter() != null && brands.getAdapter().getCount() > 0);
            tap(brands, indexOf(brands, "奥迪"));
            StickyListHeadersListView series = a.findViewById(R.id.slhl_series);
            waitUntil("series listed", () -> series.getAdapter().getCount() > 0);
            tap(series, indexOf(series, "奥迪A4L"));
            StickyListHeadersListView models = a.findViewById(R.id.slhl_type);
            // Exactly two models are expected for this series, and the model column becomes
            // visible.
            waitUntil("models listed", () -> models.getAdapter().getCount() == 2);
            assertEquals(View.VISIBLE, a.findViewById(R.id.ll_type).getVisibility());
            tap(models, indexOf(models, "2019款 40 TFSI 进取型"));
            Intent result = shadowOf(a).getResultIntent();
            // The result carries the model's text and its id from the server.
            assertEquals("2019款 40 TFSI 进取型", result.getStringExtra("car"));
            assertEquals("10101", result.getStringExtra("carId"));
            assertTrue(a.isFinishing());
        }
    }

    /** Index of the row whose view shows the text. */
    private static int indexOf(StickyListHeadersListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh view is built for each row with no convertView, so rows off screen match
            // too; the returned index is an adapter position.
            View row = adapter.getView(i, null, list.getWrappedList());
            if (findTextAnywhere(row, text)) {
                return i;
            }
        }
        // Failing with the missing text names it in the test report.
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search for a TextView whose whole text equals the target; other leaf views never
     * match.
     */
    private static boolean findTextAnywhere(View v, String text) {
        if (v instanceof android.widget.TextView) {
            return ((android.widget.TextView) v).getText().toString().equals(text);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (findTextAnywhere(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void tap(StickyListHeadersListView list, int position) {
        ListView inner = list.getWrappedList();
        // The click goes to the wrapped ListView with no view and the position as the row id; idle
        // then runs the handlers so the next level can be awaited.
        inner.performItemClick(null, position, position);
        idle();
    }
}
