/*
 * Supplies SendRatingUseCase instances over a chat-gateway provider; create stores the provider
 * without resolving it.
 */
package com.belvevia.sdk.chat.usecase.send.rating;

import com.belvevia.sdk.chat.gateway.ChatGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Makes the SendRatingUseCase over the chat gateway (as Dagger's factory would). */
public final class SendRatingUseCaseFactory implements Factory<SendRatingUseCase> {
    private final Provider<ChatGateway> chatGatewayProvider;

    private SendRatingUseCaseFactory(Provider<ChatGateway> chatGatewayProvider) {
        this.chatGatewayProvider = chatGatewayProvider;
    }

    public static SendRatingUseCaseFactory create(Provider<ChatGateway> chatGatewayProvider) {
        return new SendRatingUseCaseFactory(chatGatewayProvider);
    }

    @Override
    public SendRatingUseCase get() {
        // Every get makes a new use case and resolves the gateway at that moment.
        return new SendRatingUseCase(chatGatewayProvider.get());
    }
}
