/*
 * Dependency-injection factory for CreatePasswordUseCase. Each get() reads all five providers
 * once, in constructor order, and builds a new use case around them; create is the static form of
 * the constructor.
 */
package com.belvevia.sdk.auth.usecase.createpassword;

import com.belvevia.domainmodule.patients.repository.PatientRepository;
import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.session.gateway.SessionGateway;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;
import com.belvevia.sdk.auth.usecase.createpassword.validation.CreatePasswordValidator;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds a CreatePasswordUseCase for each get(), from the providers it was created with. */
public final class CreatePasswordUseCase_Factory implements Factory<CreatePasswordUseCase> {
    /**
     * The gateway that receives the confirmation token and password once they pass validation.
     */
    private final Provider<SessionGateway> sessionGatewayProvider;
    /**
     * Its cached patient record is cleared after the password is set and before the result reaches
     * the output.
     */
    private final Provider<PatientRepository> patientRepositoryProvider;
    /**
     * Validation, the request and the cache clear run on io; onPasswordCreated or the error is
     * delivered on main.
     */
    private final Provider<RxJava2Schedulers> rxJava2SchedulersProvider;
    /**
     * Runs first in the chain; a request it rejects never reaches the gateway.
     */
    private final Provider<CreatePasswordValidator> createPasswordValidatorProvider;
    /**
     * Routes a failure at any step of the chain, validation included, to the output's error
     * callbacks.
     */
    private final Provider<OutputErrorDispatcher> outputErrorDispatcherProvider;

    public CreatePasswordUseCase_Factory(Provider<SessionGateway> sessionGatewayProvider, Provider<PatientRepository> patientRepositoryProvider, Provider<RxJava2Schedulers> rxJava2SchedulersProvider, Provider<CreatePasswordValidator> createPasswordValidatorProvider, Provider<OutputErrorDispatcher> outputErrorDispatcherProvider) {
        this.sessionGatewayProvider = sessionGatewayProvider;
        this.patientRepositoryProvider = patientRepositoryProvider;
        this.rxJava2SchedulersProvider = rxJava2SchedulersProvider;
        this.createPasswordValidatorProvider = createPasswordValidatorProvider;
        this.outputErrorDispatcherProvider = outputErrorDispatcherProvider;
    }

    @Override
    public CreatePasswordUseCase get() {
        return new CreatePasswordUseCase(sessionGatewayProvider.get(), patientRepositoryProvider.get(), rxJava2SchedulersProvider.get(), createPasswordValidatorProvider.get(), outputErrorDispatcherProvider.get());
    }

    public static CreatePasswordUseCase_Factory create(Provider<SessionGateway> sessionGatewayProvider, Provider<PatientRepository> patientRepositoryProvider, Provider<RxJava2Schedulers> rxJava2SchedulersProvider, Provider<CreatePasswordValidator> createPasswordValidatorProvider, Provider<OutputErrorDispatcher> outputErrorDispatcherProvider) {
        return new CreatePasswordUseCase_Factory(sessionGatewayProvider, patientRepositoryProvider, rxJava2SchedulersProvider, createPasswordValidatorProvider, outputErrorDispatcherProvider);
    }
}
