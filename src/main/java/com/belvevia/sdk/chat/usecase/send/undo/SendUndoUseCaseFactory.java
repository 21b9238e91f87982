/*
 * Supplies UndoUseCase instances over a chat-gateway provider; create only stores the provider.
 */
package com.belvevia.sdk.chat.usecase.send.undo;

import com.belvevia.sdk.chat.gateway.ChatGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Makes the UndoUseCase over the chat gateway (as Dagger's factory would). */
public final class SendUndoUseCaseFactory implements Factory<UndoUseCase> {
    private final Provider<ChatGateway> chatGatewayProvider;

    private SendUndoUseCaseFactory(Provider<ChatGateway> chatGatewayProvider) {
        this.chatGatewayProvider = chatGatewayProvider;
    }

    public static SendUndoUseCaseFactory create(Provider<ChatGateway> chatGatewayProvider) {
        return new SendUndoUseCaseFactory(chatGatewayProvider);
    }

    @Override
    public UndoUseCase get() {
        // Each get builds a new UndoUseCase and resolves the gateway again.
        return new UndoUseCase(chatGatewayProvider.get());
    }
}
