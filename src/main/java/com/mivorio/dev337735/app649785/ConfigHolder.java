/*
 * Holds one ConfigHolder, built when the nested Holder class is first initialised; the private
 * constructor stops any other instance from being made.
 */
package com.mivorio.dev337735.app649785;

/**
 * The app's configuration singleton, created on first use.
 */
public final class ConfigHolder {
  private ConfigHolder() {}

  public static final class Holder {
    public static final ConfigHolder INSTANCE = new ConfigHolder();
  }
}
