/*
 * Computes SHA-256 digests; the string overload hashes the UTF-8 bytes and gives 64 upper-case hex
 * characters.
 */
package my.com.elnefen.SSMobileUtilEngine.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.codec.StringCodecUtil;

/**
 * SHA-256 digests: of bytes, or of a UTF-8 string as an upper-case hex string.
 */
public final class HashUtil {

    private HashUtil() {
    }

    public static final byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so the checked exception is rethrown
            // unchecked rather than declared.
            throw new IllegalStateException(e);
        }
    }

    public static final String sha256(String data) {
        return HexUtil.encodeToString(sha256(StringCodecUtil.encodeUTF8(data)));
    }
}
