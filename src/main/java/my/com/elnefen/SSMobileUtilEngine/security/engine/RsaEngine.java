/*
 * Generates RSA key pairs, converts keys between Base64 X.509/PKCS#8 text, XML and raw
 * modulus/exponent bytes, and encrypts or decrypts with PKCS#1 v1.5. Key factory and cipher
 * failures come back as null, so callers test results. Modulus and exponent move as unsigned
 * big-endian bytes, kept consistent by unsigned and BigInteger(1, ...).
 */
package my.com.elnefen.SSMobileUtilEngine.security.engine;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

import my.com.elnefen.SSMobileUtilEngine.codec.Base64;
import my.com.elnefen.SSMobileUtilEngine.security.RSAComponent;

/**
 * RSA over the platform's JCE (PKCS#1 v1.5 padding). Keys travel as Base64 of their X.509/PKCS#8
 * encodings, or as the XML form &lt;RSAKeyValue&gt;&lt;Modulus/&gt;&lt;Exponent/&gt;&lt;/RSAKeyValue&gt; (Base64 values).
 * Errors come back as null.
 */
public final class RsaEngine {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private RsaEngine() {
    }

    public static final KeyPair generateKeyPair() {
        // 2048 bits is the default size; the shared random source seeds the generator.
        return generateKeyPairOfSize(2048);
    }

    public static final KeyPair generateKeyPairOfSize(int keySizeInBits) {
        return generateKeyPairWithRandom(keySizeInBits, SecureRandomProvider.sharedSecureRandom());
    }

    public static final KeyPair generateKeyPairWithRandom(int keySizeInBits, SecureRandom secureRandom) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(keySizeInBits, secureRandom);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            // Null only when the platform offers no RSA key pair generator.
            return null;
        }
    }

    public static final String formatPrivateKeyToString(PrivateKey key) {
        // Base64 of the key's standard encoding (PKCS#8 for an RSA private key), the form
        // formatStringToPrivateKey reads back.
        return key == null ? null : Base64.encodeToString(key.getEncoded());
    }

    public static final String formatPublicKeyToString(PublicKey key) {
        return key == null ? null : Base64.encodeToString(key.getEncoded());
    }

    public static final PrivateKey formatStringToPrivateKey(String encodedPrivKey) {
        try {
            // Bad Base64, a null string or a non-PKCS#8 encoding all end in null through the
            // catch.
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(encodedPrivKey)));
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    public static final PublicKey formatStringToPublicKey(String encodedPublicKey) {
        try {
            // Expects the X.509 SubjectPublicKeyInfo encoding that formatPublicKeyToString emits.
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(encodedPublicKey)));
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    public static final String exportKeyToXml(PublicKey keyToExport) {
        RSAComponent component = extractFromPublicKey(keyToExport);
        if (component == null) {
            return null;
        }
        // For exponent 65537 the Exponent element holds "AQAB", the Base64 of bytes 01 00 01.
        return "<RSAKeyValue><Modulus>" + Base64.encodeToString(component.getModulus()) + "</Modulus><Exponent>"
                + Base64.encodeToString(component.getExponent()) + "</Exponent></RSAKeyValue>";
    }

    public static final PublicKey restoreToPublicKeyFromXml(String xmlElement) {
        if (xmlElement == null) {
            return null;
        }
        // Tags are found by regex, not an XML parser, so element order and surrounding text do not
        // matter; only the first match of each is read.
        Matcher modulus = Pattern.compile("<Modulus>([^<]*)</Modulus>").matcher(xmlElement);
        Matcher exponent = Pattern.compile("<Exponent>([^<]*)</Exponent>").matcher(xmlElement);
        if (!modulus.find() || !exponent.find()) {
            return null;
        }
        // Whitespace around values is trimmed; the MIME decoder also skips line breaks inside
        // them.
        return restoreToPublicKeyFromModExp(Base64.decode(modulus.group(1).trim()), Base64.decode(exponent.group(1).trim()));
    }

    public static final PublicKey restoreToPublicKeyFromModExp(byte[] modulus, byte[] exponent) {
        try {
            // Signum 1 reads both arrays as unsigned, so a modulus whose top byte is 0x80 or above
            // stays positive.
            return KeyFactory.getInstance("RSA").generatePublic(
                    new RSAPublicKeySpec(new BigInteger(1, modulus), new BigInteger(1, exponent)));
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    public static final RSAComponent extractFromPublicKey(PublicKey keyToExtract) {
        // Null or non-RSA keys give null, which exportKeyToXml passes on.
        if (!(keyToExtract instanceof RSAPublicKey)) {
            return null;
        }
        RSAPublicKey key = (RSAPublicKey) keyToExtract;
        // Both values lose BigInteger's sign byte so the XML and component forms carry only
        // magnitude bytes.
        return new RSAComponent(unsigned(key.getModulus()), unsigned(key.getPublicExponent()));
    }

    public static final PublicKey restoreToPublicKey(RSAComponent components) {
        return components == null ? null : restoreToPublicKeyFromModExp(components.getModulus(), components.getExponent());
    }

    public static final byte[] decryptWithPrivateKey(PrivateKey key, byte[] cipherData) {
        return run(Cipher.DECRYPT_MODE, key, cipherData);
    }

    public static final byte[] encryptWithPublicKey(PublicKey key, byte[] data) {
        return run(Cipher.ENCRYPT_MODE, key, data);
    }

    public static final byte[] decryptWithKeyPair(KeyPair keyPair, byte[] cipherData) {
        return run(Cipher.DECRYPT_MODE, keyPair.getPrivate(), cipherData);
    }

    public static final byte[] encryptWithKeyPair(KeyPair keyPair, byte[] data) {
        return run(Cipher.ENCRYPT_MODE, keyPair.getPublic(), data);
    }

    private static byte[] run(int mode, Key key, byte[] data) {
        try {
            // A Cipher is made per call, so no state is kept between calls; PKCS#1 v1.5 allows
            // plaintext up to modulus bytes minus 11, 245 for 2048 bits, and longer input gives
            // null.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    private static byte[] unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        // toByteArray prepends 0x00 when the top bit is set, so a 2048-bit modulus comes out as
        // 257 bytes and is trimmed to 256; a lone zero byte is kept.
        if (bytes.length > 1 && bytes[0] == 0) {
            byte[] trimmed = new byte[bytes.length - 1];
            System.arraycopy(bytes, 1, trimmed, 0, trimmed.length);
            return trimmed;
        }
        return bytes;
    }
}
