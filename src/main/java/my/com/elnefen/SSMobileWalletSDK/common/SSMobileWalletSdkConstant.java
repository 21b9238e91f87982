package my.com.elnefen.SSMobileWalletSDK.common;

/**
 * Error codes are decimal strings compared as text; LocationErrorHandler uses equalsIgnoreCase.
 * The 800xx values cover general and wallet checks, 801xx PIN state, 802xx top up, 803xx
 * withdrawal, 804xx and 805xx spending, 806xx pre auth and 807xx account state. The 99xx values
 * cover device, location and fingerprint checks. Codes 9950 to 9953 each get their own alert text
 * in LocationErrorHandler, and any other code there gets the default message. appendErrorCode
 * tests for a code with contains, so a code that appears anywhere in the message text counts as
 * already present. Each value must stay unique, since callers see only the code.
 */
public class SSMobileWalletSdkConstant {
	/**
	 * Domain given to SSError for errors raised by this SDK, such as the permission error built in
	 * LocationErrorHandler.
	 */
	public final static String WALLET_ERROR_DOMAIN = "SSMobileWalletSdkErrorDomain";

	/**
	 * Account Feature Not Supported: 80010. Placing it ahead of 80001 has no effect; only the
	 * value matters.
	 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_ACCOUNT_FEATURE_NOT_SUPPORTED = "80010";

	/** Invalid Parameter Value: 80001 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE = "80001";

	/** Invalid Wallet ID: 80002 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_WALLET_ID = "80002";

	/** Invalid Card ID: 80003 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_CARD_ID = "80003";

	/** Invalid Barcode Data: 80004 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_BARCODE_DATA = "80004";

	/** Invalid Amount EMV Format: 80005 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_AMOUNT_EMV_FORMAT = "80005";

	/** Invalid Profile ID: 80006 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PROFILE_ID = "80006";

	/** Invalid Email Address: 80007 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_EMAIL_ADDRESS = "80007";

	/** Invalid Balance Amount: 80008 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_BALANCE_AMOUNT = "80008";

	/** Transaction Feature Not Supported: 80009 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_TRANSACTION_FEATURE_NOT_SUPPORTED = "80009";

	/** Action Not Permitted: 80000 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_ACTION_NOT_PERMITTED = "80000";

	/** Invalid Balance Amount For Transfer: 80011 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_BALANCE_AMOUNT_FOR_TRANSFER = "80011";

	/** Empty Contact List: 80012 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_EMPTY_CONTACT_LIST = "80012";

	/** Duplicated Wallet ID: 80013 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_DUPLICATED_WALLET_ID = "80013";

	/** User Not Logged In: 80014 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_USER_NOT_LOGGED_IN = "80014";

	/** Invalid Full Name: 80015 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_FULL_NAME = "80015";

	/** CDCVM PIN Has Been Setup: 80100 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_CDCVM_PIN_HAS_BEEN_SETUP = "80100";

	/** CDCVM PIN Has Not Been Setup: 80101 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_CDCVM_PIN_HAS_NOT_BEEN_SETUP = "80101";

	/** CDCVM Max Retry Reached: 80102 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_CDCVM_MAX_RETRY_REACHED = "80102";

	/** CDCVM Blocked: 80103 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_CDCVM_BLOCKED = "80103";

	/** CDCVM Not Performed: 80104 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_CDCVM_NOT_PERFORMED = "80104";

	/** Card PIN Has Been Setup: 80105 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_CARD_PIN_HAS_BEEN_SETUP = "80105";

	/** Card PIN Has Not Been Setup: 80106 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_CARD_PIN_HAS_NOT_BEEN_SETUP = "80106";

	/** Card Max Retry Reached: 80107 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_CARD_MAX_RETRY_REACHED = "80107";

	/** Card PIN Blocked: 80108 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_CARD_PIN_BLOCKED = "80108";

	/** Card Not Performed: 80109 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_CARD_NOT_PERFORMED = "80109";

	/** Pre Auth Check Status Transaction Pending: 80600 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_PRE_AUTH_CHECK_STATUS_TRANSACTION_PENDING = "80600";

	/** Spending Pass Through Check Status Transaction Pending: 80400 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_SPENDING_PASSTHROUGH_CHECK_STATUS_TRANSACTION_PENDING = "80400";

	/** Spending Mismatch Transaction Request ID: 80500 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_SPENDING_MISMATCH_TRANSACTION_REQUEST_ID = "80500";

	/** Top Up Check Status Transaction Pending: 80201 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_TOP_UP_CHECK_STATUS_TRANSACTION_PENDING = "80201";

	/** Top Up Check Status Balance Exceed Max Limit: 80200 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_TOP_UP_CHECK_STATUS_BALANCE_EXCEED_MAX_LIMIT = "80200";

	/** Top Up Amount Exceed Balance Max Limit: 80202 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_TOP_UP_AMOUNT_EXCEED_BALANCE_MAX_LIMIT = "80202";

	/** Top Up Amount Below Card Min: 80203 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_TOP_UP_AMOUNT_BELOW_CARD_MIN = "80203";

	/** Top Up Source Invalid Card ID: 80204 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_TOP_UP_SOURCE_INVALID_CARD_ID = "80204";

	/** Withdrawal Insufficient Balance: 80300 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_WITHDRAWAL_INSUFFICIENT_BALANCE = "80300";

	/** Withdrawal Max Amount Exceeded: 80301 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_WITHDRAWAL_MAX_AMOUNT_EXCEEDED = "80301";

	/** Withdrawal Mismatch Transaction Request ID: 80302 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_WITHDRAWAL_MISMATCH_TRANSACTION_REQUEST_ID = "80302";

	/** Account Verified: 80700 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_ACCOUNT_VERIFIED = "80700";

	/** Account Not Verified: 80701 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_ACCOUNT_NOT_VERIFIED = "80701";

	/** Account Not Allow Upgrade Premium: 80702 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_ACCOUNT_NOT_ALLOW_UPGRADE_PREMIUM = "80702";
	/**
	 * EKYC Blocked: 80703, next in the 807xx account series after 80702.
	 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_EKYC_BLOCKED = "80703";
	/**
	 * Code 80704, the last of the 807xx account series.
	 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_VISA_LIMIT_ZERO = "80704";
	/** Unrecoverable Exception: 1002 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_UNRECOVERABLE_EXCEPTION = "1002";

	/** Session Timeout Exception: 2002 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_SESSION_TIMEOUT_EXCEPTION = "2002";

	/** Invalid Hash Value: 9999 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_HASH = "9999";

	/** Server Unexpected Exception: 9996 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_SERVER_UNEXPECTED_EXCEPTION = "9996";

	/** Device Rooted: 9990 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_DEVICE_ROOTED = "9990";

	/** Invalid App Version Exception: 5020 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_INVALID_APP_VERSION_EXCEPTION = "5020";

	/** Mobile Unexpected Exception: 9994 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_MOBILE_UNEXPECTED_EXCEPTION = "9994";

	/** Process Payload Null: 9301 */
	public final static String SSMOBILEWALLETSDK_ERROR_CODE_PROCESS_PAYLOAD_NULL = "9301";

	/** Location Permission Disabled: 9950 */
	public static final String SSMOBILEWALLETSDK_ERROR_CODE_LOCATION_PERMISSION_DISABLED = "9950";

	/** Location Service Disabled: 9951 */
	public static final String SSMOBILEWALLETSDK_ERROR_CODE_LOCATION_SERVICE_DISABLED = "9951";

	/** Google Play Services Need Update: 9952 */
	public static final String SSMOBILEWALLETSDK_ERROR_CODE_GOOGLE_PLAY_SERVICES_NEED_UPDATE = "9952";

	/** Mock Location Detected: 9953 */
	public static final String SSMOBILEWALLETSDK_ERROR_CODE_MOCK_LOCATION_DETECTED = "9953";

	/** Fingerprint Not Supported: 9955 */
	public static final String SSMOBILEWALLETSDK_ERROR_CODE_FINGERPRINT_NOT_SUPPORTED = "9955";

	/** Fingerprint Not Enrolled: 9956 */
	public static final String SSMOBILEWALLETSDK_ERROR_CODE_FINGERPRINT_NOT_ENROLLED = "9956";

	/** Fingerprint Not Enabled Keyguard Secured: 9957 */
	public static final String SSMOBILEWALLETSDK_ERROR_CODE_FINGERPRINT_NOT_ENABLED_KEYGUARD_SECURED = "9957";

	/** Fingerprint Key Invalidated: 9958 */
	public static final String SSMOBILEWALLETSDK_ERROR_CODE_FINGERPRINT_KEY_INVALIDATED = "9958";

	/** Fingerprint Unexpected Exception: 9959 */
	public static final String SSMOBILEWALLETSDK_ERROR_CODE_FINGERPRINT_UNEXPECTED_EXCEPTION = "9959";
	
	/** Versioning */
	public static final String WALLET_SDK_VERSION = String.valueOf(20800);
}
