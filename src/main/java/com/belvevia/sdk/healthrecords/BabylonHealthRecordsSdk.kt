/*
 * Exposes one health records API per process, built lazily: the core SDK component feeds a gateway
 * component, which feeds the SDK component that supplies the API.
 */
package com.belvevia.sdk.healthrecords

import com.belvevia.sdk.core.BabylonCoreSDK
import com.belvevia.sdk.healthrecords.di.DaggerHealthRecordsSdkComponent
import com.belvevia.sdk.healthrecords.gateway.di.DaggerHealthRecordsGatewayComponent

object BabylonHealthRecordsSdk {

    private val healthRecordsSdkComponentLazy = lazy {
        val healthRecordsGatewayComponent = DaggerHealthRecordsGatewayComponent.builder()
            .coreSdkComponent(BabylonCoreSDK.getCoreSdkComponent())
            .build()

        DaggerHealthRecordsSdkComponent.builder()
            .healthRecordsGatewayComponent(healthRecordsGatewayComponent)
            .build()
    }
    @JvmStatic
    private val healthRecordsSdkComponent by healthRecordsSdkComponentLazy

    /**
     * Nothing is built until apiInstance is first read; the default synchronized lazy then creates
     * the component chain once and reuses it.
     */
    private val apiInstanceLazy = lazy { healthRecordsSdkComponent.babylonHealthRecordsApi() }
    @JvmStatic
    val apiInstance: BabylonHealthRecordsApi by apiInstanceLazy

}
