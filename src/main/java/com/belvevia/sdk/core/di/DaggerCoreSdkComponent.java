/*
 * Wires the SDK's object graph. A builder collects the application, consumer identifier,
 * environment name and default language, and the constructor turns them into a chain of providers:
 * settings and environment config first, then logging, key-store-backed user accounts, one OkHttp
 * client with its interceptors, several Retrofit instances, and the gateways and repositories
 * built on them. Providers wrapped in DoubleCheck give one shared instance per component,
 * SingleCheck caches without locking, and bare factories build a new object on every get. Public
 * accessors either return those scoped instances or assemble a fresh gateway from new mappers on
 * each call. The environment config is resolved once from the builder's environment name, and the
 * logger, interceptors and every Retrofit instance except the download one depend on it.
 */
package com.belvevia.sdk.core.di;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.belvevia.common.util.date.DateUtils;
import com.belvevia.common.util.date.DateUtilsFactory;
import com.belvevia.domainmodule.addresses.gateway.AddressesGateway;
import com.belvevia.domainmodule.appointments.gateway.AppointmentsGateway;
import com.belvevia.domainmodule.appointments.referral.gateway.ReferralGateway;
import com.belvevia.domainmodule.auth.FingerprintAuthManager;
import com.belvevia.domainmodule.clinicalrecords.allergies.gateway.AllergiesGateway;
import com.belvevia.domainmodule.clinicalrecords.medications.gateway.MedicationsGateway;
import com.belvevia.domainmodule.clinicalrecords.pharmacy.gateway.PharmacyGateway;
import com.belvevia.domainmodule.clinicalrecords.prescriptions.gateway.PrescriptionsGateway;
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
import com.belvevia.domainmodule.usecase.errors.DefaultErrorHandlerFactory;
import com.belvevia.domainmodule.usecase.errors.ErrorLoggerFactory;
import com.belvevia.domainmodule.usecase.errors.ErrorMapperFactory;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import com.belvevia.domainmodule.util.CurrencyFormatter;
import com.belvevia.domainmodule.util.CurrencyFormatterFactory;
import com.belvevia.domainmodule.util.validator.LengthMoreThanValidator;
import com.belvevia.domainmodule.util.validator.LowerAndUpperCaseLetterAndNumberValidator;
import com.belvevia.domainmodule.util.validator.PasswordValidator;
import com.belvevia.domainmodule.variants.SdkVariantConfig;
import com.belvevia.gatewaymodule.addresses.GetAddressesForPostcodeErrorResponseMapper;
import com.belvevia.gatewaymodule.addresses.RetrofitAddressesGateway;
import com.belvevia.gatewaymodule.addresses.model.mapper.AddressMapper;
import com.belvevia.gatewaymodule.addresses.network.AddressesService;
import com.belvevia.gatewaymodule.allergies.RetrofitAllergiesGateway;
import com.belvevia.gatewaymodule.allergies.mapper.AllergyReactionMapper;
import com.belvevia.gatewaymodule.allergies.mapper.AllergySeverityMapper;
import com.belvevia.gatewaymodule.allergies.network.AllergiesService;
import com.belvevia.gatewaymodule.appointments.AppointmentsMessages;
import com.belvevia.gatewaymodule.appointments.AppointmentsService;
import com.belvevia.gatewaymodule.appointments.RetrofitAppointmentsGateway;
import com.belvevia.gatewaymodule.appointments.RetrofitAppointmentsGateway2;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.AppointmentDateQueryGatewayRequestToModelRequestMapper;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.AppointmentDoctorMapper;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.AppointmentMapper;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.AppointmentPropertiesMapper;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.AppointmentRatingGatewayRequestToNetworkRequestMapper;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.AppointmentRescheduleMapper;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.AppointmentReschedulePreviewMapper;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.AppointmentStatusMapper;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.AppointmentSymptomsMapper;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.AppointmentUpdateRequestToNetworkRequestMapper;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.AppointmentsDateQueryMapper;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.BookAppointmentErrorMapper;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.BookAppointmentSlotGatewayRequestToNetworkMapper;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.BookedAppointmentMapper;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.ChatAndVideoAppointmentsMapper;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.VideoRoomWrapperModelMapper;
import com.belvevia.gatewaymodule.appointments.network.AppointmentTypeToNetworkMapper;
import com.belvevia.gatewaymodule.appointments.network.DoctorTypeToNetworkMapper;
import com.belvevia.gatewaymodule.auth.AuthenticationService;
import com.belvevia.gatewaymodule.auth.FingerprintAuthManagerImpl;
import com.belvevia.gatewaymodule.auth.FingerprintAuthManagerImplFactory;
import com.belvevia.gatewaymodule.auth.KongAuthenticationService;
import com.belvevia.gatewaymodule.auth.UnsupportedFingerprintAuthManager;
import com.belvevia.gatewaymodule.auth.UnsupportedFingerprintAuthManagerFactory;
import com.belvevia.gatewaymodule.auth.errors.AuthErrorMapperFactory;
import com.belvevia.gatewaymodule.auth.retrofit.authenticator.KongRubyAuthenticator;
import com.belvevia.gatewaymodule.auth.retrofit.authenticator.KongRubyAuthenticatorFactory;
import com.belvevia.gatewaymodule.auth.retrofit.interceptor.AuthInterceptorFactory;
import com.belvevia.gatewaymodule.auth.retrofit.interceptor.RefreshTokenInterceptorFactory;
import com.belvevia.gatewaymodule.auth.retrofit.interceptor.TokenInterceptorFactory;
import com.belvevia.gatewaymodule.auth.useraccounts.RetrofitUserAccountsGateway;
import com.belvevia.gatewaymodule.auth.useraccounts.RetrofitUserAccountsGatewayFactory;
import com.belvevia.gatewaymodule.auth.useraccounts.keystore.EncryptionHelperFactory;
import com.belvevia.gatewaymodule.auth.useraccounts.keystore.KeyStoreProviderFactory;
import com.belvevia.gatewaymodule.auth.useraccounts.keystore.LocalUserAccountsGateway;
import com.belvevia.gatewaymodule.auth.useraccounts.keystore.LocalUserAccountsGatewayFactory;
import com.belvevia.gatewaymodule.auth.useraccounts.keystore.SecureUserAccountsStorageFactory;
import com.belvevia.gatewaymodule.chat.ChatGateway;
import com.belvevia.gatewaymodule.chat.RetrofitChatGateway;
import com.belvevia.gatewaymodule.chat.RetrofitChatGatewayFactory;
import com.belvevia.gatewaymodule.chat.mapper.ChatAttachmentMapperFactory;
import com.belvevia.gatewaymodule.chat.mapper.ChatConversationMapperFactory;
import com.belvevia.gatewaymodule.chat.mapper.ChatMessageMapperFactory;
import com.belvevia.gatewaymodule.chat.network.ChatService;
import com.belvevia.gatewaymodule.configuration.consumernetworkconfig.ConsumerNetworkFilter;
import com.belvevia.gatewaymodule.configuration.consumernetworkconfig.ConsumerNetworkFilterFactory;
import com.belvevia.gatewaymodule.configuration.consumernetworkconfig.RetrofitConsumerNetworkConfigurationGateway;
import com.belvevia.gatewaymodule.configuration.consumernetworkconfig.RetrofitConsumerNetworkConfigurationGatewayFactory;
import com.belvevia.gatewaymodule.consumernetwork.network.ConsumerNetworkService;
import com.belvevia.gatewaymodule.consumernetwork.network.mapper.AddConsumerNetworkErrorMapper;
import com.belvevia.gatewaymodule.consumernetwork.network.mapper.AddConsumerNetworkErrorMapperFactory;
import com.belvevia.gatewaymodule.consumernetwork.network.model.ConsumerNetworkModelMapper;
import com.belvevia.gatewaymodule.consumernetwork.network.model.ConsumerNetworkModelMapperFactory;
import com.belvevia.gatewaymodule.doctors.DoctorsRequestMapper;
import com.belvevia.gatewaymodule.doctors.DoctorsService;
import com.belvevia.gatewaymodule.doctors.RetrofitDoctorsGateway;
import com.belvevia.gatewaymodule.doctors.model.mapper.DoctorMapper;
import com.belvevia.gatewaymodule.download.FileDownloadService;
import com.belvevia.gatewaymodule.download.RetrofitFileDownloadGateway;
import com.belvevia.gatewaymodule.errors.OutputErrorDispatcherFactory;
import com.belvevia.gatewaymodule.familyaccounts.RetrofitFamilyAccountsGateway;
import com.belvevia.gatewaymodule.familyaccounts.network.FamilyAccountsService;
import com.belvevia.gatewaymodule.featureswitches.RetrofitFeatureSwitchesGatewayFactory;
import com.belvevia.gatewaymodule.featureswitches.model.mapper.FeatureSwitchMapperFactory;
import com.belvevia.gatewaymodule.featureswitches.network.FeatureSwitchesService;
import com.belvevia.gatewaymodule.insurance.InsuranceService;
import com.belvevia.gatewaymodule.insurance.RetrofitInsuranceCompaniesGateway;
import com.belvevia.gatewaymodule.insurance.mapper.InsuranceCompanyMapper;
import com.belvevia.gatewaymodule.interceptors.EnvironmentInterceptorFactory;
import com.belvevia.gatewaymodule.interceptors.ErrorInterceptorFactory;
import com.belvevia.gatewaymodule.interceptors.HeadersInterceptorFactory;
import com.belvevia.gatewaymodule.interceptors.NetworkAvailabilityInterceptorFactory;
import com.belvevia.gatewaymodule.language.CurrentLanguageFactory;
import com.belvevia.gatewaymodule.language.RetrofitLanguageGateway;
import com.belvevia.gatewaymodule.location.maps.RetrofitMapsGateway;
import com.belvevia.gatewaymodule.location.maps.mapper.PlaceDetailsMapper;
import com.belvevia.gatewaymodule.location.maps.mapper.PlaceMapper;
import com.belvevia.gatewaymodule.location.maps.network.MapsService;
import com.belvevia.gatewaymodule.medications.RetrofitMedicationsGateway;
import com.belvevia.gatewaymodule.medications.mapper.MedicationDosageMapper;
import com.belvevia.gatewaymodule.medications.mapper.MedicationMapper;
import com.belvevia.gatewaymodule.medications.network.MedicationsService;
import com.belvevia.gatewaymodule.monitor.AssetMonitorNotificationsGateway;
import com.belvevia.gatewaymodule.monitor.HealthCheckStatusGatewayFactory;
import com.belvevia.gatewaymodule.monitor.RetrofitMonitorGateway;
import com.belvevia.gatewaymodule.monitor.RetrofitMonitorGatewayFactory;
import com.belvevia.gatewaymodule.monitor.RetrofitSharedHealthcheckGateway;
import com.belvevia.gatewaymodule.monitor.healthcheck.mapper.HealthCheckCategoryMapper;
import com.belvevia.gatewaymodule.monitor.healthcheck.mapper.HealthCheckCategoryMapperFactory;
import com.belvevia.gatewaymodule.monitor.healthcheck.mapper.HealthCheckOrganMapper;
import com.belvevia.gatewaymodule.monitor.healthcheck.mapper.HealthCheckOrganMapperFactory;
import com.belvevia.gatewaymodule.monitor.mapper.MonitorCategoryMapper;
import com.belvevia.gatewaymodule.monitor.mapper.MonitorCategoryMapperFactory;
import com.belvevia.gatewaymodule.monitor.mapper.MonitorStatusMapper;
import com.belvevia.gatewaymodule.monitor.mapper.MonitorStatusMapperFactory;
import com.belvevia.gatewaymodule.monitor.mapper.MonitorValueMapper;
import com.belvevia.gatewaymodule.monitor.mapper.MonitorValueMapperFactory;
import com.belvevia.gatewaymodule.monitor.network.HealthCheckService;
import com.belvevia.gatewaymodule.monitor.network.MonitorService;
import com.belvevia.gatewaymodule.networking.AndroidNetworkChecker;
import com.belvevia.gatewaymodule.networking.AndroidNetworkCheckerFactory;
import com.belvevia.gatewaymodule.networking.NetworkChecker;
import com.belvevia.gatewaymodule.nhsgp.identityverification.IdentityCheckService;
import com.belvevia.gatewaymodule.nhsgp.identityverification.IdentityVerificationService;
import com.belvevia.gatewaymodule.nhsgp.identityverification.RetrofitIdentityVerificationGateway;
import com.belvevia.gatewaymodule.nhsgp.identityverification.RetrofitIdentityVerificationGatewayFactory;
import com.belvevia.gatewaymodule.nhsgp.identityverification.model.mapper.IdentityVerificationMapper;
import com.belvevia.gatewaymodule.nhsgp.identityverification.model.mapper.IdentityVerificationMapperFactory;
import com.belvevia.gatewaymodule.nhsgp.onboarding.NhsGpOnboardingService;
import com.belvevia.gatewaymodule.nhsgp.onboarding.RetrofitNhsGpOnboardingGateway;
import com.belvevia.gatewaymodule.nhsgp.onboarding.eligibility.model.mapper.EligibilityErrorMapper;
import com.belvevia.gatewaymodule.nhsgp.onboarding.registration.model.mapper.RegistrationDetailsMapper;
import com.belvevia.gatewaymodule.nhsgp.onboarding.registration.model.mapper.RegistrationErrorMapper;
import com.belvevia.gatewaymodule.nhsgp.onboarding.registration.model.mapper.RegistrationRequestMapper;
import com.belvevia.gatewaymodule.nhsgp.onboarding.registration.model.mapper.RegistrationValidationErrorMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.AppNotificationModelToAppNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.AppNotificationModelToAppNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.MarkNotificationsReadMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.MarkNotificationsReadMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.NotificationDateUtils;
import com.belvevia.gatewaymodule.notifications.model.mapper.NotificationDateUtilsFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.NotificationReadRequestMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.NotificationReadRequestMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.NotificationReadStatusMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.NotificationReadStatusMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.NotificationsListMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.NotificationsListMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.NotificationsReadRequestMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.NotificationsReadRequestMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.AppointmentCompletedNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.AppointmentCompletedNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.AppointmentCreditReceivedNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.AppointmentCreditReceivedNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.AppointmentReminderNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.AppointmentReminderNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.AppointmentStartNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.AppointmentStartNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.BaseNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.BloodAnalysisAppointmentNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.BloodAnalysisAppointmentNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.BloodAnalysisHealthyNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.BloodAnalysisHealthyNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.BookedAppointmentNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.BookedAppointmentNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.ChatBotResponseNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.ChatBotResponseNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.DrugDeliveryConfirmedNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.DrugDeliveryConfirmedNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.HealthcheckRatingNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.HealthcheckRatingNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.IdVerificationFailedNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.IdVerificationFailedNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.MarketingNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.MarketingNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.MarketingNotificationTargetMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.MarketingNotificationTargetMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.MembershipReminderNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.MembershipReminderNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.NewPrescriptionAvailableNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.NewPrescriptionAvailableNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.NoShowAppointmentNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.NoShowAppointmentNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.PatientAddressMissingNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.PatientAddressMissingNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.PharmacyUnavailableNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.PharmacyUnavailableNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.PostPaymentPendingNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.PostPaymentPendingNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.PrescriptionReadyForPickupNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.PrescriptionReadyForPickupNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.PrescriptionVoidNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.PrescriptionVoidNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.RateAppointmentNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.RateAppointmentNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.RedemptionDowngradeNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.RedemptionDowngradeNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.RedemptionExpiryNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.RedemptionExpiryNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.RedemptionUsedNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.RedemptionUsedNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.UpcomingAppointmentNotificationMapper;
import com.belvevia.gatewaymodule.notifications.model.mapper.appnotification.UpcomingAppointmentNotificationMapperFactory;
import com.belvevia.gatewaymodule.notifications.network.NotificationsService;
import com.belvevia.gatewaymodule.notifications.network.RetrofitNotificationsGateway;
import com.belvevia.gatewaymodule.notifications.network.RetrofitNotificationsGatewayFactory;
import com.belvevia.gatewaymodule.onboarding.LoginErrorMapperFactory;
import com.belvevia.gatewaymodule.onboarding.OnboardingPatientMapperFactory;
import com.belvevia.gatewaymodule.onboarding.OnboardingService;
import com.belvevia.gatewaymodule.onboarding.RetrofitOnboardingGatewayFactory;
import com.belvevia.gatewaymodule.onboarding.SignUpErrorMapperFactory;
import com.belvevia.gatewaymodule.patients.PatientsCacheFactory;
import com.belvevia.gatewaymodule.patients.PatientsErrorHandlerFactory;
import com.belvevia.gatewaymodule.patients.RetrofitPatientsGatewayFactory;
import com.belvevia.gatewaymodule.patients.model.mapper.CreatePatientRequestMapperFactory;
import com.belvevia.gatewaymodule.patients.model.mapper.GenderToNetworkMapper;
import com.belvevia.gatewaymodule.patients.model.mapper.GenderToNetworkMapperFactory;
import com.belvevia.gatewaymodule.patients.model.mapper.NetworkToGenderMapperFactory;
import com.belvevia.gatewaymodule.patients.model.mapper.NewAccountMapperFactory;
import com.belvevia.gatewaymodule.patients.model.mapper.NewMemberMapperFactory;
import com.belvevia.gatewaymodule.patients.model.mapper.NewPatientMapperFactory;
import com.belvevia.gatewaymodule.patients.model.mapper.PatientErrorMapperFactory;
import com.belvevia.gatewaymodule.patients.model.mapper.PatientMapperFactory;
import com.belvevia.gatewaymodule.patients.model.mapper.PatientRequestMapperFactory;
import com.belvevia.gatewaymodule.patients.model.mapper.PatientSubscriptionMapper;
import com.belvevia.gatewaymodule.patients.model.mapper.PatientSubscriptionMapperFactory;
import com.belvevia.gatewaymodule.patients.model.mapper.UpdatePatientErrorMapperFactory;
import com.belvevia.gatewaymodule.patients.model.mapper.UpdatePatientRequestMapperFactory;
import com.belvevia.gatewaymodule.patients.network.PatientsService;
import com.belvevia.gatewaymodule.payment.card.AddCardErrorMapperFactory;
import com.belvevia.gatewaymodule.payment.card.DeleteCardResponseErrorMapper;
import com.belvevia.gatewaymodule.payment.card.PaymentCardsService;
import com.belvevia.gatewaymodule.payment.card.RetrofitPaymentCardsGatewayFactory;
import com.belvevia.gatewaymodule.payment.card.mapper.PaymentCardMapper;
import com.belvevia.gatewaymodule.payment.card.mapper.PaymentCardMapperFactory;
import com.belvevia.gatewaymodule.payment.pay.PaymentService;
import com.belvevia.gatewaymodule.payment.pay.RetrofitPaymentGateway;
import com.belvevia.gatewaymodule.payment.pay.mapper.PaymentAppointmentMapper;
import com.belvevia.gatewaymodule.payment.pay.mapper.PaymentResponseMapper;
import com.belvevia.gatewaymodule.payment.plan.PaymentPlanMapperFactory;
import com.belvevia.gatewaymodule.payment.plan.PaymentPlanPriceMapper;
import com.belvevia.gatewaymodule.payment.plan.PaymentPlansService;
import com.belvevia.gatewaymodule.payment.plan.RetrofitPaymentPlansGatewayFactory;
import com.belvevia.gatewaymodule.pharmacy.RetrofitPharmacyGateway;
import com.belvevia.gatewaymodule.pharmacy.mapper.PharmacyMapper;
import com.belvevia.gatewaymodule.pharmacy.network.PharmacyService;
import com.belvevia.gatewaymodule.platform.AndroidVideoLibraryFileOps;
import com.belvevia.gatewaymodule.platform.PreferencesDeviceIdProvider;
import com.belvevia.gatewaymodule.policies.RetrofitPoliciesGateway;
import com.belvevia.gatewaymodule.policies.network.PoliciesService;
import com.belvevia.gatewaymodule.prescriptions.RetrofitPrescriptionsGateway;
import com.belvevia.gatewaymodule.prescriptions.mapper.PrescriptionDrugMapper;
import com.belvevia.gatewaymodule.prescriptions.mapper.PrescriptionMapper;
import com.belvevia.gatewaymodule.prescriptions.mapper.PrescriptionStatusMapper;
import com.belvevia.gatewaymodule.prescriptions.network.PrescriptionsService;
import com.belvevia.gatewaymodule.privacy.PrivacyService;
import com.belvevia.gatewaymodule.privacy.RetrofitPrivacyGateway;
import com.belvevia.gatewaymodule.privacy.RetrofitPrivacyGatewayFactory;
import com.belvevia.gatewaymodule.promotion.RetrofitPromoCodeGateway;
import com.belvevia.gatewaymodule.promotion.model.ApplyPromoCodeResponseModelToPromotionMapper;
import com.belvevia.gatewaymodule.promotion.model.PromoCodeResponseModelToPromoCodeMapper;
import com.belvevia.gatewaymodule.promotion.model.PromoCodeResponseValidator;
import com.belvevia.gatewaymodule.promotion.model.PromotionMapper;
import com.belvevia.gatewaymodule.promotion.model.PromotionMapperFactory;
import com.belvevia.gatewaymodule.rating.RatingService;
import com.belvevia.gatewaymodule.rating.RetrofitRatingGateway;
import com.belvevia.gatewaymodule.referral.ReferralService;
import com.belvevia.gatewaymodule.referral.RetrofitReferralGatewayFactory;
import com.belvevia.gatewaymodule.referral.model.mapper.ReferralMapperFactory;
import com.belvevia.gatewaymodule.referral.model.mapper.SpecialismMapperFactory;
import com.belvevia.gatewaymodule.regions.RetrofitRegionsGateway;
import com.belvevia.gatewaymodule.regions.RetrofitRegionsGatewayFactory;
import com.belvevia.gatewaymodule.regions.mapper.RegionMapper;
import com.belvevia.gatewaymodule.regions.mapper.RegionMapperFactory;
import com.belvevia.gatewaymodule.regions.network.RegionsService;
import com.belvevia.gatewaymodule.session.RetrofitSessionGatewayFactory;
import com.belvevia.gatewaymodule.session.SessionCacheFactory;
import com.belvevia.gatewaymodule.session.model.mappers.SessionErrorMapperFactory;
import com.belvevia.gatewaymodule.session.network.SessionService;
import com.belvevia.gatewaymodule.settings.PermPreferenceSettingsGatewayImpl;
import com.belvevia.gatewaymodule.settings.PreferencesSdkSettingsGateway;
import com.belvevia.gatewaymodule.settings.PreferencesSdkSettingsGatewayFactory;
import com.belvevia.gatewaymodule.subscriptions.RetrofitSubscriptionsGateway;
import com.belvevia.gatewaymodule.subscriptions.SubscriptionsService;
import com.belvevia.gatewaymodule.subscriptions.model.mapper.SubscriptionPaymentMapper;
import com.belvevia.gatewaymodule.subscriptions.model.mapper.SubscriptionPlanMapper;
import com.belvevia.gatewaymodule.subscriptions.model.mapper.SubscriptionStatusMapper;
import com.belvevia.gatewaymodule.utils.ApiErrorParser;
import com.belvevia.gatewaymodule.utils.ApiErrorParserFactory;
import com.belvevia.gatewaymodule.utils.Base64Encoder;
import com.belvevia.gatewaymodule.utils.Base64EncoderFactory;
import com.belvevia.gatewaymodule.utils.BaseOkHttpClientFactory;
import com.belvevia.gatewaymodule.utils.DownloadOkHttpClientBuilderFactory;
import com.belvevia.gatewaymodule.utils.FileUtil;
import com.belvevia.gatewaymodule.utils.FileUtilFactory;
import com.belvevia.gatewaymodule.utils.OkHttpClientBuilderFactory;
import com.belvevia.gatewaymodule.utils.OkHttpConfigFactory;
import com.belvevia.gatewaymodule.video.RetrofitVideoSessionGateway;
import com.belvevia.gatewaymodule.video.VideoSessionService;
import com.belvevia.gatewaymodule.video.network.model.mapper.VideoSessionMapper;
import com.belvevia.sdk.core.EnvironmentConfig;
import com.belvevia.sdk.core.SdkLoggerFactory;
import com.belvevia.sdk.core.config.EnvironmentResolverFactory;
import com.belvevia.sdk.core.config.SdkConfigFactory;
import com.belvevia.sdk.core.config.environments.debug.DevUkDeviceEnvironmentConfigFactory;
import com.belvevia.sdk.core.config.environments.debug.DevUkEnvironmentConfig;
import com.belvevia.sdk.core.config.environments.debug.DevUkEnvironmentConfigFactory;
import com.belvevia.sdk.core.config.environments.debug.DevUkNhsEnvironmentConfig;
import com.belvevia.sdk.core.config.environments.debug.DevUkNhsEnvironmentConfigFactory;
import com.belvevia.sdk.core.config.environments.debug.DevUkSamsungEnvironmentConfig;
import com.belvevia.sdk.core.config.environments.debug.PreprodCarrierEnvironmentConfigFactory;
import com.belvevia.sdk.core.config.environments.debug.PreprodDeviceEnvironmentConfigFactory;
import com.belvevia.sdk.core.config.environments.debug.PreprodInsurerEnvironmentConfigFactory;
import com.belvevia.sdk.core.config.environments.debug.PreprodNhsEnvironmentConfig;
import com.belvevia.sdk.core.config.environments.debug.PreprodNhsEnvironmentConfigFactory;
import com.belvevia.sdk.core.config.environments.debug.PreprodPrudentialEnvironmentConfig;
import com.belvevia.sdk.core.config.environments.debug.PreprodSamsungEnvironmentConfig;
import com.belvevia.sdk.core.config.environments.debug.PreprodTelusEnvironmentConfig;
import com.belvevia.sdk.core.config.environments.debug.PreprodUkEnvironmentConfig;
import com.belvevia.sdk.core.config.environments.debug.PreprodUkEnvironmentConfigFactory;
import com.belvevia.sdk.core.config.environments.debug.ProdInsurerEnvironmentConfigFactory;
import com.belvevia.sdk.core.config.environments.debug.ProdPrudentialEnvironmentConfig;
import com.belvevia.sdk.core.config.environments.debug.StagingUkDeviceEnvironmentConfigFactory;
import com.belvevia.sdk.core.config.environments.debug.StagingUkEnvironmentConfig;
import com.belvevia.sdk.core.config.environments.debug.StagingUkEnvironmentConfigFactory;
import com.belvevia.sdk.core.config.environments.debug.StagingUkNhsEnvironmentConfig;
import com.belvevia.sdk.core.config.environments.debug.StagingUkNhsEnvironmentConfigFactory;
import com.belvevia.sdk.core.config.environments.debug.StagingUkSamsungEnvironmentConfig;
import com.belvevia.sdk.core.config.environments.debug.TrainingEnvironmentConfig;
import com.belvevia.sdk.core.config.environments.debug.TrainingEnvironmentConfigFactory;
import com.belvevia.sdk.core.config.environments.debug.TrainingNhsEnvironmentConfig;
import com.belvevia.sdk.core.config.environments.debug.TrainingNhsEnvironmentConfigFactory;
import com.belvevia.sdk.core.config.environments.prod.BupaProductionConfig;
import com.belvevia.sdk.core.config.environments.prod.CarrierProductionConfigFactory;
import com.belvevia.sdk.core.config.environments.prod.DeviceProductionConfigFactory;
import com.belvevia.sdk.core.config.environments.prod.HealthInsurerProductionConfigFactory;
import com.belvevia.sdk.core.config.environments.prod.NhsProductionConfig;
import com.belvevia.sdk.core.config.environments.prod.NhsProductionConfigFactory;
import com.belvevia.sdk.core.config.environments.prod.SamsungProductionConfig;
import com.belvevia.sdk.core.config.environments.prod.TelusProductionConfig;
import com.belvevia.sdk.core.config.environments.prod.UkProductionConfig;
import com.belvevia.sdk.core.config.environments.prod.UkProductionConfigFactory;
import com.belvevia.sdk.core.config.info.AppInfoFactory;
import com.belvevia.sdk.core.config.info.DefaultDeviceInfo;
import com.belvevia.sdk.core.config.info.DeviceInfo;
import com.belvevia.sdk.core.config.info.DeviceInfoFactory;
import com.belvevia.sdk.core.config.variants.CarrierSdkVariantFactory;
import com.belvevia.sdk.core.config.variants.DeviceSdkVariant;
import com.belvevia.sdk.core.config.variants.DeviceSdkVariantFactory;
import com.belvevia.sdk.core.config.variants.HealthInsurerSdkVariant;
import com.belvevia.sdk.core.config.variants.HealthInsurerSdkVariantFactory;
import com.belvevia.sdk.core.config.variants.InsurerSdkVariant;
import com.belvevia.sdk.core.config.variants.InsurerSdkVariantFactory;
import com.belvevia.sdk.core.config.variants.NhsSdkVariant;
import com.belvevia.sdk.core.config.variants.NhsSdkVariantFactory;
import com.belvevia.sdk.core.config.variants.TelusSdkVariant;
import com.belvevia.sdk.core.config.variants.UkSdkVariant;
import com.belvevia.sdk.core.config.variants.UkSdkVariantFactory;
import com.belvevia.sdk.core.job.AndroidJobScheduler;
import com.belvevia.sdk.core.job.JobManagerWrapper;
import com.belvevia.sdk.core.job.NotificationJobCreator;
import com.belvevia.sdk.core.job.NotificationJobFactory;
import com.belvevia.sdk.core.rx.AndroidRxJava2Schedulers;
import com.belvevia.sdk.core.rx.AndroidRxJava2SchedulersFactory;
import com.google.gson.Gson;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements CoreSdkComponent and is reachable only through builder(), because the constructor is
 * private and Builder.build() is its one caller. Every field is assigned once, inside the
 * constructor, and no method reassigns it. After construction the graph is fixed, and the accessor
 * methods only read providers or plain values from it.
 */
public final class DaggerCoreSdkComponent implements CoreSdkComponent {
  /**
   * Raw application kept beside applicationProvider. getContext() resolves the context from this
   * field directly instead of going through the provider graph, and many accessors below call
   * getContext() on each call.
   */
  private Application application;

  /**
   * The same application wrapped by InstanceFactory so factories can take it as a Provider.
   * build() rejects a missing application before this line runs.
   */
  private Provider<Application> applicationProvider;

  /**
   * Context factory built on applicationProvider. It is the root input for app info, the SDK
   * shared preferences, the key store, the network checker, the real fingerprint manager and the
   * notification date utilities.
   */
  private ProvideContextFactory contextModule;

  /**
   * Holds an AppInfoFactory over the context. It feeds SdkConfigFactory and is also the second
   * info source of the header interceptor, next to a separate DeviceInfoFactory.
   */
  private AppInfoFactory deviceInfoProvider;

  /**
   * SDK config factory derived from app info. It is the first argument of the environment
   * resolver, ahead of the two class-keyed maps.
   */
  private SdkConfigFactory sdkConfigFactory;

  /**
   * Factory for the SDK shared preferences. Both the settings gateway factory below and the secure
   * user-accounts storage read it.
   */
  private ProvideSdkSharedPreferencesFactory settingsModule;

  /**
   * Settings gateway factory over the SDK shared preferences in settingsModule, not over the perm
   * preferences behind providePermSharedPreferenceSettingsGateway(). It is unscoped, so each get
   * builds a new gateway. Raw casts pass it to fourteen environment configs, the authenticator,
   * the current-language factory, the session and onboarding gateways, the notifications gateway
   * factory and the job factory.
   */
  private PreferencesSdkSettingsGatewayFactory permSettingsGatewayFactory;

  /**
   * This field and the next thirteen are environment-config factories, each created from the
   * settings gateway. They are stored only so they can be placed in environmentConfigsMapProvider,
   * and nothing else reads them.
   */
  private PreprodUkEnvironmentConfigFactory preprodUkConfig;

  private DevUkEnvironmentConfigFactory devUkConfig;

  private StagingUkEnvironmentConfigFactory stagingUkConfig;

  private TrainingEnvironmentConfigFactory trainingConfig;

  private PreprodNhsEnvironmentConfigFactory preprodNhsConfig;

  private DevUkNhsEnvironmentConfigFactory devUkNhsConfig;

  private StagingUkNhsEnvironmentConfigFactory stagingUkNhsConfig;

  private TrainingNhsEnvironmentConfigFactory trainingNhsConfig;

  /**
   * From here on, several factories are registered in the map under a key class whose name differs
   * from the factory's own name. The key class is what the resolver looks up, so renaming a
   * factory leaves the lookup unchanged, but changing a key changes which config a name resolves
   * to.
   */
  private PreprodDeviceEnvironmentConfigFactory preprodDeviceConfig;

  private PreprodInsurerEnvironmentConfigFactory preprodInsurerConfig;

  private ProdInsurerEnvironmentConfigFactory prodInsurerConfig;

  private DevUkDeviceEnvironmentConfigFactory devUkDeviceConfig;

  private StagingUkDeviceEnvironmentConfigFactory stagingUkDeviceConfig;

  private PreprodCarrierEnvironmentConfigFactory preprodCarrierConfig;

  /**
   * Map from environment-config class to a provider of that config, with nineteen entries. The
   * values stay providers, so looking up one entry builds only that config rather than all
   * nineteen.
   */
  private Provider<Map<Class<?>, Provider<EnvironmentConfig>>> environmentConfigsMapProvider;

  /**
   * Class-keyed map of the six SDK variant configs. As in the environment map, entries are
   * providers, so only the variant that is looked up gets built.
   */
  private Provider<Map<Class<?>,
      Provider<SdkVariantConfig>>> sdkVariantConfigsMapProvider;

  /**
   * Resolver factory combining the SDK config with both class-keyed maps. It is unscoped, but its
   * only two consumers are the DoubleCheck providers for the environment config and the variant
   * config. Each of those therefore asks it for a resolver at most once per component.
   */
  private EnvironmentResolverFactory environmentConfigFactory;

  /**
   * The builder's environment name as a provider, the key input of
   * ProvideEnvironmentConfigFactory.
   */
  private Provider<String> environmentNameProvider;

  /**
   * Resolved environment config, cached by DoubleCheck. The logger, interceptors, authenticator,
   * three Retrofit instances, identity verification, referral and video-room mapping all receive
   * this one instance. Resolution waits until the first get, so build() checks the name only for
   * null and not for whether it names a known environment.
   */
  private Provider<EnvironmentConfig> environmentConfigProvider;

  /**
   * Logger factory that takes the environment config provider, so logging depends on the
   * environment being resolvable.
   */
  private SdkLoggerFactory sdkCoreModule;

  /**
   * SingleCheck keeps the first logger it builds. Unlike DoubleCheck it takes no lock, so two
   * threads racing on the first get can each build one. Many mappers, gateways and interceptors
   * below take this provider, and the accessor methods read it through get().
   */
  private Provider<BabyLog> babyLogProvider;

  /**
   * Error logger over the shared logger. It is one of the three inputs of the output error
   * dispatcher.
   */
  private ErrorLoggerFactory loggingModule;

  /**
   * Dispatcher factory combining a default error handler, an error mapper and the error logger. On
   * its own it is unscoped; outputErrorDispatcherProvider caches its result.
   */
  private OutputErrorDispatcherFactory gatewayCoreModule;

  /**
   * SingleCheck cache of the dispatcher returned by outputErrorDispatcher().
   */
  private Provider<OutputErrorDispatcher> outputErrorDispatcherProvider;

  /**
   * Key store provider factory built from the context and the logger. It is the first input of the
   * secure user-accounts storage.
   */
  private KeyStoreProviderFactory keystoreModule;

  /**
   * The component's single Gson. The secure storage, refresh interceptor, authenticator, Gson
   * converter and family-accounts gateway share it.
   */
  private Provider<Gson> gsonProvider;

  /**
   * Raw-typed cache of the secure user-accounts storage. Its element type goes unchecked, so its
   * only consumer, LocalUserAccountsGatewayFactory, must accept whatever the storage factory
   * yields.
   */
  private Provider userAccountsKeystoreProvider;

  /**
   * The single local user-accounts gateway. It backs the auth and token interceptors, the
   * authenticator and the Retrofit user-accounts gateway. localUserAccountsGateway() and
   * shadedLocalUserAccountsGateway() both return it.
   */
  private Provider<LocalUserAccountsGateway> localUserAccountsProvider;

  /**
   * Consumer identifier from the builder, wrapped for the header interceptor. The plain string is
   * kept separately in consumerIdentifier for the accessor.
   */
  private Provider<String> consumerIdentifierProvider;

  /**
   * Default language from the builder as a provider. Only the current-language factory reads it.
   */
  private Provider<String> defaultLanguageProvider;

  /**
   * Current-language factory built from the default language and the settings gateway. A raw cast
   * hands it to the header interceptor.
   */
  private CurrentLanguageFactory languageModule;

  /**
   * Header interceptor factory built from device info, app info, the consumer identifier and the
   * current language. It is the first interceptor argument of the main OkHttp client builder.
   */
  private HeadersInterceptorFactory headerInterceptorProvider;

  /**
   * Interceptor factory that takes the environment config and an HTTP logging interceptor.
   */
  private EnvironmentInterceptorFactory interceptorsModule;

  /**
   * Auth interceptor factory over the local user accounts and the logger.
   */
  private AuthInterceptorFactory retrofitAuthInterceptor;

  /**
   * Refresh-token interceptor factory taking the environment config, the logger and Gson. Both the
   * main client builder and the download client builder receive it, so the download client also
   * carries a refresh interceptor.
   */
  private RefreshTokenInterceptorFactory retrofitRefreshInterceptor;

  /**
   * Token interceptor factory that reads the local user accounts.
   */
  private TokenInterceptorFactory retrofitTokenInterceptor;

  /**
   * Network checker factory over the context, used by the availability interceptor.
   * networkChecker() and referralGateway() construct their own AndroidNetworkChecker instead.
   */
  private AndroidNetworkCheckerFactory networkingModule;

  /**
   * Network availability interceptor factory, built from the checker factory through a raw cast.
   */
  private NetworkAvailabilityInterceptorFactory networkInterceptorsModule;

  /**
   * The single OkReplay interceptor, shared by the base client, the main client builder and
   * provideOkReplayInterceptor(). The instance handed out by that accessor is therefore the one
   * the clients carry.
   */
  private Provider<okreplay.OkReplayInterceptor> okReplayInterceptorProvider;

  /**
   * Base client factory built only from the replay interceptor and OkHttp config. It receives none
   * of the header, auth, refresh, token or error interceptors.
   */
  private BaseOkHttpClientFactory utilsModule;

  /**
   * Auth client factory derived from the base client. Only the authenticator takes it, so the
   * authenticator's client stays apart from the main interceptor chain.
   */
  private ProvideAuthOkHttpClientFactory serviceFactory;

  /**
   * The authenticator, held as one shared instance. It is built from Gson, environment config,
   * local accounts, the separate auth client, the logger and settings, and is then handed to the
   * main client builder.
   */
  private Provider<KongRubyAuthenticator> authRetrofitProvider;

  /**
   * Main client builder factory that collects every interceptor, the authenticator and the OkHttp
   * config.
   */
  private OkHttpClientBuilderFactory okHttpClientModule;

  /**
   * The single main OkHttp client. The ruby, ai and nhs Retrofit instances share it, and
   * okHttpClient() returns it.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Gson converter over the shared Gson. All four Retrofit instances use it, including the
   * download one.
   */
  private Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  /**
   * Retrofit built from the main client, the environment config and the converter. Most API
   * services, the API error parser and the promo-code validator depend on it.
   */
  private Provider<Retrofit> rubyRetrofitProvider;

  /**
   * Patients service on the ruby Retrofit. Besides the patients gateway, it feeds the
   * user-accounts, consumer-network, payment-plans and promo-code gateways.
   */
  private Provider<PatientsService> patientsServiceProvider;

  /**
   * Unscoped factory for the Retrofit user-accounts gateway; userAccountsGatewayProvider caches
   * its result.
   */
  private RetrofitUserAccountsGatewayFactory userAccountsModule;

  /**
   * The single user-accounts gateway, backed by local accounts and the patients service. Session,
   * onboarding, monitor, notifications, payment plans and GP onboarding take it, as does the job
   * factory.
   */
  private Provider<UserAccountsGateway> userAccountsGatewayProvider;

  private Provider<OnboardingService> onboardingServiceProvider;

  private Provider<SessionService> sessionServiceProvider;

  /**
   * Second Retrofit, built from the same client, config and converter as the ruby one but through
   * its own factory. It backs the authentication, chat, maps, prescriptions, monitor,
   * health-check, privacy, notifications and rating services.
   */
  private Provider<Retrofit> aiRetrofitProvider;

  private Provider<KongAuthenticationService> kongAuthServiceProvider;

  /**
   * Patient mapper factory over date utilities. Both the patients gateway and the session gateway
   * take it.
   */
  private PatientMapperFactory patientsMapper;

  /**
   * Authentication service on the ai Retrofit. The patients, session and onboarding gateways take
   * it.
   */
  private Provider<AuthenticationService> authenticationServiceProvider;

  /**
   * Promotion mapper factory over the logger. It is nested inside the patient subscription mapper.
   */
  private PromotionMapperFactory promotionModelMapper;

  /**
   * Holds the patient subscription mapper factory, built from a card mapper, the promotion mapper,
   * a currency formatter and the logger. The patients gateway, the onboarding gateway and the
   * onboarding-patient mapper share it.
   */
  private PatientSubscriptionMapperFactory patientsDetailsMapper;

  /**
   * File utility factory over the logger. It is the first input of the base64 encoder factory.
   */
  private FileUtilFactory fileUtilModule;

  /**
   * Base64 encoder factory, used by both the update-patient and create-patient request mappers.
   */
  private Base64EncoderFactory base64EncoderModule;

  /**
   * Holds the update-patient request mapper factory, built from date utilities, the base64 encoder
   * and a gender-to-network mapper.
   */
  private UpdatePatientRequestMapperFactory patientsAddressMapper;

  /**
   * Holds the network-to-gender mapper factory, which is itself built on a gender-to-network
   * mapper.
   */
  private NetworkToGenderMapperFactory patientsSettingsMapper;

  /**
   * API error parser factory over the ruby Retrofit and the logger. Every error mapper and error
   * handler created in the constructor takes it. Accessor methods build their own ApiErrorParser
   * from the same ruby Retrofit, so all error parsing goes through that one Retrofit.
   */
  private ApiErrorParserFactory networkUtilsModule;

  /**
   * Holds the patient error mapper factory.
   */
  private PatientErrorMapperFactory patientsProfileMapper;

  /**
   * Holds the update-patient error mapper factory.
   */
  private UpdatePatientErrorMapperFactory patientsContactMapper;

  /**
   * Holds the create-patient request mapper factory, built from the same three inputs as the
   * update-patient one.
   */
  private CreatePatientRequestMapperFactory patientsPhotoMapper;

  /**
   * Holds the patients error handler factory.
   */
  private PatientsErrorHandlerFactory patientsModule;

  /**
   * Patients gateway factory that gathers two services, request and response mappers, error
   * mappers, a patients cache and Android schedulers.
   */
  private RetrofitPatientsGatewayFactory patientsGatewayFactory;

  /**
   * The single patients gateway. Both the patient repository and the patients repository take it.
   */
  private Provider<PatientsGateway> patientsGatewayProvider;

  /**
   * Patient repository from the default repository module. It has to exist before sessionModule is
   * created, because the session gateway factory takes it.
   */
  private Provider<PatientRepository> patientRepositoryProvider;

  /**
   * Holds the session error mapper factory.
   */
  private SessionErrorMapperFactory sessionMapper;

  /**
   * Holds the session gateway factory.
   */
  private RetrofitSessionGatewayFactory sessionModule;

  /**
   * The single session gateway. It has to exist before onboardingGatewayFactory is created,
   * because that factory takes it.
   */
  private Provider<SessionGateway> sessionGatewayProvider;

  /**
   * New-patient mapper factory. The new-member and new-account mappers in the next two fields are
   * built the same way, from a gender mapper and date utilities.
   */
  private NewPatientMapperFactory patientsMapperG;

  private NewMemberMapperFactory patientsMapperH;

  private NewAccountMapperFactory patientsMapperI;

  /**
   * Holds the sign-up error mapper factory. The next two fields hold the login and auth error
   * mappers, all three over the API error parser.
   */
  private SignUpErrorMapperFactory onboardingMapper;

  private LoginErrorMapperFactory onboardingModule;

  private AuthErrorMapperFactory authModuleB;

  /**
   * Holds the onboarding-patient mapper factory, built over the subscription mapper.
   */
  private OnboardingPatientMapperFactory onboardingModuleB;

  /**
   * Onboarding gateway factory; onboardingGatewayProvider caches its result.
   */
  private RetrofitOnboardingGatewayFactory onboardingGatewayFactory;

  private Provider<OnboardingGateway> onboardingGatewayProvider;

  /**
   * Chat service on the ai Retrofit.
   */
  private Provider<ChatService> chatApiProvider;

  /**
   * The single chat gateway, built from the chat service and fresh message, conversation and
   * attachment mappers.
   */
  private Provider<RetrofitChatGateway> chatGatewayProvider;

  private Provider<AllergiesService> allergiesServiceProvider;

  private Provider<ReferralService> referralServiceProvider;

  private Provider<MedicationsService> medicationsServiceProvider;

  private Provider<PharmacyService> pharmacyServiceProvider;

  private Provider<AddressesService> addressesServiceProvider;

  private Provider<MapsService> mapsServiceProvider;

  private Provider<DoctorsService> doctorsServiceProvider;

  private Provider<RegionsService> regionsServiceProvider;

  private Provider<VideoSessionService> videoServiceProvider;

  private Provider<IdentityVerificationService>
      identityVerificationServiceProvider;

  /**
   * Third Retrofit, built from the same client, config and converter through its own factory. Only
   * the identity-check service uses it.
   */
  private Provider<Retrofit> nhsRetrofitProvider;

  /**
   * Holds the identity-check service on the nhs Retrofit rather than a module. The
   * identity-verification gateway factory and identityCheckGateway() both take it.
   */
  private Provider<IdentityCheckService>
      identityVerificationModule;

  private Provider<NhsGpOnboardingService> nhsOnboardingServiceProvider;

  private Provider<AppointmentsService> appointmentsServiceProvider;

  private Provider<SubscriptionsService> subscriptionsServiceProvider;

  private Provider<PrescriptionsService>
      prescriptionsServiceProvider;

  /**
   * Holds the payment plans service, on the ruby Retrofit.
   */
  private Provider<PaymentPlansService> paymentServiceProvider;

  private Provider<PaymentCardsService> paymentCardsServiceProvider;

  /**
   * Holds the payment service used by paymentGateway().
   */
  private Provider<PaymentService> paymentApiProvider;

  private Provider<MonitorService> monitorServiceProvider;

  /**
   * Holds the health-check service on the ai Retrofit. It feeds the health-check status gateway
   * factory and sharedHealthcheckGateway().
   */
  private Provider<HealthCheckService>
      monitorAssetServiceProvider;

  private Provider<PoliciesService> policiesServiceProvider;

  private Provider<PrivacyService> privacyServiceProvider;

  private Provider<InsuranceService> insuranceServiceProvider;

  private Provider<ConsumerNetworkService>
      consumerNetworkServiceProvider;

  /**
   * Variant config from the same resolver as the environment config, cached once. The
   * consumer-network filter reads it, and sdkVariantConfig() returns it.
   */
  private Provider<SdkVariantConfig> sdkVariantConfigProvider;

  private Provider<NotificationsService> notificationsServiceProvider;

  /**
   * Download client builder factory with only a logging interceptor and the refresh interceptor.
   * The other interceptors of the main client are left out.
   */
  private DownloadOkHttpClientBuilderFactory downloadModule;

  /**
   * Download client factory. Its only reader is the download Retrofit, which is scoped.
   */
  private ProvideDownloadOkHttpClientFactory fileDownloadFactory;

  /**
   * Fourth Retrofit, built on the download client and the shared converter. Unlike the other
   * three, it receives no environment config.
   */
  private Provider<Retrofit> fileDownloadRetrofitProvider;

  /**
   * Holds the file download service rather than a gateway; fileDownloadGateway() wraps it lazily.
   */
  private Provider<FileDownloadService> fileDownloadGatewayProvider;

  /**
   * Plain default language string, read by languageGateway() and defaultLanguage().
   */
  private String defaultLanguage;

  private Provider<FamilyAccountsService> familyAccountsServiceProvider;

  private Provider<RatingService> ratingServiceProvider;

  /**
   * Fingerprint module taken from the builder. The builder has no setter for it, so build()
   * installs a default instance.
   */
  private FingerprintAuthModule fingerprintAuthModule;

  /**
   * The single real fingerprint manager, built from the context. fingerprintAuthManager() passes
   * it to the module as a provider, so it is built only if the module calls get.
   */
  private Provider<FingerprintAuthManagerImpl> fingerprintAuthManagerProvider;

  /**
   * Holds the single unsupported fingerprint manager, the fallback handed to the module as a ready
   * instance.
   */
  private Provider<UnsupportedFingerprintAuthManager> authModuleProvider;

  /**
   * Patients repository from the repository module, taking both the user-accounts gateway and the
   * patients gateway.
   */
  private Provider<PatientsRepository> patientsRepositoryProvider;

  /**
   * Holds the feature-switches service, on the ruby Retrofit.
   */
  private Provider<FeatureSwitchesService> dataSourceProvider;

  /**
   * Holds the feature-switches gateway factory with its mapper.
   */
  private RetrofitFeatureSwitchesGatewayFactory localDataSourceModule;

  /**
   * Holds the single feature-switches repository.
   */
  private Provider<FeatureSwitchesRepository> featureSwitchesRepositoryProvider;

  /**
   * Holds the consumer-network filter factory over the variant config.
   */
  private ConsumerNetworkFilterFactory
      consumerNetworkConfigModule;

  /**
   * Holds the add-consumer-network error mapper factory.
   */
  private AddConsumerNetworkErrorMapperFactory consumerNetworkMapper;

  /**
   * Consumer-network config gateway factory, the source for the repository below.
   * consumerNetworkConfigurationGateway() builds a separate gateway from new objects, so the two
   * never share an instance.
   */
  private RetrofitConsumerNetworkConfigurationGatewayFactory
      consumerNetworkConfigurationModule;

  private Provider<ConsumerNetworkConfigurationRepository> consumerNetworkConfigRepositoryProvider;

  /**
   * Identity-verification gateway factory combining the verification and identity-check services,
   * a mapper, the environment config and schedulers. The repository uses it, while
   * identityCheckGateway() builds its own gateway.
   */
  private RetrofitIdentityVerificationGatewayFactory
      identityVerificationModuleB;

  private Provider<IdVerificationRepository> idVerificationRepositoryProvider;

  /**
   * Regions gateway factory. The three region repositories each take it as a provider.
   * regionsGateway() builds its own gateway instead.
   */
  private RetrofitRegionsGatewayFactory regionsModule;

  private Provider<GetAllRegionsRepository> allRegionsRepositoryProvider;

  private Provider<GetCurrentRegionRepository> currentRegionRepositoryProvider;

  private Provider<GetRegionByIsoCodeRepository> regionByIsoRepositoryProvider;

  /**
   * Privacy gateway factory behind the privacy repository; privacyGateway() builds a separate
   * gateway.
   */
  private RetrofitPrivacyGatewayFactory privacyModule;

  private Provider<PrivacyRepository> privacyRepositoryProvider;

  /**
   * Health-check status gateway factory on the health-check service. Both status repositories, the
   * current one and the Old one, take it.
   */
  private HealthCheckStatusGatewayFactory healthcheckModule;

  private Provider<HealthCheckStatusRepository> healthCheckStatusRepositoryProvider;

  private Provider<HealthCheckStatusRepositoryOld> healthCheckStatusRepositoryOldProvider;

  /**
   * Monitor value mapper factory over the logger. It is the shared input of the category mapper
   * and the health-check category mapper.
   */
  private MonitorValueMapperFactory monitorModule;

  /**
   * Holds the monitor category mapper factory, built over the value mapper.
   */
  private MonitorCategoryMapperFactory
      monitorModuleB;

  /**
   * Holds the health-check category mapper factory, also built over the value mapper.
   */
  private HealthCheckCategoryMapperFactory
      monitorDetailsModule;

  /**
   * Holds the monitor gateway factory. All three health-check category repositories take it, while
   * monitorGateway() builds its own gateway.
   */
  private RetrofitMonitorGatewayFactory
      monitorGatewayModule;

  private Provider<HealthCheckCategoriesRepository> healthCheckCategoriesRepositoryProvider;

  private Provider<OrganHealthCheckCategoriesRepository>
      organHealthCheckCategoriesRepositoryProvider;

  private Provider<HealthCheckCategoryRepository> healthCheckCategoryRepositoryProvider;

  /**
   * Holds the notification date utilities factory, built from the context and date utilities. The
   * post-payment-pending mapper and the app-notification mapper take it.
   */
  private NotificationDateUtilsFactory notificationMapper;

  /**
   * This field and the next twenty-four are per-type notification mapper factories, each with its
   * own date utilities. The post-payment-pending one also takes notification date utilities, and
   * the marketing one a target mapper. They are read only to fill notificationMappersMapProvider.
   */
  private NoShowAppointmentNotificationMapperFactory noShowMapper;

  private ChatBotResponseNotificationMapperFactory chatBotMapper;

  private UpcomingAppointmentNotificationMapperFactory upcomingAppointmentMapper;

  private AppointmentCompletedNotificationMapperFactory appointmentCompletedMapper;

  private AppointmentStartNotificationMapperFactory appointmentStartMapper;

  private RateAppointmentNotificationMapperFactory rateAppointmentMapper;

  private NewPrescriptionAvailableNotificationMapperFactory newPrescriptionMapper;

  private PrescriptionVoidNotificationMapperFactory prescriptionVoidMapper;

  private PostPaymentPendingNotificationMapperFactory postPaymentPendingMapper;

  private BloodAnalysisAppointmentNotificationMapperFactory bloodAnalysisAppointmentMapper;

  private BloodAnalysisHealthyNotificationMapperFactory bloodAnalysisHealthyMapper;

  private IdVerificationFailedNotificationMapperFactory idVerificationFailedMapper;

  private RedemptionExpiryNotificationMapperFactory redemptionExpiryMapper;

  private RedemptionUsedNotificationMapperFactory redemptionUsedMapper;

  private RedemptionDowngradeNotificationMapperFactory redemptionDowngradeMapper;

  private MembershipReminderNotificationMapperFactory membershipReminderMapper;

  private BookedAppointmentNotificationMapperFactory bookedAppointmentMapper;

  private AppointmentCreditReceivedNotificationMapperFactory creditReceivedMapper;

  private PharmacyUnavailableNotificationMapperFactory pharmacyUnavailableMapper;

  private AppointmentReminderNotificationMapperFactory appointmentReminderMapper;

  private HealthcheckRatingNotificationMapperFactory healthcheckRatingMapper;

  private PatientAddressMissingNotificationMapperFactory patientAddressMissingMapper;

  private MarketingNotificationMapperFactory marketingMapper;

  private PrescriptionReadyForPickupNotificationMapperFactory prescriptionReadyMapper;

  private DrugDeliveryConfirmedNotificationMapperFactory drugDeliveryMapper;

  /**
   * Map from notification type to mapper, with twenty-five entries. MapFactory calls every entry's
   * factory on each get, and those factories are unscoped, so each get yields fresh mappers.
   * getNotificationMappersMap() repeats the same keys by hand, so a new type has to be added in
   * both places for the job path and the notificationsGateway() path to map it.
   */
  private Provider<Map<NotificationItemType, BaseNotificationMapper<?>>>
      notificationMappersMapProvider;

  /**
   * App-notification mapper factory, built from notification date utilities, the type-to-mapper
   * map, date utilities and the logger.
   */
  private AppNotificationModelToAppNotificationMapperFactory appNotificationMapper;

  /**
   * Holds the notifications list mapper factory, which wraps the app-notification mapper.
   */
  private NotificationsListMapperFactory notificationMapperFactory;

  /**
   * Read-request chain, first link: a read-status mapper inside a single read-request mapper. The
   * next two fields wrap it into a list mapper and then a mark-read mapper.
   */
  private NotificationReadRequestMapperFactory notificationTargetMapper;

  private NotificationsReadRequestMapperFactory notificationTargetFactory;

  private MarkNotificationsReadMapperFactory notificationFactory;

  /**
   * Notifications gateway factory whose only reader is the job factory. notificationsGateway()
   * builds a separate gateway from new objects.
   */
  private RetrofitNotificationsGatewayFactory notificationsGatewayModule;

  /**
   * Holds the notification job factory, built from the gateway, settings, user accounts, a
   * notification builder and the logger. scheduleJobDispatcher() wraps it in a new
   * NotificationJobCreator on each call.
   */
  private NotificationJobFactory jobSchedulerModule;

  /**
   * Plain consumer identifier returned by consumerIdentifier(); the graph uses the provider
   * wrapper instead.
   */
  private String consumerIdentifier;

  /**
   * Plain environment name returned by environment(); the environment config is resolved from the
   * provider wrapper.
   */
  private String environment;

  /**
   * Builds the graph in a single pass from the builder's values. Each assignment may use only
   * fields set above it, because a factory keeps the references it is given, and moving a line
   * ahead of one of its inputs would hand it null. DoubleCheck and SingleCheck wrappers build
   * their object on the first get, not here.
   */
  private DaggerCoreSdkComponent(DaggerCoreSdkComponent.Builder builder) {
    this.application = builder.application;
    this.applicationProvider =
        InstanceFactory.create(builder.application);
    // Every context-based factory below reaches the application through this one factory.
    this.contextModule = ProvideContextFactory.create(applicationProvider);
    this.deviceInfoProvider =
        AppInfoFactory.create(contextModule);
    // The raw Provider cast lets AppInfoFactory be passed where SdkConfigFactory declares a
    // differently typed Provider. Generic types are not checked at compile time here, so the
    // object supplied must fit what the consumer expects at runtime. The same reasoning applies to
    // every raw cast below.
    this.sdkConfigFactory = SdkConfigFactory.create((Provider) deviceInfoProvider);
    // SDK preferences come before the settings gateway factory, which is built on them.
    this.settingsModule = ProvideSdkSharedPreferencesFactory.create(contextModule);
    this.permSettingsGatewayFactory =
        PreferencesSdkSettingsGatewayFactory.create(settingsModule);
    // The fourteen settings-dependent environment configs are created one after another, each
    // receiving the settings gateway through the same raw cast.
    this.preprodUkConfig =
        PreprodUkEnvironmentConfigFactory
            .create((Provider) permSettingsGatewayFactory);
    this.devUkConfig =
        DevUkEnvironmentConfigFactory
            .create((Provider) permSettingsGatewayFactory);
    this.stagingUkConfig =
        StagingUkEnvironmentConfigFactory
            .create((Provider) permSettingsGatewayFactory);
    this.trainingConfig =
        TrainingEnvironmentConfigFactory
            .create((Provider) permSettingsGatewayFactory);
    this.preprodNhsConfig =
        PreprodNhsEnvironmentConfigFactory
            .create((Provider) permSettingsGatewayFactory);
    this.devUkNhsConfig =
        DevUkNhsEnvironmentConfigFactory
            .create((Provider) permSettingsGatewayFactory);
    this.stagingUkNhsConfig =
        StagingUkNhsEnvironmentConfigFactory
            .create((Provider) permSettingsGatewayFactory);
    this.trainingNhsConfig =
        TrainingNhsEnvironmentConfigFactory
            .create((Provider) permSettingsGatewayFactory);
    this.preprodDeviceConfig =
        PreprodDeviceEnvironmentConfigFactory
            .create((Provider) permSettingsGatewayFactory);
    this.preprodInsurerConfig =
        PreprodInsurerEnvironmentConfigFactory
            .create((Provider) permSettingsGatewayFactory);
    this.prodInsurerConfig =
        ProdInsurerEnvironmentConfigFactory
            .create((Provider) permSettingsGatewayFactory);
    this.devUkDeviceConfig =
        DevUkDeviceEnvironmentConfigFactory
            .create((Provider) permSettingsGatewayFactory);
    this.stagingUkDeviceConfig =
        StagingUkDeviceEnvironmentConfigFactory
            .create((Provider) permSettingsGatewayFactory);
    this.preprodCarrierConfig =
        PreprodCarrierEnvironmentConfigFactory
            .create((Provider) permSettingsGatewayFactory);
    // Fills the environment map. The size hint of 19 matches the nineteen put calls. Five entries
    // use no-argument factories and so do not read settings. The rest reuse the factories assigned
    // above.
    this.environmentConfigsMapProvider =
        MapProviderFactory.<Class<?>, EnvironmentConfig>builder(19)
            .put(PreprodUkEnvironmentConfig.class, preprodUkConfig)
            .put(DevUkEnvironmentConfig.class, devUkConfig)
            .put(StagingUkEnvironmentConfig.class, stagingUkConfig)
            .put(TrainingEnvironmentConfig.class, trainingConfig)
            .put(
                BupaProductionConfig.class,
                HealthInsurerProductionConfigFactory.create())
            .put(
                NhsProductionConfig.class,
                NhsProductionConfigFactory.create())
            .put(
                UkProductionConfig.class,
                UkProductionConfigFactory.create())
            .put(
                SamsungProductionConfig.class,
                DeviceProductionConfigFactory.create())
            .put(PreprodNhsEnvironmentConfig.class, preprodNhsConfig)
            .put(DevUkNhsEnvironmentConfig.class, devUkNhsConfig)
            .put(StagingUkNhsEnvironmentConfig.class, stagingUkNhsConfig)
            .put(TrainingNhsEnvironmentConfig.class, trainingNhsConfig)
            .put(PreprodSamsungEnvironmentConfig.class, preprodDeviceConfig)
            .put(PreprodPrudentialEnvironmentConfig.class, preprodInsurerConfig)
            .put(ProdPrudentialEnvironmentConfig.class, prodInsurerConfig)
            .put(DevUkSamsungEnvironmentConfig.class, devUkDeviceConfig)
            .put(StagingUkSamsungEnvironmentConfig.class, stagingUkDeviceConfig)
            .put(PreprodTelusEnvironmentConfig.class, preprodCarrierConfig)
            .put(TelusProductionConfig.class,
                CarrierProductionConfigFactory.create())
            .build();
    // Six variant entries, matching the size hint. None of the variant factories takes an input.
    this.sdkVariantConfigsMapProvider =
        MapProviderFactory.<Class<?>, SdkVariantConfig>builder(6)
            .put(
                UkSdkVariant.class,
                UkSdkVariantFactory.create())
            .put(
                NhsSdkVariant.class,
                NhsSdkVariantFactory.create())
            .put(
                InsurerSdkVariant.class,
                InsurerSdkVariantFactory.create())
            .put(
                HealthInsurerSdkVariant.class,
                HealthInsurerSdkVariantFactory.create())
            .put(
                DeviceSdkVariant.class,
                DeviceSdkVariantFactory.create())
            .put(TelusSdkVariant.class,
                CarrierSdkVariantFactory.create())
            .build();
    // The resolver receives the SDK config and both maps, so it can pick an environment config and
    // a variant config from the same data.
    this.environmentConfigFactory =
        EnvironmentResolverFactory.create(
            sdkConfigFactory, environmentConfigsMapProvider, sdkVariantConfigsMapProvider);
    // InstanceFactory wraps the environment name; build() has already rejected null.
    this.environmentNameProvider =
        InstanceFactory.create(builder.environment);
    // DoubleCheck makes the resolved config a per-component singleton. The resolver is consulted
    // on the first get, using the builder's environment name.
    this.environmentConfigProvider =
        DoubleCheck.provider(
            ProvideEnvironmentConfigFactory.create(environmentConfigFactory, environmentNameProvider));
    // The logger factory needs environmentConfigProvider, so it is created only after that
    // provider.
    this.sdkCoreModule =
        SdkLoggerFactory.create(environmentConfigProvider);
    this.babyLogProvider = SingleCheck.provider(sdkCoreModule);
    this.loggingModule = ErrorLoggerFactory.create(babyLogProvider);
    // The dispatcher factory receives fresh default-handler and error-mapper factories plus the
    // logger-backed error logger.
    this.gatewayCoreModule =
        OutputErrorDispatcherFactory.create(
            DefaultErrorHandlerFactory.create(),
            ErrorMapperFactory.create(),
            loggingModule);
    this.outputErrorDispatcherProvider =
        SingleCheck.provider(gatewayCoreModule);
    // The key store needs both the context and the logger, so it is created after both.
    this.keystoreModule =
        KeyStoreProviderFactory.create(
            contextModule, babyLogProvider);
    // Gson is created before the secure storage, the refresh interceptor and the authenticator,
    // which all take it.
    this.gsonProvider = DoubleCheck.provider(ProvideGsonFactory.create());
    // Secure storage combines the key store, SDK preferences, an encryption helper and Gson. It is
    // scoped, so all local account data passes through one storage object.
    this.userAccountsKeystoreProvider =
        DoubleCheck.provider(
            SecureUserAccountsStorageFactory
                .create(
                    keystoreModule,
                    settingsModule,
                    EncryptionHelperFactory.create(),
                    gsonProvider));
    // Local accounts are scoped over the single storage, so the interceptors and gateways that
    // take them share one view of the stored accounts.
    this.localUserAccountsProvider =
        DoubleCheck.provider(LocalUserAccountsGatewayFactory
            .create(userAccountsKeystoreProvider));
    // Consumer identifier and default language are wrapped so the header and language factories
    // can take them as providers.
    this.consumerIdentifierProvider =
        InstanceFactory.create(builder.consumerIdentifier);
    this.defaultLanguageProvider =
        InstanceFactory.create(builder.defaultLanguage);
    // The current language depends on both the default language and the settings gateway, so it is
    // created after both.
    this.languageModule =
        CurrentLanguageFactory.create(
            defaultLanguageProvider, permSettingsGatewayFactory);
    // Header interceptor inputs: a fresh DeviceInfoFactory and the app-info factory, both
    // raw-cast, then the consumer identifier and the current language.
    this.headerInterceptorProvider =
        HeadersInterceptorFactory.create((Provider) DeviceInfoFactory.create(),
            (Provider) deviceInfoProvider,
            consumerIdentifierProvider,
            (Provider) languageModule);
    // The environment interceptor gets its own logging interceptor factory. The download client
    // builder later gets another one.
    this.interceptorsModule =
        EnvironmentInterceptorFactory.create(
            environmentConfigProvider, ProvideHttpLoggingInterceptorFactory.create());
    // The auth and token interceptors read local accounts. The refresh interceptor also needs the
    // environment config and Gson.
    this.retrofitAuthInterceptor =
        AuthInterceptorFactory
            .create(localUserAccountsProvider, babyLogProvider);
    this.retrofitRefreshInterceptor =
        RefreshTokenInterceptorFactory
            .create(environmentConfigProvider, babyLogProvider, gsonProvider);
    this.retrofitTokenInterceptor =
        TokenInterceptorFactory.create(localUserAccountsProvider);
    // The network checker is wrapped into the availability interceptor for the main client only.
    this.networkingModule = AndroidNetworkCheckerFactory.create(contextModule);
    this.networkInterceptorsModule =
        NetworkAvailabilityInterceptorFactory
            .create((Provider) networkingModule);
    // The replay interceptor is scoped so the base client and the main client builder receive the
    // same instance.
    this.okReplayInterceptorProvider =
        DoubleCheck.provider(ProvideOkReplayInterceptorFactory.create());
    // The base client and the auth client built from it exist only to give the authenticator its
    // own client.
    this.utilsModule =
        BaseOkHttpClientFactory.create(
            okReplayInterceptorProvider,
            OkHttpConfigFactory.create());
    this.serviceFactory = ProvideAuthOkHttpClientFactory.create(utilsModule);
    // The authenticator is created after local accounts, the environment config and the auth
    // client, and before the main client builder, which takes it.
    this.authRetrofitProvider =
        DoubleCheck.provider(
            KongRubyAuthenticatorFactory.create(
                gsonProvider,
                environmentConfigProvider,
                localUserAccountsProvider,
                serviceFactory,
                babyLogProvider,
                (Provider) permSettingsGatewayFactory));
    // Argument order is fixed by OkHttpClientBuilderFactory.create. The debug interceptor, error
    // interceptor and OkHttp config are fresh no-argument factories here, separate from the config
    // factory given to the base client.
    this.okHttpClientModule =
        OkHttpClientBuilderFactory.create(
            headerInterceptorProvider,
            interceptorsModule,
            retrofitAuthInterceptor,
            retrofitRefreshInterceptor,
            retrofitTokenInterceptor,
            ProvideDebugInterceptorFactory.create(),
            networkInterceptorsModule,
            authRetrofitProvider,
            okReplayInterceptorProvider,
            ErrorInterceptorFactory.create(),
            OkHttpConfigFactory.create());
    // Scoping the client here means all three API Retrofit instances share one client.
    this.okHttpClientProvider = DoubleCheck.provider(ProvideOkHttpClientFactory.create(okHttpClientModule));
    // The converter is scoped over the shared Gson and reused by every Retrofit instance.
    this.gsonConverterFactoryProvider =
        DoubleCheck.provider(ProvideGsonConverterFactoryFactory.create(gsonProvider));
    // The ruby Retrofit has to exist before the patients, onboarding and session services and
    // before the API error parser, all of which read it.
    this.rubyRetrofitProvider =
        DoubleCheck.provider(
            ProvideRubyRetrofitFactory.create(
                okHttpClientProvider, environmentConfigProvider, gsonConverterFactoryProvider));
    // The patients service is created early because the user-accounts gateway, created next, needs
    // it.
    this.patientsServiceProvider =
        DoubleCheck.provider(ProvidePatientsServiceFactory.create(rubyRetrofitProvider));
    // The user-accounts gateway factory is wrapped by DoubleCheck right after, so every consumer
    // receives one instance.
    this.userAccountsModule =
        RetrofitUserAccountsGatewayFactory
            .create(localUserAccountsProvider, patientsServiceProvider);
    this.userAccountsGatewayProvider =
        DoubleCheck.provider(userAccountsModule);
    // Onboarding and session services come from the ruby Retrofit and are created before the
    // gateways that take them.
    this.onboardingServiceProvider =
        DoubleCheck.provider(
            ProvideOnboardingServiceFactory.create(rubyRetrofitProvider));
    this.sessionServiceProvider =
        DoubleCheck.provider(
            ProvideSessionServiceFactory.create(rubyRetrofitProvider));
    // The ai Retrofit is built from the same three inputs as the ruby one. It comes before the
    // authentication services that read it.
    this.aiRetrofitProvider =
        DoubleCheck.provider(
            ProvideAiRetrofitFactory.create(
                okHttpClientProvider, environmentConfigProvider, gsonConverterFactoryProvider));
    this.kongAuthServiceProvider =
        DoubleCheck.provider(
            ProvideKongAuthenticationServiceFactory.create(aiRetrofitProvider));
    // This patient mapper is shared by the patients gateway factory and the session gateway
    // factory.
    this.patientsMapper =
        PatientMapperFactory
            .create(DateUtilsFactory.create());
    // The authentication service is scoped, so the patients, session and onboarding gateways share
    // one instance.
    this.authenticationServiceProvider =
        DoubleCheck.provider(
            ProvideAuthenticationServiceFactory.create(aiRetrofitProvider));
    this.promotionModelMapper =
        PromotionMapperFactory
            .create(babyLogProvider);
    // The subscription mapper nests the promotion mapper, a fresh card mapper factory and a
    // currency formatter factory.
    this.patientsDetailsMapper =
        PatientSubscriptionMapperFactory
            .create(
                PaymentCardMapperFactory.create(),
                promotionModelMapper,
                CurrencyFormatterFactory.create(),
                babyLogProvider);
    // File utility, then base64 encoder: the encoder factory takes the file utility, so their
    // order cannot be swapped.
    this.fileUtilModule =
        FileUtilFactory.create(babyLogProvider);
    this.base64EncoderModule =
        Base64EncoderFactory.create(
            fileUtilModule, babyLogProvider);
    // The update-patient request mapper needs the base64 encoder, so it comes after it.
    this.patientsAddressMapper =
        UpdatePatientRequestMapperFactory
            .create(
                DateUtilsFactory.create(),
                base64EncoderModule,
                GenderToNetworkMapperFactory.create());
    // The network-to-gender mapper is built over its own gender-to-network mapper factory.
    this.patientsSettingsMapper =
        NetworkToGenderMapperFactory.create(
            GenderToNetworkMapperFactory.create());
    // The error parser reads the ruby Retrofit, so every error mapper below comes after this line.
    this.networkUtilsModule =
        ApiErrorParserFactory.create(
            rubyRetrofitProvider, babyLogProvider);
    this.patientsProfileMapper =
        PatientErrorMapperFactory
            .create(networkUtilsModule);
    this.patientsContactMapper =
        UpdatePatientErrorMapperFactory
            .create(networkUtilsModule);
    this.patientsPhotoMapper =
        CreatePatientRequestMapperFactory
            .create(
                DateUtilsFactory.create(),
                base64EncoderModule,
                GenderToNetworkMapperFactory.create());
    // The patients error handler shares the same error parser as the patient error mappers.
    this.patientsModule =
        PatientsErrorHandlerFactory.create(networkUtilsModule);
    // Thirteen inputs in the order RetrofitPatientsGatewayFactory.create declares them. The
    // schedulers factory is raw-cast, since it yields the Android implementation.
    this.patientsGatewayFactory =
        RetrofitPatientsGatewayFactory.create(
            patientsServiceProvider,
            authenticationServiceProvider,
            PatientRequestMapperFactory.create(),
            patientsDetailsMapper,
            patientsAddressMapper,
            patientsMapper,
            patientsSettingsMapper,
            patientsProfileMapper,
            patientsContactMapper,
            patientsPhotoMapper,
            patientsModule,
            PatientsCacheFactory.create(),
            (Provider) AndroidRxJava2SchedulersFactory.create());
    this.patientsGatewayProvider =
        DoubleCheck.provider(patientsGatewayFactory);
    // repositoryModule is read from the builder here and in each later repository provider, but
    // the component never stores it.
    this.patientRepositoryProvider =
        DoubleCheck.provider(
            ProvidePatientRepositoryFactory.create(
                builder.repositoryModule,
                patientsGatewayProvider));
    this.sessionMapper =
        SessionErrorMapperFactory
            .create(networkUtilsModule);
    // The session gateway needs the patient repository and the user-accounts gateway, so it is
    // created after both. A fresh session config, session cache, schedulers and date utilities are
    // also passed in.
    this.sessionModule =
        RetrofitSessionGatewayFactory
            .create(
                sessionServiceProvider,
                kongAuthServiceProvider,
                (Provider) permSettingsGatewayFactory,
                ProvideSessionConfigFactory.create(),
                userAccountsGatewayProvider,
                patientsMapper,
                patientRepositoryProvider,
                sessionMapper,
                SessionCacheFactory.create(),
                (Provider) AndroidRxJava2SchedulersFactory.create(),
                DateUtilsFactory.create(),
                authenticationServiceProvider);
    // A scoped session gateway means onboarding and sessionGateway() use the same instance.
    this.sessionGatewayProvider =
        DoubleCheck.provider(sessionModule);
    // The three account mappers each get their own gender mapper and date utilities factories.
    this.patientsMapperG =
        NewPatientMapperFactory
            .create(GenderToNetworkMapperFactory.create(),
                DateUtilsFactory.create());
    this.patientsMapperH =
        NewMemberMapperFactory
            .create(GenderToNetworkMapperFactory.create(),
                DateUtilsFactory.create());
    this.patientsMapperI =
        NewAccountMapperFactory
            .create(GenderToNetworkMapperFactory.create(),
                DateUtilsFactory.create());
    // Sign-up, login and auth error mappers all parse API errors through the ruby-backed parser.
    this.onboardingMapper =
        SignUpErrorMapperFactory
            .create(networkUtilsModule);
    this.onboardingModule =
        LoginErrorMapperFactory
            .create(networkUtilsModule);
    this.authModuleB =
        AuthErrorMapperFactory.create(networkUtilsModule);
    // The onboarding-patient mapper reuses the shared subscription mapper.
    this.onboardingModuleB =
        OnboardingPatientMapperFactory
            .create(patientsDetailsMapper);
    // Onboarding is created last in the account chain, because it takes the user-accounts gateway,
    // the session gateway and every mapper above.
    this.onboardingGatewayFactory =
        RetrofitOnboardingGatewayFactory.create(
            onboardingServiceProvider,
            userAccountsGatewayProvider,
            sessionGatewayProvider,
            patientsDetailsMapper,
            patientsMapperG,
            patientsMapperH,
            patientsMapperI,
            onboardingMapper,
            onboardingModule,
            authModuleB,
            onboardingModuleB,
            (Provider) permSettingsGatewayFactory,
            authenticationServiceProvider);
    this.onboardingGatewayProvider =
        DoubleCheck.provider(onboardingGatewayFactory);
    // Chat runs on the ai Retrofit; the gateway is scoped with fresh mappers.
    this.chatApiProvider =
        DoubleCheck.provider(ProvideChatServiceFactory.create(aiRetrofitProvider));
    this.chatGatewayProvider =
        DoubleCheck.provider(
            RetrofitChatGatewayFactory.create(
                chatApiProvider,
                ChatMessageMapperFactory.create(),
                ChatConversationMapperFactory.create(),
                ChatAttachmentMapperFactory.create()));
    // From here the API services are created, each by its own factory on one of the Retrofit
    // instances and each cached with DoubleCheck, so a service is built once per component on
    // first use.
    this.allergiesServiceProvider =
        DoubleCheck.provider(ProvideAllergiesServiceFactory.create(rubyRetrofitProvider));
    this.referralServiceProvider =
        DoubleCheck.provider(ProvideReferralServiceFactory.create(rubyRetrofitProvider));
    this.medicationsServiceProvider =
        DoubleCheck.provider(ProvideMedicationsServiceFactory.create(rubyRetrofitProvider));
    this.pharmacyServiceProvider =
        DoubleCheck.provider(ProvidePharmacyServiceFactory.create(rubyRetrofitProvider));
    this.addressesServiceProvider =
        DoubleCheck.provider(
            ProvideAddressesServiceFactory.create(rubyRetrofitProvider));
    this.mapsServiceProvider =
        DoubleCheck.provider(ProvideMapsServiceFactory.create(aiRetrofitProvider));
    this.doctorsServiceProvider =
        DoubleCheck.provider(
            ProvideDoctorsServiceFactory.create(rubyRetrofitProvider));
    this.regionsServiceProvider =
        DoubleCheck.provider(ProvideRegionsServiceFactory.create(rubyRetrofitProvider));
    this.videoServiceProvider =
        DoubleCheck.provider(ProvideVideoSessionServiceFactory.create(rubyRetrofitProvider));
    this.identityVerificationServiceProvider =
        DoubleCheck.provider(
            ProvideIdentityVerificationServiceFactory.create(rubyRetrofitProvider));
    // The nhs Retrofit is created here, just before the identity-check service, its only consumer.
    this.nhsRetrofitProvider =
        DoubleCheck.provider(
            ProvideNhsRetrofitFactory.create(
                okHttpClientProvider, environmentConfigProvider, gsonConverterFactoryProvider));
    this.identityVerificationModule =
        DoubleCheck.provider(
            ProvideIdentityCheckServiceFactory.create(nhsRetrofitProvider));
    this.nhsOnboardingServiceProvider =
        DoubleCheck.provider(
            ProvideNhsGpOnboardingServiceFactory.create(rubyRetrofitProvider));
    this.appointmentsServiceProvider =
        DoubleCheck.provider(
            ProvideAppointmentsServiceFactory.create(rubyRetrofitProvider));
    this.subscriptionsServiceProvider =
        DoubleCheck.provider(
            ProvideSubscriptionsServiceFactory.create(rubyRetrofitProvider));
    this.prescriptionsServiceProvider =
        DoubleCheck.provider(
            ProvidePrescriptionsServiceFactory.create(aiRetrofitProvider));
    this.paymentServiceProvider =
        DoubleCheck.provider(ProvidePaymentPlansServiceFactory.create(rubyRetrofitProvider));
    this.paymentCardsServiceProvider =
        DoubleCheck.provider(
            ProvidePaymentCardsServiceFactory.create(rubyRetrofitProvider));
    this.paymentApiProvider =
        DoubleCheck.provider(
            ProvidePaymentServiceFactory.create(rubyRetrofitProvider));
    this.monitorServiceProvider =
        DoubleCheck.provider(ProvideMonitorServiceFactory.create(aiRetrofitProvider));
    this.monitorAssetServiceProvider =
        DoubleCheck.provider(
            ProvideHealthCheckServiceFactory.create(aiRetrofitProvider));
    this.policiesServiceProvider =
        DoubleCheck.provider(
            ProvidePoliciesServiceFactory.create(rubyRetrofitProvider));
    this.privacyServiceProvider =
        DoubleCheck.provider(
            ProvidePrivacyServiceFactory.create(aiRetrofitProvider));
    this.insuranceServiceProvider =
        DoubleCheck.provider(
            ProvideInsuranceServiceFactory.create(rubyRetrofitProvider));
    this.consumerNetworkServiceProvider =
        DoubleCheck.provider(
            ProvideConsumerNetworkServiceFactory.create(rubyRetrofitProvider));
    // The variant config comes from the same resolver as the environment config. It is created
    // before the consumer-network filter, which reads it.
    this.sdkVariantConfigProvider =
        DoubleCheck.provider(
            ProvideSdkVariantConfigFactory.create(environmentConfigFactory));
    this.notificationsServiceProvider =
        DoubleCheck.provider(
            ProvideNotificationsServiceFactory.create(aiRetrofitProvider));
    // The download chain starts here: a client builder with only logging and refresh, an unscoped
    // client factory, a scoped Retrofit and a scoped service.
    this.downloadModule =
        DownloadOkHttpClientBuilderFactory.create(
            ProvideHttpLoggingInterceptorFactory.create(), retrofitRefreshInterceptor);
    this.fileDownloadFactory = ProvideDownloadOkHttpClientFactory.create(downloadModule);
    this.fileDownloadRetrofitProvider =
        DoubleCheck.provider(
            ProvideDownloadRetrofitFactory.create(fileDownloadFactory, gsonConverterFactoryProvider));
    this.fileDownloadGatewayProvider =
        DoubleCheck.provider(
            ProvideFileDownloadServiceFactory.create(fileDownloadRetrofitProvider));
    // The plain default language is copied now; the language accessor reads it only after
    // construction.
    this.defaultLanguage = builder.defaultLanguage;
    this.familyAccountsServiceProvider =
        DoubleCheck.provider(
            ProvideFamilyAccountsServiceFactory.create(rubyRetrofitProvider));
    this.ratingServiceProvider =
        DoubleCheck.provider(ProvideRatingServiceFactory.create(aiRetrofitProvider));
    // The fingerprint module, the real manager and the fallback are all prepared so
    // fingerprintAuthManager() can choose between them.
    this.fingerprintAuthModule = builder.fingerprintAuthModule;
    this.fingerprintAuthManagerProvider =
        DoubleCheck.provider(
            FingerprintAuthManagerImplFactory.create(contextModule));
    this.authModuleProvider =
        DoubleCheck.provider(
            UnsupportedFingerprintAuthManagerFactory.create());
    // The patients repository takes both the user-accounts and patients gateways from the default
    // repository module.
    this.patientsRepositoryProvider =
        DoubleCheck.provider(
            ProvidePatientsRepositoryFactory.create(
                builder.repositoryModule,
                userAccountsGatewayProvider,
                patientsGatewayProvider));
    // Feature switches: a service on the ruby Retrofit, a gateway factory with a mapper, then a
    // scoped repository.
    this.dataSourceProvider =
        DoubleCheck.provider(
            ProvideFeatureSwitchesServiceFactory.create(rubyRetrofitProvider));
    this.localDataSourceModule =
        RetrofitFeatureSwitchesGatewayFactory.create(
            dataSourceProvider,
            FeatureSwitchMapperFactory.create());
    this.featureSwitchesRepositoryProvider =
        DoubleCheck.provider(
            ProvideFeatureSwitchesRepositoryFactory.create(builder.repositoryModule,
                (Provider) localDataSourceModule));
    // The consumer-network filter reads the variant config, so it comes after
    // sdkVariantConfigProvider.
    this.consumerNetworkConfigModule =
        ConsumerNetworkFilterFactory
            .create(sdkVariantConfigProvider);
    this.consumerNetworkMapper =
        AddConsumerNetworkErrorMapperFactory
            .create(networkUtilsModule);
    // The consumer-network gateway factory takes the patients and consumer-network services, the
    // filter, a model mapper and an error mapper.
    this.consumerNetworkConfigurationModule =
        RetrofitConsumerNetworkConfigurationGatewayFactory
            .create(
                patientsServiceProvider,
                consumerNetworkServiceProvider,
                consumerNetworkConfigModule,
                ConsumerNetworkModelMapperFactory.create(),
                consumerNetworkMapper);
    this.consumerNetworkConfigRepositoryProvider =
        DoubleCheck.provider(
            ProvideConsumerNetworkConfigurationRepositoryFactory.create(
                builder.repositoryModule,
                (Provider) consumerNetworkConfigurationModule));
    // Identity verification uses both the ruby-backed verification service and the nhs-backed
    // identity-check service.
    this.identityVerificationModuleB =
        RetrofitIdentityVerificationGatewayFactory
            .create(
                identityVerificationServiceProvider,
                identityVerificationModule,
                IdentityVerificationMapperFactory.create(),
                environmentConfigProvider,
                (Provider) AndroidRxJava2SchedulersFactory.create());
    this.idVerificationRepositoryProvider =
        DoubleCheck.provider(
            ProvideIdVerificationRepositoryFactory.create(
                builder.repositoryModule,
                (Provider) identityVerificationModuleB));
    // One regions gateway factory feeds all three region repositories.
    this.regionsModule =
        RetrofitRegionsGatewayFactory.create(
            regionsServiceProvider,
            RegionMapperFactory.create(),
            (Provider) AndroidRxJava2SchedulersFactory.create());
    this.allRegionsRepositoryProvider =
        DoubleCheck.provider(
            ProvideGetAllRegionsRepositoryFactory.create(
                builder.repositoryModule, (Provider) regionsModule));
    this.currentRegionRepositoryProvider =
        DoubleCheck.provider(
            ProvideGetCurrentRegionRepositoryFactory.create(
                builder.repositoryModule, (Provider) regionsModule));
    this.regionByIsoRepositoryProvider =
        DoubleCheck.provider(
            ProvideGetRegionByIsoCodeRepositoryFactory.create(
                builder.repositoryModule, (Provider) regionsModule));
    // The privacy gateway factory wraps only the privacy service.
    this.privacyModule =
        RetrofitPrivacyGatewayFactory.create(privacyServiceProvider);
    this.privacyRepositoryProvider =
        DoubleCheck.provider(
            ProvidePrivacyRepositoryFactory.create(
                builder.repositoryModule, (Provider) privacyModule));
    // The health-check status gateway wraps only the health-check service.
    this.healthcheckModule =
        HealthCheckStatusGatewayFactory.create(monitorAssetServiceProvider);
    this.healthCheckStatusRepositoryProvider =
        DoubleCheck.provider(
            ProvideHealthCheckStatusRepositoryFactory.create(
                builder.repositoryModule,
                (Provider) healthcheckModule));
    this.healthCheckStatusRepositoryOldProvider =
        DoubleCheck.provider(
            ProvideHealthCheckStatusRepositoryOldFactory.create(
                builder.repositoryModule,
                (Provider) healthcheckModule));
    // The value mapper is created before the two category mappers that take it.
    this.monitorModule =
        MonitorValueMapperFactory.create(babyLogProvider);
    this.monitorModuleB =
        MonitorCategoryMapperFactory
            .create(monitorModule);
    this.monitorDetailsModule =
        HealthCheckCategoryMapperFactory
            .create(monitorModule);
    // The monitor gateway takes the user-accounts gateway, the monitor service and four mappers.
    this.monitorGatewayModule =
        RetrofitMonitorGatewayFactory
            .create(
                userAccountsGatewayProvider,
                monitorServiceProvider,
                monitorModuleB,
                MonitorStatusMapperFactory.create(),
                HealthCheckOrganMapperFactory.create(),
                monitorDetailsModule);
    this.healthCheckCategoriesRepositoryProvider =
        DoubleCheck.provider(
            ProvideHealthCheckCategoriesRepositoryFactory.create(
                builder.repositoryModule, (Provider) monitorGatewayModule));
    this.organHealthCheckCategoriesRepositoryProvider =
        DoubleCheck.provider(
            ProvideOrganHealthCheckCategoriesRepositoryFactory.create(
                builder.repositoryModule, (Provider) monitorGatewayModule));
    this.healthCheckCategoryRepositoryProvider =
        DoubleCheck.provider(
            ProvideHealthCheckCategoryRepositoryFactory.create(
                builder.repositoryModule, (Provider) monitorGatewayModule));
    // Notification date utilities are created before the post-payment-pending mapper, which takes
    // them.
    this.notificationMapper =
        NotificationDateUtilsFactory
            .create(contextModule, DateUtilsFactory.create());
    // Each notification mapper gets its own DateUtilsFactory.create() call; none reads another
    // mapper's date utilities.
    this.noShowMapper =
        NoShowAppointmentNotificationMapperFactory.create(
            DateUtilsFactory.create());
    this.chatBotMapper =
        ChatBotResponseNotificationMapperFactory.create(DateUtilsFactory.create());
    this.upcomingAppointmentMapper =
        UpcomingAppointmentNotificationMapperFactory.create(DateUtilsFactory.create());
    this.appointmentCompletedMapper =
        AppointmentCompletedNotificationMapperFactory.create(DateUtilsFactory.create());
    this.appointmentStartMapper =
        AppointmentStartNotificationMapperFactory.create(DateUtilsFactory.create());
    this.rateAppointmentMapper =
        RateAppointmentNotificationMapperFactory.create(DateUtilsFactory.create());
    this.newPrescriptionMapper =
        NewPrescriptionAvailableNotificationMapperFactory.create(DateUtilsFactory.create());
    this.prescriptionVoidMapper =
        PrescriptionVoidNotificationMapperFactory.create(DateUtilsFactory.create());
    // The post-payment-pending mapper is the only type mapper that also takes notification date
    // utilities.
    this.postPaymentPendingMapper =
        PostPaymentPendingNotificationMapperFactory.create(DateUtilsFactory.create(),
            notificationMapper);
    this.bloodAnalysisAppointmentMapper =
        BloodAnalysisAppointmentNotificationMapperFactory.create(DateUtilsFactory.create());
    this.bloodAnalysisHealthyMapper =
        BloodAnalysisHealthyNotificationMapperFactory.create(DateUtilsFactory.create());
    this.idVerificationFailedMapper =
        IdVerificationFailedNotificationMapperFactory.create(DateUtilsFactory.create());
    this.redemptionExpiryMapper =
        RedemptionExpiryNotificationMapperFactory.create(
            DateUtilsFactory.create());
    this.redemptionUsedMapper =
        RedemptionUsedNotificationMapperFactory.create(DateUtilsFactory.create());
    this.redemptionDowngradeMapper =
        RedemptionDowngradeNotificationMapperFactory.create(
            DateUtilsFactory.create());
    this.membershipReminderMapper =
        MembershipReminderNotificationMapperFactory.create(DateUtilsFactory.create());
    this.bookedAppointmentMapper =
        BookedAppointmentNotificationMapperFactory.create(DateUtilsFactory.create());
    this.creditReceivedMapper =
        AppointmentCreditReceivedNotificationMapperFactory.create(DateUtilsFactory.create());
    this.pharmacyUnavailableMapper =
        PharmacyUnavailableNotificationMapperFactory.create(
            DateUtilsFactory.create());
    this.appointmentReminderMapper =
        AppointmentReminderNotificationMapperFactory.create(DateUtilsFactory.create());
    this.healthcheckRatingMapper =
        HealthcheckRatingNotificationMapperFactory.create(DateUtilsFactory.create());
    this.patientAddressMissingMapper =
        PatientAddressMissingNotificationMapperFactory.create(
            DateUtilsFactory.create());
    // The marketing mapper is the only type mapper that also takes a target mapper.
    this.marketingMapper =
        MarketingNotificationMapperFactory.create(DateUtilsFactory.create(),
            MarketingNotificationTargetMapperFactory.create());
    this.prescriptionReadyMapper =
        PrescriptionReadyForPickupNotificationMapperFactory.create(DateUtilsFactory.create());
    this.drugDeliveryMapper =
        DrugDeliveryConfirmedNotificationMapperFactory.create(DateUtilsFactory.create());
    // Registers the twenty-five type mappers under their notification types, matching the size
    // hint. Every mapper field above has to be assigned before this call.
    this.notificationMappersMapProvider =
        MapFactory.<NotificationItemType, BaseNotificationMapper<?>>builder(25)
            .put(NotificationItemType.NO_SHOW_APPOINTMENT, noShowMapper)
            .put(NotificationItemType.CHAT_BOT_RESPONSE, chatBotMapper)
            .put(NotificationItemType.UPCOMING_APPOINTMENT, upcomingAppointmentMapper)
            .put(NotificationItemType.APPOINTMENT_COMPLETED, appointmentCompletedMapper)
            .put(NotificationItemType.APPOINTMENT_START, appointmentStartMapper)
            .put(NotificationItemType.RATE_APPOINTMENT, rateAppointmentMapper)
            .put(NotificationItemType.NEW_PRESCRIPTION_AVAILABLE, newPrescriptionMapper)
            .put(NotificationItemType.PRESCRIPTION_VOID, prescriptionVoidMapper)
            .put(NotificationItemType.POST_PAYMENT_PENDING, postPaymentPendingMapper)
            .put(NotificationItemType.BLOOD_ANALYSIS_APPOINTMENT, bloodAnalysisAppointmentMapper)
            .put(NotificationItemType.BLOOD_ANALYSIS_HEALTHY, bloodAnalysisHealthyMapper)
            .put(NotificationItemType.ID_VERIFICATION_FAILED, idVerificationFailedMapper)
            .put(NotificationItemType.REDEMPTION_EXPIRY, redemptionExpiryMapper)
            .put(NotificationItemType.REDEMPTION_USED, redemptionUsedMapper)
            .put(NotificationItemType.REDEMPTION_DOWNGRADE, redemptionDowngradeMapper)
            .put(NotificationItemType.MEMBERSHIP_REMINDER, membershipReminderMapper)
            .put(NotificationItemType.BOOKED_APPOINTMENT, bookedAppointmentMapper)
            .put(NotificationItemType.APPOINTMENT_CREDIT_RECEIVED, creditReceivedMapper)
            .put(NotificationItemType.PHARMACY_UNAVAILABLE, pharmacyUnavailableMapper)
            .put(NotificationItemType.APPOINTMENT_REMINDER, appointmentReminderMapper)
            .put(NotificationItemType.HEALTHCHECK_RATING, healthcheckRatingMapper)
            .put(NotificationItemType.PATIENT_ADDRESS_MISSING, patientAddressMissingMapper)
            .put(NotificationItemType.MARKETING, marketingMapper)
            .put(NotificationItemType.PRESCRIPTION_READY_FOR_PICKUP, prescriptionReadyMapper)
            .put(NotificationItemType.DRUG_DELIVERY_CONFIRMED, drugDeliveryMapper)
            .build();
    // The app-notification mapper combines the type-to-mapper map with notification date
    // utilities, so it has to come after both.
    this.appNotificationMapper =
        AppNotificationModelToAppNotificationMapperFactory
            .create(
                notificationMapper,
                notificationMappersMapProvider,
                DateUtilsFactory.create(),
                babyLogProvider);
    this.notificationMapperFactory =
        NotificationsListMapperFactory
            .create(appNotificationMapper);
    // Read-request chain: a read-status mapper, a single-request mapper, a list-request mapper,
    // then the mark-read mapper.
    this.notificationTargetMapper =
        NotificationReadRequestMapperFactory
            .create(NotificationReadStatusMapperFactory.create());
    this.notificationTargetFactory =
        NotificationsReadRequestMapperFactory
            .create(notificationTargetMapper);
    this.notificationFactory =
        MarkNotificationsReadMapperFactory
            .create(notificationTargetFactory);
    // The notifications gateway factory takes the settings gateway through a raw cast, plus the
    // list mapper and the mark-read mapper.
    this.notificationsGatewayModule =
        RetrofitNotificationsGatewayFactory
            .create(
                notificationsServiceProvider,
                userAccountsGatewayProvider,
                notificationMapperFactory,
                notificationFactory,
                (Provider) permSettingsGatewayFactory,
                babyLogProvider);
    // The job factory is built last among the notification parts, because it needs the gateway
    // factory.
    this.jobSchedulerModule =
        NotificationJobFactory
            .create(
                (Provider) notificationsGatewayModule,
                (Provider) permSettingsGatewayFactory,
                userAccountsGatewayProvider,
                ProvideNotificationBuilderFactory.create(),
                babyLogProvider);
    // The plain strings are copied last; only their accessors read them.
    this.consumerIdentifier = builder.consumerIdentifier;
    this.environment = builder.environment;
  }

  /**
   * Builds a new appointment mapper on each call from fresh mappers; the symptoms and status
   * mappers pass through module static methods. Only the logger is shared. appointmentsGateway()
   * and paymentGateway() both call it, so they each receive their own mapper.
   */
  private AppointmentMapper createAppointmentMapper() {
    return new AppointmentMapper(
        new BookedAppointmentMapper(),
        ProvideSymptomsMapperFactory.provideSymptomsMapper(new AppointmentSymptomsMapper()),
        ProvideAppointmentStatusMapperFactory.provideAppointmentStatusMapper(new AppointmentStatusMapper()),
        new DateUtils(),
        babyLogProvider.get(),
        new CurrencyFormatter());
  }

  /**
   * The only way to get a component, since the constructor is private. The application, consumer
   * identifier, environment and default language must all be set before build().
   */
  public static CoreSdkComponent.Builder builder() {
    return new DaggerCoreSdkComponent.Builder();
  }

  /**
   * New gateway on each call over the shared addresses service, with a fresh postcode error
   * mapper.
   */
  @Override
  public final AddressesGateway addressesGateway() {
    return new RetrofitAddressesGateway(addressesServiceProvider.get(),
        new GetAddressesForPostcodeErrorResponseMapper());
  }

  /**
   * Returns the scoped ai Retrofit, the same instance its services were created from.
   */
  @Override
  public final Retrofit aiRetrofit() {
    return aiRetrofitProvider.get();
  }

  /**
   * New allergies gateway on each call. The severity and reaction mappers pass through module
   * static methods.
   */
  @Override
  public final AllergiesGateway allergiesGateway() {
    return new RetrofitAllergiesGateway(allergiesServiceProvider.get(),
        ProvideAllergySeverityMapperFactory.provideAllergySeverityMapper(new AllergySeverityMapper()),
        ProvideAllergyReactionMapperFactory.provideAllergyReactionMapper(new AllergyReactionMapper()));
  }

  /**
   * New payment-plans gateway on each call, combining user accounts, the patients and
   * payment-plans services and two mappers. The plan mapper and the price mapper each get their
   * own CurrencyFormatter.
   */
  @Override
  public final PaymentPlansGateway appointmentPaymentPlansGateway() {
    return RetrofitPaymentPlansGatewayFactory.newRetrofitPaymentPlansGateway(userAccountsGatewayProvider.get(), patientsServiceProvider.get(), paymentServiceProvider.get(), PaymentPlanMapperFactory.newPaymentPlanMapper(new CurrencyFormatter()), new PaymentPlanPriceMapper(new CurrencyFormatter(), new PaymentCardMapper(), babyLogProvider.get()));
  }

  /**
   * Builds a new two-layer appointments gateway on each call. The outer layer holds messages made
   * from the appointments config and resources(). The inner layer holds the shared service and a
   * fresh set of mappers, including a booking error mapper whose ApiErrorParser reads the ruby
   * Retrofit and a video-room mapper that reads the environment config.
   */
  @Override
  public final AppointmentsGateway appointmentsGateway() {
    return new RetrofitAppointmentsGateway2(new AppointmentsMessages(ProvideAppointmentsConfigFactory.provideAppointmentsConfig(), resources()), new RetrofitAppointmentsGateway(ProvideAppointmentUpdateRequestMapperFactory.provideAppointmentUpdateRequestMapper(new AppointmentUpdateRequestToNetworkRequestMapper()), new AppointmentDateQueryGatewayRequestToModelRequestMapper(), createAppointmentMapper(), new AppointmentRatingGatewayRequestToNetworkRequestMapper(), new AppointmentRescheduleMapper(new BookedAppointmentMapper(), new DateUtils(), babyLogProvider.get()), new AppointmentReschedulePreviewMapper(new DateUtils()), new BookAppointmentSlotGatewayRequestToNetworkMapper(new Base64Encoder(new FileUtil(babyLogProvider.get()), babyLogProvider.get()), new DoctorTypeToNetworkMapper(), new DateUtils()), appointmentsServiceProvider.get(), new BookAppointmentErrorMapper(new ApiErrorParser(rubyRetrofitProvider.get(), babyLogProvider.get()), ProvideReschedulePreviewMapperFactory.provideReschedulePreviewMapper(new AppointmentReschedulePreviewMapper(new DateUtils()))), new DoctorTypeToNetworkMapper(), new ChatAndVideoAppointmentsMapper(new AppointmentsDateQueryMapper(), new AppointmentDoctorMapper(), new VideoRoomWrapperModelMapper(environmentConfigProvider.get()), new AppointmentPropertiesMapper(), new DateUtils()), new AppointmentTypeToNetworkMapper(), new DateUtils(), new AndroidRxJava2Schedulers()));
  }

  /**
   * Returns the scoped appointments service, the same one the gateways above receive.
   */
  @Override
  public final AppointmentsService appointmentsService() {
    return appointmentsServiceProvider.get();
  }

  /**
   * Returns the SingleCheck logger, so the first call may build it.
   */
  @Override
  public final BabyLog babyLog() {
    return babyLogProvider.get();
  }

  /**
   * Returns the scoped chat gateway.
   */
  @Override
  public final ChatGateway chatGateway() {
    return chatGatewayProvider.get();
  }

  /**
   * Returns the plain builder value rather than the provider.
   */
  @Override
  public final String consumerIdentifier() {
    return consumerIdentifier;
  }

  /**
   * New gateway on each call, separate from the one inside
   * consumerNetworkConfigurationRepository(). It filters with the shared variant config and parses
   * errors with a new ApiErrorParser over the ruby Retrofit.
   */
  @Override
  public final ConsumerNetworkConfigurationGateway consumerNetworkConfigurationGateway() {
    return new RetrofitConsumerNetworkConfigurationGateway(patientsServiceProvider.get(), consumerNetworkServiceProvider.get(), new ConsumerNetworkFilter(sdkVariantConfigProvider.get()), new ConsumerNetworkModelMapper(), new AddConsumerNetworkErrorMapper(new ApiErrorParser(rubyRetrofitProvider.get(), babyLogProvider.get())));
  }

  /**
   * Returns the scoped repository built on the factory-made gateway.
   */
  @Override
  public final ConsumerNetworkConfigurationRepository consumerNetworkConfigurationRepository() {
    return consumerNetworkConfigRepositoryProvider.get();
  }

  /**
   * Returns the scoped current-region repository.
   */
  @Override
  public final GetCurrentRegionRepository currentRegionsRepository() {
    return currentRegionRepositoryProvider.get();
  }

  @Override
  public final String defaultLanguage() {
    return defaultLanguage;
  }

  /**
   * On each call, builds new device-id and perm-settings wrappers over the perm preferences,
   * resolved through getContext().
   */
  @Override
  public final DeviceIdProvider deviceIdProvider() {
    return new PreferencesDeviceIdProvider(new PermPreferenceSettingsGatewayImpl(ProvidePermSharedPreferencesFactory.providePermSharedPreferences(getContext())));
  }

  /**
   * New DefaultDeviceInfo on each call. The header interceptor was given its own device info
   * factory instead.
   */
  @Override
  public final DeviceInfo deviceInfo() {
    return new DefaultDeviceInfo();
  }

  /**
   * New doctors gateway on each call over the shared service, with fresh doctor and request
   * mappers.
   */
  @Override
  public final DoctorsGateway doctorsGateway() {
    return new RetrofitDoctorsGateway(doctorsServiceProvider.get(), new DoctorMapper(), new DoctorsRequestMapper());
  }

  @Override
  public final String environment() {
    return environment;
  }

  /**
   * The first call here resolves the environment if no other consumer has done so yet.
   */
  @Override
  public final EnvironmentConfig environmentConfig() {
    return environmentConfigProvider.get();
  }

  /**
   * New family-accounts gateway on each call over the shared service and the shared Gson.
   */
  @Override
  public final FamilyAccountsGateway familyAccountsGateway() {
    return new RetrofitFamilyAccountsGateway(familyAccountsServiceProvider.get(), gsonProvider.get());
  }

  /**
   * Returns the scoped feature-switches repository.
   */
  @Override
  public final FeatureSwitchesRepository featureSwitchesRepository() {
    return featureSwitchesRepositoryProvider.get();
  }

  /**
   * New gateway on each call. The service is passed as a DoubleCheck lazy, so the download
   * Retrofit and client are built only when the gateway first reads it, and it stays the
   * component's single service.
   */
  @Override
  public final FileDownloadGateway fileDownloadGateway() {
    return new RetrofitFileDownloadGateway(DoubleCheck.lazy(fileDownloadGatewayProvider), babyLogProvider.get());
  }

  /**
   * The module receives the real manager as a provider and the unsupported one as an instance.
   * Which manager comes back is decided by ProvideFingerprintAuthManagerFactory.
   */
  @Override
  public final FingerprintAuthManager fingerprintAuthManager() {
    return ProvideFingerprintAuthManagerFactory.provideFingerprintAuthManager(fingerprintAuthModule, fingerprintAuthManagerProvider, authModuleProvider.get());
  }

  /**
   * Returns the scoped all-regions repository.
   */
  @Override
  public final GetAllRegionsRepository getAllRegionsRepository() {
    return allRegionsRepositoryProvider.get();
  }

  /**
   * Resolves a context from the stored application on every call through ProvideContextFactory's
   * static method. Many accessors call this rather than using contextModule.
   */
  @Override
  public final Context getContext() {
    return ProvideContextFactory.provideContext(application);
  }

  /**
   * Builds a new map of twenty-five fresh type mappers on each call, with the same keys as
   * notificationMappersMapProvider. Only the post-payment-pending entry also reads getContext(),
   * through its notification date utilities.
   */
  @Override
  public final Map<NotificationItemType, BaseNotificationMapper<?>> getNotificationMappersMap() {
    return MapBuilder.<NotificationItemType, BaseNotificationMapper<?>>newMapBuilder(25)
        .put(NotificationItemType.NO_SHOW_APPOINTMENT, new NoShowAppointmentNotificationMapper(new DateUtils()))
        .put(NotificationItemType.CHAT_BOT_RESPONSE, new ChatBotResponseNotificationMapper(new DateUtils()))
        .put(NotificationItemType.UPCOMING_APPOINTMENT, new UpcomingAppointmentNotificationMapper(new DateUtils()))
        .put(NotificationItemType.APPOINTMENT_COMPLETED, new AppointmentCompletedNotificationMapper(new DateUtils()))
        .put(NotificationItemType.APPOINTMENT_START, new AppointmentStartNotificationMapper(new DateUtils()))
        .put(NotificationItemType.RATE_APPOINTMENT, new RateAppointmentNotificationMapper(new DateUtils()))
        .put(NotificationItemType.NEW_PRESCRIPTION_AVAILABLE, new NewPrescriptionAvailableNotificationMapper(new DateUtils()))
        .put(NotificationItemType.PRESCRIPTION_VOID, new PrescriptionVoidNotificationMapper(new DateUtils()))
        .put(NotificationItemType.POST_PAYMENT_PENDING, new PostPaymentPendingNotificationMapper(new DateUtils(), new NotificationDateUtils(getContext(), new DateUtils())))
        .put(NotificationItemType.BLOOD_ANALYSIS_APPOINTMENT, new BloodAnalysisAppointmentNotificationMapper(new DateUtils()))
        .put(NotificationItemType.BLOOD_ANALYSIS_HEALTHY, new BloodAnalysisHealthyNotificationMapper(new DateUtils()))
        .put(NotificationItemType.ID_VERIFICATION_FAILED, new IdVerificationFailedNotificationMapper(new DateUtils()))
        .put(NotificationItemType.REDEMPTION_EXPIRY, new RedemptionExpiryNotificationMapper(new DateUtils()))
        .put(NotificationItemType.REDEMPTION_USED, new RedemptionUsedNotificationMapper(new DateUtils()))
        .put(NotificationItemType.REDEMPTION_DOWNGRADE, new RedemptionDowngradeNotificationMapper(new DateUtils()))
        .put(NotificationItemType.MEMBERSHIP_REMINDER, new MembershipReminderNotificationMapper(new DateUtils()))
        .put(NotificationItemType.BOOKED_APPOINTMENT, new BookedAppointmentNotificationMapper(new DateUtils()))
        .put(NotificationItemType.APPOINTMENT_CREDIT_RECEIVED, new AppointmentCreditReceivedNotificationMapper(new DateUtils()))
        .put(NotificationItemType.PHARMACY_UNAVAILABLE, new PharmacyUnavailableNotificationMapper(new DateUtils()))
        .put(NotificationItemType.APPOINTMENT_REMINDER, new AppointmentReminderNotificationMapper(new DateUtils()))
        .put(NotificationItemType.HEALTHCHECK_RATING, new HealthcheckRatingNotificationMapper(new DateUtils()))
        .put(NotificationItemType.PATIENT_ADDRESS_MISSING, new PatientAddressMissingNotificationMapper(new DateUtils()))
        .put(NotificationItemType.MARKETING, new MarketingNotificationMapper(new DateUtils(), new MarketingNotificationTargetMapper()))
        .put(NotificationItemType.PRESCRIPTION_READY_FOR_PICKUP, new PrescriptionReadyForPickupNotificationMapper(new DateUtils()))
        .put(NotificationItemType.DRUG_DELIVERY_CONFIRMED, new DrugDeliveryConfirmedNotificationMapper(new DateUtils()))
        .build();
  }

  /**
   * Returns the scoped region-by-ISO-code repository.
   */
  @Override
  public final GetRegionByIsoCodeRepository getRegionByIsoCodeRepository() {
    return regionByIsoRepositoryProvider.get();
  }

  /**
   * Returns the component's single Gson.
   */
  @Override
  public final Gson gson() {
    return gsonProvider.get();
  }

  /**
   * These health-check repositories are scoped and built over the factory-made monitor or status
   * gateway.
   */
  @Override
  public final HealthCheckCategoriesRepository healthCheckCategoriesRepository() {
    return healthCheckCategoriesRepositoryProvider.get();
  }

  @Override
  public final HealthCheckCategoryRepository healthCheckCategoryRepository() {
    return healthCheckCategoryRepositoryProvider.get();
  }

  @Override
  public final HealthCheckStatusRepository healthCheckStatusRepository() {
    return healthCheckStatusRepositoryProvider.get();
  }

  @Override
  public final HealthCheckStatusRepositoryOld healthCheckStatusRepositoryOld() {
    return healthCheckStatusRepositoryOldProvider.get();
  }

  /**
   * Returns the scoped repository over the identity-verification gateway factory.
   */
  @Override
  public final IdVerificationRepository idVerificationRepository() {
    return idVerificationRepositoryProvider.get();
  }

  /**
   * New gateway on each call, separate from the one inside idVerificationRepository(). It takes
   * the two scoped services, the environment config and fresh schedulers.
   */
  @Override
  public final IdentityCheckGateway identityCheckGateway() {
    return new RetrofitIdentityVerificationGateway(identityVerificationServiceProvider.get(), identityVerificationModule.get(), new IdentityVerificationMapper(), environmentConfigProvider.get(), new AndroidRxJava2Schedulers());
  }

  /**
   * New insurance gateway on each call over the shared service.
   */
  @Override
  public final InsuranceCompaniesGateway insuranceCompaniesGateway() {
    return new RetrofitInsuranceCompaniesGateway(insuranceServiceProvider.get(), new InsuranceCompanyMapper());
  }

  /**
   * Builds a job manager wrapper from getContext() on each call. scheduleJobDispatcher() calls
   * this too.
   */
  @Override
  public final JobManagerWrapper jobManagerWrapper() {
    return ProvideJobManagerWrapperFactory.provideJobManagerWrapper(getContext());
  }

  /**
   * Returns the scoped authentication service on the ai Retrofit.
   */
  @Override
  public final KongAuthenticationService kongAuthenticationService() {
    return kongAuthServiceProvider.get();
  }

  /**
   * New language gateway on each call over the stored default language and the SDK preferences.
   * The header interceptor uses the separate current-language factory built on equivalent inputs.
   */
  @Override
  public final LanguageGateway languageGateway() {
    return new RetrofitLanguageGateway(defaultLanguage, new PreferencesSdkSettingsGateway(ProvideSdkSharedPreferencesFactory.provideSdkSharedPreferences(getContext())));
  }

  /**
   * New validator on each call; passwordValidator() also builds its own.
   */
  @Override
  public final LengthMoreThanValidator lengthMoreThanValidator() {
    return new LengthMoreThanValidator();
  }

  /**
   * Returns the single local accounts gateway, the same one the interceptors read.
   */
  @Override
  public final LocalUserAccountsGateway localUserAccountsGateway() {
    return localUserAccountsProvider.get();
  }

  /**
   * New validator on each call.
   */
  @Override
  public final LowerAndUpperCaseLetterAndNumberValidator lowerAndUpperCaseLetterAndNumberValidator() {
    return new LowerAndUpperCaseLetterAndNumberValidator();
  }

  /**
   * New maps gateway on each call over the ai-backed maps service.
   */
  @Override
  public final MapsGateway mapsGateway() {
    return new RetrofitMapsGateway(mapsServiceProvider.get(), new PlaceMapper(), new PlaceDetailsMapper());
  }

  /**
   * New medications gateway on each call. Both mappers pass through module static methods.
   */
  @Override
  public final MedicationsGateway medicationsGateway() {
    return new RetrofitMedicationsGateway(medicationsServiceProvider.get(), ProvideMedicationMapperFactory.provideMedicationMapper(new MedicationMapper()), ProvideMedicationDosageMapperFactory.provideMedicationDosageMapper(new MedicationDosageMapper()));
  }

  /**
   * Delegates to a static create with the context, called on each request.
   */
  @Override
  public final MonitorAssetNotificationsGateway monitorAssetNotificationsGateway() {
    return AssetMonitorNotificationsGateway.create(getContext());
  }

  /**
   * New monitor gateway on each call. Each category mapper gets its own MonitorValueMapper. The
   * health-check repositories use the factory-built gateway instead.
   */
  @Override
  public final MonitorGateway monitorGateway() {
    return new RetrofitMonitorGateway(userAccountsGatewayProvider.get(), monitorServiceProvider.get(), new MonitorCategoryMapper(new MonitorValueMapper(babyLogProvider.get())), new MonitorStatusMapper(), new HealthCheckOrganMapper(), new HealthCheckCategoryMapper(new MonitorValueMapper(babyLogProvider.get())));
  }

  /**
   * New network checker on each call, separate from the one inside the availability interceptor.
   */
  @Override
  public final NetworkChecker networkChecker() {
    return new AndroidNetworkChecker(getContext());
  }

  /**
   * New GP onboarding gateway on each call. The three error mappers each get their own
   * ApiErrorParser over the shared ruby Retrofit, and the subscription mapper is rebuilt here
   * rather than taken from the graph.
   */
  @Override
  public final NhsGpOnboardingGateway nhsGpOnboardingGateway() {
    return new RetrofitNhsGpOnboardingGateway(nhsOnboardingServiceProvider.get(), new RegistrationRequestMapper(new GenderToNetworkMapper(), new DateUtils()), new RegistrationDetailsMapper(new GenderToNetworkMapper()), new RegistrationErrorMapper(new ApiErrorParser(rubyRetrofitProvider.get(), babyLogProvider.get())), new EligibilityErrorMapper(new ApiErrorParser(rubyRetrofitProvider.get(), babyLogProvider.get())), new RegistrationValidationErrorMapper(new ApiErrorParser(rubyRetrofitProvider.get(), babyLogProvider.get())), new PatientSubscriptionMapper(new PaymentCardMapper(), new PromotionMapper(babyLogProvider.get()), new CurrencyFormatter(), babyLogProvider.get()), userAccountsGatewayProvider.get(), new AndroidRxJava2Schedulers());
  }

  /**
   * New notifications gateway on each call. It builds its own app-notification mapper from
   * getNotificationMappersMap() and fresh SDK preferences, separately from the gateway inside the
   * job factory.
   */
  @Override
  public final NotificationsGateway notificationsGateway() {
    return new RetrofitNotificationsGateway(notificationsServiceProvider.get(), userAccountsGatewayProvider.get(), new NotificationsListMapper(new AppNotificationModelToAppNotificationMapper(new NotificationDateUtils(getContext(), new DateUtils()), getNotificationMappersMap(), new DateUtils(), babyLogProvider.get())), new MarkNotificationsReadMapper(new NotificationsReadRequestMapper(new NotificationReadRequestMapper(new NotificationReadStatusMapper()))), new PreferencesSdkSettingsGateway(ProvideSdkSharedPreferencesFactory.provideSdkSharedPreferences(getContext())), babyLogProvider.get());
  }

  /**
   * Returns the main client shared by the three API Retrofit instances.
   */
  @Override
  public final OkHttpClient okHttpClient() {
    return okHttpClientProvider.get();
  }

  /**
   * Returns the scoped onboarding gateway.
   */
  @Override
  public final OnboardingGateway onboardingGateway() {
    return onboardingGatewayProvider.get();
  }

  @Override
  public final OrganHealthCheckCategoriesRepository organHealthCheckCategoriesRepository() {
    return organHealthCheckCategoriesRepositoryProvider.get();
  }

  /**
   * Returns the SingleCheck-cached error dispatcher.
   */
  @Override
  public final OutputErrorDispatcher outputErrorDispatcher() {
    return outputErrorDispatcherProvider.get();
  }

  /**
   * New password validator on each call, combining fresh length and letter-and-number validators.
   */
  @Override
  public final PasswordValidator passwordValidator() {
    return new PasswordValidator(new LengthMoreThanValidator(), new LowerAndUpperCaseLetterAndNumberValidator());
  }

  /**
   * Returns the scoped patient repository, the same one the session gateway holds.
   */
  @Override
  public final PatientRepository patientRepository() {
    return patientRepositoryProvider.get();
  }

  /**
   * Returns the scoped patients gateway, which both repositories wrap.
   */
  @Override
  public final PatientsGateway patientsGateway() {
    return patientsGatewayProvider.get();
  }

  @Override
  public final PatientsRepository patientsRepository() {
    return patientsRepositoryProvider.get();
  }

  /**
   * Returns the scoped patients service shared by several gateways.
   */
  @Override
  public final PatientsService patientsService() {
    return patientsServiceProvider.get();
  }

  /**
   * New payment-cards gateway on each call. The add-card and delete-card error mappers each get
   * their own ApiErrorParser.
   */
  @Override
  public final PaymentCardsGateway paymentCardsGateway() {
    return RetrofitPaymentCardsGatewayFactory.newRetrofitPaymentCardsGateway(paymentCardsServiceProvider.get(), new PaymentCardMapper(), AddCardErrorMapperFactory.newAddCardErrorMapper(new ApiErrorParser(rubyRetrofitProvider.get(), babyLogProvider.get())), new DeleteCardResponseErrorMapper(new ApiErrorParser(rubyRetrofitProvider.get(), babyLogProvider.get())));
  }

  /**
   * New payment gateway on each call. Its appointment mapper comes from createAppointmentMapper(),
   * so it is not shared with appointmentsGateway().
   */
  @Override
  public final PaymentGateway paymentGateway() {
    return new RetrofitPaymentGateway(paymentApiProvider.get(), new PaymentAppointmentMapper(createAppointmentMapper()), new PaymentResponseMapper(new PaymentCardMapper(), new CurrencyFormatter()), new SubscriptionPaymentMapper(new PaymentCardMapper()));
  }

  /**
   * New pharmacy gateway on each call over the shared service.
   */
  @Override
  public final PharmacyGateway pharmacyGateway() {
    return new RetrofitPharmacyGateway(pharmacyServiceProvider.get(), new PharmacyMapper());
  }

  /**
   * New policies gateway on each call over the shared service.
   */
  @Override
  public final PoliciesGateway policiesGateway() {
    return new RetrofitPoliciesGateway(policiesServiceProvider.get());
  }

  /**
   * New prescriptions gateway on each call. The status mapper is built twice, once inside the
   * prescription mapper and once through ProvidePrescriptionStatusMapperFactory for its own slot.
   */
  @Override
  public final PrescriptionsGateway prescriptionsGateway() {
    return new RetrofitPrescriptionsGateway(prescriptionsServiceProvider.get(), new PrescriptionMapper(ProvidePrescriptionDrugMapperFactory.providePrescriptionDrugMapper(new PrescriptionDrugMapper()), new AddressMapper(), new PrescriptionStatusMapper()), ProvidePrescriptionStatusMapperFactory.providePrescriptionStatusMapper(new PrescriptionStatusMapper()), new AndroidRxJava2Schedulers());
  }

  /**
   * New privacy gateway on each call, separate from the one inside privacyRepository().
   */
  @Override
  public final PrivacyGateway privacyGateway() {
    return new RetrofitPrivacyGateway(privacyServiceProvider.get());
  }

  @Override
  public final PrivacyRepository privacyRepository() {
    return privacyRepositoryProvider.get();
  }

  /**
   * New promo-code gateway on each call over the onboarding and patients services. Its validator
   * reads the ruby Retrofit.
   */
  @Override
  public final PromoCodeGateway promoCodeGateway() {
    return new RetrofitPromoCodeGateway(onboardingServiceProvider.get(), patientsServiceProvider.get(), new PromoCodeResponseModelToPromoCodeMapper(), new ApplyPromoCodeResponseModelToPromotionMapper(new PromotionMapper(babyLogProvider.get()), new CurrencyFormatter()), new PromoCodeResponseValidator(rubyRetrofitProvider.get(), babyLogProvider.get()), new DateUtils());
  }

  /**
   * Returns the same replay interceptor the clients carry.
   */
  @Override
  public final okreplay.OkReplayInterceptor provideOkReplayInterceptor() {
    return okReplayInterceptorProvider.get();
  }

  /**
   * New perm-settings gateway on each call over the perm preferences, not the SDK preferences the
   * graph's settings gateway uses.
   */
  @Override
  public final PermSettingsGateway providePermSharedPreferenceSettingsGateway() {
    return new PermPreferenceSettingsGatewayImpl(ProvidePermSharedPreferencesFactory.providePermSharedPreferences(getContext()));
  }

  /**
   * New SDK-settings gateway on each call over the same kind of SDK preferences the graph uses.
   */
  @Override
  public final SdkSettingsGateway provideSdkSettingsGateway() {
    return new PreferencesSdkSettingsGateway(ProvideSdkSharedPreferencesFactory.provideSdkSharedPreferences(getContext()));
  }

  /**
   * New rating gateway on each call over the ai-backed rating service.
   */
  @Override
  public final RatingGateway ratingGateway() {
    return new RetrofitRatingGateway(ratingServiceProvider.get());
  }

  /**
   * New referral gateway on each call. The referral mapper is built twice from identical parts,
   * once directly and once through ProvideReferralMapperFactory, and the two instances fill
   * separate constructor slots. A fresh network checker and the context are also passed in.
   */
  @Override
  public final ReferralGateway referralGateway() {
    return RetrofitReferralGatewayFactory.newRetrofitReferralGateway(ProvideReferralPreferencesFactory.provideReferralPreferences(getContext()), environmentConfigProvider.get(), referralServiceProvider.get(), ReferralMapperFactory.newReferralMapper(ProvideSpecialismMapperFactory.provideSpecialismMapper(SpecialismMapperFactory.newSpecialismMapper()), new BookedAppointmentMapper()), ProvideReferralMapperFactory.provideReferralMapper(ReferralMapperFactory.newReferralMapper(ProvideSpecialismMapperFactory.provideSpecialismMapper(SpecialismMapperFactory.newSpecialismMapper()), new BookedAppointmentMapper())), new AndroidNetworkChecker(getContext()), getContext());
  }

  /**
   * New regions gateway on each call, separate from the factory behind the region repositories.
   */
  @Override
  public final RegionsGateway regionsGateway() {
    return new RetrofitRegionsGateway(regionsServiceProvider.get(), new RegionMapper(), new AndroidRxJava2Schedulers());
  }

  /**
   * Resolves resources from getContext() on each call; appointmentsGateway() uses it for its
   * messages.
   */
  @Override
  public final Resources resources() {
    return ProvideResourcesFactory.provideResources(getContext());
  }

  /**
   * New Retrofit user-accounts gateway on each call, separate from the scoped one returned by
   * userAccountsGateway(), though both wrap the same local accounts and patients service.
   */
  @Override
  public final RetrofitUserAccountsGateway retrofitUserAccountsGateway() {
    return new RetrofitUserAccountsGateway(localUserAccountsProvider.get(), patientsServiceProvider.get());
  }

  /**
   * Returns the scoped ruby Retrofit that most services and all error parsers use.
   */
  @Override
  public final Retrofit rubyRetrofit() {
    return rubyRetrofitProvider.get();
  }

  /**
   * New Android schedulers on each call.
   */
  @Override
  public final RxJava2Schedulers rxJava2Schedulers() {
    return new AndroidRxJava2Schedulers();
  }

  /**
   * Builds a new job scheduler on each call. It wraps a job manager from jobManagerWrapper() and a
   * new NotificationJobCreator over the shared job factory.
   */
  @Override
  public final FirebaseJobScheduler scheduleJobDispatcher() {
    return new AndroidJobScheduler(ProvideJobManagerFactory.provideJobManager(jobManagerWrapper(), new NotificationJobCreator(jobSchedulerModule)));
  }

  /**
   * Returns the variant config resolved once by the same resolver as the environment config.
   */
  @Override
  public final SdkVariantConfig sdkVariantConfig() {
    return sdkVariantConfigProvider.get();
  }

  @Override
  public final SessionGateway sessionGateway() {
    return sessionGatewayProvider.get();
  }

  /**
   * Returns the local accounts gateway typed as UserAccountsGateway. This differs from
   * userAccountsGateway(), which returns the Retrofit-backed one.
   */
  @Override
  public final UserAccountsGateway shadedLocalUserAccountsGateway() {
    return localUserAccountsProvider.get();
  }

  /**
   * New shared-health-check gateway on each call over the health-check service.
   */
  @Override
  public final SharedHealthcheckGateway sharedHealthcheckGateway() {
    return new RetrofitSharedHealthcheckGateway(monitorAssetServiceProvider.get());
  }

  /**
   * New subscriptions gateway on each call, with fresh payment, plan and status mappers.
   */
  @Override
  public final SubscriptionsGateway subscriptionsGateway() {
    return new RetrofitSubscriptionsGateway(subscriptionsServiceProvider.get(), new SubscriptionPaymentMapper(new PaymentCardMapper()), new SubscriptionPlanMapper(), new SubscriptionStatusMapper());
  }

  /**
   * Returns the scoped Retrofit-backed user-accounts gateway.
   */
  @Override
  public final UserAccountsGateway userAccountsGateway() {
    return userAccountsGatewayProvider.get();
  }

  /**
   * New video-library file ops on each call, built from the context and the logger.
   */
  @Override
  public final VideoLibraryFileOps videoLibraryFileOps() {
    return new AndroidVideoLibraryFileOps(getContext(), babyLogProvider.get());
  }

  /**
   * New video session gateway on each call over the ruby-backed video service.
   */
  @Override
  public final VideoSessionGateway videoSessionGateway() {
    return new RetrofitVideoSessionGateway(new VideoSessionMapper(), videoServiceProvider.get());
  }

  /**
   * Collects the four required values. The builder has only these four setters, so build()
   * installs default repository and fingerprint modules.
   */
  private static final class Builder implements CoreSdkComponent.Builder {
    private Application application;

    /**
     * No setter fills this field; build() puts a new RepositoryModule here, and the constructor
     * hands it to every repository provider.
     */
    private RepositoryModule repositoryModule;

    /**
     * Filled only by build() with a default module, which the component then stores.
     */
    private FingerprintAuthModule fingerprintAuthModule;

    private String consumerIdentifier;

    private String environment;

    private String defaultLanguage;

    @Override
    public final DaggerCoreSdkComponent.Builder application(Application application) {
      // checkNotNull throws on null straight away, so a null never reaches the missing-value
      // checks in build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public final CoreSdkComponent build() {
      // Modules that were not supplied fall back to their default instances.
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (fingerprintAuthModule == null) {
        this.fingerprintAuthModule = new FingerprintAuthModule();
      }
      // A missing value throws IllegalStateException. The three String checks share one message,
      // so it does not say whether the consumer identifier, environment or default language was
      // left out.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      if (consumerIdentifier == null) {
        throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
      }
      if (environment == null) {
        throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
      }
      if (defaultLanguage == null) {
        throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
      }
      // The builder keeps its values after this call, so calling build() twice gives two
      // independent components, each with its own scoped instances.
      return new DaggerCoreSdkComponent(this);
    }

    @Override
    public final DaggerCoreSdkComponent.Builder consumerIdentifier(String consumerIdentifier) {
      // Stored as given; the constructor both wraps it for the header interceptor and keeps the
      // plain string.
      this.consumerIdentifier = Preconditions.checkNotNull(consumerIdentifier);
      return this;
    }

    @Override
    public final DaggerCoreSdkComponent.Builder defaultLanguage(String defaultLanguage) {
      // Stored as given; it seeds both the current-language factory and languageGateway().
      this.defaultLanguage = Preconditions.checkNotNull(defaultLanguage);
      return this;
    }

    @Override
    public final DaggerCoreSdkComponent.Builder environment(String environmentName) {
      // Checked only for null here. Whether it names a known environment is decided when the
      // environment config is first resolved.
      this.environment = Preconditions.checkNotNull(environmentName);
      return this;
    }
  }
}
