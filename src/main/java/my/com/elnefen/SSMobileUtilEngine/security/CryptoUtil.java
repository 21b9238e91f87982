package my.com.elnefen.SSMobileUtilEngine.security;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;

import my.com.elnefen.SSMobileUtilEngine.codec.Base64;
import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.codec.StringCodecUtil;
import my.com.elnefen.SSMobileUtilEngine.security.engine.AesEngine;
import my.com.elnefen.SSMobileUtilEngine.security.engine.DesEngine;
import my.com.elnefen.SSMobileUtilEngine.security.engine.RsaEngine;
import my.com.elnefen.SSMobileUtilEngine.security.engine.SecureRandomProvider;

/**
 * Util for crypto
 *
 */
public final class CryptoUtil
{
    public enum EncodingModeRSA
    {
        EncodingModeRSABase64Data,
        EncodingModeRSAHexData;
    }

    public enum EncodingMode
    {
        EncodingModeHexKeyHexData,
        EncodingModeHexKeyBase64Data,
        // AES key and AES data is Base64 encoded
        EncodingModeBase64KeyBase64Data,
        // AES key is Base64 encoded and AES data is HEX encoded
        EncodingModeBase64KeyHexData;
    }


    public static final byte[] generateRandomBytes(int length)
    {
        SecureRandom random = new SecureRandom();
        byte[] randoms = random.generateSeed(length);

        return randoms;
    }

    /**
     *  Helper function to manage secure random instance
     */
    public static final class SecureUtil
    {
        /**
         * Seed the shared secure random engine
         */
        public static final void seedSecureRandom(byte[] seed)
        {
            SecureRandomProvider.seedSecureRandom(seed);
        }

        /**
         * Provide shared secure random instance
         */
        public static final SecureRandom sharedSecureRandom()
        {
            return SecureRandomProvider.sharedSecureRandom();
        }
    }

    /**
     *  3DES crypto
     */
    public static final class DES3
    {
        /**
         * Generate des key
         */
        public static final byte[] generateKey()
        {
            return DesEngine.generateKey();
        }

        /**
         * Triple DES decryption with CBC mode
         */
        public static final byte[] decryptCBC(final byte[] cipherData, final byte[] key)
        {
            return DesEngine.decryptCbc(cipherData, key);
        }

        /**
         * Triple DES encryption with CBC mode
         */
        public static final byte[] encryptCBC(final byte[] decryptedData, final byte[] key)
        {
            return DesEngine.encryptCbc(decryptedData, key);
        }

        /**
         * Triple DES decryption with ECB mode
         */
        public static final byte[] decryptECB(final byte[] cipherData, final byte[] key)
        {
            return DesEngine.decryptEcb(cipherData, key);
        }

        /**
         * Triple DES decryption with CBC mode with specified iv
         */
        public static final byte[] decryptCBC(final byte[] cipherData, final byte[] key, final byte[] iv)
        {
            return DesEngine.decryptCbcWithIv(cipherData, key, iv);
        }

        /**
         * Triple DES encryption with ECB mode
         */
        public static final byte[] encryptECB(final byte[] decryptedData, final byte[] key)
        {
            return DesEngine.encryptEcb(decryptedData, key);
        }

        /**
         * Triple DES encryption with CBC mode with specified iv
         */
        public static final byte[] encryptCBC(final byte[] decryptedData, final byte[] key, final byte[] iv)
        {
            return DesEngine.encryptCbcWithIv(decryptedData, key, iv);
        }
    }

    /**
     *  AES crypto
     */
    public static final class AES
    {
        /**
         * Generate aes key
         */
        public static final byte[] generateKey()
        {
            return AesEngine.generateKey();
        }

        /**
         * Generate aes key of specific key size
         */
        public static final byte[] generateKey(final int keySize)
        {
            return AesEngine.generateKeyOfSize(keySize);
        }

        /**
         * Generate aes key using specified random generator
         */
        public static final byte[] generateKey(final SecureRandom secureRandom)
        {
            return AesEngine.generateKeyWithRandom(secureRandom);
        }

        /**
         * Generates run-time key from the two given keys
         */
        public static final String getRuntimeKey(final String keyA, final String keyB)
        {
            return AesEngine.getRuntimeKey(keyA, keyB);
        }

        /**
         * Generates default run-time key
         */
        public static final String getRuntimeKeyDefault()
        {
            return AesEngine.getRuntimeKeyDefault();
        }

        /**
         * AES encrypt
         */
        public static final byte[] encrypt(final byte[] key, final byte[] inputData)
        {
            return AesEngine.encrypt(key, inputData);
        }

        /**
         * AES decrypt
         */
        public static final byte[] decrypt(final byte[] key, final byte[] inputData)
        {
            return AesEngine.decrypt(key, inputData);
        }

        /**
         * AES encrypt with specified iv
         */
        public static final byte[] encrypt(final byte[] key, final byte[] iv, final byte[] inputData)
        {
            return AesEngine.encryptWithIv(key, iv, inputData);
        }

        /**
         * AES decrypt with specified iv
         */
        public static final byte[] decrypt(final byte[] key, final byte[] iv, final byte[] inputData)
        {
            return AesEngine.decryptWithIv(key, iv, inputData);
        }

        /**
         * Encrypt a UTF-8 string; key and output are decoded and encoded in HEX or BASE64 by the encoding mode
         */
        public static final String encrypt(final String key, final String inputData, final EncodingMode encodingMode)
        {
            String encodedValue =  null;
            switch(encodingMode)
            {
                case EncodingModeBase64KeyBase64Data:
                {
                    byte[] decodedKey = Base64.decode(key);
                    byte[] stringInBytes = StringCodecUtil.encodeUTF8(inputData);
                    byte[] encryptedBytes = AES.encrypt(decodedKey, stringInBytes);
                    encodedValue = Base64.encodeToString(encryptedBytes);
                    break;
                }

                case EncodingModeBase64KeyHexData:
                {
                    byte[] decodedKey = Base64.decode(key);
                    byte[] stringInBytes = StringCodecUtil.encodeUTF8(inputData);
                    byte[] encryptedBytes = AES.encrypt(decodedKey, stringInBytes);
                    encodedValue = HexUtil.encodeToString(encryptedBytes);
                    break;
                }

                case EncodingModeHexKeyHexData:
                {
                    byte[] decodedKey = HexUtil.decode(key);
                    byte[] stringInBytes = StringCodecUtil.encodeUTF8(inputData);
                    byte[] encryptedBytes = AES.encrypt(decodedKey, stringInBytes);
                    encodedValue = HexUtil.encodeToString(encryptedBytes);
                    break;
                }

                case EncodingModeHexKeyBase64Data:
                {
                    byte[] decodedKey = HexUtil.decode(key);
                    byte[] stringInBytes = StringCodecUtil.encodeUTF8(inputData);
                    byte[] encryptedBytes = AES.encrypt(decodedKey, stringInBytes);
                    encodedValue = Base64.encodeToString(encryptedBytes);
                    break;
                }

                default:
                {
                    break;
                }
            }

            return encodedValue;
        }

        /**
         * Decrypt to a UTF-8 string; key and input are decoded from HEX or BASE64 by the encoding mode
         */
        public static final String decrypt(final String key, final String inputData, final EncodingMode encodingMode)
        {
            String decryptedValue =  null;
            byte[] decryptedBytes = null;

            switch(encodingMode)
            {
                case EncodingModeBase64KeyBase64Data:
                {
                    byte[] decodedKey = Base64.decode(key);
                    byte[] dataInBytes = Base64.decode(inputData);
                    decryptedBytes = AES.decrypt(decodedKey, dataInBytes);

                    break;
                }

                case EncodingModeBase64KeyHexData:
                {
                    byte[] decodedKey = Base64.decode(key);
                    byte[] dataInBytes = HexUtil.decode(inputData);
                    decryptedBytes = AES.decrypt(decodedKey, dataInBytes);

                    break;
                }

                case EncodingModeHexKeyHexData:
                {
                    byte[] decodedKey = HexUtil.decode(key);
                    byte[] dataInBytes = HexUtil.decode(inputData);
                    decryptedBytes = AES.decrypt(decodedKey, dataInBytes);

                    break;
                }

                case EncodingModeHexKeyBase64Data:
                {
                    byte[] decodedKey = HexUtil.decode(key);
                    byte[] dataInBytes = Base64.decode(inputData);
                    decryptedBytes = AES.decrypt(decodedKey, dataInBytes);

                    break;
                }

                default:
                {
                    break;
                }
            }

            if(decryptedBytes != null)
            {
                decryptedValue = StringCodecUtil.decodeUTF8(decryptedBytes);
            }

            return decryptedValue;
        }
    }

    /**
     *  RSA crypto
     */
    public static final class RSA
    {
        /**
         * Generate RSA Key with default key size and use default generator
         */
        public static final KeyPair generateKeyPair()
        {
            return RsaEngine.generateKeyPair();
        }

        /**
         * Generate RSA Key with specified key size and use default generator
         */
        public static final KeyPair generateKeyPair(final int keySizeInBits)
        {
            return RsaEngine.generateKeyPairOfSize(keySizeInBits);
        }

        /**
         * Generate RSA Key with specified key size and secure random
         */
        public static final KeyPair generateKeyPair(final int keySizeInBits, final SecureRandom secureRandom)
        {
            return RsaEngine.generateKeyPairWithRandom(keySizeInBits, secureRandom);
        }

        /**
         * Convert private key to string
         */
        public static final String formatPrivateKeyToString(final PrivateKey key)
        {
            return RsaEngine.formatPrivateKeyToString(key);
        }

        /**
         * Convert public key to string
         */
        public static final String formatPublicKeyToString(final PublicKey key)
        {
            return RsaEngine.formatPublicKeyToString(key);
        }

        /**
         * Parse private key from string
         */
        public static final PrivateKey formatStringToPrivateKey(final String encodedPrivKey)
        {
            return RsaEngine.formatStringToPrivateKey(encodedPrivKey);
        }

        /**
         * Parse public key from string
         */
        public static final PublicKey formatStringToPublicKey(final String encodedPublicKeyParams)
        {
            return RsaEngine.formatStringToPublicKey(encodedPublicKeyParams);
        }

        /**
         * Convert provided public key to xml
         */
        public static final String exportKeyToXML(final PublicKey keyToExport)
        {
            return RsaEngine.exportKeyToXml(keyToExport);
        }

        /**
         * Restore public key from provided xml
         */
        public static final PublicKey restoreToPublicKeyFromXML(final String xmlElement)
        {
            return RsaEngine.restoreToPublicKeyFromXml(xmlElement);
        }

        /**
         * Convenient method to restore public key from byte array of modulus and exponent
         */
        public static final PublicKey restoreToPublicKey(byte[] modulus, byte[] exponent)
        {
            return RsaEngine.restoreToPublicKeyFromModExp(modulus, exponent);
        }

        /**
         * Restore RSA Components from provided public key
         */
        public static final RSAComponent extractFromPublicKey(final PublicKey keyToExtract)
        {
            return RsaEngine.extractFromPublicKey(keyToExtract);
        }

        /**
         * Restore public key from provided RSA Components
         */
        public static final PublicKey restoreToPublicKey(final RSAComponent components)
        {
            return RsaEngine.restoreToPublicKey(components);
        }

        /**
         * RSA decryption with private key
         */
        public static final byte[] decrypt(final PrivateKey key, final byte[] cipherData)
        {
            return RsaEngine.decryptWithPrivateKey(key, cipherData);
        }

        /**
         * RSA encryption with public key
         */
        public static final byte[] encrypt(final PublicKey key, final byte[] data)
        {
            return RsaEngine.encryptWithPublicKey(key, data);
        }

        /**
         * RSA decryption with key pair
         */
        public static final byte[] decrypt(final KeyPair keyPair, final byte[] cipherData)
        {
            return RsaEngine.decryptWithKeyPair(keyPair, cipherData);
        }

        /**
         * RSA encryption with key pair
         */
        public static final byte[] encrypt(final KeyPair keyPair, final byte[] data)
        {
            return RsaEngine.encryptWithKeyPair(keyPair, data);
        }

        /**
         * Encrypt a UTF-8 string and encode the output in HEX or BASE64 by the encoding mode
         */
        public static final String encrypt(final PublicKey key, final String inputData, final EncodingModeRSA encodingModeRSA)
        {
            String encodedValue =  null;
            switch(encodingModeRSA)
            {
                case EncodingModeRSAHexData:
                {
                    byte[] stringInBytes = StringCodecUtil.encodeUTF8(inputData);
                    byte[] encryptedBytes = RSA.encrypt(key, stringInBytes);
                    encodedValue = HexUtil.encodeToString(encryptedBytes);
                    break;
                }

                case EncodingModeRSABase64Data:
                {
                    byte[] stringInBytes = StringCodecUtil.encodeUTF8(inputData);
                    byte[] encryptedBytes = RSA.encrypt(key, stringInBytes);
                    encodedValue = Base64.encodeToString(encryptedBytes);
                    break;
                }

                default:
                {
                    break;
                }
            }

            return encodedValue;
        }

        /**
         * Decode the input from HEX or BASE64 by the encoding mode and decrypt to a UTF-8 string
         */
        public static final String decrypt(final PrivateKey key, final String inputData, final EncodingModeRSA encodingModeRSA)
        {
            String decryptedValue =  null;
            byte[] decryptedBytes = null;

            switch(encodingModeRSA)
            {
                case EncodingModeRSAHexData:
                {
                    byte[] dataInBytes = HexUtil.decode(inputData);
                    decryptedBytes = RSA.decrypt(key, dataInBytes);

                    break;
                }

                case EncodingModeRSABase64Data:
                {
                    byte[] dataInBytes = Base64.decode(inputData);
                    decryptedBytes = RSA.decrypt(key, dataInBytes);

                    break;
                }

                default:
                {
                    break;
                }
            }

            if(decryptedBytes != null)
            {
                decryptedValue = StringCodecUtil.decodeUTF8(decryptedBytes);
            }

            return decryptedValue;
        }
    }
}
