/*
 * Listener for withdrawal. When the SDK asks for withdrawal confirmation, it resolves the React
 * promise with the withdrawal model as Gson JSON; other callbacks fall to the base class. The
 * model given to the constructor is stored, but the value resolved is the model the SDK passes to
 * the callback.
 */
package com.galnotia.pulse.wallet.listeners;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.wallet.constant.PulseWalletEnumType.FasspayMethod;

import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkWithdrawalListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWithdrawalModelVO;

public class PWSdkWithdrawalListener extends PWSdkListenerAbstract implements
    SSWalletSdkWithdrawalListener {

  private static final Gson gson = new Gson();
  private final String context;
  private final Promise promise;
  private final FasspayMethod methodName;
  private final SSWithdrawalModelVO ssWithdrawalModelVO;

  /**
   * @param applicationContext request context
   * @param promiseToResolve React promise
   * @param methodName method name
   * @param ssWithdrawalModelVO withdrawal object
   */
  public PWSdkWithdrawalListener(String applicationContext, Promise promiseToResolve,
      FasspayMethod methodName, SSWithdrawalModelVO ssWithdrawalModelVO) {
    super(applicationContext, promiseToResolve, methodName, gson);
    this.context = applicationContext;
    this.promise = promiseToResolve;
    this.methodName = methodName;
    this.ssWithdrawalModelVO = ssWithdrawalModelVO;
  }

  @Override
  public void shouldPerformConfirmWithdrawal(SSWithdrawalModelVO model) {
    Log.d("PulseWallet", String.format("Inside shouldPerformConfirmWithdrawal for = %s ", gson.toJson(model)));
    // The model is serialised twice, once for the log and once for the promise; a null model would
    // resolve with Gson's "null" string.
    promise.resolve(gson.toJson(model));

  }
}
