package com.mivorio.dev337735.app649785;

/**
 * Stand-in for the ad network's settings: the banner sizes that the screens ask for.
 */
public final class AdConfig {
  private AdConfig() {}

  public enum AdSize {
    SMART_BANNER
  }
}
