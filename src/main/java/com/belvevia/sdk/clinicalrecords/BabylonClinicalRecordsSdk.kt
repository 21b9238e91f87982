package com.belvevia.sdk.clinicalrecords

import com.belvevia.sdk.clinicalrecords.di.DaggerClinicalRecordsSdkComponent
import com.belvevia.sdk.core.BabylonCoreSDK

/**
 * Entry point to the clinical records SDK.
 */
object BabylonClinicalRecordsSdk {

    /**
     * Built on first use, so BabylonCoreSDK.coreSdkComponent must be available before apiInstance
     * is first read.
     */
    private val clinicalRecordsSdkComponentLazy by lazy {
        DaggerClinicalRecordsSdkComponent.builder()
            .coreSdkComponent(BabylonCoreSDK.getCoreSdkComponent())
            .build()
    }

    private val apiInstanceLazy by lazy {
        clinicalRecordsSdkComponentLazy.apiInstance
    }

    /**
     * Instance of the clinical records API.
     */
    @JvmStatic
    val apiInstance: BabylonClinicalRecordsApi
        get() = apiInstanceLazy
}
