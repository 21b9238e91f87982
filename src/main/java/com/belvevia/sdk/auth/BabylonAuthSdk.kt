/*
 * Exposes process-wide auth API instances that are created on first read from a Dagger component,
 * which is itself built lazily from the core SDK's component.
 */
package com.belvevia.sdk.auth

import com.belvevia.sdk.auth.di.AuthSdkComponent
import com.belvevia.sdk.auth.di.DaggerAuthSdkComponent
import com.belvevia.sdk.core.BabylonCoreSDK

object BabylonAuthSdk {

    /**
     * Runs once, on the first read of either API instance, so the core SDK component must be
     * obtainable by then.
     */
    private val authSdkComponentLazy = lazy {
        DaggerAuthSdkComponent.newBuilder()
            .coreSdkComponent(BabylonCoreSDK.getCoreSdkComponent())
            .build()
    }

    private val apiInstanceLazy = lazy {
        authSdkComponent.getBabylonAuthApi()
    }

    private val rxApiInstanceLazy = lazy {
        authSdkComponent.getBabylonRxAuthApi()
    }

    private val authSdkComponent: AuthSdkComponent by authSdkComponentLazy

    @JvmStatic
    val apiInstance: BabylonAuthApi by apiInstanceLazy

    @JvmStatic
    val rxApiInstance: BabylonRxAuthApi by rxApiInstanceLazy
}
