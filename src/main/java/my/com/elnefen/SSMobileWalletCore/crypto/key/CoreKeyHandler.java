package my.com.elnefen.SSMobileWalletCore.crypto.key;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Calendar;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.StorageUtil;
import my.com.elnefen.SSMobileUtilEngine.codec.Base64;
import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.codec.StringCodecUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;
import my.com.elnefen.SSMobileUtilEngine.security.HashUtil;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreConstants;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreRuntime;
import my.com.elnefen.SSMobileWalletCore.common.config.SessionManager;
import my.com.elnefen.SSMobileWalletCore.exception.KeystoreException;
import my.com.elnefen.SSMobileWalletCore.exception.PasswordRequiredException;
import my.com.elnefen.SSMobileWalletCore.service.dao.OtpDAO;

import org.junit.Assert;

/**
 * The Class CoreKeyHandler is responsible for generating UDK, UDID and Session Hash aka HAID for Core use. The UDK is
 * encrypted with the keystore public key and persisted into Shared Preference.
 */
public class CoreKeyHandler {

    // Singleton instance
    private static CoreKeyHandler instance;

    private String applicationKey = null;
    private String storedUdk = null;
    private String salt = null;
    private String decryptedUdk = null;

    /**
     * Gets the application key, to be used as current key
     *
     * @return application key
     */
    private String getApplicationKey() {

        if (!CoreRuntime.isTokenBased() && StringFormatUtil.isEmptyString(applicationKey)) {
            applicationKey = "";
        }

        return applicationKey;
    }

    /**
     * Constructor for singleton, use {@link CoreKeyHandler#getInstance()} instead
     */
    public CoreKeyHandler() {
        super();

        // guards against a second singleton instance
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Gets the prepared salt to be used at {@link CoreKeyHandler#hashWithSalt(String)}
     *
     * @return prepared salt
     */
    private String getSalt() {
        if (StringFormatUtil.isEmptyString(salt)) {
            salt = KeyDerivation.xorHexStrings(
                    "6e58695748323175327065576c415441506870337a59576944374a5150782f707376314a566d696a69376b3d",
                    "07090a3c1e4607335f1f3411293800132407205e1c76051810060c343c2976464706651c272f3b2f0d521c00");
        }
        return salt;
    }

    /**
     * Static, control access to singleton instance.
     */
    public static final CoreKeyHandler getInstance() {
        if (instance == null) {
            synchronized (CoreKeyHandler.class) {
                if (instance == null) {
                    instance = new CoreKeyHandler();
                }
            }
        }
        return instance;
    }

    /**
     * reset singleton instance
     */
    public static final void resetInstance() {
        instance = null;
    }

    /**
     * Generate session key based on UDID, {@link SessionManager#getWalletId()} and {@link CryptoUtil#generateRandomBytes(int)}
     * <p>
     * The flow is sha256( sha256(random_key + userID) + UDID)
     *
     * @return generated session key
     */
    public String generateSessionKey() {
        try {

            String udidStr = SessionManager.getInstance().getUdid();
            byte[] randomBytes = CryptoUtil.generateRandomBytes(20);
            String randomKey = HexUtil.encodeToString(randomBytes);

            String userId = SessionManager.getInstance().getWalletId();
            if (udidStr != null && userId != null) {
                String sha256Of_R_UserId = HashUtil.sha256(randomKey + userId);

                String hashData = HashUtil.sha256(sha256Of_R_UserId + udidStr);

                SessionManager.getInstance().setHaid(hashData);
                return hashData;
            } else return null;

        } catch (SSError error) {
            // ignored, falls through to null
        }
        return null;

    }

    /**
     * Compute session hash.
     *
     * @return the hex SHA-256 of UDID +"|"+ wallet id +"|"+ token
     */
    public String computeSessionHash() {
        try {
            String udidStr = SessionManager.getInstance().getUdid();
            String userId = SessionManager.getInstance().getWalletId();
            String token = SessionManager.getInstance2().getToken();

            if (StringFormatUtil.isEmptyString(udidStr) || StringFormatUtil.isEmptyString(userId) || StringFormatUtil.isEmptyString(token)) {
                return null;
            }
            String sessionHash = udidStr + "|" + userId + "|" + token;
            byte[] hashData = HashUtil.sha256(StringCodecUtil.encodeUTF8(sessionHash));

            return HexUtil.encodeToString(hashData);
        } catch (SSError error) {
            return null;
        }
    }

    /**
     * Generate the UDID
     * <p>
     * the flow is sha256( sha256(random_bytes + timestamp + deviceModel) + random_bytes_length_20)
     *
     * @return the udid
     */
    public String generateUdid() {

        CoreRuntime.getCoreLogger().debug("generate UDID =====\n");

        final byte[] randomBytes = CryptoUtil.generateRandomBytes(20);
        final String random1String = HexUtil.encodeToString(randomBytes);

        final long mobileTimestamp = Calendar.getInstance().getTimeInMillis();
        final String strTimestamp = String.valueOf(mobileTimestamp);

        final String deviceModelHex = HexUtil.fromString(AndroidDeviceUtil.getDeviceModel());

        final byte[] random2Bytes = CryptoUtil.generateRandomBytes(20);
        final String random2String = HexUtil.encodeToString(random2Bytes);

        CoreRuntime.getCoreLogger().debug("random1: " + random1String + "\nmobileTimestamp:" + strTimestamp + "\ndevicemodel:" + deviceModelHex + "\nrandom2:" + random2String);

        final String rtdModelHash = HashUtil.sha256(random1String + strTimestamp + deviceModelHex);
        final String udid = HashUtil.sha256(rtdModelHash + random2String);

        CoreRuntime.getCoreLogger().debug("generated UDID :: " + udid);

        return udid;
    }

    /**
     * Encrypt session data.
     *
     * @param data the data
     * @return the encrypted hex bytes string of {@link SessionManager#getUdid()}|{@link SessionManager#getWalletId()}|
     * data
     */
    public String encryptSessionData(final String data) {
        try {
            final String udidStr = SessionManager.getInstance().getUdid();
            final String userId = SessionManager.getInstance().getWalletId();

            if (StringFormatUtil.isEmptyString(udidStr) || StringFormatUtil.isEmptyString(userId) || StringFormatUtil.isEmptyString(data)) {
                return null;
            }

            String dataToEncrypt = udidStr + "|" + userId + "|" + data;
            final byte[] keyBytes = HexUtil.decode(SessionManager.getInstance().getDmk());
            byte[] encryptedDatabytes = CryptoUtil.AES.encrypt(keyBytes, CoreConstants.sEncodedBytes, StringCodecUtil.encodeUTF8(dataToEncrypt));
            String encryptedData = HexUtil.encodeToString(encryptedDatabytes);

            return encryptedData;
        } catch (SSError error) {
            return null;
        }
    }

    /**
     * Gets the udk.
     *
     * @return generated UDK (hex string)
     * @throws PasswordRequiredException if password doesn't set
     * @throws KeystoreException         rise if Keystore failed
     */
    public String getUdk() throws PasswordRequiredException, KeystoreException {
        /* Get previously generated UDK or generate UDK */
        if (StringFormatUtil.isEmptyString(decryptedUdk)) {
            try {
                if (StringFormatUtil.isEmptyString(storedUdk)) {
                    /* Load UDK from Shared Preferences */
                    storedUdk = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER",
                            "KEY_USER_UDK",
                            HexUtil.encodeToString(KeyDerivation.hashXoredPadded(getApplicationKey(),
                                    KeyDerivation.XOR_HEX_STRING1, KeyDerivation.XOR_HEX_STRING2)));
                }

                if (!StringFormatUtil.isEmptyString(storedUdk)) {

                    // [Check if password valid)
                    if (CoreRuntime.isTokenBased() && StringFormatUtil.isEmptyString(getApplicationKey())) {
                        throw new PasswordRequiredException();
                    }

                    // (Keystore attempt to init if key invalid)
                    if (!StorageUtil.Keystore.isValid()) {
                        if (!StorageUtil.Keystore.create(CoreRuntime.getContext())) {
                            throw new KeystoreException();
                        }
                    }

                    /* [Get private key from KeyStore] */
                    PrivateKey privateKey = StorageUtil.Keystore.getPrivateKey();

                    if (privateKey != null) {
                        /* [Decrypt UDK using private key] */
                        return decryptedUdk = HexUtil.encodeToString(CryptoUtil.RSA.decrypt(privateKey, Base64.decode(storedUdk)));
                    }

                }

            } catch (Exception e) {
                if (e instanceof PasswordRequiredException) {
                    throw (PasswordRequiredException) e;
                }
                if (e instanceof KeystoreException) {
                    throw (KeystoreException) e;
                }
                if (CoreRuntime.getCoreLogger() != null && CoreRuntime.getCoreLogger().isErrorEnabled()) {
                    CoreRuntime.getCoreLogger().error("Error on getting udk! " + e.getMessage());
                }
            }

        } else {
            return decryptedUdk;
        }
        return null;
    }

    /**
     * Encrypt with key.
     *
     * @param data the data
     * @return the string
     */
    public String encryptWithKey(final String data) {
        try {
            if (!StringFormatUtil.isEmptyString(data)) {

                final byte[] keyBytes = HexUtil.decode(SessionManager.getInstance().getDmk());
                final byte[] encryptedDatabytes = CryptoUtil.AES.encrypt(keyBytes, CoreConstants.sEncodedBytes, StringCodecUtil.encodeUTF8(data));
                final String encryptedData = HexUtil.encodeToString(encryptedDatabytes);

                return encryptedData;
            }
        } catch (SSError e) {
            // ignored, falls through to null
        }
        return null;
    }

    /**
     * Hash with session.
     *
     * @param random the random
     * @return the string
     */
    public String hashWithSession(final String random) {
        try {

            final String rtd1 = SessionManager.getInstance().getWalletId() + "|" + random;

            byte[] hashData = HashUtil.sha256(StringCodecUtil.encodeUTF8(rtd1));

            return HexUtil.encodeToString(hashData);

        } catch (SSError error) {
            // ignored, falls through to null
        }
        return null;
    }

    /**
     * Encrypt non empty.
     *
     * @param data the data
     * @return the string
     */
    public String encryptNonEmpty(final String data) {
        try {
            if (!StringFormatUtil.isEmptyString(data)) {

                final byte[] keyBytes = HexUtil.decode(SessionManager.getInstance().getDmk());
                final byte[] encryptedDatabytes = CryptoUtil.AES.encrypt(keyBytes, CoreConstants.sEncodedBytes, StringCodecUtil.encodeUTF8(data));
                final String encryptedData = HexUtil.encodeToString(encryptedDatabytes);

                return encryptedData;
            }
        } catch (SSError e) {
            // ignored, falls through to null
        }

        return null;
    }

    /**
     * Hash with salt.
     *
     * @param data the data
     * @return the string
     */
    public String hashWithSalt(final String data) {

        if (StringFormatUtil.isEmptyString(data)) {
            return null;
        }

        final String saltedData = getSalt() + "|" + data.trim();
        return HexUtil.encodeToString(HashUtil.sha256(StringCodecUtil.encodeUTF8(saltedData)));
    }

    /**
     * Hash the OTP values into sha256.
     *
     * @param otpData the otp data
     * @return the string
     */
    public String hashOtp(final OtpDAO otpData) {

        final String rtdData = otpData.getOtpTypeId() + "|" + otpData.getOtpPacNo() + "|" + otpData.getOtpValue();
        final byte[] hashedBytes = HashUtil.sha256(StringCodecUtil.encodeUTF8(rtdData));

        return HexUtil.encodeToString(hashedBytes);
    }

    /**
     * Reset the key when there is error retrieving the keys.
     *
     * @param logData the handled logData
     * @throws KeystoreException if a general error occurs
     * @throws SSError           if a general error occurs
     */
    public void resetAllKeys(final String logData) throws KeystoreException, SSError {

        CoreRuntime.getCoreLogger().debug("CoreKeyHandler - resetAllKeys - start");

        storedUdk = null;
        decryptedUdk = null;

        try {

            /* [Generate random UDK](AES 256) */
            final String udkHexStr = HexUtil.encodeToString(CryptoUtil.AES.generateKey());

            /* [Create key based on current key, salted by default xor salt] */
            byte[] keyHashedBytes = KeyDerivation.hashXoredPadded(getApplicationKey(),
                    KeyDerivation.XOR_HEX_STRING1,
                    KeyDerivation.XOR_HEX_STRING2);

            String keyHashed = HexUtil.encodeToString(keyHashedBytes);

            /* [Encrypt UDK with public key] */

            // (Keystore is recreated)
            if (StorageUtil.Keystore.isValid()) {
                StorageUtil.Keystore.remove();
            }
            if (!StorageUtil.Keystore.create(CoreRuntime.getContext())) {
                throw new KeystoreException();
            }

            PublicKey publicKey = StorageUtil.Keystore.getPublicKey();

            if (publicKey != null) {
                storedUdk = Base64.encodeToString(CryptoUtil.RSA.encrypt(publicKey, HexUtil.decode(udkHexStr)));
            }

            /* [Store encrypted UDK in Shared Preference] */
            StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_UDK", storedUdk, keyHashed);

            if (!StringFormatUtil.isEmptyString(getApplicationKey())) {
                String dmkHash = HexUtil.encodeToString(KeyDerivation.deriveKeyBytes(getApplicationKey(), logData));
                SessionManager.getInstance().setDmk(dmkHash);
            }

        } catch (Exception e) {
            e.printStackTrace();

            if (CoreRuntime.getCoreLogger() != null && CoreRuntime.getCoreLogger().isErrorEnabled()) {
                CoreRuntime.getCoreLogger().error("Error on getting udk! " + e.getMessage());
            }

            throw new SSError(
                    "SSMobileWalletCoreErrorDomain",
                    SSErrorType.SSErrorTypeApplication,
                    "9994",
                    null,
                    null,
                    null, null);
        }
        CoreRuntime.getCoreLogger().debug("CoreKeyHandler - resetAllKeys - end");
    }

    /**
     * Sets the current app key, which will be used as salt/ encryption key and require to input by the user at first
     * time
     *
     * @param applicationKey the new application key
     */
    public void setApplicationKey(String applicationKey) {

        // Reset the stored UDK and decrypted UDK when key is not the same
        String existingKey = this.applicationKey;

        if (existingKey != null && !existingKey.equalsIgnoreCase(applicationKey)) {
            if (CoreRuntime.getCoreLogger() != null && CoreRuntime.getCoreLogger().isErrorEnabled()) {
                CoreRuntime.getCoreLogger().warning(
                        "CoreKeyHandler :: setApplicationKey to different value!! Keys might go wrong!");
            }
            storedUdk = null;
            decryptedUdk = null;
        }

        this.applicationKey = applicationKey;
    }

}
