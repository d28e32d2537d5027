/*
 * Drives the app's start flow under Robolectric: the splash MainActivity, the three-page guide on
 * first run, the NewIndexActivity hub that shows IndexActivity's window inside its own, and
 * auto-login from the account and password kept in ACache. Each test launches an activity through
 * the base class, moves the main looper on with idleFor or waitUntil, and then reads the next
 * started intent from the shadow to see where control went. Preferences, ACache and the static
 * User fields are read by the app at start, so tests seed them before launching.
 */
package com.sysavel.zzg.view.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.sysavel.zzg.AppTestBase;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.util.ACache;
import com.sysavel.zzg.view.activity.news.NewsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A1 splash, first run and auto-login; A2 the home hub. */
public class StartJobsTest extends AppTestBase {

    @Test
    public void firstRunShowsTheGuideThenTheHubAndLaterStartsSkipIt() throws Exception {
        MainActivity splash = launch(MainActivity.class);
        // The splash delay lies between 2900 and 3100 ms: nothing may have started at 2900 ms, yet
        // a start must exist 200 ms later.
        idleFor(2900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idleFor(200);
        WelcomeActivity welcome = started(splash);

        // The guide has three pages, and only the last one, index 2, holds a visible start button.
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.guidePager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        idleFor(100);
        // ViewPager keeps neighbouring pages attached as children, so visibleStart looks for the
        // one start button that is actually visible.
        visibleStart(pager).performClick();
        // Leaving the guide opens the hub and finishes the guide, so going back does not return to
        // it.
        assertEquals(NewIndexActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // A second launch in the same test finds the guide already seen in preferences, so the
        // splash goes straight to the hub once its delay (covered by 3100 ms) runs out.
        MainActivity secondStart = launch(MainActivity.class);
        idleFor(3100);
        assertEquals(NewIndexActivity.class.getName(),
                shadowOf(secondStart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hubHostsTheMapShowsItsTipsOnceAndHandsOnResults() throws Exception {
        NewIndexActivity hub = launch(NewIndexActivity.class);
        IndexActivity index = index(hub);
        assertTrue(index.getParent() == hub);
        // Two tips are shown one after another; each click on btn_sure takes away the current one,
        // so after two clicks none is left.
        clickTip(hub);
        clickTip(hub);
        assertNull(hub.getWindow().getDecorView().findViewById(R.id.btn_sure));
        // This flag lives in the SHAREDPREFERENCES_NAMES file, which is not the
        // SHAREDPREFERENCES_NAME file that holds isFirstIn.
        assertTrue(app().getSharedPreferences(MainActivity.SHAREDPREFERENCES_NAMES, Context.MODE_PRIVATE)
                .getBoolean("first_new_jidao", false));

        // With no one logged in, the left button opens NewsActivity and btn_newsinfo opens
        // MyLogActivity.
        index.leftBtn.performClick();
        assertEquals(NewsActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        index.btn_newsinfo.performClick();
        assertEquals(MyLogActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        index.findViewById(R.id.lay_changeLocat).performClick();
        Intent poi = shadowOf(hub).getNextStartedActivity();
        // The result is delivered to the hub, since the hosted IndexActivity starts activities
        // through its parent; the hub must pass it on so the map's site text shows the returned
        // address.
        shadowOf(hub).receiveResult(poi, Activity.RESULT_OK,
                new Intent().putExtra("address", "广州塔").putExtra("lat", 23.1065).putExtra("lng", 113.3245));
        assertEquals("广州塔", ((TextView) index.findViewById(R.id.txt_locationSite)).getText().toString());

        // A fresh hub shows no tips, because the flag checked above is now set.
        NewIndexActivity again = launch(NewIndexActivity.class);
        assertNull(again.getWindow().getDecorView().findViewById(R.id.btn_sure));
    }

    @Test
    public void savedAccountLogsInOnItsOwnAndTheOwnerGetsHisCentre() throws Exception {
        final String userId = addUser("13900000001", "secret1", "2").getString("userId");
        MainActivity splash = loginAs("13900000001", "secret1");
        assertEquals(userId, User.userId);
        assertEquals("2", User.type);
        // The chat login finishes asynchronously, so the test waits until EMClient reports the
        // user as current.
        waitUntil(() -> userId.equals(EMClient.getInstance().getCurrentUser()));
        NewIndexActivity hub = started(splash);

        IndexActivity index = index(hub);
        index.btn_newsinfo.performClick();
        // For a user of type "2", the same button leads to RentalEquipmentActivity instead of
        // MyLogActivity.
        assertEquals("com.sysavel.zzg.view.activity.equipmen.RentalEquipmentActivity",
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongSavedPasswordIsClearedAndTheHubOpensAsGuest() throws Exception {
        addUser("13900000002", "secret1", "1");
        // Setting isFirstIn to false skips the guide, so the splash goes on to auto-login with the
        // cached account.
        app().getSharedPreferences(MainActivity.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstIn", false).commit();
        ACache.get(app()).put("account", "13900000002");
        ACache.get(app()).put("password", "wrong12");
        final MainActivity splash = launch(MainActivity.class);
        idleFor(3000);
        // The login reply arrives on the looper after the splash delay; the test waits until some
        // start is recorded.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals(NewIndexActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("账号或者密码不正确", ShadowToast.getTextOfLatestToast());
        // A failed login leaves both cache entries as empty strings, and the user stays logged
        // out.
        assertEquals("", ACache.get(app()).getAsString("account"));
        assertEquals("", ACache.get(app()).getAsString("password"));
        assertFalse(User.isLogin);
    }

    /**
     * Returns the first start button that is visible among the pager's attached pages; if none is
     * visible, it throws AssertionError and the test fails.
     */
    private static View visibleStart(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View start = pager.getChildAt(i).findViewById(R.id.btn_start);
            if (start.getVisibility() == View.VISIBLE) {
                return start;
            }
        }
        throw new AssertionError("no start button");
    }

    private static void clickTip(NewIndexActivity hub) {
        View sure = hub.getWindow().getDecorView().findViewById(R.id.btn_sure);
        assertNotNull(sure);
        sure.performClick();
    }

    /**
     * The hub's frame_index holds the hosted activity's window as child 0; any view inside it has
     * IndexActivity as its context, which is how the test reaches that instance.
     */
    private static IndexActivity index(NewIndexActivity hub) {
        View child = ((ViewGroup) hub.findViewById(R.id.frame_index)).getChildAt(0);
        return (IndexActivity) child.findViewById(R.id.btn_newsinfo).getContext();
    }
}
