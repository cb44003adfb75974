/*
 * Starts the app the way a launcher would and saves a picture of the screen it ends on. From the
 * launch intent it builds each activity, drains the main looper, and follows whatever activity
 * that one started. This goes on until an activity starts nothing more. That last activity is laid
 * out at 1080 by 1920, drawn into a bitmap with native graphics, and written as a PNG.
 */
package com.fentalin.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;


import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): Robolectric creates the manifest's Application, this starts the
 * MAIN/LAUNCHER activity, runs the main looper and follows each activity it starts, then says
 * which screen is showing and draws it to target/screen.png. -Dstart.onboarded=true starts as a
 * user who finished onboarding.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // UPnP discovery searches this machine unless a target is given.
        System.setProperty("upnp.ssdp.target", System.getProperty("upnp.ssdp.target", "127.0.0.1:1900"));
        Context context = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("start.onboarded")) {
            // commit writes synchronously, so the flag is in place before the first activity reads
            // it.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("ONBOARDING", true).commit();
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity showing = null;
        // An intent without a component cannot be built into an activity, so the walk ends there,
        // just as it does on null.
        while (intent != null && intent.getComponent() != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            showing = controller.get();
            // Null when the activity started nothing, which ends the loop; the activity just built
            // stays as the one shown.
            intent = shadowOf(showing).getNextStartedActivity();
        }
        // The decor view is measured and laid out by hand at exactly 1080 by 1920 so that draw has
        // a size to draw at.
        View root = showing.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing: " + showing.getClass().getName() + " (picture: " + png.getAbsolutePath() + ")");
    }
}
