package com.belvevia.sdk.chat.chatapi.interactors.archiveconversation;

import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError;
import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 11},
   bv = {1, 0, 2},
   k = 1,
   d1 = {"\u0000\u0014\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0000\bf\u0018\u00002\u00020\u00012\u00020\u0002J\b\u0010\u0003\u001a\u00020\u0004H&¨\u0006\u0005"},
   d2 = {"Lcom/belvevia/sdk/chat/chatapi/interactors/archiveconversation/ArchiveConversationOutput;", "Lcom/belvevia/domainmodule/usecase/OutputWithAuthenticationError;", "Lcom/belvevia/domainmodule/usecase/OutputWithNetworkError;", "onSuccessfullyArchived", "", "chat-domain"}
)
public interface ArchiveConversationOutput extends OutputWithAuthenticationError, OutputWithNetworkError {
   void onSuccessfullyArchived();
}
