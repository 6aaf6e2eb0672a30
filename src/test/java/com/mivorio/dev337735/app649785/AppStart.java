package com.mivorio.dev337735.app649785;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
    Class<?> screen = Class.forName(launch.getComponent().getClassName());
    Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), launch)
        .setup().get();
    View root = activity.getWindow().getDecorView();
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
    for (int i = 0; i < 50; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    System.out.println("Application: " + app.getClass().getName());
    System.out.println("Screen: " + screen.getName() + ", title \"" + activity.getTitle() + "\"");
    RecyclerView grid = activity.findViewById(R.id.recycler);
    for (int i = 0; i < grid.getChildCount(); i++) {
      ImageView thumbnail = ((ViewGroup) grid.getChildAt(i)).findViewById(R.id.thumbnail);
      System.out.println("Thumbnail " + i + ": " + thumbnail.getLayoutParams().width + "x"
          + thumbnail.getLayoutParams().height + ", image " + thumbnail.getDrawable());
    }
  }
}
