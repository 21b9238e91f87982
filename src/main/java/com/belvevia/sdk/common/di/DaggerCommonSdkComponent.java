/*
 * Builds the common SDK's APIs from a required core component that supplies gateways, schedulers,
 * the error dispatcher and repositories. The constructor wraps core lookups in small providers and
 * hands them to the picture, address and insurance use case factories. The two getters then
 * assemble API objects from those providers plus use cases built on the spot. Only the
 * address-under-postcode provider is wrapped in DoubleCheck to cache one instance per component.
 * Each value taken from the core is null-checked as it is fetched, so a core returning null throws
 * NullPointerException at that point rather than at build time.
 */
package com.belvevia.sdk.common.di;

import com.belvevia.domainmodule.addresses.gateway.AddressesGateway;
import com.belvevia.domainmodule.appointments.gateway.AppointmentsGateway;
import com.belvevia.domainmodule.insurance.gateway.InsuranceCompaniesGateway;
import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;
import com.belvevia.sdk.common.BabylonCommonApi;
import com.belvevia.sdk.common.BabylonRxCommonApi;
import com.belvevia.sdk.common.CommonApiImpl;
import com.belvevia.sdk.common.RxCommonApiImpl;
import com.belvevia.sdk.core.di.CoreSdkComponent;
import com.belvevia.usecases.getloggedinpatient.GetLoggedInPatientUseCase;
import com.belvevia.usecases.regions.getcurrentregion.GetCurrentRegionUseCase;
import com.belvevia.sdk.common.usecase.getaddressunderpostcode.GetAddressUnderPostcodeUseCase;
import com.belvevia.sdk.common.usecase.getaddressunderpostcode.GetAddressUnderPostcodeUseCaseFactory;
import com.belvevia.sdk.common.usecase.getpicture.GetPictureUseCase;
import com.belvevia.sdk.common.usecase.getpicture.GetPictureUseCaseFactory;
import com.belvevia.sdk.common.usecase.insurance.InsuranceCompaniesUseCase;
import com.belvevia.sdk.common.usecase.insurance.InsuranceCompaniesUseCaseFactory;
import com.belvevia.sdk.common.usecase.regions.getallregions.GetAllRegionsUseCase;
import com.belvevia.sdk.common.usecase.regions.getregion.GetRegionByIsoCodeUseCase;
import com.belvevia.sdk.common.usecase.setlanguage.SetLanguageUseCase;
import com.belvevia.sdk.common.usecase.states.GetStatesUseCase;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;

import javax.inject.Provider;

/**
 * Each instance is made by one Builder.build() call, and its fields are only set in the
 * constructor.
 */
public final class DaggerCommonSdkComponent implements CommonSdkComponent {

    private AppointmentsGatewayProvider appointmentsGatewayProvider;
    private RxJava2SchedulersProvider rxJava2SchedulersProvider;
    private OutputErrorDispatcherProvider outputErrorDispatcherProvider;
    /**
     * Holds the factory itself, which is stored as the picture use case's map value in
     * getCommonApi.
     */
    private GetPictureUseCaseFactory getPictureUseCase;
    private AddressesGatewayProvider addressesGatewayProvider;
    /**
     * DoubleCheck makes the first get() create the use case and every later get() return that same
     * instance, even across threads.
     */
    private Provider<GetAddressUnderPostcodeUseCase> getAddressUnderPostcodeUseCaseProvider;
    private InsuranceCompaniesGatewayProvider insuranceCompaniesGatewayProvider;
    private InsuranceCompaniesUseCaseFactory insuranceCompaniesUseCase;
    /**
     * Kept so the getters can query the core directly, without going through the provider classes.
     */
    private CoreSdkComponent coreSdkComponent;

    /**
     * The three shared providers are created first because all three factories take the schedulers
     * and error dispatcher providers. Constructing providers only stores the core reference, so no
     * core method runs here and a null-returning core is not detected yet.
     */
    private DaggerCommonSdkComponent(Builder builder) {
        this.appointmentsGatewayProvider = new AppointmentsGatewayProvider(builder.coreSdkComponent);
        this.rxJava2SchedulersProvider = new RxJava2SchedulersProvider(builder.coreSdkComponent);
        this.outputErrorDispatcherProvider = new OutputErrorDispatcherProvider(builder.coreSdkComponent);
        this.getPictureUseCase = GetPictureUseCaseFactory.create(appointmentsGatewayProvider, rxJava2SchedulersProvider, outputErrorDispatcherProvider);
        this.addressesGatewayProvider = new AddressesGatewayProvider(builder.coreSdkComponent);
        this.getAddressUnderPostcodeUseCaseProvider = DoubleCheck.provider(GetAddressUnderPostcodeUseCaseFactory.create(addressesGatewayProvider, rxJava2SchedulersProvider, outputErrorDispatcherProvider));
        this.insuranceCompaniesGatewayProvider = new InsuranceCompaniesGatewayProvider(builder.coreSdkComponent);
        this.insuranceCompaniesUseCase = InsuranceCompaniesUseCaseFactory.create(insuranceCompaniesGatewayProvider, rxJava2SchedulersProvider, outputErrorDispatcherProvider);
        this.coreSdkComponent = builder.coreSdkComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public BabylonCommonApi getCommonApi() {
        // The two-entry map keys providers by use case class, while insurance goes in its own
        // singleton map. Arguments evaluate left to right, so the map is built, then a new Rx API,
        // then the three core checks; any null from the core aborts the call with no CommonApiImpl
        // created.
        return new CommonApiImpl(MapBuilder.newMapBuilder(2)
                .put(GetPictureUseCase.class, getPictureUseCase)
                .put(GetAddressUnderPostcodeUseCase.class, getAddressUnderPostcodeUseCaseProvider)
                .build(),
                Collections.singletonMap(InsuranceCompaniesUseCase.class, insuranceCompaniesUseCase),
                createRxCommonApi(),
                Preconditions.checkNotNull(coreSdkComponent.outputErrorDispatcher(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(coreSdkComponent.rxJava2Schedulers(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(coreSdkComponent.babyLog(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public BabylonRxCommonApi getRxCommonApi() {
        // Builds a new RxCommonApiImpl each call, so it shares no use case instances with the one
        // inside getCommonApi or with earlier calls.
        return createRxCommonApi();
    }

    private RxCommonApiImpl createRxCommonApi() {
        // GetLoggedInPatientUseCase is built from the patient repository and user accounts
        // gateway, then passed with the current regions repository into GetCurrentRegionUseCase.
        // GetStatesUseCase takes the addresses gateway straight from the core, not through
        // addressesGatewayProvider. The first null checked here throws and the remaining core
        // methods are not called.
        return new RxCommonApiImpl(
                new GetCurrentRegionUseCase(
                        new GetLoggedInPatientUseCase(
                                Preconditions.checkNotNull(coreSdkComponent.patientRepository(), "Cannot return null from a non-@Nullable component method"),
                                Preconditions.checkNotNull(coreSdkComponent.userAccountsGateway(), "Cannot return null from a non-@Nullable component method")),
                        Preconditions.checkNotNull(coreSdkComponent.currentRegionsRepository(), "Cannot return null from a non-@Nullable component method")),
                new GetAllRegionsUseCase(Preconditions.checkNotNull(coreSdkComponent.getAllRegionsRepository(), "Cannot return null from a non-@Nullable component method")),
                new GetRegionByIsoCodeUseCase(Preconditions.checkNotNull(coreSdkComponent.getRegionByIsoCodeRepository(), "Cannot return null from a non-@Nullable component method")),
                new SetLanguageUseCase(Preconditions.checkNotNull(coreSdkComponent.languageGateway(), "Cannot return null from a non-@Nullable component method")),
                new GetStatesUseCase(Preconditions.checkNotNull(coreSdkComponent.addressesGateway(), "Cannot return null from a non-@Nullable component method")));
    }

    /**
     * Its only input is the core component, which build() requires.
     */
    public static final class Builder {
        private CoreSdkComponent coreSdkComponent;

        private Builder() {
        }

        public Builder coreSdkComponent(CoreSdkComponent coreSdkComponent) {
            // A null argument throws NullPointerException here instead of being stored; calling
            // this twice keeps the last value.
            this.coreSdkComponent = Preconditions.checkNotNull(coreSdkComponent);
            return this;
        }

        public CommonSdkComponent build() {
            // Catches the case where coreSdkComponent(...) was never called, since the field then
            // still holds its default null.
            if (coreSdkComponent == null) {
                throw new IllegalStateException(CoreSdkComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerCommonSdkComponent(this);
        }
    }

    /**
     * Defers the core lookup to get(), so each get() calls the core again; whether it returns the
     * same gateway depends on the core.
     */
    private static final class AppointmentsGatewayProvider implements Provider<AppointmentsGateway> {
        private final CoreSdkComponent coreSdkComponent;


        AppointmentsGatewayProvider(CoreSdkComponent coreSdkComponent) {
            this.coreSdkComponent = coreSdkComponent;
        }

        @Override
        public AppointmentsGateway get() {
            return Preconditions.checkNotNull(coreSdkComponent.appointmentsGateway(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Shared by all three factories; like the other providers, each get() asks the core afresh and
     * rejects null.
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
     * Shared by all three factories, so every one of them receives the dispatcher the core returns
     * at get() time.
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
     * Used only by the address-under-postcode factory; GetStatesUseCase gets its gateway directly
     * from the core instead.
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
     * Used only by the insurance use case factory, which receives this provider rather than a
     * fetched gateway.
     */
    private static final class InsuranceCompaniesGatewayProvider implements Provider<InsuranceCompaniesGateway> {
        private final CoreSdkComponent coreSdkComponent;


        InsuranceCompaniesGatewayProvider(CoreSdkComponent coreSdkComponent) {
            this.coreSdkComponent = coreSdkComponent;
        }

        @Override
        public InsuranceCompaniesGateway get() {
            return Preconditions.checkNotNull(coreSdkComponent.insuranceCompaniesGateway(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
