/*
 * Bridges JavaScript to a native mobile wallet SDK, covering SDK setup, login and OTP,
 * registration, CDCVM PIN and fingerprint setup, spending, top-up, peer transfer and withdrawal.
 * Most React methods read their input from a ReadableMap or plain arguments and build the SDK's
 * value objects. They then call a static SSMobileWalletSdk method with the current Activity and a
 * listener that carries the JS Promise, a label and one or two FasspayMethod tags. Results
 * therefore reach JavaScript later through those listeners, while a failure during request
 * building is caught locally and rejects the promise at once. One SSConfigVO built in the
 * constructor is shared by every initializeSDK call, and the pending fingerprint-setup promise
 * links performSetupCdcvmFingerprint to performCancelCdcvm.
 */
package com.galnotia.pulse.wallet;

import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.galnotia.pulse.wallet.constant.PulseWalletEnumType.FasspayMethod;
import com.galnotia.pulse.wallet.listeners.PWSdkCdcvmListener;
import com.galnotia.pulse.wallet.listeners.PWSdkConfirmSpendingListener;
import com.galnotia.pulse.wallet.listeners.PWSdkInAppPurchaseListener;
import com.galnotia.pulse.wallet.listeners.PWSdkListener;
import com.galnotia.pulse.wallet.listeners.PWSdkLoginListener;
import com.galnotia.pulse.wallet.listeners.PWSdkPtoPListener;
import com.galnotia.pulse.wallet.listeners.PWSdkRegistrationContinueListener;
import com.galnotia.pulse.wallet.listeners.PWSdkRegistrationListener;
import com.galnotia.pulse.wallet.listeners.PWSdkResendOtpListener;
import com.galnotia.pulse.wallet.listeners.PWSdkSpendingListener;
import com.galnotia.pulse.wallet.listeners.PWSdkSpendingPassthroughListener;
import com.galnotia.pulse.wallet.listeners.PWSdkSyncDataListener;
import com.galnotia.pulse.wallet.listeners.PWSdkTopUpListener;
import com.galnotia.pulse.wallet.listeners.PWSdkTransactionHistoryListener;
import com.galnotia.pulse.wallet.listeners.PWSdkWithdrawalListener;
import com.galnotia.pulse.wallet.listeners.PerformOTPValidationListener;
import com.galnotia.pulse.wallet.util.SSDesignVoBuilder;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk;
import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.vo.SSConfigVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSProfileSettingsVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTopUpDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWithdrawalDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTransactionHistoryModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWithdrawalModelVO;

import org.apache.commons.lang3.StringUtils;

public class FasspayModule extends ReactContextBaseJavaModule {

    /**
     * Shared by all instances and used only to render enum and Boolean values inside debug log
     * text.
     */
    private final static Gson gson = new Gson();
    /**
     * Kept so performInit can hand the SDK this context instead of the current Activity.
     */
    private final ReactApplicationContext reactContext;
    /**
     * Built once per module instance and reused, so a locale set by one initializeSDK call stays
     * in the config until the next call overwrites it.
     */
    private final SSConfigVO config;
    /**
     * Holds the promise of the most recent performSetupCdcvmFingerprint call. It is null until
     * that method has run, and again after performCancelCdcvm has settled it.
     */
    private Promise setupCdcvmFingerprintPromise;

    /**
     * Logging starts disabled, the app name is fixed to "Pulse", and the locale defaults to "en"
     * until initializeSDK replaces it.
     */
    public FasspayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        this.config = new SSConfigVO();
        config.setApplicationContext(reactContext);
        config.setEnableLogging(false);
        config.setAppUniqueName("Pulse");
        config.setApplicationLocale("en");
    }

    /**
     * Feeds only the log messages; it returns the simple class name, not the JS-facing module
     * name.
     */
    private String getClassName() {
        return FasspayModule.class.getSimpleName();
    }
    /**
     * JavaScript reaches this module as NativeModules.FasspayNative, so changing this string
     * breaks every JS caller.
     */
    @NonNull
    @Override
    public String getName() {
        return "FasspayNative";
    }

    /**
     * Any exception, NullArgumentException included, is caught below and turned into a rejection,
     * so the declared throws clause never reaches the bridge.
     */
    @ReactMethod
    public void initializeSDK(String applicationLocale, Promise promise) throws NullArgumentException {
        try {
            // The locale is written into the shared config before the SDK sees it, so the SDK
            // initializes with the caller's locale and not the "en" default.
            config.setApplicationLocale(applicationLocale);
            Log.d("PulseWallet", String.format("Inside initializeSDK class = %s applicationLocale = %s", getClassName(), applicationLocale));
            // The promise is not settled here; it goes to PWSdkListener with the INIT tag, the
            // same tag performInit uses.
            SSMobileWalletSdk.initializeSdk(config, new PWSdkListener("initializeSDK", promise, FasspayMethod.INIT));
        }catch(Exception ex){
            Log.e("PulseWallet", "initializeSDK Failed", ex);
            promise.reject(ex);
        }
    }

    /**
     * Unlike the other methods, this one settles its own promise synchronously, as soon as the SDK
     * cancel call returns without throwing.
     */
    @ReactMethod
    public void performCancelCdcvm(Promise promise) {
        try {
            Log.d("PulseWallet", String.format("Inside performCancelCdcvm class = %s", getClassName()));
            SSMobileWalletSdk.performCancelCdcvm();
            // The cancel promise is resolved first, and then any pending fingerprint-setup promise
            // is settled in the block below.
            promise.resolve("Success");
            // The field is null when no fingerprint setup has started or an earlier cancel has
            // already cleared it, and in that case only the cancel promise is resolved.
            if (setupCdcvmFingerprintPromise != null) {
                // The value is a JSON string, not a map, so the JS side has to parse it to read
                // the status field.
                setupCdcvmFingerprintPromise.resolve("{\"status\": \"cancelled\"}");
                setupCdcvmFingerprintPromise = null;
            }
        }catch(Exception ex){
            Log.e("PulseWallet", "performCancelCdcvm Failed", ex);
            // Rejects with only the message string, while many other methods here pass the
            // exception object itself.
            promise.reject(ex.getMessage());
        }
    }

    /**
     * This method reads the key "walletID" with a capital D, whereas several other methods read
     * "walletId", so JS callers must match each method's spelling.
     */
    @ReactMethod
    public void performCdcvmValidation(ReadableMap params, Promise promise) {
        try {
            String walletId = params.getString("walletID");
            // valueOf needs the exact enum constant name, so an unknown or differently cased name
            // throws and the catch below rejects the promise.
            SSMobileWalletSdkEnum.CdcvmTransactionType cdcvmTransactionType = SSMobileWalletSdkEnum.CdcvmTransactionType.valueOf(params.getString("cdcvmTransactionType"));

            // The design object asks for fingerprint and CDCVM screens and gets the current
            // Activity as parent; React Native returns null for that when no Activity is attached.
            SSDesignVO ssDesignVO = new SSDesignVoBuilder()
                    .setParentActivity(getCurrentActivity())
                    .setFingerprintDesign()
                    .setCdcvmDesign()
                    .build();

            // Gson writes an enum as its constant name in quotes, so the log shows the quoted
            // transaction type.
            Log.d("PulseWallet", String.format("Inside performCdcvmValidation  transactionType = %s class = %s", gson.toJson(cdcvmTransactionType), getClassName()));
            // The FasspayMethod.EMPTY tag is passed here, as in performSpending and
            // performSetupCdcvmFingerprint.
            SSMobileWalletSdk.performCdcvmValidation(getCurrentActivity(), walletId, ssDesignVO, cdcvmTransactionType, new PWSdkCdcvmListener("performCdcvmValidation", promise, FasspayMethod.EMPTY));
        }catch(Exception ex){
            Log.e("PulseWallet", "performCdcvmValidation Failed", ex);
            promise.reject(ex);
        }
    }

    @ReactMethod
    public void performChangeCdcvmPIN(ReadableMap params, Promise promise) {
        try {
            // This method reads the lowercase key "walletId", unlike performCdcvmValidation.
            String walletId = params.getString("walletId");

            // Only the parent Activity is set on this plain design object; the builder's
            // fingerprint or CDCVM designs are not added.
            SSDesignVO ssDesignVO = new SSDesignVO();
            ssDesignVO.setParentActivity(getCurrentActivity());

            Log.d("PulseWallet", String.format("Inside performChangeCdcvmPIN class = %s", getClassName()));
            // UPDATE_CDCVM is also the tag used by the reset and setup PIN methods.
            SSMobileWalletSdk.performChangeCdcvmPIN(getCurrentActivity(), walletId, ssDesignVO, new PWSdkCdcvmListener("performChangeCdcvmPIN", promise, FasspayMethod.UPDATE_CDCVM));
        }catch(Exception ex){
            Log.e("PulseWallet", "performResetCdcvmPIN Failed", ex);
            promise.reject(ex);
        }
    }

    /**
     * This method confirms a barcode spending and, unlike performSpending, can carry an amount and
     * passes extra values to its listener.
     */
    @ReactMethod
    public void performConfirmSpending(ReadableMap params, Promise promise) {
        try {
            String walletId = params.getString("walletID");
            String cardId =  params.getString("cardID");
            String barcode =  params.getString("barcodeData");
            String amount =  params.getString("amount");
            String merchantName =  params.getString("merchantName");

            SSSpendingModelVO ssSpendingModelVO = new SSSpendingModelVO();
            ssSpendingModelVO.setWalletId(walletId);

            SSWalletCardVO ssWalletCardVO = new SSWalletCardVO();
            ssWalletCardVO.setCardId(cardId);
            ssSpendingModelVO.setSelectedWalletCard(ssWalletCardVO);

            // The detail object is attached to the model before the optional amount is written to
            // it.
            SSSpendingDetailVO ssSpendingDetailVO = new SSSpendingDetailVO();
            ssSpendingDetailVO.setBarcodeData(barcode);
            ssSpendingModelVO.setSpendingDetail(ssSpendingDetailVO);

            // StringUtils.isNotEmpty is false for both null and "", so a missing or blank amount
            // leaves the detail without one, while "12.50" is set as given.
            if (StringUtils.isNotEmpty(amount)) {
                ssSpendingDetailVO.setAmount(amount);
            }

            Log.d("PulseWallet", String.format("Inside performConfirmSpending class = %s", getClassName()));
            // walletId, the raw amount, which can be null or empty, and merchantName are passed
            // only to the listener; merchantName never goes into the SDK request.
            SSMobileWalletSdk.performConfirmSpending(getCurrentActivity(), ssSpendingModelVO, new PWSdkConfirmSpendingListener("performConfirmSpending", promise,  FasspayMethod.DO_SPENDING, walletId, amount, merchantName));
        }catch(Exception ex){
            Log.e("PulseWallet", "performConfirmSpending Failed", ex);
            promise.reject(ex);
        }
    }

    @ReactMethod
    public void performConfirmWithdrawal(ReadableMap params, Promise promise) throws NullArgumentException {
        try {
            Log.d("PulseWallet", String.format("Inside performConfirmWithdrawal class = %s", getClassName()));

            SSWithdrawalModelVO ssWithdrawalModelVO = new SSWithdrawalModelVO();

            SSWalletCardVO ssWalletCardVO = new SSWalletCardVO();
            ssWalletCardVO.setCardId(params.getString("cardId"));
            ssWithdrawalModelVO.setSelectedWalletCard(ssWalletCardVO);
            ssWithdrawalModelVO.setWalletId(params.getString("walletId"));
            ssWithdrawalModelVO.setTransactionRequestId(params.getString("transactionRequestId"));

           // The model object is passed to the listener as well as the SDK, so the listener can
           // read the same request fields.
           SSMobileWalletSdk.performConfirmWithdrawal(getCurrentActivity(), ssWithdrawalModelVO, new PWSdkWithdrawalListener("performConfirmWithdrawal", promise, FasspayMethod.CONFIRM_WITHDRAWAL, ssWithdrawalModelVO));

        }catch(Exception ex){
            Log.e("PulseWallet", "performWithdrawalCheck Failed", ex);
            // Rejects with the message string only, as the other withdrawal and P2P methods do.
            promise.reject(ex.getMessage());
        }
    }

    @ReactMethod
    public void performGetProfileBarcode(ReadableMap params, Promise promise) throws NullArgumentException {
        try {
            SSUpdateProfileModelVO ssUpdateProfileModelVO = new SSUpdateProfileModelVO();

            ssUpdateProfileModelVO.setWalletId(params.getString("walletId"));

           // It shares PWSdkPtoPListener with the P2P transfer and verify methods and is told
           // apart by the GET_PROFILE_BAR_CODE tag.
           SSMobileWalletSdk.performGetProfileBarcode(getCurrentActivity(), ssUpdateProfileModelVO, null, new PWSdkPtoPListener("performGetProfileBarcode", promise, FasspayMethod.GET_PROFILE_BAR_CODE));

        }catch(Exception ex){
            Log.e("PulseWallet", "performGetProfileBarcode Failed", ex);
            promise.reject(ex.getMessage());
        }
    }

    @ReactMethod
    public void performGetTransactionHistory(ReadableMap params, Promise promise) {
        // The model is built inside the try block, so a bad argument also rejects the promise.
        try {
        SSTransactionHistoryModelVO ssTransactionHistoryModelVO = new SSTransactionHistoryModelVO();
        ssTransactionHistoryModelVO.setWalletId(params.getString("walletId"));
        // pagingNo must be sent as a number, because getInt reads the map value as a numeric type.
        ssTransactionHistoryModelVO.setPagingNo(params.getInt("pagingNo"));
        // The log line uses the VO's own toString output under a separate log tag.
        Log.d("transactionHistory", String.valueOf(ssTransactionHistoryModelVO));
        SSMobileWalletSdk.performGetTransactionHistory(getCurrentActivity(), ssTransactionHistoryModelVO, new PWSdkTransactionHistoryListener("performGetTransactionHistory", promise,FasspayMethod.TRANSACTION_HISTORY));
        } catch (Exception e) {
            Log.e("PulseWallet","performGetTransactionHistory Failed",e);
            promise.reject(e);
        }
    }

    @ReactMethod
    public void performInAppPurchase(ReadableMap params, String productName, Promise promise) {
        try {
            String walletId = params.getString("walletId");
            // orderRef, txRef and serviceCode are never put into the SDK model; they go only to
            // the listener along with productName.
            String orderRef = params.getString("orderRef");
            String txRef =  params.getString("txRef");
            String serviceCode =  params.getString("serviceCode");

            SSSpendingModelVO ssSpendingModelVO = new SSSpendingModelVO();
            ssSpendingModelVO.setWalletId(walletId);

            SSWalletCardVO ssWalletCardVO = new SSWalletCardVO();
            ssWalletCardVO.setCardId(params.getString("cardId"));
            ssSpendingModelVO.setSelectedWalletCard(ssWalletCardVO);

            // The in-app purchase detail carries amount and mid but no barcode, which is the
            // reverse of the barcode spending methods.
            SSSpendingDetailVO ssSpendingDetailVO = new SSSpendingDetailVO();
            ssSpendingDetailVO.setAmount(params.getString("amount"));
            ssSpendingDetailVO.setMid(params.getString("mid"));
            ssSpendingModelVO.setSpendingDetail(ssSpendingDetailVO);

            Log.d("PulseWallet", String.format("Inside performInAppPurchase class = %s", getClassName()));
            SSMobileWalletSdk.performInAppPurchase(getCurrentActivity(), ssSpendingModelVO, new PWSdkInAppPurchaseListener("performInAppPurchase", promise, productName, orderRef, txRef, serviceCode, FasspayMethod.DO_IN_APP_PURCHASE));
        }catch(Exception ex){
            Log.e("PulseWallet", "performInAppPurchase Failed", ex);
            promise.reject(ex);
        }
    }

    @ReactMethod
    public void performInit(String applicationKeyHex, String profileId, Promise promise) throws NullArgumentException {
        try {
            Log.d("PulseWallet", String.format("Inside Perform init class = %s", getClassName()));
            // The INIT tag matches initializeSDK, so the listener receives the same tag from both
            // calls.
            SSMobileWalletSdk.performInit(this.reactContext, applicationKeyHex, profileId, new PWSdkListener("performInit", promise, FasspayMethod.INIT));
        } catch (Exception ex) {
            Log.e("PulseWallet", "performInit Failed", ex);
            promise.reject(ex);
        }
    }

    @ReactMethod
    public void performInitiateMyInfo(Promise promise){

        SSDesignVoBuilder ssDesignVoBuilder = new SSDesignVoBuilder().setParentActivity(this.getCurrentActivity())
                        .setFaceValidationScanner()
                        .setTextScannerDesign()
                        .setIdentityCardScanner();

                SSDesignVO ssDesignVO = ssDesignVoBuilder.build();

    }

    @ReactMethod
    public void performLogin(String walletId, Promise promise) {
        try {
            SSLoginModelVO ssLoginModelVO = new SSLoginModelVO();
            ssLoginModelVO.setLoginId(walletId);
            ssLoginModelVO.setWalletId(walletId);
            ssLoginModelVO.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeWalletId);

            Log.d("PulseWallet", String.format("Inside performLogin class = %s", getClassName()));
            SSMobileWalletSdk.performLogin(getCurrentActivity(), ssLoginModelVO, new PWSdkLoginListener("performLogin", promise, FasspayMethod.LOGIN));
        }catch(Exception ex){
            Log.e("PulseWallet", "performLogin Failed", ex);
            promise.reject(ex);
        }
    }

    @ReactMethod
    public void performLogout(ReadableMap params, Promise promise) {
        try {
            // Logout reads "walletID" with a capital D and needs no other field.
            String walletId = params.getString("walletID");
            Log.d("PulseWallet", String.format("Inside performLogout class = %s", getClassName()));
            SSMobileWalletSdk.performLogout(getCurrentActivity(), walletId, new PWSdkListener("performLogout", promise, FasspayMethod.LOGOUT));

        }catch(Exception ex){
            Log.e("PulseWallet", "performLogout Failed", ex);
            promise.reject(ex);
        }
    }

    /**
     * Only otpType is copied from the nested "otp" map; the number, value and timer fields that
     * performOTPValidation reads are not sent here.
     */
    @ReactMethod
    public void performOTPResend(ReadableMap params, Promise promise) {
        try {

            SSOtpModelVO ssOtpModelVO = new SSOtpModelVO();
            ReadableMap otp = params.getMap("otp");

            ssOtpModelVO.setLoginId(params.getString("loginId"));
            // loginType must be an exact LoginType constant name, or valueOf throws and the catch
            // rejects the promise.
            ssOtpModelVO.setLoginType(SSMobileWalletCoreEnumType.LoginType.valueOf(params.getString("loginType")));
            // walletId is optional and is set only when the key exists, so a caller without a
            // wallet ID can still resend.
            if (params.hasKey("walletId")){
                ssOtpModelVO.setWalletId(params.getString("walletId"));
            }
            SSOtpVO ssOtpVO = new SSOtpVO();
            ssOtpVO.setOtpType(SSMobileWalletCoreEnumType.OtpType.valueOf(otp.getString("otpType")));

            ssOtpModelVO.setOtp(ssOtpVO);
            Log.v("resendOtp", String.format("Inside performOTPResend otpType = %s class = %s", gson.toJson(ssOtpVO.getOtpType()), getClassName()));

            // The listener label "resendOtp" differs from the method name, so log and result
            // labels from this call use that shorter name.
            SSMobileWalletSdk.performOTPResend(getCurrentActivity(), ssOtpModelVO, new PWSdkResendOtpListener("resendOtp", promise, FasspayMethod.RESEND_OTP_X));
        } catch (Exception e) {
            Log.e("PulseWallet","performOTPResend failed",e);
            promise.reject(e);
        }
    }

    @ReactMethod
    public void performOTPValidation(ReadableMap params, Promise promise) throws NullArgumentException {
        try {
            SSOtpModelVO otpModelVO = new SSOtpModelVO();
            otpModelVO.setLoginId(params.getString("loginId"));
            otpModelVO.setLoginType(SSMobileWalletCoreEnumType.LoginType.valueOf(params.getString("loginType")));
            // The CDCVM-setup flag is read as a boolean, so JS must send true or false rather than
            // a string.
            otpModelVO.setCDCVMSetupRequired(params.getBoolean("isCDCVMSetupRequired"));
            // As in performOTPResend, walletId is copied only when the key is present.
            if (params.hasKey("walletId")){
                otpModelVO.setWalletId(params.getString("walletId"));
            }

            SSOtpVO otpVO = new SSOtpVO();
            ReadableMap otp = params.getMap("otp");

            otpVO.setOtpMobileNo(otp.getString("otpMobileNo"));
            otpVO.setOtpPacNo(otp.getString("otpPacNo"));
            otpVO.setOtpMobileNoCountryCode(otp.getString("otpMobileNoCountryCode"));
            otpVO.setOtpValue(otp.getString("otpValue"));
            // The resend timer is read as an integer number of milliseconds; for example, 60000 is
            // a one-minute wait.
            otpVO.setAllowResendTimerMilliseconds(otp.getInt("allowResendTimerMilliseconds"));
            otpVO.setOtpType(SSMobileWalletCoreEnumType.OtpType.valueOf(otp.getString("otpType")));

            otpModelVO.setOtp(otpVO);
            Log.d("PulseWallet", String.format("Inside  performOTPValidation class = %s", getClassName()));
            SSMobileWalletSdk.performOTPValidation(getCurrentActivity(), otpModelVO, new PerformOTPValidationListener("performOTPValidation", promise, FasspayMethod.VALIDATE_OTP_X));
        }catch(Exception ex){
            Log.e("PulseWallet", "performOTPValidation Failed", ex);
            promise.reject(ex);
        }
    }

    @ReactMethod
    public void performRegister(ReadableMap params, Promise promise) throws NullArgumentException {
        try {
            SSRegisterModelVO ssRegisterModelVO = new SSRegisterModelVO();
            SSUserProfileVO ssUserProfileVO = new SSUserProfileVO();
            ssUserProfileVO.setMobileNo(params.getString("mobileNumber"));
            // This step reads "mobileNumberCountryCode", while performRegisterContinue reads
            // "mobileNoCountryCode" for the same value.
            ssUserProfileVO.setMobileNoCountryCode(params.getString("mobileNumberCountryCode"));
            ssRegisterModelVO.setUserProfile(ssUserProfileVO);

            Log.d("PulseWallet", String.format("Inside perform Register class = %s", getClassName()));
            SSMobileWalletSdk.performRegister(getCurrentActivity(), ssRegisterModelVO, new PWSdkRegistrationListener("performRegister", promise, FasspayMethod.DO_REGISTER));

        }catch(Exception ex){
            Log.e("PulseWallet", "performRegister Failed", ex);
            promise.reject(ex);
        }
    }

    @ReactMethod
    public void performRegisterContinue(ReadableMap params, Boolean validated, Promise promise) throws NullArgumentException {
        try {
            SSRegisterModelVO ssRegisterModelVO = new SSRegisterModelVO();
            SSUserProfileVO ssUserProfileVO = new SSUserProfileVO();
            ssUserProfileVO.setMobileNo(params.getString("mobileNumber"));
            ssUserProfileVO.setMobileNoCountryCode(params.getString("mobileNoCountryCode"));
            ssUserProfileVO.setEmail(params.getString("email"));
            ssUserProfileVO.setFullName(params.getString("fullName"));
            // identificationType must be an exact IdentificationType constant name; any other
            // string throws and rejects the promise.
            ssUserProfileVO.setIdentificationType(SSMobileWalletCoreEnumType.IdentificationType.valueOf(params.getString("identificationType")));
            ssUserProfileVO.setIdentificationNo(params.getString("identificationNumber"));
            ssUserProfileVO.setNationalityCountryCode(params.getString("nationalityCountryCode"));

            // The design object enables face validation, text scanning and identity-card scanning
            // for the continuation step.
            SSDesignVoBuilder ssDesignVoBuilder = new SSDesignVoBuilder().setParentActivity(this.getCurrentActivity())
                    .setFaceValidationScanner()
                    .setTextScannerDesign()
                    .setIdentityCardScanner();

            SSDesignVO ssDesignVO = ssDesignVoBuilder.build();

            ssRegisterModelVO.setUserProfile(ssUserProfileVO);
            ssRegisterModelVO.setValidated(validated);

            Log.d("PulseWallet", String.format("Inside perform RegisterContinue class = %s", getClassName()));
            // The filled user profile is passed to the listener too, so the listener can use the
            // submitted details.
            SSMobileWalletSdk.performRegisterContinue(getCurrentActivity(), ssRegisterModelVO, ssDesignVO, new PWSdkRegistrationContinueListener("performRegisterContinue", promise, FasspayMethod.CONTINUE_REGISTER, ssUserProfileVO));

        } catch (Exception ex) {
            Log.e("PulseWallet", "performRegisterContinue Failed", ex);
            promise.reject(ex);
        }
    }

    @ReactMethod
    public void performResetCdcvmPIN(String walletId, Promise promise) {
        try {
            SSDesignVO ssDesignVO = new SSDesignVO();
            ssDesignVO.setParentActivity(getCurrentActivity());
            ssDesignVO.setParentActivity(getCurrentActivity());
            Log.d("PulseWallet","HELLO there");
            // UPDATE_CDCVM is the tag shared with the change and setup PIN methods.
            SSMobileWalletSdk.performResetCdcvmPIN(getCurrentActivity(), walletId, ssDesignVO, new PWSdkCdcvmListener("performResetCdcvmPIN", promise, FasspayMethod.UPDATE_CDCVM));
        }catch(Exception ex){
            Log.e("PulseWallet", "performResetCdcvmPIN Failed", ex);
            promise.reject(ex);
        }
    }

    @ReactMethod
    public void performSetupCdcvmFingerprint(ReadableMap params, Promise promise) {
        // The field is set before the try block so the catch below rejects this same promise, and
        // a second call replaces the field, leaving an earlier pending promise out of reach of
        // cancel.
        this.setupCdcvmFingerprintPromise = promise; // save promise here.
        try {
            String walletId = params.getString("walletID");
            // getBoolean returns a primitive that is boxed here, so a missing or non-boolean value
            // fails inside the try and is rejected.
            Boolean enableFingerprint = params.getBoolean("enableFingerprint");

            SSDesignVoBuilder ssDesignVoBuilder = new SSDesignVoBuilder().setParentActivity(this.getCurrentActivity())
                    .setCdcvmDesign()
                    .setFingerprintDesign();

            SSDesignVO ssDesignVO = ssDesignVoBuilder.build();

            Log.d("PulseWallet", String.format("Inside performSetupCdcvmFingerprint  enableFingerprint = %s class = %s",
                    gson.toJson(enableFingerprint), getClassName()));
            SSMobileWalletSdk.performSetupCdcvmFingerprint(this.getCurrentActivity(), walletId, enableFingerprint, ssDesignVO,
                    new PWSdkCdcvmListener("performSetupCdcvmFingerprint", this.setupCdcvmFingerprintPromise, FasspayMethod.EMPTY));
        }catch (Exception ex){
            Log.e("PulseWallet", "performSetupCdcvmFingerprint Failed", ex);
            this.setupCdcvmFingerprintPromise.reject(ex);
        }
    }

    @ReactMethod
    public void performSetupCdcvmPIN(String walletId, Promise promise) {
        try {
            SSDesignVoBuilder ssDesignVoBuilder = new SSDesignVoBuilder().setParentActivity(this.getCurrentActivity())
                    .setFingerprintDesign()
                    .setCdcvmDesign();

            SSDesignVO ssDesignVO = ssDesignVoBuilder.build();

            Log.d("PulseWallet", String.format("Inside performSetupCdcvmPIN class = %s", getClassName()));
            // UPDATE_CDCVM tags this call as well, alongside change and reset PIN.
            SSMobileWalletSdk.performSetupCdcvmPIN(getCurrentActivity(), walletId, ssDesignVO, new PWSdkCdcvmListener("performSetupCdcvmPIN", promise, FasspayMethod.UPDATE_CDCVM));
        }catch(Exception ex){
            Log.e("PulseWallet", "performSetupCdcvmPIN Failed", ex);
            promise.reject(ex);
        }
    }

    @ReactMethod
    public void performSpending(ReadableMap params, Promise promise) {
        try {
            String walletId = params.getString("walletID");
            String cardId =  params.getString("cardID");
            String barcode =  params.getString("barcodeData");

            SSSpendingModelVO ssSpendingModelVO = new SSSpendingModelVO();
            ssSpendingModelVO.setWalletId(walletId);

            SSWalletCardVO ssWalletCardVO = new SSWalletCardVO();
            ssWalletCardVO.setCardId(cardId);
            ssSpendingModelVO.setSelectedWalletCard(ssWalletCardVO);

            SSSpendingDetailVO ssSpendingDetailVO = new SSSpendingDetailVO();
            ssSpendingDetailVO.setBarcodeData(barcode);
            ssSpendingModelVO.setSpendingDetail(ssSpendingDetailVO);

            Log.d("PulseWallet", String.format("Inside performSpending class = %s", getClassName()));
            SSMobileWalletSdk.performSpending(getCurrentActivity(), ssSpendingModelVO, new PWSdkSpendingListener("performSpending", promise, FasspayMethod.EMPTY));
        }catch(Exception ex){
            Log.e("PulseWallet", "performSpending Failed", ex);
            promise.reject(ex);
        }
    }

    @ReactMethod
    public void performSpendingPassthrough(ReadableMap params, Promise promise) {
        try {
            String walletId = params.getString("walletID");

            SSSpendingPassthroughModelVO ssSpendingPassthroughModelVO = new SSSpendingPassthroughModelVO();
            ssSpendingPassthroughModelVO.setWalletId(walletId);

            SSDesignVO ssDesignVO = new SSDesignVO();
            ssDesignVO.setParentActivity(getCurrentActivity());

            Log.d("PulseWallet", String.format("Inside performSpendingPassthrough class = %s", getClassName()));

            // Two tags are given: DO_SPENDING and PASS_THROUGH_CHECK_STATUS; the check-status
            // method below passes PASS_THROUGH_CHECK_STATUS and EMPTY instead.
            SSMobileWalletSdk.performSpendingPassthrough(getCurrentActivity(),ssSpendingPassthroughModelVO, ssDesignVO, new PWSdkSpendingPassthroughListener("performSpendingPassthrough", promise, FasspayMethod.DO_SPENDING, FasspayMethod.PASS_THROUGH_CHECK_STATUS));
        }catch(Exception ex){
            Log.e("PulseWallet", "performSpendingPassthrough Failed", ex);
            promise.reject(ex);
        }
    }

    @ReactMethod
    public void performSpendingPassthroughCheckStatus(ReadableMap params, Promise promise) {
        try {
            String walletId = params.getString("walletID");

            SSSpendingPassthroughModelVO ssSpendingPassthroughModelVO = new SSSpendingPassthroughModelVO();
            ssSpendingPassthroughModelVO.setWalletId(walletId);

            Log.d("PulseWallet", String.format("Inside performSpendingPassthroughCheckStatus class = %s", getClassName()));
            SSMobileWalletSdk.performSpendingPassthroughCheckStatus(getCurrentActivity(),ssSpendingPassthroughModelVO, new PWSdkSpendingPassthroughListener("performSpendingPassthroughCheckStatus", promise, FasspayMethod.PASS_THROUGH_CHECK_STATUS, FasspayMethod.EMPTY));
        }catch(Exception ex){
            Log.e("PulseWallet", "performSpendingPassthroughCheckStatus Failed", ex);
            promise.reject(ex);
        }
    }

    @ReactMethod
    public void performSpendingQRCheckStatus(ReadableMap params, Promise promise) {
        try {
            String walletId = params.getString("walletID");

            SSSpendingModelVO ssSpendingModelVO = new SSSpendingModelVO();
            ssSpendingModelVO.setWalletId(walletId);

            Log.d("PulseWallet", String.format("Inside performSpendingQRCheckStatus class = %s", getClassName()));
            // QR_CHECK_STATUS distinguishes this call from performSpendingQRRequest, which uses
            // QR_REQUEST with the same listener class.
            SSMobileWalletSdk.performSpendingQRCheckStatus(getCurrentActivity(),ssSpendingModelVO,new PWSdkSpendingListener("performSpendingQRCheckStatus", promise, FasspayMethod.QR_CHECK_STATUS));

        }catch(Exception ex){
            Log.e("PulseWallet", "performSpendingQRCheckStatus Failed", ex);
            promise.reject(ex);
        }
    }

    @ReactMethod
    public void performSpendingQRRequest(ReadableMap params, Promise promise) {
        try {
            String walletId = params.getString("walletID");

            SSSpendingModelVO ssSpendingModelVO = new SSSpendingModelVO();
            ssSpendingModelVO.setWalletId(walletId);

            Log.d("PulseWallet", String.format("Inside performSpendingQRRequest class = %s", getClassName()));
            SSMobileWalletSdk.performSpendingQRRequest(getCurrentActivity(),ssSpendingModelVO,new PWSdkSpendingListener("performSpendingQRRequest", promise, FasspayMethod.QR_REQUEST));
        }catch(Exception ex){
            Log.e("PulseWallet", "performSpendingQRRequest Failed", ex);
            promise.reject(ex);
        }
    }

    @ReactMethod
    public void performSyncData(String walletId, Promise promise) {
        try {
            Log.d("PulseWallet", String.format("Inside performSyncData class = %s", getClassName()));
            // The listener is given two tags, UPDATE_WALLET_CARD and TOP_UP_CHECK_STATUS.
            SSMobileWalletSdk.performSyncData(getCurrentActivity(), walletId, new PWSdkSyncDataListener("performSyncData", promise, FasspayMethod.UPDATE_WALLET_CARD, FasspayMethod.TOP_UP_CHECK_STATUS));

        }catch(Exception ex){
            Log.e("PulseWallet", "performSyncData Failed", ex);
            promise.reject(ex);
        }
    }

    @ReactMethod
    public void performTopUp(ReadableMap params, Promise promise) {
        try {

            // The builder adds only the card-details design to the parent Activity.
            SSDesignVoBuilder ssDesignVoBuilder = new SSDesignVoBuilder().setParentActivity(this.getCurrentActivity())
                    .setCardDetails();

            SSDesignVO ssDesignVO = ssDesignVoBuilder.build();
            ssDesignVO.setParentActivity(getCurrentActivity());

            // The source card holds profileId and the "sourceCardID" value, which ends in capital
            // ID, while the destination card reads "destinationCardId".
            SSWalletCardVO sourceCard = new SSWalletCardVO();
            sourceCard.setProfileId(params.getString("profileId"));
            sourceCard.setCardId(params.getString("sourceCardID"));

            SSWalletCardVO destinationCard = new SSWalletCardVO();
            // The destination card is the one set as the model's selected wallet card, and the
            // source card goes into the top-up detail.
            destinationCard.setCardId(params.getString("destinationCardId"));

            SSTopUpDetailVO ssTopUpDetailVO = new SSTopUpDetailVO();
            ssTopUpDetailVO.setCreditDebitCard(sourceCard);
            // topupType must be an exact TopUpMethodType constant name, or valueOf throws and the
            // promise is rejected.
            ssTopUpDetailVO.setTopUpMethod(SSMobileWalletCoreEnumType.TopUpMethodType.valueOf(params.getString("topupType")));
            ssTopUpDetailVO.setAmount(params.getString("amount"));

            SSTopUpModelVO topUpModelVO = new SSTopUpModelVO();
            topUpModelVO.setWalletId(params.getString("walletId"));
            topUpModelVO.setSelectedWalletCard(destinationCard);
            topUpModelVO.setTopUpDetail(ssTopUpDetailVO);

            Log.d("PulseWallet", String.format("Inside performTopUp class = %s", getClassName()));
            // walletId and amount are read back from the built objects and passed to the listener,
            // so they match exactly what the SDK was given.
            SSMobileWalletSdk.performTopUp(getCurrentActivity(), topUpModelVO, ssDesignVO, new PWSdkTopUpListener("performTopUp", promise, FasspayMethod.DO_TOP_UP, topUpModelVO.getWalletId(), ssTopUpDetailVO.getAmount()));

        }catch(Exception ex){
            Log.e("PulseWallet", "performTopUp Failed", ex);
            promise.reject(ex);
        }
    }

    @ReactMethod
    public void performTopUpCheckStatus(ReadableMap params, Promise promise) {
        try {
            SSTopUpModelVO topUpModelVO = new SSTopUpModelVO();

            SSWalletCardVO walletCardVo = new SSWalletCardVO();
            walletCardVo.setCardId(params.getString("cardId"));
            topUpModelVO.setSelectedWalletCard(walletCardVo);
            topUpModelVO.setWalletId(params.getString("walletId"));
            topUpModelVO.setMaxTopUpAmount(params.getString("maxTopUpAmount"));
            topUpModelVO.setMinTopUpAmount(params.getString("minTopUpAmount"));

            Log.d("PulseWallet", String.format("Inside performTopUpCheckStatus class = %s", getClassName()));

            SSMobileWalletSdk.performTopUpCheckStatus(getCurrentActivity(), topUpModelVO, new PWSdkTopUpListener("performTopUpCheckStatus", promise, FasspayMethod.TOP_UP_CHECK_STATUS));

        }catch(Exception ex){
            Log.e("PulseWallet", "performTopUpCheckStatus Failed", ex);
            promise.reject(ex);
        }
    }

    @ReactMethod
    public void performTopUpCheckStatusById(ReadableMap params, Promise promise) {
        try {
            SSTopUpModelVO topUpModelVO = new SSTopUpModelVO();

            SSWalletCardVO walletCardVo = new SSWalletCardVO();
            walletCardVo.setCardId(params.getString("cardId"));
            topUpModelVO.setSelectedWalletCard(walletCardVo);
            topUpModelVO.setWalletId(params.getString("walletId"));
            topUpModelVO.setTransactionId(params.getString("transactionId"));
            // The JS key "transactionReqId" is stored as the model's transaction request ID.
            topUpModelVO.setTransactionRequestId(params.getString("transactionReqId"));

            Log.d("PulseWallet", String.format("Inside performTopUpCheckStatusById class = %s", getClassName()));

            // Only the label differs from performTopUpCheckStatus; the listener class and tag are
            // the same.
            SSMobileWalletSdk.performTopUpCheckStatus(getCurrentActivity(), topUpModelVO, new PWSdkTopUpListener("performTopUpCheckStatusById", promise, FasspayMethod.TOP_UP_CHECK_STATUS));

        }catch(Exception ex){
            Log.e("PulseWallet", "performTopUpCheckStatusById Failed", ex);
            promise.reject(ex);
        }
    }

    @ReactMethod
    public void performTransferP2P(ReadableMap params, Promise promise) throws NullArgumentException {
        try {
            Log.d("PulseWallet", String.format("Inside performTransferP2P class = %s", getClassName()));

            List<SSWalletTransferDetailVO> ssWalletTransferDetailVOList = new ArrayList<>();

            SSWalletCardVO ssWalletCardVO = new SSWalletCardVO();
            ssWalletCardVO.setCardId(params.getString("cardId"));

            SSProfileSettingsVO ssProfileSettingsVO = new SSProfileSettingsVO();
            // The peer's wallet ID goes into profile settings, which sit inside the recipient's
            // user profile on the transfer detail.
            ssProfileSettingsVO.setWalletId(params.getString("peerWalletId"));

            SSUserProfileVO ssUserProfileVO = new SSUserProfileVO();
            ssUserProfileVO.setProfileSettings(ssProfileSettingsVO);

            SSWalletTransferDetailVO ssWalletTransferDetailVO = new SSWalletTransferDetailVO();
            ssWalletTransferDetailVO.setAmount(params.getString("amount"));
            ssWalletTransferDetailVO.setUserProfile(ssUserProfileVO);
            ssWalletTransferDetailVOList.add(ssWalletTransferDetailVO);

            SSWalletTransferModelVO ssWalletTransferModelVO = new SSWalletTransferModelVO();
            ssWalletTransferModelVO.setWalletId(params.getString("walletId"));
            ssWalletTransferModelVO.setP2pList(ssWalletTransferDetailVOList);
            // The card chosen by "cardId" is the sender's card, set on the model rather than on
            // the detail.
            ssWalletTransferModelVO.setSelectedWalletCard(ssWalletCardVO);

            SSMobileWalletSdk.performTransferP2P(getCurrentActivity(), ssWalletTransferModelVO, new PWSdkPtoPListener("performTransferP2P", promise, FasspayMethod.TRANSFER_P2P));
        }catch (Exception ex) {
            Log.e("PulseWallet", "performTransferP2P Failed", ex);
            promise.reject(ex.getMessage());
        }
    }

    @ReactMethod
    public void performUnbindCard(ReadableMap params, Promise promise) {
        try {
            SSBindCardModelVO ssBindCardModelVO = new SSBindCardModelVO();
            SSWalletCardVO ssWalletCardVO = new SSWalletCardVO();
            ssWalletCardVO.setCardId(params.getString("cardId"));

            ssBindCardModelVO.setWalletId(params.getString("walletId"));
            ssBindCardModelVO.setSelectedWalletCard(ssWalletCardVO);

            Log.d("PulseWallet", String.format("Inside performUnbindCard class = %s", getClassName()));
            // The listener label here is the phrase "perform unbind card", not the method name,
            // and the tag is UNLINK_CARD.
            SSMobileWalletSdk.performUnbindCard(getCurrentActivity(), ssBindCardModelVO, new PWSdkListener("perform unbind card", promise, FasspayMethod.UNLINK_CARD));

        }catch(Exception ex){
            Log.e("PulseWallet", "performUnbindCard Failed", ex);
            promise.reject(ex);
        }
    }

    @ReactMethod
    public void performVerifyP2P(ReadableMap params, Promise promise) throws NullArgumentException {
        try {
            ReadableArray peerListRaw = params.getArray("contacts") ;
            // toArrayList converts JS values to Java objects, and JS numbers become Doubles.
            ArrayList<Object> peerListObject = peerListRaw.toArrayList();
            List<SSWalletTransferDetailVO> ssWalletTransferDetailVOList = new ArrayList<SSWalletTransferDetailVO>();

            for (Object peerObject: peerListObject) {
                SSUserProfileVO ssUserProfileVO = new SSUserProfileVO();
                // toString is used as is, so the string "60123456789" passes through unchanged
                // while the number 60123 would become "60123.0"; a null element throws and the
                // promise is rejected.
                ssUserProfileVO.setMobileNo(peerObject.toString());

                SSWalletTransferDetailVO ssWalletTransferDetailVO = new SSWalletTransferDetailVO();
                ssWalletTransferDetailVO.setUserProfile(ssUserProfileVO);

                ssWalletTransferDetailVOList.add(ssWalletTransferDetailVO);
            }

            SSWalletTransferModelVO ssWalletTransfermodelVO = new SSWalletTransferModelVO();
            // An empty contacts array gives an empty list, which is still sent to the SDK.
            ssWalletTransfermodelVO.setP2pList(ssWalletTransferDetailVOList);
            ssWalletTransfermodelVO.setWalletId(params.getString("walletId"));

            SSMobileWalletSdk.performVerifyP2P(getCurrentActivity(), ssWalletTransfermodelVO, new PWSdkPtoPListener("performVerifyP2P", promise, FasspayMethod.VERIFY_P2P));


        }catch (Exception ex) {
            Log.e("PulseWallet", "performVerifyP2P Failed", ex);
            promise.reject(ex.getMessage());
        }
    }

    @ReactMethod
    public void performWithdrawal(ReadableMap params, Promise promise) throws NullArgumentException {
        try {
        Log.d("PulseWallet", String.format("Inside performWithdrawal class = %s", getClassName()));

        SSWithdrawalModelVO ssWithdrawalModelVO = new SSWithdrawalModelVO();

        SSWalletCardVO ssWalletCardVO = new SSWalletCardVO();
        ssWalletCardVO.setCardId(params.getString("cardId"));

        SSWithdrawalDetailVO ssWithdrawalDetailVO = new SSWithdrawalDetailVO();
        ssWithdrawalDetailVO.setAccountName(params.getString("accountName"));
        ssWithdrawalDetailVO.setAccountNo(params.getString("accountNo"));
        // bankId must be a JS number because it is read with getInt.
        ssWithdrawalDetailVO.setBankId(params.getInt("bankId"));
        ssWithdrawalDetailVO.setAmount(params.getString("amount"));
        // The channel is always the own-CASA withdrawal type; JS cannot choose another channel.
        ssWithdrawalDetailVO.setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeWithdrawalOwnCASA);

        ssWithdrawalModelVO.setWalletId(params.getString("walletId"));
        ssWithdrawalModelVO.setSelectedWalletCard(ssWalletCardVO);
        ssWithdrawalModelVO.setWithdrawalDetail(ssWithdrawalDetailVO);

        Log.d("PulseWallet", String.format("Withdrawal request VO class = %s", getClassName()));

        // The model object also goes to the listener, with the DO_WITHDRAWAL tag.
        SSMobileWalletSdk.performWithdrawal(getCurrentActivity(), ssWithdrawalModelVO, new PWSdkWithdrawalListener("performWithdrawal", promise, FasspayMethod.DO_WITHDRAWAL, ssWithdrawalModelVO));

        }catch(Exception ex){
            Log.e("PulseWallet", "performWithdrawal Failed", ex);
            promise.reject(ex.getMessage());
        }
    }

    @ReactMethod
    public void performWithdrawalCheck(ReadableMap params, Promise promise) throws NullArgumentException {
        try {
            Log.d("PulseWallet", String.format("Inside performWithdrawalCheck class = %s", getClassName()));

            SSWithdrawalModelVO ssWithdrawalModelVO = new SSWithdrawalModelVO();

            SSWalletCardVO ssWalletCardVO = new SSWalletCardVO();
            ssWalletCardVO.setCardId(params.getString("cardId"));

            ssWithdrawalModelVO.setWalletId(params.getString("walletId"));
            ssWithdrawalModelVO.setSelectedWalletCard(ssWalletCardVO);

            // CHECK_WITHDRAWAL tags this step, separate from DO_WITHDRAWAL and CONFIRM_WITHDRAWAL
            // used by the other withdrawal methods.
            SSMobileWalletSdk.performWithdrawalCheck(getCurrentActivity(), ssWithdrawalModelVO, new PWSdkWithdrawalListener("performWithdrawalCheck", promise, FasspayMethod.CHECK_WITHDRAWAL, ssWithdrawalModelVO));

        }catch(Exception ex){
            Log.e("PulseWallet", "performWithdrawalCheck Failed", ex);
            promise.reject(ex.getMessage());
        }
    }
}
