/*
 * Handles the spending flow for one payment. Every submitted request carries walletId, amount and
 * merchantName. The overridden buildRequestBody is what the base class's onSubmitRequest calls, so
 * those three attributes ride along on each request. When the SDK has decoded a barcode, the
 * listener resolves the promise with a JSON string. That string says whether an amount must be
 * entered and carries the spending detail.
 */
package com.galnotia.pulse.main.wallet.listeners;

import static java.lang.String.format;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.main.wallet.constant.PulseWalletEnumType.FasspayMethod;
import com.galnotia.pulse.main.wallet.util.HttpRequestUtil;

import java.util.HashMap;
import java.util.Map;

import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO;

import org.json.JSONException;
import org.json.JSONObject;

public class PWSdkConfirmSpendingListener extends PWSdkListenerAbstract implements SSWalletSdkSpendingListener {

    private final static Gson gson = new Gson();
    private final Promise promise;
    private final String walletId;
    private final String amount;
    private final FasspayMethod method;
    private final String merchantName;


    public PWSdkConfirmSpendingListener(String requestPath, Promise promise, FasspayMethod method, String walletId, String amount, String merchantName) {
        super(requestPath, promise, method, gson);
        this.promise = promise;
        this.walletId = walletId;
        this.amount = amount;
        this.method = method;
        this.merchantName = merchantName;
    }

    /**
     * A fresh map on each call; null constructor values are stored as null entries.
     */
    private Map<String, String> buildSpendingParams() {
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("walletId", walletId);
        extraParams.put("amount", amount);
        extraParams.put("merchantName", merchantName);

        return extraParams;
    }

    @Override
    protected String buildRequestBody(String payload) {
        HttpRequestUtil requestUtil = new HttpRequestUtil(method.toString());
        return requestUtil.buildRequestBodyWithAttributes(payload, buildSpendingParams());
    }

    @Override
    public void onBarcodeDataProcessed(boolean enterAmount, SSSpendingDetailVO ssSpendingDetailVO) {
        JSONObject data = new JSONObject();
        try {
            data.put("amountRequired", enterAmount);
            // Android's JSONObject removes a key when put receives null. With enterAmount true and
            // no detail, the result is {"amountRequired":true}, with no spendingDetail key at all.
            data.put("spendingDetail", ssSpendingDetailVO == null
                    ? null : new JSONObject(gson.toJson(ssSpendingDetailVO)));

            Log.d("PulseWallet", format(
                    "Inside onBarcodeDataProcessed class = %s", getSimpleClassName()
            ));
            promise.resolve(data.toString());

        } catch (JSONException error) {
            Log.e("PulseWallet", format(
                    "onBarcodeDataProcessed Failed class = %s", getSimpleClassName()), error);
            // Only the message reaches JavaScript; the exception itself is logged above but not
            // passed to reject.
            promise.reject(error.getMessage());
        }
    }
}
