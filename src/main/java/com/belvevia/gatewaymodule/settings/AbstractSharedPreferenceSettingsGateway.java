/*
 * Base for settings gateways backed by one SharedPreferences file, giving subclasses typed get and
 * set helpers keyed by string. Each setter opens its own editor and commits with apply, so a write
 * reaches memory at once and disk later. A read right after a set sees the new value. Every getter
 * takes the caller's default for keys that were never written.
 */
package com.belvevia.gatewaymodule.settings;

import android.content.SharedPreferences;

import javax.annotation.Nullable;

import java.util.Set;

public abstract class AbstractSharedPreferenceSettingsGateway {

    private final SharedPreferences sharedPreferences;

    protected AbstractSharedPreferenceSettingsGateway(SharedPreferences preferences) {
        this.sharedPreferences = preferences;
    }

    protected void setBoolean(String key, boolean value) {
        // apply returns without waiting for the disk write and reports no failure; the in-memory
        // value is updated before it returns.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    protected boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    protected void setLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    protected long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    protected void setInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    protected int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    protected float getFloat(String key, float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }

    protected void setFloat(String key, float value) {
        sharedPreferences.edit().putFloat(key, value).apply();
    }

    protected void setString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    protected String getString(String key, @Nullable String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    protected Set<String> getStringSet(String key, Set<String> defaultValue) {
        return sharedPreferences.getStringSet(key, defaultValue);
    }

    protected void setStringSet(String key, Set<String> value) {
        sharedPreferences.edit().putStringSet(key, value).apply();
    }

    public void clearAllSettings() {
        // Removes every key in this preferences file, including those written by subclasses and by
        // the feature override setter.
        sharedPreferences.edit().clear().apply();
    }
}
