/*
 * Component interface exposing the digital-twin API, bound through DigitalTwinSdkModule, with the
 * remaining dependencies supplied by CoreSdkComponent.
 */
package com.belvevia.sdk.digitaltwin.di;

import com.belvevia.sdk.core.di.CoreSdkComponent;
import com.belvevia.sdk.core.di.SdkScope;
import com.belvevia.sdk.digitaltwin.BabylonDigitalTwinApi;

import dagger.Component;

@SdkScope
@Component(dependencies = CoreSdkComponent.class,
        modules = DigitalTwinSdkModule.class)
public interface DigitalTwinSdkComponent {
    BabylonDigitalTwinApi babylonDigitalTwinApi();
}
