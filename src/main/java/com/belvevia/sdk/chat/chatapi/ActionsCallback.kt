package com.belvevia.sdk.chat.chatapi

import com.belvevia.sdk.chat.chatapi.input.optionsinput.singleoptioninput.ChatPlaceType
import com.belvevia.sdk.chat.chatapi.pubnub.VisualFeedback

/** What the conversation asks the app to do outside the chat. */
interface ActionsCallback {
    fun onDialNumber(phoneNumber: String)

    fun composeEmail(email: String)

    fun openPlaces(type: ChatPlaceType)

    fun showVisualFeedback(visualFeedback: VisualFeedback)

    fun bookConsultation()

    fun openHealthcheck()

    fun createNewConversation()
}
