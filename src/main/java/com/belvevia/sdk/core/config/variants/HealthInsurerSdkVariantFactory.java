/*
 * Supplies the SdkVariantConfig of HealthInsurerSdkVariant with no dependencies. Each get() builds
 * a new instance, and create only calls the empty constructor.
 */
package com.belvevia.sdk.core.config.variants;

import com.belvevia.domainmodule.variants.SdkVariantConfig;
import dagger.internal.Factory;

/** Supplies the SdkVariantConfig that the hand-written core component asks for. */
public final class HealthInsurerSdkVariantFactory implements Factory<SdkVariantConfig> {
    public HealthInsurerSdkVariantFactory() {
    }

    @Override
    public SdkVariantConfig get() {
        return new HealthInsurerSdkVariant();
    }

    public static HealthInsurerSdkVariantFactory create() {
        return new HealthInsurerSdkVariantFactory();
    }
}
