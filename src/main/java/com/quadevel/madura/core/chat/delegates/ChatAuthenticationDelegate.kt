package com.quadevel.madura.core.chat.delegates

/**
 * The return type is nullable, so callers must handle getting no provider for a nonce.
 */
interface ChatAuthenticationDelegate {
    /**
     * Get identity provider for chat authorisation for the given nonce.
     */
    fun getIdentityProvider(nonce: String): String?
}
