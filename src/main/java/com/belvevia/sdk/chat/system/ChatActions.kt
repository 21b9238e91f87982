package com.belvevia.sdk.chat.system

import com.belvevia.sdk.chat.entity.Rating
import com.belvevia.sdk.chat.entity.StartConversationStrategy

/**
 * What the user (or the app) does in a conversation; ChatMiddleware turns these into use-case
 * calls and state changes.
 */
sealed class ChatActions {
    data class StartConversation(val startConversationStrategy: StartConversationStrategy) : ChatActions()

    /** An answer to send. */
    sealed class Send : ChatActions() {
        data class Text(val text: String) : Send()
        data class Choice(val choiceId: String) : Send()
        data class Choices(val choiceIds: List<String>) : Send()
        data class Date(val date: java.util.Date) : Send()
        data class Symptom(val text: String, val symptomId: String?) : Send()
        data class TextAndFiles(val message: String, val imageList: List<String>) : Send()
        data class LocationChoice(val name: String, val latitude: Double, val longitude: Double) : Send()
    }

    data class SendRating(val messageId: String, val rating: Rating) : ChatActions()
    data class Undo(val messageId: String) : ChatActions()
    object Retry : ChatActions()
    object RetryFailures : ChatActions()
    object Navigated : ChatActions()
}
