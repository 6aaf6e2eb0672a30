/*
 * Starts the given intent from the given activity, with no extra flags or checks.
 */
package com.mivorio.dev337735.app649785;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the screens that the app opens from another screen.
 */
public final class IntentLauncher {
  private IntentLauncher() {}

  public static void launch(Activity activity, Intent intent) {
    activity.startActivity(intent);
  }
}
