/*
 * Answers questions about the device from the app-wide resources and context: whether it runs as a
 * TV and whether setting a wallpaper is blocked. It also builds a share chooser for the app.
 */
package com.mivorio.dev337735.app649785;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;

/**
 * What the device is and allows, and the intent that shares the app.
 */
public final class DeviceCheck {
  private DeviceCheck() {}

  public static boolean isTV() {
    int uiMode = MivorioApplication.getAppResources().getConfiguration().uiMode;
    // The mask keeps only the UI-mode type bits, dropping the night-mode bits that share the same
    // int.
    return (uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
  }

  /** True when the device has no wallpaper or does not let this app set one. */
  public static boolean isWallpaperBlocked() {
    // isSetWallpaperAllowed needs API 24 (N), so older devices always count as not blocked.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return false;
    }
    WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getAppContext());
    return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
  }

  /** A chooser that sends the app's name and package as text. */
  public static Intent createShareIntent(Activity activity) {
    String appName = activity.getString(R.string.app_name);
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_SUBJECT, appName);
    intent.putExtra(Intent.EXTRA_TEXT, appName + " (" + activity.getPackageName() + ")");
    return Intent.createChooser(intent, activity.getString(R.string.share_using));
  }
}
