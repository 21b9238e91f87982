package com.belvevia.sdk.chat.chatapi.input.optionsinput.singleoptioninput;

import com.belvevia.sdk.chat.chatapi.input.optionsinput.OptionData;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 2}, d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&\u00a8\u0006\u0006"}, d2 = {"Lcom/belvevia/sdk/chat/chatapi/input/optionsinput/singleoptioninput/SingleOptionInputSender;", "", "sendMessage", "", "optionData", "Lcom/belvevia/sdk/chat/chatapi/input/optionsinput/OptionData;", "chat-domain"}, k = 1, mv = {1, 1, 11})
public interface SingleOptionInputSender {
    void sendMessage(@NotNull OptionData optionData);
}
