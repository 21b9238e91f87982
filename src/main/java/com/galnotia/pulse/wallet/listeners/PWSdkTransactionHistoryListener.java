/*
 * Generic SDK listener for transaction history, with all its callbacks coming from the base class.
 * The constructor forwards the context, promise, method name and Gson to that base class and keeps
 * its own copies in fields.
 */
package com.galnotia.pulse.wallet.listeners;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.wallet.constant.PulseWalletEnumType.FasspayMethod;

import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PWSdkTransactionHistoryListener extends PWSdkListenerAbstract implements
    SSWalletSdkListener {

  /**
   * The SLF4J logger is created under PerformOTPValidationListener's class, so any output appears
   * under that name.
   */
  private static final Logger LOGGER = LoggerFactory
      .getLogger(PerformOTPValidationListener.class);
  private static final Gson gson = new Gson();
  private final String context;
  private final Promise promise;
  private final FasspayMethod methodName;

  /**
   * @param applicationContext request context
   * @param promiseToResolve React promise
   * @param methodName method name
   */
  public PWSdkTransactionHistoryListener(String applicationContext, Promise promiseToResolve,
      FasspayMethod methodName) {
    super(applicationContext, promiseToResolve, methodName, gson);
    this.context = applicationContext;
    this.promise = promiseToResolve;
    this.methodName = methodName;
  }
}
