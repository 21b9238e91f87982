/*
 * Supplies GetAllMessagesUseCase instances, each built over the gateway that the stored provider
 * returns.
 */
package com.belvevia.sdk.chat.usecase.conversation.messages;

import com.belvevia.sdk.chat.gateway.ChatGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Makes the GetAllMessagesUseCase over the chat gateway (as Dagger's factory would). */
public final class LoadMessagesUseCaseFactory implements Factory<GetAllMessagesUseCase> {
    private final Provider<ChatGateway> chatGatewayProvider;

    private LoadMessagesUseCaseFactory(Provider<ChatGateway> chatGatewayProvider) {
        this.chatGatewayProvider = chatGatewayProvider;
    }

    public static LoadMessagesUseCaseFactory create(Provider<ChatGateway> chatGatewayProvider) {
        return new LoadMessagesUseCaseFactory(chatGatewayProvider);
    }

    @Override
    public GetAllMessagesUseCase get() {
        // Builds a new use case on each get; the gateway is resolved here, not in create.
        return new GetAllMessagesUseCase(chatGatewayProvider.get());
    }
}
