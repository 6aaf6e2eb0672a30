/*
 * Abstract base for screens: onCreate sets the layout, and a subclass calls initActivity
 * afterwards to close the screen when its checkLicense refuses.
 */
package com.mivorio.dev337735.app649785;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen: sets the screen's content layout and runs the licence check.
 */
public abstract class MivorioActivity extends AppCompatActivity {
  public abstract String[] getActivityClasses();

  protected abstract boolean shouldShowAds();

  protected abstract boolean checkLicense();

  protected abstract void setContentLayout();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout();
  }

  /**
   * Start-up step of a screen: a screen whose licence check refuses is closed.
   */
  protected void initActivity() {
    if (!checkLicense()) {
      finish();
    }
  }

  /**
   * Licence check. The type "none" needs no licence; every other type would need the licence
   * server, which cannot be reached, so it is refused.
   */
  public static class StartupChecker {
    public boolean check(Activity activity, String licenceType) {
      // Comparing from the literal means a null type, such as a missing intent extra, is refused
      // instead of throwing.
      return "none".equals(licenceType);
    }
  }
}
