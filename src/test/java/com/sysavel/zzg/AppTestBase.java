/*
 * Each test gets a fresh server and User's static fields as they stood when first seen, so one
 * test's login state does not carry into the next. The helpers drive activities through
 * Robolectric. They pump the main looper by hand, because results from network threads arrive as
 * posts to it.
 */
package com.sysavel.zzg;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.search.core.PlaceRegistry;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.util.ACache;
import com.sysavel.zzg.view.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StandInServer;

/**
 * Shared host part of the tests: a stand-in server on a free local port for each test, the app's
 * settings pointed at it, and the static login state (User) as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The file that a picture picked from the album is (the DATA column the screens read). */
    protected static String picture;

    /**
     * Holds each static User field's value from the first time it is seen. Because the map is
     * static, it is filled once per JVM and never updated, so every test restores the same
     * starting values.
     */
    private static final Map<Field, Object> USER_DEFAULTS = new HashMap<Field, Object>();

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        server.pointAppHere();
        PlaceRegistry.clear();
        EMClient.getInstance().logout(false);
        // Registers Media under the platform media store authority, so queries the screens make
        // against MediaStore reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Runs before every test, so a login one test set, such as User.isLogin, is undone before
        // the next test starts.
        for (Field f : User.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                if (!USER_DEFAULTS.containsKey(f)) {
                    USER_DEFAULTS.put(f, f.get(null));
                }
                f.set(null, USER_DEFAULTS.get(f));
            }
        }
    }

    /** Host part: the phone's media store, which answers album picks and the camera's file scans. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its URI or selection, returns one row whose DATA column holds
            // the static picture path.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {picture});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app(), cls));
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Sets up the activity that {@code from} started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T started(Activity from) throws ClassNotFoundException {
        // Only the next started intent is consumed, so two calls follow two separate starts. The
        // class is resolved from the intent's component and launched with that same intent, so its
        // extras arrive.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Runs the main looper (and lets the network threads work) until the condition holds. */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        // Polls for up to 15 seconds, draining the main looper before each check so posted results
        // are delivered first, and sleeps 10 ms between checks; the test fails on timeout.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    /** Lets the main looper's clock run on (delayed posts such as the splash). */
    protected void idleFor(long millis) {
        // Advances the looper's clock and runs tasks posted with delays up to that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Drags a pull-to-refresh list as a finger would: up past its end to load the next page, or
     * down past its top to reload. Every row is laid out first, so both ends are in view.
     */
    protected static void pull(PullToRefreshListView view, boolean up) {
        ListView rows = view.getRefreshableView();
        // Exact specs of 480 by 100000 px.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 100000);
        // Going up from y 900 to 300 is a 600 px drag toward the list's end; the reverse drags
        // toward its top.
        float from = up ? 900 : 300;
        float to = up ? 300 : 900;
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one down time and x and are 20 ms apart, so the list treats them
        // as one continuous drag.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, to, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, to, 0));
    }

    /** Sets the device's position as Android's LocationManager knows it. */
    protected void setPosition(double lat, double lng) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setAccuracy(10f);
        // Only the GPS provider's last known location is set; code that reads another provider
        // gets nothing from this.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    protected JSONObject addUser(String mobi, String password, String userType) {
        return server.addUser(mobi, password, userType);
    }

    /** Logs in the way the app does with a saved account: the splash's auto-login (001001). */
    protected MainActivity loginAs(String mobi, String password) throws Exception {
        // isFirstIn false skips the guide, and the account and password saved in ACache are what
        // the splash uses for its auto-login.
        app().getSharedPreferences(MainActivity.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstIn", false).commit();
        ACache.get(app()).put("account", mobi);
        ACache.get(app()).put("password", password);
        MainActivity splash = launch(MainActivity.class);
        // Runs the splash's delayed posts first, then waits for the login call to finish and set
        // User.isLogin.
        idleFor(3000);
        waitUntil(() -> User.isLogin);
        return splash;
    }
}
