/*
 * Holds the wallet configuration as a string map, stored once by init from a React Native map and
 * then read by key. getInstance returns null before init runs.
 */
package com.galnotia.pulse.main.wallet.util;

import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;

public final class AppSettings {

  private static AppSettings instance;

  private HashMap<String, String> values;

  private AppSettings() {
  }

  /**
   * Only the first call stores the config; later calls return the same instance and ignore their
   * argument. A null map leaves values null, and get then throws.
   */
  public static AppSettings init(ReadableMap walletConfig) {
    if (instance == null) {
      instance = new AppSettings();
      instance.values = WalletUtil.toStringMap(walletConfig);
    }

    return instance;
  }

  public static AppSettings getInstance() {
    return instance;
  }

  public String get(final String key) {
    return values.get(key);
  }
}
