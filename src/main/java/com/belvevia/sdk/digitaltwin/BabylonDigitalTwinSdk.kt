/*
 * Lazily builds a Dagger component on top of the core SDK's component and serves the digital-twin
 * API from it as a process-wide singleton.
 */
package com.belvevia.sdk.digitaltwin

import com.belvevia.sdk.core.BabylonCoreSDK
import com.belvevia.sdk.digitaltwin.di.DaggerDigitalTwinSdkComponent
import com.belvevia.sdk.digitaltwin.di.DigitalTwinSdkComponent

object BabylonDigitalTwinSdk {

    @JvmStatic
    private val digitalTwinSdkComponent: DigitalTwinSdkComponent by lazy {
        // The core SDK component is requested only when apiInstance is first read.
        DaggerDigitalTwinSdkComponent.builder().coreSdkComponent(BabylonCoreSDK.getCoreSdkComponent()).build()
    }

    @JvmStatic
    val apiInstance: BabylonDigitalTwinApi by lazy {
        digitalTwinSdkComponent.babylonDigitalTwinApi()
    }
}
