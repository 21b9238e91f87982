/*
 * Converts between strings and UTF-8 bytes through StandardCharsets, so no checked encoding
 * exception can arise.
 */
package my.com.elnefen.SSMobileUtilEngine.codec;

import java.nio.charset.StandardCharsets;

/**
 * UTF-8 text to and from bytes.
 */
public final class StringCodecUtil {

    private StringCodecUtil() {
    }

    public static byte[] encodeUTF8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Malformed byte sequences decode to replacement characters instead of throwing.
     */
    public static String decodeUTF8(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
