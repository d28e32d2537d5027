/*
 * Follows the launch chain by taking each activity's next started intent and setting that activity
 * up, for at most five hops. It then draws the final window's decor view into a bitmap and saves
 * it as a PNG.
 */
package com.sysavel.zzg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.baidu.mapapi.search.core.PlaceRegistry;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start example (run by the README's start command, not a test): does the host's part only.
 * It starts the stand-in server, sets the device's position, launches the manifest's launcher
 * activity, lets the splash run and follows the activities the app starts: the first run ends at
 * the guide (target/launch-first-run.png), a second start at the home hub (target/launch.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch extends AppTestBase {

    @Test
    public void run() throws Exception {
        setPosition(23.137965, 113.335121);
        PlaceRegistry.add("天河体育中心", "广东省广州市天河区天河路299号", "广州市", 23.137965, 113.335121);
        shoot(startApp(), "target/launch-first-run.png");
        shoot(startApp(), "target/launch.png");
    }

    /** Starts the manifest's launcher activity and follows the screens the app opens on its own. */
    private Activity startApp() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity screen = launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // Each hop runs 3 s of looper time for delayed posts such as the splash, then 500 ms of
        // real time for network threads, then idles again to deliver their results.
        for (int step = 0; step < 5; step++) {
            idleFor(3000);
            Thread.sleep(500);
            idleFor(100);
            // peek leaves the intent in place so that started can take it; no pending start means
            // the chain has settled.
            if (shadowOf(screen).peekNextStartedActivity() == null) {
                break;
            }
            screen = started(screen);
            System.out.println("launch: now at " + screen.getClass().getName());
        }
        return screen;
    }

    private static void shoot(Activity screen, String path) throws Exception {
        View root = screen.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, which the w360dp-h640dp qualifiers
        // set; native graphics mode makes the draw produce real pixels.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File(path);
        FileOutputStream stream = new FileOutputStream(out);
        shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("launch: screenshot saved to " + out.getAbsolutePath());
    }
}
