package com.belvevia.sdk.chat.di.module

import dagger.Module

/**
 * The conversation subcomponent's module. The hand-written component builds the conversation's
 * parts itself, through [FlowContainerModule] and [ActionsRelayModule].
 */
@Module
internal class ConversationModule
