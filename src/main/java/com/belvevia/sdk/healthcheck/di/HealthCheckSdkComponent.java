/*
 * Dagger component in SdkScope that builds the callback and Rx health-check APIs from bindings
 * exposed by the gateway component.
 */
package com.belvevia.sdk.healthcheck.di;

import com.belvevia.sdk.core.di.SdkScope;
import com.belvevia.sdk.healthcheck.BabylonHealthCheckApi;
import com.belvevia.sdk.healthcheck.BabylonRxHealthCheckApi;
import com.belvevia.sdk.healthcheck.gateway.di.HealthCheckGatewayComponent;

import dagger.Component;

@SdkScope
@Component(dependencies = HealthCheckGatewayComponent.class)
public interface HealthCheckSdkComponent {
    BabylonHealthCheckApi healthCheckApi();

    BabylonRxHealthCheckApi rxHealthCheckApi();
}
