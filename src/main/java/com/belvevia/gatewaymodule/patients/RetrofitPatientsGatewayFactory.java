/*
 * Assembles a RetrofitPatientsGateway from thirteen collaborators, each reached through a Provider
 * stored at construction. Nothing is resolved until get(), which calls every provider in field
 * order and passes the values positionally to the gateway's constructor. Each call returns a new
 * gateway. getPatient uses the service, the patient mapper and the schedulers from among these.
 * PatientMapper, NetworkToGenderMapper, PatientErrorMapper, CreatePatientRequestMapper,
 * PatientsErrorHandler and PatientsCache have matching factories alongside that build them.
 */
package com.belvevia.gatewaymodule.patients;

import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.patients.gateway.PatientsGateway;
import com.belvevia.gatewaymodule.auth.AuthenticationService;
import com.belvevia.gatewaymodule.patients.model.mapper.CreatePatientRequestMapper;
import com.belvevia.gatewaymodule.patients.model.mapper.NetworkToGenderMapper;
import com.belvevia.gatewaymodule.patients.model.mapper.PatientErrorMapper;
import com.belvevia.gatewaymodule.patients.model.mapper.PatientMapper;
import com.belvevia.gatewaymodule.patients.model.mapper.PatientRequestMapper;
import com.belvevia.gatewaymodule.patients.model.mapper.PatientSubscriptionMapper;
import com.belvevia.gatewaymodule.patients.model.mapper.UpdatePatientErrorMapper;
import com.belvevia.gatewaymodule.patients.model.mapper.UpdatePatientRequestMapper;
import com.belvevia.gatewaymodule.patients.network.PatientsService;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the PatientsGateway that the hand-written core component asks for. */
public final class RetrofitPatientsGatewayFactory implements Factory<PatientsGateway> {
    /**
     * This is the service getPatient calls; its result is a PatientModel that the gateway maps
     * into a domain Patient.
     */
    private final Provider<PatientsService> patientsServiceProvider;
    private final Provider<AuthenticationService> authenticationServiceProvider;
    private final Provider<PatientRequestMapper> patientRequestMapperProvider;
    private final Provider<PatientSubscriptionMapper> patientSubscriptionMapperProvider;
    private final Provider<UpdatePatientRequestMapper> updatePatientRequestMapperProvider;
    /**
     * Feeds PatientMapper, which copies id, email, regionId and isUserQueued from PatientModel
     * into Patient. PatientMapperFactory builds a new one per get() from a DateUtils.
     */
    private final Provider<PatientMapper> patientMapperProvider;
    /**
     * NetworkToGenderMapperFactory builds this from a GenderToNetworkMapper.
     * CreatePatientRequestMapper, three fields down, takes the same type.
     */
    private final Provider<NetworkToGenderMapper> networkToGenderMapperProvider;
    private final Provider<PatientErrorMapper> patientErrorMapperProvider;
    private final Provider<UpdatePatientErrorMapper> updatePatientErrorMapperProvider;
    private final Provider<CreatePatientRequestMapper> createPatientRequestMapperProvider;
    /**
     * PatientsErrorHandlerFactory and PatientErrorMapperFactory each wrap an ApiErrorParser. The
     * handler here and the mapper two fields up each hold whatever parser their own provider
     * returns.
     */
    private final Provider<PatientsErrorHandler> patientsErrorHandlerProvider;
    /**
     * PatientsCacheFactory returns a new, stateless PatientsCache per get(). It is a different
     * type from PatientsCachingRepository, which keeps fetched patients in its own map.
     */
    private final Provider<PatientsCache> patientsCacheProvider;
    /**
     * Supplies the io() scheduler that getPatient subscribes on.
     */
    private final Provider<RxJava2Schedulers> rxJava2SchedulersProvider;

    /**
     * Stores the providers only; a null one is not caught here but throws a NullPointerException
     * once get() reaches it.
     */
    public RetrofitPatientsGatewayFactory(Provider<PatientsService> patientsServiceProvider, Provider<AuthenticationService> authenticationServiceProvider, Provider<PatientRequestMapper> patientRequestMapperProvider, Provider<PatientSubscriptionMapper> patientSubscriptionMapperProvider, Provider<UpdatePatientRequestMapper> updatePatientRequestMapperProvider, Provider<PatientMapper> patientMapperProvider, Provider<NetworkToGenderMapper> networkToGenderMapperProvider, Provider<PatientErrorMapper> patientErrorMapperProvider, Provider<UpdatePatientErrorMapper> updatePatientErrorMapperProvider, Provider<CreatePatientRequestMapper> createPatientRequestMapperProvider, Provider<PatientsErrorHandler> patientsErrorHandlerProvider, Provider<PatientsCache> patientsCacheProvider, Provider<RxJava2Schedulers> rxJava2SchedulersProvider) {
        this.patientsServiceProvider = patientsServiceProvider;
        this.authenticationServiceProvider = authenticationServiceProvider;
        this.patientRequestMapperProvider = patientRequestMapperProvider;
        this.patientSubscriptionMapperProvider = patientSubscriptionMapperProvider;
        this.updatePatientRequestMapperProvider = updatePatientRequestMapperProvider;
        this.patientMapperProvider = patientMapperProvider;
        this.networkToGenderMapperProvider = networkToGenderMapperProvider;
        this.patientErrorMapperProvider = patientErrorMapperProvider;
        this.updatePatientErrorMapperProvider = updatePatientErrorMapperProvider;
        this.createPatientRequestMapperProvider = createPatientRequestMapperProvider;
        this.patientsErrorHandlerProvider = patientsErrorHandlerProvider;
        this.patientsCacheProvider = patientsCacheProvider;
        this.rxJava2SchedulersProvider = rxJava2SchedulersProvider;
    }

    @Override
    public PatientsGateway get() {
        // Arguments are evaluated left to right, so a provider that throws stops the call before
        // the later providers run. Example: with PatientsCacheFactory as the cache provider, two
        // get() calls give two gateways holding two different PatientsCache objects.
        return new RetrofitPatientsGateway(patientsServiceProvider.get(), authenticationServiceProvider.get(), patientRequestMapperProvider.get(), patientSubscriptionMapperProvider.get(), updatePatientRequestMapperProvider.get(), patientMapperProvider.get(), networkToGenderMapperProvider.get(), patientErrorMapperProvider.get(), updatePatientErrorMapperProvider.get(), createPatientRequestMapperProvider.get(), patientsErrorHandlerProvider.get(), patientsCacheProvider.get(), rxJava2SchedulersProvider.get());
    }

    /**
     * Static mirror of the constructor; keep its parameter list in the same order when adding a
     * dependency.
     */
    public static RetrofitPatientsGatewayFactory create(Provider<PatientsService> patientsServiceProvider, Provider<AuthenticationService> authenticationServiceProvider, Provider<PatientRequestMapper> patientRequestMapperProvider, Provider<PatientSubscriptionMapper> patientSubscriptionMapperProvider, Provider<UpdatePatientRequestMapper> updatePatientRequestMapperProvider, Provider<PatientMapper> patientMapperProvider, Provider<NetworkToGenderMapper> networkToGenderMapperProvider, Provider<PatientErrorMapper> patientErrorMapperProvider, Provider<UpdatePatientErrorMapper> updatePatientErrorMapperProvider, Provider<CreatePatientRequestMapper> createPatientRequestMapperProvider, Provider<PatientsErrorHandler> patientsErrorHandlerProvider, Provider<PatientsCache> patientsCacheProvider, Provider<RxJava2Schedulers> rxJava2SchedulersProvider) {
        return new RetrofitPatientsGatewayFactory(patientsServiceProvider, authenticationServiceProvider, patientRequestMapperProvider, patientSubscriptionMapperProvider, updatePatientRequestMapperProvider, patientMapperProvider, networkToGenderMapperProvider, patientErrorMapperProvider, updatePatientErrorMapperProvider, createPatientRequestMapperProvider, patientsErrorHandlerProvider, patientsCacheProvider, rxJava2SchedulersProvider);
    }
}
