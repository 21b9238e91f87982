/*
 * Supplies StartHealthcheckConversationUseCase instances over a chat-gateway provider; create only
 * keeps the provider.
 */
package com.belvevia.sdk.chat.usecase.conversation.healthcheck;

import com.belvevia.sdk.chat.gateway.ChatGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Makes the StartHealthcheckConversationUseCase over the chat gateway (as Dagger's factory would). */
public final class HealthCheckUseCaseFactory implements Factory<StartHealthcheckConversationUseCase> {
    private final Provider<ChatGateway> chatGatewayProvider;

    private HealthCheckUseCaseFactory(Provider<ChatGateway> chatGatewayProvider) {
        this.chatGatewayProvider = chatGatewayProvider;
    }

    public static HealthCheckUseCaseFactory create(Provider<ChatGateway> chatGatewayProvider) {
        return new HealthCheckUseCaseFactory(chatGatewayProvider);
    }

    @Override
    public StartHealthcheckConversationUseCase get() {
        // Each get builds a new use case and resolves the gateway again, so whether the gateway is
        // shared depends on the provider's scope.
        return new StartHealthcheckConversationUseCase(chatGatewayProvider.get());
    }
}
