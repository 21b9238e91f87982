/*
 * Supplies a generic SDK listener for the resend-OTP call, with all callback handling coming from
 * the base class. This class only forwards the context, promise, method name and its own Gson to
 * that base class.
 */
package com.galnotia.pulse.wallet.listeners;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.wallet.constant.PulseWalletEnumType.FasspayMethod;

import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;

public class PWSdkResendOtpListener extends PWSdkListenerAbstract implements
    SSWalletSdkListener {

  private static final Gson gson = new Gson();
  private final String context;
  private final Promise promise;
  private final FasspayMethod methodName;


  /**
   *
   * @param applicationContext request context
   * @param promiseToResolve React promise
   * @param methodName method name
   */
  public PWSdkResendOtpListener(String applicationContext, Promise promiseToResolve,
      FasspayMethod methodName) {
    // The promise the base class settles is the same object stored in the field below.
    super(applicationContext, promiseToResolve, methodName, gson);
    this.context = applicationContext;
    this.promise = promiseToResolve;
    this.methodName = methodName;
  }
}
