/*
 * Entry points into chat. Three methods return a ConversationManager wired to the given
 * ActionsCallback, for a new conversation, a healthcheck flow, or an existing conversation by id.
 * The other three run a single request, report through an output callback, and return a Disposable
 * for the caller to dispose of.
 */
package com.belvevia.sdk.chat.chatapi;

import com.belvevia.sdk.chat.chatapi.interactors.archiveconversation.ArchiveConversationOutput;
import com.belvevia.sdk.chat.chatapi.interactors.archiveconversation.ArchiveConversationRequest;
import com.belvevia.sdk.chat.chatapi.interactors.getconversationhistory.GetConversationHistoryOutput;
import com.belvevia.sdk.chat.chatapi.interactors.symptomsuggestion.SymptomOutput;
import com.belvevia.sdk.chat.chatapi.interactors.symptomsuggestion.SymptomSuggestionsRequest;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public interface BabylonChatApi {

    @NotNull
    ConversationManager createNewConversation(@NotNull ActionsCallback actionsCallback);

    @NotNull
    ConversationManager startHealthcheckConversation(
            @NotNull String flowId,
            boolean skipPreviouslyAnswered,
            @NotNull ActionsCallback actionsCallback
    );

    /**
     * Unlike createNewConversation, this targets an existing conversation named by conversationId.
     */
    @NotNull
    ConversationManager openConversation(
            @NotNull String conversationId,
            @NotNull ActionsCallback actionsCallback
    );

    /**
     * Results come back through SymptomOutput rather than the return value.
     */
    @NotNull
    Disposable getSymptomSuggestion(
            @NotNull SymptomSuggestionsRequest request,
            @NotNull SymptomOutput output
    );

    /**
     * Takes no request object, and the history is delivered to the given output.
     */
    @NotNull
    Disposable getConversationHistory(
            @NotNull GetConversationHistoryOutput output
    );

    @NotNull
    Disposable archiveConversation(
            @NotNull ArchiveConversationRequest request,
            @NotNull ArchiveConversationOutput output
    );
}
