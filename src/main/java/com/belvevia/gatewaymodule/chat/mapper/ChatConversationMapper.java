package com.belvevia.gatewaymodule.chat.mapper;

/** Chat conversation mapper. */
public class ChatConversationMapper {
    public ChatConversationMapper() {
    }
}
