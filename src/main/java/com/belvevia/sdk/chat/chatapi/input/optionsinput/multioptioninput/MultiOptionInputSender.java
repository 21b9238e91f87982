package com.belvevia.sdk.chat.chatapi.input.optionsinput.multioptioninput;

import com.belvevia.sdk.chat.chatapi.input.optionsinput.OptionData;

import java.util.List;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 2}, d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0016\u0010\u0002\u001a\u00020\u00032\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005H&\u00a8\u0006\u0007"}, d2 = {"Lcom/belvevia/sdk/chat/chatapi/input/optionsinput/multioptioninput/MultiOptionInputSender;", "", "sendMessage", "", "optionDataList", "", "Lcom/belvevia/sdk/chat/chatapi/input/optionsinput/OptionData;", "chat-domain"}, k = 1, mv = {1, 1, 11})
public interface MultiOptionInputSender {
    void sendMessage(@NotNull List<OptionData> optionDataList);
}
