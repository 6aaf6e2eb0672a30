/*
 * Works out the app's numeric id from its package name, and answers the options menu. The about
 * item opens a dialog showing the installed version name, and any other item is left to the
 * caller.
 */
package com.mivorio.dev337735.app649785;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;

/**
 * The app's identity, and the items of dashboard_options_menu.
 */
public final class AppInfo {
  private AppInfo() {}

  /** The app's number, the digits that end its package name (app649785 gives 649785). */
  public static int getId(Context context) {
    String packageName = context.getPackageName();
    // lastIndexOf takes the last ".app", so an earlier ".app" in the name is skipped; any
    // non-digit text after it makes parseInt throw NumberFormatException.
    return Integer.parseInt(packageName.substring(packageName.lastIndexOf(".app") + 4));
  }

  /** Handles the items of dashboard_options_menu; false for any other item. */
  public static boolean handleMenuItem(Activity activity, MenuItem item) {
    if (item.getItemId() != R.id.about) {
      return false;
    }
    String version = "";
    try {
      version = activity.getPackageManager()
          .getPackageInfo(activity.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    new AlertDialog.Builder(activity)
        .setTitle(R.string.app_name)
        .setMessage(activity.getString(R.string.about_version, version))
        .setPositiveButton(android.R.string.ok, null)
        .create().show();
    return true;
  }
}
