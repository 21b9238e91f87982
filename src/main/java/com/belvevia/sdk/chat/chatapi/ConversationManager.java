package com.belvevia.sdk.chat.chatapi;

import com.belvevia.sdk.chat.chatapi.input.InputBinder;
import com.belvevia.sdk.chat.chatapi.input.askclinicianinput.AskClinicianInputCallback;
import com.belvevia.sdk.chat.chatapi.input.dateinput.DateInputCallback;
import com.belvevia.sdk.chat.chatapi.input.optionsinput.multioptioninput.MultiOptionInputCallback;
import com.belvevia.sdk.chat.chatapi.input.optionsinput.singleoptioninput.SingleOptionInputCallback;
import com.belvevia.sdk.chat.chatapi.input.symptomsugestioninput.SymptomSuggestionInputCallback;
import com.belvevia.sdk.chat.chatapi.input.textinput.TextInputCallback;
import com.belvevia.sdk.chat.chatapi.status.ChatStatus;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import kotlin.Deprecated;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Inputs are bound through getInputBinder; the per-type bind methods below are deprecated in its
 * favour and take a non-null callback each.
 */
public interface ConversationManager {

    /**
     * @return id for the currently ongoing conversation, null in case of New Conversation
     */
    @Nullable
    String getConversationId();

    /**
     * @return binder used to attach inputs to this conversation
     */
    @NotNull
    InputBinder getInputBinder();

    /**
     * Returns an observable for chat status.
     *
     * @return observable for chat status updates
     */
    @NotNull
    Observable<ChatStatus> getChatStatusObservable();

    /**
     * Always returns a non-null list, so callers need no null check before iterating.
     */
    @NotNull
    List<String> getReportChatMessageCategoryList();

    /**
     * Only userComment may be null; the message id and issue category are required.
     */
    @NotNull
    Completable reportChatMessage(
            @NotNull String chatMessageId,
            @NotNull String issueCategory,
            @Nullable String userComment
    );

    /**
     * Unlike the other message operations, this returns nothing, so the caller gets no completion
     * or error signal.
     */
    void sendPlace(@NotNull String title, double lat, double lng);

    /**
     * The outcome comes only through the returned Completable, so subscribe to observe success or
     * failure.
     */
    @NotNull
    Completable undoMessage(@NotNull String chatMessageId);

    /**
     * Attempts to resend the failed messages.
     */
    void resendFailedMessages();

    /**
     * The signature enforces no range on rating, and comment is non-null here, unlike userComment
     * in reportChatMessage.
     */
    @NotNull
    Completable sendConversationRating(@NotNull String messageId, int rating, @NotNull String comment);

    /**
     * Binds a text input to a specific text input callback
     */
    @Deprecated(message = "Please use ConversationManager.getInputBinder() instead")
    void bindTextInput(@NotNull TextInputCallback textInputCallback);

    /**
     * Binds a single option input to a specific single option callback
     */
    @Deprecated(message = "Please use ConversationManager.getInputBinder() instead")
    void bindSingleOptionInput(@NotNull SingleOptionInputCallback singleOptionInputCallback);

    /**
     * Binds a multi option input to a specific multi option callback
     */
    @Deprecated(message = "Please use ConversationManager.getInputBinder() instead")
    void bindMultiOptionInput(@NotNull MultiOptionInputCallback multiOptionInputCallback);

    /**
     * Binds an ask clinician input to a specific ask clinician callback
     */
    @Deprecated(message = "Please use ConversationManager.getInputBinder() instead")
    void bindAskClinicianInput(@NotNull AskClinicianInputCallback askClinicianInputCallback);

    /**
     * Binds a date input to a specific date callback
     */
    @Deprecated(message = "Please use ConversationManager.getInputBinder() instead")
    void bindDateInput(@NotNull DateInputCallback dateInputCallback);

    /**
     * Binds a symptom suggestion input to a specific symptom suggestion callback
     */
    @Deprecated(message = "Please use ConversationManager.getInputBinder() instead")
    void bindSymptomSuggestionInput(@NotNull SymptomSuggestionInputCallback symptomSuggestionInputCallback);
}
