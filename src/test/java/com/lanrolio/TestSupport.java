package com.lanrolio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrolio.api.ApiClient;
import com.lanrolio.util.CacheStore;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import stubserver.State;
import stubserver.StubServer;

/** What the tests share: the stand-in server, waiting for network answers, logging in, screenshots. */
public final class TestSupport {

    /** The server's port, once server() has started it. */
    public static int PORT;
    private static StubServer server;

    private TestSupport() {
    }

    /**
     * The stand-in server, started once for the whole run. Robolectric loads this class once per sandbox (e.g. per
     * GraphicsMode); the JVM-wide owner of the port is kept in a system property, and a sandbox whose server is not
     * the owner stops the other and starts its own.
     */
    public static synchronized StubServer server() {
        Object owner = System.getProperties().get("lanrolio.stubserver");
        if (server == null || owner != server) {
            try {
                if (owner != null) {
                    owner.getClass().getMethod("stop").invoke(owner);
                }
                // the port of the setting that points the app at the server (res/values/config.xml)
                server = StubServer.start(android.net.Uri.parse(app().getString(R.string.api_base_url)).getPort());
                PORT = server.port();
                System.getProperties().put("lanrolio.stubserver", server);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /**
     * Every test class holds this as a @Rule: at the end of each test, in the test's own sandbox, it waits until
     * the server calls that the test's screens started have answered and their callbacks have run, so that no
     * call outlives its test and runs in another one.
     */
    public static TestRule callsAnswered() {
        return new ExternalResource() {
            @Override
            protected void after() {
                awaitCalls();
            }
        };
    }

    /**
     * Runs the main looper until ApiClient has no call queued or running and the looper has had nothing to run
     * for 200 ms; a call still open after 30 s is cancelled. What the callbacks throw belongs to the screens
     * of the test, which are closed by now.
     */
    private static void awaitCalls() {
        Dispatcher calls = apiCalls();
        try {
            for (int i = 0, quiet = 0; quiet < 8; i++) {
                Thread.sleep(25);
                boolean open = inFlight(calls);
                if (open && i == 1200) {
                    calls.cancelAll();
                }
                if (!open && shadowOf(Looper.getMainLooper()).isIdle()) {
                    quiet++;
                } else {
                    quiet = 0;
                    try {
                        idle();
                    } catch (RuntimeException late) {
                        // an answer for a screen that the test has closed
                    }
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The dispatcher of ApiClient's OkHttp client (the Retrofit behind the service proxy). */
    private static Dispatcher apiCalls() {
        try {
            Object handler = Proxy.getInvocationHandler(ApiClient.getApiService());
            for (Field f : handler.getClass().getDeclaredFields()) {
                if (f.getType() == Retrofit.class) {
                    f.setAccessible(true);
                    return ((OkHttpClient) ((Retrofit) f.get(handler)).callFactory()).dispatcher();
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no Retrofit behind ApiClient's service");
    }

    private static boolean inFlight(Dispatcher calls) {
        return calls.runningCallsCount() + calls.queuedCallsCount() > 0;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (at most about 10 s), then asserts it. Once it holds, the
     * server calls still in flight answer and their callbacks run before the test goes on: the server may have
     * done its part (a code sent, a record saved) before the screen has its answer, and a screen's answers may
     * come in any order.
     */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 400; i++) {
                idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    Dispatcher calls = apiCalls();
                    for (int j = 0; j < 400 && inFlight(calls); j++) {
                        Thread.sleep(25);
                        idle();
                    }
                    idle();
                    return;
                }
                Thread.sleep(25);
            }
            assertTrue(what, condition.call());
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    /** Runs delayed tasks too (countdowns, postDelayed hand-offs). */
    public static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    public static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** The next activity the given one started, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Gives the phone number an account and a session on the server, and caches the session where
     * LoginActivity keeps it (the login screens themselves are tested on their own). Returns the account.
     */
    public static State.Account login(String phone) {
        StubServer s = server();
        String token = "test-" + phone;
        State.Account account;
        synchronized (s.state) {
            account = s.createAccount(phone);
            s.state.tokens.put(token, account);
        }
        CacheStore login = CacheStore.getInstance(app(), "login");
        login.putString("cache:token", token, true);
        login.putBoolean("cache:islogin", true, true);
        return account;
    }

    /** The first TextView under root whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the activity's window to target/screens/NAME.png (needs GraphicsMode NATIVE). */
    public static File screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("basedir", "."), "target/screens");
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
