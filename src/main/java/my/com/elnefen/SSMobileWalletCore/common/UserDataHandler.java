/*
 * Keeps one user's wallet data in memory and in StorageUtil.SharedPreferences, and every storage
 * call passes the key that getUserKey obtains from CoreKeyHandler. Most getters follow one lazy
 * pattern: while the cached field is null or empty they read it from a named preference group and
 * key, and then they serve the cached value. Most setters write storage first and then the field.
 * Booleans and counters are kept as strings and converted on each read, so an absent value reads
 * as false or 0 unless a getter states another default. applyParameters turns a server parameter
 * list into stored values and feature flags, clearUserData wipes the user groups and most cached
 * fields, and getInstance and reset tie the shared instance to SessionManager and CoreKeyHandler.
 */
package my.com.elnefen.SSMobileWalletCore.common;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.StorageUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.AccountFeatureType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionFeatureType;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreRuntime;
import my.com.elnefen.SSMobileWalletCore.common.config.SessionManager;
import my.com.elnefen.SSMobileWalletCore.exception.KeystoreException;
import my.com.elnefen.SSMobileWalletCore.exception.PasswordRequiredException;
import my.com.elnefen.SSMobileWalletCore.crypto.key.CoreKeyHandler;
import my.com.elnefen.SSMobileWalletCore.service.dao.AccountFeatureSupportedDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.ParameterDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.TransactionFeatureSupportedDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.UserCertificateDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;

import org.junit.Assert;

/**
 * Values live in four preference groups: SSMOBILEWALLETCORE_USER for identity and parameters,
 * SSMOBILEWALLETCORE_USER_SETTING for user prompts and process flags,
 * SSMOBILEWALLETCORE_APP_SETTING for the two tutorial flags, and SSMOBILEWALLETCORE_TRX_REQUEST_ID
 * for pending request ids. clearUserData wipes only the first two groups, so tutorial flags and
 * request ids outlive it.
 */
public class UserDataHandler {

    /**
     * Holds the object last returned by getInstance. The constructor checks this field, and reset
     * sets it back to null.
     */
    private static UserDataHandler instance = null;

    public UserDataHandler() {

        // JUnit's assertTrue throws AssertionError when the condition is false. A new object can
        // therefore be built only while the static field is null, which means before the first
        // getInstance call or after reset.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * These hold server parameters written by applyParameters. Each one is reloaded from storage
     * only while it is null or empty, so an empty stored value is read again on every call.
     */
    private String  withdrawalMinAmount;
    private String  emoneyMaxAmount;
    private String  topUpMinAmount;
    private String  topUpResponseUrl;
    private String  myInfoResponseUrl;
    private String  topUpCancelUrl;
    private String  topUpProcessUrl;
    private String  cdcvmSynced;
    private String  refereeRewardAmount;
    private String  referrerRewardAmount;
    private String  superksResponseUrl;
    private String  partnerCode;
    private String  superksUrl;
    private String  partnerId;

    /**
     * These hold feature flag objects built by parseTransactionFeatures and parseAccountFeatures.
     * When nothing is cached or stored, their getters return a new, uncached object, and that
     * object is not written to storage.
     */
    private TransactionFeatureSupportedDAO  transactionFeatureSupported;
    private AccountFeatureSupportedDAO      accountFeatureSupported;

    /**
     * These identifiers are loaded lazily. Null means either not yet read or cleared by
     * clearUserData.
     */
    private String                      udid                        = null;
    private String                      haid                        = null;
    private String                      dmk                         = null;
    private String                      notificationToken           = null;
    private String                      walletId                    = null;
    private String                      loginId                     = null;
    private String                      loginIdType                 = null;

    /**
     * Holds the output of CoreKeyHandler.hashWithSession from setCdcvm, never the raw input.
     * getCdcvm and hasCdcvm both read and fill this cache.
     */
    private String                      cdcvm                       = null;

    /**
     * Stored as the text "true" or "false". Any other value, including null, makes isLoggedIn
     * return false.
     */
    private String                      loggedIn                    = null;

    /**
     * Lists and the profile are cached by reference. The list getters copy storage into a new
     * ArrayList once. A caller that mutates a returned list changes the cache, and the change
     * stays unsaved until the matching setter writes it, which is what addOrUpdateCard and
     * removeCard do.
     */
    private UserProfileDAO              userProfile                 = null;
    private List<WalletCardDAO>         cardList                    = null;
    private List<WalletCardDAO>         favouriteCardList           = null;
    private List<UserProfileDAO>        p2pContactList              = null;
    private List<ParameterDAO>          withdrawalBankList          = null;
    private List<ParameterDAO>          topUpMethodList             = null;
    private List<ParameterDAO>          preauthMethodList           = null;
    private List<BillPaymentDetailDAO>  billPaymentList             = null;
    private List<BillPaymentDetailDAO>  favouriteBillPaymentList    = null;
    private List<UserProfileDAO>        supplementaryWalletCardList = null;

    /**
     * Each flag is written with String.valueOf(boolean) and read back with Boolean.valueOf, which
     * gives true only for the text "true" in any letter case. Null means the flag has not been
     * loaded or was cleared.
     */
    private String                      fingerPrintEnabled                 = null;
    private String                      permissionAccessPrompted           = null;
    private String                      firstSpendingPrompted              = null;
    private String                      verifiedP2pContactList             = null;
    private String                      homeTutorialShown                  = null;
    private String                      topupSuccessTutorialShown          = null;
    /**
     * These retry and reminder counters are kept as decimal strings. isCdcvmRetryLimitReached
     * compares cdcvmRetryCount against 3.
     */
    private String                      cdcvmRetryCount                    = null;
    private String                      pushNotificationReminderShown      = null;
    private String                      pushNotificationReminderCount      = null;
    private String                      locationServiceReminderShown       = null;
    private String                      locationServiceReminderCount       = null;
    private String                      topUpBeginProcess                  = null;
    private String                      spendingBeginProcess               = null;
    private String                      bindCardBeginProcess               = null;
    private String                      preauthBeginProcess                = null;
    private String                      myInfoBeginProcess                 = null;
    private String                      appUniqueName                      = null;
    private String                      defaultLocale                      = null;
    private String                      webCdcvmBlocked                    = null;
    private String                      shouldUnblockCdcvm                 = null;
    private String                      shouldShowSuperksNotification      = null;

    /**
     * Built by applyParameters, which splits a pipe-separated parameter value into these lists.
     * For example, "RM|USD" becomes the two entries RM and USD.
     */
    private List<String>                countryCodes                       = null;
    private List<String>                currencyTypes                      = null;

    private UserCertificateDAO          userCert                           = null;

    /**
     * This field starts null, unlike its neighbours below. A value appears only after storage
     * holds one, and applyParameters falls back to "70000" when parameter 101 is absent.
     */
    private String                      transactionTimeout;

    /**
     * These three fields start non-empty, so on a fresh instance their getters return ".8", "0"
     * and "false" without touching storage. The getters reach storage only after a setter stores
     * an empty value, and clearUserData does not reset these fields.
     */
    private String                      ekycCounter                        = "0";
    private String                      ocrAccuracy                        = ".8";
    private String                      allowPremiumUpgrade                = "false";
    private String                      ekycRetryCount                     = null;
    private String                      lastEkycDate                       = null;
    /**
     * Both PIN fields hold hashWithSession output produced by setCardPin and setOldCardPin. The
     * getters return that hash, never a raw PIN.
     */
    private String                      cardPin                            = null;
    private String                      oldCardPin                         = null;
    /**
     * Compared with 3 in isCartPinLimitReached. It is cached and stored as a decimal string.
     */
    private String                      cartPinRetryCount                  = null;
    private String                      visaActivatedPrompted              = null;

    /**
     * Every call overwrites the static field with the result of SessionManager.getInstance2 and
     * returns it. Calls written as UserDataHandler.getInstance() inside this class, as in
     * applyParameters, therefore act on the session's object.
     */
    public static UserDataHandler getInstance() {
        instance = SessionManager.getInstance2();
        return instance;
    }

    /**
     * Logs only when a core logger exists and has debug enabled. It then resets SessionManager and
     * CoreKeyHandler before clearing the static field, so the next getInstance call obtains
     * whatever SessionManager now supplies.
     */
    public static void reset() {
        if (CoreRuntime.getCoreLogger() != null && CoreRuntime.getCoreLogger().isDebugEnabled()) {
            CoreRuntime.getCoreLogger().verbose("====== SSMobileWalletCoreUserDataHandler - resetInstance ======");
        }

        SessionManager.reset();
        CoreKeyHandler.resetInstance();
        instance = null;
    }

    /**
     * Read lazily from the USER group. A stored empty value leaves the field empty, so storage is
     * read again on the next call.
     */
    public String getLastEkycDate() throws SSError {
        if (StringFormatUtil.isEmptyString(lastEkycDate)) {
            lastEkycDate =
                    StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_LAST_EKYC_DATE", getUserKey());

        }
        return lastEkycDate;
    }

    /**
     * Returns true only when the counter string is non-empty and the stored retry count has
     * reached it. With counter "3", a count of 2 gives false and a count of 3 gives true. With the
     * field's starting value "0", any count from 0 upward gives true. An empty counter gives
     * false. A non-numeric counter makes Integer.parseInt throw NumberFormatException.
     */
    public boolean isEkycLimitReached() throws SSError {
        return !StringFormatUtil.isEmptyString(getEkycCounter()) && (getEkycRetryCount() >= Integer.parseInt(getEkycCounter()));
    }


    /**
     * Deserialised by class name through getObject. A null result keeps the cache null, so storage
     * is queried again on the next call.
     */
    public UserCertificateDAO getUserCert() throws SSError {
        if (userCert == null) {
            userCert =
                    (UserCertificateDAO) StorageUtil.SharedPreferences.getObject("SSMOBILEWALLETCORE_USER", "KEY_USER_USER_CERT",
                            UserCertificateDAO.class.getName(), getUserKey());
        }
        return userCert;
    }

    /**
     * Shares its cache with hasFingerPrintSetting. An absent setting and a stored "false" both
     * give false here.
     */
    public boolean isFingerPrintEnabled() throws SSError {
        if (StringFormatUtil.isEmptyString(fingerPrintEnabled)) {
            fingerPrintEnabled =
                    StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_ENABLE_FINGER_PRINT",
                            getUserKey());
        }
        return Boolean.valueOf(fingerPrintEnabled);
    }

    /**
     * Returns 0 when nothing is stored. A stored non-numeric string makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int getEkycRetryCount() throws SSError {
        if (StringFormatUtil.isEmptyString(ekycRetryCount)) {
            ekycRetryCount = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_EKYC_RETRY_COUNT", getUserKey());
        }
        return StringFormatUtil.isEmptyString(ekycRetryCount) ? 0 : Integer.parseInt(ekycRetryCount);
    }

    /**
     * Reports whether any fingerprint choice has been stored, not what that choice is. After
     * setFingerPrintEnabled(false) this returns true while isFingerPrintEnabled returns false.
     * clearFingerPrint empties the cache so that storage decides the result again.
     */
    public boolean hasFingerPrintSetting() throws SSError {
        if (StringFormatUtil.isEmptyString(fingerPrintEnabled)) {
            fingerPrintEnabled =
                    StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_ENABLE_FINGER_PRINT",
                            getUserKey());
        }
        return !StringFormatUtil.isEmptyString(fingerPrintEnabled);
    }

    /**
     * Reads from the USER_SETTING group and returns 0 when the value is absent. Integer.valueOf is
     * unboxed to int, and a non-numeric value throws NumberFormatException.
     */
    public int getLocationServiceReminderCount() throws SSError {
        if (StringFormatUtil.isEmptyString(locationServiceReminderCount)) {
            locationServiceReminderCount =
                    StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING",
                            "KEY_USER_SETTINGS_LOCATION_SERVICE_REMINDER_COUNT", getUserKey());
        }
        return StringFormatUtil.isEmptyString(locationServiceReminderCount) ? 0 : Integer.valueOf(locationServiceReminderCount);
    }

    /**
     * Stays false until setLoggedIn(true) has stored "true". clearUserData nulls the cache and
     * wipes the group, so the result is false afterwards.
     */
    public boolean isLoggedIn() throws SSError {
        if (StringFormatUtil.isEmptyString(loggedIn)) {
            loggedIn = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_IS_LOGGED_IN", getUserKey());
        }
        return Boolean.valueOf(loggedIn);
    }

    /**
     * Cached after the first non-empty read. isLoginIdMatch compares against this value.
     */
    public String getLoginId() throws SSError {
        if (StringFormatUtil.isEmptyString(loginId)) {
            loginId = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_LOGINID", getUserKey());
        }
        return loginId;
    }

    public boolean isPermissionAccessPrompted() throws SSError {
        if (StringFormatUtil.isEmptyString(permissionAccessPrompted)) {
            permissionAccessPrompted =
                    StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING",
                            "KEY_USER_SETTINGS_PERMISSION_ACCESS_PROMPTED", getUserKey());
        }
        return Boolean.valueOf(permissionAccessPrompted);
    }

    /**
     * Returns 0 when nothing is stored. setLoginIdType stores the int as a decimal string, so the
     * two methods round-trip any int value.
     */
    public int getLoginIdType() throws SSError {
        if (StringFormatUtil.isEmptyString(loginIdType)) {
            loginIdType = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_LOGINID_TYPE", getUserKey());
        }
        return StringFormatUtil.isEmptyString(loginIdType) ? 0 : Integer.valueOf(loginIdType);
    }

    /**
     * Writes false only for flags that currently read true, which avoids needless writes. An
     * SSError, for example from getUserKey, is swallowed and skips the remaining step.
     */
    public void resetTutorialFlags() {
        try {
            if (isHomeTutorialShown()) {
                setHomeTutorialShown(false);
            }
            if (isTopupSuccessTutorialShown()) {
                setTopupSuccessTutorialShown(false);
            }

        } catch (SSError sse) {

        }

    }

    /**
     * Storage is written before the field. If getUserKey throws, the cached value stays as it was
     * and the error reaches the caller.
     */
    public void setWithdrawalMinAmount(String amount) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_WITHDRAWAL_MIN_AMOUNT", amount, getUserKey());

        this.withdrawalMinAmount = amount;
    }

    /**
     * Not cached. Each call reads the TRX_REQUEST_ID group afresh, and an empty stored string is
     * turned into null, so callers only need to test for null.
     */
    public String getMyInfoRequestId() throws SSError {
        String myInfoRequestId =
                StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_TRX_REQUEST_ID",
                        "SSMOBILEWALLETCORE_TRX_REQUEST_ID_MYINFO", getUserKey());
        if (myInfoRequestId != null && !StringFormatUtil.isEmptyString(myInfoRequestId)) {
            return myInfoRequestId;
        }
        return null;
    }

    /**
     * Writes back the flag values that preloadTutorialFlags loaded before clearUserData ran. A
     * null field is skipped, and any string other than "true" in some letter case is stored as
     * false. SSError is swallowed.
     */
    public void restoreTutorialFlags() {
        try {
            if (homeTutorialShown != null) {
                setHomeTutorialShown(Boolean.valueOf(homeTutorialShown).booleanValue());
            }
            if (topupSuccessTutorialShown != null) {
                setTopupSuccessTutorialShown(Boolean.valueOf(topupSuccessTutorialShown).booleanValue());
            }
        } catch (SSError sse) {

        }

    }

    /**
     * Cached after the first non-empty read. clearUserData nulls the cache, so the token is read
     * from the wiped storage again.
     */
    public String getNotificationToken() throws SSError {
        if (StringFormatUtil.isEmptyString(notificationToken)) {
            notificationToken = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_NOTIFICATION_TOKEN", getUserKey());
        }
        return notificationToken;
    }

    /**
     * Empties both the cached hash and the stored value, then clears the fingerprint setting too,
     * so removing the CDCVM also resets the fingerprint choice. If getUserKey fails, the field is
     * already null while storage still holds the old hash.
     */
    public void clearCdcvm() throws SSError {
        this.cdcvm = null;
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_CDCVM", null, getUserKey());

        this.clearFingerPrint();
    }

    /**
     * Because the field starts as ".8", storage is read only after setOcrAccuracy has stored an
     * empty value. Until then the getter returns the field unchanged.
     */
    public String getOcrAccuracy() throws SSError {
        if (StringFormatUtil.isEmptyString(ocrAccuracy)) {
            ocrAccuracy = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_OCR_ACCURACY", getUserKey());
        }

        return ocrAccuracy;
    }

    /**
     * Returns the stored hash written by setOldCardPin, not a raw PIN. It is protected so that
     * only subclasses and same-package code see it.
     */
    protected String getOldCardPin() throws SSError {
        if (StringFormatUtil.isEmptyString(oldCardPin)) {
            oldCardPin = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_OLD_CARD_PIN", getUserKey());
        }

        return oldCardPin;
    }

    /**
     * Every element is cast to UserProfileDAO, so storage must hold objects of that class. A null
     * list from storage leaves the cache null and is retried on the next call. A stored empty list
     * becomes an empty cached list and is not reloaded.
     */
    public List<UserProfileDAO> getP2pContactList() throws SSError {
        if (p2pContactList == null) {
            List<Object> list =
                    StorageUtil.SharedPreferences.getArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_P2P_CONTACT_LIST",
                            UserProfileDAO.class.getName(), getUserKey());

            p2pContactList = null;
            if (list != null) {
                p2pContactList = new ArrayList<>();
                for (Object object : list) {
                    p2pContactList.add((UserProfileDAO) object);
                }
            }
        }

        return p2pContactList;
    }

    /**
     * Storage is tried only while the cache is null. When both are empty, a new default object is
     * returned but not cached, so every later call repeats the storage read.
     */
    public AccountFeatureSupportedDAO getAccountFeatureSupported() throws SSError {
        if (this.accountFeatureSupported == null) {
            this.accountFeatureSupported =
                    (AccountFeatureSupportedDAO) StorageUtil.SharedPreferences.getObject("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_ACCOUNT_FEATURE_TYPE_LIST",
                            AccountFeatureSupportedDAO.class.getName(), getUserKey());
        }

        if (accountFeatureSupported == null) {
            return new AccountFeatureSupportedDAO();
        }

        return this.accountFeatureSupported;
    }

    /**
     * Cached once storage returns a non-null list. Null is returned when applyParameters has never
     * stored a list.
     */
    public List<String> getCountryCodes() throws SSError {
        if (this.countryCodes == null) {
            this.countryCodes = StorageUtil.SharedPreferences.getArrayString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_COUNTRY_CODE_LIST", getUserKey());
        }

        return this.countryCodes;
    }

    public List<String> getCurrencyTypes() throws SSError {
        if (this.currencyTypes == null) {
            this.currencyTypes = StorageUtil.SharedPreferences.getArrayString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_CURRENCY_TYPE_LIST", getUserKey());
        }

        return this.currencyTypes;
    }

    /**
     * Kept as the raw parameter string. applyParameters stores "0" when parameter 302 is absent.
     */
    public String getEmoneyMaxAmount() throws SSError {
        if (StringFormatUtil.isEmptyString(emoneyMaxAmount)) {
            emoneyMaxAmount = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_EMONEY_MAX_AMOUNT", getUserKey());
        }

        return emoneyMaxAmount;
    }

    /**
     * Unlike the other flags, an absent value reads as true. Only a stored string other than
     * "true" gives false. applyParameters writes this value only when parameter 404 is present.
     */
    public Boolean isCdcvmSynced() throws SSError {
        if (StringFormatUtil.isEmptyString(cdcvmSynced)) {
            cdcvmSynced = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_IS_CDCVM_SYNCED", getUserKey());
        }
        return StringFormatUtil.isEmptyString(cdcvmSynced) ? true : Boolean.valueOf(cdcvmSynced);
    }

    /**
     * The storage key must stay character-for-character identical to the one in
     * setMyInfoResponseUrl, or reads and writes will address different entries.
     */
    public String getMyInfoResponseUrl() throws SSError {
        if (StringFormatUtil.isEmptyString(myInfoResponseUrl)) {
            myInfoResponseUrl = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_MY_INFO_RESPONSE_UR", getUserKey());
        }

        return myInfoResponseUrl;
    }

    /**
     * Cached after the first non-empty read. applyParameters updates it only when parameter 412 is
     * present.
     */
    public String getPartnerCode() throws SSError {
        if (StringFormatUtil.isEmptyString(partnerCode)) {
            partnerCode = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_PARTNER_CODE", getUserKey());
        }

        return partnerCode;
    }

    public String getPartnerId() throws SSError {
        if (StringFormatUtil.isEmptyString(partnerId)) {
            partnerId = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_PARTNER_ID", getUserKey());
        }

        return partnerId;
    }

    /**
     * applyParameters writes this only when parameter 407 is present. Otherwise the previously
     * stored amount remains.
     */
    public String getRefereeRewardAmount() throws SSError {
        if (StringFormatUtil.isEmptyString(refereeRewardAmount)) {
            refereeRewardAmount = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_REFEREE_REWARD_AMOUNT", getUserKey());
        }

        return refereeRewardAmount;
    }

    public String getReferrerRewardAmount() throws SSError {
        if (StringFormatUtil.isEmptyString(referrerRewardAmount)) {
            referrerRewardAmount = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_REFERRER_REWARD_AMOUNT", getUserKey());
        }

        return referrerRewardAmount;
    }

    /**
     * The storage key must match setSuperksResponseUrl exactly. Both methods use the same literal.
     */
    public String getSuperksResponseUrl() throws SSError {
        if (StringFormatUtil.isEmptyString(superksResponseUrl)) {
            superksResponseUrl = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_SUPERKS_REPONSE_URL", getUserKey());
        }

        return superksResponseUrl;
    }

    public String getSuperksUrl() throws SSError {
        if (StringFormatUtil.isEmptyString(superksUrl)) {
            superksUrl = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_SUPERKS_URL", getUserKey());
        }

        return superksUrl;
    }

    public String getTopUpCancelUrl() throws SSError {
        if (StringFormatUtil.isEmptyString(topUpCancelUrl)) {
            topUpCancelUrl = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_TOP_UP_CANCEL_URL", getUserKey());
        }

        return topUpCancelUrl;
    }

    public String getTopUpMinAmount() throws SSError {
        if (StringFormatUtil.isEmptyString(topUpMinAmount)) {
            topUpMinAmount = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_TOP_UP_MIN_AMOUNT", getUserKey());
        }

        return topUpMinAmount;
    }

    /**
     * Returns the first card whose id equals cardId ignoring case, or null when the list is null,
     * cardId is null or empty, or nothing matches. It works on the cached list from getCardList.
     */
    public WalletCardDAO getCard(String cardId) throws SSError {
        List<WalletCardDAO> cards = this.getCardList();

        if (cards != null && !StringFormatUtil.isEmptyString(cardId)) {
            for (WalletCardDAO walletCardDAO : cards) {
                if (walletCardDAO.getCardId().equalsIgnoreCase(cardId)) {
                    return walletCardDAO;
                }
            }
        }

        return null;
    }

    /**
     * Cached after the first non-empty read. applyParameters stores null here when parameter 403
     * is absent.
     */
    public String getTopUpProcessUrl() throws SSError {
        if (StringFormatUtil.isEmptyString(topUpProcessUrl)) {
            topUpProcessUrl = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_TOP_UP_PROCESS_URL", getUserKey());
        }

        return topUpProcessUrl;
    }

    /**
     * The field is nulled before storage is written, so the next read goes to storage even if the
     * write throws.
     */
    public void clearFingerPrint() throws SSError {
        this.fingerPrintEnabled = null;
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_ENABLE_FINGER_PRINT", null, getUserKey());
    }

    /**
     * The storage key must match setTopUpResponseUrl exactly.
     */
    public String getTopUpResponseUrl() throws SSError {
        if (StringFormatUtil.isEmptyString(topUpResponseUrl)) {
            topUpResponseUrl = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_TOP_UP_RESPONSE_UR", getUserKey());
        }

        return topUpResponseUrl;
    }

    /**
     * Returns the raw string rather than a boolean. It starts as "false" and is replaced by
     * parameter 421 in applyParameters.
     */
    public String getAllowPremiumUpgrade() throws SSError {
        if (StringFormatUtil.isEmptyString(allowPremiumUpgrade)) {
            allowPremiumUpgrade = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_ALLOW_PREMIUM_UPGRADE",
                    getUserKey());
        }

        return allowPremiumUpgrade;
    }

    /**
     * Mirrors getAccountFeatureSupported. When nothing is cached or stored, a new uncached default
     * object is returned, so the storage read repeats on every call.
     */
    public TransactionFeatureSupportedDAO getTransactionFeatureSupported() throws SSError {
        if (this.transactionFeatureSupported == null) {
            this.transactionFeatureSupported =
                    (TransactionFeatureSupportedDAO) StorageUtil.SharedPreferences.getObject("SSMOBILEWALLETCORE_USER",
                            "KEY_USER_PARAM_TRANSACTION_FEATURE_TYPE_LIST", TransactionFeatureSupportedDAO.class.getName(), getUserKey());
        }

        if (transactionFeatureSupported == null) {
            return new TransactionFeatureSupportedDAO();
        }
        return this.transactionFeatureSupported;
    }

    /**
     * The null test is covered by isEmptyString as well. The value reloads from storage until a
     * non-empty name is cached.
     */
    public String getAppUniqueName() throws SSError {
        if (appUniqueName == null || StringFormatUtil.isEmptyString(appUniqueName)) {
            appUniqueName = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_APP_UNIQUE_NAME", getUserKey());
        }

        return appUniqueName;
    }

    /**
     * Kept as text. applyParameters stores "70000" when parameter 101 is absent, and any
     * conversion to a number is left to callers.
     */
    public String getTransactionTimeout() throws SSError {
        if (StringFormatUtil.isEmptyString(transactionTimeout)) {
            transactionTimeout =
                    StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_TRANSACTION_TIMEOUT", getUserKey());
        }

        return transactionTimeout;
    }

    /**
     * Elements are cast to BillPaymentDetailDAO. A null result from storage keeps the cache null
     * so the read is retried.
     */
    public List<BillPaymentDetailDAO> getBillPaymentList() throws SSError {
        if (billPaymentList == null) {
            List<Object> list =
                    StorageUtil.SharedPreferences.getArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_BILL_PAYMENT_LIST",
                            BillPaymentDetailDAO.class.getName(), getUserKey());
            billPaymentList = null;
            if (list != null) {
                billPaymentList = new ArrayList<>();
                for (Object object : list) {
                    billPaymentList.add((BillPaymentDetailDAO) object);
                }
            }
        }

        return billPaymentList;
    }

    /**
     * Cached after the first non-empty read. applyParameters stores "0" when parameter 301 is
     * absent.
     */
    public String getWithdrawalMinAmount() throws SSError {
        if (StringFormatUtil.isEmptyString(withdrawalMinAmount)) {
            withdrawalMinAmount = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_WITHDRAWAL_MIN_AMOUNT", getUserKey());
        }

        return withdrawalMinAmount;
    }

    /**
     * Java evaluates arguments from left to right, so the cached field is assigned before
     * getUserKey runs. If getUserKey throws, the new count is visible in memory but not stored.
     * The other setters that assign inside the call share this order.
     */
    public void setPushNotificationReminderCount(int value) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_PUSH_NOTIFICATION_REMINDER_COUNT",
                pushNotificationReminderCount = String.valueOf(value), getUserKey());

    }

    /**
     * Reads from the USER_SETTING group. Absent or non-"true" values give false.
     */
    public boolean isPreauthBeginProcess() throws SSError {
        if (StringFormatUtil.isEmptyString(preauthBeginProcess)) {
            preauthBeginProcess =
                    StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_PREAUTH_BEGIN_PROCESS",
                            getUserKey());
        }
        return Boolean.valueOf(preauthBeginProcess);
    }

    /**
     * Read afresh on each call from the TRX_REQUEST_ID group. An empty stored value is returned as
     * null.
     */
    public String getBindCardRequestId() throws SSError {
        String bindCardRequestId =
                StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_TRX_REQUEST_ID",
                        "SSMOBILEWALLETCORE_TRX_REQUEST_ID_BINDCARD", getUserKey());
        if (bindCardRequestId != null && !StringFormatUtil.isEmptyString(bindCardRequestId)) {
            return bindCardRequestId;
        }
        return null;
    }

    /**
     * Elements are cast to ParameterDAO. The list is cached once storage returns a non-null list.
     */
    public List<ParameterDAO> getPreauthMethodList() throws SSError {
        if (preauthMethodList == null) {
            List<Object> list =
                    StorageUtil.SharedPreferences.getArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_PREAUTH_METHOD_LIST", ParameterDAO.class.getName(),
                            getUserKey());
            preauthMethodList = null;
            if (list != null) {
                preauthMethodList = new ArrayList<>();
                for (Object object : list) {
                    preauthMethodList.add((ParameterDAO) object);
                }
            }
        }

        return preauthMethodList;
    }

    /**
     * Returns the stored hash, not the raw value. It fills the same cache that hasCdcvm reads.
     */
    protected String getCdcvm() throws SSError {
        if (StringFormatUtil.isEmptyString(cdcvm)) {
            cdcvm = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_CDCVM", getUserKey());
        }
        return cdcvm;
    }

    public String getPreauthRequestId() throws SSError {
        String preauthRequestId =
                StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_TRX_REQUEST_ID",
                        "SSMOBILEWALLETCORE_TRX_REQUEST_ID_PREAUTH", getUserKey());
        if (preauthRequestId != null && !StringFormatUtil.isEmptyString(preauthRequestId)) {
            return preauthRequestId;
        }
        return null;
    }

    /**
     * Returns 0 when nothing is stored. setCdcvmRetryCount writes the value as a decimal string.
     */
    public int getCdcvmRetryCount() throws SSError {
        if (StringFormatUtil.isEmptyString(cdcvmRetryCount)) {
            cdcvmRetryCount = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_CDCVM_RETRY_COUNT", getUserKey());
        }
        return StringFormatUtil.isEmptyString(cdcvmRetryCount) ? 0 : Integer.valueOf(cdcvmRetryCount);
    }

    /**
     * Returns 0 when nothing is stored. A non-numeric stored value throws NumberFormatException.
     */
    public int getPushNotificationReminderCount() throws SSError {
        if (StringFormatUtil.isEmptyString(pushNotificationReminderCount)) {
            pushNotificationReminderCount =
                    StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING",
                            "KEY_USER_SETTINGS_PUSH_NOTIFICATION_REMINDER_COUNT", getUserKey());
        }
        return StringFormatUtil.isEmptyString(pushNotificationReminderCount) ? 0 : Integer.valueOf(pushNotificationReminderCount);

    }

    /**
     * getCard, addOrUpdateCard and removeCard all start from this cached list. Elements are cast
     * to WalletCardDAO, and a null result from storage is retried on the next call.
     */
    public List<WalletCardDAO> getCardList() throws SSError {
        if (cardList == null) {
            List<Object> list =
                    StorageUtil.SharedPreferences.getArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_CARD_LIST", WalletCardDAO.class.getName(), getUserKey());
            cardList = null;
            if (list != null) {
                cardList = new ArrayList<>();
                for (Object object : list) {
                    cardList.add((WalletCardDAO) object);
                }
            }
        }

        return cardList;
    }

    /**
     * Absent or non-"true" values give false. The value is stored in the USER group, so
     * clearUserData wipes it.
     */
    public boolean shouldShowSuperksNotification() throws SSError {
        if (StringFormatUtil.isEmptyString(shouldShowSuperksNotification)) {
            shouldShowSuperksNotification =
                    StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_SHOULD_SHOW_SUPERKS_NOTIFICATION", getUserKey());

        }

        return Boolean.valueOf(shouldShowSuperksNotification);
    }

    /**
     * Returns the hashWithSession output stored by setCardPin.
     */
    protected String getCardPin() throws SSError {
        if (StringFormatUtil.isEmptyString(cardPin)) {
            cardPin = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_CARD_PIN", getUserKey());
        }

        return cardPin;
    }

    /**
     * Cached after the first read, and returns false when the value is absent.
     */
    public boolean shouldUnblockCdcvm() throws SSError {
        if (StringFormatUtil.isEmptyString(shouldUnblockCdcvm)) {
            shouldUnblockCdcvm = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_SHOULD_UNBLOCK_CDCVM", getUserKey());
        }
        return Boolean.valueOf(shouldUnblockCdcvm);
    }

    /**
     * Returns 0 when nothing is stored. isCartPinLimitReached compares the result with 3.
     */
    public int getCartPinRetryCount() throws SSError {
        if (StringFormatUtil.isEmptyString(cartPinRetryCount)) {
            cartPinRetryCount = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_CART_PIN_RETRY_COUNT", getUserKey());
        }
        return StringFormatUtil.isEmptyString(cartPinRetryCount) ? 0 : Integer.valueOf(cartPinRetryCount);
    }

    public boolean isSpendingBeginProcess() throws SSError {
        if (StringFormatUtil.isEmptyString(spendingBeginProcess)) {
            spendingBeginProcess =
                    StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_SPENDING_BEGIN_PROCESS",
                            getUserKey());
        }
        return Boolean.valueOf(spendingBeginProcess);
    }

    /**
     * Cached after the first non-empty read. clearUserData nulls the cache and wipes the stored
     * value.
     */
    public String getDmk() throws SSError {
        if (StringFormatUtil.isEmptyString(dmk)) {
            dmk = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_DMK", getUserKey());
        }
        return dmk;
    }

    /**
     * Read afresh on each call. An empty stored value is returned as null.
     */
    public String getSpendingRequestId() throws SSError {
        String spendingRequestId =
                StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_TRX_REQUEST_ID",
                        "SSMOBILEWALLETCORE_TRX_REQUEST_ID_SPENDING", getUserKey());
        if (spendingRequestId != null && !StringFormatUtil.isEmptyString(spendingRequestId)) {
            return spendingRequestId;
        }
        return null;
    }

    /**
     * Because the field starts as "0", storage is read only after an empty value has been set.
     * applyParameters can do this when parameter 419 is absent, since it then stores null.
     */
    public String getEkycCounter() throws SSError {
        if (StringFormatUtil.isEmptyString(ekycCounter)) {
            ekycCounter = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_EKYC_COUNTER", getUserKey());

        }

        return ekycCounter;
    }

    /**
     * Elements are cast to UserProfileDAO. A null result from storage keeps the cache null.
     */
    public List<UserProfileDAO> getSupplementaryWalletCardList() throws SSError {
        if (supplementaryWalletCardList == null) {
            List<Object> list =
                    StorageUtil.SharedPreferences.getArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_SUPPLEMENTARY_WALLET_CARD_LIST",
                            UserProfileDAO.class.getName(), getUserKey());

            supplementaryWalletCardList = null;
            if (list != null) {
                supplementaryWalletCardList = new ArrayList<>();
                for (Object object : list) {
                    supplementaryWalletCardList.add((UserProfileDAO) object);
                }
            }
        }

        return supplementaryWalletCardList;
    }

    /**
     * Elements are cast to BillPaymentDetailDAO, and the list is cached once storage returns a
     * non-null list.
     */
    public List<BillPaymentDetailDAO> getFavouriteBillPaymentList() throws SSError {
        if (favouriteBillPaymentList == null) {
            List<Object> list =
                    StorageUtil.SharedPreferences.getArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_FAVOURITE_BILL_PAYMENT_LIST",
                            BillPaymentDetailDAO.class.getName(), getUserKey());
            favouriteBillPaymentList = null;
            if (list != null) {
                favouriteBillPaymentList = new ArrayList<>();
                for (Object object : list) {
                    favouriteBillPaymentList.add((BillPaymentDetailDAO) object);
                }
            }
        }

        return favouriteBillPaymentList;
    }



    /**
     * Reads from the USER_SETTING group. clearUserData nulls this cache and wipes the group.
     */
    public boolean isTopUpBeginProcess() throws SSError {
        if (StringFormatUtil.isEmptyString(topUpBeginProcess)) {
            topUpBeginProcess =
                    StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_TOP_UP_BEGIN_PROCESS",
                            getUserKey());
        }
        return Boolean.valueOf(topUpBeginProcess);
    }

    /**
     * Elements are cast to WalletCardDAO. A null result from storage is retried on the next call.
     */
    public List<WalletCardDAO> getFavouriteCardList() throws SSError {
        if (favouriteCardList == null) {
            List<Object> list =
                    StorageUtil.SharedPreferences.getArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_FAVOURITE_CARD_LIST", WalletCardDAO.class.getName(),
                            getUserKey());
            favouriteCardList = null;
            if (list != null) {
                favouriteCardList = new ArrayList<>();
                for (Object object : list) {
                    favouriteCardList.add((WalletCardDAO) object);
                }
            }
        }

        return favouriteCardList;
    }

    /**
     * Elements are cast to ParameterDAO. A null result from storage keeps the cache null.
     */
    public List<ParameterDAO> getTopUpMethodList() throws SSError {
        if (topUpMethodList == null) {
            List<Object> list =
                    StorageUtil.SharedPreferences.getArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_TOPUP_METHOD_LIST", ParameterDAO.class.getName(),
                            getUserKey());
            topUpMethodList = null;
            if (list != null) {
                topUpMethodList = new ArrayList<>();
                for (Object object : list) {
                    topUpMethodList.add((ParameterDAO) object);
                }
            }
        }

        return topUpMethodList;
    }

    public String getHaid() throws SSError {
        if (StringFormatUtil.isEmptyString(haid)) {
            haid = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_HAID", getUserKey());
        }

        // The generated key is kept only in the field and is not written to storage. Later calls
        // on this instance reuse it, and after clearUserData a new one is generated unless setHaid
        // has stored a value.
        if (StringFormatUtil.isEmptyString(haid)) {
            // Nothing stored yet, fall back to a freshly generated value
            haid = CoreKeyHandler.getInstance().generateSessionKey();
        }

        return haid;
    }

    /**
     * Read afresh on each call. An empty stored value is returned as null.
     */
    public String getTopUpRequestId() throws SSError {
        String topUpRequestId =
                StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_TRX_REQUEST_ID", "SSMOBILEWALLETCORE_TRX_REQUEST_ID_TOP_UP",
                        getUserKey());
        if (topUpRequestId != null && !StringFormatUtil.isEmptyString(topUpRequestId)) {
            return topUpRequestId;
        }
        return null;
    }

    /**
     * Storage is written before the field, so a failing getUserKey leaves the cached value
     * unchanged.
     */
    public void setOcrAccuracy(String ocrAccuracy) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_OCR_ACCURACY", ocrAccuracy, getUserKey());

        this.ocrAccuracy = ocrAccuracy;
    }

    /**
     * Cached after the first non-empty read. clearUserData nulls the cache.
     */
    public String getUdid() throws SSError {
        if (StringFormatUtil.isEmptyString(udid)) {
            udid = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_UDID", getUserKey());
        }
        return udid;
    }

    /**
     * The value is hashed before anything is stored. If hashWithSession throws, neither the cache
     * nor storage changes. If getUserKey throws, only the cache has the new hash.
     */
    public void setOldCardPin(String value) throws SSError {
        oldCardPin = CoreKeyHandler.getInstance().hashWithSession(value);

        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_OLD_CARD_PIN", oldCardPin, getUserKey());
    }

    /**
     * Every storage read and write in this class passes through here. The "NULL" initial value is
     * replaced on success, and both caught exceptions rethrow, so the method returns only the
     * value from getUdk.
     */
    protected String getUserKey() throws SSError {

        String userKey = "NULL";

        try {
            userKey = CoreKeyHandler.getInstance().getUdk();
        } catch (PasswordRequiredException e) {
            if (CoreRuntime.getCoreLogger() != null && CoreRuntime.getCoreLogger().isDebugEnabled()) {
                CoreRuntime.getCoreLogger().debug("Check user data existence error : " + PasswordRequiredException.class.getSimpleName());
            }
            throw new SSError("SSMobileWalletCoreErrorDomain", SSErrorType.SSErrorTypeApplication, "9001", null,
                    null, null, null);
        } catch (KeystoreException e) {
            if (CoreRuntime.getCoreLogger() != null && CoreRuntime.getCoreLogger().isDebugEnabled()) {
                CoreRuntime.getCoreLogger().debug("Check user data existence error : " + KeystoreException.class.getSimpleName());
            }
            throw new SSError("SSMobileWalletCoreErrorDomain", SSErrorType.SSErrorTypeApplication, "9994", null, null,
                    null, null);
        }

        return userKey;
    }

    /**
     * Storage is written before the field, so a failing getUserKey leaves the cached amount
     * unchanged.
     */
    public void setEmoneyMaxAmount(String emoneyMaxAmount) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_EMONEY_MAX_AMOUNT", emoneyMaxAmount, getUserKey());

        this.emoneyMaxAmount = emoneyMaxAmount;
    }

    /**
     * Falls back to "en" without storing it. The cache then stays empty, so storage is read on
     * every call until setDefaultLocale stores a value.
     */
    public String getDefaultLocale() throws SSError {
        if (StringFormatUtil.isEmptyString(defaultLocale)) {
            defaultLocale = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_DEFAULT_LOCALE",
                    getUserKey());
        }
        return StringFormatUtil.isEmptyString(defaultLocale) ? "en" : defaultLocale;
    }

    public void setMyInfoResponseUrl(String myInfoResponseUrl) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_MY_INFO_RESPONSE_UR", myInfoResponseUrl, getUserKey());

        this.myInfoResponseUrl = myInfoResponseUrl;
    }

    /**
     * Cached by reference once storage returns a profile. setSuperksId relies on this to edit and
     * re-save the same object.
     */
    public UserProfileDAO getUserProfile() throws SSError {
        if (userProfile == null) {
            userProfile =
                    (UserProfileDAO) StorageUtil.SharedPreferences.getObject("SSMOBILEWALLETCORE_USER", "KEY_USER_USER_PROFILE",
                            UserProfileDAO.class.getName(), getUserKey());
        }
        return userProfile;
    }

    /**
     * isWalletIdMatch and isWalletIdMatchRegistered compare against this cached value.
     */
    public String getWalletId() throws SSError {
        if (StringFormatUtil.isEmptyString(walletId)) {
            walletId = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_WALLETID", getUserKey());
        }
        return walletId;
    }

    public void setPartnerId(String partnerId) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_PARTNER_ID", partnerId, getUserKey());

        this.partnerId = partnerId;

    }

    /**
     * Elements are cast to ParameterDAO. A null result from storage keeps the cache null.
     */
    public List<ParameterDAO> getWithdrawalBankList() throws SSError {
        if (withdrawalBankList == null) {
            List<Object> list =
                    StorageUtil.SharedPreferences.getArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_WITHDRAWAL_BANK_LIST",
                            ParameterDAO.class.getName(), getUserKey());
            withdrawalBankList = null;
            if (list != null) {
                withdrawalBankList = new ArrayList<>();
                for (Object object : list) {
                    withdrawalBankList.add((ParameterDAO) object);
                }
            }
        }

        return withdrawalBankList;
    }

    public void setRefereeRewardAmount(String refereeRewardAmount) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_REFEREE_REWARD_AMOUNT", refereeRewardAmount, getUserKey());

        this.refereeRewardAmount = refereeRewardAmount;

    }

    /**
     * The limit is fixed at 3. For example, a stored count of 2 gives false and 3 gives true, and
     * an absent count reads as 0.
     */
    public boolean isCdcvmRetryLimitReached() throws SSError {
        return getCdcvmRetryCount() >= 3;
    }

    public void setReferrerRewardAmount(String referrerRewardAmount) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_REFERRER_REWARD_AMOUNT", referrerRewardAmount, getUserKey());

        this.referrerRewardAmount = referrerRewardAmount;
    }

    /**
     * Fills the same cache as getCdcvm. The test is only for presence, since the stored value is a
     * hash.
     */
    public boolean hasCdcvm() throws SSError {
        if (StringFormatUtil.isEmptyString(cdcvm)) {
            cdcvm = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_CDCVM", getUserKey());
        }
        return !StringFormatUtil.isEmptyString(cdcvm);
    }

    public void setSuperksResponseUrl(String superksResponseUrl) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_SUPERKS_REPONSE_URL", superksResponseUrl, getUserKey());

        this.superksResponseUrl = superksResponseUrl;
    }

    /**
     * The limit is fixed at 3, matching isCdcvmRetryLimitReached. An absent count reads as 0.
     */
    public boolean isCartPinLimitReached() throws SSError {
        return getCartPinRetryCount() >= 3;
    }

    /**
     * Splits on a literal pipe, escaped because | is regex alternation. Each token goes through
     * Integer.parseInt and AccountFeatureType.fromId. Types without a case leave the object
     * unchanged, and a non-numeric token throws NumberFormatException. Null or empty input yields
     * a default object. The result replaces the stored object through getInstance.
     */
    private void parseAccountFeatures(String features) throws SSError {

        AccountFeatureSupportedDAO accountFeatureSupported = new AccountFeatureSupportedDAO();

        if (!StringFormatUtil.isEmptyString(features)) {
            String[] list = features.split("\\|");

            for (String featureType : list) {
                AccountFeatureType type = AccountFeatureType.fromId(Integer.parseInt(featureType));

                switch (type) {
                    case AccountFeatureTypeReferralProgram:
                        accountFeatureSupported.setReferralProgramSupported(true);
                        break;

                    case AccountFeatureTypeTypePremiumAccount:
                        accountFeatureSupported.setPremiumAccountSupported(true);
                        break;

                    case AccountFeatureTypeSuperks:
                        accountFeatureSupported.setSuperksSupported(true);
                        break;
                    default:
                        break;
                }

            }
        }

        UserDataHandler.getInstance().setAccountFeatureSupported(accountFeatureSupported);

    }

    /**
     * Uses the same parsing as parseAccountFeatures: pipe-separated integers mapped by
     * TransactionFeatureType.fromId, with one setter per recognised type. The new object fully
     * replaces the previously stored flags, so any feature not listed ends up at its default.
     */
    private void parseTransactionFeatures(String features) throws SSError {

        TransactionFeatureSupportedDAO transactionFeatureSupported = new TransactionFeatureSupportedDAO();
        if (!StringFormatUtil.isEmptyString(features)) {
            String[] list = features.split("\\|");

            for (String featureType : list) {
                TransactionFeatureType type = TransactionFeatureType.fromId(Integer.parseInt(featureType));
                switch (type) {
                    case TransactionFeatureTypeP2P:
                        transactionFeatureSupported.setP2PSupported(true);
                        break;
                    case TransactionFeatureTypeRewardPoints:
                        transactionFeatureSupported.setRewardPointsSupported(true);
                        break;
                    case TransactionFeatureTypeSpendingInAppPurchase:
                        transactionFeatureSupported.setSpendingInAppPurchaseSupported(true);
                        break;
                    case TransactionFeatureTypeSpendingPassthrough:
                        transactionFeatureSupported.setSpendingPassthroughSupported(true);
                        break;
                    case TransactionFeatureTypeSpendingQRCustomerPresented:
                        transactionFeatureSupported.setSpendingQRCustomerPresentedSupported(true);
                        break;
                    case TransactionFeatureTypeSpendingQRMerchantPresented:
                        transactionFeatureSupported.setSpendingQRMerchantPresentedSupported(true);
                        break;
                    case TransactionFeatureTypeTopUpIPay88:
                        transactionFeatureSupported.setTopUpIPay88Supported(true);
                        break;
                    case TransactionFeatureTypeTopUpNetpay:
                        transactionFeatureSupported.setTopUpNetpaySupported(true);
                        break;
                    case TransactionFeatureTypeWithdrawal:
                        transactionFeatureSupported.setWithdrawalSupported(true);
                        break;
                    case TransactionFeatureTypeEcommerce:
                        transactionFeatureSupported.setEcommerceSupported(true);
                        break;
                    case TransactionFeatureTypeBindCard:
                        transactionFeatureSupported.setBindCardSupported(true);
                        break;
                    case TransactionFeatureTypeBillPayment:
                        transactionFeatureSupported.setBillPaymentSupported(true);
                        break;
                    case TransactionFeatureTypeTopUpPhysicalCard:
                        transactionFeatureSupported.setTopUpPhysicalCardSupported(true);
                        break;
                    case TransactionFeatureTypePreAuthCapture:
                        transactionFeatureSupported.setPreAuthSupported(true);
                        break;
                    case TransactionFeatureTypeHigherLimit:
                        transactionFeatureSupported.setHigherLimitSupported(true);
                        break;
                    case TransactionFeatureTypeSplitBill:
                        transactionFeatureSupported.setSplitBillSupported(true);
                        break;
                    case TransactionFeatureTypePremiumCard:
                        transactionFeatureSupported.setPremiumCardSupported(true);
                        break;
                    default:
                        break;
                }

            }
        }
        UserDataHandler.getInstance().setTransactionFeatureSupported(transactionFeatureSupported);
    }

    /**
     * Calls the getters only for their side effect of loading the two tutorial flags into fields.
     * That lets clearUserData keep the fields after the settings are wiped, and an SSError is
     * swallowed.
     */
    private void preloadTutorialFlags() {
        try {
            isHomeTutorialShown();
            isTopupSuccessTutorialShown();

        } catch (SSError sse) {

        }

    }

    public void setSuperksUrl(String superksUrl) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_SUPERKS_URL", superksUrl, getUserKey());

        this.superksUrl = superksUrl;
    }

    public void setTopUpCancelUrl(String topUpCancelUrl) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_TOP_UP_CANCEL_URL", topUpCancelUrl, getUserKey());

        this.topUpCancelUrl = topUpCancelUrl;

    }

    public void setTopUpMinAmount(String topUpMinAmount) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_TOP_UP_MIN_AMOUNT", topUpMinAmount, getUserKey());

        this.topUpMinAmount = topUpMinAmount;

    }

    public void setTopUpProcessUrl(String topUpProcessUrl) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_TOP_UP_PROCESS_URL", topUpProcessUrl, getUserKey());

        this.topUpProcessUrl = topUpProcessUrl;

    }

    public void setTopUpResponseUrl(String topUpResponseUrl) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_TOP_UP_RESPONSE_UR", topUpResponseUrl, getUserKey());

        this.topUpResponseUrl = topUpResponseUrl;
    }

    public void setTransactionTimeout(String transactionTimeout) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_TRANSACTION_TIMEOUT", transactionTimeout, getUserKey());

        this.transactionTimeout = transactionTimeout;

    }

    public boolean isMyInfoBeginProcess() throws SSError {
        if (StringFormatUtil.isEmptyString(myInfoBeginProcess)) {
            myInfoBeginProcess =
                    StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_MYINFO_BEGIN_PROCESS",
                            getUserKey());
        }
        return Boolean.valueOf(myInfoBeginProcess);
    }

    /**
     * Not cached. The value is written straight to the TRX_REQUEST_ID group, which clearUserData
     * leaves untouched.
     */
    public void setPreauthRequestId(String requestId) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_TRX_REQUEST_ID", "SSMOBILEWALLETCORE_TRX_REQUEST_ID_PREAUTH", requestId, getUserKey());
    }


    public void setSpendingRequestId(String spendingRequestId) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_TRX_REQUEST_ID", "SSMOBILEWALLETCORE_TRX_REQUEST_ID_SPENDING", spendingRequestId,
                getUserKey());

    }

    /**
     * Edits the cached profile in place and writes that same object back through setUserProfile.
     * When no profile is cached or stored, nothing happens.
     */
    public void setSuperksId(String superksId) throws SSError {
        if (getUserProfile() != null) {
            getUserProfile().setSuperksId(superksId);
            setUserProfile(getUserProfile());
        }
    }

    public void setTopUpRequestId(String topUpRequestId) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_TRX_REQUEST_ID", "SSMOBILEWALLETCORE_TRX_REQUEST_ID_TOP_UP", topUpRequestId,
                getUserKey());

    }

    public void setUdid(String udid) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_UDID", udid, getUserKey());
        this.udid = udid;
    }

    public void setDefaultLocale(String defaultLocale) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_DEFAULT_LOCALE", defaultLocale, getUserKey());

        this.defaultLocale = defaultLocale;
    }

    public void setWalletId(String walletId) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_WALLETID", walletId, getUserKey());
        this.walletId = walletId;
    }

    /**
     * Delegates to SessionManager.getInstance rather than getInstance2, so the value goes to the
     * session manager itself and not to this handler.
     */
    public void setSharedValue(String sharedValue) throws SSError {
        SessionManager.getInstance().setSharedValue(sharedValue);
    }

    /**
     * The comparison is done entirely by SessionManager. This method only forwards the argument.
     */
    public boolean matchesSecureValue(String secureValue) throws SSError {
        return SessionManager.getInstance().matchesSecureValue(secureValue);
    }

    public boolean matchesSecureValueAlt(String secureValue) throws SSError {
        return SessionManager.getInstance().matchesSecureValueAlt(secureValue);
    }

    /**
     * Stored as a decimal string. The field is assigned before getUserKey runs, as in the other
     * setters written this way.
     */
    public void setCartPinRetryCount(int cartPinRetryCount) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_CART_PIN_RETRY_COUNT",
                this.cartPinRetryCount = String.valueOf(cartPinRetryCount), getUserKey());
    }

    public void setEkycRetryCount(int ekycRetryCount) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_EKYC_RETRY_COUNT", this.ekycRetryCount = String.valueOf(ekycRetryCount),
                getUserKey());
    }

    public void setLocationServiceReminderCount(int value) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_LOCATION_SERVICE_REMINDER_COUNT",
                locationServiceReminderCount = String.valueOf(value), getUserKey());

    }

    public void setLoginIdType(int loginIdType) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_LOGINID_TYPE", this.loginIdType = String.valueOf(loginIdType),
                getUserKey());
    }

    public void setAllowPremiumUpgrade(String allowPremiumUpgrade) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_ALLOW_PREMIUM_UPGRADE", allowPremiumUpgrade, getUserKey());

        this.allowPremiumUpgrade = allowPremiumUpgrade;
    }

    public void setAppUniqueName(String appUniqueName) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_APP_UNIQUE_NAME", appUniqueName, getUserKey());

        this.appUniqueName = appUniqueName;

    }

    public void setBindCardRequestId(String bindCardRequestId) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_TRX_REQUEST_ID", "SSMOBILEWALLETCORE_TRX_REQUEST_ID_BINDCARD", bindCardRequestId,
                getUserKey());

    }

    /**
     * The raw argument is not kept anywhere after hashing.
     */
    public void setCdcvm(String cdcvm) throws SSError {
        // Only the hashed value is kept and stored
        this.cdcvm = CoreKeyHandler.getInstance().hashWithSession(cdcvm);

        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_CDCVM", this.cdcvm, getUserKey());
    }

    /**
     * The PIN is hashed before storage. Its previous hash is overwritten, and setOldCardPin keeps
     * a separate entry.
     */
    public void setCardPin(String cardPin) throws SSError {
        this.cardPin = CoreKeyHandler.getInstance().hashWithSession(cardPin);

        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_CARD_PIN", this.cardPin, getUserKey());
    }

    public void setDmk(String dmk) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_DMK", dmk, getUserKey());
        this.dmk = dmk;
    }

    /**
     * A null argument stores null and empties the field, after which getEkycCounter reads storage
     * and isEkycLimitReached returns false.
     */
    public void setEkycCounter(String esycCounter) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_EKYC_COUNTER", esycCounter, getUserKey());

        this.ekycCounter = esycCounter;
    }


    /**
     * Persists the value, so later getHaid calls read it from storage rather than generating a
     * key.
     */
    public void setHaid(String haid) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_HAID", haid, getUserKey());
        this.haid = haid;

    }

    public void setLastEkycDate(String lastEkycDate) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_LAST_EKYC_DATE", lastEkycDate, getUserKey());
        this.lastEkycDate = lastEkycDate;
    }


    public void setLoginId(String loginId) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_LOGINID", loginId, getUserKey());
        this.loginId = loginId;
    }

    public void setMyInfoRequestId(String myInfoRequestId) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_TRX_REQUEST_ID", "SSMOBILEWALLETCORE_TRX_REQUEST_ID_MYINFO", myInfoRequestId,
                getUserKey());

    }

    public void setNotificationToken(String notificationToken1) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_NOTIFICATION_TOKEN", notificationToken1, getUserKey());

        this.notificationToken = notificationToken1;
    }

    public void setShouldUnblockCdcvm(boolean shouldUnblockCdcvm) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_SHOULD_UNBLOCK_CDCVM",
                this.shouldUnblockCdcvm = String.valueOf(shouldUnblockCdcvm), getUserKey());

    }

    public void setSpendingBeginProcess(boolean beginProcess) throws SSError {

        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_SPENDING_BEGIN_PROCESS",
                this.spendingBeginProcess = String.valueOf(beginProcess), getUserKey());
    }

    public void setTopUpBeginProcess(boolean beginProcess) throws SSError {

        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_TOP_UP_BEGIN_PROCESS",
                this.topUpBeginProcess = String.valueOf(beginProcess), getUserKey());

    }

    public boolean isTopupSuccessTutorialShown() throws SSError {
        if (StringFormatUtil.isEmptyString(topupSuccessTutorialShown)) {
            topupSuccessTutorialShown =
                    StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_APP_SETTING", "KEY_APP_SETTINGS_TOPUP_SUCCESS_TUTORIAL_SHOWN",
                            getUserKey());
        }
        return Boolean.valueOf(topupSuccessTutorialShown);
    }

    public void setPartnerCode(String partnerCode1) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_PARTNER_CODE", partnerCode1, getUserKey());

        this.partnerCode = partnerCode1;

    }

    public boolean isFirstSpendingPrompted() throws SSError {
        if (StringFormatUtil.isEmptyString(firstSpendingPrompted)) {
            firstSpendingPrompted =
                    StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_FIRST_SPENDING_PROMPTED",
                            getUserKey());
        }
        return Boolean.valueOf(firstSpendingPrompted);
    }

    public boolean wasVisaActivatedPrompted() throws SSError {
        if (StringFormatUtil.isEmptyString(visaActivatedPrompted)) {
            visaActivatedPrompted =
                    StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_VISA_ACTIVATED_PROMPTED",
                            getUserKey());
        }
        return Boolean.parseBoolean(visaActivatedPrompted);
    }

    public boolean isVerifiedP2pContactList() throws SSError {
        if (StringFormatUtil.isEmptyString(verifiedP2pContactList)) {
            verifiedP2pContactList =
                    StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_VERIFIED_P2P_CONTACT_LIST",
                            getUserKey());
        }
        return Boolean.valueOf(verifiedP2pContactList);
    }

    public boolean isWebCdcvmBlocked() throws SSError {
        if (StringFormatUtil.isEmptyString(webCdcvmBlocked)) {
            webCdcvmBlocked = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER", "KEY_USER_IS_WEB_CDCVM_BLOCKED", getUserKey());
        }
        return Boolean.valueOf(webCdcvmBlocked);

    }

    public void setCdcvmRetryCount(int cdcvmRetryCount) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_CDCVM_RETRY_COUNT",
                this.cdcvmRetryCount = String.valueOf(cdcvmRetryCount), getUserKey());

    }

    /**
     * The list reference itself becomes the cache. Later changes made through getCardList are not
     * stored until this method runs again.
     */
    public void setCardList(List<WalletCardDAO> cardList) throws SSError {
        StorageUtil.SharedPreferences.setArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_CARD_LIST", cardList, getUserKey());
        this.cardList = cardList;
    }

    public void setFavouriteBillPaymentList(List<BillPaymentDetailDAO> favouriteBillPaymentList) throws SSError {
        StorageUtil.SharedPreferences.setArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_FAVOURITE_BILL_PAYMENT_LIST", favouriteBillPaymentList,
                getUserKey());
        this.favouriteBillPaymentList = favouriteBillPaymentList;
    }

    public void setFavouriteCardList(List<WalletCardDAO> list) throws SSError {
        StorageUtil.SharedPreferences.setArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_FAVOURITE_CARD_LIST", list, getUserKey());
        this.favouriteCardList = list;
    }

    /**
     * Does nothing for a null cardId. Otherwise it removes entries whose id equals cardId ignoring
     * case and then always stores the list, including when nothing matched or the list is null.
     */
    public void removeCard(String cardId) throws SSError {

        List<WalletCardDAO> cardList = this.getCardList();

        if (cardId != null) {
            if (cardList != null && cardList.size() > 0) {
                for (int i = 0; i < cardList.size(); i++) {
                    WalletCardDAO userCard = cardList.get(i);

                    if (cardId.equalsIgnoreCase(userCard.getCardId())) {
                        cardList.remove(i);
                    }
                }
            }

            this.setCardList(cardList);
        }
    }

    public void setCountryCodes(List<String> countryCodes1) throws SSError {
        StorageUtil.SharedPreferences.setArrayString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_COUNTRY_CODE_LIST", countryCodes1, getUserKey());

        this.countryCodes = countryCodes1;
    }


    public void setCurrencyTypes(List<String> currencyTypes1) throws SSError {
        StorageUtil.SharedPreferences.setArrayString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_CURRENCY_TYPE_LIST", currencyTypes1, getUserKey());

        this.currencyTypes = currencyTypes1;
    }


    public void setPreauthMethodList(List<ParameterDAO> preauthMethodList) throws SSError {
        StorageUtil.SharedPreferences.setArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_PREAUTH_METHOD_LIST", preauthMethodList, getUserKey());
        this.preauthMethodList = preauthMethodList;
    }

    public void setSupplementaryWalletCardList(List<UserProfileDAO> supplementaryWalletCardList) throws SSError {
        StorageUtil.SharedPreferences.setArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_SUPPLEMENTARY_WALLET_CARD_LIST", supplementaryWalletCardList,
                getUserKey());
        this.supplementaryWalletCardList = supplementaryWalletCardList;
    }

    public void setTopUpMethodList(List<ParameterDAO> topUpMethodList) throws SSError {
        StorageUtil.SharedPreferences.setArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_TOPUP_METHOD_LIST", topUpMethodList, getUserKey());
        this.topUpMethodList = topUpMethodList;
    }

    public void setWithdrawalBankList(List<ParameterDAO> withdrawalBankList) throws SSError {
        StorageUtil.SharedPreferences.setArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_WITHDRAWAL_BANK_LIST", withdrawalBankList, getUserKey());
        this.withdrawalBankList = withdrawalBankList;
    }

    /**
     * Fills local variables with defaults, overrides them from params by numeric id, and then
     * stores them through getInstance. Some values are written unconditionally and some only when
     * their id was present. Feature strings are parsed into flag objects last.
     */
    public void applyParameters(List<ParameterDAO> params) throws SSError {

        // These defaults apply when an id is missing or params is null. The URL and feature
        // variables start as null.
        String transactionTimeout = "70000";
        String currencyTypes = "RM";
        String countryCodes = "MY";
        String withdrawalMinAmount = "0";
        String emoneyMaxAmount = "0";
        String topUpMinAmount = "0";
        String topUpResponseUrl = null;
        String topUpCancelUrl = null;
        String topUpProcessUrl = null;
        String myInfoResponseUrl = null;
        String cdcvmSynced = null;
        String transactionFeatureTypes = null;
        String accountFeatureTypes = null;
        String refereeRewardAmount = null;
        String referrerRewardAmount = null;
        String superksResponseUrl = null;
        String partnerCode = null;
        String superksUrl = null;
        String partnerId = null;
        String ekycCounter = null;
        String ocrAccuracy = ".8";
        String allowPremiumUpgrade = "false";

        if (params != null) {

            for (ParameterDAO parameterDAO : params) {

                // Ids without a case are ignored. When an id appears more than once, the last
                // occurrence wins.
                switch (parameterDAO.getParamId()) {
                    case 101:
                        transactionTimeout = parameterDAO.getParamValue();
                        break;
                    case 103:
                        countryCodes = parameterDAO.getParamValue();
                        break;
                    case 102:
                        currencyTypes = parameterDAO.getParamValue();
                        break;
                    case 301:
                        withdrawalMinAmount = parameterDAO.getParamValue();
                        break;
                    case 302:
                        emoneyMaxAmount = parameterDAO.getParamValue();
                        break;
                    case 303:
                        topUpMinAmount = parameterDAO.getParamValue();
                        break;
                    case 401:
                        topUpResponseUrl = parameterDAO.getParamValue();
                        break;
                    case 402:
                        topUpCancelUrl = parameterDAO.getParamValue();
                        break;
                    case 403:
                        topUpProcessUrl = parameterDAO.getParamValue();
                        break;
                    case 423:
                        myInfoResponseUrl = parameterDAO.getParamValue();
                        break;
                    case 404:
                        cdcvmSynced = parameterDAO.getParamValue();
                        break;
                    case 405:
                        transactionFeatureTypes = parameterDAO.getParamValue();
                        break;
                    case 406:
                        accountFeatureTypes = parameterDAO.getParamValue();
                        break;
                    case 407:
                        refereeRewardAmount = parameterDAO.getParamValue();
                        break;
                    case 408:
                        referrerRewardAmount = parameterDAO.getParamValue();
                        break;
                    case 409:
                        superksResponseUrl = parameterDAO.getParamValue();
                        break;
                    case 412:
                        partnerCode = parameterDAO.getParamValue();
                        break;
                    case 410:
                        superksUrl = parameterDAO.getParamValue();
                        break;
                    case 411:
                        partnerId = parameterDAO.getParamValue();
                        break;

                    case 419:
                        ekycCounter = parameterDAO.getParamValue();
                        break;

                    case 420:
                        ocrAccuracy = parameterDAO.getParamValue();
                        break;

                    case 421:
                        allowPremiumUpgrade = parameterDAO.getParamValue();
                        break;
                }
            }
        }

        // set the values
        UserDataHandler.getInstance().setTransactionTimeout(transactionTimeout);
        // These eight values are written every time. A URL missing from params therefore replaces
        // the stored URL with null.
        UserDataHandler.getInstance().setWithdrawalMinAmount(withdrawalMinAmount);
        UserDataHandler.getInstance().setEmoneyMaxAmount(emoneyMaxAmount);
        UserDataHandler.getInstance().setTopUpMinAmount(topUpMinAmount);
        UserDataHandler.getInstance().setTopUpResponseUrl(topUpResponseUrl);
        UserDataHandler.getInstance().setTopUpCancelUrl(topUpCancelUrl);
        UserDataHandler.getInstance().setTopUpProcessUrl(topUpProcessUrl);
        UserDataHandler.getInstance().setMyInfoResponseUrl(myInfoResponseUrl);

        // The values from here on are written only when present, so an absent id keeps the value
        // stored earlier.
        if (refereeRewardAmount != null) {
            UserDataHandler.getInstance().setRefereeRewardAmount(refereeRewardAmount);
        }

        if (referrerRewardAmount != null) {
            UserDataHandler.getInstance().setReferrerRewardAmount(referrerRewardAmount);
        }

        if (cdcvmSynced != null) {
            // The text goes through Boolean.valueOf and then String.valueOf. For example, "TRUE"
            // is stored as "true" and "yes" as "false".
            UserDataHandler.getInstance().setCdcvmSynced(Boolean.valueOf(cdcvmSynced));
        }

        if (superksResponseUrl != null) {
            UserDataHandler.getInstance().setSuperksResponseUrl(superksResponseUrl);
        }

        if (partnerCode != null) {
            UserDataHandler.getInstance().setPartnerCode(partnerCode);
        }
        if (superksUrl != null) {
            UserDataHandler.getInstance().setSuperksUrl(superksUrl);
        }

        if (partnerId != null) {
            UserDataHandler.getInstance().setPartnerId(partnerId);
        }

        // An empty string is skipped, which keeps the stored list. A value of "|" splits into zero
        // entries, and the length check then leaves the stored list unchanged as well.
        if (!StringFormatUtil.isEmptyString(currencyTypes)) {
            String[] list = currencyTypes.split("\\|");
            if (list.length > 0) {
                List<String> currencyTypesList = new ArrayList<>();
                for (String currency : list) {
                    currencyTypesList.add(currency);
                }
                UserDataHandler.getInstance().setCurrencyTypes(currencyTypesList);
            }
        }

        if (!StringFormatUtil.isEmptyString(countryCodes)) {
            String[] list = countryCodes.split("\\|");
            if (list.length > 0) {
                List<String> countryCodesList = new ArrayList<>();
                for (String code : list) {
                    countryCodesList.add(code);
                }
                UserDataHandler.getInstance().setCountryCodes(countryCodesList);
            }
        }

        // Null feature strings still produce default objects, which overwrite the previously
        // stored flags.
        this.parseTransactionFeatures(transactionFeatureTypes);
        this.parseAccountFeatures(accountFeatureTypes);
        // Written even when parameter 419 was absent. In that case null replaces the field's
        // starting "0".
        UserDataHandler.getInstance().setEkycCounter(ekycCounter);
        UserDataHandler.getInstance().setOcrAccuracy(ocrAccuracy);
        UserDataHandler.getInstance().setAllowPremiumUpgrade(allowPremiumUpgrade);
    }

    public void setMyInfoBeginProcess(boolean myInfoBeginProcess1) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_MYINFO_BEGIN_PROCESS",
                this.myInfoBeginProcess = String.valueOf(myInfoBeginProcess1), getUserKey());
    }

    /**
     * Stores "true" or "false". An absent value reads as true in isCdcvmSynced, so writing false
     * is the only way to make it report false.
     */
    public void setCdcvmSynced(boolean cdcvmSynced1) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_IS_CDCVM_SYNCED", this.cdcvmSynced = String.valueOf(cdcvmSynced1),
                getUserKey());
    }

    public void setPermissionAccessPrompted(boolean permissionAccessPrompted1) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_PERMISSION_ACCESS_PROMPTED",
                this.permissionAccessPrompted = String.valueOf(permissionAccessPrompted1), getUserKey());
    }

    public void setPreauthBeginProcess(boolean preauthBeginProcess1) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_PREAUTH_BEGIN_PROCESS",
                this.preauthBeginProcess = String.valueOf(preauthBeginProcess1), getUserKey());
    }

    public void setShouldShowSuperksNotification(boolean shouldShowSuperksNotification) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_SHOULD_SHOW_SUPERKS_NOTIFICATION",
                this.shouldShowSuperksNotification = String.valueOf(shouldShowSuperksNotification), getUserKey());
    }

    /**
     * Reads from the APP_SETTING group, which clearUserData does not wipe.
     */
    public boolean isHomeTutorialShown() throws SSError {
        if (StringFormatUtil.isEmptyString(homeTutorialShown)) {
            homeTutorialShown = StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_APP_SETTING", "KEY_APP_SETTINGS_HOME_TUTORIAL_SHOWN",
                    getUserKey());
        }

        return Boolean.valueOf(homeTutorialShown);
    }

    public boolean isLocationServiceReminderShown() throws SSError {
        if (StringFormatUtil.isEmptyString(locationServiceReminderShown)) {
            locationServiceReminderShown =
                    StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_LOCATION_SERVICE_REMINDER_SHOWN",
                            getUserKey());
        }
        return Boolean.valueOf(locationServiceReminderShown);
    }

    public boolean isPushNotificationReminderShown() throws SSError {
        if (StringFormatUtil.isEmptyString(pushNotificationReminderShown)) {
            pushNotificationReminderShown =
                    StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING",
                            "KEY_USER_SETTINGS_PUSH_NOTIFICATION_REMINDER_SHOWN", getUserKey());
        }
        return Boolean.valueOf(pushNotificationReminderShown);

    }

    public void setBillPaymentList(List<BillPaymentDetailDAO> billPaymentList) throws SSError {
        StorageUtil.SharedPreferences.setArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_BILL_PAYMENT_LIST", billPaymentList, getUserKey());
        this.billPaymentList = billPaymentList;
    }

    public void setBindCardBeginProcess(boolean bindCardBeginProcess) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_BINDCARD_BEGIN_PROCESS", this.bindCardBeginProcess =
                String.valueOf(bindCardBeginProcess), getUserKey());
    }

    /**
     * The field is assigned before getUserKey runs. hasFingerPrintSetting becomes true after
     * either value is stored.
     */
    public void setFingerPrintEnabled(boolean fingerPrintEnabled) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_ENABLE_FINGER_PRINT",
                this.fingerPrintEnabled = String.valueOf(fingerPrintEnabled), getUserKey());

    }

    /**
     * Writes to the APP_SETTING group, so the flag outlives clearUserData.
     */
    public void setHomeTutorialShown(boolean homeTutorialShown) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_APP_SETTING", "KEY_APP_SETTINGS_HOME_TUTORIAL_SHOWN",
                this.homeTutorialShown = String.valueOf(homeTutorialShown), getUserKey());

    }

    public void setP2pContactList(List<UserProfileDAO> p2pContactList) throws SSError {
        StorageUtil.SharedPreferences.setArrayObject("SSMOBILEWALLETCORE_USER", "KEY_USER_P2P_CONTACT_LIST", p2pContactList, getUserKey());
        this.p2pContactList = p2pContactList;
    }

    public void setPushNotificationReminderShown(boolean pushNotificationReminderShown) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_PUSH_NOTIFICATION_REMINDER_SHOWN",
                this.pushNotificationReminderShown = String.valueOf(pushNotificationReminderShown), getUserKey());

    }

    public void setTopupSuccessTutorialShown(boolean topupSuccessTutorialShown) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_APP_SETTING", "KEY_APP_SETTINGS_TOPUP_SUCCESS_TUTORIAL_SHOWN",
                this.topupSuccessTutorialShown = String.valueOf(topupSuccessTutorialShown), getUserKey());
    }

    public void setFirstSpendingPrompted(boolean firstSpendingPrompted) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_FIRST_SPENDING_PROMPTED",
                this.firstSpendingPrompted = String.valueOf(firstSpendingPrompted), getUserKey());

    }

    public void setVisaActivatedPrompted(boolean visaActivatedPrompted) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_VISA_ACTIVATED_PROMPTED",
                this.visaActivatedPrompted = String.valueOf(visaActivatedPrompted), getUserKey());

    }

    public void setVerifiedP2pContactList(boolean verifiedP2pContactList) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_VERIFIED_P2P_CONTACT_LIST",
                this.verifiedP2pContactList = String.valueOf(verifiedP2pContactList), getUserKey());

    }

    public void setWebCdcvmBlocked(boolean webCdcvmBlocked) throws SSError {

        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_IS_WEB_CDCVM_BLOCKED",
                this.webCdcvmBlocked = String.valueOf(webCdcvmBlocked), getUserKey());

    }

    /**
     * Stores the text form of the boolean, which isLoggedIn reads back.
     */
    public void setLoggedIn(boolean loggedIn) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER", "KEY_USER_IS_LOGGED_IN", this.loggedIn = String.valueOf(loggedIn), getUserKey());
    }

    public void setAccountFeatureSupported(AccountFeatureSupportedDAO accountFeatureSupported) throws SSError {
        StorageUtil.SharedPreferences.setObject("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_ACCOUNT_FEATURE_TYPE_LIST", accountFeatureSupported, getUserKey());
        this.accountFeatureSupported = accountFeatureSupported;
    }

    /**
     * Compares ignoring case against the cached login id. Empty input and any SSError both give
     * false.
     */
    public boolean isLoginIdMatch(String loginId) {
        try {
            if (!StringFormatUtil.isEmptyString(loginId) && loginId.equalsIgnoreCase(getLoginId())) {
                return true;
            }
        } catch (SSError sse) {

        }

        return false;
    }

    /**
     * Compares ignoring case against the stored wallet id. Empty input and any SSError give false.
     */
    public boolean isWalletIdMatch(String walletId) {
        try {
            if (!StringFormatUtil.isEmptyString(walletId) && walletId.equalsIgnoreCase(getWalletId())) {
                return true;
            }
        } catch (SSError sse) {

        }

        return false;
    }

    /**
     * All three conditions must hold: a stored wallet id exists, it equals the argument ignoring
     * case, and the session returned by getInstance2 has a non-empty token. An SSError gives
     * false.
     */
    public boolean isWalletIdMatchRegistered(String walletId) {
        try {
            if (!StringFormatUtil.isEmptyString(getWalletId()) && walletId.equalsIgnoreCase(getWalletId()) && !StringFormatUtil.isEmptyString(SessionManager.getInstance2().getToken())) {
                return true;
            }
        } catch (SSError sse) {

        }

        return false;
    }

    public void setLocationServiceReminderShown(boolean locationServiceReminderShown) throws SSError {
        StorageUtil.SharedPreferences.setString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_LOCATION_SERVICE_REMINDER_SHOWN",
                this.locationServiceReminderShown = String.valueOf(locationServiceReminderShown), getUserKey());

    }

    public boolean isBindCardBeginProcess() throws SSError {
        if (StringFormatUtil.isEmptyString(bindCardBeginProcess)) {
            bindCardBeginProcess =
                    StorageUtil.SharedPreferences.getString("SSMOBILEWALLETCORE_USER_SETTING", "KEY_USER_SETTINGS_IS_BINDCARD_BEGIN_PROCESS",
                            getUserKey());
        }
        return Boolean.valueOf(bindCardBeginProcess);

    }

    public void setTransactionFeatureSupported(TransactionFeatureSupportedDAO transactionFeatureSupported) throws SSError {
        StorageUtil.SharedPreferences.setObject("SSMOBILEWALLETCORE_USER", "KEY_USER_PARAM_TRANSACTION_FEATURE_TYPE_LIST", transactionFeatureSupported,
                getUserKey());
        this.transactionFeatureSupported = transactionFeatureSupported;
    }

    public void setUserCert(UserCertificateDAO userCert) throws SSError {
        StorageUtil.SharedPreferences.setObject("SSMOBILEWALLETCORE_USER", "KEY_USER_USER_CERT", userCert, getUserKey());
        this.userCert = userCert;

    }

    public void setUserProfile(UserProfileDAO userProfile) throws SSError {
        StorageUtil.SharedPreferences.setObject("SSMOBILEWALLETCORE_USER", "KEY_USER_USER_PROFILE", userProfile, getUserKey());
        this.userProfile = userProfile;
    }

    /**
     * Replaces the first entry whose id equals the card's id ignoring case, or appends the card
     * when none matches. A new list is created when none is cached or stored. The list is then
     * stored, and a null card changes nothing.
     */
    public void addOrUpdateCard(WalletCardDAO card) throws SSError {
        List<WalletCardDAO> cardList = this.getCardList();
        if (card != null) {
            boolean merged = false;

            if (cardList != null) {

                int counter = 0;

                for (WalletCardDAO walletCardDAO : cardList) {
                    if (walletCardDAO.getCardId().equalsIgnoreCase(card.getCardId())) {
                        cardList.set(counter, card);
                        merged = true;
                        break;
                    }
                    counter++;
                }

            } else {
                cardList = new ArrayList<>();
            }

            if (!merged) {
                cardList.add(card);
            }

            this.setCardList(cardList);

        }

    }

    public void clearUserData(boolean keepTutorial) {

        // The flags must be loaded before the settings are wiped, because the getters read the
        // cleared groups. The fields kept here are what restoreTutorialFlags writes back.
        if (keepTutorial) {
            preloadTutorialFlags();
        }

        // Only the USER and USER_SETTING groups are wiped. APP_SETTING and TRX_REQUEST_ID entries
        // remain.
        StorageUtil.SharedPreferences.clearAll("SSMOBILEWALLETCORE_USER");
        StorageUtil.SharedPreferences.clearAll("SSMOBILEWALLETCORE_USER_SETTING");
        // Only the fields nulled below are dropped. A getter whose field is left non-empty keeps
        // returning that value without reading storage.
        this.udid = null;
        this.haid = null;
        this.dmk = null;
        this.walletId = null;
        this.loginId = null;
        this.loginIdType = null;

        this.cdcvm = null;

        this.loggedIn = null;

        this.userProfile = null;
        this.cardList = null;
        this.withdrawalBankList = null;
        this.topUpMethodList = null;
        this.preauthMethodList = null;
        this.favouriteCardList = null;
        this.p2pContactList = null;
        this.billPaymentList = null;
        this.favouriteBillPaymentList = null;
        this.userCert = null;
        this.cardPin = null;
        this.oldCardPin = null;
        this.notificationToken = null;

        this.fingerPrintEnabled = null;
        this.permissionAccessPrompted = null;
        this.firstSpendingPrompted = null;
        this.cdcvmRetryCount = null;

        this.pushNotificationReminderShown = null;
        this.pushNotificationReminderCount = null;
        this.locationServiceReminderShown = null;
        this.locationServiceReminderCount = null;
        this.topUpBeginProcess = null;

        this.defaultLocale = null;

        this.webCdcvmBlocked = null;
        this.shouldUnblockCdcvm = null;

        this.shouldShowSuperksNotification = null;
        transactionTimeout = null;

        currencyTypes = null;
        countryCodes = null;

        withdrawalMinAmount = null;
        emoneyMaxAmount = null;
        topUpMinAmount = null;

        topUpResponseUrl = null;

        topUpCancelUrl = null;

        topUpProcessUrl = null;

        cdcvmSynced = null;

        transactionFeatureSupported = null;

        accountFeatureSupported = null;

        refereeRewardAmount = null;

        referrerRewardAmount = null;

        superksResponseUrl = null;

        partnerCode = null;

        superksUrl = null;

    }

    /**
     * Errors from the getter are swallowed, and a newly constructed object is used in that case.
     * Feature types without a case give false.
     */
    public boolean hasAccountFeature(AccountFeatureType featureType) {
        AccountFeatureSupportedDAO accountFeatureSupported = new AccountFeatureSupportedDAO();

        try {
            accountFeatureSupported = getAccountFeatureSupported();
        } catch (SSError e) {

        }

        boolean supported = false;

        switch (featureType) {
            case AccountFeatureTypeReferralProgram:
                supported = accountFeatureSupported.isReferralProgramSupported();
                break;

            case AccountFeatureTypeTypePremiumAccount:
                supported = accountFeatureSupported.isPremiumAccountSupported();
                break;

            case AccountFeatureTypeSuperks:
                supported = accountFeatureSupported.isSuperksSupported();
                break;

            default:
                break;
        }

        return supported;
    }

    /**
     * Uses the same fallback as hasAccountFeature: on SSError, a new object is queried. Each
     * recognised type reads its own flag, and any other type gives false.
     */
    public boolean hasTransactionFeature(TransactionFeatureType featureType) {
        TransactionFeatureSupportedDAO transactionFeatureSupported = new TransactionFeatureSupportedDAO();

        try {
            transactionFeatureSupported = getTransactionFeatureSupported();
        } catch (SSError e) {

        }

        boolean supported = false;

        switch (featureType) {
            case TransactionFeatureTypeP2P:
                supported = transactionFeatureSupported.isP2PSupported();
                break;
            case TransactionFeatureTypeRewardPoints:
                supported = transactionFeatureSupported.isRewardPointsSupported();
                break;
            case TransactionFeatureTypeSpendingInAppPurchase:
                supported = transactionFeatureSupported.isSpendingInAppPurchaseSupported();
                break;
            case TransactionFeatureTypeSpendingPassthrough:
                supported = transactionFeatureSupported.isSpendingPassthroughSupported();
                break;
            case TransactionFeatureTypeSpendingQRCustomerPresented:
                supported = transactionFeatureSupported.isSpendingQRCustomerPresentedSupported();
                break;
            case TransactionFeatureTypeSpendingQRMerchantPresented:
                supported = transactionFeatureSupported.isSpendingQRMerchantPresentedSupported();
                break;
            case TransactionFeatureTypeTopUpIPay88:
                supported = transactionFeatureSupported.isTopUpIPay88Supported();
                break;
            case TransactionFeatureTypeTopUpNetpay:
                supported = transactionFeatureSupported.isTopUpNetpaySupported();
                break;
            case TransactionFeatureTypeWithdrawal:
                supported = transactionFeatureSupported.isWithdrawalSupported();
                break;
            case TransactionFeatureTypeEcommerce:
                supported = transactionFeatureSupported.isEcommerceSupported();
                break;
            case TransactionFeatureTypeBindCard:
                supported = transactionFeatureSupported.isBindCardSupported();
                break;
            case TransactionFeatureTypeBillPayment:
                supported = transactionFeatureSupported.isBillPaymentSupported();
                break;
            case TransactionFeatureTypeTopUpPhysicalCard:
                supported = transactionFeatureSupported.isTopUpPhysicalCardSupported();
                break;
            case TransactionFeatureTypePreAuthCapture:
                supported = transactionFeatureSupported.isPreAuthSupported();
                break;
            case TransactionFeatureTypeHigherLimit:
                supported = transactionFeatureSupported.isHigherLimitSupported();
                break;
            case TransactionFeatureTypeSplitBill:
                supported = transactionFeatureSupported.isSplitBillSupported();
                break;
            case TransactionFeatureTypePremiumCard:
                supported = transactionFeatureSupported.isPremiumCardSupported();
                break;
            default:
                break;
        }

        return supported;
    }
}
