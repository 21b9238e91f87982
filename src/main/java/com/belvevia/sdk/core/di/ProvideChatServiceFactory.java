/*
 * Gives out a ChatService made by Retrofit.create, using whichever Retrofit the held provider
 * returns at the moment get() runs.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.chat.network.ChatService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the ChatService: the Retrofit service over the Retrofit it is given. */
public final class ProvideChatServiceFactory implements Factory<ChatService> {
    private final Provider<Retrofit> retrofitProvider;

    public ProvideChatServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ChatService get() {
        return provideChatService(retrofitProvider.get());
    }

    public static ProvideChatServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideChatServiceFactory(retrofitProvider);
    }

    public static ChatService provideChatService(Retrofit retrofit) {
        // Retrofit rejects a type that is not an interface, or one with type parameters, with
        // IllegalArgumentException. Annotation errors in the service methods normally appear only
        // when a method is first called.
        return retrofit.create(ChatService.class);
    }
}
