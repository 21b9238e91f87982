package com.meltatec.client.android.sdk.features

/**
 * The configuration keys that switch each feature on or off; the name is the key the server sends.
 */
enum class ConfigKeys {
    enableAndroidIDFeature,
    enableApplicationNameFeature,
    enableCoresFeature,
    enableDeviceFingerprintFeature,
    enableDeviceHardwareFeature,
    enableDeviceManufacturerFeature,
    enableDeviceModelFeature,
    enableDeviceProductFeature,
    enableDisplayFeature,
    enableLanguagesFeature,
    enableMainLanguageFeature,
    enableMemoryFeature,
    enableMouseEventsFeature,
    enableOSVersionFeature,
    enablePlatformFeature,
    enableRequestIDFeature,
    enableSimDataFeature,
    enableSourceFeature,
    enableTimeZoneFeature,
    enableVersionFeature,
    isAccelerometerEvents,
    isApplicationEvents,
    isApplications,
    isBluetooth,
    isContextChange,
    isScreenOrientationEvents,
    isSensorList
}
