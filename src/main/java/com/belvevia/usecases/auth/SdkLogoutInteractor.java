/*
 * Logs out the signed-in SDK user as one reactive chain. It looks up the logged-in account,
 * unregisters the device when fingerprint auth is on, signs out, then clears session, patient,
 * region and identity-verification data, passing the same UserAccount from step to step. execute
 * links the steps with flatMap, so each runs only after the previous one emits. The work is
 * subscribed on the io scheduler and delivered on the main scheduler to an SdkLogoutOutput. An
 * error from any step except device unregistration ends the chain and goes to the
 * OutputErrorDispatcher instead of onLogoutSuccess.
 */
package com.belvevia.usecases.auth;

import com.belvevia.domainmodule.featureswitches.repository.FeatureSwitchesRepository;
import com.belvevia.domainmodule.idverification.repository.IdVerificationRepository;
import com.belvevia.domainmodule.patients.repository.PatientRepository;
import com.belvevia.domainmodule.patients.repository.PatientsRepository;
import com.belvevia.domainmodule.platform.DeviceIdProvider;
import com.belvevia.domainmodule.regions.repository.GetCurrentRegionRepository;
import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.session.gateway.SessionGateway;
import com.belvevia.domainmodule.session.model.UnregisterDeviceForAuthenticationGatewayRequest;
import com.belvevia.domainmodule.session.repository.ConsumerNetworkConfigurationRepository;
import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway;
import com.belvevia.domainmodule.usecase.NoArgInteractor;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import com.belvevia.domainmodule.useraccounts.model.UserAccount;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Holds only its injected collaborators and no per-call state. Each execute call builds a fresh
 * chain, and the returned Disposable lets the caller cancel that chain.
 */
public class SdkLogoutInteractor implements NoArgInteractor<SdkLogoutOutput> {

    private final UserAccountsGateway userAccountsGateway;
    private final SessionGateway sessionGateway;
    private final RxJava2Schedulers schedulers;
    private final OutputErrorDispatcher outputErrorDispatcher;
    private final SdkSettingsGateway sdkSettingsGateway;
    private final DeviceIdProvider deviceIdProvider;
    private final FeatureSwitchesRepository featureSwitchesRepository;
    private final ConsumerNetworkConfigurationRepository consumerNetworkConfigurationRepository;
    private final PatientsRepository patientsRepository;
    private final PatientRepository patientRepository;
    private final GetCurrentRegionRepository getCurrentRegionRepository;
    private final IdVerificationRepository idVerificationRepository;

    /**
     * The factory in this package passes arguments by position, so the parameter order here must
     * match it. patientRepository is second and patientsRepository eighth; they are distinct types
     * that are easy to swap.
     */
    @Inject
    public SdkLogoutInteractor(
            UserAccountsGateway userAccountsGateway,
            PatientRepository patientRepository,
            SessionGateway sessionGateway,
            RxJava2Schedulers schedulers,
            OutputErrorDispatcher outputErrorDispatcher,
            SdkSettingsGateway sdkSettingsGateway,
            DeviceIdProvider deviceIdProvider,
            PatientsRepository patientsRepository,
            FeatureSwitchesRepository featureSwitchesRepository,
            ConsumerNetworkConfigurationRepository consumerNetworkConfigurationRepository,
            GetCurrentRegionRepository getCurrentRegionRepository,
            IdVerificationRepository idVerificationRepository
    ) {
        this.userAccountsGateway = userAccountsGateway;
        this.patientRepository = patientRepository;
        this.patientsRepository = patientsRepository;
        this.getCurrentRegionRepository = getCurrentRegionRepository;
        this.sessionGateway = sessionGateway;
        this.schedulers = schedulers;
        this.outputErrorDispatcher = outputErrorDispatcher;
        this.sdkSettingsGateway = sdkSettingsGateway;
        this.deviceIdProvider = deviceIdProvider;
        this.featureSwitchesRepository = featureSwitchesRepository;
        this.consumerNetworkConfigurationRepository = consumerNetworkConfigurationRepository;
        this.idVerificationRepository = idVerificationRepository;
    }

    @Override
    public Disposable execute(SdkLogoutOutput output) {
        // The order of the flatMaps fixes the logout sequence. Sign-out starts only after
        // unregistration finishes, and local caches are cleared only after remote sign-out and
        // session cleanup succeed. subscribeOn(io) keeps the gateway calls and cache clears off
        // the caller's thread, and observeOn(main) runs both callbacks on the main scheduler.
        // onLogoutSuccess receives the patient id of the account that was logged in, read from the
        // UserAccount that every step re-emits.
        return userAccountsGateway
                .getLoggedInUser()
                .flatMapObservable(this::unregisterDevice)
                .flatMap(this::logUserOut)
                .flatMap(this::clearSessionData)
                .flatMap(this::clearPatientData)
                .flatMap(this::clearRegionData)
                .flatMap(this::clearIdVerificationData)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(
                        userAccount -> output.onLogoutSuccess(userAccount.getPatientId()),
                        throwable -> outputErrorDispatcher.dispatch(throwable, output)
                );
    }

    // Only devices registered for fingerprint authentication need to be unregistered.
    final Observable<UserAccount> unregisterDevice(UserAccount userAccount) {
        // When fingerprint auth is off, no request is built and deviceIdProvider is never called.
        if (sdkSettingsGateway.isFingerprintAuthEnabled()) {
            // The request pairs the account's patient id with this device's id. onErrorComplete on
            // the call below turns any unregister failure into a normal completion, so logout
            // still proceeds if that call fails.
            UnregisterDeviceForAuthenticationGatewayRequest request =
                    new UnregisterDeviceForAuthenticationGatewayRequest(
                            userAccount.getPatientId(),
                            deviceIdProvider.get()
                    );
            // The next step receives userAccount through Observable.just, not whatever the unregister call
            // returns.
            return sessionGateway.unregisterDevice(request)
                    .onErrorComplete()
                    .andThen(Observable.just(userAccount));
        } else {
            // Emitting the account directly keeps the element type the same in both branches, so
            // the next flatMap works either way.
            return Observable.just(userAccount);
        }
    }

    /**
     * Signs out remotely first. The feature-switch and network-configuration caches are cleared
     * inside Observable.create, so they run only when subscribed after signOut completes, not when
     * this method is called. If signOut errors, both caches are left as they were and the error
     * reaches the dispatcher.
     */
    final Observable<UserAccount> logUserOut(UserAccount userAccount) {
        return sessionGateway.signOut(userAccount)
                .andThen(
                        Observable.create(emitter -> {
                            featureSwitchesRepository.clearCacheNoRefresh();
                            consumerNetworkConfigurationRepository.clearCacheNoRefresh();
                            emitter.onNext(userAccount);
                            emitter.onComplete();
                        })
                );
    }

    /**
     * cleanSessionData must complete before the account is re-emitted. An error here skips the
     * patient, region and id-verification clears that follow.
     */
    final Observable<UserAccount> clearSessionData(UserAccount userAccount) {
        return userAccountsGateway.cleanSessionData()
                .andThen(Observable.just(userAccount));
    }

    /**
     * Observable.create defers the clears until subscription, which happens on the io scheduler.
     * If a clear throws, Observable.create routes the exception to onError, so the account is not
     * emitted and later steps do not run.
     */
    final Observable<UserAccount> clearPatientData(UserAccount userAccount) {
        return Observable.create(emitter -> {
            patientRepository.clearCacheNoRefresh();
            patientsRepository.clearCacheNoRefresh();
            emitter.onNext(userAccount);
            emitter.onComplete();
        });
    }

    /**
     * Uses the same deferred pattern for the current-region cache. It runs only after both patient
     * caches have been cleared.
     */
    final Observable<UserAccount> clearRegionData(UserAccount userAccount) {
        return Observable.create(emitter -> {
            getCurrentRegionRepository.clearCacheNoRefresh();
            emitter.onNext(userAccount);
            emitter.onComplete();
        });
    }

    /**
     * This is the last step, and its emission is the one execute hands to onLogoutSuccess. Any
     * step added after it must still re-emit the account, or success is never reported.
     */
    final Observable<UserAccount> clearIdVerificationData(UserAccount userAccount) {
        return Observable.create(emitter -> {
            idVerificationRepository.clearCacheNoRefresh();
            emitter.onNext(userAccount);
            emitter.onComplete();
        });
    }
}
