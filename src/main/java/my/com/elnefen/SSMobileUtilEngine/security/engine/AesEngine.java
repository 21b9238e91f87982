package my.com.elnefen.SSMobileUtilEngine.security.engine;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES over the platform's JCE: ECB with PKCS#5 padding without an IV, CBC with PKCS#5 padding with one.
 * Errors come back as null, as CryptoUtil's callers test.
 */
public final class AesEngine {

    private AesEngine() {
    }

    public static final byte[] generateKey() {
        return generateKeyOfSize(256);
    }

    public static final byte[] generateKeyOfSize(int keySize) {
        return generateKeyWithRandom(SecureRandomProvider.sharedSecureRandom(), keySize);
    }

    public static final byte[] generateKeyWithRandom(SecureRandom secureRandom) {
        return generateKeyWithRandom(secureRandom, 256);
    }

    private static byte[] generateKeyWithRandom(SecureRandom secureRandom, int keySize) {
        byte[] key = new byte[keySize / 8];
        secureRandom.nextBytes(key);
        return key;
    }

    /** The runtime key is XOR of two hex halves, given as Base64. */
    public static final String getRuntimeKey(String keyA, String keyB) {
        byte[] a = my.com.elnefen.SSMobileUtilEngine.codec.HexUtil.decode(keyA);
        byte[] b = my.com.elnefen.SSMobileUtilEngine.codec.HexUtil.decode(keyB);
        return my.com.elnefen.SSMobileUtilEngine.codec.Base64.encodeToString(
                my.com.elnefen.SSMobileUtilEngine.common.ByteUtil.getXORBytes(a, b));
    }

    /** The built-in runtime key (of the SDK's hidden strings) is not part of this source: none is given. */
    public static final String getRuntimeKeyDefault() {
        throw new IllegalStateException("no built-in runtime key");
    }

    public static final byte[] encrypt(byte[] key, byte[] inputData) {
        return run(Cipher.ENCRYPT_MODE, key, null, inputData);
    }

    public static final byte[] decrypt(byte[] key, byte[] inputData) {
        return run(Cipher.DECRYPT_MODE, key, null, inputData);
    }

    public static final byte[] encryptWithIv(byte[] key, byte[] iv, byte[] inputData) {
        return run(Cipher.ENCRYPT_MODE, key, iv, inputData);
    }

    public static final byte[] decryptWithIv(byte[] key, byte[] iv, byte[] inputData) {
        return run(Cipher.DECRYPT_MODE, key, iv, inputData);
    }

    private static byte[] run(int mode, byte[] key, byte[] iv, byte[] data) {
        try {
            Cipher cipher;
            if (iv == null) {
                cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(mode, new SecretKeySpec(key, "AES"));
            } else {
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            }
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }
}
