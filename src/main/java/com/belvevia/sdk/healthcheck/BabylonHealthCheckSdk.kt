/*
 * Lazily builds a Dagger graph, a gateway component from the core SDK component and a health-check
 * component on top, and serves both API instances from it.
 */
package com.belvevia.sdk.healthcheck

import com.belvevia.sdk.core.BabylonCoreSDK
import com.belvevia.sdk.healthcheck.di.DaggerHealthCheckSdkComponent
import com.belvevia.sdk.healthcheck.di.HealthCheckSdkComponent
import com.belvevia.sdk.healthcheck.gateway.di.DaggerHealthCheckGatewayComponent
import com.belvevia.sdk.healthcheck.gateway.di.HealthCheckGatewayComponent

object BabylonHealthCheckSdk {

    /**
     * Built once, on first read of either API property, so the core SDK component is fetched then
     * rather than at object load.
     */
    @JvmStatic
    private val healthCheckSdkComponent: HealthCheckSdkComponent by lazy {
        val gatewayComponent: HealthCheckGatewayComponent = DaggerHealthCheckGatewayComponent.builder()
            .coreSdkComponent(BabylonCoreSDK.getCoreSdkComponent())
            .build()

        DaggerHealthCheckSdkComponent.builder()
            .healthCheckGatewayComponent(gatewayComponent)
            .build()
    }

    @JvmStatic
    val apiInstance: BabylonHealthCheckApi by lazy {
        healthCheckSdkComponent.healthCheckApi()
    }

    /**
     * Shares the same cached component as apiInstance.
     */
    @JvmStatic
    val rxApiInstance: BabylonRxHealthCheckApi by lazy {
        healthCheckSdkComponent.rxHealthCheckApi()
    }
}
