/*
 * Declares a single-value lookup of feature switches, keyed by a patient identifier and a consumer
 * network identifier.
 */
package com.belvevia.domainmodule.featureswitches.gateway;

import com.belvevia.domainmodule.featureswitches.model.FeatureSwitches;

import io.reactivex.Single;

public interface FeatureSwitchesGateway {
    Single<FeatureSwitches> getFeatureSwitches(String patientId, String consumerNetworkId);
}
