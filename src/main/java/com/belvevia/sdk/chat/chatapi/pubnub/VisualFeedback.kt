package com.belvevia.sdk.chat.chatapi.pubnub

/**
 * An animation the chat shows between steps, with how far through its sections the conversation
 * is.
 */
data class VisualFeedback(
    val id: String,
    val title: String,
    val description: String,
    val dismissActionName: String,
    val lottieAnimationJson: String,
    val progress: Progress
) {
    data class Progress(val numberOfSections: Int, val numberOfSectionsCompleted: Int)
}
