package my.com.elnefen.SSMobileUtilEngine.codec;

import java.nio.charset.StandardCharsets;

/**
 * Hex text to and from bytes (upper-case output).
 */
public final class HexUtil {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtil() {
    }

    public static String encodeToString(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = DIGITS[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = DIGITS[data[i] & 0x0F];
        }
        return new String(out);
    }

    /** Throws IllegalArgumentException on an odd length or a non-hex character. */
    public static byte[] decode(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd hex length: " + hex.length());
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("Not hex: " + hex.substring(2 * i, 2 * i + 2));
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /** The value in hex, padded to whole bytes: 20 gives "14", 300 gives "012C". */
    public static String fromInt(int value) {
        String hex = Integer.toHexString(value).toUpperCase();
        return hex.length() % 2 == 0 ? hex : "0" + hex;
    }

    /** The UTF-8 bytes of the text, in hex. */
    public static String fromString(String text) {
        return encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
