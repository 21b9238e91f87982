/*
 * Creates and probes an AES key in the Android keystore under the alias LannoDexBiometric. The key
 * can only be used after user authentication and stops working once new biometrics are enrolled.
 * RegisterJourney creates it after a successful credential registration, and isKeyInvalidated
 * later detects whether enrollment changes have voided it.
 */
package com.lannodex.biometric;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class BiometricDetectUtils {

    public static void generateBiometricKey() {
        // Below API 24 the method does nothing, and any keystore or generator failure is
        // swallowed, so callers get no signal that the key is absent.
        if (isSdkSupported()) {
            try {
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                        "AndroidKeyStore");
                KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder("LannoDexBiometric",
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setUserAuthenticationRequired(true)
                        .setInvalidatedByBiometricEnrollment(true)
                        .build();
                keyGenerator.init(keyGenParameterSpec);
                keyGenerator.generateKey();
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Android N (API 24) is the floor because setInvalidatedByBiometricEnrollment first exists
     * there.
     */
    public static boolean isSdkSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isKeyInvalidated() {
        try {
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            Key privateKey = keyStore.getKey("LannoDexBiometric", null);
            // When no key exists under the alias, getKey yields null and the method falls through
            // to false.
            if (privateKey instanceof SecretKey) {
                cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) privateKey);
            }
        } catch (Exception e) {
            // Initialising a cipher with a key voided by new biometric enrollment throws this
            // exception; any other failure also reports false.
            if (e instanceof KeyPermanentlyInvalidatedException) {
                return true;
            }
        }
        return false;
    }
}
