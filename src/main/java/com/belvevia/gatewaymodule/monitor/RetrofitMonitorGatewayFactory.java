/*
 * Builds RetrofitMonitorGateway instances from six providers, one for each gateway constructor
 * argument. The constructor and create only store the providers, so nothing is resolved until get.
 * Each get asks every provider once and passes the six results to the gateway constructor in its
 * parameter order, yielding a new gateway per call. Whether gateways share collaborators depends
 * only on what the providers return.
 */
package com.belvevia.gatewaymodule.monitor;

import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import com.belvevia.gatewaymodule.monitor.healthcheck.mapper.HealthCheckCategoryMapper;
import com.belvevia.gatewaymodule.monitor.healthcheck.mapper.HealthCheckOrganMapper;
import com.belvevia.gatewaymodule.monitor.mapper.MonitorCategoryMapper;
import com.belvevia.gatewaymodule.monitor.mapper.MonitorStatusMapper;
import com.belvevia.gatewaymodule.monitor.network.MonitorService;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the RetrofitMonitorGateway that the hand-written core component asks for. */
public final class RetrofitMonitorGatewayFactory implements Factory<RetrofitMonitorGateway> {
    /**
     * The six providers match the gateway's constructor parameters one to one; a new gateway
     * dependency needs a field here, a parameter in the constructor and in create, and an argument
     * in get.
     */
    private final Provider<UserAccountsGateway> userAccountsGatewayProvider;
    private final Provider<MonitorService> monitorServiceProvider;
    private final Provider<MonitorCategoryMapper> monitorCategoryMapperProvider;
    private final Provider<MonitorStatusMapper> monitorStatusMapperProvider;
    private final Provider<HealthCheckOrganMapper> healthCheckOrganMapperProvider;
    private final Provider<HealthCheckCategoryMapper> healthCheckCategoryMapperProvider;

    public RetrofitMonitorGatewayFactory(Provider<UserAccountsGateway> userAccountsGatewayProvider, Provider<MonitorService> monitorServiceProvider, Provider<MonitorCategoryMapper> monitorCategoryMapperProvider, Provider<MonitorStatusMapper> monitorStatusMapperProvider, Provider<HealthCheckOrganMapper> healthCheckOrganMapperProvider, Provider<HealthCheckCategoryMapper> healthCheckCategoryMapperProvider) {
        this.userAccountsGatewayProvider = userAccountsGatewayProvider;
        this.monitorServiceProvider = monitorServiceProvider;
        this.monitorCategoryMapperProvider = monitorCategoryMapperProvider;
        this.monitorStatusMapperProvider = monitorStatusMapperProvider;
        this.healthCheckOrganMapperProvider = healthCheckOrganMapperProvider;
        this.healthCheckCategoryMapperProvider = healthCheckCategoryMapperProvider;
    }

    /**
     * Calls all six providers on every invocation, so providers that make new objects give each
     * gateway its own collaborators.
     */
    @Override
    public RetrofitMonitorGateway get() {
        // Each provider result must land in the matching constructor slot, for example the monitor
        // service second and the health-check category mapper last.
        return new RetrofitMonitorGateway(userAccountsGatewayProvider.get(), monitorServiceProvider.get(), monitorCategoryMapperProvider.get(), monitorStatusMapperProvider.get(), healthCheckOrganMapperProvider.get(), healthCheckCategoryMapperProvider.get());
    }

    /**
     * Equivalent to the constructor, taking the same six providers in the same order.
     */
    public static RetrofitMonitorGatewayFactory create(Provider<UserAccountsGateway> userAccountsGatewayProvider, Provider<MonitorService> monitorServiceProvider, Provider<MonitorCategoryMapper> monitorCategoryMapperProvider, Provider<MonitorStatusMapper> monitorStatusMapperProvider, Provider<HealthCheckOrganMapper> healthCheckOrganMapperProvider, Provider<HealthCheckCategoryMapper> healthCheckCategoryMapperProvider) {
        return new RetrofitMonitorGatewayFactory(userAccountsGatewayProvider, monitorServiceProvider, monitorCategoryMapperProvider, monitorStatusMapperProvider, healthCheckOrganMapperProvider, healthCheckCategoryMapperProvider);
    }
}
