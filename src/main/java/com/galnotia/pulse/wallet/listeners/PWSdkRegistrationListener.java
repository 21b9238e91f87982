/*
 * Connects the SDK's registration callbacks to a React promise, handing its constructor arguments
 * to the shared base class. Cancellation resolves the promise with "cancelled", and an OTP request
 * resolves it with the OTP model as Gson JSON. An SDK error rejects it with the error's code and
 * message. Submit requests become an HTTP body built from the SDK payload alone, which is sent
 * through HttpRequestUtil, and the reply is returned to the SDK. A completed response is only
 * logged and does not settle the promise in this class.
 */
package com.galnotia.pulse.wallet.listeners;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.wallet.constant.PulseWalletEnumType.FasspayMethod;
import com.galnotia.pulse.wallet.util.HttpRequestUtil;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkRegistrationListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

/**
 * Implementation of Registration Module callback.
 */
public class PWSdkRegistrationListener extends PWSdkListenerAbstract implements SSWalletSdkRegistrationListener {

  /**
   * This is the same instance that the constructor passes to the base class.
   */
  private static final Gson gson = new Gson();
  private final String context;
  private final Promise promise;
  private final FasspayMethod onSubmitMethodName;


  /**
   *
   * @param applicationContext request context
   * @param promiseToResolve React promise
   * @param methodName method name
   *
   */
  public PWSdkRegistrationListener(String applicationContext, Promise promiseToResolve,
      FasspayMethod methodName) {
    // The base class receives the identical context, promise, method name and Gson that this class
    // stores in its own fields.
    super(applicationContext, promiseToResolve, methodName, gson);
    this.context = applicationContext;
    this.promise = promiseToResolve;
    this.onSubmitMethodName = methodName;
  }

  /**
   * Inserts attributes unchanged into a body whose method is doRegister, so the argument must
   * already be valid JSON. For example, {"a":1} yields
   * {"body":{"method":"doRegister","payload":{"a":1}}}, spread over several lines.
   */
  private String getRegisterPayload(String attributes) {
    return "{\n"
        + "    \"body\": {\n"
        + "        \"method\": \"doRegister\",\n"
        + "        \"payload\": "
        + attributes
        + "\n"
        + "    }\n"
        + "}";
  }

  /**
   * Logs and resolves the promise with "cancelled", as the registration continue listener does.
   */
  @Override
  public void onCancelledProfileValidation() {
    Log.d("PulseWallet",
        String.format("Inside onCancelledProfileValidation class = %s", getListnerName()));
    promise.resolve("cancelled");
  }

  @Override
  public void onError(SSError ssErrorVO) {
    // The whole error object is written to the log as JSON before the promise is rejected.
    Log.e("PulseWallet",
        String.format("onError Failed  ssError = %s class = %s", gson.toJson(ssErrorVO),
            getListnerName()));
    promise.reject(ssErrorVO.getCode(), ssErrorVO.getMessage());
  }

  @Override
  public void onResponseCompleted(SSResponseVO ssResponseVO) {
    // This neither resolves nor rejects the promise, so a completed response sends no value to the
    // JavaScript caller through this listener.
    Log.d("PulseWallet", String.format("Inside onResponseCompleted class = %s", getListnerName()));
  }

  @Override
  public String onSubmitRequest(String s, String s1) {
    HttpRequestUtil httpRequestUtil = new HttpRequestUtil(onSubmitMethodName.toString());
    // No profile attributes are merged in here; the body comes only from the SDK payload s, and s1
    // is not read.
    String requestBody = httpRequestUtil.getBodyAsString(s);
    Log.d("PulseWallet",
        String.format("Inside onSubmitRequest requestBody = %s class = %s",
            requestBody, getListnerName()));
    // The reply string is returned to the SDK as the result of its submit request.
    return httpRequestUtil.sendRequest(context, requestBody);
  }

  @Override
  public void shouldPerformOTPValidation(SSOtpModelVO ssOtpModelVO) {
    Log.d("PulseWallet",
        String.format("Inside shouldPerformOTPValidation ssOtpModelVO = %s class = %s",
            gson.toJson(ssOtpModelVO), getListnerName()));
    // An OTP request settles the promise with the OTP model's JSON at this point in the flow.
    promise.resolve(gson.toJson(ssOtpModelVO));
  }
}
