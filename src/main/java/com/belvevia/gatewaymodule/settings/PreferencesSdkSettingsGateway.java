/*
 * Reads and writes four SDK settings as keyed values in SharedPreferences through the base class's
 * helpers, with one fixed key per setting. For a key never written, the getters return fixed
 * defaults: null for the two strings and false for the two flags. The AI environment override has
 * only a getter here, so this class never writes it.
 */
package com.belvevia.gatewaymodule.settings;

import android.content.SharedPreferences;

import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway;

import javax.annotation.Nullable;

/** The SDK's settings, in the SDK's own preferences file. */
public class PreferencesSdkSettingsGateway extends AbstractSharedPreferenceSettingsGateway
        implements SdkSettingsGateway {
    /**
     * These key strings are what the device stores. Renaming one leaves values saved earlier
     * unreadable under the new key.
     */
    private static final String KEY_AI_ENVIRONMENT_OVERRIDE = "ai_environment_override";
    private static final String KEY_FIREBASE_KEY_REGISTERED = "firebase_key_registered";
    private static final String KEY_FINGERPRINT_AUTH_ENABLED = "fingerprint_auth_enabled";
    private static final String KEY_LANGUAGE = "language";

    public PreferencesSdkSettingsGateway(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }

    @Nullable
    @Override
    public String getAIEnvironmentOverride() {
        return getString(KEY_AI_ENVIRONMENT_OVERRIDE, null);
    }

    @Override
    public boolean getFirebaseKeyRegistered() {
        return getBoolean(KEY_FIREBASE_KEY_REGISTERED, false);
    }

    @Override
    public void setFirebaseKeyRegistered(boolean registered) {
        setBoolean(KEY_FIREBASE_KEY_REGISTERED, registered);
    }

    @Override
    public boolean isFingerprintAuthEnabled() {
        return getBoolean(KEY_FINGERPRINT_AUTH_ENABLED, false);
    }

    @Override
    public void setFingerprintAuthEnabled(boolean enabled) {
        setBoolean(KEY_FINGERPRINT_AUTH_ENABLED, enabled);
    }

    @Nullable
    @Override
    public String getLanguage() {
        return getString(KEY_LANGUAGE, null);
    }

    @Override
    public void setLanguage(String language) {
        setString(KEY_LANGUAGE, language);
    }
}
