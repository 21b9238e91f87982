/*
 * Implements the monitor gateway and three health-check category repository interfaces over one
 * set of collaborators: a user-accounts gateway, the monitor Retrofit service and four mappers.
 * The constructor stores each one unchanged in a final field. No instance-level state exists
 * beyond these references.
 */
package com.belvevia.gatewaymodule.monitor;

import com.belvevia.domainmodule.monitor.repository.HealthCheckCategoriesRepository;
import com.belvevia.domainmodule.monitor.repository.OrganHealthCheckCategoriesRepository;
import com.belvevia.domainmodule.monitor.repository.HealthCheckCategoryRepository;
import com.belvevia.domainmodule.monitor.gateway.MonitorGateway;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import com.belvevia.gatewaymodule.monitor.healthcheck.mapper.HealthCheckCategoryMapper;
import com.belvevia.gatewaymodule.monitor.healthcheck.mapper.HealthCheckOrganMapper;
import com.belvevia.gatewaymodule.monitor.mapper.MonitorCategoryMapper;
import com.belvevia.gatewaymodule.monitor.mapper.MonitorStatusMapper;
import com.belvevia.gatewaymodule.monitor.network.MonitorService;

/** Retrofit monitor gateway. */
public class RetrofitMonitorGateway implements MonitorGateway, HealthCheckCategoriesRepository, OrganHealthCheckCategoriesRepository, HealthCheckCategoryRepository {
    /**
     * Kept alongside the monitor service and the mappers; it is the only collaborator from the
     * domain side.
     */
    private final UserAccountsGateway userAccountsGateway;
    private final MonitorService monitorService;
    /**
     * Built around a MonitorValueMapper, as the health-check category mapper below is.
     */
    private final MonitorCategoryMapper monitorCategoryMapper;
    private final MonitorStatusMapper monitorStatusMapper;
    /**
     * Has no dependencies of its own, like the status mapper above.
     */
    private final HealthCheckOrganMapper healthCheckOrganMapper;
    private final HealthCheckCategoryMapper healthCheckCategoryMapper;

    /**
     * All six parameter types differ, so passing the arguments in the wrong order fails to compile
     * rather than mixing up collaborators.
     */
    public RetrofitMonitorGateway(UserAccountsGateway userAccountsGateway, MonitorService monitorService, MonitorCategoryMapper monitorCategoryMapper, MonitorStatusMapper monitorStatusMapper, HealthCheckOrganMapper healthCheckOrganMapper, HealthCheckCategoryMapper healthCheckCategoryMapper) {
        this.userAccountsGateway = userAccountsGateway;
        this.monitorService = monitorService;
        this.monitorCategoryMapper = monitorCategoryMapper;
        this.monitorStatusMapper = monitorStatusMapper;
        this.healthCheckOrganMapper = healthCheckOrganMapper;
        this.healthCheckCategoryMapper = healthCheckCategoryMapper;
    }
}
