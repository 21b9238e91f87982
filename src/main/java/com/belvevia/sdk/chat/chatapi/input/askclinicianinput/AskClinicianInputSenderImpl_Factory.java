/*
 * Supplies AskClinicianInputSenderImpl objects whose single dependency is a PublishRelay of
 * ChatActions. The relay is taken from the stored provider only when get runs, and the factory
 * keeps no other state.
 */
package com.belvevia.sdk.chat.chatapi.input.askclinicianinput;

import com.belvevia.sdk.chat.system.ChatActions;
import com.jakewharton.rxrelay2.PublishRelay;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AskClinicianInputSenderImpl_Factory implements
        Factory<AskClinicianInputSenderImpl> {

    private final Provider<PublishRelay<ChatActions>> relayProvider;

    public AskClinicianInputSenderImpl_Factory(
            Provider<PublishRelay<ChatActions>> provider) {
        this.relayProvider = provider;
    }

    public static AskClinicianInputSenderImpl_Factory create(
            Provider<PublishRelay<ChatActions>> provider) {
        return new AskClinicianInputSenderImpl_Factory(provider);
    }

    /**
     * Wraps a relay the caller already holds without touching the provider, so the caller decides
     * which relay this sender gets.
     */
    public static AskClinicianInputSenderImpl newAskClinicianInputSenderImpl(
            PublishRelay<ChatActions> publishRelay) {
        return new AskClinicianInputSenderImpl(publishRelay);
    }

    /**
     * Calls provider.get once per sender built. If that provider returns the same relay each time,
     * every sender made here is constructed with that one relay.
     */
    public static AskClinicianInputSenderImpl provideInstance(
            Provider<PublishRelay<ChatActions>> provider) {
        return new AskClinicianInputSenderImpl(provider.get());
    }

    @Override
    public final AskClinicianInputSenderImpl get() {
        return provideInstance(relayProvider);
    }
}
