/*
 * Application subclass that installs MultiDex. At startup it publishes static Resources and
 * Context for code that has no Context of its own, then creates the config, ad and analytics
 * singletons. getAppResources and getAppContext return null until onCreate has run.
 */
package com.mivorio.dev337735.app649785;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

import com.squareup.leakcanary.RefWatcher;

public class MivorioApplication extends AirBopApplication {
  private static Resources appResources;
  private static Context appContext;

  @SuppressWarnings("unused")
  private RefWatcher refWatcher;

  public static Resources getAppResources() {
    return appResources;
  }

  public static Context getAppContext() {
    return appContext;
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // MultiDex has to be installed here, before classes from secondary dex files are loaded.
    MultiDex.install(this);
  }

  @Override public void onCreate() {
    super.onCreate();
    refWatcher = RefWatcher.DISABLED;
    appResources = getResources();

    appContext = getApplicationContext();

    // Touch the singletons so they are created at startup.
    ConfigHolder configHolder = ConfigHolder.Holder.INSTANCE;

    AdBanner.init();
    AnalyticsHolder analyticsHolder = AnalyticsHolder.Holder.INSTANCE;
  }
}
