/*
 * Builds the user SDK's interactors and use cases from services that a CoreSdkComponent supplies.
 * A Builder takes the core component, and the constructor then builds a chain of Provider objects.
 * Small adapter classes fetch each gateway or repository from the core component on every get(),
 * and interactor factories combine those adapters. createBabylonUserApi hands sixteen of the
 * factories to BabylonUserApiImpl in two class-keyed maps, together with an Rx API that it builds
 * directly. The Rx API and the activity injection are built straight from the core component, not
 * through the stored providers. Every value read from the core component passes a null check that
 * fails with the same message.
 */
package com.belvevia.sdk.user.di;

import com.belvevia.domainmodule.addresses.gateway.AddressesGateway;
import com.belvevia.domainmodule.familyaccounts.gateway.FamilyAccountsGateway;
import com.belvevia.domainmodule.featureswitches.repository.FeatureSwitchesRepository;
import com.belvevia.domainmodule.idverification.gateway.IdentityCheckGateway;
import com.belvevia.domainmodule.idverification.repository.IdVerificationRepository;
import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.domainmodule.patients.gateway.PatientsGateway;
import com.belvevia.domainmodule.patients.repository.PatientRepository;
import com.belvevia.domainmodule.patients.repository.PatientsRepository;
import com.belvevia.domainmodule.promotion.PromoCodeGateway;
import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.session.gateway.ConsumerNetworkConfigurationGateway;
import com.belvevia.domainmodule.session.repository.ConsumerNetworkConfigurationRepository;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import com.belvevia.sdk.core.di.CoreSdkComponent;
import com.belvevia.sdk.user.BabylonRxUserApi;
import com.belvevia.sdk.user.BabylonRxUserApiImpl;
import com.belvevia.sdk.user.BabylonUserApi;
import com.belvevia.sdk.user.BabylonUserApiImpl;
import com.belvevia.sdk.user.identityverification.IdentityVerificationDelegateActivity;
import com.belvevia.sdk.user.identityverification.IdentityVerificationDelegateActivity_MembersInjector;
import com.belvevia.sdk.user.interactors.addconsumernetwork.AddConsumerNetworkInteractor;
import com.belvevia.sdk.user.interactors.addconsumernetwork.AddConsumerNetworkInteractor_Factory;
import com.belvevia.sdk.user.interactors.addfamilymember.AddFamilyMemberDefaults_Factory;
import com.belvevia.sdk.user.interactors.addfamilymember.AddFamilyMemberInteractor;
import com.belvevia.sdk.user.interactors.addfamilymember.AddFamilyMemberInteractor_Factory;
import com.belvevia.sdk.user.interactors.addfamilymember.AddFamilyMemberTimeProvider_Factory;
import com.belvevia.sdk.user.interactors.address.addaddress.AddAddressInteractor;
import com.belvevia.sdk.user.interactors.address.addaddress.AddAddressInteractor_Factory;
import com.belvevia.sdk.user.interactors.address.getaddresses.GetAddressesInteractor;
import com.belvevia.sdk.user.interactors.address.getaddresses.GetAddressesInteractor_Factory;
import com.belvevia.sdk.user.interactors.checkqueuestatus.CheckQueueStatusInteractor;
import com.belvevia.sdk.user.interactors.checkqueuestatus.CheckQueueStatusInteractor_Factory;
import com.belvevia.sdk.user.interactors.familyaccounts.addchildfamilymember.AddChildFamilyMemberInteractor;
import com.belvevia.sdk.user.interactors.familyaccounts.addchildfamilymember.AddChildFamilyMemberInteractor_Factory;
import com.belvevia.sdk.user.interactors.familyaccounts.cancelInvitationFamilyMember.CancelInvitationFamilyMemberInteractor;
import com.belvevia.sdk.user.interactors.familyaccounts.cancelInvitationFamilyMember.CancelInvitationFamilyMemberInteractor_Factory;
import com.belvevia.sdk.user.interactors.familyaccounts.getFamilyAccounts.GetFamilyAccountsInteractor;
import com.belvevia.sdk.user.interactors.familyaccounts.getFamilyAccounts.GetFamilyAccountsInteractor_Factory;
import com.belvevia.sdk.user.interactors.familyaccounts.getfamilymemberdetails.GetFamilyMemberDetailsInteractor;
import com.belvevia.sdk.user.interactors.familyaccounts.getfamilymemberdetails.GetFamilyMemberDetailsInteractor_Factory;
import com.belvevia.sdk.user.interactors.familyaccounts.getnewmemberoptions.GetNewMemberOptionsInteractor;
import com.belvevia.sdk.user.interactors.familyaccounts.getnewmemberoptions.GetNewMemberOptionsInteractor_Factory;
import com.belvevia.sdk.user.interactors.familyaccounts.inviteAdultFamilyMember.InviteAdultFamilyMemberInteractor;
import com.belvevia.sdk.user.interactors.familyaccounts.inviteAdultFamilyMember.InviteAdultFamilyMemberInteractor_Factory;
import com.belvevia.sdk.user.interactors.getconsumernetworks.GetConsumerNetworksInteractor;
import com.belvevia.sdk.user.interactors.getconsumernetworks.GetConsumerNetworksInteractor_Factory;
import com.belvevia.sdk.user.interactors.savepatient.SavePatientInteractor;
import com.belvevia.sdk.user.interactors.savepatient.SavePatientInteractor_Factory;
import com.belvevia.sdk.user.interactors.switchconsumernetwork.SwitchConsumerNetworkInteractor;
import com.belvevia.sdk.user.interactors.switchconsumernetwork.SwitchConsumerNetworkInteractor_Factory;
import com.belvevia.sdk.user.interactors.verifyidentity.VerifyIdentityInteractor;
import com.belvevia.sdk.user.interactors.verifyidentity.VerifyIdentityInteractorImpl;
import com.belvevia.sdk.user.interactors.verifyidentity.VerifyIdentityInteractor_Factory;
import com.belvevia.sdk.user.usecases.deletepatient.DeletePatientUseCase;
import com.belvevia.sdk.user.usecases.getpatient.GetPatientUseCaseImpl;
import com.belvevia.sdk.user.usecases.savehealtcareidentifier.SaveHealthcareIdentifierUseCase;
import com.belvevia.sdk.user.usecases.validatepromocode.ValidatePromoCodeUseCase;
import com.belvevia.sdk.user.usecases.validatepromocode.ValidatePromoCodeUseCase_Factory;
import com.belvevia.domainmodule.util.validator.ValidatorFactory_Factory;

import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import com.belvevia.usecases.auth.SdkLogoutInteractor;
import com.belvevia.usecases.getidentityverificationstatus.GetIdentityVerificationStatusUseCase;
import com.belvevia.usecases.getidentityverificationstatus.GetIdentityVerificationStatusUseCase_Factory;
import com.belvevia.usecases.getloggedinpatient.GetLoggedInPatientUseCase;
import com.belvevia.usecases.getloggedinpatient.GetLoggedInPatientUseCase_Factory;
import com.belvevia.usecases.getpatient.GetPatientUseCase;
import com.belvevia.usecases.loaduserconfiguration.LoadSessionConfigurationUseCase;
import com.belvevia.usecases.loaduserconfiguration.LoadSessionConfigurationUseCase_Factory;

public final class DaggerUserSdkComponent implements UserSdkComponent {
  /**
   * Shared by every factory that createBabylonUserApi puts into its two maps; all sixteen take it
   * alongside outputErrorDispatcherProvider.
   */
  private RxJava2SchedulersProvider rxJava2SchedulersProvider;

  private OutputErrorDispatcherProvider outputErrorDispatcherProvider;

  /**
   * Wraps PatientRepository (singular). It is a different core service from the PatientsRepository
   * that patientsRepositoryProvider wraps, and the two are passed side by side to several
   * factories.
   */
  private PatientRepositoryProvider patientRepositoryProvider;

  private PatientsRepositoryProvider patientsRepositoryProvider;

  private SavePatientInteractor_Factory savePatientProvider;

  private PatientsGatewayProvider patientsGatewayProvider;

  private AddFamilyMemberInteractor_Factory addFamilyMemberProvider;

  private AddressesGatewayProvider addressesGatewayProvider;

  private GetAddressesInteractor_Factory getAddressesProvider;

  private AddAddressInteractor_Factory addAddressProvider;

  private ConsumerNetworkConfigurationGatewayProvider consumerNetworkConfigurationGatewayProvider;

  private GetConsumerNetworksInteractor_Factory getConsumerNetworksProvider;

  private UserAccountsGatewayProvider userAccountsGatewayProvider;

  private FeatureSwitchesRepositoryProvider featureSwitchesRepositoryProvider;

  private ConsumerNetworkConfigurationRepositoryProvider consumerNetworkConfigurationRepositoryProvider;

  /**
   * Not exposed in either map; it exists so addConsumerNetworkProvider and
   * switchConsumerNetworkProvider can share one factory for loading the session configuration.
   */
  private LoadSessionConfigurationUseCase_Factory loadSessionConfigurationUseCaseProvider;

  private BabyLogProvider babyLogProvider;

  private AddConsumerNetworkInteractor_Factory addConsumerNetworkProvider;

  private PromoCodeGatewayProvider promoCodeGatewayProvider;

  private ValidatePromoCodeUseCase_Factory validatePromoCodeUseCaseProvider;

  private SwitchConsumerNetworkInteractor_Factory switchConsumerNetworkProvider;

  private IdentityCheckGatewayProvider identityCheckGatewayProvider;

  private IdVerificationRepositoryProvider idVerificationRepositoryProvider;

  private VerifyIdentityInteractor_Factory verifyIdentityProvider;

  /**
   * Feeds two other factories, getIdentityVerificationStatusUseCaseProvider and
   * getFamilyAccountsProvider, rather than being exposed directly.
   */
  private GetLoggedInPatientUseCase_Factory getLoggedInPatientUseCaseProvider;

  /**
   * Used only as an input to checkQueueStatusProvider, so the queue check depends on the logged-in
   * patient lookup through this chain.
   */
  private GetIdentityVerificationStatusUseCase_Factory getIdentityVerificationStatusUseCaseProvider;

  private CheckQueueStatusInteractor_Factory checkQueueStatusProvider;

  private FamilyAccountsGatewayProvider familyAccountsGatewayProvider;

  private InviteAdultFamilyMemberInteractor_Factory inviteAdultFamilyMemberProvider;

  private CancelInvitationFamilyMemberInteractor_Factory cancelInvitationFamilyMemberProvider;

  private AddChildFamilyMemberInteractor_Factory addChildFamilyMemberProvider;

  private GetFamilyMemberDetailsInteractor_Factory getFamilyMemberDetailsProvider;

  private GetFamilyAccountsInteractor_Factory getFamilyAccountsProvider;

  private GetNewMemberOptionsInteractor_Factory getNewMemberOptionsProvider;

  /**
   * Read only by the methods that construct objects directly: createGetLoggedInPatientUseCase,
   * createBabylonRxUserApi, the activity injector and createBabylonUserApi. The adapter classes
   * each keep their own reference.
   */
  private CoreSdkComponent coreSdkComponent;

  /**
   * The fields start out null, so each adapter or factory must be assigned before any factory that
   * takes it as an argument. Otherwise that factory would receive a null provider. The adapters
   * only store the core component reference, so building them calls nothing on it.
   */
  private DaggerUserSdkComponent(Builder builder) {
    this.patientRepositoryProvider =
        new PatientRepositoryProvider(builder.coreSdkComponent);
    this.patientsRepositoryProvider =
        new PatientsRepositoryProvider(builder.coreSdkComponent);
    this.rxJava2SchedulersProvider =
        new RxJava2SchedulersProvider(builder.coreSdkComponent);
    this.outputErrorDispatcherProvider =
        new OutputErrorDispatcherProvider(builder.coreSdkComponent);
    // UserSdkModule_CreateFactory.create() is called again for each consumer, so
    // savePatientProvider and addFamilyMemberProvider each receive their own object from it.
    this.savePatientProvider =
        SavePatientInteractor_Factory.create(
          patientRepositoryProvider,
          patientsRepositoryProvider,
          rxJava2SchedulersProvider,
          UserSdkModule_CreateFactory.create(),
          outputErrorDispatcherProvider);
    this.patientsGatewayProvider =
        new PatientsGatewayProvider(builder.coreSdkComponent);
    // ValidatorFactory, AddFamilyMemberDefaults and AddFamilyMemberTimeProvider factories take no
    // inputs from this component; only the gateway, repository, schedulers and dispatcher come
    // from the core component.
    this.addFamilyMemberProvider =
        AddFamilyMemberInteractor_Factory.create(
            patientsGatewayProvider,
            patientsRepositoryProvider,
            rxJava2SchedulersProvider,
            UserSdkModule_CreateFactory.create(),
            ValidatorFactory_Factory.create(),
            AddFamilyMemberDefaults_Factory.create(),
            AddFamilyMemberTimeProvider_Factory.create(),
            outputErrorDispatcherProvider);
    this.addressesGatewayProvider =
        new AddressesGatewayProvider(builder.coreSdkComponent);
    // Reads and additions of addresses share one AddressesGatewayProvider. Each get() still asks
    // the core component afresh, so whether both see the same gateway object depends on the core
    // component.
    this.getAddressesProvider =
        GetAddressesInteractor_Factory.create(
            addressesGatewayProvider,
            rxJava2SchedulersProvider,
            outputErrorDispatcherProvider);
    this.addAddressProvider =
        AddAddressInteractor_Factory.create(
            addressesGatewayProvider,
            rxJava2SchedulersProvider,
            outputErrorDispatcherProvider);
    this.consumerNetworkConfigurationGatewayProvider =
        new ConsumerNetworkConfigurationGatewayProvider(builder.coreSdkComponent);
    this.getConsumerNetworksProvider =
        GetConsumerNetworksInteractor_Factory.create(
            consumerNetworkConfigurationGatewayProvider,
            rxJava2SchedulersProvider,
            outputErrorDispatcherProvider);
    this.userAccountsGatewayProvider =
        new UserAccountsGatewayProvider(builder.coreSdkComponent);
    this.featureSwitchesRepositoryProvider =
        new FeatureSwitchesRepositoryProvider(builder.coreSdkComponent);
    this.consumerNetworkConfigurationRepositoryProvider =
        new ConsumerNetworkConfigurationRepositoryProvider(builder.coreSdkComponent);
    // Built from three adapters only. It must exist before addConsumerNetworkProvider and
    // switchConsumerNetworkProvider, which are both given this same factory object.
    this.loadSessionConfigurationUseCaseProvider =
        LoadSessionConfigurationUseCase_Factory.create(
            userAccountsGatewayProvider,
            featureSwitchesRepositoryProvider,
            consumerNetworkConfigurationRepositoryProvider);
    this.babyLogProvider =
        new BabyLogProvider(builder.coreSdkComponent);
    // Takes seven inputs, the most of any factory here, including the session configuration
    // loader, the log and both patient repositories.
    this.addConsumerNetworkProvider =
        AddConsumerNetworkInteractor_Factory.create(
            consumerNetworkConfigurationGatewayProvider,
            loadSessionConfigurationUseCaseProvider,
            rxJava2SchedulersProvider,
            babyLogProvider,
            outputErrorDispatcherProvider,
            patientRepositoryProvider,
            patientsRepositoryProvider);
    this.promoCodeGatewayProvider =
        new PromoCodeGatewayProvider(builder.coreSdkComponent);
    this.validatePromoCodeUseCaseProvider =
        ValidatePromoCodeUseCase_Factory.create(
            promoCodeGatewayProvider,
            rxJava2SchedulersProvider,
            outputErrorDispatcherProvider);
    // Uses the patients gateway, not the consumer network gateway that getConsumerNetworksProvider
    // and addConsumerNetworkProvider use.
    this.switchConsumerNetworkProvider =
        SwitchConsumerNetworkInteractor_Factory.create(
            patientsGatewayProvider,
            loadSessionConfigurationUseCaseProvider,
            rxJava2SchedulersProvider,
            outputErrorDispatcherProvider);
    this.identityCheckGatewayProvider =
        new IdentityCheckGatewayProvider(builder.coreSdkComponent);
    this.idVerificationRepositoryProvider =
        new IdVerificationRepositoryProvider(builder.coreSdkComponent);
    // Unlike the activity injection further down, this factory is given
    // idVerificationRepositoryProvider as a fourth input.
    this.verifyIdentityProvider =
        VerifyIdentityInteractor_Factory.create(
            identityCheckGatewayProvider,
            rxJava2SchedulersProvider,
            outputErrorDispatcherProvider,
            idVerificationRepositoryProvider);
    // Built before getIdentityVerificationStatusUseCaseProvider and getFamilyAccountsProvider
    // because both take it as an argument.
    this.getLoggedInPatientUseCaseProvider =
        GetLoggedInPatientUseCase_Factory.create(
            patientRepositoryProvider,
            userAccountsGatewayProvider);
    this.getIdentityVerificationStatusUseCaseProvider =
        GetIdentityVerificationStatusUseCase_Factory.create(
            getLoggedInPatientUseCaseProvider,
            idVerificationRepositoryProvider,
            featureSwitchesRepositoryProvider);
    // Depends on the two factories just above it, so it must come after them in this sequence.
    this.checkQueueStatusProvider =
        CheckQueueStatusInteractor_Factory.create(
            userAccountsGatewayProvider,
            patientRepositoryProvider,
            getIdentityVerificationStatusUseCaseProvider,
            rxJava2SchedulersProvider,
            outputErrorDispatcherProvider);
    // The six family-account factories that follow all share this one adapter.
    this.familyAccountsGatewayProvider =
        new FamilyAccountsGatewayProvider(builder.coreSdkComponent);
    this.inviteAdultFamilyMemberProvider =
        InviteAdultFamilyMemberInteractor_Factory.create(
            familyAccountsGatewayProvider,
            rxJava2SchedulersProvider,
            outputErrorDispatcherProvider);
    this.cancelInvitationFamilyMemberProvider =
        CancelInvitationFamilyMemberInteractor_Factory.create(
            familyAccountsGatewayProvider,
            rxJava2SchedulersProvider,
            outputErrorDispatcherProvider);
    this.addChildFamilyMemberProvider =
        AddChildFamilyMemberInteractor_Factory.create(
            familyAccountsGatewayProvider,
            rxJava2SchedulersProvider,
            outputErrorDispatcherProvider);
    this.getFamilyMemberDetailsProvider =
        GetFamilyMemberDetailsInteractor_Factory.create(
            familyAccountsGatewayProvider,
            rxJava2SchedulersProvider,
            outputErrorDispatcherProvider);
    this.getFamilyAccountsProvider =
        GetFamilyAccountsInteractor_Factory.create(
            familyAccountsGatewayProvider,
            getLoggedInPatientUseCaseProvider,
            rxJava2SchedulersProvider,
            outputErrorDispatcherProvider);
    this.getNewMemberOptionsProvider =
        GetNewMemberOptionsInteractor_Factory.create(
            familyAccountsGatewayProvider,
            rxJava2SchedulersProvider,
            outputErrorDispatcherProvider);
    // Assigned last, which is harmless because none of the methods that read this field are called
    // from the constructor.
    this.coreSdkComponent = builder.coreSdkComponent;
  }

  /**
   * Callers chain coreSdkComponent(...) and then build(); the private constructor leaves no other
   * way to create this component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new instance on every call and reads the patient repository and user accounts
   * gateway at that moment. createBabylonRxUserApi calls it twice, so its two consumers get
   * separate instances.
   */
  private GetLoggedInPatientUseCase createGetLoggedInPatientUseCase() {
    return new GetLoggedInPatientUseCase(
        Preconditions.checkNotNull(coreSdkComponent.patientRepository(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(coreSdkComponent.userAccountsGateway(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the whole object graph eagerly on each call. Every core service is fetched and
   * null-checked right away, so a null from the core component throws here, not later. Several
   * services, such as userAccountsGateway() and patientRepository(), are requested more than once.
   * GetPatientUseCase takes the singular PatientRepository, while GetPatientUseCaseImpl takes the
   * plural PatientsRepository. DeletePatientUseCase receives a fully built SdkLogoutInteractor,
   * which needs twelve core services.
   */
  private BabylonRxUserApiImpl createBabylonRxUserApi() {
    return new BabylonRxUserApiImpl(
        new LoadSessionConfigurationUseCase(
            Preconditions.checkNotNull(coreSdkComponent.userAccountsGateway(), "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(coreSdkComponent.featureSwitchesRepository(), "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(coreSdkComponent.consumerNetworkConfigurationRepository(), "Cannot return null from a non-@Nullable component method")),
        createGetLoggedInPatientUseCase(),
        new GetPatientUseCase(Preconditions.checkNotNull(coreSdkComponent.patientRepository(), "Cannot return null from a non-@Nullable component method")),
        new GetPatientUseCaseImpl(Preconditions.checkNotNull(coreSdkComponent.patientsRepository(), "Cannot return null from a non-@Nullable component method")),
        new GetIdentityVerificationStatusUseCase(
            createGetLoggedInPatientUseCase(),
            Preconditions.checkNotNull(coreSdkComponent.idVerificationRepository(), "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(coreSdkComponent.featureSwitchesRepository(), "Cannot return null from a non-@Nullable component method")),
        new SaveHealthcareIdentifierUseCase(
            Preconditions.checkNotNull(coreSdkComponent.patientsGateway(), "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(coreSdkComponent.patientRepository(), "Cannot return null from a non-@Nullable component method")),
        new DeletePatientUseCase(
            Preconditions.checkNotNull(coreSdkComponent.patientsGateway(), "Cannot return null from a non-@Nullable component method"),
            new SdkLogoutInteractor(
                Preconditions.checkNotNull(coreSdkComponent.userAccountsGateway(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(coreSdkComponent.patientRepository(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(coreSdkComponent.sessionGateway(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(coreSdkComponent.rxJava2Schedulers(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(coreSdkComponent.outputErrorDispatcher(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(coreSdkComponent.provideSdkSettingsGateway(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(coreSdkComponent.deviceIdProvider(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(coreSdkComponent.patientsRepository(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(coreSdkComponent.featureSwitchesRepository(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(coreSdkComponent.consumerNetworkConfigurationRepository(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(coreSdkComponent.currentRegionsRepository(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(coreSdkComponent.idVerificationRepository(), "Cannot return null from a non-@Nullable component method")),
            Preconditions.checkNotNull(coreSdkComponent.userAccountsGateway(), "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(coreSdkComponent.patientsRepository(), "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(coreSdkComponent.babyLog(), "Cannot return null from a non-@Nullable component method")));
  }

  /**
   * Sets three members on the activity in order: environment config, log, then the identity
   * interactor. Each value is null-checked just before it is set. If the log is null, for example,
   * the environment config is already set when the NullPointerException is thrown. The interactor
   * is a new VerifyIdentityInteractorImpl built from three core services, not taken from
   * verifyIdentityProvider.
   */
  @Override
  public void injectIdentityVerificationDelegateActivity(IdentityVerificationDelegateActivity identityVerificationDelegateActivity) {
    IdentityVerificationDelegateActivity_MembersInjector.injectEnvironmentConfig(identityVerificationDelegateActivity, Preconditions.checkNotNull(coreSdkComponent.environmentConfig(), "Cannot return null from a non-@Nullable component method"));
    IdentityVerificationDelegateActivity_MembersInjector.injectLog(identityVerificationDelegateActivity, Preconditions.checkNotNull(coreSdkComponent.babyLog(), "Cannot return null from a non-@Nullable component method"));
    IdentityVerificationDelegateActivity_MembersInjector.injectApplicantInteractor(identityVerificationDelegateActivity, new VerifyIdentityInteractorImpl(Preconditions.checkNotNull(coreSdkComponent.identityCheckGateway(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(coreSdkComponent.rxJava2Schedulers(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(coreSdkComponent.outputErrorDispatcher(), "Cannot return null from a non-@Nullable component method")));
  }

  /**
   * The map values are the factory objects themselves, stored as Object, so BabylonUserApiImpl
   * receives providers rather than built interactors. The same factories are shared by every API
   * this component creates. The size hints 14 and 2 match the number of put calls in each map. The
   * Rx API, by contrast, is built anew on each call through createBabylonRxUserApi. The
   * dispatcher, schedulers, log and user accounts gateway are fetched from the core component at
   * call time.
   */
  @Override
  public BabylonUserApi createBabylonUserApi() {
    return new BabylonUserApiImpl(MapBuilder.<Class<?>, Object>newMapBuilder(14).put(SavePatientInteractor.class, savePatientProvider).put(AddFamilyMemberInteractor.class, addFamilyMemberProvider).put(GetAddressesInteractor.class, getAddressesProvider).put(AddAddressInteractor.class, addAddressProvider).put(GetConsumerNetworksInteractor.class, getConsumerNetworksProvider).put(AddConsumerNetworkInteractor.class, addConsumerNetworkProvider).put(ValidatePromoCodeUseCase.class, validatePromoCodeUseCaseProvider).put(SwitchConsumerNetworkInteractor.class, switchConsumerNetworkProvider).put(VerifyIdentityInteractor.class, verifyIdentityProvider).put(CheckQueueStatusInteractor.class, checkQueueStatusProvider).put(InviteAdultFamilyMemberInteractor.class, inviteAdultFamilyMemberProvider).put(CancelInvitationFamilyMemberInteractor.class, cancelInvitationFamilyMemberProvider).put(AddChildFamilyMemberInteractor.class, addChildFamilyMemberProvider).put(GetFamilyMemberDetailsInteractor.class, getFamilyMemberDetailsProvider).build(), 
      MapBuilder.<Class<?>, Object>newMapBuilder(2).put(GetFamilyAccountsInteractor.class, getFamilyAccountsProvider).put(GetNewMemberOptionsInteractor.class, getNewMemberOptionsProvider).build(), 
      createBabylonRxUserApi(), Preconditions.checkNotNull(coreSdkComponent.outputErrorDispatcher(), "Cannot return null from a non-@Nullable component method"),
      Preconditions.checkNotNull(coreSdkComponent.rxJava2Schedulers(), "Cannot return null from a non-@Nullable component method"),
      Preconditions.checkNotNull(coreSdkComponent.babyLog(), "Cannot return null from a non-@Nullable component method"),
      Preconditions.checkNotNull(coreSdkComponent.userAccountsGateway(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Not cached, so two calls return two independent Rx API graphs built from whatever the core
   * component returns at each call.
   */
  @Override
  public BabylonRxUserApi createBabylonRxUserApiPublic() {
    return createBabylonRxUserApi();
  }

  /**
   * Holds the one required input; the component cannot be built without a CoreSdkComponent.
   */
  public static final class Builder {
    private CoreSdkComponent coreSdkComponent;

    private Builder() {
    }

    /**
     * Rejects null immediately with a NullPointerException. As a result, the IllegalStateException
     * in build() is reached only when this setter was never called.
     */
    public Builder coreSdkComponent(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = Preconditions.checkNotNull(coreSdkComponent);
      return this;
    }

    /**
     * Each call creates a new component with its own providers. Two builds from one Builder share
     * the same core component but not the factories.
     */
    public UserSdkComponent build() {
      if (coreSdkComponent == null) {
        throw new IllegalStateException(CoreSdkComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserSdkComponent(this);
    }
  }

  /**
   * Adapts one core component method to Provider. All fifteen adapter classes below follow the
   * same pattern. This one serves the six family-account factories: invite, cancel, add child,
   * member details, accounts list and new member options.
   */
  private static final class FamilyAccountsGatewayProvider implements Provider<FamilyAccountsGateway> {
    private final CoreSdkComponent coreSdkComponent;

    FamilyAccountsGatewayProvider(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    /**
     * Asks the core component on every call and caches nothing, so each get() reflects what the
     * core component returns at that moment. A null result becomes a NullPointerException carrying
     * the shared message.
     */
    @Override
    public FamilyAccountsGateway get() {
      return Preconditions.checkNotNull(coreSdkComponent.familyAccountsGateway(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read by verifyIdentityProvider and getIdentityVerificationStatusUseCaseProvider.
   */
  private static final class IdVerificationRepositoryProvider implements Provider<IdVerificationRepository> {
    private final CoreSdkComponent coreSdkComponent;

    IdVerificationRepositoryProvider(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public IdVerificationRepository get() {
      return Preconditions.checkNotNull(coreSdkComponent.idVerificationRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Among the stored factories, only verifyIdentityProvider uses this adapter; the activity
   * injector fetches the gateway from the core component itself.
   */
  private static final class IdentityCheckGatewayProvider implements Provider<IdentityCheckGateway> {
    private final CoreSdkComponent coreSdkComponent;

    IdentityCheckGatewayProvider(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public IdentityCheckGateway get() {
      return Preconditions.checkNotNull(coreSdkComponent.identityCheckGateway(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Serves only validatePromoCodeUseCaseProvider.
   */
  private static final class PromoCodeGatewayProvider implements Provider<PromoCodeGateway> {
    private final CoreSdkComponent coreSdkComponent;

    PromoCodeGatewayProvider(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public PromoCodeGateway get() {
      return Preconditions.checkNotNull(coreSdkComponent.promoCodeGateway(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Among the stored factories, only addConsumerNetworkProvider takes the log through this
   * adapter.
   */
  private static final class BabyLogProvider implements Provider<BabyLog> {
    private final CoreSdkComponent coreSdkComponent;

    BabyLogProvider(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public BabyLog get() {
      return Preconditions.checkNotNull(coreSdkComponent.babyLog(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed only by loadSessionConfigurationUseCaseProvider.
   */
  private static final class ConsumerNetworkConfigurationRepositoryProvider implements Provider<ConsumerNetworkConfigurationRepository> {
    private final CoreSdkComponent coreSdkComponent;

    ConsumerNetworkConfigurationRepositoryProvider(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public ConsumerNetworkConfigurationRepository get() {
      return Preconditions.checkNotNull(coreSdkComponent.consumerNetworkConfigurationRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by loadSessionConfigurationUseCaseProvider and
   * getIdentityVerificationStatusUseCaseProvider.
   */
  private static final class FeatureSwitchesRepositoryProvider implements Provider<FeatureSwitchesRepository> {
    private final CoreSdkComponent coreSdkComponent;

    FeatureSwitchesRepositoryProvider(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public FeatureSwitchesRepository get() {
      return Preconditions.checkNotNull(coreSdkComponent.featureSwitchesRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used by three factories: session configuration loading, the logged-in patient lookup and the
   * queue status check.
   */
  private static final class UserAccountsGatewayProvider implements Provider<UserAccountsGateway> {
    private final CoreSdkComponent coreSdkComponent;

    UserAccountsGatewayProvider(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public UserAccountsGateway get() {
      return Preconditions.checkNotNull(coreSdkComponent.userAccountsGateway(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies both getConsumerNetworksProvider and addConsumerNetworkProvider.
   */
  private static final class ConsumerNetworkConfigurationGatewayProvider implements Provider<ConsumerNetworkConfigurationGateway> {
    private final CoreSdkComponent coreSdkComponent;

    ConsumerNetworkConfigurationGatewayProvider(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public ConsumerNetworkConfigurationGateway get() {
      return Preconditions.checkNotNull(coreSdkComponent.consumerNetworkConfigurationGateway(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the two address factories, one that lists addresses and one that adds them.
   */
  private static final class AddressesGatewayProvider implements Provider<AddressesGateway> {
    private final CoreSdkComponent coreSdkComponent;

    AddressesGatewayProvider(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public AddressesGateway get() {
      return Preconditions.checkNotNull(coreSdkComponent.addressesGateway(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used by addFamilyMemberProvider and switchConsumerNetworkProvider.
   */
  private static final class PatientsGatewayProvider implements Provider<PatientsGateway> {
    private final CoreSdkComponent coreSdkComponent;

    PatientsGatewayProvider(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public PatientsGateway get() {
      return Preconditions.checkNotNull(coreSdkComponent.patientsGateway(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Passed to every factory placed in the two maps of createBabylonUserApi.
   */
  private static final class OutputErrorDispatcherProvider implements Provider<OutputErrorDispatcher> {
    private final CoreSdkComponent coreSdkComponent;

    OutputErrorDispatcherProvider(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public OutputErrorDispatcher get() {
      return Preconditions.checkNotNull(coreSdkComponent.outputErrorDispatcher(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Like the dispatcher adapter, this one goes to all sixteen factories that createBabylonUserApi
   * exposes.
   */
  private static final class RxJava2SchedulersProvider implements Provider<RxJava2Schedulers> {
    private final CoreSdkComponent coreSdkComponent;

    RxJava2SchedulersProvider(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public RxJava2Schedulers get() {
      return Preconditions.checkNotNull(coreSdkComponent.rxJava2Schedulers(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Plural PatientsRepository; consumed by savePatientProvider, addFamilyMemberProvider and
   * addConsumerNetworkProvider.
   */
  private static final class PatientsRepositoryProvider implements Provider<PatientsRepository> {
    private final CoreSdkComponent coreSdkComponent;

    PatientsRepositoryProvider(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public PatientsRepository get() {
      return Preconditions.checkNotNull(coreSdkComponent.patientsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Singular PatientRepository; consumed by savePatientProvider, addConsumerNetworkProvider,
   * getLoggedInPatientUseCaseProvider and checkQueueStatusProvider.
   */
  private static final class PatientRepositoryProvider implements Provider<PatientRepository> {
    private final CoreSdkComponent coreSdkComponent;

    PatientRepositoryProvider(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public PatientRepository get() {
      return Preconditions.checkNotNull(coreSdkComponent.patientRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
