/*
 * Listener for pass-through spending that carries two backend method names: one goes to the base
 * class for submit handling and the other is used for status checks. Cancelling card detail entry
 * resolves the React promise with "cancel". When the SDK asks for a status check, the listener
 * builds an HTTP body from the SDK payload and sends it through HttpRequestUtil under the
 * check-status method. The reply is then returned to the SDK.
 */
package com.galnotia.pulse.wallet.listeners;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.wallet.constant.PulseWalletEnumType.FasspayMethod;
import com.galnotia.pulse.wallet.util.HttpRequestUtil;

import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingPassthroughListener;

public class PWSdkSpendingPassthroughListener extends PWSdkListenerAbstract implements
    SSWalletSdkSpendingPassthroughListener {

  private static final Gson gson = new Gson();
  private final String context;
  private final Promise promise;
  private final FasspayMethod onSubmitMethodName;
  private final FasspayMethod onCheckStatusMethodName;

  /**
   *
   * @param applicationContext request context
   * @param promiseToResolve React promise
   * @param onSubmitMethodName on submit method name
   * @param onCheckStatusMethodName on check status method name
   *
   */
  public PWSdkSpendingPassthroughListener(String applicationContext, Promise promiseToResolve,
      FasspayMethod onSubmitMethodName, FasspayMethod onCheckStatusMethodName) {
    // Only the submit method name reaches the base class; the check-status name stays here for
    // onSubmitCheckStatusRequest.
    super(applicationContext, promiseToResolve, onSubmitMethodName, gson);
    this.context = applicationContext;
    this.promise = promiseToResolve;
    this.onSubmitMethodName = onSubmitMethodName;
    this.onCheckStatusMethodName = onCheckStatusMethodName;
  }

  @Override
  public void onCancelledCardDetailEntry() {
    Log.d("PulseWallet", "Inside onCancelledCardDetailEntry");
    // This string is "cancel", not the "cancelled" used by the registration listeners, so
    // JavaScript callers must match the string this particular listener returns.
    promise.resolve("cancel");
  }

  @Override
  public String onSubmitCheckStatusRequest(String s, String s1) {
    // The check-status method name, not the submit one, selects the backend method; s1 is not
    // read.
    HttpRequestUtil httpRequestUtil = new HttpRequestUtil(onCheckStatusMethodName.toString());
    String requestBody = httpRequestUtil.getBodyAsString(s);
    Log.d("PulseWallet",
        String.format("Inside onSubmitCheckStatusRequest requestBody = %s class = %s",
            requestBody, getListnerName()));
    // The reply string is handed back to the SDK as this callback's result.
    return httpRequestUtil.sendRequest(context, requestBody);
  }
}
