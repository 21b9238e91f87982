/*
 * Serves the SDK's data-sync callbacks. A check-status submission is wrapped with
 * checkStatusMethod, sent under operationName, and the reply returned to the SDK. A CDCVM update
 * is not handled here: each call builds a PWSdkCdcvmListener with the same operation name and
 * promise, passes the payload to it and returns its result.
 */
package com.galnotia.pulse.main.wallet.listeners;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.main.wallet.constant.PulseWalletEnumType.FasspayMethod;
import com.galnotia.pulse.main.wallet.util.HttpRequestUtil;

import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSyncDataListener;

public class PWSdkSyncDataListener
        extends PWSdkListenerAbstract
        implements SSWalletSdkSyncDataListener {

    private final String operationName;
    private final Promise promise;
    private final FasspayMethod method;
    /**
     * Used only to build check-status request bodies; method goes to the base class alone.
     */
    private final FasspayMethod checkStatusMethod;
    private static final Gson gson = new Gson();

    public PWSdkSyncDataListener(String operationName, Promise promise, FasspayMethod method,
                                 FasspayMethod checkStatusMethod) {
        super(operationName, promise, method, gson);
        this.operationName = operationName;
        this.promise = promise;
        this.method = method;
        this.checkStatusMethod = checkStatusMethod;
    }

    @Override
    public String onSubmitCheckStatusRequest(String payload, String requestPath) {
        // A new HttpRequestUtil per request; requestPath is not read, and the SDK receives
        // whatever sendRequest returns.
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this.checkStatusMethod.toString());
        String reqBody = httpRequestUtil.buildRequestBody(payload);
        Log.d("PulseWallet",
                String.format("Inside onSubmitCheckStatusRequest requestBody = %s class = %s",
                        reqBody, getSimpleClassName()));
        return httpRequestUtil.sendRequest(this.operationName, reqBody);
    }

    @Override
    public String onSubmitUpdateCdcvmRequest(String payload, String requestPath) {
        // The delegate shares this listener's promise, so anything it settles settles the caller
        // of the sync operation. It is given FasspayMethod.EMPTY in place of this listener's
        // method.
        PWSdkCdcvmListener listener = new PWSdkCdcvmListener(operationName, promise, FasspayMethod.EMPTY);
        Log.d("PulseWallet",
                String.format("Inside onSubmitUpdateCdcvmRequest s = %s s1 = %s class = %s",
                        payload, requestPath, getSimpleClassName()));
        return listener.onSubmitUpdateCdcvmRequest(payload, requestPath);
    }
}
