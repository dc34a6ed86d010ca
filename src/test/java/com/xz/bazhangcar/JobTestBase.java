package com.xz.bazhangcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.activity.MainActivity;
import com.xz.bazhangcar.activity.login.LoginActivity;
import com.xz.bazhangcar.fragment.ShuttleFragment;
import com.xz.bazhangcar.utils.PreferenceUtils;
import com.xz.bazhangcar.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each job test against a fresh replacement server (stubs/server), reached through the JVM's
 * proxy setting as the app's placeholder hosts are, and with the app's static state reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, new File("stubs/server/data.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        BaseActivity.isLoging = false;
        BaseActivity.mUserInfoEntity = null;
        BaseActivity.clientid = null;
        BaseActivity.latitude = null;
        BaseActivity.longitude = null;
        BaseActivity.localCommunity = null;
        BaseActivity.mActivitys.clear();
        App.pathUrl = null;
        App.isDownload = false;
        setStatic(PreferenceUtils.class, "instance", null);
        setStatic(ShuttleFragment.class, "currItem", 2);
        synchronized (server.state) {
            server.state.versionNumber = "1"; // no newer version unless a test offers one
        }
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Requests still on their way fail now: their answers reach this test's screens, not the next test's.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
    }

    /** The community a user picks on CheckCommunityActivity, as its prefs hold it (seeded community 1). */
    protected static void chooseCommunity() {
        PreferenceUtils prefs = prefs();
        prefs.saveParam("COMMUNITY", "阳光花园(阳光路1号)");
        prefs.saveParam("community_id", 1);
        prefs.saveParam("netpoint_id", 11);
        prefs.saveParam("community_latitude", "31.172495");
        prefs.saveParam("community_longitude", "121.541442");
        BaseActivity.localCommunity = "阳光花园(阳光路1号)";
    }

    /** Logs the seeded member in through LoginActivity and returns the MainActivity it opens. */
    protected MainActivity logIn() {
        chooseCommunity();
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edit_username, "13800000000");
        type(login, R.id.edit_password, "123456");
        click(login, R.id.btn_login);
        return follow(await(login), MainActivity.class);
    }

    /** Runs the looper and the app's timers until the activity has started another one. */
    protected static <T extends Activity> T await(T a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return a;
    }

    /** The device's position, as the location service gives it. */
    protected static void locate(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** A user's scroll of the list coming to rest at its last row. */
    protected static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        idle(10);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    protected static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper and the app's clock until the condition holds, letting replies from the network arrive. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("condition not reached");
                }
                idle(20);
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Lets delayed work on the main looper run, e.g. the app's own timers. */
    protected static void idle(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> c) {
        return open(c, new Intent());
    }

    /** The activity that the given one started last, opened as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return open(expected, next);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A user's tap; taps a second apart, as the app drops faster ones. */
    protected static void click(View v) {
        try {
            setStatic(Utils.class, "lastClickTime", 0L);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static PreferenceUtils prefs() {
        return PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** All texts in the latest dialog, joined. */
    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    protected static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }
}
