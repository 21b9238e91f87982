package com.belvevia.sdk.digitaltwin.di;

import com.belvevia.sdk.digitaltwin.BabylonDigitalTwinApi;
import com.belvevia.sdk.digitaltwin.BabylonDigitalTwinUnityImpl;

import dagger.Binds;
import dagger.Module;

import kotlin.Metadata;

@Module
@Metadata(
        bv = {1, 0, 2},
        k = 1,
        d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b!\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0015\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H!\u00a2\u0006\u0002\b\u0007\u00a8\u0006\b"},
        d2 = {"Lcom/belvevia/sdk/digitaltwin/di/DigitalTwinSdkModule;", "", "()V", "bindBabylonDigitalTwinApi", "Lcom/belvevia/sdk/digitaltwin/BabylonDigitalTwinApi;", "babylonDigitalTwinApi", "Lcom/belvevia/sdk/digitaltwin/BabylonDigitalTwinUnityImpl;", "bindBabylonDigitalTwinApi$sdk_digitaltwin_release", "sdk-digitaltwin_release"},
        mv = {1, 1, 11}
)
public abstract class DigitalTwinSdkModule {

    @Binds
    public abstract BabylonDigitalTwinApi bindBabylonDigitalTwinApi(BabylonDigitalTwinUnityImpl babylonDigitalTwinApi);
}
