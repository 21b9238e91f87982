/*
 * Declares one login hook that maps a nonce to a nullable identity-provider string.
 */
package com.quadevel.qchat.protocols

interface QChatLoginDelegateProtocol {

    fun getIdentityProvider(nonce: String): String?
}
