package com.belvevia.gatewaymodule.platform

import com.belvevia.domainmodule.platform.DeviceIdProvider
import com.belvevia.gatewaymodule.settings.PermPreferenceSettingsGatewayImpl
import java.util.UUID

/** The device's id: made once, then kept in the preferences that survive a logout. */
class PreferencesDeviceIdProvider(private val settings: PermPreferenceSettingsGatewayImpl) : DeviceIdProvider {
    @Synchronized
    override fun get(): String =
        settings.deviceId ?: UUID.randomUUID().toString().also { settings.deviceId = it }
}
