/*
 * Keeps the wallet session (token, session id and nonce) cached in memory and mirrored in the
 * SSMOBILEWALLETCORE_SESSION_HANDLING preference group. Each value is read lazily with
 * getUserKey() and written through on every set. getInstance2 builds the shared instance and runs
 * initSession, which makes sure a UDID exists and resets keys when it had to supply one.
 * setSharedValue checks the stored wallet id the same way and, on a mismatch, resets keys while
 * carrying the in-memory session over. A PasswordRequiredException in either check becomes SSError
 * code 9001.
 */
package my.com.elnefen.SSMobileWalletCore.common.config;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.StorageUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletCore.crypto.key.CoreKeyHandler;
import my.com.elnefen.SSMobileWalletCore.exception.KeystoreException;
import my.com.elnefen.SSMobileWalletCore.exception.PasswordRequiredException;

import org.junit.Assert;

public class SessionManager extends UserDataHandler {
    private String token = null;
    private String nonce = null;
    private String session = null;

    /**
     * Memory only: nothing here persists it, and getSessionKey returns the very array passed to
     * setSessionKey.
     */
    private byte[] sessionKey = null;
    // Session flags kept in memory only
    private boolean userSessionDataStored = false;
    private boolean cdcvmPending = false;
    private boolean cdcvmPrompted = false;
    private boolean directSpendingBeginProcess = false;

    /**
     * Assigned in getInstance2 before initSession runs, and cleared only by reset().
     */
    private static volatile SessionManager instance2;

    public SessionManager() {
        super();
        // Constructing directly while an instance exists fails with an AssertionError, so callers
        // go through getInstance2 or call reset() first.
        Assert.assertTrue("Duplication of singleton instance", SessionManager.instance2 == null);
    }

    /**
     * Drops only the reference: stored session and user data stay, and the next getInstance2
     * builds a new object and runs initSession again.
     */
    public static final void reset() {
        instance2 = null;
    }

    /**
     * instance2 is assigned before initSession, so the getInstance2() call inside initSession
     * returns this same object, and the reentrant monitor lets that nested call proceed. An
     * SSError from initSession is swallowed and the instance is still returned.
     */
    public static final synchronized SessionManager getInstance2() {
        if (instance2 == null) {
            synchronized (SessionManager.class) {
                if (instance2 == null) {
                    instance2 = new SessionManager();
                    try {
                        instance2.initSession();
                    } catch (SSError ssError) {
                        // ignore
                    }
                }
            }
        }
        return instance2;
    }

    /**
     * Passes false to both clears, so storage is emptied without first reloading old values into
     * memory.
     */
    public void resetSession() {
        //clear user data
        clearUserData(false);

        //clear session data
        clearSessionData(false);
    }

    public byte[] getSessionKey() {
        return this.sessionKey;
    }

    public String getCdcvmPinHash() throws SSError {
        return this.getCdcvm();
    }

    /**
     * This and getDeviceIdFallback return the same inherited getCardPin() value.
     */
    public String getDeviceId() throws SSError {
        return this.getCardPin();
    }

    /**
     * An empty in-memory nonce triggers a read of KEY_SESSION_HANDLING_NONCE, and the result is
     * cached; an empty stored value makes the read repeat on each call. getSession and getToken
     * follow the same pattern.
     */
    public String getNonce() throws SSError {
        if (StringFormatUtil.isEmptyString(nonce)) {
            nonce = StorageUtil.SharedPreferences.getString(
                    "SSMOBILEWALLETCORE_SESSION_HANDLING",
                    "KEY_SESSION_HANDLING_NONCE",
                    this.getUserKey());
        }
        return nonce;
    }

    public String getDeviceIdFallback() throws SSError {
        return this.getCardPin();
    }

    /**
     * An empty udk forces regenerate. With no stored wallet id but a stored UDID, the id is only
     * stored. With no stored id and no UDID, or a different id, it regenerates; ids are compared
     * ignoring case, so ABC matches abc. A KeystoreException forces regenerate, keeping whatever
     * was read before it.
     */
    @Override
    public void setSharedValue(String cdcvm) throws SSError {
        String udid = null;
        String notificationToken = null;
        boolean regenerate = false;

        try {
            String udk = CoreKeyHandler.getInstance().getUdk();
            if (StringFormatUtil.isEmptyString(udk)) {
                regenerate = true;
            } else {
                String previousCdcvm = StorageUtil.SharedPreferences.getString(
                        "SSMOBILEWALLETCORE_USER",
                        "KEY_USER_WALLETID",
                        udk);
                //  get UDID
                udid = StorageUtil.SharedPreferences.getString(
                        "SSMOBILEWALLETCORE_USER",
                        "KEY_USER_UDID",
                        udk);
                //  get notification token
                notificationToken = StorageUtil.SharedPreferences.getString(
                        "SSMOBILEWALLETCORE_USER",
                        "KEY_USER_NOTIFICATION_TOKEN",
                        udk);
                if (StringFormatUtil.isEmptyString(previousCdcvm) && !StringFormatUtil.isEmptyString(udid)) {
                    //  UDID exists but no wallet id stored yet: only store the wallet id
                    setWalletId(cdcvm);
                } else if (StringFormatUtil.isEmptyString(previousCdcvm) || !cdcvm.equalsIgnoreCase(previousCdcvm)) {
                    //  stored wallet id is missing or differs
                    regenerate = true;
                }
            }
        } catch (KeystoreException e) {
            regenerate = true;
        } catch (PasswordRequiredException passwordEx) {
            if (CoreRuntime.getCoreLogger() != null && CoreRuntime.getCoreLogger().isDebugEnabled()) {
                CoreRuntime.getCoreLogger().debug("Check user data existence error : " + PasswordRequiredException.class.getSimpleName());
            }
            // Maps to an application-type SSError with code 9001; no regeneration happens on this
            // path.
            throw new SSError("SSMobileWalletCoreErrorDomain", SSErrorType.SSErrorTypeApplication, "9001", null, null, null, null);
        }

        // clearSessionData(true) keeps the old token, session and nonce in memory while emptying
        // their storage. resetAllKeys then replaces the keys, and saveSession rewrites those
        // values, so the session survives the reset. A stored UDID is reused; otherwise a new one
        // is generated.
        if (regenerate) {
            try {
                //  invalidate existing session
                this.clearUserData(true);
                this.clearSessionData(true);

                if (StringFormatUtil.isEmptyString(udid)) {
                    //  regenerate UDID
                    udid = CoreKeyHandler.getInstance().generateUdid();
                }

                //  reset all keys
                CoreKeyHandler.getInstance().resetAllKeys(udid);

                //  set cdcvm
                setWalletId(cdcvm);

                //  set UDID
                setUdid(udid);

                //  set notification token
                this.setNotificationToken(notificationToken);

                //  set old session in memory back after reset
                this.saveSession();

                // Called on UserDataHandler.getInstance() rather than this. A KeystoreException in
                // this block is swallowed, leaving the steps before it done.
                UserDataHandler.getInstance().restoreTutorialFlags();
            } catch (KeystoreException e) {
                //  handled error
            }
        }
    }

    public String getSession() throws SSError {
        if (StringFormatUtil.isEmptyString(session)) {
            session = StorageUtil.SharedPreferences.getString(
                    "SSMOBILEWALLETCORE_SESSION_HANDLING",
                    "KEY_SESSION_HANDLING_SESSION",
                    this.getUserKey());
        }
        return session;
    }

    /**
     * Returns false when the input or the stored cdcvm is empty. Otherwise it is true when
     * hashWithSession(value) equals the stored hash ignoring case, so a stored AB12 matches a
     * computed ab12.
     */
    @Override
    public boolean matchesSecureValue(String value) throws SSError {
        String cdcvm = this.getCdcvm();
        if (StringFormatUtil.isEmptyString(value) || StringFormatUtil.isEmptyString(cdcvm)) {
            return false;
        } else {
            return (cdcvm.equalsIgnoreCase(CoreKeyHandler.getInstance().hashWithSession(value)));
        }
    }

    public String getToken() throws SSError {
        if (StringFormatUtil.isEmptyString(token)) {
            token = StorageUtil.SharedPreferences.getString(
                    "SSMOBILEWALLETCORE_SESSION_HANDLING",
                    "KEY_SESSION_HANDLING_TOKEN",
                    this.getUserKey());
        }
        return token;
    }

    /**
     * Same check as matchesSecureValue, against the stored card PIN hash instead.
     */
    @Override
    public boolean matchesSecureValueAlt(String value) throws SSError {
        String cardPIN = this.getCardPin();
        if (StringFormatUtil.isEmptyString(value) || StringFormatUtil.isEmptyString(cardPIN)) {
            return false;
        } else {
            return (cardPIN.equalsIgnoreCase(CoreKeyHandler.getInstance().hashWithSession(value)));
        }
    }

    /**
     * Consulted only by initSession when no UDID is stored; each non-empty value it returns
     * replaces the UDID or the notification token.
     */
    public static IdentityProvider identityProvider;

    public interface IdentityProvider {
        /**
         * @return UDID to use when none is stored
         */
        String getUdid();

        /**
         * @return notification token to use when no UDID is stored
         */
        String getNotificationToken();
    }

    /**
     * When the udk is empty or no UDID is stored, the UDID comes from identityProvider if it gives
     * one, otherwise it is generated, and regenerate is set. A stored UDID leaves everything
     * untouched.
     */
    public void initSession() throws SSError {
        String udid = null;
        String notificationToken = null;
        boolean regenerate = false;
        try {
            String udk = CoreKeyHandler.getInstance().getUdk();
            if (!StringFormatUtil.isEmptyString(udk)) {
                //  get UDID
                udid = StorageUtil.SharedPreferences.getString(
                        "SSMOBILEWALLETCORE_USER",
                        "KEY_USER_UDID",
                        udk);
                //  get notification token
                notificationToken = StorageUtil.SharedPreferences.getString(
                        "SSMOBILEWALLETCORE_USER",
                        "KEY_USER_NOTIFICATION_TOKEN",
                        udk);
            }
            if (StringFormatUtil.isEmptyString(udid)) {
                //  get from delegation
                if (identityProvider != null) {
                    //  set UDID & notification token
                    if (CoreRuntime.getCoreLogger() != null) {
                        CoreRuntime.getCoreLogger().warning("replace UDID & notificationToken with internalDelegate!!");
                    }
                    // Each provider getter is called twice, once to test the value and once to
                    // take it.
                    if (!StringFormatUtil.isEmptyString(identityProvider.getUdid())) {
                        udid = identityProvider.getUdid();
                    }
                    if (!StringFormatUtil.isEmptyString(identityProvider.getNotificationToken())) {
                        notificationToken = identityProvider.getNotificationToken();
                    }
                }
                if (StringFormatUtil.isEmptyString(udid)) {
                    udid = CoreKeyHandler.getInstance().generateUdid();
                }
                regenerate = true;
            }
        } catch (KeystoreException e) {
            regenerate = true;
        } catch (PasswordRequiredException passwordEx) {
            if (CoreRuntime.getCoreLogger() != null && CoreRuntime.getCoreLogger().isDebugEnabled()) {
                CoreRuntime.getCoreLogger().debug("Check user data existence error : " + PasswordRequiredException.class.getSimpleName());
            }
            throw new SSError("SSMobileWalletCoreErrorDomain", SSErrorType.SSErrorTypeApplication, "9001", null, null, null, null);
        }

        // Unlike setSharedValue, resetSession clears without reloading, so no old session
        // survives. The UDID and token are then saved through UserDataHandler.getInstance().
        if (regenerate) {
            try {
                //  reset to default
                getInstance2().resetSession();

                //  reset all keys
                CoreKeyHandler.getInstance().resetAllKeys(udid);

                //  set UDID
                UserDataHandler.getInstance().setUdid(udid);

                //  set notification token
                UserDataHandler.getInstance().setNotificationToken(notificationToken);
            } catch (KeystoreException e) {
                //  handled error
            }
        }
    }

    /**
     * The field changes before the write, so if getUserKey or the write throws, memory holds the
     * new nonce while storage keeps the old one; setSession and setToken behave the same.
     */
    public void setNonce(String nonce) throws SSError {
        this.nonce = nonce;
        StorageUtil.SharedPreferences.setString(
                "SSMOBILEWALLETCORE_SESSION_HANDLING",
                "KEY_SESSION_HANDLING_NONCE",
                nonce,
                this.getUserKey());
    }

    /**
     * Writes token, session and nonce in that order; an SSError stops the remaining writes and is
     * ignored.
     */
    public void saveSession() {
        try {
            this.setToken(token);
            this.setSession(session);
            this.setNonce(nonce);
        } catch (SSError ssError) {
            // ignore
        }
    }

    public void setSession(String session) throws SSError {
        this.session = session;
        StorageUtil.SharedPreferences.setString(
                "SSMOBILEWALLETCORE_SESSION_HANDLING",
                "KEY_SESSION_HANDLING_SESSION",
                session,
                this.getUserKey());
    }

    public void setToken(String token) throws SSError {
        this.token = token;
        StorageUtil.SharedPreferences.setString(
                "SSMOBILEWALLETCORE_SESSION_HANDLING",
                "KEY_SESSION_HANDLING_TOKEN",
                token,
                this.getUserKey());
    }

    public void setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
    }

    @Override
    protected String getUserKey() throws SSError {
        return super.getUserKey();
    }


    /**
     * Clears the in-memory session values and the session storage.
     *
     * @param cleanupStorage true to reload the stored session values into memory before the storage is cleared
     */
    public void clearSessionData(boolean cleanupStorage) {
        // With true, the three getters repopulate the just-nulled fields from storage, so the old
        // values stay in memory after clearAll. clearAll sits in the same try, so an SSError from
        // a read skips it.
        try {
            this.token = null;
            this.nonce = null;
            this.session = null;

            if (cleanupStorage) {
                this.getNonce();
                this.getSession();
                this.getToken();
            }
            StorageUtil.SharedPreferences.clearAll("SSMOBILEWALLETCORE_SESSION_HANDLING");
        } catch (SSError ssError) {
            // ignore
        }
    }

    /** Set once a refresh init stored the user-session data it returned. */
    public void setUserSessionDataStored(boolean userSessionDataStored) {
        this.userSessionDataStored = userSessionDataStored;
    }

    /** A request that failed with "2002" is repeated only when the session's user data was stored. */
    public boolean isSessionRecoverable() {
        return this.userSessionDataStored;
    }

    /** The session id, sent beside each payload. */
    public String getPayloadSetting() throws SSError {
        return getSession();
    }

    public boolean isCdcvmPending() throws SSError {
        return this.cdcvmPending;
    }

    /**
     * Like the other flags, it starts false in each new instance, so reset() followed by
     * getInstance2 clears it.
     */
    public void setCdcvmPending(boolean cdcvmPending) {
        this.cdcvmPending = cdcvmPending;
    }

    public void setCdcvmPrompted(boolean cdcvmPrompted) {
        this.cdcvmPrompted = cdcvmPrompted;
    }

    public boolean getDirectSpendingBeginProcess() {
        return this.directSpendingBeginProcess;
    }
}
