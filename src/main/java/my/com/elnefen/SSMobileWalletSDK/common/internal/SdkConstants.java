/*
 * Holds the SDK's shared compile-time constants: string keys, length limits, regular-expression
 * patterns, status and error codes, and timeouts in milliseconds. It adds these to the ones
 * inherited from SSMobileWalletSdkConstant. The fields are public static final primitives or
 * Strings set from constant expressions, so Java copies their values into every class that reads
 * them when that class is compiled. After a value changes here, the classes that use it must be
 * recompiled or they keep the old value.
 */
package my.com.elnefen.SSMobileWalletSDK.common.internal;

import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

public class SdkConstants extends SSMobileWalletSdkConstant {
    public static final String bindCardDebitCreditCardIdExtra = "Bind_Card_DebitCredit_Card_Id";
    public static final String webviewDataIntent = "Webview_Data_Intent";
    public static final String webviewBaseUrlIntent = "Webview_Base_Url_Intent";
    public static final String webviewSelectedCardIdIntent = "Webview_Selected_Card_Id";
    public static final String webviewModeIntent = "Webview_Mode";
    public static final String paynowQr = "Paynow_QR";
    public static final String highLimitTextScannerIsFront = "High_Limit_Text_Scanner_Is_Front";
    public static final String highLimitUserProfileIdentificationNo = "High_Limit_User_Profile_Identification_No";
    public static final String highLimitUserProfileIdentificationTypeId = "High_Limit_User_Profile_Identification_type_id";
    public static final String highLimitUserProfileFullName = "High_Limit_User_Profile_Full_Name";
    public static final String cardPinViewTypeIntent = "Card_Pin_View_Type_Intent";
    public static final int mobileNumberLength = 10;
    public static final int otpLength = 6;
    /**
     * Matches any one character that is not a digit. Replacing every match with an empty string
     * would turn "900101-14-5678" into "900101145678".
     */
    public static final String nonDigitPattern = "[^\\d]";
    /**
     * Anchored at both ends, so only a string of exactly twelve digits such as "900101145678"
     * matches. A thirteenth digit or any separator makes it fail.
     */
    public static final String icNumberPattern = "^\\d{12}$";
    /**
     * The Java string "\\-" becomes the regex \-, which matches a literal hyphen. The pattern
     * accepts six digits, two digits and four digits joined by hyphens, as in "900101-14-5678".
     */
    public static final String formattedIcPattern = "^\\d{6}\\-\\d{2}\\-\\d{4}$";
    /**
     * Extends the hyphenated 6-2-4 pattern with two more hyphen-separated pairs of digits, so
     * "900101-14-5678-12-34" matches and "900101-14-5678" does not.
     */
    public static final String fullIcPattern = "^\\d{6}\\-\\d{2}\\-\\d{4}\\-\\d{2}\\-\\d{2}$";
    /**
     * Requires one uppercase ASCII letter followed by exactly eight digits, as in "A12345678". A
     * lowercase first letter or any other length is rejected.
     */
    public static final String passportPattern = "^[A-Z][0-9]{8}$";
    public static final int idLength = 11;
    public static final String sdkName = "SSMobileWalletSDK";
    /**
     * 600000 ms is 10 minutes. The idle timeout below, 300000 ms, is 5 minutes, and the poll
     * interval, 60000 ms, is 1 minute. These three are long, while the connect timeout (10000 ms,
     * 10 s) and the retry delay (1000 ms) are int.
     */
    public static final long sessionTimeoutMs = 600000L;
    public static final int retryDelayMs = 1000;
    public static final int errorCodeNetwork = 1002;
    public static final int errorCodeTimeout = 1003;
    public static final int connectTimeoutMs = 10000;
    public static final long idleTimeoutMs = 300000L;
    public static final long pollIntervalMs = 60000L;
    public static final String configKey = "config";
    public static final String applicationKeyName = "applicationKey";
    public static final String designKey = "design";
    public static final String languageEn = "en";
    public static final String languageMs = "ms";
    public static final int statusSuccess = 0;
    public static final int statusUnknown = -1;
    public static final int statusCancelled = -2;
    public static final int errorCodeRetry = 1011;
    public static final int errorCodeAborted = 1012;
    public static final int errorCodeInvalid = 1013;
    public static final String visaCardPanExtra = "VISA_Card_Pan";
    public static final String visaExpiryDateExtra = "VISA_Expiry_Date";
    public static final String visaCvvExtra = "VISA_Cvv";
    public static final String otpIsSuccessExtra = "Otp_Is_Success_Intent";
    public static final String cdcvmViewTypeExtra = "CDCVM_View_Type_Intent";
    public static final String bindCardTypeModeExtra = "Bind_Card_Type_Mode";
    public static final String bindCardWalletIdExtra = "Bind_Card_Wallet_Id";
    public static final String bindCardPanNumberExtra = "Bind_Card_Pan_Number";
    public static final String bindCardProfileIdExtra = "Bind_Card_Profile_Id";
}
