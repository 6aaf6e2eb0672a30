/*
 * Asks the package manager, through the app context, which routes exist for setting a wallpaper.
 * These are an app that takes image data through ACTION_ATTACH_DATA, or the system picker, which
 * this class can also open.
 */
package com.mivorio.dev337735.app649785;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * What the system offers for setting a wallpaper.
 */
public final class WallpaperHelper {
  private WallpaperHelper() {}

  /** Whether some app takes an image through ACTION_ATTACH_DATA. */
  public static boolean supportsAttachData() {
    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
    intent.setType("image/*");
    return !packageManager().queryIntentActivities(intent, 0).isEmpty();
  }

  /** Whether the system has a wallpaper picker. */
  public static boolean hasWallpaperPicker() {
    return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(packageManager()) != null;
  }

  public static void openWallpaperPicker(Activity activity) {
    // startActivity throws ActivityNotFoundException when nothing handles the intent, so check
    // hasWallpaperPicker first.
    activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
  }

  private static PackageManager packageManager() {
    return MivorioApplication.getAppContext().getPackageManager();
  }
}
