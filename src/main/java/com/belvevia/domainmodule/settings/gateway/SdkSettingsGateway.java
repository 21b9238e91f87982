package com.belvevia.domainmodule.settings.gateway;

import javax.annotation.Nullable;

/**
 * Settings the SDK keeps for itself on the device.
 */
public interface SdkSettingsGateway {

    /**
     * An AI server URL chosen in the settings in place of the environment's own; null when none
     * is set.
     */
    @Nullable String getAIEnvironmentOverride();

    boolean getFirebaseKeyRegistered();

    void setFirebaseKeyRegistered(boolean registered);

    boolean isFingerprintAuthEnabled();

    void setFingerprintAuthEnabled(boolean enabled);

    /** The language the user chose for the servers' answers; null until one is set. */
    @Nullable String getLanguage();

    void setLanguage(String language);
}
