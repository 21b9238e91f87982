/*
 * Turns the SDK's barcode-processed callback into a JSON string that resolves a React Native
 * promise. The constructor passes its arguments and a shared Gson to the base class.
 * onBarcodeDataProcessed is the only callback this class defines.
 */
package com.galnotia.pulse.main.wallet.listeners;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.main.wallet.constant.PulseWalletEnumType.FasspayMethod;

import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO;

import org.json.JSONException;
import org.json.JSONObject;

public class PWSdkSpendingListener
        extends PWSdkListenerAbstract
        implements SSWalletSdkSpendingListener
{

    private final String operationName;
    private final Promise promise;
    private final FasspayMethod method;
    private final static Gson gson = new Gson();

    public PWSdkSpendingListener(String operationName, Promise promise, FasspayMethod method) {
        super(operationName, promise, method, gson);
        this.operationName = operationName;
        this.promise = promise;
        this.method = method;
    }

    @Override
    public void onBarcodeDataProcessed(boolean enterAmount, SSSpendingDetailVO ssSpendingDetailVO) {
        // For example, enterAmount true with a detail gives
        // {"amountRequired":true,"spendingDetail":{...}}. With a null detail, org.json's put drops
        // the key, giving just {"amountRequired":true}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("amountRequired", enterAmount);
            // The detail goes through Gson and is then re-parsed into a JSONObject, so it nests as
            // an object rather than as an escaped string.
            jsonObject.put("spendingDetail", ssSpendingDetailVO == null ? null
                    : new JSONObject(gson.toJson(ssSpendingDetailVO)));
            Log.d("PulseWallet", String.format("Inside onBarcodeDataProcessed class = %s",
                    getSimpleClassName()));
            promise.resolve(jsonObject.toString());
        } catch (JSONException e) {
            Log.e("PulseWallet", String.format("onBarcodeDataProcessed Failed class = %s",
                    getSimpleClassName()), e);
            // If building the JSON throws, the promise is rejected with the exception's message,
            // and nothing is resolved.
            promise.reject(e.getMessage());
        }
    }
}
