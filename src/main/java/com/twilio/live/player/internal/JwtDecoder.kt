/*
 * Decodes the middle (payload) segment of a dot-separated JWT from base64url into a string using
 * the platform default charset.
 */
package com.twilio.live.player.internal

import android.util.Base64
import java.nio.charset.Charset

internal class JwtDecoder {
    private fun base64Decode(byteArray: String): String {
        // Swaps the base64url characters '-' and '_' for the standard '+' and '/' before decoding.
        val decodedBase64 = Base64.decode(byteArray
            .replace("-", "+")
            .replace("_", "/"), Base64.NO_WRAP or Base64.NO_PADDING)
        return String(decodedBase64, Charset.defaultCharset())
    }

    private fun splitToken(token: String): Array<String> {
        return token.split(".").toTypedArray()
    }

    fun decodePayload(jwt: String): String {
        val parts = splitToken(jwt)
        // Any token that splits into other than three parts, e.g. one with two segments, throws
        // IllegalArgumentException.
        require(parts.size == 3)
        return base64Decode(parts[1])
    }
}
