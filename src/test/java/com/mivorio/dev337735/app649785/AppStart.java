/*
 * Runs the app once under Robolectric as a demo. It prints the application class, the launcher
 * screen and each thumbnail's cell and bitmap size, and asserts nothing.
 */
package com.mivorio.dev337735.app649785;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric: the host creates MivorioApplication, opens the
 * launcher screen that the manifest names, lets it lay out, and prints what the screen shows.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
  @Test
  public void start() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // The launcher class is found from the manifest at run time; asSubclass below fails with
    // ClassCastException if it is not an Activity.
    Class<?> screen = Class.forName(launch.getComponent().getClassName());
    Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), launch)
        .setup().get();
    RecyclerView grid = activity.findViewById(R.id.recycler);
    // The thumbnails are decoded in the background and shown from the main looper.
    for (int i = 0; i < 50; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    System.out.println("Application: " + app.getClass().getName());
    System.out.println("Screen: " + screen.getName() + ", title \"" + activity.getTitle() + "\"");
    for (int i = 0; i < grid.getChildCount(); i++) {
      ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
      // Assumes every visible cell got its bitmap during the wait; a cell still without one fails
      // the cast or the getBitmap call.
      Bitmap image = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
      System.out.println("Thumbnail " + i + ": " + thumbnail.getWidth() + "x" + thumbnail.getHeight()
          + " px cell showing a " + image.getWidth() + "x" + image.getHeight() + " photo");
    }
  }
}
