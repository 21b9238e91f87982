/*
 * Receives an authentication result: either an account of type T or a throwable.
 */
package com.quadevel.qchat.utils

interface QChatAuthListener<in T> {
    fun onAuthenticated(account: T)

    fun onAuthenticationError(throwable: Throwable)
}
