package com.belvevia.sdk.chat.chatapi.interactors.symptomsuggestion;

import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError;
import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(
   mv = {1, 1, 11},
   bv = {1, 0, 2},
   k = 1,
   d1 = {"\u0000\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\bf\u0018\u00002\u00020\u00012\u00020\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H&¨\u0006\u0007"},
   d2 = {"Lcom/belvevia/sdk/chat/chatapi/interactors/symptomsuggestion/SymptomOutput;", "Lcom/belvevia/domainmodule/usecase/OutputWithNetworkError;", "Lcom/belvevia/domainmodule/usecase/OutputWithAuthenticationError;", "onSymptomSuggestionFetched", "", "symptomSuggestionsResult", "Lcom/belvevia/sdk/chat/chatapi/interactors/symptomsuggestion/SymptomSuggestionsResult;", "chat-domain"}
)
public interface SymptomOutput extends OutputWithNetworkError, OutputWithAuthenticationError {
   void onSymptomSuggestionFetched(@NotNull SymptomSuggestionsResult symptomSuggestionsResult);
}
