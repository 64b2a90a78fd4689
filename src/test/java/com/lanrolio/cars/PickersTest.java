/*
 * Robolectric tests for the app's picker screens: car model and configuration, city, brand, the
 * multi-image list and the photo manager. Each test starts a screen through Cars, drives it with
 * clicks on lists and grids, and reads back the result intent that the screen sets for its caller.
 * The rule and setUp first prepare the stub server and permissions, then log in. tearDown closes
 * the screens after each test. The static helpers picked and addFromPicker stand in for the
 * Matisse image picker by answering its launch with a list of URIs.
 */
package com.lanrolio.cars;

import static com.lanrolio.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.lanrolio.R;
import com.lanrolio.TestSupport;
import com.lanrolio.activity.CarConfigActivity;
import com.lanrolio.activity.ChooseCarBrandActivity;
import com.lanrolio.activity.ChooseCarTypeActivity;
import com.lanrolio.activity.ChooseCityActivity;
import com.lanrolio.activity.ImageManageActivity;
import com.lanrolio.activity.MutiImgActivity;
import com.lanrolio.util.AppPaths;
import com.lanrolio.util.CacheStore;
import com.zhihu.matisse.Matisse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The pickers — model and configuration, cities, brands, image lists. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    @Rule
    public final TestRule calls = TestSupport.callsAnswered();

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.grantPermissions();
        // Every test in this class runs as this one logged-in account.
        TestSupport.login("13800001401");
    }

    @After
    public void tearDown() {
        // Closes the screens so that no activity carries over into the next test.
        Cars.closeAll();
    }

    /** The configuration of the chosen model; "change model" hands the new one back to the caller. */
    @Test
    public void carConfigAndChangeModel() {
        // The model id and name go in as extras, and the screen shows that name (checked below)
        // while it loads the configuration for that id.
        CarConfigActivity config = Cars.start(CarConfigActivity.class, new Intent(TestSupport.app(), CarConfigActivity.class)
                .putExtra("carTypeId", 10101).putExtra("carType", "2019款 40 TFSI 进取型"));
        StickyListHeadersListView list = (StickyListHeadersListView) config.findViewById(R.id.slhl_car_config);
        // The configuration loads asynchronously; more than ten adapter rows shows the list has
        // really filled and is not just a header or placeholder.
        waitUntil("configuration shown", () -> list.getAdapter() != null && list.getAdapter().getCount() > 10);
        assertEquals("2019款 40 TFSI 进取型", Cars.text(config, R.id.tv_choose_car_type));

        Cars.click(config, R.id.ll_choose_car_type);
        // "Change model" opens the three-level picker, so the test must choose brand, then series,
        // then type, in that order, because each list fills from the previous choice.
        ChooseCarTypeActivity picker = Cars.follow(config, ChooseCarTypeActivity.class);
        PublishCarTest.clickListItem((StickyListHeadersListView) picker.findViewById(R.id.slhl_brand), 1);
        PublishCarTest.clickListItem((StickyListHeadersListView) picker.findViewById(R.id.slhl_series), 0);
        PublishCarTest.clickListItem((StickyListHeadersListView) picker.findViewById(R.id.slhl_type), 0);
        // Choosing a type closes the picker and also closes the configuration screen, so both
        // finish in one step.
        assertTrue(picker.isFinishing() && config.isFinishing());
        // Both screens must return the same result: the picker gives the new model to the
        // configuration screen, which passes it on to its own caller unchanged (id 20101, "2019款
        // 325Li M运动套装").
        for (Activity a : new Activity[]{picker, config}) {
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            assertEquals(20101, shadowOf(a).getResultIntent().getIntExtra("carTypeId", 0));
            assertEquals("2019款 325Li M运动套装", shadowOf(a).getResultIntent().getStringExtra("carType"));
        }
    }

    /** The city and brand lists return the tapped entry to the caller. */
    @Test
    public void cityAndBrandPickersReturnTheChoice() {
        ChooseCityActivity cities = Cars.start(ChooseCityActivity.class, new Intent(TestSupport.app(), ChooseCityActivity.class));
        // The first city row is expected to be 北京 with code 110100.
        PublishCarTest.clickListItem((StickyListHeadersListView) cities.findViewById(R.id.slhl_city), 0);
        assertEquals("北京", shadowOf(cities).getResultIntent().getStringExtra("city"));
        assertEquals(110100, shadowOf(cities).getResultIntent().getIntExtra("cityCode", 0));

        ChooseCarBrandActivity brands = Cars.start(ChooseCarBrandActivity.class, new Intent(TestSupport.app(), ChooseCarBrandActivity.class));
        StickyListHeadersListView list = (StickyListHeadersListView) brands.findViewById(R.id.slhl_car_brand);
        // Position 0 of the brand list is the "不限" entry, not a real brand.
        PublishCarTest.clickListItem(list, 0);
        assertEquals("不限", shadowOf(brands).getResultIntent().getStringExtra("brandName"));
        // Position 2 gives 宝马 with id 2, so the real brands start after the "不限" entry.
        PublishCarTest.clickListItem(list, 2);
        assertEquals("宝马", shadowOf(brands).getResultIntent().getStringExtra("brandName"));
        assertEquals(2, shadowOf(brands).getResultIntent().getIntExtra("brandId", 0));
    }

    /** A cached brand file that lacks its data is read from the server again, not left as an empty list. */
    @Test
    public void brandCacheWithoutDataLoadsFromServer() throws Exception {
        // A brand cache file that holds only code and msg, with no data field.
        File cached = new File(AppPaths.appDir, "carbrand.json");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), "{\"code\":1,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
        // Stamping lastLoadDate with the current time makes the cache look fresh, so the only
        // reason left for the picker to fetch again is the missing data.
        CacheStore.getInstance(TestSupport.app(), "carBrandCache").putLong("lastLoadDate", System.currentTimeMillis(), true);
        try {
            ChooseCarTypeActivity picker = Cars.start(ChooseCarTypeActivity.class, new Intent(TestSupport.app(), ChooseCarTypeActivity.class));
            StickyListHeadersListView brands = (StickyListHeadersListView) picker.findViewById(R.id.slhl_brand);
            // The brand list must fill from the server even though the cache looked fresh.
            waitUntil("brands listed", () -> brands.getAdapter() != null && brands.getAdapter().getCount() > 0);
            // The loading overlay must also be hidden again once the list shows.
            assertEquals(View.GONE, picker.findViewById(R.id.rl_loading_dialog).getVisibility());
        } finally {
            // Deleting the file in finally keeps this broken cache from reaching other tests, even
            // when an assertion fails.
            cached.delete();
        }
    }

    /**
     * Builds the intent that Matisse would return: the picked URIs, parsed in order, under its
     * selection extra.
     */
    static Intent picked(String... uris) {
        ArrayList<Uri> list = new ArrayList<>();
        for (String u : uris) {
            list.add(Uri.parse(u));
        }
        return new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, list);
    }

    /**
     * Clicking grid position 0 launches the picker for a result. The test answers that launch with
     * the given URIs and lets the main looper run before and after, so the grid is updated when
     * this returns. There must be a started-for-result launch waiting, or req is null.
     */
    static void addFromPicker(Activity a, GridView grid, String... uris) {
        grid.performItemClick(null, 0, 0);
        TestSupport.idle();
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, picked(uris));
        TestSupport.idle();
    }

    /** Picked images are added, one is made the cover, and the list goes back to the caller. */
    @Test
    @SuppressWarnings("unchecked")
    public void multiImagePickerReturnsTheList() {
        MutiImgActivity imgs = Cars.start(MutiImgActivity.class, new Intent(TestSupport.app(), MutiImgActivity.class)
                .putExtra("title", "车辆照片").putExtra("max", 3).putExtra("imgList", new ArrayList<Uri>()));
        GridView grid = (GridView) imgs.findViewById(R.id.gv_img);
        addFromPicker(imgs, grid, "file:///a.jpg", "file:///b.jpg", "file:///c.jpg");
        // Three images plus one extra cell give 4. The add cell sits at position 0, since clicking
        // there opens the picker.
        assertEquals(4, grid.getAdapter().getCount());
        // With max 3 reached, clicking the add cell again shows a toast instead of opening the
        // picker.
        grid.performItemClick(null, 0, 0);
        assertEquals("最多选3张", TestSupport.lastToast());
        // Position 3 is c.jpg, because the add cell comes first (1 = a, 2 = b, 3 = c). A
        // long-click followed by confirming the dialog makes it the cover.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 3, 3);
        Cars.clickInDialog("确定");
        // Back is the path that returns the list. The cover then comes first: c.jpg at index 0,
        // with all 3 images kept.
        imgs.onBackPressed();
        List<Uri> back = (List<Uri>) shadowOf(imgs).getResultIntent().getSerializableExtra("imgList");
        assertEquals("file:///c.jpg", back.get(0).toString());
        assertEquals(3, back.size());
    }

    /** ImageManageActivity (AddCar/EditCar's photo screen): car and assessment photos are edited and returned. */
    @Test
    @SuppressWarnings("unchecked")
    public void imageManageReturnsBothLists() {
        ArrayList<Uri> car = new ArrayList<>();
        car.add(Uri.parse("file:///car1.jpg"));
        ImageManageActivity manage = Cars.start(ImageManageActivity.class, new Intent(TestSupport.app(), ImageManageActivity.class)
                .putExtra("carImgList", car).putExtra("assessImgList", new ArrayList<Uri>()));
        // Switches to the assessment tab. Its image grid lives in a fragment, not in the activity
        // layout.
        Cars.click(manage, R.id.assess_img_tv);
        GridView assess = null;
        // Finds the visible ImgListFragment. The car-photo fragment stays added but hidden, so
        // checking isHidden picks the assessment grid.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) manage).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lanrolio.fragment.ImgListFragment && !f.isHidden()) {
                assess = (GridView) f.getView().findViewById(R.id.gv_img);
            }
        }
        addFromPicker(manage, assess, "file:///assess1.jpg");
        // The back arrow in the title bar returns both lists and finishes the screen.
        Cars.click(manage, R.id.left_iv);
        Intent result = shadowOf(manage).getResultIntent();
        // The car list still holds only its original photo, and the assessment list holds the
        // newly picked one.
        assertEquals(1, ((List<Uri>) result.getSerializableExtra("carImgList")).size());
        assertEquals("file:///assess1.jpg", ((List<Uri>) result.getSerializableExtra("assessImgList")).get(0).toString());
        assertTrue(manage.isFinishing());
    }
}
