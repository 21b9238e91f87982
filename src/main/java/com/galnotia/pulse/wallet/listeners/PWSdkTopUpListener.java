/*
 * Listener for top-up that overrides the base class's request-body hook and handles cancellation,
 * errors and status checks. For the doTopup method, the body adds walletId and amount, taken from
 * the constructor's varargs, to the SDK payload; other methods use the payload alone. On a
 * cancelled card detail entry or an SDK error, it tells the SDK to cancel the top-up first and
 * then settles the promise. Status checks are posted under the top-up check-status method with a
 * fixed context string in place of the stored context.
 */
package com.galnotia.pulse.wallet.listeners;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.wallet.constant.PulseWalletEnumType.FasspayMethod;
import com.galnotia.pulse.wallet.util.HttpRequestUtil;

import java.util.HashMap;
import java.util.Map;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkTopUpListener;

public class PWSdkTopUpListener extends PWSdkListenerAbstract implements
    SSWalletSdkTopUpListener {

  private static final Gson gson = new Gson();
  private final String context;
  private final Promise promise;
  private final FasspayMethod onSubmitMethodName;
  private final String[] attributes;

  /**
   * @param applicationContext request context
   * @param promiseToResolve React promise
   * @param onSubmitMethodName on submit method name
   * @param vars wallet id and amount
   */
  public PWSdkTopUpListener(String applicationContext, Promise promiseToResolve,
      FasspayMethod onSubmitMethodName, String... vars) {
    super(applicationContext, promiseToResolve, onSubmitMethodName, gson);
    this.context = applicationContext;
    this.promise = promiseToResolve;
    this.onSubmitMethodName = onSubmitMethodName;
    // The varargs array is kept by reference. It must hold at least two entries, wallet id then
    // amount, whenever getAttributes runs, or an ArrayIndexOutOfBoundsException is thrown.
    this.attributes = vars;
  }

  private Map<String, String> getAttributes() {
    Map<String, String> attributes = new HashMap<>();
    attributes.put("walletId", this.attributes[0]);
    attributes.put("amount", this.attributes[1]);
    return attributes;
  }

  @Override
  protected String getRequestBody(String s) {
    Log.i("PulseWallet", String.format("Preparing overridden request body for = %s ", onSubmitMethodName));
    String requestBody;
    HttpRequestUtil httpRequestUtil = new HttpRequestUtil(onSubmitMethodName.toString());
    // The test compares the enum's toString, so the extra attributes are added only when that
    // string is exactly "doTopup".
    if ("doTopup".equals(onSubmitMethodName.toString())) {
      requestBody = httpRequestUtil.getBodyAsString(s, getAttributes());
    } else {
      requestBody = httpRequestUtil.getBodyAsString(s);
    }
    return requestBody;
  }

  @Override
  public void onCancelledCardDetailEntry() {
    Log.d("PulseWallet", "Inside onCancelledCardDetailEntry");
    // The SDK's top-up is cancelled before the promise resolves with "cancel", the same string the
    // pass-through spending listener uses.
    SSMobileWalletSdk.performCancelTopUp();
    promise.resolve("cancel");
  }

  @Override
  public void onError(SSError ssError) {
    Log.e("PulseWallet", String.format("onError Failed class = %s", getListnerName()), ssError);
    SSMobileWalletSdk.performCancelTopUp();
    // Unlike the other listeners, this also passes the SSError itself as the throwable, after
    // cancelling the top-up in the SDK.
    promise.reject(ssError.getCode(), ssError.getMessage(), ssError);
  }

  @Override
  public String onSubmitCheckStatusRequest(String s, String s1) {
    HttpRequestUtil httpRequestUtil = new HttpRequestUtil(
        FasspayMethod.TOP_UP_CHECK_STATUS.toString());
    String requestBody = httpRequestUtil.getBodyAsString(s);
    Log.d("PulseWallet",
        String.format("Inside onSubmitCheckStatusRequest requestBody = %s class = %s",
            requestBody, getListnerName()));
    // The literal "performTopUpCheckStatus" is sent as the context argument, so the context stored
    // at construction is not used here.
    return httpRequestUtil.sendRequest("performTopUpCheckStatus", requestBody);
  }
}
