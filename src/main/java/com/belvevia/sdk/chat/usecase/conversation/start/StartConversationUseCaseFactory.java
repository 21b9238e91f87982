/*
 * Builds StartConversationUseCase from three providers: one each for the create, open and
 * health-check conversation use cases. create only stores the providers. Each get resolves all
 * three and hands them to a new StartConversationUseCase. ChatSystemFactory in turn takes a
 * provider of this use case.
 */
package com.belvevia.sdk.chat.usecase.conversation.start;

import com.belvevia.sdk.chat.usecase.conversation.create.CreateConversationUseCase;
import com.belvevia.sdk.chat.usecase.conversation.healthcheck.StartHealthcheckConversationUseCase;
import com.belvevia.sdk.chat.usecase.conversation.open.OpenConversationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Makes the StartConversationUseCase over the create, open and health-check use cases. */
public final class StartConversationUseCaseFactory implements Factory<StartConversationUseCase> {
    /**
     * Provider of the use case that creates a new conversation.
     */
    private final Provider<CreateConversationUseCase> createProvider;

    /**
     * Provider of the use case that opens an existing conversation.
     */
    private final Provider<OpenConversationUseCase> openProvider;

    /**
     * Provider of the health-check conversation use case.
     */
    private final Provider<StartHealthcheckConversationUseCase> healthcheckProvider;

    private StartConversationUseCaseFactory(Provider<CreateConversationUseCase> createProvider,
            Provider<OpenConversationUseCase> openProvider,
            Provider<StartHealthcheckConversationUseCase> healthcheckProvider) {
        this.createProvider = createProvider;
        this.openProvider = openProvider;
        this.healthcheckProvider = healthcheckProvider;
    }

    public static StartConversationUseCaseFactory create(Provider<CreateConversationUseCase> createProvider,
            Provider<OpenConversationUseCase> openProvider,
            Provider<StartHealthcheckConversationUseCase> healthcheckProvider) {
        return new StartConversationUseCaseFactory(createProvider, openProvider, healthcheckProvider);
    }

    @Override
    public StartConversationUseCase get() {
        // Each get builds a fresh StartConversationUseCase, so whether the three inner use cases
        // are shared depends on each provider's scope.
        return new StartConversationUseCase(createProvider.get(), openProvider.get(), healthcheckProvider.get());
    }
}
