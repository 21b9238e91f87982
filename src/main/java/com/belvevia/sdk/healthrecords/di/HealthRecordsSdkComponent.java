/*
 * Dagger component exposing the health-records entry point, built on the gateway component it
 * depends on for its bindings.
 */
package com.belvevia.sdk.healthrecords.di;

import com.belvevia.sdk.core.di.SdkScope;
import com.belvevia.sdk.healthrecords.BabylonHealthRecordsApi;
import com.belvevia.sdk.healthrecords.gateway.di.HealthRecordsGatewayComponent;

import dagger.Component;

/**
 * Bindings marked with this scope live as long as the component instance.
 */
@SdkScope
@Component(dependencies = HealthRecordsGatewayComponent.class)
public interface HealthRecordsSdkComponent {
    BabylonHealthRecordsApi babylonHealthRecordsApi();
}
