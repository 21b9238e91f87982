package com.belvevia.gatewaymodule.chat.mapper;

import dagger.internal.Factory;

/** Supplies the ChatConversationMapper that the hand-written core component asks for. */
public final class ChatConversationMapperFactory implements Factory<ChatConversationMapper> {
    public ChatConversationMapperFactory() {
    }

    @Override
    public ChatConversationMapper get() {
        return new ChatConversationMapper();
    }

    public static ChatConversationMapperFactory create() {
        return new ChatConversationMapperFactory();
    }
}
