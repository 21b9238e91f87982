/*
 * Bridges the wallet SDK's registration callbacks to a React promise for a registration step that
 * carries the user's profile. Cancellation resolves the promise with "cancelled", and an SDK error
 * rejects it with the error's code and message. A completed response or an OTP request resolves it
 * with that object serialised to JSON by Gson. When the SDK asks to submit a request, the listener
 * builds an HTTP body from the SDK payload plus profile fields, sends it through HttpRequestUtil
 * and returns the reply text to the SDK. The profile object is held for the listener's life and
 * read on each submit.
 */
package com.galnotia.pulse.wallet.listeners;

import android.app.Activity;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.wallet.constant.PulseWalletEnumType;
import com.galnotia.pulse.wallet.util.HttpRequestUtil;

import java.util.HashMap;
import java.util.Map;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkRegistrationListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

public class PWSdkRegistrationContinueListener implements SSWalletSdkRegistrationListener {

  /**
   * One Gson instance serves both the log messages and the strings handed to the promise.
   */
  private static final Gson gson = new Gson();
  private final String context;
  private final Promise promise;
  private final PulseWalletEnumType.FasspayMethod methodName;
  private final SSUserProfileVO userProfileVO;

  public PWSdkRegistrationContinueListener(String context, Promise promise,
      PulseWalletEnumType.FasspayMethod methodName, SSUserProfileVO userProfileVO) {
    this.context = context;
    this.promise = promise;
    this.methodName = methodName;
    this.userProfileVO = userProfileVO;
  }

  /**
   * Copies six profile fields into a map under the key names the request body uses; a null getter
   * result goes in as a null value, since HashMap accepts nulls. userProfileVO must be non-null by
   * the time onSubmitRequest runs, or this throws NullPointerException.
   */
  private Map<String, String> getAttributes() {
    Map<String, String> attributes = new HashMap<>();
    attributes.put("mobileNumber", userProfileVO.getMobileNo());
    attributes.put("mobileCountryCode", userProfileVO.getMobileNoCountryCode());
    attributes.put("email", userProfileVO.getEmail());
    attributes.put("fullName", userProfileVO.getFullName());
    attributes.put("identityNumber", userProfileVO.getIdentificationNo());
    attributes.put("nationalityCountryCode", userProfileVO.getNationalityCountryCode());
    return attributes;
  }

  private String getClassName() {
    return PWSdkRegistrationContinueListener.class.getSimpleName();
  }

  @Override
  public void onCancelledProfileValidation() {
    Log.d("PulseWallet",
        String.format("Inside onCancelledProfileValidation class = %s", getClassName()));
    // Cancellation is reported as a resolved value, not a rejection, so the JavaScript caller has
    // to test for this string.
    promise.resolve("cancelled");
  }

  public void onEkycFailure(SSUpdateProfileModelVO ssUpdateProfileModelVO,
      Activity activity) {
  }

  @Override
  public void onError(SSError ssError) {
    Log.e("PulseWallet", String.format("onError Failed  class = %s", getClassName()), ssError);
    // The SDK's error code becomes the React error code, which lets JavaScript callers branch on
    // it.
    promise.reject(ssError.getCode(), ssError.getMessage());
  }

  @Override
  public void onResponseCompleted(SSResponseVO ssResponseVO) {
    Log.d("PulseWallet",
        String.format("Inside onResponseCompleted ssResponseVO = %s class = %s",
            gson.toJson(ssResponseVO), getClassName()));
    // The response is serialised twice, once for the log and once for the promise value.
    promise.resolve(gson.toJson(ssResponseVO));
  }

  @Override
  public String onSubmitRequest(String s, String s1) {
    // The enum's toString selects the backend method name for HttpRequestUtil; the second callback
    // argument, s1, is not read.
    HttpRequestUtil httpRequestUtil = new HttpRequestUtil(methodName.toString());
    String requestBody = httpRequestUtil.getBodyAsString(s, getAttributes());
    Log.d("PulseWallet",
        String.format("Inside onSubmitRequest class = %s", getClassName()));
    // The returned string goes back to the SDK as this callback's result.
    return httpRequestUtil.sendRequest(context, requestBody);
  }

  @Override
  public void shouldPerformOTPValidation(SSOtpModelVO ssOtpModelVO) {
    Log.d("PulseWallet",
        String.format("Inside shouldPerformOTPValidation  ssOtpModelVO = %s class = %s",
            gson.toJson(ssOtpModelVO), getClassName()));
    // The promise is resolved here with the OTP details, so the JavaScript side gets them at this
    // point rather than at completion.
    promise.resolve(gson.toJson(ssOtpModelVO));
  }
}
