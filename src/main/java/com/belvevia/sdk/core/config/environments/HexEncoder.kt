package com.belvevia.sdk.core.config.environments

/** Writes bytes as hexadecimal text, two digits a byte. */
object HexEncoder {
    private val DIGITS = "0123456789abcdef".toCharArray()

    /** Upper-case digits, as a certificate fingerprint is usually shown. */
    @JvmStatic
    fun encode(bytes: ByteArray): String = bytesToHexString(bytes).uppercase()

    @JvmStatic
    fun bytesToHexString(bytes: ByteArray): String {
        val chars = CharArray(bytes.size * 2)
        bytes.forEachIndexed { i, b ->
            chars[i * 2] = DIGITS[(b.toInt() shr 4) and 0xf]
            chars[i * 2 + 1] = DIGITS[b.toInt() and 0xf]
        }
        return String(chars)
    }
}
