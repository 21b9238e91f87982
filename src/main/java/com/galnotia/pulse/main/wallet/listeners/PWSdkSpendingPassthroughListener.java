/*
 * Handles the SDK's spending-passthrough callbacks for one React Native promise. A cancelled
 * card-detail entry resolves the string "cancel". A check-status submission is wrapped and sent
 * over HTTP. Its request body is built with checkStatusMethod, while method goes only to the base
 * class.
 */
package com.galnotia.pulse.main.wallet.listeners;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.main.wallet.constant.PulseWalletEnumType.FasspayMethod;
import com.galnotia.pulse.main.wallet.util.HttpRequestUtil;

import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingPassthroughListener;

public class PWSdkSpendingPassthroughListener
        extends PWSdkListenerAbstract
        implements SSWalletSdkSpendingPassthroughListener {

    private final String operationName;
    private final Promise promise;
    private final FasspayMethod method;
    /**
     * Names the request body format for check-status calls; it must be non-null, since toString is
     * called on it for each such request.
     */
    private final FasspayMethod checkStatusMethod;
    private final static Gson gson = new Gson();

    public PWSdkSpendingPassthroughListener(String operationName, Promise promise,
                                            FasspayMethod method, FasspayMethod checkStatusMethod) {
        super(operationName, promise, method, gson);
        this.operationName = operationName;
        this.promise = promise;
        this.method = method;
        this.checkStatusMethod = checkStatusMethod;
    }

    @Override
    public void onCancelledCardDetailEntry() {
        Log.d("PulseWallet", "Inside onCancelledCardDetailEntry");
        // This listener resolves "cancel", not the "cancelled" used by the registration listener,
        // so JavaScript must match the string of the flow it started.
        promise.resolve("cancel");
    }

    @Override
    public String onSubmitCheckStatusRequest(String payload, String requestPath) {
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this.checkStatusMethod.toString());
        String reqBody = httpRequestUtil.buildRequestBody(payload);
        Log.d("PulseWallet",
                String.format("Inside onSubmitCheckStatusRequest requestBody = %s class = %s",
                        reqBody, getSimpleClassName()));
        // requestPath is ignored; the request is sent under operationName, and the reply is
        // returned to the SDK.
        return httpRequestUtil.sendRequest(this.operationName, reqBody);
    }
}
