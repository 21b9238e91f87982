package com.belvevia.gatewaymodule.chat.mapper;

/** Chat message mapper. */
public class ChatMessageMapper {
    public ChatMessageMapper() {
    }
}
