/*
 * Supplies DateInputSenderImpl objects whose only dependency is a PublishRelay of ChatActions,
 * fetched from the stored provider each time get is called.
 */
package com.belvevia.sdk.chat.chatapi.input.dateinput;

import com.belvevia.sdk.chat.system.ChatActions;
import com.jakewharton.rxrelay2.PublishRelay;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DateInputSenderImpl_Factory implements Factory<DateInputSenderImpl> {

    private final Provider<PublishRelay<ChatActions>> relayProvider;

    public DateInputSenderImpl_Factory(Provider<PublishRelay<ChatActions>> provider) {
        this.relayProvider = provider;
    }

    public static DateInputSenderImpl_Factory create(Provider<PublishRelay<ChatActions>> provider) {
        return new DateInputSenderImpl_Factory(provider);
    }

    /**
     * Uses a relay the caller already holds and never touches the provider.
     */
    public static DateInputSenderImpl newDateInputSenderImpl(PublishRelay<ChatActions> publishRelay) {
        return new DateInputSenderImpl(publishRelay);
    }

    public static DateInputSenderImpl provideInstance(Provider<PublishRelay<ChatActions>> provider) {
        return new DateInputSenderImpl(provider.get());
    }

    /**
     * Builds a new sender per call; the sender shares a relay with other senders only if the
     * provider returns the same one.
     */
    @Override
    public final DateInputSenderImpl get() {
        return provideInstance(relayProvider);
    }
}
