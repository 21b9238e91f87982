/*
 * Supplies conversation flow containers lazily, each wrapped around the chat middleware.
 */
package com.belvevia.sdk.chat.di.module

import com.belvevia.flow.BaseFlowContainer
import com.belvevia.sdk.chat.system.ChatMiddleware
import com.belvevia.sdk.chat.system.ChatState
import dagger.Module
import javax.inject.Provider

/** A conversation's flow runs over the chat middleware. */
@Module
internal object FlowContainerModule {

    /**
     * Each get() on the returned Provider builds a new container and asks chatSystem for a
     * middleware at that moment.
     */
    @JvmStatic
    fun provideFlowContainer(chatSystem: Provider<ChatMiddleware>): Provider<BaseFlowContainer<ChatState>> =
        Provider { BaseFlowContainer(chatSystem.get()) }
}
