package com.belvevia.domainmodule.settings.gateway;

import i.a.h_2;

/**
 * Manages permanent settings.
 */
public interface PermSettingsGateway {
  @h_2 String getDeviceId();

  void setDeviceId(String deviceId);

  boolean getIsFirstLaunch();

  void setIsFirstLaunch(boolean isFirstLaunch);

  boolean getMigratedToKeyStore();

  void setMigratedToKeyStore(boolean migratedToKeyStore);

  boolean getMigratedToSdkSharedPrefs();

  void setMigratedToSdkSharedPrefs(boolean migratedToSdkSharedPrefs);

  void clearAllSettings();

  /**
   * The debug consumer identifier and environment are plain strings, and this interface does not
   * validate them.
   */
  void setDebugConsumerIdentifier(String consumerIdentifier);

  @h_2 String getDebugConsumerIdentifier();

  void setDebugEnvironment(String selectedEnvironment);

  @h_2 String getDebugEnvironment();

  /**
   * Overrides are keyed by featureName, and the getter yields the value stored for that name.
   */
  void setNewFeaturesDebugOverride(String featureName, String featureValue);

  @h_2 String getNewFeaturesDebugOverride(String featureName);
}
