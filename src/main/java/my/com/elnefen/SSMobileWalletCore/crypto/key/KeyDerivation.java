package my.com.elnefen.SSMobileWalletCore.crypto.key;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.common.ByteUtil;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;
import my.com.elnefen.SSMobileUtilEngine.security.HashUtil;
import my.com.elnefen.SSMobileWalletCore.exception.KeyDerivationException;

/**
 * The KeyDerivation class are responsible for computing derivation for data to protect.
 */
final class KeyDerivation {

    /**
     * Key bytes used by {@link #deriveKeyBytes(String, String)}.
     */
    private static byte[] xorKey = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    /**
     * XOR salt pair used for key hashing.
     */
    public static final String XOR_HEX_STRING1 = "8034a88e74942ac096958340da76877f5b3579b9339f3f1adfe095e99d";
    public static final String XOR_HEX_STRING2 = "c80cab69e5f61b7fa9129dc444108f42122bbbc62f55d8fc8cc482869d";

    /**
     * Gets xor key.
     *
     * @return the xor key
     */
    public static final byte[] getXorKey() {
        return xorKey;
    }

    /**
     * XOR two hex strings into a string.
     *
     * @param hexStr1 the hex str 1
     * @param hexStr2 the hex str 2
     * @return the string
     */
    public static final String xorHexStrings(String hexStr1, String hexStr2) {
        synchronized (KeyDerivation.class) {
            if (hexStr1 == null || hexStr2 == null) {
                return "";
            }

            byte[] byteArray1 = HexUtil.decode(hexStr1);
            byte[] byteArray2 = HexUtil.decode(hexStr2);
            byte[] result = ByteUtil.getXORBytes(byteArray1, byteArray2);
            String retSalt = new String(result);
            return retSalt;
        }
    }

    /**
     * Derive key bytes with embedded AES encryption.
     *
     * @param key  the key
     * @param salt the salt
     * @return the byte [ ]
     * @throws KeyDerivationException the key derivation exception
     */
    public static final byte[] deriveKeyBytes(final String key, final String salt)
            throws KeyDerivationException {
        synchronized (KeyDerivation.class) {
            String rtd = salt + "|" + key;
            ByteArrayOutputStream rtdBytesOutStream = new ByteArrayOutputStream(30);

            try {
                rtdBytesOutStream.write(rtd.getBytes());

                while (rtdBytesOutStream.size() < 30) {
                    rtdBytesOutStream.write(255);
                }

                byte[] keyBytes = HexUtil.decode(key);
                byte[] result = CryptoUtil.AES.encrypt(keyBytes, xorKey,
                        rtdBytesOutStream.toByteArray());

                return Arrays.copyOfRange(result, 0, 32);
            } catch (Exception e) {
                throw new KeyDerivationException();
            }
        }
    }

    /**
     * Hash xored padded string with SHA-256 hashing.
     *
     * @param key  the key
     * @param salt the salt
     * @param xor  the xor
     * @return the byte [ ]
     * @throws KeyDerivationException the key derivation exception
     */
    public static final byte[] hashXoredPadded(final String key, final String salt, String xor)
            throws KeyDerivationException {
        synchronized (KeyDerivation.class) {
            String rtd = key + "|" + salt;
            ByteArrayOutputStream rtdBytesOutStream = new ByteArrayOutputStream(30);

            try {
                rtdBytesOutStream.write(rtd.getBytes());

                while (rtdBytesOutStream.size() < 30) {
                    rtdBytesOutStream.write(255);
                }

                byte[] rtdBytes = rtdBytesOutStream.toByteArray();
                byte[] xoredRTDBytes = ByteUtil.getXORBytesWithMainData(rtdBytes,
                        HexUtil.decode(xor));

                return HashUtil.sha256(xoredRTDBytes);
            } catch (Exception e) {
                throw new KeyDerivationException();
            }
        }
    }
}
