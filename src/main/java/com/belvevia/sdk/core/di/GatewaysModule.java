/*
 * Wires the SDK's dependency graph for Dagger. Each abstract @Binds method tells the graph which
 * concrete gateway class to hand out when code asks for a domain gateway interface, and the static
 * @Provides methods build the platform objects those gateways depend on. Only the patients, remote
 * and local user accounts, onboarding and session bindings carry @Singleton, so only those five
 * are shared within a Singleton-scoped component. Preference storage is split into two named files
 * told apart by the @Perm and @Sdk qualifiers. The job dispatcher is handed out only after a
 * notification job creator has been attached to it.
 */
package com.belvevia.sdk.core.di;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.belvevia.domainmodule.addresses.gateway.AddressesGateway;
import com.belvevia.domainmodule.appointments.gateway.AppointmentsGateway;
import com.belvevia.domainmodule.appointments.referral.gateway.ReferralGateway;
import com.belvevia.domainmodule.clinicalrecords.allergies.gateway.AllergiesGateway;
import com.belvevia.domainmodule.clinicalrecords.medications.gateway.MedicationsGateway;
import com.belvevia.domainmodule.clinicalrecords.pharmacy.gateway.PharmacyGateway;
import com.belvevia.domainmodule.clinicalrecords.prescriptions.gateway.PrescriptionsGateway;
import com.belvevia.domainmodule.dagger.FromApplication;
import com.belvevia.domainmodule.dagger.Perm;
import com.belvevia.domainmodule.dagger.Sdk;
import com.belvevia.domainmodule.doctors.gateway.DoctorsGateway;
import com.belvevia.domainmodule.download.FileDownloadGateway;
import com.belvevia.domainmodule.familyaccounts.gateway.FamilyAccountsGateway;
import com.belvevia.domainmodule.featureswitches.gateway.FeatureSwitchesGateway;
import com.belvevia.domainmodule.gpconsultation.VideoSessionGateway;
import com.belvevia.domainmodule.idverification.gateway.IdentityCheckGateway;
import com.belvevia.domainmodule.insurance.gateway.InsuranceCompaniesGateway;
import com.belvevia.domainmodule.language.gateway.LanguageGateway;
import com.belvevia.domainmodule.maps.gateway.MapsGateway;
import com.belvevia.domainmodule.monitor.gateway.MonitorAssetNotificationsGateway;
import com.belvevia.domainmodule.monitor.gateway.MonitorGateway;
import com.belvevia.domainmodule.monitor.gateway.SharedHealthcheckGateway;
import com.belvevia.domainmodule.nhsgp.onboarding.gateway.NhsGpOnboardingGateway;
import com.belvevia.domainmodule.notifications.gateway.NotificationsGateway;
import com.belvevia.domainmodule.onboarding.gateway.OnboardingGateway;
import com.belvevia.domainmodule.patients.gateway.PatientsGateway;
import com.belvevia.domainmodule.payment.card.PaymentCardsGateway;
import com.belvevia.domainmodule.payment.pay.PaymentGateway;
import com.belvevia.domainmodule.payment.plan.gateway.PaymentPlansGateway;
import com.belvevia.domainmodule.platform.VideoLibraryFileOps;
import com.belvevia.domainmodule.policy.gateway.PoliciesGateway;
import com.belvevia.domainmodule.privacy.PrivacyGateway;
import com.belvevia.domainmodule.promotion.PromoCodeGateway;
import com.belvevia.domainmodule.rating.RatingGateway;
import com.belvevia.domainmodule.regions.gateway.RegionsGateway;
import com.belvevia.domainmodule.session.gateway.ConsumerNetworkConfigurationGateway;
import com.belvevia.domainmodule.session.gateway.SessionGateway;
import com.belvevia.domainmodule.settings.gateway.PermSettingsGateway;
import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway;
import com.belvevia.domainmodule.subscriptions.SubscriptionsGateway;
import com.belvevia.domainmodule.useraccounts.gateway.Local;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import com.belvevia.gateway.R;
import com.belvevia.gatewaymodule.addresses.RetrofitAddressesGateway;
import com.belvevia.gatewaymodule.allergies.RetrofitAllergiesGateway;
import com.belvevia.gatewaymodule.auth.useraccounts.keystore.LocalUserAccountsGateway;
import com.belvevia.gatewaymodule.chat.ChatGateway;
import com.belvevia.gatewaymodule.configuration.consumernetworkconfig.RetrofitConsumerNetworkConfigurationGateway;
import com.belvevia.gatewaymodule.download.RetrofitFileDownloadGateway;
import com.belvevia.gatewaymodule.medications.RetrofitMedicationsGateway;
import com.belvevia.gatewaymodule.nhsgp.identityverification.RetrofitIdentityVerificationGateway;
import com.belvevia.gatewaymodule.patients.RetrofitPatientsGateway;
import com.belvevia.gatewaymodule.platform.AndroidVideoLibraryFileOps;
import com.belvevia.gatewaymodule.prescriptions.RetrofitPrescriptionsGateway;
import com.belvevia.gatewaymodule.privacy.RetrofitPrivacyGateway;
import com.belvevia.gatewaymodule.promotion.RetrofitPromoCodeGateway;
import com.belvevia.gatewaymodule.session.SessionGatewayImpl;
import com.belvevia.gatewaymodule.settings.PermPreferenceSettingsGatewayImpl;
import com.belvevia.gatewaymodule.settings.PreferencesSdkSettingsGateway;
import com.belvevia.sdk.core.job.JobDispatcher;
import com.belvevia.sdk.core.job.JobManagerWrapper;
import com.belvevia.sdk.core.job.NotificationJobCreator;
import com.google.firebase.iid.FirebaseInstanceId;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import javax.inject.Singleton;

@Module
public abstract class GatewaysModule {

    @Binds
    public abstract ChatGateway bindChatGateway(
        com.belvevia.gatewaymodule.chat.RetrofitChatGateway chatRepository);

    @Binds
    public abstract MonitorAssetNotificationsGateway bindMonitorNotificationsGateway(
        com.belvevia.gatewaymodule.monitor.AssetMonitorNotificationsGateway monitorNotificationsGateway);

    @Binds
    public abstract MonitorGateway bindMonitorGateway(
        com.belvevia.gatewaymodule.monitor.RetrofitMonitorGateway monitorRepository);

    @Binds
    public abstract SharedHealthcheckGateway bindSharedHealthcheckGateway(
        com.belvevia.gatewaymodule.monitor.RetrofitSharedHealthcheckGateway retrofitSharedHealthcheckGateway);

    @Binds
    @Singleton
    public abstract PatientsGateway bindPatientsGateway(
        RetrofitPatientsGateway retrofitPatientsGateway);

    /**
     * Unscoped bindings like this one add no caching, so whether consumers share one subscriptions
     * gateway depends only on how the implementation class is scoped.
     */
    @Binds
    public abstract SubscriptionsGateway bindSubscriptionsGateway(
        com.belvevia.gatewaymodule.subscriptions.RetrofitSubscriptionsGateway retrofitSubscriptionsGateway);

    /**
     * This remote user accounts gateway is the unqualified binding, so a plain UserAccountsGateway
     * injection point receives it, shared across the Singleton component.
     */
    @Binds
    @Singleton
    public abstract UserAccountsGateway bindUserAccountsRepository(
        com.belvevia.gatewaymodule.auth.useraccounts.RetrofitUserAccountsGateway
            retrofitUserAccountsRepository);

    @Local
    @Binds
    @Singleton
    public abstract UserAccountsGateway bindLocalUserAccountsRepository(
        LocalUserAccountsGateway localUserAccountsRepository);

    @Binds
    public abstract IdentityCheckGateway bindIdentityCheckGateway(
        RetrofitIdentityVerificationGateway retrofitIdentityVerificationRepository);

    @Binds
    public abstract DoctorsGateway bindDoctorsGateway(
        com.belvevia.gatewaymodule.doctors.RetrofitDoctorsGateway
            retrofitDoctorsRepository);

    @Binds
    public abstract AddressesGateway bindAddressesGateway(
        RetrofitAddressesGateway retrofitAddressesRepository);

    @Binds
    public abstract AppointmentsGateway bindAppointmentsGatewayFacade(
        com.belvevia.gatewaymodule.appointments.RetrofitAppointmentsGateway retrofitAppointmentsRepository);

    @Binds
    public abstract RatingGateway bindRatingGateway(
        com.belvevia.gatewaymodule.rating.RetrofitRatingGateway retrofitRatingRepository);

    @Binds
    public abstract ReferralGateway bindReferralGateway(
        com.belvevia.gatewaymodule.referral.RetrofitReferralGateway
            retrofitReferralRepository);

    @Binds
    public abstract FeatureSwitchesGateway bindFeatureSwitchesGateway(
        com.belvevia.gatewaymodule.featureswitches.RetrofitFeatureSwitchesGateway
            retrofitFeatureSwitchesRepository);

    /**
     * Supplies an unqualified Integer[][], so any other Integer[][] binding in the graph would
     * clash with it. Because it is unscoped, each injection builds a fresh array, and a consumer
     * that edits its copy does not affect any other consumer.
     */
    @Provides
    public static Integer[][] provideFallbackLowAppointmentReasons() {
        // Each of the four rows is a pair of string resource IDs in a fixed order, tracking key
        // first and display text second, so index 0 of a row is the key and index 1 is the text. A
        // new reason must be added as a whole pair to keep every row at length two.
        return new Integer[][]{
            {
                R.string.babylon_sdk_gateway_fallback_low_rating_reason_tracking_key_1,
                R.string.babylon_sdk_gateway_fallback_low_rating_reason_1
            }, {
            R.string.babylon_sdk_gateway_fallback_low_rating_reason_tracking_key_2,
            R.string.babylon_sdk_gateway_fallback_low_rating_reason_2
        }, {
            R.string.babylon_sdk_gateway_fallback_low_rating_reason_tracking_key_3,
            R.string.babylon_sdk_gateway_fallback_low_rating_reason_3
        }, {
            R.string.babylon_sdk_gateway_fallback_low_rating_reason_tracking_key_4,
            R.string.babylon_sdk_gateway_fallback_low_rating_reason_4
        }
        };
    }

    @Binds
    public abstract AllergiesGateway bindAllergiesGateway(
        RetrofitAllergiesGateway retrofitAllergiesRepository);

    @Binds
    public abstract MedicationsGateway bindMedicationsGateway(
        RetrofitMedicationsGateway retrofitMedicationsRepository);

    @Binds
    public abstract PrescriptionsGateway bindPrescriptionsGateway(
        RetrofitPrescriptionsGateway retrofitPrescriptionsRepository);

    @Binds
    public abstract LanguageGateway bindLanguageGateway(
        com.belvevia.gatewaymodule.language.
            RetrofitLanguageGateway retrofitLanguageApi);

    @Binds
    public abstract InsuranceCompaniesGateway bindInsuranceCompaniesGateway(
        com.belvevia.gatewaymodule.insurance.RetrofitInsuranceCompaniesGateway
            retrofitInsuranceCompaniesRepository);

    @Binds
    public abstract PaymentCardsGateway bindCreditCardsGateway(
        com.belvevia.gatewaymodule.payment.card.RetrofitPaymentCardsGateway
            retrofitPaymentCardsRepository);

    @Binds
    public abstract PaymentPlansGateway bindAppointmentPaymentPlansGateway(
        com.belvevia.gatewaymodule.payment.plan.RetrofitPaymentPlansGateway
            retrofitPaymentPlansRepository);

    @Binds
    public abstract MapsGateway bindMapsGateway(
        com.belvevia.gatewaymodule.location.maps.RetrofitMapsGateway retrofitMapsRepository);

    @Binds
    @Singleton
    public abstract OnboardingGateway bindOnboardingGateway(
        com.belvevia.gatewaymodule.onboarding.RetrofitOnboardingGateway retrofitOnboardingGateway);

    @Binds
    public abstract ConsumerNetworkConfigurationGateway bindConsumerNetworkConfigurationGateway(
        RetrofitConsumerNetworkConfigurationGateway
            retrofitConsumerNetworkConfigurationRepository);

    @Binds
    public abstract RegionsGateway bindRegionsGateway(
        com.belvevia.gatewaymodule.regions.RetrofitRegionsGateway retrofitRegionsRepository);

    /**
     * The session gateway is scoped like the user accounts gateways, so all consumers in the
     * component share one instance and see the same session state it holds.
     */
    @Binds
    @Singleton
    public abstract SessionGateway bindSessionGateway(
        SessionGatewayImpl sessionGatewayImpl);

    @Binds
    public abstract PharmacyGateway bindPharmaciesGateway(
        com.belvevia.gatewaymodule.pharmacy.RetrofitPharmacyGateway retrofitPharmaciesRepository);

    @Binds
    public abstract FamilyAccountsGateway bindFamilyAccountsGateway(
        com.belvevia.gatewaymodule.familyaccounts.RetrofitFamilyAccountsGateway
            retrofitFamilyAccountsRepository);

    @Binds
    public abstract NotificationsGateway bindNotificationsGateway(
        com.belvevia.gatewaymodule.notifications.network.
            RetrofitNotificationsGateway retrofitNotificationsRepository);

    @Binds
    public abstract NhsGpOnboardingGateway bindNhsGpOnboardingGateway(
        com.belvevia.gatewaymodule.nhsgp.onboarding.RetrofitNhsGpOnboardingGateway nhsGpOnboardingGateway);

    @Binds
    public abstract PoliciesGateway bindPoliciesGateway(
        com.belvevia.gatewaymodule.policies.RetrofitPoliciesGateway
            retrofitPoliciesRepository);

    @Binds
    public abstract PaymentGateway bindPaymentGateway(
        com.belvevia.gatewaymodule.payment.pay.RetrofitPaymentGateway retrofitPaymentRepository);

    @Binds
    public abstract PrivacyGateway bindPrivacyGateway(
        RetrofitPrivacyGateway retrofitPrivacyRepository);

    @Binds
    public abstract PromoCodeGateway bindPromoCodeGateway(
        RetrofitPromoCodeGateway retrofitPromoCodeRepository);

    @Binds
    public abstract PermSettingsGateway bindPermSharedPreferenceSettingsGateway(
        PermPreferenceSettingsGatewayImpl permPreferenceSettingsGateway);

    @Binds
    public abstract SdkSettingsGateway bindSdkSettingsGateway(
        PreferencesSdkSettingsGateway preferencesSdkSettingsGateway);

    @Binds
    public abstract FileDownloadGateway bindRetrofitFileDownloadGateway(RetrofitFileDownloadGateway retrofitFileDownloadRepository);

    @Binds
    public abstract VideoLibraryFileOps bindVideoLibraryFileOps(AndroidVideoLibraryFileOps fileOps);

    @Binds
    public abstract VideoSessionGateway bindVideoSessionGateway(com.belvevia.gatewaymodule.video.RetrofitVideoSessionGateway
        retrofitVideoSessionRepository);

    @Provides
    public static DownloadManager provideDownloadManager(@FromApplication Context applicationContext) {
        // The cast is required because getSystemService(String) returns Object.
        return (DownloadManager) applicationContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Perm
    @Provides
    public static SharedPreferences providePermSharedPrefs(@FromApplication Context context) {
        // MODE_PRIVATE keeps the file private to the app. Android returns the same
        // SharedPreferences instance for the same name within a process, so repeated unscoped
        // calls still share one store. Renaming the constant would point at a new, empty file and
        // leave the stored values behind.
        return context.getSharedPreferences(PERM_SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Sdk
    @Provides
    public static SharedPreferences provideSdkSharedPrefs(@FromApplication Context context) {
        // Reads a separate file from the @Perm one, so values written through either qualifier
        // never mix.
        return context.getSharedPreferences(SDK_SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Provides
    public static FirebaseInstanceId provideFirebaseInstanceId() {
        // Returns the instance tied to the default Firebase app, so that app must be initialised
        // before this provider first runs.
        return FirebaseInstanceId.getInstance();
    }

    /**
     * Exposes the JobManagerWrapper under the JobDispatcher interface, so callers depend only on
     * that interface; the wrapper must therefore implement JobDispatcher.
     */
    @Provides
    public static JobDispatcher provideJobManager(JobManagerWrapper jobManagerWrapper, NotificationJobCreator notificationJobCreator) {
        // The creator is registered before the wrapper is returned, so it is in place before any
        // caller can dispatch a job. Because this provider is unscoped, the registration call runs
        // again each time a JobDispatcher is injected.
        jobManagerWrapper.addJobCreator(notificationJobCreator);
        return jobManagerWrapper;
    }

    /**
     * Names of the two preference files used by the providers above; changing either one moves
     * reads and writes to a different file on the device.
     */
    public static final String PERM_SHARED_PREFS_NAME = "perm";
    public static final String SDK_SHARED_PREFS_NAME = "babylon_sdk";
}
