/*
 * Holds configuration strings from a React Native map in a process-wide singleton that getConfig
 * reads. createInstance builds it once and ignores any later map, while setConfigStore replaces
 * the stored values. getInstance returns null until createInstance has run.
 */
package com.galnotia.pulse.wallet.util;

import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;

public final class AppSettings {
  
  private static AppSettings _configuration;

  private HashMap<String, String> _configStore;

  private AppSettings() {
  }

  public static AppSettings createInstance(ReadableMap configMap) {
    if(null == _configuration) {
      _configuration = new AppSettings();
      _configuration._configStore = WalletUtil.readableMapToHashMap(configMap);
    }
    return _configuration;
  }

  public static AppSettings getInstance() {
    return _configuration;
  }

  public String getConfig(String key) {
    return _configStore.get(key);
  }

  public void setConfigStore(ReadableMap configMap) {
    _configuration._configStore = WalletUtil.readableMapToHashMap(configMap);
  }
}
