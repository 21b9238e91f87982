/*
 * Listener for data sync that answers two kinds of SDK request. For status checks it builds a body
 * from the SDK payload and sends it through HttpRequestUtil under the check-status method name,
 * returning the reply to the SDK. CDCVM update requests are passed to a new PWSdkCdcvmListener
 * that shares this listener's context and promise, and that listener's return value is passed
 * back. All remaining callbacks are left to the base class.
 */
package com.galnotia.pulse.wallet.listeners;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.wallet.constant.PulseWalletEnumType.FasspayMethod;
import com.galnotia.pulse.wallet.util.HttpRequestUtil;

import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSyncDataListener;

public class PWSdkSyncDataListener extends PWSdkListenerAbstract implements
    SSWalletSdkSyncDataListener {

  private static final Gson gson = new Gson();
  private final String context;
  private final Promise promise;
  private final FasspayMethod onSubmitMethodName;
  private final FasspayMethod checkStatusMethodName;


  /**
   * @param applicationContext request context
   * @param promiseToResolve React promise
   * @param onSubmitMethodName submit method name
   * @param checkStatusMethodName check status method name
   */
  public PWSdkSyncDataListener(String applicationContext, Promise promiseToResolve,
      FasspayMethod onSubmitMethodName, FasspayMethod checkStatusMethodName) {
    // The base class gets the submit method name; the check-status name is kept only in this
    // class.
    super(applicationContext, promiseToResolve, onSubmitMethodName, gson);
    this.context = applicationContext;
    this.promise = promiseToResolve;
    this.onSubmitMethodName = onSubmitMethodName;
    this.checkStatusMethodName = checkStatusMethodName;
  }

  @Override
  public String onSubmitCheckStatusRequest(String s, String s1) {
    HttpRequestUtil httpRequestUtil = new HttpRequestUtil(checkStatusMethodName.toString());
    String requestBody = httpRequestUtil.getBodyAsString(s);
    Log.d("PulseWallet",
        String.format("Inside onSubmitCheckStatusRequest requestBody = %s class = %s",
            requestBody, getListnerName()));
    return httpRequestUtil.sendRequest(context, requestBody);
  }

  @Override
  public String onSubmitUpdateCdcvmRequest(String s, String s1) {
    // A delegate is created on each call with FasspayMethod.EMPTY as its method name. Because it
    // shares this listener's promise, anything it resolves or rejects settles this listener's
    // promise too.
    PWSdkCdcvmListener pwSdkCdcvmListener = new PWSdkCdcvmListener(context, promise,
        FasspayMethod.EMPTY);
    Log.d("PulseWallet",
        String.format("Inside onSubmitUpdateCdcvmRequest s = %s s1 = %s class = %s",
            s,
            s1, getListnerName()));
    // Both SDK arguments are forwarded unchanged, and the delegate's string becomes this
    // callback's result.
    return pwSdkCdcvmListener.onSubmitUpdateCdcvmRequest(s, s1);
  }
}
