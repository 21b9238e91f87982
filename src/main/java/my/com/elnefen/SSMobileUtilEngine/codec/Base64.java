package my.com.elnefen.SSMobileUtilEngine.codec;

/**
 * Standard Base64 (with padding) over byte arrays, as the SDK's codecs and ciphers use it.
 */
public final class Base64 {

    private Base64() {
    }

    public static String encodeToString(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /** Line breaks and spaces in the input are ignored; other non-Base64 text throws IllegalArgumentException. */
    public static byte[] decode(String data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
