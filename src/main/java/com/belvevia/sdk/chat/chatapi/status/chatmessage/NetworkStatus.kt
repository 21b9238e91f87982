package com.belvevia.sdk.chat.chatapi.status.chatmessage

import com.belvevia.sdk.chat.entity.error.ChatError

/**
 * This class represents the set of states that a network call that makes up a `ChatMessage` goes through.
 */
sealed class NetworkStatus {
    /** The Synced state represents when a message has been acknowledged by the back end. */
    data object Synced : NetworkStatus()

    /** The Pending state represents when a message has not yet received a response from the BackEnd. */
    data object Pending : NetworkStatus()

    /** The Syncing state represents when a message has started being sent but not received a response yet. */
    data object Syncing : NetworkStatus()

    /** The SyncFailed state represents when a message could not be synced, described by its [chatError]. */
    data class SyncFailed(val chatError: ChatError) : NetworkStatus()
}
