/*
 * Exposes the wallet's stored user data through one process-wide instance and keeps the key that
 * unlocks that data in the Android keystore. Each public accessor first calls ensureSessionLoaded,
 * which gets the key into CoreKeyHandler, starts the core session and then delegates to the
 * SSMobileWalletSdkUserDataHandler singleton. If the session is missing or the delegate throws
 * SSError, the accessor returns a default (null, false, 0 or "0") or does nothing. saveUdk
 * encrypts the key with the keystore public key and stores it in shared preferences, and getUdk
 * reverses those steps with the private key and caches the result. The udid and notificationToken
 * fields are served to SessionManager through the IdentityProvider methods, so they must be filled
 * by getUdid2, getNotificationToken2 or setNotificationToken first.
 */
package my.com.elnefen.SSMobileWalletSDK.inHouse.userdata;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.StorageUtil;
import my.com.elnefen.SSMobileUtilEngine.codec.Base64;
import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletSdkUserDataHandler;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreRuntime;
import my.com.elnefen.SSMobileWalletCore.common.config.SessionManager;
import my.com.elnefen.SSMobileWalletCore.exception.KeystoreException;
import my.com.elnefen.SSMobileWalletCore.crypto.key.CoreKeyHandler;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSProfileSettingsVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserCertificateVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO;

import org.junit.Assert;

/**
 * getInstance registers the single instance as SessionManager's identity provider, so the core
 * reads udid and notification token from the fields below.
 */
public class UserDataHandler implements SessionManager.IdentityProvider
{
	/**
	 * Names the keystore entry that saveUdk recreates and getUdk reads, and the shared-preference
	 * name and key that hold the Base64 ciphertext of the key; the three values must stay the same
	 * between saving and reading.
	 */
	private static String keystoreAlias = "Soft Space SDK";
	private static String preferenceName = "KestorePreferenceName";
	private static String preferenceKey = "KestorePreferenceKey";

	/**
	 * Holds the lazily created singleton; resetInstance clears it.
	 */
	private static UserDataHandler instance;
	/**
	 * Caches the key as a hex string once getUdk decrypts it or saveUdk stores it; while it is
	 * empty, getUdk reads from storage again.
	 */
	private String nha;
	/**
	 * Cached values returned by getUdid and getNotificationToken; they stay null until a method of
	 * this class assigns them.
	 */
	private String udid = null;
	private String notificationToken = null;
	private String reserved = null;

	/**
	 * The assertion passes inside getInstance because instance is still null at construction time;
	 * a direct construction while an instance exists fails the assertion.
	 */
	public UserDataHandler()
	{
		Assert.assertTrue("Duplication of singleton instance", (UserDataHandler.instance == null));
	}

	/**
	 * Returns true when CoreKeyHandler already has a key; otherwise it loads the stored key
	 * through getUdk, hands it to CoreKeyHandler and creates the core session. Any exception,
	 * including the SSError from getUdk, is caught and turns into false, so callers never see a
	 * storage failure.
	 */
	private boolean ensureSessionLoaded()
	{
		try
		{
			// Fast path: a key already in CoreKeyHandler means the session was set up earlier, so
			// no keystore decryption is done.
			if (!StringFormatUtil.isEmptyString(CoreKeyHandler.getInstance().getUdk()))
				return true;

			// Must check with OS keyStore if udk exists
			if (!StringFormatUtil.isEmptyString(getUdk()))
			{
				// Retrieve UDK from OS and set back to CORE
				CoreKeyHandler.getInstance().setApplicationKey(getUdk());

				// Checks again after setApplicationKey, because the session is created only once
				// the core holds a non-empty key.
				if (!StringFormatUtil.isEmptyString(CoreKeyHandler.getInstance().getUdk()))
				{
					// Only the side effect of getInstance is needed here: it creates the core
					// session once the key is in place.
					SSMobileWalletSdkUserDataHandler.getInstance(); // To create session

					return true;
				}
			}

		}
		catch (Exception ex)
		{
		}
		// Reached when no key is stored, when the core rejects the key, or when any step throws.
		return false;
	}

	/**
	 * Only drops the static reference; SessionManager.identityProvider still points at the old
	 * object until getInstance builds and registers a new one.
	 */
	public static void resetInstance()
	{
		if ((CoreRuntime.getCoreLogger() != null) && (CoreRuntime.getCoreLogger().isDebugEnabled()))
			CoreRuntime.getCoreLogger().verbose("====== SSMobileWalletSdkUserDataHandler - resetInstance ======");

		instance = null;
	}

	public static UserDataHandler getInstance()
	{
		if (instance == null)
		{
			// The constructor's assertion holds because instance is assigned only after
			// construction returns.
			instance = new UserDataHandler();
			// Link the UserDataHandler into the System
			SessionManager.identityProvider = instance;
		}

		return instance;
	}

	/**
	 * Copies only wallet id, recent transaction date-time, full name and mobile number from each
	 * P2P contact, unlike getProfileList, which uses the full DAO constructor. A null list gives
	 * null; an empty list gives an empty list.
	 */
	public List<SSUserProfileVO> getUserProfiles()
	{
		if (ensureSessionLoaded())
			try
			{
				// The list is fetched twice, once for the null check and again for the copy.
				if (SSMobileWalletSdkUserDataHandler.getInstance().getP2pContactList() != null)
				{
					List<UserProfileDAO> userProfileDAOS = SSMobileWalletSdkUserDataHandler.getInstance().getP2pContactList();
					List<SSUserProfileVO> userProfileVOList = new ArrayList<SSUserProfileVO>();
					for (UserProfileDAO dao : userProfileDAOS)
					{
						SSUserProfileVO userProfileVO = new SSUserProfileVO();
						SSProfileSettingsVO profileSettingsVO = new SSProfileSettingsVO();
						profileSettingsVO.setWalletId(dao.getProfileSettings().getWalletId());
						userProfileVO.setProfileSettings(profileSettingsVO);
						userProfileVO.setRecentTransactionDateTime(dao.getRecentTransactionDateTime());
						userProfileVO.setFullName(dao.getFullName());
						userProfileVO.setMobileNo(dao.getMobileNo());
						userProfileVOList.add(userProfileVO);
					}
					return userProfileVOList;
				}
			}
			catch (SSError e)
			{
			}
		return null;
	}


	/**
	 * This method and the plain getters that follow return whatever the named delegate getter
	 * returns, or their default when there is no session or the delegate throws SSError.
	 */
	public String getWalletId3()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().getEmoneyMaxAmount();
			}
			catch (SSError e)
			{
			}
		return null;
	}

	public String getAccessToken()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().getPartnerCode();
			}
			catch (SSError e)
			{
			}
		return null;
	}

	public String getRefreshToken()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().getPartnerId();
			}
			catch (SSError e)
			{
			}
		return null;
	}

	/**
	 * Returns 0 both when there is no session and on SSError, so 0 cannot tell a real count apart
	 * from a failure.
	 */
	public int getFailedAttempts()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().getPushNotificationReminderCount();
			}
			catch (SSError e)
			{
			}
		return 0;
	}

	/**
	 * Returns false when there is no session, the same value as a real false from the delegate.
	 */
	public boolean isLoginRequired()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().shouldShowSuperksNotification();
			}
			catch (SSError e)
			{
			}
		return false;
	}

	public String getSessionId()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().getSuperksResponseUrl();
			}
			catch (SSError e)
			{
			}
		return null;
	}

	public String getDeviceId()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().getSuperksUrl();
			}
			catch (SSError e)
			{
			}
		return null;
	}

	/**
	 * Wraps each supplementary entry with the SSUserProfileVO(UserProfileDAO) constructor; a null
	 * delegate list gives null.
	 */
	public List<SSUserProfileVO> getProfileList()
	{
		if (ensureSessionLoaded())
			try
			{
				if (SSMobileWalletSdkUserDataHandler.getInstance().getSupplementaryWalletCardList() != null)
				{
					List<UserProfileDAO> userProfileDAOS = SSMobileWalletSdkUserDataHandler.getInstance().getSupplementaryWalletCardList();
					List<SSUserProfileVO> userProfileVOList = new ArrayList<SSUserProfileVO>();
					for (UserProfileDAO dao : userProfileDAOS)
					{
						SSUserProfileVO userProfileVO = new SSUserProfileVO(dao);
						userProfileVOList.add(userProfileVO);
					}
					return userProfileVOList;
				}
			}
			catch (SSError e)
			{
			}
		return null;
	}

	/**
	 * Fills the udid field that getUdid hands to SessionManager. With a session, it copies the
	 * core's value; without one, CoreKeyHandler generates a new udid. On SSError it returns null
	 * and leaves the previous cached udid unchanged.
	 */
	public String getUdid2()
	{
		if (ensureSessionLoaded()) {
			try {
				udid = SSMobileWalletSdkUserDataHandler.getInstance().getUdid();
			} catch (SSError e) {
				return null;
			}
		} else {
			// Runs when no key is stored or loading failed, so a device without a saved key still
			// gets a udid.
			udid = CoreKeyHandler.getInstance().generateUdid();
		}
		return udid;
	}

	/**
	 * Builds the VO from a second getUserCert call after the null check; null means there is no
	 * session, there is no certificate, or the delegate threw SSError.
	 */
	public SSUserCertificateVO getUserCertificate()
	{
		if (ensureSessionLoaded())
			try
			{
				if (SSMobileWalletSdkUserDataHandler.getInstance().getUserCert() != null)
					return new SSUserCertificateVO(SSMobileWalletSdkUserDataHandler.getInstance().getUserCert());
			}
			catch (SSError e)
			{
			}
		return null;
	}

	public SSUserProfileVO getUserProfile()
	{
		if (ensureSessionLoaded())
			try
			{
				if (SSMobileWalletSdkUserDataHandler.getInstance().getUserProfile() != null)
					return new SSUserProfileVO(SSMobileWalletSdkUserDataHandler.getInstance().getUserProfile());
			}
			catch (SSError e)
			{
			}
		return null;
	}

	public String getActivationCode()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().getWalletId();
			}
			catch (SSError e)
			{
			}
		return null;
	}

	/**
	 * Boolean.parseBoolean treats only a case-insensitive "true" as true: "TRUE" gives true, while
	 * "yes", "1" or null give false.
	 */
	public boolean isSetupComplete()
	{
		if (ensureSessionLoaded())
			try
			{
				return Boolean.parseBoolean(SSMobileWalletSdkUserDataHandler.getInstance().getAllowPremiumUpgrade());
			}
			catch (SSError e)
			{
			}
		return false;
	}

	public boolean isLocked()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().isCdcvmRetryLimitReached();
			}
			catch (SSError e)
			{
			}
		return false;
	}

	public boolean isRegistered()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().hasCdcvm();
			}
			catch (SSError e)
			{
			}
		return false;
	}

	public boolean isEkycLimitReached()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().isEkycLimitReached();
			}
			catch (SSError e)
			{
			}
		return false;
	}

	public boolean isBiometricSet()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().isFingerPrintEnabled();
			}
			catch (SSError e)
			{
			}
		return false;
	}

	public boolean isTransferAllowed()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().hasFingerPrintSetting();
			}
			catch (SSError e)
			{
			}
		return false;
	}

	public boolean isVerified()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().isLoggedIn();
			}
			catch (SSError e)
			{
			}
		return false;
	}

	public boolean isActive(){
		if (ensureSessionLoaded()) {
			try {
				return SSMobileWalletSdkUserDataHandler.getInstance().isPermissionAccessPrompted();
			} catch (SSError e) {
			}
		}
		return false;
	}

	/********************************** IdentityProvider Implementation **************************************/
	@Override
	public String getUdid() {
		// Returns only the cached field and loads nothing, so the value is null until getUdid2 has
		// run.
		if ((CoreRuntime.getCoreLogger() != null) && (CoreRuntime.getCoreLogger().isDebugEnabled()))
			CoreRuntime.getCoreLogger().verbose("====== SSMobileWalletSdkUserDataHandler - shouldReplaceUDID :: " + udid);
		return udid;
	}

	@Override
	public String getNotificationToken() {
		// Returns the token last stored by setNotificationToken or getNotificationToken2; it is
		// null before either has run.
		if ((CoreRuntime.getCoreLogger() != null) && (CoreRuntime.getCoreLogger().isDebugEnabled()))
			CoreRuntime.getCoreLogger().verbose("====== SSMobileWalletSdkUserDataHandler - shouldReplaceNotificationToken :: " + notificationToken);
		return notificationToken;
	}
	/********************************** End of IdentityProvider Implementation **************************************/


	public void clearSession()
	{
		// Does nothing when no session can be loaded, and errors from the delegate are dropped
		// without notice.
		if (ensureSessionLoaded())
			try
			{
				SSMobileWalletSdkUserDataHandler.getInstance().clearFingerPrint();
			}
			catch (SSError e)
			{
			}
	}

	public int getWalletCardCount()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().getCdcvmRetryCount();
			}
			catch (SSError e)
			{
			}
		return 0;
	}

	/**
	 * Wraps each card DAO in an SSWalletCardVO in list order; a null delegate list gives null, and
	 * an empty one gives an empty list.
	 */
	public List<SSWalletCardVO> getWalletCards()
	{
		if (ensureSessionLoaded())
			try
			{
				if (SSMobileWalletSdkUserDataHandler.getInstance().getCardList() != null)
				{
					List<WalletCardDAO> walletCardDAOS = SSMobileWalletSdkUserDataHandler.getInstance().getCardList();
					List<SSWalletCardVO> walletCardVOList = new ArrayList<SSWalletCardVO>();
					for (WalletCardDAO dao : walletCardDAOS)
					{
						walletCardVOList.add(new SSWalletCardVO(dao));
					}
					return walletCardVOList;
				}
			}
			catch (SSError e)
			{
			}
		return null;
	}

	/**
	 * Returns the cached hex key, or decrypts it from storage. The Base64 text in shared
	 * preferences is decoded, RSA-decrypted with the keystore private key and hex-encoded. For
	 * example, 16 decrypted bytes give a 32-character hex string. When nothing is stored or no
	 * private key exists, the current cached value is returned unchanged. Any exception is logged
	 * and rethrown as an SSError with code 9994.
	 */
	public String getUdk() throws SSError
	{
		// Storage and the keystore are touched only while the cache is empty.
		if (StringFormatUtil.isEmptyString(nha))
		{
			try
			{
				String nativeCertCacheContent = StorageUtil.SharedPreferences.getString(preferenceName, preferenceKey);

				if (!StringFormatUtil.isEmptyString(nativeCertCacheContent))
				{
					// Creates the keystore entry if it is missing. A new key pair cannot decrypt
					// data written under an earlier pair, so the private-key call or the decrypt
					// call can still fail below.
					if (!StorageUtil.Keystore.isValid(keystoreAlias) && !StorageUtil.Keystore.create(CoreRuntime.getContext(), keystoreAlias))
						throw new KeystoreException();

					PrivateKey privateKey = StorageUtil.Keystore.getPrivateKey(keystoreAlias);

					if (privateKey != null)
					{
						nha = HexUtil.encodeToString(CryptoUtil.RSA.decrypt(privateKey, Base64.decode(nativeCertCacheContent)));
						return nha;
					}
				}
			}
			catch (Exception ex)
			{
				// Every failure, including KeystoreException and decrypt errors, is logged here
				// and turned into the same SSError, so callers cannot tell the cause from the
				// error.
				ex.printStackTrace();

				if ((CoreRuntime.getCoreLogger() != null) && (CoreRuntime.getCoreLogger().isErrorEnabled()))
					CoreRuntime.getCoreLogger().error("Error on getting udk! " + ex.getMessage());

				throw new SSError("SSMobileWalletCoreErrorDomain", SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null);
			}
		}
		// Reached on a cache hit, when no ciphertext is stored, or when the private key is null.
		return nha;
	}

	/**
	 * Falls back to the string "0" rather than null when there is no session or the delegate
	 * throws.
	 */
	public String getPointsBalance()
	{

		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().getEkycCounter();
			}
			catch (SSError e)
			{
			}
		return "0";

	}

	/**
	 * Same conversion as getPendingBillPayments, but it reads the favourite bill-payment list.
	 */
	public List<SSBillPaymentDetailVO> getBillPayments()
	{
		if (ensureSessionLoaded())
			try
			{
				if (SSMobileWalletSdkUserDataHandler.getInstance().getFavouriteBillPaymentList() != null)
				{
					List<BillPaymentDetailDAO> billPaymentDetailDAOS = SSMobileWalletSdkUserDataHandler.getInstance().getFavouriteBillPaymentList();
					List<SSBillPaymentDetailVO> billPaymentDetailVOList = new ArrayList<SSBillPaymentDetailVO>();
					for (BillPaymentDetailDAO dao : billPaymentDetailDAOS)
					{
						billPaymentDetailVOList.add(new SSBillPaymentDetailVO(dao));
					}
					return billPaymentDetailVOList;
				}
			}
			catch (SSError e)
			{
			}
		return null;
	}

	/**
	 * Same conversion as getWalletCards, but it reads the favourite card list.
	 */
	public List<SSWalletCardVO> getLinkedCards()
	{
		if (ensureSessionLoaded())
			try
			{
				if (SSMobileWalletSdkUserDataHandler.getInstance().getFavouriteCardList() != null)
				{
					List<WalletCardDAO> walletCardDAOS = SSMobileWalletSdkUserDataHandler.getInstance().getFavouriteCardList();
					List<SSWalletCardVO> walletCardVOList = new ArrayList<SSWalletCardVO>();
					for (WalletCardDAO dao : walletCardDAOS)
					{
						walletCardVOList.add(new SSWalletCardVO(dao));
					}
					return walletCardVOList;
				}
			}
			catch (SSError e)
			{
			}
		return null;
	}

	public String getMerchantId()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().getHaid();
			}
			catch (SSError e)
			{
			}
		return null;
	}

	/**
	 * This setter and the ones like it write to the core only when a session loads; otherwise the
	 * value is dropped and nothing reports it.
	 */
	public void setEmailOptIn(boolean bool)
	{
		if (ensureSessionLoaded())
			try
			{
				SSMobileWalletSdkUserDataHandler.getInstance().setShouldUnblockCdcvm(bool);
			}
			catch (SSError e)
			{
			}
	}

	public boolean isEmailOptIn()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().isLocationServiceReminderShown();
			}
			catch (SSError e)
			{
			}
		return false;
	}

	public boolean isTncAccepted()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().isPushNotificationReminderShown();
			}
			catch (SSError e)
			{
			}
		return false;
	}

	public boolean isPasswordSet()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().isTopupSuccessTutorialShown();
			}
			catch (SSError e)
			{
			}
		return false;
	}

	public boolean isMobileVerified()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().isFirstSpendingPrompted();
			}
			catch (SSError e)
			{
			}
		return false;
	}

	public boolean isEmailVerified()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().isVisaActivatedPrompted();
			}
			catch (SSError e)
			{
			}
		return false;
	}

	public boolean isDeviceBound()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().isVerifiedP2pContactList();
			}
			catch (SSError e)
			{
			}
		return false;
	}

	public boolean isPinLocked()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().isWebCdcvmBlocked();
			}
			catch (SSError e)
			{
			}
		return false;
	}

	/**
	 * SSError from the delegate is caught inside, so a failure shows up as null and not through
	 * the throws clause.
	 */
	public String getLoginToken() throws SSError
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().getLastEkycDate();
			}
			catch (SSError e)
			{
			}
		return null;
	}

	/**
	 * Like getLoginToken, any delegate SSError is caught here and returns 0.
	 */
	public int getRemainingAttempts() throws SSError
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().getEkycRetryCount();
			}
			catch (SSError e)
			{
			}
		return 0;
	}

	public int getMaxAttempts()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().getLocationServiceReminderCount();
			}
			catch (SSError e)
			{
			}
		return 0;
	}

	public String getSessionKey()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().getLoginId();
			}
			catch (SSError e)
			{
			}
		return null;
	}

	public int getTransactionCount()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().getLoginIdType();
			}
			catch (SSError e)
			{
			}
		return 0;
	}

	public List<SSBillPaymentDetailVO> getPendingBillPayments()
	{
		if (ensureSessionLoaded())
			try
			{
				if (SSMobileWalletSdkUserDataHandler.getInstance().getBillPaymentList() != null)
				{
					List<BillPaymentDetailDAO> billPaymentDetailDAOS = SSMobileWalletSdkUserDataHandler.getInstance().getBillPaymentList();
					List<SSBillPaymentDetailVO> billPaymentDetailVOList = new ArrayList<SSBillPaymentDetailVO>();
					for (BillPaymentDetailDAO dao : billPaymentDetailDAOS)
					{
						billPaymentDetailVOList.add(new SSBillPaymentDetailVO(dao));
					}
					return billPaymentDetailVOList;
				}
			}
			catch (SSError e)
			{
			}
		return null;
	}

	/**
	 * Stores the core's isMyInfoBeginProcess value in notificationToken, which
	 * getNotificationToken then returns. Without a session, or on SSError, it returns null and
	 * leaves the field unchanged.
	 */
	public String getNotificationToken2()
	{
		if (ensureSessionLoaded())
			try
			{
				notificationToken =  SSMobileWalletSdkUserDataHandler.getInstance().isMyInfoBeginProcess();
				return notificationToken;
			}
			catch (SSError e)
			{
			}
		return null;
	}

	/**
	 * This setter and the other int setters forward n to the core without checking its range; they
	 * do nothing when no session loads.
	 */
	public void setRetryLimit(int n)
	{
		if (ensureSessionLoaded())
			try
			{
				SSMobileWalletSdkUserDataHandler.getInstance().setCdcvmRetryCount(n);
			}
			catch (SSError e)
			{
			}
	}

	public void setPinAttempts(int n) throws SSError
	{
		if (ensureSessionLoaded())
			try
			{
				SSMobileWalletSdkUserDataHandler.getInstance().setEkycRetryCount(n);
			}
			catch (SSError e)
			{
			}
	}

	public void setSessionTimeout(int n)
	{
		if (ensureSessionLoaded())
			try
			{
				SSMobileWalletSdkUserDataHandler.getInstance().setLocationServiceReminderCount(n);
			}
			catch (SSError e)
			{
			}
	}

	public void setCardLimit(int n)
	{
		if (ensureSessionLoaded())
			try
			{
				SSMobileWalletSdkUserDataHandler.getInstance().setPushNotificationReminderCount(n);
			}
			catch (SSError e)
			{
			}
	}

	public void setPinRequired(boolean bool)
	{
		if (ensureSessionLoaded())
			try
			{
				SSMobileWalletSdkUserDataHandler.getInstance().setTopupSuccessTutorialShown(bool);
			}
			catch (SSError e)
			{
			}
	}

	public void setBiometricEnabled(boolean bool)
	{
		if (ensureSessionLoaded())
			try
			{
				SSMobileWalletSdkUserDataHandler.getInstance().setFirstSpendingPrompted(bool);
			}
			catch (SSError e)
			{
			}
	}

	public void setLocked(boolean bool)
	{
		if (ensureSessionLoaded())
			try
			{
				SSMobileWalletSdkUserDataHandler.getInstance().setVisaActivatedPrompted(bool);
			}
			catch (SSError e)
			{
			}
	}

	public void setTncAccepted(boolean bool)
	{
		if (ensureSessionLoaded())
			try
			{
				SSMobileWalletSdkUserDataHandler.getInstance().setVerifiedP2pContactList(bool);
			}
			catch (SSError e)
			{
			}
	}

	public void setMobileVerified(boolean bool)
	{
		if (ensureSessionLoaded())
			try
			{
				SSMobileWalletSdkUserDataHandler.getInstance().setPermissionAccessPrompted(bool);
			}
			catch (SSError e)
			{
			}
	}

	public void setEmailVerified(boolean bool)
	{
		if (ensureSessionLoaded())
			try
			{
				SSMobileWalletSdkUserDataHandler.getInstance().setShouldShowSuperksNotification(bool);
			}
			catch (SSError e)
			{
			}
	}

	public boolean isHomeTutorialShown()
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().isHomeTutorialShown();
			}
			catch (SSError e)
			{
			}
		return false;
	}

	/**
	 * Stores a new hex key. If the cached key is non-empty and equal to the argument, it returns
	 * without touching storage. Otherwise it recreates the keystore entry, RSA-encrypts the
	 * hex-decoded bytes with the new public key, and writes the Base64 result to shared
	 * preferences. For example, a 32-character hex key becomes 16 bytes before encryption.
	 */
	public void saveUdk(String nha) throws SSError
	{

		// The equality check only runs when a key is cached; with an empty cache, every call
		// rewrites storage.
		if (!StringFormatUtil.isEmptyString(this.nha))
		{
			if (this.nha.equals(nha))
				return;

			// Runs only when a different key replaces a cached one, refreshing notificationToken
			// before the keystore is rebuilt.
			getNotificationToken2();
		}

		// Removing the old entry first means ciphertext written under the old key pair can no
		// longer be decrypted, so the preference must be overwritten below.
		try
		{
			// Recreate the keystore entry
			if (StorageUtil.Keystore.isValid(keystoreAlias))
				StorageUtil.Keystore.remove(keystoreAlias);

			// The boolean result of create is not checked; a failed creation shows up as a null
			// public key and a KeystoreException.
			StorageUtil.Keystore.create(CoreRuntime.getContext(), keystoreAlias);
			PublicKey publicKey = StorageUtil.Keystore.getPublicKey(keystoreAlias);

			String encryptedUdk;

			if (publicKey != null)
			{
				encryptedUdk = Base64.encodeToString(CryptoUtil.RSA.encrypt(publicKey, HexUtil.decode(nha)));
			}
			else
			{
				// The preference and cache are updated only after encryption succeeds, so a
				// failure leaves the earlier stored ciphertext and cached key as they were.
				throw new KeystoreException();
			}

			// Keep it in cached setting
			StorageUtil.SharedPreferences.setString(preferenceName, preferenceKey, encryptedUdk);

			// Remember in cache
			this.nha = nha;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();

			// Log error message
			if ((CoreRuntime.getCoreLogger() != null) && (CoreRuntime.getCoreLogger().isErrorEnabled()))
				CoreRuntime.getCoreLogger().error("Error on getting AppKey! " + ex.getMessage());

			// Every exception, including KeystoreException, becomes the same SSError with code
			// 9994, as in getUdk.
			throw new SSError("SSMobileWalletCoreErrorDomain", SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null);
		}
	}

	/**
	 * Forwards the argument to setLastEkycDate; delegate SSError is caught, so the throws clause
	 * is not used by the delegate call.
	 */
	public void setCustomerId(String maxAmount) throws SSError
	{
		if (ensureSessionLoaded())
			try
			{
				SSMobileWalletSdkUserDataHandler.getInstance().setLastEkycDate(maxAmount);
			}
			catch (SSError e)
			{
			}
	}

	/**
	 * The field is assigned before the session check, so getNotificationToken returns the new
	 * value even when the core cannot be updated.
	 */
	public void setNotificationToken(String walletId)
	{
		notificationToken = walletId;
		if (ensureSessionLoaded()) {
			try {
				SSMobileWalletSdkUserDataHandler.getInstance().setNotificationToken(walletId);
			} catch (SSError e) {
			}
		}
	}

	/**
	 * Passes the argument to setSuperksId2 and leaves the cached udid field unchanged.
	 */
	public void setUdid(String standardPhrase)
	{
		if (ensureSessionLoaded())
			try
			{
				SSMobileWalletSdkUserDataHandler.getInstance().setSuperksId2(standardPhrase);
			}
			catch (SSError e)
			{
			}
	}

	/**
	 * Returns false both on a non-match and when there is no session or the delegate throws.
	 */
	public boolean isDeviceRegistered(String nationality)
	{
		if (ensureSessionLoaded())
			try
			{
				return SSMobileWalletSdkUserDataHandler.getInstance().matchesValue(nationality);
			}
			catch (SSError e)
			{
			}
		return false;
	}

	public void setPushEnabled(boolean bool)
	{
		if (ensureSessionLoaded())
			try
			{
				SSMobileWalletSdkUserDataHandler.getInstance().setFingerPrintEnabled(bool);
			}
			catch (SSError e)
			{
			}
	}

	public void setSmsEnabled(boolean bool)
	{
		if (ensureSessionLoaded())
			try
			{
				SSMobileWalletSdkUserDataHandler.getInstance().setHomeTutorialShown(bool);
			}
			catch (SSError e)
			{
			}
	}

	public void setNotificationsEnabled(boolean bool)
	{
		if (ensureSessionLoaded())
			try
			{
				SSMobileWalletSdkUserDataHandler.getInstance().setLocationServiceReminderShown(bool);
			}
			catch (SSError e)
			{
			}
	}

	public void setAutoLogin(boolean bool)
	{
		if (ensureSessionLoaded())
			try
			{
				SSMobileWalletSdkUserDataHandler.getInstance().setPushNotificationReminderShown(bool);
			}
			catch (SSError e)
			{
			}
	}

	/**
	 * Unlike the other accessors, neither feature check catches anything, so an exception from the
	 * delegate reaches the caller; both return false only when no session loads.
	 */
	public boolean isAccountFeatureAllowed(SSMobileWalletCoreEnumType.AccountFeatureType feature) {
		if (ensureSessionLoaded()) {
			return SSMobileWalletSdkUserDataHandler.getInstance().hasAccountFeature(feature);
		}
		return false;
	}

	public boolean isTransactionFeatureAllowed(SSMobileWalletCoreEnumType.TransactionFeatureType feature) {
		if (ensureSessionLoaded()) {
			return SSMobileWalletSdkUserDataHandler.getInstance().hasTransactionFeature(feature);
		}
		return false;
	}
}
