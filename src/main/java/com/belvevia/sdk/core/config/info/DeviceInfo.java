package com.belvevia.sdk.core.config.info;

/**
 * What the SDK reports about the device it runs on.
 */
public interface DeviceInfo {
}
