/*
 * Supplies AskClinicianInputBinder objects from two providers, one for AskClinicianInputSender and
 * one for BabyLog. get goes through provideInstance, which asks each provider once and passes the
 * sender and then the log to the binder constructor.
 */
package com.belvevia.sdk.chat.chatapi.input.askclinicianinput;

import com.belvevia.domainmodule.logging.BabyLog;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AskClinicianInputBinder_Factory implements Factory<AskClinicianInputBinder> {

    private final Provider<AskClinicianInputSender> senderProvider;

    private final Provider<BabyLog> logProvider;

    public AskClinicianInputBinder_Factory(Provider<AskClinicianInputSender> provider,
            Provider<BabyLog> provider2) {
        this.senderProvider = provider;
        this.logProvider = provider2;
    }

    public static AskClinicianInputBinder_Factory create(
            Provider<AskClinicianInputSender> provider, Provider<BabyLog> provider2) {
        return new AskClinicianInputBinder_Factory(provider, provider2);
    }

    /**
     * Builds from a sender and log the caller already holds, skipping both providers entirely.
     */
    public static AskClinicianInputBinder newAskClinicianInputBinder(
            AskClinicianInputSender askClinicianInputSender, BabyLog babyLog) {
        return new AskClinicianInputBinder(askClinicianInputSender, babyLog);
    }

    public static AskClinicianInputBinder provideInstance(
            Provider<AskClinicianInputSender> provider, Provider<BabyLog> provider2) {
        return new AskClinicianInputBinder(provider.get(), provider2.get());
    }

    /**
     * Returns a new binder on each call; whether the sender and log are shared between binders
     * depends only on their providers.
     */
    @Override
    public final AskClinicianInputBinder get() {
        return provideInstance(senderProvider, logProvider);
    }
}
