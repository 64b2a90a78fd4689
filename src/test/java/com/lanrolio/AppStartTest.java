/*
 * These Robolectric tests run the start chain from SplashActivity. With permissions granted, a
 * first launch opens GuideActivity, whose start button stores the first-launch flag and opens
 * MainActivity, and a later launch reaches MainActivity after 500 ms unless back is pressed.
 * Refused permissions lead to dialogs that end the process. Each test starts with the shared
 * server and ends by waiting for open network calls. showTabBar and nextScreen are helpers, and
 * screenshots walks the same chain, saving one PNG per screen.
 */
package com.lanrolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.view.View;
import android.view.KeyEvent;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lanrolio.activity.GuideActivity;
import com.lanrolio.activity.MainActivity;
import com.lanrolio.activity.SplashActivity;
import com.lanrolio.util.CacheStore;
import com.lanrolio.widget.FragmentTabHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import android.app.AlertDialog;
import android.content.DialogInterface;

/** The app's start chain, Splash → Guide (first launch) → Main, and Main's shell. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * This runs after each test, so network calls started by these screens finish within the test
     * that started them.
     */
    @Rule
    public final TestRule calls = TestSupport.callsAnswered();

    @Before
    public void setUp() {
        // Repeated calls return the server already running in this sandbox.
        TestSupport.server();
    }

    /** The first launch goes to the guide, which marks it done; the next one goes to Main after 500 ms. */
    @Test
    public void firstLaunchOpensGuideAndTheNextOneMain() {
        // Permissions are granted up front so the splash does not stop to ask for them. Nothing
        // has set the first-launch flag yet, so Guide comes next.
        TestSupport.grantPermissions();
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class)) {
            SplashActivity activity = splash.setup().get();
            Intent next = TestSupport.nextStarted(activity);
            assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(activity.isFinishing());
            // The guide is built from the Intent the splash started.
            try (ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class, next)) {
                GuideActivity g = guide.setup().get();
                g.findViewById(R.id.guide_start_btn).performClick();
                // The start button stores true under this key in the "location" store, and the
                // second splash below then skips the guide.
                assertTrue(CacheStore.getInstance(g, "location").getBoolean("cache:isfirst"));
                assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(g).getComponent().getClassName());
                assertTrue(g.isFinishing());
            }
        }
        // This is a second launch in the same test: with the flag set, Guide is skipped and the
        // hand-off to Main is delayed.
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class)) {
            SplashActivity activity = splash.setup().get();
            assertNull("Main waits 500 ms", TestSupport.nextStarted(activity));
            // Advancing the main looper's clock by 500 ms runs the delayed task that starts Main.
            TestSupport.advance(500);
            assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(activity).getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    /** Back during the 500 ms wait leaves the app; Main doesn't open after it. */
    @Test
    public void backDuringTheWaitOpensNoMain() {
        TestSupport.grantPermissions();
        // This marks the first launch done through the same store and key the guide writes, so
        // this splash takes the delayed path.
        CacheStore.getInstance(TestSupport.app(), "location").putBoolean("cache:isfirst", true, true);
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class)) {
            SplashActivity activity = splash.setup().get();
            // Back and a full teardown both happen before the 500 ms pass, and the pending
            // hand-off must not fire afterward.
            activity.onBackPressed();
            splash.pause().stop().destroy();
            TestSupport.advance(500);
            // nextScreen is used so that only a screen of the app counts, not a permission
            // request.
            assertNull(nextScreen(activity));
        }
    }

    /** While location and phone permissions are refused nothing goes on; declining ends the process. */
    @Test
    public void refusedPermissionsStopTheStart() {
        // These are passed back as the result of a request in which the user refused both.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class)) {
            SplashActivity activity = splash.setup().get();
            ShadowActivity shadow = shadowOf(activity);
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            assertNotNull("the permissions are asked for", asked);
            // Request code 1 is the one the splash used, and both results below are sent back with
            // it.
            assertEquals(1, asked.requestCode);
            // refused while the platform would still explain them: asked again, with the rationale first
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(perms[0], true);
            activity.onRequestPermissionsResult(1, perms, denied);
            // Idling the main looper lets posted work, such as showing the dialog, run.
            TestSupport.idle();
            AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(rationale.isShowing());
            assertNull(nextScreen(activity));
            // Declining the rationale must finish the activity and end the process without opening
            // any screen.
            rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            TestSupport.idle();
            assertTrue(activity.isFinishing());
            // ShadowProcess records the kill instead of ending the JVM, so the kill can be
            // asserted.
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
            assertNull(nextScreen(activity));
        }
        // Clearing the record means the next wasKilled check can only pass on a new kill.
        ShadowProcess.clearKilledProcesses();
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class)) {
            SplashActivity activity = splash.setup().get();
            // refused for good: the settings dialog; coming back from settings without them ends the process
            activity.onRequestPermissionsResult(1, perms, denied);
            TestSupport.idle();
            AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
            // The settings dialog is told apart from the rationale dialog by its title.
            assertEquals("权限申请", shadowOf(settings).getTitle().toString());
            settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.idle();
            ShadowActivity.IntentForResult toSettings;
            // Other activities may have been started for a result before this one, so the queue is
            // drained until the app-details settings Intent.
            do {
                toSettings = shadowOf(activity).getNextStartedActivityForResult();
            } while (!android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(toSettings.intent.getAction()));
            // Coming back from settings cancelled, with the permissions still missing, must end
            // the process.
            shadowOf(activity).receiveResult(toSettings.intent, android.app.Activity.RESULT_CANCELED, null);
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
            assertNull(nextScreen(activity));
        }
        // Clearing again keeps this kill record out of later tests.
        ShadowProcess.clearKilledProcesses();
    }

    /** Main shows its four tabs; the back key sends the app to the background. */
    @Test
    public void mainShowsFourTabsAndBackGoesToBackground() {
        TestSupport.grantPermissions();
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class)) {
            MainActivity activity = main.setup().get();
            FragmentTabHost tabHost = activity.getTabHost();
            // Robolectric's TabHost keeps the tabs in its shadow (it adds no indicator to the TabWidget)
            for (String title : new String[]{"工作台", "数据板", "消息", "我的"}) {
                // Each tab is looked up by its title used as the tag, and its indicator's text
                // view must show that same title.
                View indicator = shadowOf(shadowOf(tabHost).getSpecByTag(title)).getIndicatorAsView();
                assertEquals(title, ((TextView) indicator.findViewById(R.id.indicator_tv)).getText().toString());
            }
            // The first tab is selected, and its fragment, tagged with the tab title, has built
            // its view.
            assertEquals(0, tabHost.getCurrentTab());
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("工作台").getView());
            // Main handles back itself (onKeyDown returns true) and does not finish.
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertFalse(activity.isFinishing());
            com.lanrolio.main.Screens.settle();
        }
    }

    /** Puts the tab indicators into the TabWidget, as TabHost.addTab does on a device (Robolectric's shadow doesn't). */
    public static void showTabBar(MainActivity activity) {
        FragmentTabHost tabHost = activity.getTabHost();
        TabWidget widget = tabHost.getTabWidget();
        for (String title : new String[]{"工作台", "数据板", "消息", "我的"}) {
            View indicator = shadowOf(shadowOf(tabHost).getSpecByTag(title)).getIndicatorAsView();
            ((android.view.ViewGroup) indicator.getParent()).removeView(indicator); // the shadow puts it on the host
            // Zero width with weight 1 and full height makes the four indicators share the bar's
            // width equally.
            indicator.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0, -1, 1f));
            widget.addView(indicator);
        }
        // This marks the selected tab's indicator as selected in the bar.
        widget.setCurrentTab(tabHost.getCurrentTab());
        // Idling lets layout and any posted work run before the caller draws.
        TestSupport.idle();
    }

    /** The next screen of the app itself that the activity started (permission requests skipped), or null. */
    static Intent nextScreen(android.app.Activity activity) {
        // Each call consumes started Intents from the shadow's queue. Those with no component or
        // with a class outside com.lanrolio are dropped along the way.
        for (Intent i; (i = TestSupport.nextStarted(activity)) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().startsWith("com.lanrolio")) {
                return i;
            }
        }
        return null;
    }

    /** The README's start command: the app from its launcher, a PNG of each screen it reaches. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenshots() {
        // With permissions granted and the flag unset, the chain runs Splash, then Guide, then
        // Main.
        TestSupport.grantPermissions();
        Intent next;
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class)) {
            SplashActivity s = splash.setup().get();
            TestSupport.screenshot(s, "Splash");
            // Each started Intent feeds the next controller, so every screen starts from the
            // Intent the previous screen sent.
            next = TestSupport.nextStarted(s);
            try (ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class, next)) {
                GuideActivity g = guide.setup().get();
                TestSupport.screenshot(g, "Guide");
                g.findViewById(R.id.guide_start_btn).performClick();
                next = TestSupport.nextStarted(g);
            }
        }
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next)) {
            MainActivity m = main.setup().get();
            // The tab bar is filled in by hand, since without this it would be drawn empty.
            showTabBar(m);
            com.lanrolio.main.Screens.settle();
            TestSupport.screenshot(m, "Main");
        }
    }
}
