package com.belvevia.sdk.chat.chatapi.interactors.getconversationhistory;

import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError;
import com.belvevia.domainmodule.usecase.OutputWithNetworkError;
import com.belvevia.sdk.chat.chatapi.history.Conversation;

import java.util.List;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(
   mv = {1, 1, 11},
   bv = {1, 0, 2},
   k = 1,
   d1 = {"\u0000\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0000\bf\u0018\u00002\u00020\u00012\u00020\u0002J\u0016\u0010\u0003\u001a\u00020\u00042\f\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00070\u0006H&¨\u0006\b"},
   d2 = {"Lcom/belvevia/sdk/chat/chatapi/interactors/getconversationhistory/GetConversationHistoryOutput;", "Lcom/belvevia/domainmodule/usecase/OutputWithAuthenticationError;", "Lcom/belvevia/domainmodule/usecase/OutputWithNetworkError;", "onConversationHistoryFetched", "", "conversations", "", "Lcom/belvevia/sdk/chat/chatapi/history/Conversation;", "chat-domain"}
)
public interface GetConversationHistoryOutput extends OutputWithAuthenticationError, OutputWithNetworkError {
   void onConversationHistoryFetched(@NotNull List<Conversation> conversations);
}
