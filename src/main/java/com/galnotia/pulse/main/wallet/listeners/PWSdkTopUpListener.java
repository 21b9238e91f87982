/*
 * Handles the SDK's top-up callbacks for one React Native promise. It overrides request-body
 * building so that a "doTopup" body also carries the wallet id and amount passed to the
 * constructor. Cancel and error both call SSMobileWalletSdk.performCancelTopUp before settling the
 * promise. Check-status requests always use TOP_UP_CHECK_STATUS and the operation
 * "performTopUpCheckStatus", whatever the constructor was given.
 */
package com.galnotia.pulse.main.wallet.listeners;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.main.wallet.constant.PulseWalletEnumType.FasspayMethod;
import com.galnotia.pulse.main.wallet.util.HttpRequestUtil;

import java.util.HashMap;
import java.util.Map;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkTopUpListener;

public class PWSdkTopUpListener
        extends PWSdkListenerAbstract
        implements SSWalletSdkTopUpListener {

    private final String operationName;
    private final Promise promise;
    private final FasspayMethod method;
    /**
     * Positional extras: index 0 is the wallet id, index 1 the amount; nothing beyond index 1 is
     * read.
     */
    private final String[] params;
    private final static Gson gson = new Gson();

    public PWSdkTopUpListener(String operationName, Promise promise, FasspayMethod method,
                              String... params) {
        super(operationName, promise, method, gson);
        this.operationName = operationName;
        this.promise = promise;
        this.method = method;
        this.params = params;
    }

    /**
     * Needs at least two params, or indexing throws ArrayIndexOutOfBoundsException. For example,
     * params "W1" and "10.00" give {walletId=W1, amount=10.00}.
     */
    private Map<String, String> buildParams() {
        Map<String, String> map = new HashMap<>();
        map.put("walletId", params[0]);
        map.put("amount", params[1]);
        return map;
    }

    @Override
    protected String buildRequestBody(String requestBody) {
        String reqBody;
        Log.i("PulseWallet",
                String.format("Preparing overridden request body for = %s ", method));
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this.method.toString());
        if ("doTopup".equals(this.method.toString())) {
            reqBody = httpRequestUtil.buildRequestBodyWithAttributes(requestBody, buildParams());
        } else {
            reqBody = httpRequestUtil.buildRequestBody(requestBody);
        }
        return reqBody;
    }

    @Override
    public void onCancelledCardDetailEntry() {
        Log.d("PulseWallet", "Inside onCancelledCardDetailEntry");
        // The SDK-side top-up is cancelled first; then the promise resolves "cancel" rather than
        // rejecting.
        SSMobileWalletSdk.performCancelTopUp();
        promise.resolve("cancel");
    }

    @Override
    public void onError(SSError ssError) {
        // SSError is passed as the throwable to both the log and the reject, so its stack trace
        // reaches the log and JavaScript, along with its code and message.
        Log.e("PulseWallet", String.format("onError Failed class = %s", getSimpleClassName()), ssError);
        SSMobileWalletSdk.performCancelTopUp();
        this.promise.reject(ssError.getCode(), ssError.getMessage(), ssError);
    }

    @Override
    public String onSubmitCheckStatusRequest(String payload, String requestPath) {
        // Fixed method and operation name; the constructor's method and operationName play no part
        // in check-status calls.
        HttpRequestUtil httpRequestUtil =
                new HttpRequestUtil(FasspayMethod.TOP_UP_CHECK_STATUS.toString());
        String reqBody = httpRequestUtil.buildRequestBody(payload);
        Log.d("PulseWallet",
                String.format("Inside onSubmitCheckStatusRequest requestBody = %s class = %s",
                        reqBody, getSimpleClassName()));
        return httpRequestUtil.sendRequest("performTopUpCheckStatus", reqBody);
    }
}
