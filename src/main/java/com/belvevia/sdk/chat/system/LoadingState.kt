/*
 * Represents a load as ready, in progress, or failed; only failure carries a ChatError.
 */
package com.belvevia.sdk.chat.system

import com.belvevia.sdk.chat.entity.error.ChatError

/**
 * Sealed, so a `when` over these three states needs no else branch.
 */
sealed class LoadingState {
    object Ready : LoadingState()
    object Loading : LoadingState()
    data class Error(val chatError: ChatError) : LoadingState()
}
