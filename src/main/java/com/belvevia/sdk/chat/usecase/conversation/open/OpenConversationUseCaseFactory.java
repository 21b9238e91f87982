/*
 * Supplies OpenConversationUseCase instances. Each one is built from a chat gateway and a
 * GetAllMessagesUseCase, both taken from stored providers.
 */
package com.belvevia.sdk.chat.usecase.conversation.open;

import com.belvevia.sdk.chat.gateway.ChatGateway;
import com.belvevia.sdk.chat.usecase.conversation.messages.GetAllMessagesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Makes the OpenConversationUseCase over the chat gateway and the messages use case. */
public final class OpenConversationUseCaseFactory implements Factory<OpenConversationUseCase> {
    private final Provider<ChatGateway> chatGatewayProvider;

    private final Provider<GetAllMessagesUseCase> getAllMessagesUseCaseProvider;

    /**
     * Private; create is the only entry point, and it keeps both providers unresolved.
     */
    private OpenConversationUseCaseFactory(Provider<ChatGateway> chatGatewayProvider,
            Provider<GetAllMessagesUseCase> getAllMessagesUseCaseProvider) {
        this.chatGatewayProvider = chatGatewayProvider;
        this.getAllMessagesUseCaseProvider = getAllMessagesUseCaseProvider;
    }

    public static OpenConversationUseCaseFactory create(Provider<ChatGateway> chatGatewayProvider,
            Provider<GetAllMessagesUseCase> getAllMessagesUseCaseProvider) {
        return new OpenConversationUseCaseFactory(chatGatewayProvider, getAllMessagesUseCaseProvider);
    }

    @Override
    public OpenConversationUseCase get() {
        // Both dependencies are resolved again on every get and passed in constructor order: the
        // gateway first, then the messages use case.
        return new OpenConversationUseCase(chatGatewayProvider.get(), getAllMessagesUseCaseProvider.get());
    }
}
