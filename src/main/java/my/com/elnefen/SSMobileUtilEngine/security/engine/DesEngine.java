/*
 * Triple DES encryption and decryption without padding; every public method funnels into one
 * runner that widens two-part keys and returns null on any failure.
 */
package my.com.elnefen.SSMobileUtilEngine.security.engine;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES over the platform's JCE (16- or 24-byte keys; CBC uses a zero IV unless one is given).
 * Data is not padded: callers hand in whole 8-byte blocks. Errors come back as null.
 */
public final class DesEngine {

    private DesEngine() {
    }

    /**
     * A 24-byte key holds three independent 8-byte DES keys drawn from the shared random source.
     */
    public static final byte[] generateKey() {
        byte[] key = new byte[24];
        SecureRandomProvider.sharedSecureRandom().nextBytes(key);
        return key;
    }

    public static final byte[] encryptCbc(byte[] data, byte[] key) {
        // The IV is a fresh array of eight zero bytes, matching decryptCbc, so no IV travels with
        // the data.
        return run(Cipher.ENCRYPT_MODE, "CBC", key, new byte[8], data);
    }

    public static final byte[] decryptCbc(byte[] data, byte[] key) {
        return run(Cipher.DECRYPT_MODE, "CBC", key, new byte[8], data);
    }

    public static final byte[] encryptCbcWithIv(byte[] data, byte[] key, byte[] iv) {
        return run(Cipher.ENCRYPT_MODE, "CBC", key, iv, data);
    }

    public static final byte[] decryptCbcWithIv(byte[] data, byte[] key, byte[] iv) {
        return run(Cipher.DECRYPT_MODE, "CBC", key, iv, data);
    }

    public static final byte[] encryptEcb(byte[] data, byte[] key) {
        return run(Cipher.ENCRYPT_MODE, "ECB", key, null, data);
    }

    public static final byte[] decryptEcb(byte[] data, byte[] key) {
        return run(Cipher.DECRYPT_MODE, "ECB", key, null, data);
    }

    private static byte[] run(int mode, String blockMode, byte[] key, byte[] iv, byte[] data) {
        try {
            byte[] fullKey = key;
            // A 16-byte key becomes K1K2K1: its first 8 bytes are appended, since DESede here is
            // given 24 bytes.
            if (key.length == 16) {
                fullKey = new byte[24];
                System.arraycopy(key, 0, fullKey, 0, 16);
                System.arraycopy(key, 0, fullKey, 16, 8);
            }
            Cipher cipher = Cipher.getInstance("DESede/" + blockMode + "/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec(fullKey, "DESede");
            if (iv == null) {
                cipher.init(mode, keySpec);
            } else {
                cipher.init(mode, keySpec, new IvParameterSpec(iv));
            }
            // Input that is not a multiple of 8 bytes fails in doFinal under NoPadding and comes
            // back as null, as does a key of the wrong size.
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }
}
