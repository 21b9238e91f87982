package my.com.elnefen.SSMobileUtilEngine.common;

/**
 * Byte array helpers.
 */
public final class ByteUtil {

    private ByteUtil() {
    }

    /** XOR of two arrays, as long as the shorter one. */
    public static final byte[] getXORBytes(byte[] data1, byte[] data2) {
        int length = Math.min(data1.length, data2.length);
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = (byte) (data1[i] ^ data2[i]);
        }
        return result;
    }

    /** XOR of the main data with the key repeated over its whole length. */
    public static final byte[] getXORBytesWithMainData(byte[] mainData, byte[] key) {
        byte[] result = new byte[mainData.length];
        for (int i = 0; i < mainData.length; i++) {
            result[i] = key.length == 0 ? mainData[i] : (byte) (mainData[i] ^ key[i % key.length]);
        }
        return result;
    }
}
