package com.belvevia.sdk.common

import com.belvevia.sdk.common.di.CommonSdkComponent
import com.belvevia.sdk.common.di.DaggerCommonSdkComponent
import com.belvevia.sdk.core.BabylonCoreSDK

/** Entry point of the common SDK; built on first use over the core SDK's component, like the auth SDK. */
object BabylonCommonSdk {
    private val commonSdkComponent: CommonSdkComponent by lazy {
        DaggerCommonSdkComponent.builder()
            .coreSdkComponent(BabylonCoreSDK.getCoreSdkComponent())
            .build()
    }

    @JvmStatic
    val apiInstance: BabylonCommonApi by lazy { commonSdkComponent.commonApi }

    @JvmStatic
    val rxApiInstance: BabylonRxCommonApi by lazy { commonSdkComponent.rxCommonApi }
}
