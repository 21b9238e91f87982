package com.belvevia.sdk.core.config

import com.belvevia.domainmodule.variants.SdkVariantConfig
import com.belvevia.sdk.core.EnvironmentConfig
import javax.inject.Provider

/**
 * Turns an environment name into its config, and the application into its SDK variant, through
 * the allow-list: only the environments and the variant that ConfigMapping gives this application
 * can be resolved.
 */
class EnvironmentResolver(
    private val configMapping: ConfigMapping,
    private val environmentConfigs: Map<Class<*>, Provider<EnvironmentConfig>>,
    private val sdkVariantConfigs: Map<Class<*>, Provider<SdkVariantConfig>>
) {
    fun resolveEnvironment(environmentName: String): EnvironmentConfig {
        val entry = configMapping.resolveAvailableEnvironments().firstOrNull { it.name == environmentName }
            ?: throw IllegalArgumentException("Environment $environmentName is not available to this application")
        val config = environmentConfigs[entry.configClass]
            ?: throw IllegalStateException("No config for environment $environmentName")
        return config.get()
    }

    fun resolveVariant(): SdkVariantConfig {
        val variantClass = configMapping.resolveVariantConfiguration()
        val variant = sdkVariantConfigs[variantClass]
            ?: throw IllegalStateException("No config for SDK variant ${variantClass.simpleName}")
        return variant.get()
    }
}
