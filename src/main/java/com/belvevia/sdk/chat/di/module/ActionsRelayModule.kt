package com.belvevia.sdk.chat.di.module

import com.belvevia.flow.BaseFlowContainer
import com.belvevia.sdk.chat.system.ChatActions
import com.belvevia.sdk.chat.system.ChatState
import com.jakewharton.rxrelay2.PublishRelay
import dagger.Module

/** The inputs' senders write to the actions of the conversation's flow. */
@Module
internal object ActionsRelayModule {

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun provideActionsRelay(flowContainer: BaseFlowContainer<ChatState>): PublishRelay<ChatActions> =
        flowContainer.actions as PublishRelay<ChatActions>
}
