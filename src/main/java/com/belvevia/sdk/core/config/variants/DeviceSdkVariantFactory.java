/*
 * Supplies the SdkVariantConfig of DeviceSdkVariant with no dependencies. Each get() builds a new
 * instance, and create only calls the empty constructor.
 */
package com.belvevia.sdk.core.config.variants;

import com.belvevia.domainmodule.variants.SdkVariantConfig;
import dagger.internal.Factory;

/** Supplies the SdkVariantConfig that the hand-written core component asks for. */
public final class DeviceSdkVariantFactory implements Factory<SdkVariantConfig> {
    public DeviceSdkVariantFactory() {
    }

    @Override
    public SdkVariantConfig get() {
        return new DeviceSdkVariant();
    }

    public static DeviceSdkVariantFactory create() {
        return new DeviceSdkVariantFactory();
    }
}
