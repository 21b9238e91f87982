/*
 * Exposes the mobile wallet SDK to React Native JavaScript as the native module FasspayNative.
 * Each exported method reads its arguments from plain parameters or a ReadableMap and copies them
 * into the SDK's model VOs. Where the SDK needs a screen, it also builds an SSDesignVO, then makes
 * one static SSMobileWalletSdk call. That call gets a listener object carrying the JS Promise, a
 * label and one or more FasspayMethod types, and the listener settles the promise when the SDK
 * reports back; this class rejects the promise itself only when building the request or making the
 * call throws. One SSConfigVO, built in the constructor, is shared by every call and updated by
 * initializeSDK. The only other mutable state is the stored fingerprint-setup promise, which
 * performCancelCdcvm can resolve.
 */
package com.galnotia.pulse.main.wallet;

import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.galnotia.pulse.main.wallet.constant.PulseWalletEnumType;
import com.galnotia.pulse.main.wallet.listeners.PWSdkCdcvmListener;
import com.galnotia.pulse.main.wallet.listeners.PWSdkConfirmSpendingListener;
import com.galnotia.pulse.main.wallet.listeners.PWSdkInAppPurchaseListener;
import com.galnotia.pulse.main.wallet.listeners.PWSdkListener;
import com.galnotia.pulse.main.wallet.listeners.PWSdkLoginListener;
import com.galnotia.pulse.main.wallet.listeners.PWSdkMyInfoListener;
import com.galnotia.pulse.main.wallet.listeners.PWSdkPtoPListener;
import com.galnotia.pulse.main.wallet.listeners.PWSdkRegistrationContinueListener;
import com.galnotia.pulse.main.wallet.listeners.PWSdkRegistrationListener;
import com.galnotia.pulse.main.wallet.listeners.PWSdkResendOtpListener;
import com.galnotia.pulse.main.wallet.listeners.PWSdkSpendingListener;
import com.galnotia.pulse.main.wallet.listeners.PWSdkSpendingPassthroughListener;
import com.galnotia.pulse.main.wallet.listeners.PWSdkSyncDataListener;
import com.galnotia.pulse.main.wallet.listeners.PWSdkTopUpListener;
import com.galnotia.pulse.main.wallet.listeners.PWSdkTransactionHistoryListener;
import com.galnotia.pulse.main.wallet.listeners.PWSdkWithdrawalListener;
import com.galnotia.pulse.main.wallet.listeners.PerformOTPValidationListener;
import com.galnotia.pulse.main.wallet.util.SSDesignVoBuilder;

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

/**
 * The exported methods return as soon as the SDK call has been handed off, so a method returning
 * does not mean its promise is settled; settlement happens later in the listener. Most methods
 * pass getCurrentActivity() to the SDK, which reads the foreground activity at that moment and can
 * be null when none is attached; the value is passed on as is.
 */
public class FasspayModule extends ReactContextBaseJavaModule {

  /**
   * Kept so performInit can give the SDK the React application context; the other SDK calls
   * receive the current activity instead.
   */
  private final ReactApplicationContext reactContext;
  /**
   * Created once per module instance, so settings changed here, such as the locale, stay in place
   * for every later SDK call until changed again.
   */
  private final SSConfigVO config;
  /**
   * Used only to render values in debug log lines. For a String, toJson wraps it in quotes, so a
   * wallet id abc is logged as "abc" and a null id is logged as null.
   */
  private static final Gson gson = new Gson();
  // Promise of the last fingerprint setup, resolved as cancelled by performCancelCdcvm
  private Promise setupCdcvmFingerprintPromise;

  /**
   * Fills the shared config with defaults: the React context as application context, SDK logging
   * on, a fixed app unique name, and locale "en", which initializeSDK overwrites with whatever JS
   * passes.
   */
  public FasspayModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
    this.config = new SSConfigVO();
    config.setApplicationContext(reactContext);
    config.setEnableLogging(true);
    config.setAppUniqueName("Pulse");
    config.setApplicationLocale("en");
  }

  /**
   * Returns the runtime simple name of this object's class; it only feeds the "class = %s" part of
   * log messages.
   */
  private String getClassName() {
    return this.getClass().getSimpleName();
  }

  /**
   * JavaScript reaches this module under the returned name, as NativeModules.FasspayNative, so
   * renaming it breaks every JS caller.
   */
  @NonNull
  @Override
  public String getName() {
    return "FasspayNative";
  }

  /**
   * Sets the locale on the shared config and hands that config to the SDK's initializeSdk. Because
   * the config object is shared, the new locale also applies to anything that later reads it; for
   * example, passing "en" restores the constructor default. The listener uses the INIT method
   * type, the same type performInit uses, so only the label string tells the two calls apart.
   */
  @ReactMethod
  public void initializeSDK(@NonNull String applicationLocale, @NonNull Promise promise) throws NullArgumentException {
    try {
      // Must happen before initializeSdk so that the SDK receives the caller's locale rather than
      // the constructor default.
      config.setApplicationLocale(applicationLocale);
      Log.d(
              "PulseWallet",
              String.format(
                      "Inside initializeSDK class = %s applicationLocale = %s",
                      getClassName(),
                      applicationLocale
              )
      );
      SSMobileWalletSdk.initializeSdk(config, new PWSdkListener(
              "initializeSDK",
              promise,
              PulseWalletEnumType.FasspayMethod.INIT
      ));
    } catch (Exception e) {
      Log.e("PulseWallet", "initializeSDK Failed", e);
      promise.reject(e);
    }
  }

  /**
   * Asks the SDK to cancel the running CDCVM flow and resolves the caller's own promise with
   * "Success" as soon as that call returns. Only then does it settle any stored fingerprint-setup
   * promise. If the SDK call throws, the caller's promise is rejected with the message text only,
   * and the stored setup promise is left untouched.
   */
  @ReactMethod
  public void performCancelCdcvm(@NonNull Promise promise) {
    try {
      Log.d(
              "PulseWallet",
              String.format(
                      "Inside performCancelCdcvm class = %s", getClassName()
              )
      );
      SSMobileWalletSdk.performCancelCdcvm();
      promise.resolve("Success");
      // No pending setup, or one already cancelled, means nothing to resolve. The value sent is a
      // JSON string, not an object, so the JS side must parse it to read the status. Clearing the
      // field makes a second cancel skip this step.
      if (setupCdcvmFingerprintPromise != null) {
        setupCdcvmFingerprintPromise.resolve("{\"status\": \"cancelled\"}");
        setupCdcvmFingerprintPromise = null;
      }
    } catch (Exception e) {
      Log.e("PulseWallet", "performCancelCdcvm Failed", e);
      promise.reject(e.getMessage());
    }
  }

  /**
   * Reads "walletID" (capital ID) and "cdcvmTransactionType", which must be the exact name of a
   * CdcvmTransactionType constant. An unknown name makes valueOf throw IllegalArgumentException,
   * and a null name makes it throw NullPointerException; both are caught below and reject the
   * promise.
   */
  @ReactMethod
  public void performCdcvmValidation(
          @NonNull ReadableMap request,
          @NonNull Promise promise
  ) {
    try {
      String walletId = request.getString("walletID");
      SSMobileWalletSdkEnum.CdcvmTransactionType transactionType = SSMobileWalletSdkEnum.CdcvmTransactionType.valueOf(
              request.getString("cdcvmTransactionType")
      );
      // The design is tied to whichever activity is current when this line runs, and gets both the
      // CDCVM and the fingerprint configuration from the builder. getCurrentActivity() is read
      // again for the SDK call, so both reads happen back to back.
      SSDesignVO designVo = new SSDesignVoBuilder()
              .setActivity(getCurrentActivity())
              .configureCdcvm()
              .configureFingerprint()
              .build();

      Log.d(
              "PulseWallet",
              String.format(
                      "Inside performCdcvmValidation  walletId = %s transactionType = %s class = %s",
                      gson.toJson(walletId),
                      gson.toJson(transactionType),
                      getClassName()
              )
      );

      // The listener is given the EMPTY method type, the same one performSetupCdcvmFingerprint and
      // performSpending use.
      SSMobileWalletSdk.performCdcvmValidation(
              getCurrentActivity(),
              walletId,
              designVo,
              transactionType,
              new PWSdkCdcvmListener(
                      "performCdcvmValidation",
                      promise,
                      PulseWalletEnumType.FasspayMethod.EMPTY
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performCdcvmValidation Failed", e);
      promise.reject(e);
    }
  }

  /**
   * Reads "walletId" with a lower-case d, unlike performCdcvmValidation, which reads "walletID".
   * The design is a bare SSDesignVO with only the parent activity set, not one built through
   * SSDesignVoBuilder. The listener type UPDATE_CDCVM is shared with performResetCdcvmPIN and
   * performSetupCdcvmPIN.
   */
  @ReactMethod
  public void performChangeCdcvmPIN(
          @NonNull ReadableMap request,
          @NonNull Promise promise
  ) {
    try {
      String walletId = request.getString("walletId");
      SSDesignVO designVo = new SSDesignVO();
      designVo.setParentActivity(getCurrentActivity());
      Log.d(
              "PulseWallet",
              String.format(
                      "Inside performChangeCdcvmPIN  walletId = %s ",
                      walletId
              )
      );
      SSMobileWalletSdk.performChangeCdcvmPIN(
              getCurrentActivity(),
              walletId,
              designVo,
              new PWSdkCdcvmListener(
                      "performChangeCdcvmPIN",
                      promise,
                      PulseWalletEnumType.FasspayMethod.UPDATE_CDCVM
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performResetCdcvmPIN Failed", e);
      promise.reject(e);
    }
  }

  /**
   * Reads "walletID", "cardID", "barcodeData", "amount" and "merchantName". merchantName never
   * enters the SDK model; it is only carried to the listener. The card VO holds just its id, and
   * the spending detail holds the barcode plus the optional amount.
   */
  @ReactMethod
  public void performConfirmSpending(
          @NonNull ReadableMap request,
          @NonNull Promise promise
  ) {
    try {

      String walletId = request.getString("walletID");
      String cardId = request.getString("cardID");
      String barcodeData = request.getString("barcodeData");
      String amount = request.getString("amount");
      String merchantName = request.getString("merchantName");
      SSSpendingModelVO ssSpendingModelVO = new SSSpendingModelVO();
      ssSpendingModelVO.setWalletId(walletId);
      SSWalletCardVO ssWalletCardVO = new SSWalletCardVO();
      ssWalletCardVO.setCardId(cardId);
      ssSpendingModelVO.setSelectedWalletCard(ssWalletCardVO);
      SSSpendingDetailVO ssSpendingDetailVO = new SSSpendingDetailVO();
      ssSpendingDetailVO.setBarcodeData(barcodeData);
      ssSpendingModelVO.setSpendingDetail(ssSpendingDetailVO);
      // The amount is optional. When it is empty, the spending detail is
      // sent with barcode data only.
      if (StringUtils.isNotEmpty(amount)) {
        ssSpendingDetailVO.setAmount(amount);
      }
      Log.d(
              "PulseWallet",
              String.format(
                      "Inside performConfirmSpending  ssSpendingModelVO = %s class = %s",
                      gson.toJson(ssSpendingModelVO),
                      getClassName()
              )
      );
      // The listener also receives walletId and amount exactly as read from the map. When no
      // amount was sent, it gets that empty or null value even though the model carries none.
      SSMobileWalletSdk.performConfirmSpending(
              getCurrentActivity(),
              ssSpendingModelVO,
              new PWSdkConfirmSpendingListener(
                      "performConfirmSpending",
                      promise,
                      PulseWalletEnumType.FasspayMethod.DO_SPENDING,
                      walletId,
                      amount,
                      merchantName
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performConfirmSpending Failed", e);
      promise.reject(e);
    }
  }

  /**
   * Reads "cardId", "walletId" and "transactionRequestId" into one withdrawal model. The same
   * model object is then given both to the SDK and to the listener, so the listener works from the
   * request that was sent.
   */
  @ReactMethod
  public void performConfirmWithdrawal(@NonNull ReadableMap request, @NonNull Promise promise) throws NullArgumentException {
    try {

      Log.d(
              "PulseWallet",
              String.format("Inside performConfirmWithdrawal class = %s",
                      getClassName()
              )
      );
      SSWithdrawalModelVO ssWithdrawalModelVO = new SSWithdrawalModelVO();
      SSWalletCardVO ssWalletCardVO = new SSWalletCardVO();
      ssWalletCardVO.setCardId(request.getString("cardId"));
      ssWithdrawalModelVO.setSelectedWalletCard(ssWalletCardVO);
      ssWithdrawalModelVO.setWalletId(request.getString("walletId"));
      ssWithdrawalModelVO.setTransactionRequestId(request.getString("transactionRequestId"));
      SSMobileWalletSdk.performConfirmWithdrawal(
              getCurrentActivity(),
              ssWithdrawalModelVO,
              new PWSdkWithdrawalListener(
                      "performConfirmWithdrawal",
                      promise,
                      PulseWalletEnumType.FasspayMethod.CONFIRM_WITHDRAWAL,
                      ssWithdrawalModelVO
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performWithdrawalCheck Failed", e);
      // Rejects with only the exception message, while most other methods here pass the exception
      // itself, so on the JS side this error carries the text alone.
      promise.reject(e.getMessage());
    }
  }

  /**
   * Only the wallet id is copied into an SSUpdateProfileModelVO. The third SDK argument, in the
   * position where other calls pass a design VO, is null. There is no debug log line, and the
   * result goes to the same listener class that the P2P methods use, with the GET_PROFILE_BAR_CODE
   * type.
   */
  @ReactMethod
  public void performGetProfileBarcode(@NonNull ReadableMap request, @NonNull Promise promise) throws NullArgumentException {
    try {
      SSUpdateProfileModelVO data = new SSUpdateProfileModelVO();
      data.setWalletId(request.getString("walletId"));
      SSMobileWalletSdk.performGetProfileBarcode(
              getCurrentActivity(),
              data,
              null,
              new PWSdkPtoPListener(
                      "performGetProfileBarcode",
                      promise,
                      PulseWalletEnumType.FasspayMethod.GET_PROFILE_BAR_CODE
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performGetProfileBarcode Failed", e);
      promise.reject(e.getMessage());
    }
  }

  /**
   * Reads "walletId" and an integer "pagingNo". The model is built inside the try block, so a
   * bad argument also rejects the promise.
   */
  @ReactMethod
  public void performGetTransactionHistory(@NonNull ReadableMap request, @NonNull Promise promise) {
    try {
      SSTransactionHistoryModelVO data = new SSTransactionHistoryModelVO();
      data.setWalletId(request.getString("walletId"));
      data.setPagingNo(request.getInt("pagingNo"));
      // Logged under its own "transactionHistory" tag rather than "PulseWallet". String.valueOf
      // prints "null" instead of throwing when given null.
      Log.d("transactionHistory", String.valueOf(data));
      SSMobileWalletSdk.performGetTransactionHistory(
              getCurrentActivity(),
              data,
              new PWSdkTransactionHistoryListener(
                      "performGetTransactionHistory",
                      promise,
                      PulseWalletEnumType.FasspayMethod.TRANSACTION_HISTORY
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performGetTransactionHistory Failed", e);
      promise.reject(e);
    }
  }

  /**
   * Takes the spending request map plus a separate storeType argument. Only "walletId", "cardId",
   * "amount" and "mid" go into the SDK model; unlike the barcode spending calls, no barcode data
   * is set. orderRef, txRef, serviceCode and storeType never reach the SDK request and are passed
   * only to the listener.
   */
  @ReactMethod
  public void performInAppPurchase(
          @NonNull ReadableMap spendingObj,
          @NonNull String storeType,
          @NonNull Promise promise
  ) {
    try {
      String walletId = spendingObj.getString("walletId");
      String orderRef = spendingObj.getString("orderRef");
      String txRef = spendingObj.getString("txRef");
      String serviceCode = spendingObj.getString("serviceCode");
      SSSpendingModelVO ssSpendingModelVO = new SSSpendingModelVO();
      ssSpendingModelVO.setWalletId(walletId);
      SSWalletCardVO ssWalletCardVO = new SSWalletCardVO();
      ssWalletCardVO.setCardId(spendingObj.getString("cardId"));
      ssSpendingModelVO.setSelectedWalletCard(ssWalletCardVO);
      SSSpendingDetailVO ssSpendingDetailVO = new SSSpendingDetailVO();
      ssSpendingDetailVO.setAmount(spendingObj.getString("amount"));
      ssSpendingDetailVO.setMid(spendingObj.getString("mid"));
      ssSpendingModelVO.setSpendingDetail(ssSpendingDetailVO);

      Log.d(
              "PulseWallet",
              String.format(
                      "Inside performInAppPurchase  ssSpendingModelVO = %s class = %s",
                      gson.toJson(ssSpendingModelVO),
                      getClassName()
              )
      );
      SSMobileWalletSdk.performInAppPurchase(
              getCurrentActivity(),
              ssSpendingModelVO,
              new PWSdkInAppPurchaseListener(
                      "performInAppPurchase",
                      promise,
                      storeType,
                      orderRef,
                      txRef,
                      serviceCode,
                      PulseWalletEnumType.FasspayMethod.DO_IN_APP_PURCHASE
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performInAppPurchase Failed", e);
      promise.reject(e);
    }
  }

  /**
   * Hands the hex application key and salt to the SDK unchanged, together with the React
   * application context rather than the current activity. The log line records only the class
   * name, so neither the key nor the salt appears in the log.
   */
  @ReactMethod
  public void performInit(
          @NonNull String applicationKeyHex,
          @NonNull String applicationSalt,
          @NonNull Promise promise
  ) throws NullArgumentException {
    try {
      Log.d(
              "PulseWallet",
              String.format(
                      "Inside Perform init class = %s",
                      getClassName()
              )
      );
      SSMobileWalletSdk.performInit(
              reactContext,
              applicationKeyHex,
              applicationSalt,
              new PWSdkListener(
                      "performInit",
                      promise,
                      PulseWalletEnumType.FasspayMethod.INIT
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performInit Failed", e);
      promise.reject(e);
    }
  }

  /**
   * Builds a design with face validation, text scanner and card scanner configuration, the same
   * three that performRegisterContinue uses, and calls the SDK's performInitialMyInfo with the
   * INIT_MY_INFO type.
   */
  @ReactMethod
  public void performInitiateMyInfo(@NonNull Promise promise) {
    SSDesignVO designVO = new SSDesignVoBuilder()
            .setActivity(getCurrentActivity())
            .configureFaceValidation()
            .configureTextScanner()
            .configureCardScanner()
            .build();
    try {
      SSMobileWalletSdk.performInitialMyInfo(
              getCurrentActivity(), designVO,
              new PWSdkMyInfoListener(
                      "performInitiateMyInfo",
                      promise,
                      PulseWalletEnumType.FasspayMethod.INIT_MY_INFO
              )
      );
    } catch (Exception e) {
      // This catch writes to the stack trace and to System.out instead of using Log.e with the
      // "PulseWallet" tag, so this failure does not show up when the log is filtered by that tag.
      e.printStackTrace();
      System.out.println(String.format("performInitiateMyInfo Error %s", e.getLocalizedMessage()));
      promise.reject(e);
    }
  }

  /**
   * Takes the wallet id as a plain string and uses it as both the login id and the wallet id. The
   * login type is fixed to LoginTypeWalletId, so no other login type can be chosen from JS through
   * this method.
   */
  @ReactMethod
  public void performLogin(
          @NonNull String walletId,
          @NonNull Promise promise
  ) {
    try {

      SSLoginModelVO ssLoginModelVO = new SSLoginModelVO();
      ssLoginModelVO.setLoginId(walletId);
      ssLoginModelVO.setWalletId(walletId);
      ssLoginModelVO.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeWalletId);
      Log.d(
              "PulseWallet",
              String.format(
                      "Inside performLogin  ssLoginModelVO = %s class = %s",
                      gson.toJson(ssLoginModelVO),
                      getClassName()
              )
      );
      SSMobileWalletSdk.performLogin(
              getCurrentActivity(),
              ssLoginModelVO,
              new PWSdkLoginListener(
                      "performLogin",
                      promise,
                      PulseWalletEnumType.FasspayMethod.LOGIN
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performLogin Failed", e);
      promise.reject(e);
    }
  }

  /**
   * Reads the wallet id from "walletID" (capital ID) and passes it straight to the SDK logout. The
   * generic PWSdkListener settles the promise with the LOGOUT type.
   */
  @ReactMethod
  public void performLogout(@NonNull ReadableMap obj, @NonNull Promise promise) {
    try {
      String walletId = obj.getString("walletID");
      Log.d(
              "PulseWallet",
              String.format(
                      "Inside performLogout  walletId = %s class = %s",
                      gson.toJson(walletId),
                      getClassName()
              )
      );
      SSMobileWalletSdk.performLogout(
              getCurrentActivity(),
              walletId,
              new PWSdkListener(
                      "performLogout",
                      promise,
                      PulseWalletEnumType.FasspayMethod.LOGOUT
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performLogout Failed", e);
      promise.reject(e);
    }
  }

  /**
   * Reads "loginId", "loginType" and a nested "otp" map from the request. loginType and
   * otp.otpType must be exact constant names of LoginType and OtpType; any other value makes
   * valueOf throw, and that rejects the promise.
   */
  @ReactMethod
  public void performOTPResend(@NonNull ReadableMap request, @NonNull Promise promise) {
    try {
      SSOtpModelVO data = new SSOtpModelVO();
      ReadableMap otp = request.getMap("otp");
      data.setLoginId(request.getString("loginId"));
      data.setLoginType(
              SSMobileWalletCoreEnumType.LoginType.valueOf(request.getString("loginType"))
      );
      // walletId is optional; without the key, the model's wallet id is left unset instead of
      // being read.
      if (request.hasKey("walletId")) {
        data.setWalletId(request.getString("walletId"));
      }
      // Only the OTP type is copied into the new SSOtpVO. Any other fields in the "otp" map are
      // ignored for a resend.
      SSOtpVO ssOtpVO = new SSOtpVO();
      ssOtpVO.setOtpType(
              SSMobileWalletCoreEnumType.OtpType.valueOf(otp.getString("otpType"))
      );
      data.setOtp(ssOtpVO);
      // Verbose-level log under the "resendOtp" tag, which matches the listener label rather than
      // the method name.
      Log.v("resendOtp", String.format("otpType = %s", otp.getString("otpType")));
      SSMobileWalletSdk.performOTPResend(
              getCurrentActivity(),
              data,
              new PWSdkResendOtpListener(
                      "resendOtp",
                      promise,
                      PulseWalletEnumType.FasspayMethod.RESEND_OTP_X
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performOTPResend failed", e);
      promise.reject(e);
    }
  }

  /**
   * Builds an OTP model from the top-level "loginId", "loginType" and "isCDCVMSetupRequired"
   * fields, plus six fields of the nested "otp" map. Both loginType and otpType go through
   * valueOf, so a misspelled constant name throws and the promise is rejected.
   */
  @ReactMethod
  public void performOTPValidation(
          @NonNull ReadableMap obj,
          @NonNull Promise promise
  ) throws NullArgumentException {
    try {
      SSOtpModelVO ssOTPModelVO = new SSOtpModelVO();
      ssOTPModelVO.setLoginId(obj.getString("loginId"));
      ssOTPModelVO.setLoginType(SSMobileWalletCoreEnumType.LoginType.valueOf(obj.getString("loginType")));
      ssOTPModelVO.setCDCVMSetupRequired(obj.getBoolean("isCDCVMSetupRequired"));
      // Same optional-walletId rule as performOTPResend: the wallet id is copied only when the key
      // is present.
      if (obj.hasKey("walletId")) {
        ssOTPModelVO.setWalletId(obj.getString("walletId"));
      }
      SSOtpVO ssOtpVO = new SSOtpVO();
      ReadableMap otp = obj.getMap("otp");
      ssOtpVO.setOtpMobileNo(otp.getString("otpMobileNo"));
      ssOtpVO.setOtpPacNo(otp.getString("otpPacNo"));
      ssOtpVO.setOtpMobileNoCountryCode(otp.getString("otpMobileNoCountryCode"));
      ssOtpVO.setOtpValue(otp.getString("otpValue"));
      // Read as an int, so JS must send a number here. The value is in milliseconds, so 30000
      // means thirty seconds.
      ssOtpVO.setAllowResendTimerMilliseconds(otp.getInt("allowResendTimerMilliseconds"));
      ssOtpVO.setOtpType(SSMobileWalletCoreEnumType.OtpType.valueOf(otp.getString("otpType")));
      ssOTPModelVO.setOtp(ssOtpVO);
      Log.d(
              "PulseWallet",
              String.format(
                      "Inside  performOTPValidation class = %s",
                      getClassName()
              )
      );
      SSMobileWalletSdk.performOTPValidation(
              getCurrentActivity(),
              ssOTPModelVO,
              new PerformOTPValidationListener(
                      "performOTPValidation",
                      promise,
                      PulseWalletEnumType.FasspayMethod.VALIDATE_OTP_X
              )
      );

    } catch (Exception e) {
      Log.e("PulseWallet", "performOTPValidation Failed", e);
      promise.reject(e);
    }
  }

  /**
   * Sends only the mobile number and its country code, read from "mobileNumber" and
   * "mobileNumberCountryCode". The fuller profile, with name, email and identification, is sent by
   * performRegisterContinue.
   */
  @ReactMethod
  public void performRegister(
          @NonNull ReadableMap obj,
          @NonNull Promise promise
  ) throws NullArgumentException {
    try {
      SSRegisterModelVO ssRegisterModelVO = new SSRegisterModelVO();
      SSUserProfileVO ssUserProfileVO = new SSUserProfileVO();
      ssUserProfileVO.setMobileNo(obj.getString("mobileNumber"));
      ssUserProfileVO.setMobileNoCountryCode(obj.getString("mobileNumberCountryCode"));
      ssRegisterModelVO.setUserProfile(ssUserProfileVO);
      Log.d(
              "PulseWallet",
              String.format(
                      "Inside perform Register class = %s",
                      getClassName()
              )
      );
      SSMobileWalletSdk.performRegister(
              getCurrentActivity(),
              ssRegisterModelVO,
              new PWSdkRegistrationListener(
                      "performRegister",
                      promise,
                      PulseWalletEnumType.FasspayMethod.DO_REGISTER
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performRegister Failed", e);
      promise.reject(e);
    }
  }

  /**
   * Copies the full profile from the map, converts "identificationType" and "profileType" to enum
   * constants through valueOf, and passes "dateOfBirth" on as an unparsed string. The validated
   * flag comes in as a separate argument. The same profile object is given to the listener as
   * well.
   */
  @ReactMethod
  public void performRegisterContinue(
          @NonNull ReadableMap obj,
          @NonNull Boolean validated,
          @NonNull Promise promise
  ) throws NullArgumentException {
    try {
      SSRegisterModelVO ssRegisterModelVO = new SSRegisterModelVO();
      SSUserProfileVO ssUserProfileVO = new SSUserProfileVO();

      ssUserProfileVO.setMobileNo(obj.getString("mobileNumber"));
      // The country code key here is "mobileNoCountryCode", not the "mobileNumberCountryCode" key
      // that performRegister reads, so the JS caller must use each key with its own method.
      ssUserProfileVO.setMobileNoCountryCode(obj.getString("mobileNoCountryCode"));
      ssUserProfileVO.setEmail(obj.getString("email"));
      ssUserProfileVO.setFullName(obj.getString("fullName"));
      ssUserProfileVO.setIdentificationType(
              SSMobileWalletCoreEnumType.IdentificationType.valueOf(obj.getString("identificationType"))
      );
      ssUserProfileVO.setIdentificationNo(obj.getString("identificationNumber"));
      ssUserProfileVO.setNationalityCountryCode(obj.getString("nationalityCountryCode"));
      ssUserProfileVO.setDateOfBirth(obj.getString("dateOfBirth"));
      ssUserProfileVO.setProfileType(SSMobileWalletCoreEnumType.ProfileType.valueOf(obj.getString("profileType")));
      // Uses the same three builder configurations as performInitiateMyInfo: face validation, text
      // scanner and card scanner.
      SSDesignVO designVO = new SSDesignVoBuilder()
              .setActivity(getCurrentActivity())
              .configureFaceValidation()
              .configureTextScanner()
              .configureCardScanner()
              .build();

      ssRegisterModelVO.setUserProfile(ssUserProfileVO);
      ssRegisterModelVO.setValidated(validated);
      Log.d(
              "PulseWallet",
              String.format(
                      "Inside perform RegisterContinue class = %s",
                      getClassName()
              )
      );

      SSMobileWalletSdk.performRegisterContinue(
              getCurrentActivity(),
              ssRegisterModelVO,
              designVO,
              new PWSdkRegistrationContinueListener(
                      "performRegisterContinue",
                      promise,
                      PulseWalletEnumType.FasspayMethod.CONTINUE_REGISTER,
                      ssUserProfileVO
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performRegisterContinue Failed", e);
      promise.reject(e);
    }
  }

  /**
   * Takes the wallet id as a plain string, unlike performChangeCdcvmPIN, which reads it from a
   * map. The design is a bare SSDesignVO carrying only the parent activity, and the listener type
   * is UPDATE_CDCVM.
   */
  @ReactMethod
  public void performResetCdcvmPIN(
          @NonNull String walletId,
          @NonNull Promise promise
  ) {
    try {
      SSDesignVO designVo = new SSDesignVO();
      designVo.setParentActivity(getCurrentActivity());
      designVo.setParentActivity(getCurrentActivity());
      Log.d(
              "PulseWallet",
              "HELLO there"
      );
      SSMobileWalletSdk.performResetCdcvmPIN(
              getCurrentActivity(),
              walletId,
              designVo,
              new PWSdkCdcvmListener(
                      "performResetCdcvmPIN",
                      promise,
                      PulseWalletEnumType.FasspayMethod.UPDATE_CDCVM
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performResetCdcvmPIN Failed", e);
      promise.reject(e);
    }
  }

  /**
   * Reads "walletID" (capital ID) and the boolean "enableFingerprint". The same promise is both
   * stored in the field and given to the listener, so it can be settled either by the SDK's result
   * or by performCancelCdcvm.
   */
  @ReactMethod
  public void performSetupCdcvmFingerprint(
          @NonNull ReadableMap obj,
          @NonNull Promise promise
  ) {
    // Stored before the try block, so a cancel that arrives while the request is still being built
    // already finds it. Each new call overwrites the field, so a cancel only reaches the most
    // recent setup promise.
    setupCdcvmFingerprintPromise = promise;
    try {
      String walletId = obj.getString("walletID");
      boolean enableFP = obj.getBoolean("enableFingerprint");

      // Configures fingerprint and then CDCVM, the reverse of the order used in
      // performCdcvmValidation and performSetupCdcvmPIN.
      SSDesignVO designVo = new SSDesignVoBuilder()
              .setActivity(getCurrentActivity())
              .configureFingerprint()
              .configureCdcvm()
              .build();

      Log.d(
              "PulseWallet",
              String.format(
                      "Inside performSetupCdcvmFingerprint  walletId = %s enableFingerprint = %s class = %s", gson.toJson(walletId),
                      gson.toJson(enableFP),
                      getClassName()
              )
      );

      SSMobileWalletSdk.performSetupCdcvmFingerprint(
              getCurrentActivity(),
              walletId,
              enableFP,
              designVo,
              new PWSdkCdcvmListener(
                      "performSetupCdcvmFingerprint",
                      promise,
                      PulseWalletEnumType.FasspayMethod.EMPTY
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performSetupCdcvmFingerprint Failed", e);
      promise.reject(e);
    }
  }

  /**
   * Takes the wallet id as a plain string and builds the same CDCVM plus fingerprint design that
   * performCdcvmValidation uses. The listener type is UPDATE_CDCVM, shared with the change and
   * reset PIN calls.
   */
  @ReactMethod
  public void performSetupCdcvmPIN(
          @NonNull String walletId,
          @NonNull Promise promise
  ) {
    try {
      SSDesignVO designVo = new SSDesignVoBuilder()
              .setActivity(getCurrentActivity())
              .configureCdcvm()
              .configureFingerprint()
              .build();

      Log.d(
              "PulseWallet",
              String.format(
                      "Inside performSetupCdcvmPIN  walletId = %s class = %s", gson.toJson(walletId),
                      getClassName()
              )
      );

      SSMobileWalletSdk.performSetupCdcvmPIN(
              getCurrentActivity(),
              walletId,
              designVo,
              new PWSdkCdcvmListener(
                      "performSetupCdcvmPIN",
                      promise,
                      PulseWalletEnumType.FasspayMethod.UPDATE_CDCVM
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performSetupCdcvmPIN Failed", e);
      promise.reject(e);
    }
  }

  @ReactMethod
  public void performSpending(ReadableMap request, Promise promise) {
    try {
      String walletId = request.getString("walletID");
      String cardId = request.getString("cardID");
      String barcodeData = request.getString("barcodeData");

      SSSpendingModelVO ssSpendingModelVO = new SSSpendingModelVO();
      ssSpendingModelVO.setWalletId(walletId);
      SSWalletCardVO ssWalletCardVO = new SSWalletCardVO();
      ssWalletCardVO.setCardId(cardId);
      ssSpendingModelVO.setSelectedWalletCard(ssWalletCardVO);
      SSSpendingDetailVO ssSpendingDetailVO = new SSSpendingDetailVO();
      ssSpendingDetailVO.setBarcodeData(barcodeData);
      ssSpendingModelVO.setSpendingDetail(ssSpendingDetailVO);

      Log.d(
              "PulseWallet",
              String.format(
                      "Inside performSpending  ssSpendingModelVO = %s class = %s",
                      gson.toJson(ssSpendingModelVO),
                      getClassName()
              )
      );
      SSMobileWalletSdk.performSpending(
              getCurrentActivity(),
              ssSpendingModelVO,
              new PWSdkSpendingListener(
                      "performSpending",
                      promise,
                      PulseWalletEnumType.FasspayMethod.EMPTY
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performSpending Failed", e);
      promise.reject(e);
    }
  }

  /**
   * Only the wallet id, read from "walletID", goes into the passthrough model. A bare design with
   * the parent activity is passed along with it. The listener gets two method types, DO_SPENDING
   * and PASS_THROUGH_CHECK_STATUS.
   */
  @ReactMethod
  public void performSpendingPassthrough(ReadableMap request, Promise promise) {
    try {
      String walletId = request.getString("walletID");
      SSSpendingPassthroughModelVO ssSpendingPassthroughModelVO = new SSSpendingPassthroughModelVO();
      ssSpendingPassthroughModelVO.setWalletId(walletId);

      SSDesignVO designVo = new SSDesignVO();
      designVo.setParentActivity(getCurrentActivity());
      Log.d(
              "PulseWallet",
              String.format(
                      "Inside performSpendingPassthrough  ssSpendingPassthroughModelVO = %s class = %s",
                      gson.toJson(ssSpendingPassthroughModelVO),
                      getClassName()
              )
      );
      SSMobileWalletSdk.performSpendingPassthrough(
              getCurrentActivity(),
              ssSpendingPassthroughModelVO,
              designVo,
              new PWSdkSpendingPassthroughListener(
                      "performSpendingPassthrough",
                      promise,
                      PulseWalletEnumType.FasspayMethod.DO_SPENDING,
                      PulseWalletEnumType.FasspayMethod.PASS_THROUGH_CHECK_STATUS
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performSpendingPassthrough Failed", e);
      promise.reject(e);
    }
  }

  /**
   * Same model as performSpendingPassthrough but with no design VO. The listener gets
   * PASS_THROUGH_CHECK_STATUS as its first type and EMPTY as its second.
   */
  @ReactMethod
  public void performSpendingPassthroughCheckStatus(ReadableMap request, Promise promise) {
    try {
      String walletId = request.getString("walletID");
      SSSpendingPassthroughModelVO ssSpendingPassthroughModelVO = new SSSpendingPassthroughModelVO();
      ssSpendingPassthroughModelVO.setWalletId(walletId);
      Log.d(
              "PulseWallet",
              String.format(
                      "Inside performSpendingPassthroughCheckStatus  ssSpendingPassthroughModelVO = %s class = %s",
                      gson.toJson(ssSpendingPassthroughModelVO),
                      getClassName()
              )
      );
      SSMobileWalletSdk.performSpendingPassthroughCheckStatus(
              getCurrentActivity(),
              ssSpendingPassthroughModelVO,
              new PWSdkSpendingPassthroughListener(
                      "performSpendingPassthroughCheckStatus",
                      promise,
                      PulseWalletEnumType.FasspayMethod.PASS_THROUGH_CHECK_STATUS,
                      PulseWalletEnumType.FasspayMethod.EMPTY
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performSpendingPassthroughCheckStatus Failed", e);
      promise.reject(e);
    }
  }

  /**
   * The spending model carries only the wallet id from "walletID". The result goes to
   * PWSdkSpendingListener, the listener performSpending also uses, here with the QR_CHECK_STATUS
   * type.
   */
  @ReactMethod
  public void performSpendingQRCheckStatus(ReadableMap request, Promise promise) {
    try {
      String walletId = request.getString("walletID");
      SSSpendingModelVO ssSpendingModelVO = new SSSpendingModelVO();
      ssSpendingModelVO.setWalletId(walletId);
      Log.d(
              "PulseWallet",
              String.format(
                      "Inside performSpendingQRCheckStatus  ssSpendingModelVO = %s class = %s",
                      gson.toJson(ssSpendingModelVO),
                      getClassName()
              )
      );
      SSMobileWalletSdk.performSpendingQRCheckStatus(
              getCurrentActivity(),
              ssSpendingModelVO,
              new PWSdkSpendingListener(
                      "performSpendingQRCheckStatus",
                      promise,
                      PulseWalletEnumType.FasspayMethod.QR_CHECK_STATUS
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performSpendingQRCheckStatus Failed", e);
      promise.reject(e);
    }
  }

  /**
   * Same request shape as performSpendingQRCheckStatus, a spending model with only the wallet id,
   * but it calls the SDK's QR request entry point and tags the listener QR_REQUEST.
   */
  @ReactMethod
  public void performSpendingQRRequest(ReadableMap request, Promise promise) {
    try {

      String walletId = request.getString("walletID");
      SSSpendingModelVO ssSpendingModelVO = new SSSpendingModelVO();
      ssSpendingModelVO.setWalletId(walletId);
      Log.d(
              "PulseWallet",
              String.format(
                      "Inside performSpendingQRRequest  ssSpendingModelVO = %s class = %s",
                      gson.toJson(ssSpendingModelVO),
                      getClassName()
              )
      );
      SSMobileWalletSdk.performSpendingQRRequest(
              getCurrentActivity(),
              ssSpendingModelVO,
              new PWSdkSpendingListener(
                      "performSpendingQRRequest",
                      promise,
                      PulseWalletEnumType.FasspayMethod.QR_REQUEST
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performSpendingQRRequest Failed", e);
      promise.reject(e);
    }
  }

  /**
   * Takes the wallet id as a plain string. The listener gets two method types, UPDATE_WALLET_CARD
   * and TOP_UP_CHECK_STATUS.
   */
  @ReactMethod
  public void performSyncData(
          @NonNull String walletId,
          @NonNull Promise promise
  ) {
    try {
      Log.d(
              "PulseWallet",
              String.format(
                      "Inside performSyncData  walletId = %s class = %s",
                      gson.toJson(walletId),
                      getClassName()
              )
      );
      SSMobileWalletSdk.performSyncData(
              getCurrentActivity(),
              walletId,
              new PWSdkSyncDataListener(
                      "performSyncData",
                      promise,
                      PulseWalletEnumType.FasspayMethod.UPDATE_WALLET_CARD,
                      PulseWalletEnumType.FasspayMethod.TOP_UP_CHECK_STATUS
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performSyncData Failed", e);
      promise.reject(e);
    }
  }

  /**
   * Builds a bind-card design and two card VOs. The source card gets "profileId" and
   * "sourceCardID" (capital ID) and is placed in the top-up detail. The destination card gets
   * "destinationCardId" and becomes the model's selected wallet card.
   */
  @ReactMethod
  public void performTopUp(@NonNull ReadableMap topUpObj, @NonNull Promise promise) {
    try {
      SSDesignVO designVO = new SSDesignVoBuilder()
              .setActivity(getCurrentActivity())
              .configureBindCard()
              .build();

      designVO.setParentActivity(getCurrentActivity());

      SSWalletCardVO sourceCard = new SSWalletCardVO();
      sourceCard.setProfileId(topUpObj.getString("profileId"));
      sourceCard.setCardId(topUpObj.getString("sourceCardID"));

      SSWalletCardVO selectedCard = new SSWalletCardVO();
      selectedCard.setCardId(topUpObj.getString("destinationCardId"));

      SSTopUpDetailVO ssTopUpDetailVO = new SSTopUpDetailVO();
      ssTopUpDetailVO.setCreditDebitCard(sourceCard);
      // "topupType" must be the exact name of a TopUpMethodType constant; any other value throws
      // and the promise is rejected before the SDK is called.
      ssTopUpDetailVO.setTopUpMethod(
              SSMobileWalletCoreEnumType.TopUpMethodType.valueOf(topUpObj.getString("topupType"))
      );
      ssTopUpDetailVO.setAmount(topUpObj.getString("amount"));

      SSTopUpModelVO topUpModel = new SSTopUpModelVO();
      topUpModel.setWalletId(topUpObj.getString("walletId"));
      topUpModel.setSelectedWalletCard(selectedCard);
      topUpModel.setTopUpDetail(ssTopUpDetailVO);

      Log.d(
              "PulseWallet",
              String.format(
                      "Inside performTopUp  topUpModel = %s class = %s",
                      gson.toJson(topUpModel),
                      getClassName()
              )
      );

      // The listener receives the wallet id and amount read back from the VOs just filled, which
      // are the values taken from "walletId" and "amount".
      SSMobileWalletSdk.performTopUp(
              getCurrentActivity(),
              topUpModel,
              designVO,
              new PWSdkTopUpListener(
                      "performTopUp",
                      promise,
                      PulseWalletEnumType.FasspayMethod.DO_TOP_UP,
                      topUpModel.getWalletId(),
                      ssTopUpDetailVO.getAmount()
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performTopUp Failed", e);
      promise.reject(e);
    }
  }

  /**
   * Sends the card id, wallet id and the minimum and maximum top-up amounts, all taken as strings
   * from the map. It uses the same listener class and TOP_UP_CHECK_STATUS type as
   * performTopUpCheckStatusById.
   */
  @ReactMethod
  public void performTopUpCheckStatus(@NonNull ReadableMap topUpObj, @NonNull Promise promise) {
    try {
      SSTopUpModelVO topUpModel = new SSTopUpModelVO();
      SSWalletCardVO selectedCard = new SSWalletCardVO();
      selectedCard.setCardId(topUpObj.getString("cardId"));
      topUpModel.setSelectedWalletCard(selectedCard);
      topUpModel.setWalletId(topUpObj.getString("walletId"));
      topUpModel.setMaxTopUpAmount(topUpObj.getString("maxTopUpAmount"));
      topUpModel.setMinTopUpAmount(topUpObj.getString("minTopUpAmount"));
      Log.d(
              "PulseWallet",
              String.format(
                      "Inside performTopUpCheckStatus  topUpModel = %s class = %s",
                      gson.toJson(topUpModel),
                      getClassName()
              )
      );
      SSMobileWalletSdk.performTopUpCheckStatus(
              getCurrentActivity(),
              topUpModel,
              new PWSdkTopUpListener(
                      "performTopUpCheckStatus",
                      promise,
                      PulseWalletEnumType.FasspayMethod.TOP_UP_CHECK_STATUS
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performTopUpCheckStatus Failed", e);
      promise.reject(e);
    }
  }

  /**
   * Calls the same SDK performTopUpCheckStatus as the method above, but fills the transaction id
   * and the request id, the latter read from "transactionReqId", instead of the min and max
   * amounts. Only the listener label distinguishes the two calls.
   */
  @ReactMethod
  public void performTopUpCheckStatusById(@NonNull ReadableMap topUpObj, @NonNull Promise promise) {
    try {
      SSTopUpModelVO topUpModel = new SSTopUpModelVO();
      SSWalletCardVO selectedCard = new SSWalletCardVO();
      selectedCard.setCardId(topUpObj.getString("cardId"));
      topUpModel.setSelectedWalletCard(selectedCard);
      topUpModel.setWalletId(topUpObj.getString("walletId"));
      topUpModel.setTransactionId(topUpObj.getString("transactionId"));
      topUpModel.setTransactionRequestId(topUpObj.getString("transactionReqId"));
      Log.d(
              "PulseWallet",
              String.format(
                      "Inside performTopUpCheckStatusById  topUpModel = %s class = %s",
                      gson.toJson(topUpModel),
                      getClassName()
              )
      );
      SSMobileWalletSdk.performTopUpCheckStatus(
              getCurrentActivity(),
              topUpModel,
              new PWSdkTopUpListener(
                      "performTopUpCheckStatusById",
                      promise,
                      PulseWalletEnumType.FasspayMethod.TOP_UP_CHECK_STATUS
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performTopUpCheckStatusById Failed", e);
      promise.reject(e);
    }
  }

  /**
   * Sends a P2P transfer from the card "cardId" of wallet "walletId" to a single peer. The peer is
   * named only by "peerWalletId", which sits inside the profile settings of that peer's user
   * profile.
   */
  @ReactMethod
  public void performTransferP2P(@NonNull ReadableMap request, @NonNull Promise promise) throws NullArgumentException {
    try {
      Log.d(
              "PulseWallet",
              String.format(
                      "Inside performTransferP2P class = %s",
                      getClassName()
              )
      );
      // The list always holds exactly one transfer detail here; performVerifyP2P is the method
      // that builds lists of any length.
      List<SSWalletTransferDetailVO> modelData = new ArrayList<>();
      SSWalletCardVO ssWalletCardVO = new SSWalletCardVO();
      ssWalletCardVO.setCardId(request.getString("cardId"));
      SSProfileSettingsVO ssProfileSettingsVO = new SSProfileSettingsVO();
      ssProfileSettingsVO.setWalletId(request.getString("peerWalletId"));
      SSUserProfileVO ssUserProfileVO = new SSUserProfileVO();
      ssUserProfileVO.setProfileSettings(ssProfileSettingsVO);
      SSWalletTransferDetailVO tempData = new SSWalletTransferDetailVO();
      tempData.setAmount(request.getString("amount"));
      tempData.setUserProfile(ssUserProfileVO);
      modelData.add(tempData);
      SSWalletTransferModelVO model = new SSWalletTransferModelVO();
      model.setWalletId(request.getString("walletId"));
      model.setP2pList(modelData);
      model.setSelectedWalletCard(ssWalletCardVO);
      SSMobileWalletSdk.performTransferP2P(
              getCurrentActivity(),
              model,
              new PWSdkPtoPListener(
                      "performTransferP2P",
                      promise,
                      PulseWalletEnumType.FasspayMethod.TRANSFER_P2P
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performTransferP2P Failed", e);
      promise.reject(e.getMessage());
    }
  }

  /**
   * Unbinds the card "cardId" from wallet "walletId" and settles the promise through the generic
   * PWSdkListener with the UNLINK_CARD type.
   */
  @ReactMethod
  public void performUnbindCard(@NonNull ReadableMap request, @NonNull Promise promise) {
    try {
      SSBindCardModelVO ssBindCardModelVO = new SSBindCardModelVO();
      SSWalletCardVO ssWalletCardVO = new SSWalletCardVO();
      ssWalletCardVO.setCardId(request.getString("cardId"));
      ssBindCardModelVO.setWalletId(request.getString("walletId"));
      ssBindCardModelVO.setSelectedWalletCard(ssWalletCardVO);
      Log.d(
              "PulseWallet",
              String.format(
                      "Inside performUnbindCard  ssBindCardModelVO = %s class = %s",
                      gson.toJson(ssBindCardModelVO),
                      getClassName()
              )
      );
      SSMobileWalletSdk.performUnbindCard(
              getCurrentActivity(),
              ssBindCardModelVO,
              new PWSdkListener(
                      "perform unbind card",
                      promise,
                      PulseWalletEnumType.FasspayMethod.UNLINK_CARD
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performUnbindCard Failed", e);
      promise.reject(e);
    }
  }

  /**
   * Builds one transfer detail per entry in the "contacts" array, each holding only a mobile
   * number, and asks the SDK to verify them for wallet "walletId". An empty array yields an empty
   * list, which is still sent to the SDK.
   */
  @ReactMethod
  public void performVerifyP2P(@NonNull ReadableMap request, @NonNull Promise promise) throws NullArgumentException {
    try {
      ArrayList<Object> data = request.getArray("contacts").toArrayList();
      List<SSWalletTransferDetailVO> transferDetails = new ArrayList<>();
      for (Object num : data) {
        SSUserProfileVO user = new SSUserProfileVO();
        // Each element is turned into text with toString. A JS string passes through unchanged,
        // but a JS number arrives from the bridge as a Double, so 5 becomes "5.0". A null element
        // throws here and rejects the promise.
        user.setMobileNo(num.toString());
        SSWalletTransferDetailVO tempData = new SSWalletTransferDetailVO();
        tempData.setUserProfile(user);
        transferDetails.add(tempData);
      }
      SSWalletTransferModelVO model = new SSWalletTransferModelVO();
      model.setP2pList(transferDetails);
      model.setWalletId(request.getString("walletId"));
      SSMobileWalletSdk.performVerifyP2P(
              getCurrentActivity(),
              model,
              new PWSdkPtoPListener(
                      "performVerifyP2P",
                      promise,
                      PulseWalletEnumType.FasspayMethod.VERIFY_P2P
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performVerifyP2P Failed", e);
      promise.reject(e.getMessage());
    }
  }

  /**
   * Withdraws "amount" from card "cardId" to the bank account given by "accountName", "accountNo"
   * and the integer "bankId". The same model object is passed to both the SDK and the listener.
   */
  @ReactMethod
  public void performWithdrawal(
          @NonNull ReadableMap request,
          @NonNull Promise promise
  ) throws NullArgumentException {
    try {
      Log.d(
              "PulseWallet",
              String.format(
                      "Inside performWithdrawal class = %s",
                      getClassName()
              )
      );
      SSWithdrawalModelVO withdrawalModel = new SSWithdrawalModelVO();
      SSWalletCardVO walletCard = new SSWalletCardVO();
      walletCard.setCardId(request.getString("cardId"));
      SSWithdrawalDetailVO detail = new SSWithdrawalDetailVO();
      detail.setAccountName(request.getString("accountName"));
      detail.setAccountNo(request.getString("accountNo"));
      detail.setBankId(request.getInt("bankId"));
      detail.setAmount(request.getString("amount"));
      // The channel is fixed, so every withdrawal made through this method uses
      // ChannelTypeWithdrawalOwnCASA; JS has no way to choose another channel.
      detail.setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeWithdrawalOwnCASA);

      withdrawalModel.setWalletId(request.getString("walletId"));
      withdrawalModel.setSelectedWalletCard(walletCard);
      withdrawalModel.setWithdrawalDetail(detail);
      Log.d(
              "PulseWallet",
              String.format(
                      "Withdrawal request VO class = %s",
                      getClassName()
              )
      );
      SSMobileWalletSdk.performWithdrawal(
              getCurrentActivity(),
              withdrawalModel,
              new PWSdkWithdrawalListener(
                      "performWithdrawal",
                      promise,
                      PulseWalletEnumType.FasspayMethod.DO_WITHDRAWAL,
                      withdrawalModel
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performWithdrawal Failed", e);
      promise.reject(e.getMessage());
    }
  }

  /**
   * Sends only the wallet id and the card id to the SDK's withdrawal check. The model is shared
   * with the listener, which is tagged CHECK_WITHDRAWAL; as in the other withdrawal calls, a
   * failure rejects with the message text only.
   */
  @ReactMethod
  public void performWithdrawalCheck(
          @NonNull ReadableMap request,
          @NonNull Promise promise
  ) throws NullArgumentException {
    try {
      Log.d(
              "PulseWallet",
              String.format(
                      "Inside performWithdrawalCheck class = %s",
                      getClassName()
              )
      );
      SSWithdrawalModelVO withdrawalModel = new SSWithdrawalModelVO();
      SSWalletCardVO ssWalletCardVO = new SSWalletCardVO();
      ssWalletCardVO.setCardId(request.getString("cardId"));
      withdrawalModel.setWalletId(request.getString("walletId"));
      withdrawalModel.setSelectedWalletCard(ssWalletCardVO);
      SSMobileWalletSdk.performWithdrawalCheck(
              getCurrentActivity(),
              withdrawalModel,
              new PWSdkWithdrawalListener(
                      "performWithdrawalCheck",
                      promise,
                      PulseWalletEnumType.FasspayMethod.CHECK_WITHDRAWAL,
                      withdrawalModel
              )
      );
    } catch (Exception e) {
      Log.e("PulseWallet", "performWithdrawalCheck Failed", e);
      promise.reject(e.getMessage());
    }
  }
}
