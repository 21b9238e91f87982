/*
 * Builds a ChatMiddleware from six injected providers: one each for the start, send-message,
 * rating and undo use cases, one for the uploaded-image gateway and one for the logger. create
 * only stores the providers and resolves none of them. Each get asks every provider for an
 * instance and passes the six to a new ChatMiddleware. Whether two middlewares share use cases
 * therefore depends on how each provider is scoped.
 */
package com.belvevia.sdk.chat.system;

import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.sdk.chat.usecase.conversation.start.StartConversationUseCase;
import com.belvevia.sdk.chat.usecase.send.rating.SendRatingUseCase;
import com.belvevia.sdk.chat.usecase.send.text.SendMessageUseCase;
import com.belvevia.sdk.chat.usecase.send.undo.UndoUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Makes the conversation's ChatMiddleware (the chat system) from its use cases. */
public final class ChatSystemFactory implements Factory<ChatMiddleware> {
    private final Provider<StartConversationUseCase> startConversationUseCaseProvider;

    private final Provider<SendMessageUseCase> sendMessageUseCaseProvider;

    private final Provider<SendRatingUseCase> sendRatingUseCaseProvider;

    private final Provider<UndoUseCase> undoUseCaseProvider;

    private final Provider<UploadedImageGateway> uploadedImageGatewayProvider;

    private final Provider<BabyLog> babyLogProvider;

    /**
     * Private, so instances come only from create; the providers are kept as given, with no null
     * check.
     */
    private ChatSystemFactory(Provider<StartConversationUseCase> startConversationUseCaseProvider,
            Provider<SendMessageUseCase> sendMessageUseCaseProvider,
            Provider<SendRatingUseCase> sendRatingUseCaseProvider,
            Provider<UndoUseCase> undoUseCaseProvider,
            Provider<UploadedImageGateway> uploadedImageGatewayProvider,
            Provider<BabyLog> babyLogProvider) {
        this.startConversationUseCaseProvider = startConversationUseCaseProvider;
        this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
        this.sendRatingUseCaseProvider = sendRatingUseCaseProvider;
        this.undoUseCaseProvider = undoUseCaseProvider;
        this.uploadedImageGatewayProvider = uploadedImageGatewayProvider;
        this.babyLogProvider = babyLogProvider;
    }

    public static ChatSystemFactory create(Provider<StartConversationUseCase> startConversationUseCaseProvider,
            Provider<SendMessageUseCase> sendMessageUseCaseProvider,
            Provider<SendRatingUseCase> sendRatingUseCaseProvider,
            Provider<UndoUseCase> undoUseCaseProvider,
            Provider<UploadedImageGateway> uploadedImageGatewayProvider,
            Provider<BabyLog> babyLogProvider) {
        return new ChatSystemFactory(startConversationUseCaseProvider, sendMessageUseCaseProvider,
                sendRatingUseCaseProvider, undoUseCaseProvider, uploadedImageGatewayProvider, babyLogProvider);
    }

    @Override
    public ChatMiddleware get() {
        // The arguments follow ChatMiddleware's constructor order: start, send, rating, undo,
        // image gateway, logger. If any provider throws, get throws before a middleware exists.
        return new ChatMiddleware(startConversationUseCaseProvider.get(), sendMessageUseCaseProvider.get(),
                sendRatingUseCaseProvider.get(), undoUseCaseProvider.get(), uploadedImageGatewayProvider.get(),
                babyLogProvider.get());
    }
}
