package com.belvevia.gatewaymodule.chat.mapper;

import dagger.internal.Factory;

/** Supplies the ChatAttachmentMapper that the hand-written core component asks for. */
public final class ChatAttachmentMapperFactory implements Factory<ChatAttachmentMapper> {
    public ChatAttachmentMapperFactory() {
    }

    @Override
    public ChatAttachmentMapper get() {
        return new ChatAttachmentMapper();
    }

    public static ChatAttachmentMapperFactory create() {
        return new ChatAttachmentMapperFactory();
    }
}
