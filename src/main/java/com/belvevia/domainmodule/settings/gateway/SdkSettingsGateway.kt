package com.belvevia.domainmodule.settings.gateway

/** Settings the SDK keeps for itself on the device. */
interface SdkSettingsGateway {
    /** An AI server URL chosen in the settings in place of the environment's own; null when none is set. */
    fun getAIEnvironmentOverride(): String?

    fun getFirebaseKeyRegistered(): Boolean

    fun setFirebaseKeyRegistered(registered: Boolean)

    fun isFingerprintAuthEnabled(): Boolean

    fun setFingerprintAuthEnabled(enabled: Boolean)
}
