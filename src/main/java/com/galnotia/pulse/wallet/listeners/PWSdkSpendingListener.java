/*
 * Handles the SDK's barcode-processing callback for spending. It resolves the React promise with a
 * JSON string that holds whether an amount must be entered, plus the spending details. All other
 * callbacks fall to the base class, which receives the same context, promise, method name and
 * Gson.
 */
package com.galnotia.pulse.wallet.listeners;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.wallet.constant.PulseWalletEnumType.FasspayMethod;

import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO;

import org.json.JSONException;
import org.json.JSONObject;

public class PWSdkSpendingListener extends PWSdkListenerAbstract implements
    SSWalletSdkSpendingListener {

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
  public PWSdkSpendingListener(String applicationContext, Promise promiseToResolve,
      FasspayMethod methodName) {
    super(applicationContext, promiseToResolve, methodName, gson);
    this.context = applicationContext;
    this.promise = promiseToResolve;
    this.onSubmitMethodName = methodName;
  }

  @Override
  public void onBarcodeDataProcessed(boolean b, SSSpendingDetailVO ssSpendingDetailVO) {
    // The result is built with org.json, so the keys amountRequired and spendingDetail are fixed
    // here rather than taken from Gson field names.
    JSONObject result = new JSONObject();
    try {
      result.put("amountRequired", b);
      // A null detail is passed to put as null, which removes the key in org.json, so the result
      // is then just {"amountRequired":true} or false. Otherwise the Gson output is parsed again
      // so the detail nests as an object rather than as a quoted string.
      result.put("spendingDetail", ssSpendingDetailVO == null ? null
          : new JSONObject(gson.toJson(ssSpendingDetailVO)));
      Log.d("PulseWallet", String.format("Inside onBarcodeDataProcessed class = %s", getListnerName()));
      // The spending detail is serialised with Gson; the JSONObject uses its own toString.
      final String resultJson = result.toString();
      promise.resolve(resultJson);
    } catch (JSONException e) {
      Log.e("PulseWallet", String.format("onBarcodeDataProcessed Failed class = %s", getListnerName()), e);
      // Reached when the Gson output cannot be parsed as a JSON object; the only string passed to
      // reject is the exception's message.
      promise.reject(e.getMessage());
    }

  }
}
