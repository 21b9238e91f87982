package my.com.elnefen.SSMobileServiceEngine.integration.impl;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;

import my.com.elnefen.SSMobileServiceEngine.ServiceAPI;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandlerKeyType;
import my.com.elnefen.SSMobileUtilEngine.codec.Base64;
import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.codec.StringCodecUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;

/**
 * The service payload cipher. A payload is sealed for one RSA public key:
 * Base64(RSA(AES key)) "." Base64(IV) "." Base64(AES-256/CBC(UTF-8 text)), with a fresh AES key and IV.
 * Requests are sealed for the server's key; responses come sealed for this client's key (sent in the
 * init as cpkXML) and are opened with its private key. Failures are error 9994.
 */
public class ServiceCipher {

    private final ServiceAPI serviceApi;
    private final SecureRandom secureRandom;

    public ServiceCipher(ServiceAPI serviceApi, SecureRandom secureRandom) {
        this.serviceApi = serviceApi;
        this.secureRandom = secureRandom;
    }

    public static String seal(PublicKey recipient, String text, SecureRandom random) {
        byte[] key = new byte[32];
        byte[] iv = new byte[16];
        random.nextBytes(key);
        random.nextBytes(iv);
        byte[] wrappedKey = CryptoUtil.RSA.encrypt(recipient, key);
        byte[] cipherText = CryptoUtil.AES.encrypt(key, iv, StringCodecUtil.encodeUTF8(text));
        if (wrappedKey == null || cipherText == null) {
            return null;
        }
        return Base64.encodeToString(wrappedKey) + "." + Base64.encodeToString(iv) + "." + Base64.encodeToString(cipherText);
    }

    public static String open(PrivateKey own, String payload) {
        String[] parts = payload == null ? new String[0] : payload.trim().split("\\.");
        if (parts.length != 3) {
            return null;
        }
        byte[] key = CryptoUtil.RSA.decrypt(own, Base64.decode(parts[0]));
        if (key == null) {
            return null;
        }
        byte[] plain = CryptoUtil.AES.decrypt(key, Base64.decode(parts[1]), Base64.decode(parts[2]));
        return plain == null ? null : StringCodecUtil.decodeUTF8(plain);
    }

    private static SSError error() {
        return new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null);
    }

    public String encrypt(String text) throws SSError {
        PublicKey serverKey = serviceApi.getServerPublicKey();
        String sealed = serverKey == null ? null : seal(serverKey, text, secureRandom);
        if (sealed == null) {
            throw error();
        }
        return sealed;
    }

    public String encryptWithKeyType(ServiceHandlerKeyType keyType, String text) throws SSError {
        return encrypt(text);
    }

    public String decrypt(String payload) throws SSError {
        if (serviceApi.getClientKeyPair() == null) {
            throw error();
        }
        String text = open(serviceApi.getClientKeyPair().getPrivate(), payload);
        if (text == null) {
            throw error();
        }
        return text;
    }

    /** The server's public key (Base64 of its X.509 encoding), or null before the init. */
    public String getKey() {
        return CryptoUtil.RSA.formatPublicKeyToString(serviceApi.getServerPublicKey());
    }

    /** Sets the server's key from a hex modulus (exponent 65537). */
    public void setModulus(String modulus) {
        serviceApi.setServerPublicKey(CryptoUtil.RSA.restoreToPublicKey(HexUtil.decode(modulus),
                BigInteger.valueOf(65537).toByteArray()));
    }

    /** Card number, security code and expiry ("|"-joined), AES-encrypted under the hex key, as hex. */
    public String encryptCardData(String cardNum, String cardSecurityCode, String cardExpiryDate, String encodeKey) throws SSError {
        byte[] cipherText = CryptoUtil.AES.encrypt(HexUtil.decode(encodeKey),
                StringCodecUtil.encodeUTF8(cardNum + "|" + cardSecurityCode + "|" + cardExpiryDate));
        if (cipherText == null) {
            throw error();
        }
        return HexUtil.encodeToString(cipherText);
    }
}
