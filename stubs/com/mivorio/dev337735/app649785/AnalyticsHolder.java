package com.mivorio.dev337735.app649785;

/**
 * Stand-in for the analytics service's singleton: it is created on first use and reports
 * nothing.
 */
public final class AnalyticsHolder {
  private AnalyticsHolder() {}

  public static final class Holder {
    public static final AnalyticsHolder INSTANCE = new AnalyticsHolder();
  }
}
