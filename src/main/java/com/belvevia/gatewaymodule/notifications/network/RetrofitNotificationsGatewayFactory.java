/*
 * Wires RetrofitNotificationsGateway into the dependency graph. The factory keeps one provider for
 * each constructor argument of the gateway, and on each get() it pulls a value from every provider
 * and builds a new gateway. That gateway is returned as the NotificationsGateway interface, so
 * callers never see the Retrofit class.
 */
package com.belvevia.gatewaymodule.notifications.network;

import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway;
import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.domainmodule.notifications.gateway.NotificationsGateway;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import com.belvevia.gatewaymodule.notifications.model.mapper.MarkNotificationsReadMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.NotificationsListMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the NotificationsGateway that the hand-written core component asks for. */
public final class RetrofitNotificationsGatewayFactory implements Factory<NotificationsGateway> {
    /**
     * One provider for each gateway dependency, held unchanged for the factory's lifetime; they
     * are dereferenced only inside get(), so building the factory resolves nothing.
     */
    private final Provider<NotificationsService> notificationsServiceProvider;
    private final Provider<UserAccountsGateway> userAccountsGatewayProvider;
    private final Provider<NotificationsListMapper> notificationsListMapperProvider;
    private final Provider<MarkNotificationsReadMapper> markNotificationsReadMapperProvider;
    private final Provider<SdkSettingsGateway> sdkSettingsGatewayProvider;
    private final Provider<BabyLog> babyLogProvider;

    /**
     * The parameters follow the gateway's constructor order, and create passes them on in that
     * same order.
     */
    public RetrofitNotificationsGatewayFactory(Provider<NotificationsService> notificationsServiceProvider, Provider<UserAccountsGateway> userAccountsGatewayProvider, Provider<NotificationsListMapper> notificationsListMapperProvider, Provider<MarkNotificationsReadMapper> markNotificationsReadMapperProvider, Provider<SdkSettingsGateway> sdkSettingsGatewayProvider, Provider<BabyLog> babyLogProvider) {
        this.notificationsServiceProvider = notificationsServiceProvider;
        this.userAccountsGatewayProvider = userAccountsGatewayProvider;
        this.notificationsListMapperProvider = notificationsListMapperProvider;
        this.markNotificationsReadMapperProvider = markNotificationsReadMapperProvider;
        this.sdkSettingsGatewayProvider = sdkSettingsGatewayProvider;
        this.babyLogProvider = babyLogProvider;
    }

    @Override
    public NotificationsGateway get() {
        // The arguments are positional and must line up with the gateway constructor: service,
        // user accounts, list mapper, mark-read mapper, SDK settings, log. Gateways from separate
        // calls share dependencies only if the providers return the same objects.
        return new RetrofitNotificationsGateway(notificationsServiceProvider.get(), userAccountsGatewayProvider.get(), notificationsListMapperProvider.get(), markNotificationsReadMapperProvider.get(), sdkSettingsGatewayProvider.get(), babyLogProvider.get());
    }

    /**
     * Static shorthand for the constructor, taking the six providers in the same order.
     */
    public static RetrofitNotificationsGatewayFactory create(Provider<NotificationsService> notificationsServiceProvider, Provider<UserAccountsGateway> userAccountsGatewayProvider, Provider<NotificationsListMapper> notificationsListMapperProvider, Provider<MarkNotificationsReadMapper> markNotificationsReadMapperProvider, Provider<SdkSettingsGateway> sdkSettingsGatewayProvider, Provider<BabyLog> babyLogProvider) {
        return new RetrofitNotificationsGatewayFactory(notificationsServiceProvider, userAccountsGatewayProvider, notificationsListMapperProvider, markNotificationsReadMapperProvider, sdkSettingsGatewayProvider, babyLogProvider);
    }
}
