package com.belvevia.gatewaymodule.chat;

import com.belvevia.gatewaymodule.chat.mapper.ChatAttachmentMapper;
import com.belvevia.gatewaymodule.chat.mapper.ChatConversationMapper;
import com.belvevia.gatewaymodule.chat.mapper.ChatMessageMapper;
import com.belvevia.gatewaymodule.chat.network.ChatService;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the RetrofitChatGateway that the hand-written core component asks for. */
public final class RetrofitChatGatewayFactory implements Factory<RetrofitChatGateway> {
    private final Provider<ChatService> chatServiceProvider;
    private final Provider<ChatMessageMapper> chatMessageMapperProvider;
    private final Provider<ChatConversationMapper> chatConversationMapperProvider;
    private final Provider<ChatAttachmentMapper> chatAttachmentMapperProvider;

    public RetrofitChatGatewayFactory(Provider<ChatService> chatServiceProvider, Provider<ChatMessageMapper> chatMessageMapperProvider, Provider<ChatConversationMapper> chatConversationMapperProvider, Provider<ChatAttachmentMapper> chatAttachmentMapperProvider) {
        this.chatServiceProvider = chatServiceProvider;
        this.chatMessageMapperProvider = chatMessageMapperProvider;
        this.chatConversationMapperProvider = chatConversationMapperProvider;
        this.chatAttachmentMapperProvider = chatAttachmentMapperProvider;
    }

    @Override
    public RetrofitChatGateway get() {
        return new RetrofitChatGateway(chatServiceProvider.get(), chatMessageMapperProvider.get(), chatConversationMapperProvider.get(), chatAttachmentMapperProvider.get());
    }

    public static RetrofitChatGatewayFactory create(Provider<ChatService> chatServiceProvider, Provider<ChatMessageMapper> chatMessageMapperProvider, Provider<ChatConversationMapper> chatConversationMapperProvider, Provider<ChatAttachmentMapper> chatAttachmentMapperProvider) {
        return new RetrofitChatGatewayFactory(chatServiceProvider, chatMessageMapperProvider, chatConversationMapperProvider, chatAttachmentMapperProvider);
    }
}
