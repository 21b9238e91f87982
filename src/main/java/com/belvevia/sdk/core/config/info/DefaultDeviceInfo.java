/*
 * Implements DeviceInfo, which declares no methods, so it carries no state.
 */
package com.belvevia.sdk.core.config.info;

/** Default device info. */
public class DefaultDeviceInfo implements DeviceInfo {
    public DefaultDeviceInfo() {
    }
}
