package com.belvevia.gatewaymodule.chat.mapper;

/** Chat attachment mapper. */
public class ChatAttachmentMapper {
    public ChatAttachmentMapper() {
    }
}
