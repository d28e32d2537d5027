package com.sysavel.zzg;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.util.ACache;
import com.sysavel.zzg.view.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    private static final Map<Field, Object> USER_DEFAULTS = new HashMap<Field, Object>();

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        server.pointAppHere();
        for (Field f : User.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                if (!USER_DEFAULTS.containsKey(f)) {
                    USER_DEFAULTS.put(f, f.get(null));
                }
                f.set(null, USER_DEFAULTS.get(f));
            }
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
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Runs the main looper (and lets the network threads work) until the condition holds. */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected JSONObject addUser(String mobi, String password, String userType) {
        return server.addUser(mobi, password, userType);
    }

    /** Logs in the way the app does with a saved account: the splash's auto-login (001001). */
    protected MainActivity loginAs(String mobi, String password) throws Exception {
        app().getSharedPreferences(MainActivity.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstIn", false).commit();
        ACache.get(app()).put("account", mobi);
        ACache.get(app()).put("password", password);
        MainActivity splash = launch(MainActivity.class);
        idleFor(3000);
        waitUntil(() -> User.isLogin);
        return splash;
    }
}
