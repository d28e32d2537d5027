package com.sysavel.zzg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start example (run by the README's start command, not a test): does the host's part only.
 * It starts the stand-in server, sets the device's position, launches the manifest's launcher
 * activity, lets the splash run, follows the activities the app starts and saves a screenshot of
 * the last screen to target/launch.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch extends AppTestBase {

    @Test
    public void run() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.137965);
        here.setLongitude(113.335121);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity screen = launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        for (int step = 0; step < 5; step++) {
            idleFor(3000);
            Thread.sleep(500);
            idleFor(100);
            if (shadowOf(screen).peekNextStartedActivity() == null) {
                break;
            }
            screen = started(screen);
            System.out.println("launch: now at " + screen.getClass().getName());
        }
        View root = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/launch.png");
        FileOutputStream stream = new FileOutputStream(out);
        shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("launch: screenshot saved to " + out.getAbsolutePath());
    }
}
