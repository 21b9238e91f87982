package com.quadevel.madura.core.chat.delegates

/**
 * Delegate to receive callback for authentication state change
 * onAuthenticated is called when authenticated successfully
 * onAuthenticationError is called when authentication fails
 * */
interface ChatAuthStateListener {
    fun onAuthenticated()
    /**
     * The Throwable is non-null, so every failure reports a cause.
     */
    fun onAuthenticationError(throwable: Throwable)
}
