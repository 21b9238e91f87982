/*
 * Declares reads and a write for consumer networks, all keyed by a consumer identifier or request
 * object and returned as RxJava Singles that emit one value or an error.
 */
package com.belvevia.domainmodule.session.gateway;

import com.belvevia.domainmodule.patients.model.ConsumerNetwork;
import com.belvevia.domainmodule.session.model.AddConsumerNetworkGatewayRequest;
import com.belvevia.domainmodule.session.model.ConsumerNetworkConfiguration;

import io.reactivex.Single;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ConsumerNetworkConfigurationGateway {
  /**
   * Takes the same identifier string as getConsumerNetworks but yields one configuration.
   */
  @NotNull
  Single<ConsumerNetworkConfiguration> getConsumerNetworkConfiguration(
    @NotNull String consumerIdentifier);

  /**
   * The whole list arrives as a single emission, not item by item.
   */
  @NotNull
  Single<List<ConsumerNetworkConfiguration>> getConsumerNetworks(@NotNull String consumerIdentifier);

  /**
   * Emits the added ConsumerNetwork, a different model type from the configurations the two reads
   * return.
   */
  @NotNull
  Single<ConsumerNetwork> addConsumerNetwork(@NotNull AddConsumerNetworkGatewayRequest networkGatewayRequest);
}
