package com.belvevia.gatewaymodule.chat.mapper;

import dagger.internal.Factory;

/** Supplies the ChatMessageMapper that the hand-written core component asks for. */
public final class ChatMessageMapperFactory implements Factory<ChatMessageMapper> {
    public ChatMessageMapperFactory() {
    }

    @Override
    public ChatMessageMapper get() {
        return new ChatMessageMapper();
    }

    public static ChatMessageMapperFactory create() {
        return new ChatMessageMapperFactory();
    }
}
