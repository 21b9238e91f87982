/*
 * Handles SDK callbacks for a spending flow and adds the wallet id, amount and merchant name to
 * every request body sent through the base class's onSubmitRequest. When the SDK has decoded a
 * barcode, the result is turned into JSON and resolves the JavaScript promise. Errors and
 * completed responses are handled by the base class.
 */
package com.galnotia.pulse.wallet.listeners;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.wallet.constant.PulseWalletEnumType.FasspayMethod;
import com.galnotia.pulse.wallet.constant.WalletConstant;
import com.galnotia.pulse.wallet.util.HttpRequestUtil;

import java.util.HashMap;
import java.util.Map;

import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO;

import org.json.JSONException;
import org.json.JSONObject;

public class PWSdkConfirmSpendingListener extends PWSdkListenerAbstract implements SSWalletSdkSpendingListener {
    private final Promise promise;
    private final FasspayMethod onSubmitMethodName;
    private final String walletId;
    private final String merchantName;

    /**
     * Stored exactly as given and copied into each request; nothing here validates them.
     */
    private final String amount;
    private static final Gson gson = new Gson();

    public PWSdkConfirmSpendingListener(String context, Promise promise, FasspayMethod methodName, String walletId, String amount, String merchantName) {
        super(context, promise, methodName, gson);
        this.promise = promise;
        this.walletId = walletId;
        this.amount = amount;
        this.onSubmitMethodName = methodName;
        this.merchantName = merchantName;
    }

    /**
     * A fresh map is built per request, so all three keys are always present, holding null values
     * if the constructor received nulls.
     */
    private Map<String, String> getAttributes() {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("walletId", this.walletId);
        attributes.put("amount", this.amount);
        attributes.put("merchantName", this.merchantName);

        return attributes;
    }

    @Override
    protected String getRequestBody(String payload) {
        HttpRequestUtil walletUtil = new HttpRequestUtil(this.onSubmitMethodName.toString());
        return walletUtil.getBodyAsString(payload, getAttributes());
    }

    /**
     * Notifies that barcode data has been processed.
     *
     * @param amountRequired  Indicates if the amount is required for spending.
     * @param spendingDetailVO The spending detail VO containing the details of the spending.
     */
    @Override
    public void onBarcodeDataProcessed(boolean amountRequired, SSSpendingDetailVO spendingDetailVO) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("amountRequired", amountRequired);
            // Gson output is parsed back into a JSONObject so spendingDetail nests as an object
            // rather than a quoted string. A null detail makes org.json drop the key, giving for
            // example just {"amountRequired":true}.
            jsonObject.put("spendingDetail", spendingDetailVO == null ? null : new JSONObject(gson.toJson(spendingDetailVO)));
            Log.d(WalletConstant.LOGGING_TAG, String.format("Inside onBarcodeDataProcessed class = %s", getListnerName()));
            this.promise.resolve(jsonObject.toString());
        } catch (JSONException e) {
            Log.e(WalletConstant.LOGGING_TAG, String.format("onBarcodeDataProcessed Failed class = %s", getListnerName()), e);
            // Only the message reaches JavaScript here. Unlike the base onError, no error code is
            // passed.
            promise.reject(e.getMessage());
        }
    }


}
