/*
 * Declares synchronous getters and setters for settings meant to persist: device id, first-launch
 * and migration flags, and debug values for consumer identifier, environment and per-feature
 * overrides. clearAllSettings is declared alongside them.
 */
package com.belvevia.domainmodule.settings.gateway;

import javax.annotation.Nullable;

/**
 * Manages permanent settings.
 */
public interface PermSettingsGateway {
  /**
   * May return null, so callers must handle that case.
   */
  @Nullable String getDeviceId();

  void setDeviceId(String deviceId);

  /**
   * Primitive boolean getters cannot return null, unlike the String getters.
   */
  boolean getIsFirstLaunch();

  void setIsFirstLaunch(boolean isFirstLaunch);

  boolean getMigratedToKeyStore();

  void setMigratedToKeyStore(boolean migratedToKeyStore);

  boolean getMigratedToSdkSharedPrefs();

  void setMigratedToSdkSharedPrefs(boolean migratedToSdkSharedPrefs);

  void clearAllSettings();

  void setDebugConsumerIdentifier(String consumerIdentifier);

  @Nullable String getDebugConsumerIdentifier();

  void setDebugEnvironment(String selectedEnvironment);

  @Nullable String getDebugEnvironment();

  void setNewFeaturesDebugOverride(String featureName, String featureValue);

  /**
   * Looks up an override by featureName; the result may be null.
   */
  @Nullable String getNewFeaturesDebugOverride(String featureName);
}
