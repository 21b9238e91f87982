/*
 * Declares the Dagger object graph for the core SDK: the four Builder values and the ten listed
 * modules supply the bindings, and the generated DaggerCoreSdkComponent implements each accessor.
 * BabylonCoreSDK.initialize sets all four builder values, calls build, and keeps the result in a
 * static field that getCoreSdkComponent hands out. Objects scoped @Singleton live as long as that
 * component object, so a second initialise produces a new graph whose gateways, clients and
 * repositories are separate from the first.
 */
package com.belvevia.sdk.core.di;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.belvevia.domainmodule.addresses.gateway.AddressesGateway;
import com.belvevia.domainmodule.appointments.gateway.AppointmentsGateway;
import com.belvevia.domainmodule.appointments.referral.gateway.ReferralGateway;
import com.belvevia.domainmodule.auth.FingerprintAuthManager;
import com.belvevia.domainmodule.clinicalrecords.allergies.gateway.AllergiesGateway;
import com.belvevia.domainmodule.clinicalrecords.medications.gateway.MedicationsGateway;
import com.belvevia.domainmodule.clinicalrecords.pharmacy.gateway.PharmacyGateway;
import com.belvevia.domainmodule.clinicalrecords.prescriptions.gateway.PrescriptionsGateway;
import com.belvevia.domainmodule.dagger.AI;
import com.belvevia.domainmodule.dagger.FromApplication;
import com.belvevia.domainmodule.dagger.Ruby;
import com.belvevia.domainmodule.doctors.gateway.DoctorsGateway;
import com.belvevia.domainmodule.download.FileDownloadGateway;
import com.belvevia.domainmodule.familyaccounts.gateway.FamilyAccountsGateway;
import com.belvevia.domainmodule.featureswitches.repository.FeatureSwitchesRepository;
import com.belvevia.domainmodule.gpconsultation.VideoSessionGateway;
import com.belvevia.domainmodule.idverification.gateway.IdentityCheckGateway;
import com.belvevia.domainmodule.idverification.repository.IdVerificationRepository;
import com.belvevia.domainmodule.insurance.gateway.InsuranceCompaniesGateway;
import com.belvevia.domainmodule.job.FirebaseJobScheduler;
import com.belvevia.domainmodule.language.gateway.LanguageGateway;
import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.domainmodule.maps.gateway.MapsGateway;
import com.belvevia.domainmodule.monitor.gateway.MonitorAssetNotificationsGateway;
import com.belvevia.domainmodule.monitor.gateway.MonitorGateway;
import com.belvevia.domainmodule.monitor.gateway.SharedHealthcheckGateway;
import com.belvevia.domainmodule.monitor.repository.HealthCheckCategoriesRepository;
import com.belvevia.domainmodule.monitor.repository.HealthCheckCategoryRepository;
import com.belvevia.domainmodule.monitor.repository.HealthCheckStatusRepository;
import com.belvevia.domainmodule.monitor.repository.HealthCheckStatusRepositoryOld;
import com.belvevia.domainmodule.monitor.repository.OrganHealthCheckCategoriesRepository;
import com.belvevia.domainmodule.nhsgp.onboarding.gateway.NhsGpOnboardingGateway;
import com.belvevia.domainmodule.notifications.gateway.NotificationItemType;
import com.belvevia.domainmodule.notifications.gateway.NotificationsGateway;
import com.belvevia.domainmodule.onboarding.gateway.OnboardingGateway;
import com.belvevia.domainmodule.patients.gateway.PatientsGateway;
import com.belvevia.domainmodule.patients.repository.PatientRepository;
import com.belvevia.domainmodule.patients.repository.PatientsRepository;
import com.belvevia.domainmodule.payment.card.PaymentCardsGateway;
import com.belvevia.domainmodule.payment.pay.PaymentGateway;
import com.belvevia.domainmodule.payment.plan.gateway.PaymentPlansGateway;
import com.belvevia.domainmodule.platform.DeviceIdProvider;
import com.belvevia.domainmodule.platform.VideoLibraryFileOps;
import com.belvevia.domainmodule.policy.gateway.PoliciesGateway;
import com.belvevia.domainmodule.privacy.PrivacyGateway;
import com.belvevia.domainmodule.privacy.repository.PrivacyRepository;
import com.belvevia.domainmodule.promotion.PromoCodeGateway;
import com.belvevia.domainmodule.rating.RatingGateway;
import com.belvevia.domainmodule.regions.gateway.RegionsGateway;
import com.belvevia.domainmodule.regions.repository.GetAllRegionsRepository;
import com.belvevia.domainmodule.regions.repository.GetCurrentRegionRepository;
import com.belvevia.domainmodule.regions.repository.GetRegionByIsoCodeRepository;
import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.session.gateway.ConsumerNetworkConfigurationGateway;
import com.belvevia.domainmodule.session.gateway.SessionGateway;
import com.belvevia.domainmodule.session.repository.ConsumerNetworkConfigurationRepository;
import com.belvevia.domainmodule.settings.gateway.PermSettingsGateway;
import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway;
import com.belvevia.domainmodule.subscriptions.SubscriptionsGateway;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;
import com.belvevia.domainmodule.useraccounts.gateway.Local;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import com.belvevia.domainmodule.util.validator.LengthMoreThanValidator;
import com.belvevia.domainmodule.util.validator.LowerAndUpperCaseLetterAndNumberValidator;
import com.belvevia.domainmodule.util.validator.PasswordValidator;
import com.belvevia.domainmodule.variants.SdkVariantConfig;
import com.belvevia.gatewaymodule.auth.useraccounts.keystore.LocalUserAccountsGateway;
import com.belvevia.gatewaymodule.chat.ChatGateway;
import com.belvevia.gatewaymodule.networking.NetworkChecker;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.BaseNotificationMapper;
import com.belvevia.sdk.core.EnvironmentConfig;
import com.belvevia.sdk.core.config.info.DeviceInfo;
import com.belvevia.sdk.core.di.qualifier.ConsumerIdentifier;
import com.belvevia.sdk.core.di.qualifier.Environment;
import com.belvevia.sdk.core.job.JobManagerWrapper;
import com.google.gson.Gson;

import java.util.Map;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The entry point into all core SDK logic.
 */
@Singleton
@Component(modules = {
        MonitorModule.class,
        KongModule.class,
        NetworkModule.class,
        ApplicationModule.class,
        GatewaysModule.class,
        RepositoriesModule.class,
        PlatformModule.class,
        ValidatorsModule.class,
        NotificationsModule.class,
        JobsModule.class
})
public interface CoreSdkComponent {

    // Each no-argument method here is a provision method. Dagger implements it by resolving the
    // return type, with any qualifier, from the listed modules or an @Inject constructor, and a
    // type with no binding fails code generation rather than failing at run time.
    VideoSessionGateway videoSessionGateway();

    AppointmentsGateway appointmentsGateway();

    ReferralGateway referralGateway();

    SessionGateway sessionGateway();

    ConsumerNetworkConfigurationGateway consumerNetworkConfigurationGateway();

    // The configuration repository sits beside the gateway of the same name; they are distinct
    // types, and each needs its own binding.
    ConsumerNetworkConfigurationRepository consumerNetworkConfigurationRepository();

    AllergiesGateway allergiesGateway();

    MedicationsGateway medicationsGateway();

    PatientsGateway patientsGateway();

    PrivacyGateway privacyGateway();

    PrivacyRepository privacyRepository();

    // This unqualified UserAccountsGateway and the @Local one below are two bindings of the same
    // type. Only the qualifier tells Dagger which one to return, so removing it makes the two
    // bindings clash.
    UserAccountsGateway userAccountsGateway();

    @Local
    UserAccountsGateway shadedLocalUserAccountsGateway();

    DoctorsGateway doctorsGateway();

    PoliciesGateway policiesGateway();

    OnboardingGateway onboardingGateway();

    Gson gson();

    PharmacyGateway pharmacyGateway();

    PaymentCardsGateway paymentCardsGateway();

    PaymentGateway paymentGateway();

    PaymentPlansGateway appointmentPaymentPlansGateway();

    PrescriptionsGateway prescriptionsGateway();

    SubscriptionsGateway subscriptionsGateway();

    // Requested by its concrete class, so it resolves through a binding keyed on that class, which
    // is a separate key from the @Local interface binding above.
    LocalUserAccountsGateway localUserAccountsGateway();

    FingerprintAuthManager fingerprintAuthManager();

    LengthMoreThanValidator lengthMoreThanValidator();

    PasswordValidator passwordValidator();

    LowerAndUpperCaseLetterAndNumberValidator lowerAndUpperCaseLetterAndNumberValidator();

    // Returns the value passed to Builder.consumerIdentifier; the qualifier keeps it apart from
    // the other String bindings in the graph.
    @ConsumerIdentifier
    String consumerIdentifier();

    // Returns the name given to Builder.environment. The four-argument BabylonCoreSDK.init rejects
    // names missing from ConfigMapping's list with an AssertionError, and the two-argument init
    // uses the first name in that list.
    @Environment
    String environment();

    // Unqualified, so the graph can hold only this one plain String binding; BabylonCoreSDK passes
    // "en-GB" unless the caller supplies a language.
    String defaultLanguage();

    PromoCodeGateway promoCodeGateway();

    OutputErrorDispatcher outputErrorDispatcher();

    HealthCheckCategoriesRepository healthCheckCategoriesRepository();

    HealthCheckCategoryRepository healthCheckCategoryRepository();

    // Both the old and the newer health-check status repositories are exposed, and each needs its
    // own binding while both accessors remain.
    HealthCheckStatusRepositoryOld healthCheckStatusRepositoryOld();

    HealthCheckStatusRepository healthCheckStatusRepository();

    OrganHealthCheckCategoriesRepository organHealthCheckCategoriesRepository();

    SharedHealthcheckGateway sharedHealthcheckGateway();

    VideoLibraryFileOps videoLibraryFileOps();

    IdentityCheckGateway identityCheckGateway();

    IdVerificationRepository idVerificationRepository();

    DeviceInfo deviceInfo();

    DeviceIdProvider deviceIdProvider();

    MapsGateway mapsGateway();

    MonitorGateway monitorGateway();

    /**
     * Returns an application context.
     */
    @FromApplication
    Context getContext();

    // Resources come from the graph rather than from a caller's context, so they follow whatever
    // Application was bound in the builder.
    Resources resources();

    // Despite the provide prefix, this and the next method are ordinary provision methods that the
    // component implements.
    SdkSettingsGateway provideSdkSettingsGateway();

    PermSettingsGateway providePermSharedPreferenceSettingsGateway();

    SdkVariantConfig sdkVariantConfig();

    InsuranceCompaniesGateway insuranceCompaniesGateway();

    AddressesGateway addressesGateway();

    FamilyAccountsGateway familyAccountsGateway();

    NotificationsGateway notificationsGateway();

    PatientRepository patientRepository();

    MonitorAssetNotificationsGateway monitorAssetNotificationsGateway();

    LanguageGateway languageGateway();

    JobManagerWrapper jobManagerWrapper();

    com.belvevia.gatewaymodule.appointments.AppointmentsService appointmentsService();

    RxJava2Schedulers rxJava2Schedulers();

    // BabylonCoreSDK.initialize calls this immediately after build to log the SDK version, so a
    // failure in its binding surfaces during initialisation.
    BabyLog babyLog();

    RatingGateway ratingGateway();

    RegionsGateway regionsGateway();

    GetCurrentRegionRepository currentRegionsRepository();

    GetRegionByIsoCodeRepository getRegionByIsoCodeRepository();

    GetAllRegionsRepository getAllRegionsRepository();

    PatientsRepository patientsRepository();

    ChatGateway chatGateway();

    FileDownloadGateway fileDownloadGateway();

    EnvironmentConfig environmentConfig();

    // Two Retrofit instances share one type and differ only by @AI and @Ruby, so callers must use
    // the accessor whose qualifier matches the binding they need.
    @AI
    Retrofit aiRetrofit();

    @Ruby
    Retrofit rubyRetrofit();

    // Unqualified, so the graph can hold only one plain OkHttpClient binding.
    OkHttpClient okHttpClient();

    // Written as a fully qualified type name, so this file needs no import for it; the same holds
    // for the three service types below and the appointments service above.
    okreplay.OkReplayInterceptor provideOkReplayInterceptor();

    com.belvevia.gatewaymodule.patients.service.PatientsService patientsService();

    com.belvevia.gatewaymodule.auth.useraccounts.RetrofitUserAccountsGateway retrofitUserAccountsGateway();

    com.belvevia.gatewaymodule.auth.KongAuthenticationService kongAuthenticationService();

    NetworkChecker networkChecker();

    NhsGpOnboardingGateway nhsGpOnboardingGateway();

    // The wildcard lets one map hold mappers with differing type arguments, and callers pick a
    // mapper by NotificationItemType.
    Map<NotificationItemType, BaseNotificationMapper<?>> getNotificationMappersMap();

    FeatureSwitchesRepository featureSwitchesRepository();

    // The accessor name does not match its FirebaseJobScheduler return type; any caller uses the
    // name as written.
    FirebaseJobScheduler scheduleJobDispatcher();

    // Dagger generates this builder. BabylonCoreSDK.initialize calls all four setters before
    // build, and build rejects any @BindsInstance value left unset with an IllegalStateException,
    // so a new setter must also be called there.
    @Component.Builder
    interface Builder {

        @BindsInstance
        Builder application(Application application);

        @BindsInstance
        Builder environment(@Environment String environment);

        @BindsInstance
        Builder consumerIdentifier(@ConsumerIdentifier String consumerIdentifier);

        /**
         * Binds a plain String with no qualifier, which is the key the defaultLanguage accessor
         * reads.
         */
        @BindsInstance
        Builder defaultLanguage(String defaultLanguage);

        CoreSdkComponent build();
    }
}
