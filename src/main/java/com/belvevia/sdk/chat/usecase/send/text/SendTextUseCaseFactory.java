/*
 * Supplies SendMessageUseCase instances over a chat-gateway provider; create only stores the
 * provider.
 */
package com.belvevia.sdk.chat.usecase.send.text;

import com.belvevia.sdk.chat.gateway.ChatGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Makes the SendMessageUseCase over the chat gateway (as Dagger's factory would). */
public final class SendTextUseCaseFactory implements Factory<SendMessageUseCase> {
    private final Provider<ChatGateway> chatGatewayProvider;

    private SendTextUseCaseFactory(Provider<ChatGateway> chatGatewayProvider) {
        this.chatGatewayProvider = chatGatewayProvider;
    }

    public static SendTextUseCaseFactory create(Provider<ChatGateway> chatGatewayProvider) {
        return new SendTextUseCaseFactory(chatGatewayProvider);
    }

    @Override
    public SendMessageUseCase get() {
        // Builds a new use case on each get, with the gateway resolved at that moment.
        return new SendMessageUseCase(chatGatewayProvider.get());
    }
}
