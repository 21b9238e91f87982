/*
 * Supplies CreateConversationUseCase instances over a chat-gateway provider; create stores the
 * provider and does not resolve it.
 */
package com.belvevia.sdk.chat.usecase.conversation.create;

import com.belvevia.sdk.chat.gateway.ChatGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Makes the CreateConversationUseCase over the chat gateway (as Dagger's factory would). */
public final class CreateConversationUseCaseFactory implements Factory<CreateConversationUseCase> {
    private final Provider<ChatGateway> chatGatewayProvider;

    private CreateConversationUseCaseFactory(Provider<ChatGateway> chatGatewayProvider) {
        this.chatGatewayProvider = chatGatewayProvider;
    }

    public static CreateConversationUseCaseFactory create(Provider<ChatGateway> chatGatewayProvider) {
        return new CreateConversationUseCaseFactory(chatGatewayProvider);
    }

    @Override
    public CreateConversationUseCase get() {
        // Each get builds a new use case over the gateway the provider returns at that moment.
        return new CreateConversationUseCase(chatGatewayProvider.get());
    }
}
