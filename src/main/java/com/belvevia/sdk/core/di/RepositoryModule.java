/*
 * Maps each repository interface of the core component onto the object that serves it. Most
 * methods return the gateway they are given unchanged, because that gateway implements the
 * repository interface itself, so repository and gateway are one object. The patients and
 * identity-verification methods instead wrap their gateway in a new caching repository. One
 * regions gateway type backs three region repositories, one monitor gateway type three category
 * repositories, and one status gateway type both status repositories.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.domainmodule.featureswitches.repository.FeatureSwitchesRepository;
import com.belvevia.domainmodule.idverification.repository.IdVerificationRepository;
import com.belvevia.domainmodule.monitor.repository.HealthCheckCategoriesRepository;
import com.belvevia.domainmodule.monitor.repository.HealthCheckCategoryRepository;
import com.belvevia.domainmodule.monitor.repository.HealthCheckStatusRepository;
import com.belvevia.domainmodule.monitor.repository.HealthCheckStatusRepositoryOld;
import com.belvevia.domainmodule.monitor.repository.OrganHealthCheckCategoriesRepository;
import com.belvevia.domainmodule.patients.gateway.PatientsGateway;
import com.belvevia.domainmodule.patients.repository.PatientRepository;
import com.belvevia.domainmodule.patients.repository.PatientsRepository;
import com.belvevia.domainmodule.privacy.repository.PrivacyRepository;
import com.belvevia.domainmodule.regions.repository.GetAllRegionsRepository;
import com.belvevia.domainmodule.regions.repository.GetCurrentRegionRepository;
import com.belvevia.domainmodule.regions.repository.GetRegionByIsoCodeRepository;
import com.belvevia.domainmodule.session.repository.ConsumerNetworkConfigurationRepository;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import com.belvevia.gatewaymodule.configuration.consumernetworkconfig.RetrofitConsumerNetworkConfigurationGateway;
import com.belvevia.gatewaymodule.featureswitches.RetrofitFeatureSwitchesGateway;
import com.belvevia.gatewaymodule.monitor.HealthCheckStatusGateway;
import com.belvevia.gatewaymodule.monitor.RetrofitMonitorGateway;
import com.belvevia.gatewaymodule.nhsgp.identityverification.IdVerificationCachingRepository;
import com.belvevia.gatewaymodule.nhsgp.identityverification.RetrofitIdentityVerificationGateway;
import com.belvevia.gatewaymodule.patients.PatientsCachingRepository;
import com.belvevia.gatewaymodule.privacy.RetrofitPrivacyGateway;
import com.belvevia.gatewaymodule.regions.RetrofitRegionsGateway;

import dagger.Module;

/**
 * The repositories of the core component. Each gateway keeps its own cache and serves as the
 * repository over it; the patients' repositories cache what the patients gateway fetches.
 */
@Module
public class RepositoryModule {

    /**
     * Every call wraps the gateway in a new PatientsCachingRepository, so this method and
     * providePatientsRepository hand out two distinct objects even over the same gateway.
     */
    public PatientRepository providePatientRepository(PatientsGateway patientsGateway) {
        return new PatientsCachingRepository(patientsGateway);
    }

    /**
     * Builds the same kind of wrapper as providePatientRepository, from patientsGateway alone, and
     * returns it as PatientsRepository.
     */
    public PatientsRepository providePatientsRepository(UserAccountsGateway userAccountsGateway,
                                                        PatientsGateway patientsGateway) {
        return new PatientsCachingRepository(patientsGateway);
    }

    public FeatureSwitchesRepository provideFeatureSwitchesRepository(RetrofitFeatureSwitchesGateway gateway) {
        return gateway;
    }

    public ConsumerNetworkConfigurationRepository provideConsumerNetworkConfigurationRepository(
            RetrofitConsumerNetworkConfigurationGateway gateway) {
        return gateway;
    }

    /**
     * Unlike most gateways here, this one is wrapped, so IdVerificationRepository callers reach
     * the gateway only through IdVerificationCachingRepository; each call makes a new wrapper.
     */
    public IdVerificationRepository provideIdVerificationRepository(RetrofitIdentityVerificationGateway gateway) {
        return new IdVerificationCachingRepository(gateway);
    }

    /**
     * The three region repositories all return the gateway passed in, so if the component passes
     * one instance they are one object seen through three interfaces.
     */
    public GetAllRegionsRepository provideGetAllRegionsRepository(RetrofitRegionsGateway gateway) {
        return gateway;
    }

    public GetCurrentRegionRepository provideGetCurrentRegionRepository(RetrofitRegionsGateway gateway) {
        return gateway;
    }

    public GetRegionByIsoCodeRepository provideGetRegionByIsoCodeRepository(RetrofitRegionsGateway gateway) {
        return gateway;
    }

    public PrivacyRepository providePrivacyRepository(RetrofitPrivacyGateway gateway) {
        return gateway;
    }

    /**
     * The current and Old status repositories both come from one HealthCheckStatusGateway
     * argument, which implements both interfaces.
     */
    public HealthCheckStatusRepository provideHealthCheckStatusRepository(HealthCheckStatusGateway gateway) {
        return gateway;
    }

    public HealthCheckStatusRepositoryOld provideHealthCheckStatusRepositoryOld(HealthCheckStatusGateway gateway) {
        return gateway;
    }

    /**
     * Monitor categories, organ categories and single-category lookups all come from one
     * RetrofitMonitorGateway argument.
     */
    public HealthCheckCategoriesRepository provideHealthCheckCategoriesRepository(RetrofitMonitorGateway gateway) {
        return gateway;
    }

    public OrganHealthCheckCategoriesRepository provideOrganHealthCheckCategoriesRepository(RetrofitMonitorGateway gateway) {
        return gateway;
    }

    public HealthCheckCategoryRepository provideHealthCheckCategoryRepository(RetrofitMonitorGateway gateway) {
        return gateway;
    }
}
