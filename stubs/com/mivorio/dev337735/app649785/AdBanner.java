package com.mivorio.dev337735.app649785;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network: no ad is fetched. A screen's ad area stays as an empty area when
 * its shouldShowAds() is true and is hidden when it is false.
 */
public final class AdBanner {
  private AdBanner() {}

  public static void init() {
  }

  public static void onActivityCreated() {
  }

  public static void load(MivorioActivity activity, LinearLayout adLayout) {
    showArea(activity, adLayout);
  }

  public static void show(MivorioActivity activity, LinearLayout adLayout, AdConfig.AdSize size) {
    showArea(activity, adLayout);
  }

  public static void loadContentAd(MivorioActivity activity, LinearLayout adLayout) {
    showArea(activity, adLayout);
  }

  private static void showArea(MivorioActivity activity, LinearLayout adLayout) {
    if (adLayout != null) {
      adLayout.setVisibility(activity.shouldShowAds() ? View.VISIBLE : View.GONE);
    }
  }
}
