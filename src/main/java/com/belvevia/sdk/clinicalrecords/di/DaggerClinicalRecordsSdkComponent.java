/*
 * Builds the clinical-records SDK component on top of a CoreSdkComponent supplied through a
 * Builder. Builder.build() checks that the core component is set and then calls the private
 * constructor, which runs initialize() once. That method wraps each core dependency in a small
 * Provider adapter, feeds those adapters into use-case factories and keeps the results in fields.
 * getClinicalRecordsApi() later puts those factories into a map keyed by request-key classes and
 * hands the map to ClinicalRecordsApiImpl. The adapters don't call the core component until their
 * get() runs, so a core method that returns null fails only on first use, not at build time.
 */
package com.belvevia.sdk.clinicalrecords.di;

import android.content.Context;

import com.belvevia.domainmodule.auth.FingerprintAuthManager;
import com.belvevia.domainmodule.clinicalrecords.allergies.gateway.AllergiesGateway;
import com.belvevia.domainmodule.clinicalrecords.medications.gateway.MedicationsGateway;
import com.belvevia.domainmodule.clinicalrecords.pharmacy.gateway.PharmacyGateway;
import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.domainmodule.patients.gateway.PatientsGateway;
import com.belvevia.domainmodule.patients.repository.PatientRepository;
import com.belvevia.domainmodule.platform.DeviceIdProvider;
import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.session.gateway.SessionGateway;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import com.belvevia.gatewaymodule.utils.ContextGatewayHelper;
import com.belvevia.gatewaymodule.utils.LoggingGatewayHelper;
import com.belvevia.common.util.date.DateProvider;
import com.belvevia.sdk.clinicalrecords.BabylonClinicalRecordsApi;
import com.belvevia.sdk.clinicalrecords.ClinicalRecordsApiImpl;
import com.belvevia.sdk.clinicalrecords.usecase.allergies.getallergies.GetAllergiesKey;
import com.belvevia.sdk.clinicalrecords.usecase.allergies.getallergies.GetAllergiesUseCase;
import com.belvevia.sdk.clinicalrecords.usecase.allergies.saveallergies.SaveAllergiesKey;
import com.belvevia.sdk.clinicalrecords.usecase.allergies.saveallergies.SaveAllergiesUseCase;
import com.belvevia.sdk.clinicalrecords.usecase.checkclinicaltoken.CheckClinicalTokenKey;
import com.belvevia.sdk.clinicalrecords.usecase.checkclinicaltoken.CheckClinicalTokenUseCase;
import com.belvevia.sdk.clinicalrecords.usecase.getpatientwithclinicalrecords.GetPatientWithClinicalRecordsKey;
import com.belvevia.sdk.clinicalrecords.usecase.getpatientwithclinicalrecords.GetPatientWithClinicalRecordsUseCase;
import com.belvevia.sdk.clinicalrecords.usecase.loginclinicalrecords.LoginClinicalRecordsFingerprintKey;
import com.belvevia.sdk.clinicalrecords.usecase.loginclinicalrecords.LoginClinicalRecordsFingerprintUseCase;
import com.belvevia.sdk.clinicalrecords.usecase.loginclinicalrecords.LoginClinicalRecordsKey;
import com.belvevia.sdk.clinicalrecords.usecase.loginclinicalrecords.LoginClinicalRecordsUseCase;
import com.belvevia.sdk.clinicalrecords.usecase.medications.getmedications.GetMedicationsKey;
import com.belvevia.sdk.clinicalrecords.usecase.medications.getmedications.GetMedicationsUseCase;
import com.belvevia.sdk.clinicalrecords.usecase.medications.savemedications.SaveMedicationsKey;
import com.belvevia.sdk.clinicalrecords.usecase.medications.savemedications.SaveMedicationsUseCase;
import com.belvevia.sdk.clinicalrecords.usecase.pharmacies.deletepharmacy.DeletePharmacyKey;
import com.belvevia.sdk.clinicalrecords.usecase.pharmacies.deletepharmacy.DeletePharmacyUseCase;
import com.belvevia.sdk.clinicalrecords.usecase.pharmacies.getpharmacies.GetPharmaciesKey;
import com.belvevia.sdk.clinicalrecords.usecase.pharmacies.getpharmacies.GetPharmaciesUseCase;
import com.belvevia.sdk.clinicalrecords.usecase.pharmacies.savepharmacy.SavePharmacyKey;
import com.belvevia.sdk.clinicalrecords.usecase.pharmacies.savepharmacy.SavePharmacyUseCase;
import com.belvevia.sdk.clinicalrecords.usecase.savechosensurgery.ChosenSurgeryFactory;
import com.belvevia.sdk.clinicalrecords.usecase.savechosensurgery.SaveChosenSurgeryKey;
import com.belvevia.sdk.clinicalrecords.usecase.savechosensurgery.SaveChosenSurgeryUseCase;
import com.belvevia.sdk.clinicalrecords.usecase.savepatientwithclinicalrecords.SavePatientClockFactory;
import com.belvevia.sdk.clinicalrecords.usecase.savepatientwithclinicalrecords.SavePatientWithClinicalRecordsKey;
import com.belvevia.sdk.clinicalrecords.usecase.savepatientwithclinicalrecords.SavePatientWithClinicalRecordsUseCase;
import com.belvevia.sdk.core.di.CoreSdkComponent;
import com.belvevia.usecases.getloggedinpatient.GetLoggedInPatientUseCase_Factory;

import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;

import javax.inject.Provider;

/**
 * Component implementation backed by Dagger's internal MapBuilder and Preconditions. Every field
 * below is written only by initialize(), so the fields are fixed once the constructor returns.
 */
@SuppressWarnings("all")
public final class DaggerClinicalRecordsSdkComponent implements ClinicalRecordsSdkComponent {
  /**
   * Adapter over the core component's allergies gateway. It is shared by both the get and save
   * allergies use cases.
   */
  private AllergiesGatewayProvider allergiesGatewayProvider;

  /**
   * Scheduler adapter handed to every use case built in initialize(), so all of them take their
   * schedulers from the same core method.
   */
  private RxJava2SchedulersProvider rxJava2SchedulersProvider;

  /**
   * Error dispatcher adapter shared by every use case except CheckClinicalTokenUseCase, which is
   * created without one.
   */
  private OutputErrorDispatcherProvider outputErrorDispatcherProvider;

  /**
   * Use-case factories like this one are typed as Provider values when they go into the map in
   * getClinicalRecordsApi(), so each must implement Provider.
   */
  private GetAllergiesUseCase getAllergiesUseCase;

  private SaveAllergiesUseCase saveAllergiesUseCase;

  private MedicationsGatewayProvider medicationsGatewayProvider;

  private GetMedicationsUseCase getMedicationsUseCase;

  private SaveMedicationsUseCase saveMedicationsUseCase;

  private PharmacyGatewayProvider pharmacyGatewayProvider;

  private GetPharmaciesUseCase getPharmaciesUseCase;

  private PatientsGatewayProvider patientsGatewayProvider;

  private GetPatientWithClinicalRecordsUseCase getPatientWithClinicalRecordsUseCase;

  /**
   * Adapter for the Android Context. It is used only through contextGatewayHelper by the
   * save-patient use case.
   */
  private ContextProvider contextProvider;

  private BabyLogProvider babyLogProvider;

  private LoggingGatewayHelper loggingGatewayHelper;

  private ContextGatewayHelper contextGatewayHelper;

  /**
   * Clock factory for the save-patient use case, built on a fresh DateProvider rather than on
   * anything from the core component.
   */
  private SavePatientClockFactory savePatientClockFactory;

  private SavePatientWithClinicalRecordsUseCase savePatientWithClinicalRecordsUseCase;

  private PatientRepositoryProvider patientRepositoryProvider;

  private SaveChosenSurgeryUseCase saveChosenSurgeryUseCase;

  private SavePharmacyUseCase savePharmacyUseCase;

  private DeletePharmacyUseCase deletePharmacyUseCase;

  private UserAccountsGatewayProvider userAccountsGatewayProvider;

  private CheckClinicalTokenUseCase checkClinicalTokenUseCase;

  /**
   * Factory from a separate use-case package that resolves the logged-in patient from the patient
   * repository and the user accounts gateway. It is consumed only by loginClinicalRecordsUseCase.
   */
  private GetLoggedInPatientUseCase_Factory getLoggedInPatientUseCaseFactory;

  private SessionGatewayProvider sessionGatewayProvider;

  private LoginClinicalRecordsUseCase loginClinicalRecordsUseCase;

  /**
   * Named "Source" rather than "Provider", unlike the other adapters, because the type it supplies
   * is itself called DeviceIdProvider.
   */
  private DeviceIdProviderSource deviceIdProviderSource;

  private FingerprintAuthManagerProvider fingerprintAuthManagerProvider;

  private LoginClinicalRecordsFingerprintUseCase loginClinicalRecordsFingerprintUseCase;

  /**
   * Kept only for getClinicalRecordsApi(), which reads babyLog() from it directly instead of going
   * through babyLogProvider.
   */
  private CoreSdkComponent coreSdkComponent;

  /**
   * Private, so the only way to get an instance is newBuilder() followed by build(), which has
   * already checked that the core component is non-null.
   */
  private DaggerClinicalRecordsSdkComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * The order of assignments matters: each create() call receives the field values as they are at
   * that moment. If, for example, loggingGatewayHelper were assigned after contextGatewayHelper,
   * contextGatewayHelper would be created with null instead of the logging helper.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Constructing an adapter only stores the core reference. None of these constructors call into
    // the core component.
    this.allergiesGatewayProvider = new AllergiesGatewayProvider(builder.coreSdkComponent);
    this.rxJava2SchedulersProvider = new RxJava2SchedulersProvider(builder.coreSdkComponent);
    this.outputErrorDispatcherProvider = new OutputErrorDispatcherProvider(builder.coreSdkComponent);
    // Get and save allergies use the same three adapters; only the use-case factory differs.
    this.getAllergiesUseCase = GetAllergiesUseCase.create(allergiesGatewayProvider, rxJava2SchedulersProvider, outputErrorDispatcherProvider);
    this.saveAllergiesUseCase = SaveAllergiesUseCase.create(allergiesGatewayProvider, rxJava2SchedulersProvider, outputErrorDispatcherProvider);
    this.medicationsGatewayProvider = new MedicationsGatewayProvider(builder.coreSdkComponent);
    this.getMedicationsUseCase = GetMedicationsUseCase.create(medicationsGatewayProvider, rxJava2SchedulersProvider, outputErrorDispatcherProvider);
    this.saveMedicationsUseCase = SaveMedicationsUseCase.create(medicationsGatewayProvider, rxJava2SchedulersProvider, outputErrorDispatcherProvider);
    this.pharmacyGatewayProvider = new PharmacyGatewayProvider(builder.coreSdkComponent);
    this.getPharmaciesUseCase = GetPharmaciesUseCase.create(pharmacyGatewayProvider, rxJava2SchedulersProvider, outputErrorDispatcherProvider);
    this.patientsGatewayProvider = new PatientsGatewayProvider(builder.coreSdkComponent);
    this.getPatientWithClinicalRecordsUseCase = GetPatientWithClinicalRecordsUseCase.create(patientsGatewayProvider, rxJava2SchedulersProvider, outputErrorDispatcherProvider);
    this.contextProvider = new ContextProvider(builder.coreSdkComponent);
    this.babyLogProvider = new BabyLogProvider(builder.coreSdkComponent);
    // The logging helper must exist before the context helper on the next line, because the
    // context helper takes it as a dependency.
    this.loggingGatewayHelper = LoggingGatewayHelper.create(babyLogProvider);
    this.contextGatewayHelper = ContextGatewayHelper.create(contextProvider, loggingGatewayHelper);
    // DateProvider.create() is called inline and not stored, so only the clock factory holds the
    // date source.
    this.savePatientClockFactory = SavePatientClockFactory.create(DateProvider.create());
    // The only use case here that needs the context helper and the clock factory, in addition to
    // the patients gateway, schedulers and error dispatcher.
    this.savePatientWithClinicalRecordsUseCase = SavePatientWithClinicalRecordsUseCase.create(patientsGatewayProvider, contextGatewayHelper, rxJava2SchedulersProvider, savePatientClockFactory, outputErrorDispatcherProvider);
    this.patientRepositoryProvider = new PatientRepositoryProvider(builder.coreSdkComponent);
    // ChosenSurgeryFactory is created inline and not kept in a field. This use case also needs
    // patientRepositoryProvider, so that adapter is assigned on the line above.
    this.saveChosenSurgeryUseCase = SaveChosenSurgeryUseCase.create(patientsGatewayProvider, rxJava2SchedulersProvider, ChosenSurgeryFactory.create(), outputErrorDispatcherProvider, patientRepositoryProvider);
    this.savePharmacyUseCase = SavePharmacyUseCase.create(pharmacyGatewayProvider, rxJava2SchedulersProvider, outputErrorDispatcherProvider);
    this.deletePharmacyUseCase = DeletePharmacyUseCase.create(pharmacyGatewayProvider, rxJava2SchedulersProvider, outputErrorDispatcherProvider);
    this.userAccountsGatewayProvider = new UserAccountsGatewayProvider(builder.coreSdkComponent);
    // Takes only the user accounts gateway and schedulers, so errors from this use case do not
    // pass through the shared error dispatcher.
    this.checkClinicalTokenUseCase = CheckClinicalTokenUseCase.create(userAccountsGatewayProvider, rxJava2SchedulersProvider);
    // Must come after both patientRepositoryProvider and userAccountsGatewayProvider are assigned,
    // since it is built from both.
    this.getLoggedInPatientUseCaseFactory = GetLoggedInPatientUseCase_Factory.create(patientRepositoryProvider, userAccountsGatewayProvider);
    this.sessionGatewayProvider = new SessionGatewayProvider(builder.coreSdkComponent);
    // Password-style login goes through the logged-in-patient factory and the session gateway. The
    // fingerprint variant below reads user accounts directly instead.
    this.loginClinicalRecordsUseCase = LoginClinicalRecordsUseCase.create(getLoggedInPatientUseCaseFactory, sessionGatewayProvider, rxJava2SchedulersProvider, outputErrorDispatcherProvider);
    this.deviceIdProviderSource = new DeviceIdProviderSource(builder.coreSdkComponent);
    this.fingerprintAuthManagerProvider = new FingerprintAuthManagerProvider(builder.coreSdkComponent);
    // Needs six dependencies, including device id and fingerprint manager adapters that no other
    // use case here uses.
    this.loginClinicalRecordsFingerprintUseCase = LoginClinicalRecordsFingerprintUseCase.create(userAccountsGatewayProvider, sessionGatewayProvider, deviceIdProviderSource, fingerprintAuthManagerProvider, rxJava2SchedulersProvider, outputErrorDispatcherProvider);
    // Stored last. No use-case wiring above reads this field; only getClinicalRecordsApi() does.
    this.coreSdkComponent = builder.coreSdkComponent;
  }

  /**
   * Builds a new ClinicalRecordsApiImpl on every call, with newly built maps. The use-case
   * factories inside are the same objects each time.
   */
  @Override
  public BabylonClinicalRecordsApi getClinicalRecordsApi() {
    // The first map has 12 entries, matching the 12 put calls, and maps each request-key class to
    // its use-case factory. The fingerprint login is the only entry in a separate single-entry
    // map. The log is fetched from the core component right away, so a null babyLog() throws here
    // instead of later.
    return new ClinicalRecordsApiImpl(
        MapBuilder.<Class<?>, Provider<?>>newMapBuilder(12)
            .put(GetAllergiesKey.class, getAllergiesUseCase)
            .put(SaveAllergiesKey.class, saveAllergiesUseCase)
            .put(GetMedicationsKey.class, getMedicationsUseCase)
            .put(SaveMedicationsKey.class, saveMedicationsUseCase)
            .put(GetPharmaciesKey.class, getPharmaciesUseCase)
            .put(GetPatientWithClinicalRecordsKey.class, getPatientWithClinicalRecordsUseCase)
            .put(SavePatientWithClinicalRecordsKey.class, savePatientWithClinicalRecordsUseCase)
            .put(SaveChosenSurgeryKey.class, saveChosenSurgeryUseCase)
            .put(SavePharmacyKey.class, savePharmacyUseCase)
            .put(DeletePharmacyKey.class, deletePharmacyUseCase)
            .put(CheckClinicalTokenKey.class, checkClinicalTokenUseCase)
            .put(LoginClinicalRecordsKey.class, loginClinicalRecordsUseCase)
            .build(),
        Collections.<Class<?>, Provider<?>>singletonMap(LoginClinicalRecordsFingerprintKey.class, loginClinicalRecordsFingerprintUseCase),
        Preconditions.checkNotNull(coreSdkComponent.babyLog(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Every adapter below follows the same pattern: hold the core component and call the matching
   * core method on each get() without caching. Preconditions.checkNotNull turns a null return into
   * a NullPointerException with the message shown.
   */
  private static final class FingerprintAuthManagerProvider implements Provider<FingerprintAuthManager> {
    private final CoreSdkComponent coreSdkComponent;

    FingerprintAuthManagerProvider(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    /**
     * Calls coreSdkComponent.fingerprintAuthManager() on every invocation, so whatever that method
     * returns at call time is what callers receive.
     */
    @Override
    public FingerprintAuthManager get() {
      return Preconditions.checkNotNull(coreSdkComponent.fingerprintAuthManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the core component's DeviceIdProvider. It is used only by the fingerprint login use
   * case.
   */
  private static final class DeviceIdProviderSource implements Provider<DeviceIdProvider> {
    private final CoreSdkComponent coreSdkComponent;

    DeviceIdProviderSource(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public DeviceIdProvider get() {
      return Preconditions.checkNotNull(coreSdkComponent.deviceIdProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the session gateway to both login use cases.
   */
  private static final class SessionGatewayProvider implements Provider<SessionGateway> {
    private final CoreSdkComponent coreSdkComponent;

    SessionGatewayProvider(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public SessionGateway get() {
      return Preconditions.checkNotNull(coreSdkComponent.sessionGateway(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the user accounts gateway to the token check, the fingerprint login and the
   * logged-in-patient factory.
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
   * Supplies the patient repository to the chosen-surgery use case and to the logged-in-patient
   * factory.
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

  /**
   * Lazy route to the log, used by LoggingGatewayHelper. getClinicalRecordsApi() bypasses it and
   * calls babyLog() directly.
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
   * Calls getContext() rather than a method named after the type, unlike the other adapters.
   */
  private static final class ContextProvider implements Provider<Context> {
    private final CoreSdkComponent coreSdkComponent;

    ContextProvider(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(coreSdkComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the get-patient, save-patient and save-chosen-surgery use cases.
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
   * Shared by the get, save and delete pharmacy use cases.
   */
  private static final class PharmacyGatewayProvider implements Provider<PharmacyGateway> {
    private final CoreSdkComponent coreSdkComponent;

    PharmacyGatewayProvider(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public PharmacyGateway get() {
      return Preconditions.checkNotNull(coreSdkComponent.pharmacyGateway(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the get and save medications use cases.
   */
  private static final class MedicationsGatewayProvider implements Provider<MedicationsGateway> {
    private final CoreSdkComponent coreSdkComponent;

    MedicationsGatewayProvider(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public MedicationsGateway get() {
      return Preconditions.checkNotNull(coreSdkComponent.medicationsGateway(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Its get() result goes to every use case created with outputErrorDispatcherProvider, which is
   * all of them except the token check.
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
   * A null return from rxJava2Schedulers() would surface in whichever use case first calls get(),
   * because this adapter is handed to every one of them.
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
   * Backs both allergies use cases.
   */
  private static final class AllergiesGatewayProvider implements Provider<AllergiesGateway> {
    private final CoreSdkComponent coreSdkComponent;

    AllergiesGatewayProvider(CoreSdkComponent coreSdkComponent) {
      this.coreSdkComponent = coreSdkComponent;
    }

    @Override
    public AllergiesGateway get() {
      return Preconditions.checkNotNull(coreSdkComponent.allergiesGateway(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Holds the single required dependency until build(). Nothing prevents calling build() more than
   * once, and each call creates a separate component with its own factories.
   */
  public static final class Builder {
    private CoreSdkComponent coreSdkComponent;

    private Builder() {
    }

    /**
     * Calling build() without ever setting the core component throws IllegalStateException, with a
     * message built from CoreSdkComponent's canonical class name.
     */
    public ClinicalRecordsSdkComponent build() {
      if (coreSdkComponent == null) {
        throw new IllegalStateException(CoreSdkComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerClinicalRecordsSdkComponent(this);
    }

    /**
     * Returns this so calls can be chained, as in newBuilder().coreSdkComponent(core).build().
     */
    public Builder coreSdkComponent(CoreSdkComponent coreSdkComponent) {
      // Rejects null immediately with a NullPointerException, so the null check in build() only
      // catches the case where this setter was never called.
      this.coreSdkComponent = Preconditions.checkNotNull(coreSdkComponent);
      return this;
    }
  }
}
