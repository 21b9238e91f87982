/*
 * Stores device-level values, such as debug environment, device id, first-launch flag, debug
 * overrides and migration flags, in the SharedPreferences instance bound by the qualifier. Each
 * accessor pairs a fixed key with the base class helpers. Defaults chosen here decide what a fresh
 * install reports.
 */
package com.belvevia.gatewaymodule.settings;

import android.content.SharedPreferences;

import com.belvevia.domainmodule.dagger.Perm;
import com.belvevia.domainmodule.settings.gateway.PermSettingsGateway;

import javax.inject.Inject;

public class PermPreferenceSettingsGatewayImpl extends AbstractSharedPreferenceSettingsGateway
        implements PermSettingsGateway {

    /**
     * These strings are the stored keys; changing one makes its value read as the default, because
     * the old entry is no longer found.
     */
    private static final String KEY_DEBUG_ENVIRONMENT = "key_debug_environment";
    private static final String KEY_IS_FIRST_LAUNCH = "key_is_first_launch";
    private static final String KEY_DEVICE_ID = "key_device_id";
    private static final String KEY_DEBUG_CONSUMER_IDENTIFIER = "key_debug_consumer_identifier";
    private static final String KEY_PERFORMED_SHARED_PREFS_MIGRATION
            = "key_performed_shared_prefs_migration";
    private static final String KEY_PERFORMED_KEY_STORE_MIGRATION
            = "key_performed_key_store_migration_v2";

    @Inject
    public PermPreferenceSettingsGatewayImpl(@Perm SharedPreferences preferences) {
        super(preferences);
    }

    @Override
    public void setDebugEnvironment(String environment) {
        setString(KEY_DEBUG_ENVIRONMENT, environment);
    }

    @Override
    public String getDebugEnvironment() {
        // Returns null until a value has been set.
        return getString(KEY_DEBUG_ENVIRONMENT, null);
    }

    @Override
    public void setDeviceId(String deviceId) {
        setString(KEY_DEVICE_ID, deviceId);
    }

    @Override
    public String getDeviceId() {
        return getString(KEY_DEVICE_ID, null);
    }

    @Override
    public void setIsFirstLaunch(boolean isFirstLaunch) {
        setBoolean(KEY_IS_FIRST_LAUNCH, isFirstLaunch);
    }

    @Override
    public boolean getIsFirstLaunch() {
        // Defaults to true, so a fresh install reports a first launch until
        // setIsFirstLaunch(false) is stored.
        return getBoolean(KEY_IS_FIRST_LAUNCH, true);
    }

    @Override
    public void setDebugConsumerIdentifier(String identifier) {
        setString(KEY_DEBUG_CONSUMER_IDENTIFIER, identifier);
    }

    @Override
    public String getDebugConsumerIdentifier() {
        return getString(KEY_DEBUG_CONSUMER_IDENTIFIER, null);
    }

    @Override
    public String getNewFeaturesDebugOverride(String feature) {
        // The feature name itself is the key, so feature names share the key space with the
        // constants above. An unset feature returns null.
        return getString(feature, null);
    }

    @Override
    public void setNewFeaturesDebugOverride(String feature, String value) {
        setString(feature, value);
    }

    @Override
    public void setMigratedToSdkSharedPrefs(boolean didMigrate) {
        setBoolean(KEY_PERFORMED_SHARED_PREFS_MIGRATION, didMigrate);
    }

    @Override
    public boolean getMigratedToSdkSharedPrefs() {
        // False until set, so a fresh install reports that the migration has not been performed.
        return getBoolean(KEY_PERFORMED_SHARED_PREFS_MIGRATION, false);
    }

    @Override
    public void setMigratedToKeyStore(boolean didMigrate) {
        setBoolean(KEY_PERFORMED_KEY_STORE_MIGRATION, didMigrate);
    }

    @Override
    public boolean getMigratedToKeyStore() {
        return getBoolean(KEY_PERFORMED_KEY_STORE_MIGRATION, false);
    }

}
