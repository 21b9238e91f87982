package com.belvevia.gatewaymodule.chat;

import com.belvevia.gatewaymodule.chat.mapper.ChatAttachmentMapper;
import com.belvevia.gatewaymodule.chat.mapper.ChatConversationMapper;
import com.belvevia.gatewaymodule.chat.mapper.ChatMessageMapper;
import com.belvevia.gatewaymodule.chat.network.ChatService;

/** Retrofit chat gateway. */
public class RetrofitChatGateway implements ChatGateway {
    private final ChatService chatService;
    private final ChatMessageMapper chatMessageMapper;
    private final ChatConversationMapper chatConversationMapper;
    private final ChatAttachmentMapper chatAttachmentMapper;

    public RetrofitChatGateway(ChatService chatService, ChatMessageMapper chatMessageMapper, ChatConversationMapper chatConversationMapper, ChatAttachmentMapper chatAttachmentMapper) {
        this.chatService = chatService;
        this.chatMessageMapper = chatMessageMapper;
        this.chatConversationMapper = chatConversationMapper;
        this.chatAttachmentMapper = chatAttachmentMapper;
    }
}
