/*
 * Models the places the chat can send the user as a closed set, where each data class carries the
 * value its target needs.
 */
package com.belvevia.sdk.chat.system

import com.belvevia.sdk.chat.chatapi.input.optionsinput.singleoptioninput.ChatPlaceType
import com.belvevia.sdk.chat.chatapi.pubnub.VisualFeedback

sealed class Navigation {
    data class Dialer(val phoneNumber: String) : Navigation()
    data class Email(val email: String) : Navigation()
    data class PlaceFinder(val placeType: ChatPlaceType) : Navigation()
    data class Feedback(val visualFeedback: VisualFeedback) : Navigation()
    /**
     * Cases without data are singletons, so one shared instance serves each use.
     */
    object Consultation : Navigation()
    object HealthCheck : Navigation()
    object NewConversation : Navigation()
}
