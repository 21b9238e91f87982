/*
 * Assembles the session gateway from twelve providers and hands it out under the SessionGateway
 * interface, so callers see only that interface and not SessionGatewayImpl. Nothing is resolved at
 * construction. Each get() call takes a value from every provider and builds a new
 * SessionGatewayImpl. Whether collaborators such as the session cache are shared therefore depends
 * on what the providers return. The static create method and the constructor take the same
 * arguments in the same order.
 */
package com.belvevia.gatewaymodule.session;

import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway;
import com.belvevia.common.util.date.DateUtils;
import com.belvevia.domainmodule.patients.repository.PatientRepository;
import com.belvevia.domainmodule.session.gateway.SessionGateway;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import com.belvevia.gatewaymodule.auth.AuthenticationService;
import com.belvevia.gatewaymodule.auth.KongAuthenticationService;
import com.belvevia.gatewaymodule.patients.model.mapper.PatientMapper;
import com.belvevia.gatewaymodule.session.model.mappers.SessionErrorMapper;
import com.belvevia.gatewaymodule.session.network.SessionService;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the SessionGateway that the hand-written core component asks for. */
public final class RetrofitSessionGatewayFactory implements Factory<SessionGateway> {
    /**
     * Supplies the Retrofit service behind the clinical-record, nonce, device and password calls.
     */
    private final Provider<SessionService> sessionServiceProvider;
    /**
     * Supplies the service that revokes the KONG token at sign-out.
     */
    private final Provider<KongAuthenticationService> kongAuthenticationServiceProvider;
    private final Provider<SdkSettingsGateway> sdkSettingsGatewayProvider;
    /**
     * Supplies the SessionConfig, whose flag defaults to partner login when it is built without
     * arguments.
     */
    private final Provider<SessionConfig> sessionConfigProvider;
    /**
     * Supplies the account store that yields the logged-in user and persists renewed tokens.
     */
    private final Provider<UserAccountsGateway> userAccountsGatewayProvider;
    /**
     * Supplies the mapper that turns patient network models into the content of
     * PatientWithClinicalRecords.
     */
    private final Provider<PatientMapper> patientMapperProvider;
    private final Provider<PatientRepository> patientRepositoryProvider;
    private final Provider<SessionErrorMapper> sessionErrorMapperProvider;
    /**
     * If this provider returns a new SessionCache on each call, as SessionCacheFactory does, each
     * gateway holds its own cached patient.
     */
    private final Provider<SessionCache> sessionCacheProvider;
    /**
     * Supplies the schedulers, whose io scheduler the gateway uses to subscribe sign-out.
     */
    private final Provider<RxJava2Schedulers> rxJava2SchedulersProvider;
    private final Provider<DateUtils> dateUtilsProvider;
    /**
     * Supplies the service that exchanges a refresh token for new access and refresh tokens.
     */
    private final Provider<AuthenticationService> authenticationServiceProvider;

    /**
     * Only stores the providers; none of them is called until get().
     */
    public RetrofitSessionGatewayFactory(Provider<SessionService> sessionServiceProvider, Provider<KongAuthenticationService> kongAuthenticationServiceProvider, Provider<SdkSettingsGateway> sdkSettingsGatewayProvider, Provider<SessionConfig> sessionConfigProvider, Provider<UserAccountsGateway> userAccountsGatewayProvider, Provider<PatientMapper> patientMapperProvider, Provider<PatientRepository> patientRepositoryProvider, Provider<SessionErrorMapper> sessionErrorMapperProvider, Provider<SessionCache> sessionCacheProvider, Provider<RxJava2Schedulers> rxJava2SchedulersProvider, Provider<DateUtils> dateUtilsProvider, Provider<AuthenticationService> authenticationServiceProvider) {
        this.sessionServiceProvider = sessionServiceProvider;
        this.kongAuthenticationServiceProvider = kongAuthenticationServiceProvider;
        this.sdkSettingsGatewayProvider = sdkSettingsGatewayProvider;
        this.sessionConfigProvider = sessionConfigProvider;
        this.userAccountsGatewayProvider = userAccountsGatewayProvider;
        this.patientMapperProvider = patientMapperProvider;
        this.patientRepositoryProvider = patientRepositoryProvider;
        this.sessionErrorMapperProvider = sessionErrorMapperProvider;
        this.sessionCacheProvider = sessionCacheProvider;
        this.rxJava2SchedulersProvider = rxJava2SchedulersProvider;
        this.dateUtilsProvider = dateUtilsProvider;
        this.authenticationServiceProvider = authenticationServiceProvider;
    }

    @Override
    public SessionGateway get() {
        // The arguments are passed by position and must stay in the constructor's parameter order.
        return new SessionGatewayImpl(sessionServiceProvider.get(), kongAuthenticationServiceProvider.get(), sdkSettingsGatewayProvider.get(), sessionConfigProvider.get(), userAccountsGatewayProvider.get(), patientMapperProvider.get(), patientRepositoryProvider.get(), sessionErrorMapperProvider.get(), sessionCacheProvider.get(), rxJava2SchedulersProvider.get(), dateUtilsProvider.get(), authenticationServiceProvider.get());
    }

    /**
     * A static counterpart of the constructor, taking the same twelve providers in the same order.
     */
    public static RetrofitSessionGatewayFactory create(Provider<SessionService> sessionServiceProvider, Provider<KongAuthenticationService> kongAuthenticationServiceProvider, Provider<SdkSettingsGateway> sdkSettingsGatewayProvider, Provider<SessionConfig> sessionConfigProvider, Provider<UserAccountsGateway> userAccountsGatewayProvider, Provider<PatientMapper> patientMapperProvider, Provider<PatientRepository> patientRepositoryProvider, Provider<SessionErrorMapper> sessionErrorMapperProvider, Provider<SessionCache> sessionCacheProvider, Provider<RxJava2Schedulers> rxJava2SchedulersProvider, Provider<DateUtils> dateUtilsProvider, Provider<AuthenticationService> authenticationServiceProvider) {
        return new RetrofitSessionGatewayFactory(sessionServiceProvider, kongAuthenticationServiceProvider, sdkSettingsGatewayProvider, sessionConfigProvider, userAccountsGatewayProvider, patientMapperProvider, patientRepositoryProvider, sessionErrorMapperProvider, sessionCacheProvider, rxJava2SchedulersProvider, dateUtilsProvider, authenticationServiceProvider);
    }
}
