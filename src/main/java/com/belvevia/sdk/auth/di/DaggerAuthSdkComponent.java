/*
 * Builds the authentication SDK's object graph on top of a CoreSdkComponent that the caller must
 * hand to the Builder before build() is called. The constructor stores that component and runs
 * initialize(). initialize() wraps each needed core service in a small Provider that asks the core
 * component again on every get(), then hands those providers to use-case factories, which are kept
 * in fields. getBabylonAuthApi() puts those factories into two maps keyed by Class, together with
 * a freshly built AuthUseCases and three core services read at call time. getBabylonRxAuthApi()
 * returns another new AuthUseCases. No service instance is cached here, so whatever the core
 * component returns is what each consumer gets.
 */
package com.belvevia.sdk.auth.di;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import com.belvevia.domainmodule.auth.FingerprintAuthManager;
import com.belvevia.domainmodule.featureswitches.repository.FeatureSwitchesRepository;
import com.belvevia.domainmodule.idverification.repository.IdVerificationRepository;
import com.belvevia.domainmodule.onboarding.gateway.OnboardingGateway;
import com.belvevia.domainmodule.patients.repository.PatientRepository;
import com.belvevia.domainmodule.patients.repository.PatientsRepository;
import com.belvevia.domainmodule.platform.DeviceIdProvider;
import com.belvevia.domainmodule.regions.repository.GetCurrentRegionRepository;
import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.session.gateway.SessionGateway;
import com.belvevia.domainmodule.session.repository.ConsumerNetworkConfigurationRepository;
import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import com.belvevia.domainmodule.util.validator.PasswordValidator;
import com.belvevia.sdk.auth.BabylonAuthApi;
import com.belvevia.sdk.auth.BabylonRxAuthApi;
import com.belvevia.sdk.auth.DefaultBabylonAuthApi;
import com.belvevia.sdk.auth.usecase.AuthUseCases;
import com.belvevia.sdk.auth.usecase.checkloggedinstatus.CheckLoggedInStatusUseCaseKey;
import com.belvevia.sdk.auth.usecase.checkloggedinstatus.CheckLoggedInStatusUseCase_Factory;
import com.belvevia.sdk.auth.usecase.createpassword.CreatePasswordUseCase_Factory;
import com.belvevia.sdk.auth.usecase.createpassword.CreatePasswordUseCaseKey;
import com.belvevia.sdk.auth.usecase.createpassword.validation.CreatePasswordValidator_Factory;
import com.belvevia.sdk.auth.usecase.fingerprintauth.FingerprintAuthStatusUseCase_Factory;
import com.belvevia.sdk.auth.usecase.fingerprintauth.FingerprintAuthStatusUseCaseKey;
import com.belvevia.sdk.auth.usecase.fingerprintauth.FingerprintAuthUseCase_Factory;
import com.belvevia.sdk.auth.usecase.fingerprintauth.FingerprintAuthUseCaseKey;
import com.belvevia.sdk.auth.usecase.fingerprintauth.RegisterDeviceForAuthenticationInteractor;
import com.belvevia.sdk.auth.usecase.fingerprintauth.RegisterDeviceForAuthenticationUseCase_Factory;
import com.belvevia.sdk.auth.usecase.loginaspartner.LoginAsPartnerUseCase_Factory;
import com.belvevia.sdk.auth.usecase.loginaspartner.LoginAsPartnerUseCaseKey;
import com.belvevia.sdk.auth.usecase.loginaspartner.PartnerLoginErrorMapper_Factory;
import com.belvevia.sdk.auth.usecase.loginaspartner.PartnerLoginRequestMapper;
import com.belvevia.sdk.auth.usecase.loginaspartner.PartnerLoginResultMapper_Factory;
import com.belvevia.sdk.auth.usecase.loginaspartner.PartnerLoginSessionMapper;
import com.belvevia.sdk.auth.usecase.loginclinicalrecords.ClinicalRecordsLoginUseCase_Factory;
import com.belvevia.sdk.auth.usecase.loginclinicalrecords.ClinicalRecordsLoginUseCaseKey;
import com.belvevia.sdk.auth.usecase.register.babylon.BabylonRegisterUseCase_Factory;
import com.belvevia.sdk.auth.usecase.register.babylon.BabylonRegisterUseCaseKey;
import com.belvevia.sdk.auth.usecase.resetpassword.ResetPasswordUseCase_Factory;
import com.belvevia.sdk.auth.usecase.resetpassword.ResetPasswordUseCaseKey;
import com.belvevia.sdk.core.di.CoreSdkComponent;
import com.belvevia.usecases.auth.SdkLogoutInteractor;
import com.belvevia.usecases.auth.SdkLogoutInteractor_Factory;
import com.belvevia.usecases.getidentityverificationstatus.GetIdentityVerificationStatusUseCase_Factory;
import com.belvevia.usecases.getloggedinpatient.GetLoggedInPatientUseCase_Factory;
import com.belvevia.usecases.loginwithbabylon.BabylonLoginUseCase;
import com.belvevia.usecases.register.CommonRegistrationRequestValidator_Factory;

import dagger.internal.MapBuilder;

import javax.inject.Provider;

/**
 * Every field below is assigned once, in initialize(), before the instance escapes the private
 * constructor, and is only read afterwards when the API objects are assembled.
 */
public final class DaggerAuthSdkComponent implements AuthSdkComponent {
  /**
   * Read directly by createAuthUseCases() and getBabylonAuthApi(), outside any Provider, so those
   * calls hit the core component each time they run.
   */
  private CoreSdkComponent coreSdkComponent;

  /**
   * Shared by three factories: register, reset password and partner login.
   */
  private OnboardingGatewaySupplier onboardingGatewayProvider;

  private PasswordValidatorSupplier passwordValidatorProvider;

  /**
   * Combines the request validator from AuthSdkModule with the password validator supplier; its
   * only consumer is registerUseCaseProvider.
   */
  private CommonRegistrationRequestValidator_Factory commonRegistrationRequestValidatorProvider;

  private RxJava2SchedulersSupplier rxJava2SchedulersProvider;

  private OutputErrorDispatcherSupplier outputErrorDispatcherProvider;

  private BabylonRegisterUseCase_Factory registerUseCaseProvider;

  private ResetPasswordUseCase_Factory resetPasswordUseCaseProvider;

  /**
   * Shared by the create-password, logout, device-registration and fingerprint-auth factories.
   */
  private SessionGatewaySupplier sessionGatewayProvider;

  private PatientRepositorySupplier patientRepositoryProvider;

  private ContextSupplier contextProvider;

  private CreatePasswordValidator_Factory createPasswordValidatorProvider;

  private CreatePasswordUseCase_Factory createPasswordUseCaseProvider;

  /**
   * Used by five factories: logged-in patient, logout, logged-in status, device registration and
   * fingerprint auth.
   */
  private UserAccountsGatewaySupplier userAccountsGatewayProvider;

  private GetLoggedInPatientUseCase_Factory getLoggedInPatientUseCaseProvider;

  private IdVerificationRepositorySupplier idVerificationRepositoryProvider;

  private FeatureSwitchesRepositorySupplier featureSwitchesRepositoryProvider;

  /**
   * A factory used as a Provider input to another factory, loginAsPartnerUseCaseProvider, rather
   * than being exposed through the API maps.
   */
  private GetIdentityVerificationStatusUseCase_Factory getIdentityVerificationStatusUseCaseProvider;

  private LoginAsPartnerUseCase_Factory loginAsPartnerUseCaseProvider;

  private SdkSettingsGatewaySupplier sdkSettingsGatewayProvider;

  private DeviceIdProviderSupplier deviceIdProvider;

  private PatientsRepositorySupplier patientsRepositoryProvider;

  private ConsumerNetworkConfigurationRepositorySupplier consumerNetworkConfigurationRepositoryProvider;

  private CurrentRegionRepositorySupplier currentRegionsRepositoryProvider;

  /**
   * Takes the largest set of inputs in this class, twelve providers, all of which must be assigned
   * before it is created.
   */
  private SdkLogoutInteractor_Factory sdkLogoutInteractorProvider;

  private CheckLoggedInStatusUseCase_Factory checkLoggedInStatusUseCaseProvider;

  /**
   * Consumed by three factories: device registration, fingerprint status and clinical-records
   * login.
   */
  private FingerprintAuthManagerSupplier fingerprintAuthManagerProvider;

  private RegisterDeviceForAuthenticationUseCase_Factory registerDeviceForAuthenticationUseCaseProvider;

  private FingerprintAuthUseCase_Factory fingerprintAuthUseCaseProvider;

  private FingerprintAuthStatusUseCase_Factory fingerprintAuthStatusUseCaseProvider;

  private ClinicalRecordsLoginUseCase_Factory clinicalRecordsLoginUseCaseProvider;

  /**
   * The field must be set here because createAuthUseCases() and getBabylonAuthApi() read it later,
   * while initialize() reads the same reference from the builder.
   */
  private DaggerAuthSdkComponent(Builder builder) {

    this.coreSdkComponent = builder.coreSdkComponent;
    initialize(builder);
  }

  /**
   * Only way to obtain an instance, because the constructor is private and must receive a Builder.
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Order matters here: each create(...) call receives the current value of the fields it is
   * given, so every supplier or factory must be assigned before the line that passes it on. Moving
   * a consumer above its input would hand the factory a null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Constructing a supplier only captures the core component and does not call it, so no core
    // service is touched until some get() runs.
    this.onboardingGatewayProvider =
        new OnboardingGatewaySupplier(builder.coreSdkComponent);

    this.passwordValidatorProvider =
        new PasswordValidatorSupplier(builder.coreSdkComponent);

    // provideRequestValidator() is called here and again for the reset-password factory; each
    // factory receives the value of its own call, not a Provider.
    this.commonRegistrationRequestValidatorProvider =
        CommonRegistrationRequestValidator_Factory.create(
            AuthSdkModule.provideRequestValidator(), passwordValidatorProvider);

    this.rxJava2SchedulersProvider =
        new RxJava2SchedulersSupplier(builder.coreSdkComponent);

    this.outputErrorDispatcherProvider =
        new OutputErrorDispatcherSupplier(builder.coreSdkComponent);

    // Depends on the validator factory assigned just above, so this assignment has to stay after
    // it.
    this.registerUseCaseProvider =
        BabylonRegisterUseCase_Factory.create(
            onboardingGatewayProvider,
            commonRegistrationRequestValidatorProvider,
            rxJava2SchedulersProvider,
            outputErrorDispatcherProvider);

    this.resetPasswordUseCaseProvider =
        ResetPasswordUseCase_Factory.create(
            onboardingGatewayProvider,
            AuthSdkModule.provideRequestValidator(),
            rxJava2SchedulersProvider,
            outputErrorDispatcherProvider);

    this.sessionGatewayProvider =
        new SessionGatewaySupplier(builder.coreSdkComponent);

    this.patientRepositoryProvider =
        new PatientRepositorySupplier(builder.coreSdkComponent);

    this.contextProvider =
        new ContextSupplier(builder.coreSdkComponent);

    // The password validator for account creation needs only the Android Context, fetched lazily
    // through contextProvider.
    this.createPasswordValidatorProvider =
        CreatePasswordValidator_Factory.create(contextProvider);

    // Uses createPasswordValidatorProvider from the previous step, unlike registration, which uses
    // the common registration validator.
    this.createPasswordUseCaseProvider =
        CreatePasswordUseCase_Factory.create(
            sessionGatewayProvider,
            patientRepositoryProvider,
            rxJava2SchedulersProvider,
            createPasswordValidatorProvider,
            outputErrorDispatcherProvider);

    this.userAccountsGatewayProvider =
        new UserAccountsGatewaySupplier(builder.coreSdkComponent);

    // Not placed in either API map; it only feeds the identity-verification factory created next.
    this.getLoggedInPatientUseCaseProvider =
        GetLoggedInPatientUseCase_Factory.create(
            patientRepositoryProvider, userAccountsGatewayProvider);

    this.idVerificationRepositoryProvider =
        new IdVerificationRepositorySupplier(builder.coreSdkComponent);

    this.featureSwitchesRepositoryProvider =
        new FeatureSwitchesRepositorySupplier(builder.coreSdkComponent);

    // Chains factories: the logged-in-patient factory is passed in as a Provider alongside two
    // repository suppliers.
    this.getIdentityVerificationStatusUseCaseProvider =
        GetIdentityVerificationStatusUseCase_Factory.create(
            getLoggedInPatientUseCaseProvider,
            idVerificationRepositoryProvider,
            featureSwitchesRepositoryProvider);

    // The two mapper factories are created inline with no arguments and are not kept in fields,
    // since nothing else here uses them.
    this.loginAsPartnerUseCaseProvider =
        LoginAsPartnerUseCase_Factory.create(
            onboardingGatewayProvider,
            getIdentityVerificationStatusUseCaseProvider,
            rxJava2SchedulersProvider,
            PartnerLoginResultMapper_Factory.create(),
            PartnerLoginErrorMapper_Factory.create(),
            outputErrorDispatcherProvider);

    // These suppliers are created just before sdkLogoutInteractorProvider, their first consumer;
    // some are reused by the fingerprint factories below.
    this.sdkSettingsGatewayProvider =
        new SdkSettingsGatewaySupplier(builder.coreSdkComponent);

    this.deviceIdProvider =
        new DeviceIdProviderSupplier(builder.coreSdkComponent);

    this.patientsRepositoryProvider =
        new PatientsRepositorySupplier(builder.coreSdkComponent);

    this.consumerNetworkConfigurationRepositoryProvider =
        new ConsumerNetworkConfigurationRepositorySupplier(builder.coreSdkComponent);

    this.currentRegionsRepositoryProvider =
        new CurrentRegionRepositorySupplier(builder.coreSdkComponent);

    this.sdkLogoutInteractorProvider =
        SdkLogoutInteractor_Factory.create(
            userAccountsGatewayProvider,
            patientRepositoryProvider,
            sessionGatewayProvider,
            rxJava2SchedulersProvider,
            outputErrorDispatcherProvider,
            sdkSettingsGatewayProvider,
            deviceIdProvider,
            patientsRepositoryProvider,
            featureSwitchesRepositoryProvider,
            consumerNetworkConfigurationRepositoryProvider,
            currentRegionsRepositoryProvider,
            idVerificationRepositoryProvider);

    // Needs only the user accounts gateway and schedulers.
    this.checkLoggedInStatusUseCaseProvider =
        CheckLoggedInStatusUseCase_Factory.create(
            userAccountsGatewayProvider, rxJava2SchedulersProvider);

    this.fingerprintAuthManagerProvider =
        new FingerprintAuthManagerSupplier(builder.coreSdkComponent);

    // Uses the fingerprint manager supplier assigned on the previous statement, so that statement
    // must stay above this one.
    this.registerDeviceForAuthenticationUseCaseProvider =
        RegisterDeviceForAuthenticationUseCase_Factory.create(
            userAccountsGatewayProvider,
            sessionGatewayProvider,
            rxJava2SchedulersProvider,
            deviceIdProvider,
            fingerprintAuthManagerProvider,
            sdkSettingsGatewayProvider,
            outputErrorDispatcherProvider);

    this.fingerprintAuthUseCaseProvider =
        FingerprintAuthUseCase_Factory.create(
            userAccountsGatewayProvider,
            sessionGatewayProvider,
            deviceIdProvider,
            rxJava2SchedulersProvider,
            sdkSettingsGatewayProvider,
            outputErrorDispatcherProvider);

    // Shares the fingerprint manager and settings suppliers with the device-registration factory.
    this.fingerprintAuthStatusUseCaseProvider =
        FingerprintAuthStatusUseCase_Factory.create(
            fingerprintAuthManagerProvider,
            sdkSettingsGatewayProvider,
            rxJava2SchedulersProvider,
            outputErrorDispatcherProvider);

    // The last factory and the only one that depends on nothing but the fingerprint manager.
    this.clinicalRecordsLoginUseCaseProvider =
        ClinicalRecordsLoginUseCase_Factory.create(fingerprintAuthManagerProvider);
  }

  /**
   * Returns a new AuthUseCases on every call. It asks the core component for the onboarding
   * gateway three times, once per constructed object. Each result is checked by checkNotNull,
   * which throws NullPointerException with the given message if the core returns null. The login
   * use case also takes the login validator from AuthSdkModule.
   */
  private AuthUseCases createAuthUseCases() {
    return new AuthUseCases(new BabylonLoginUseCase(checkNotNull(coreSdkComponent.onboardingGateway(), "Cannot return null from a non-@Nullable component method"), AuthSdkModule.provideLoginValidator()), new PartnerLoginRequestMapper(checkNotNull(coreSdkComponent.onboardingGateway(), "Cannot return null from a non-@Nullable component method")), new PartnerLoginSessionMapper(checkNotNull(coreSdkComponent.onboardingGateway(), "Cannot return null from a non-@Nullable component method")));
  }

  /**
   * Each call builds a new DefaultBabylonAuthApi and two new maps, but the map values are the same
   * factory objects created once in initialize(). Keys are Class objects, mostly *Key types,
   * except the logout and device-registration entries, which are keyed by the interactor class
   * itself. The capacities 4 and 6 match the number of put calls, so adding an entry means adding
   * a field, creating it in initialize() and raising the matching count. The last three arguments
   * are read from the core component at call time and null-checked.
   */
  @Override
  public final BabylonAuthApi getBabylonAuthApi() {
    return new DefaultBabylonAuthApi(
        MapBuilder.<Class<?>, Object>newMapBuilder(4)
            .put(BabylonRegisterUseCaseKey.class, registerUseCaseProvider)
            .put(ResetPasswordUseCaseKey.class, resetPasswordUseCaseProvider)
            .put(CreatePasswordUseCaseKey.class, createPasswordUseCaseProvider)
            .put(LoginAsPartnerUseCaseKey.class, loginAsPartnerUseCaseProvider)
            .build(),
        MapBuilder.<Class<?>, Object>newMapBuilder(6)
            .put(SdkLogoutInteractor.class, sdkLogoutInteractorProvider)
            .put(CheckLoggedInStatusUseCaseKey.class, checkLoggedInStatusUseCaseProvider)
            .put(RegisterDeviceForAuthenticationInteractor.class, registerDeviceForAuthenticationUseCaseProvider)
            .put(FingerprintAuthUseCaseKey.class, fingerprintAuthUseCaseProvider)
            .put(FingerprintAuthStatusUseCaseKey.class, fingerprintAuthStatusUseCaseProvider)
            .put(ClinicalRecordsLoginUseCaseKey.class, clinicalRecordsLoginUseCaseProvider)
            .build(),
        createAuthUseCases(),
        checkNotNull(coreSdkComponent.rxJava2Schedulers(), "Cannot return null from a non-@Nullable component method"), checkNotNull(coreSdkComponent.outputErrorDispatcher(), "Cannot return null from a non-@Nullable component method"), checkNotNull(coreSdkComponent.babyLog(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Compiles only because AuthUseCases is assignable to BabylonRxAuthApi. The instance is new on
   * each call and separate from the one inside any BabylonAuthApi.
   */
  @Override
  public final BabylonRxAuthApi getBabylonRxAuthApi() {
    return createAuthUseCases();
  }

  /**
   * Collects the single required input; the built component keeps that reference for its whole
   * life.
   */
  public static final class Builder {
    private CoreSdkComponent coreSdkComponent;

    private Builder() {
    }

    /**
     * Fails with IllegalStateException naming CoreSdkComponent's canonical class name if the
     * setter was never called, before any provider is created.
     */
    public final AuthSdkComponent build() {
      if (coreSdkComponent == null) {
        throw new IllegalStateException(CoreSdkComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAuthSdkComponent(this);
    }

    /**
     * Rejects null at once through checkNotNull. A second call replaces the earlier value, and
     * returning this allows chaining before build().
     */
    public final Builder coreSdkComponent(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = checkNotNull(coreSdkComponent);
      return this;
    }
  }

  /**
   * Like every supplier below, it holds only the core component, calls one accessor on each get()
   * and caches nothing. It throws NullPointerException with a fixed message if the accessor
   * returns null.
   */
  private static final class OnboardingGatewaySupplier implements Provider<OnboardingGateway> {
    private final CoreSdkComponent coreSdkComponent;

    OnboardingGatewaySupplier(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public OnboardingGateway get() {
      return checkNotNull(coreSdkComponent.onboardingGateway(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds commonRegistrationRequestValidatorProvider only.
   */
  private static final class PasswordValidatorSupplier implements Provider<PasswordValidator> {
    private final CoreSdkComponent coreSdkComponent;

    PasswordValidatorSupplier(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public PasswordValidator get() {
      return checkNotNull(coreSdkComponent.passwordValidator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Passed to almost every use-case factory, so each of them asks the core component for
   * schedulers when it needs them.
   */
  private static final class RxJava2SchedulersSupplier implements Provider<RxJava2Schedulers> {
    private final CoreSdkComponent coreSdkComponent;

    RxJava2SchedulersSupplier(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public RxJava2Schedulers get() {
      return checkNotNull(coreSdkComponent.rxJava2Schedulers(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Like the schedulers supplier, it is passed to most factories; getBabylonAuthApi() also calls
   * the same core accessor directly.
   */
  private static final class OutputErrorDispatcherSupplier implements Provider<OutputErrorDispatcher> {
    private final CoreSdkComponent coreSdkComponent;

    OutputErrorDispatcherSupplier(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public OutputErrorDispatcher get() {
      return checkNotNull(coreSdkComponent.outputErrorDispatcher(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class SessionGatewaySupplier implements Provider<SessionGateway> {
    private final CoreSdkComponent coreSdkComponent;

    SessionGatewaySupplier(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public SessionGateway get() {
      return checkNotNull(coreSdkComponent.sessionGateway(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the singular patient repository; the plural one has its own supplier further down.
   */
  private static final class PatientRepositorySupplier implements Provider<PatientRepository> {
    private final CoreSdkComponent coreSdkComponent;

    PatientRepositorySupplier(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public PatientRepository get() {
      return checkNotNull(coreSdkComponent.patientRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Calls getContext() on the core component; its only consumer is the create-password validator
   * factory.
   */
  private static final class ContextSupplier implements Provider<Context> {
    private final CoreSdkComponent coreSdkComponent;

    ContextSupplier(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public Context get() {
      return checkNotNull(coreSdkComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class UserAccountsGatewaySupplier implements Provider<UserAccountsGateway> {
    private final CoreSdkComponent coreSdkComponent;

    UserAccountsGatewaySupplier(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public UserAccountsGateway get() {
      return checkNotNull(coreSdkComponent.userAccountsGateway(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed by the identity-verification factory and by the logout factory.
   */
  private static final class IdVerificationRepositorySupplier implements Provider<IdVerificationRepository> {
    private final CoreSdkComponent coreSdkComponent;

    IdVerificationRepositorySupplier(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public IdVerificationRepository get() {
      return checkNotNull(coreSdkComponent.idVerificationRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Also consumed by both the identity-verification and logout factories.
   */
  private static final class FeatureSwitchesRepositorySupplier implements Provider<FeatureSwitchesRepository> {
    private final CoreSdkComponent coreSdkComponent;

    FeatureSwitchesRepositorySupplier(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public FeatureSwitchesRepository get() {
      return checkNotNull(coreSdkComponent.featureSwitchesRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads provideSdkSettingsGateway(), the one core accessor here with a provide prefix.
   */
  private static final class SdkSettingsGatewaySupplier implements Provider<SdkSettingsGateway> {
    private final CoreSdkComponent coreSdkComponent;

    SdkSettingsGatewaySupplier(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public SdkSettingsGateway get() {
      return checkNotNull(coreSdkComponent.provideSdkSettingsGateway(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Stored in the field deviceIdProvider; used by the logout, device-registration and
   * fingerprint-auth factories.
   */
  private static final class DeviceIdProviderSupplier implements Provider<DeviceIdProvider> {
    private final CoreSdkComponent coreSdkComponent;

    DeviceIdProviderSupplier(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public DeviceIdProvider get() {
      return checkNotNull(coreSdkComponent.deviceIdProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class PatientsRepositorySupplier implements Provider<PatientsRepository> {
    private final CoreSdkComponent coreSdkComponent;

    PatientsRepositorySupplier(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public PatientsRepository get() {
      return checkNotNull(coreSdkComponent.patientsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the logout factory.
   */
  private static final class ConsumerNetworkConfigurationRepositorySupplier implements Provider<ConsumerNetworkConfigurationRepository> {
    private final CoreSdkComponent coreSdkComponent;

    ConsumerNetworkConfigurationRepositorySupplier(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public ConsumerNetworkConfigurationRepository get() {
      return checkNotNull(coreSdkComponent.consumerNetworkConfigurationRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Provides GetCurrentRegionRepository through currentRegionsRepository(); the class name differs
   * from both the interface and the accessor.
   */
  private static final class CurrentRegionRepositorySupplier implements Provider<GetCurrentRegionRepository> {
    private final CoreSdkComponent coreSdkComponent;

    CurrentRegionRepositorySupplier(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public GetCurrentRegionRepository get() {
      return checkNotNull(coreSdkComponent.currentRegionsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by three factories; a null from fingerprintAuthManager() surfaces only when one of them
   * calls get().
   */
  private static final class FingerprintAuthManagerSupplier implements Provider<FingerprintAuthManager> {
    private final CoreSdkComponent coreSdkComponent;

    FingerprintAuthManagerSupplier(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public FingerprintAuthManager get() {
      return checkNotNull(coreSdkComponent.fingerprintAuthManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
