package com.belvevia.sdk.core.config.info;

import dagger.internal.Factory;

/** Supplies the DeviceInfo that the hand-written core component asks for. */
public final class DeviceInfoFactory implements Factory<DeviceInfo> {
    public DeviceInfoFactory() {
    }

    @Override
    public DeviceInfo get() {
        return new DefaultDeviceInfo();
    }

    public static DeviceInfoFactory create() {
        return new DeviceInfoFactory();
    }
}
