package com.belvevia.sdk.user

import com.belvevia.sdk.core.BabylonCoreSDK
import com.belvevia.sdk.user.di.DaggerUserSdkComponent
import com.belvevia.sdk.user.di.UserSdkComponent

/**
 * A class for retrieving [BabylonUserApi] and [BabylonRxUserApi] instances.
 */
object BabylonUserSdk {

    @JvmStatic
    val userSdkComponent: UserSdkComponent by lazy {
        // Built once, on first access, from whatever core component BabylonCoreSDK returns at that
        // moment.
        DaggerUserSdkComponent.builder()
            .coreSdkComponent(BabylonCoreSDK.getCoreSdkComponent())
            .build()
    }

    /**
     * Returns an instance of [BabylonUserApi].
     */
    @JvmStatic
    val apiInstance: BabylonUserApi by lazy {
        // Created once and then shared by every caller.
        userSdkComponent.createBabylonUserApi()
    }

    /**
     * Returns an Rx instance of [BabylonRxUserApi].
     */
    @JvmStatic
    val rxApiInstance: BabylonRxUserApi by lazy {
        userSdkComponent.createBabylonRxUserApiPublic()
    }
}
