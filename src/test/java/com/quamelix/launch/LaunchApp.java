/*
 * Drives the app under Robolectric from its launcher activity through each activity it goes on to
 * start, so that the last screen reached can be inspected. Each pass builds and sets up the
 * activity named by the current intent, then advances the main looper until the app starts another
 * activity or the wait runs out. The final activity's visible views go through the recursive print
 * helper, and its decor view is drawn into a bitmap.
 */
package com.quamelix.launch;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part only: a device with location on and its permission granted starts the
 * MAIN/LAUNCHER activity, runs the main looper, starts each activity that the app starts, then
 * prints the screen reached and writes target/launch.png. Not matched by surefire's includes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first match only; if the package declares no MAIN/LAUNCHER activity, the list
        // is empty and get(0) throws.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(app, info.activityInfo.name);
        Activity current = null;
        while (intent != null) {
            // setup() takes the activity through create, start, resume and visible; the intent
            // must carry an explicit component whose class is on the test classpath.
            current = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("[launch] started " + current.getClass().getName());
            // Clearing the intent is what ends the outer loop when the app starts nothing new.
            intent = null;
            // Polls at most 10 times at 500 ms of looper time, so the app gets up to 5 seconds to
            // start its next activity.
            for (int i = 0; i < 10 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        View root = current.getWindow().getDecorView();
        print(((ViewGroup) root.findViewById(android.R.id.content)).getChildAt(0), "  ");
        // Uses the decor view's laid-out size; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (OutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[launch] screen " + current.getClass().getName() + ", screenshot target/launch.png");
    }

    private static void print(View view, String indent) {
        // Both INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println("[launch]" + indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
