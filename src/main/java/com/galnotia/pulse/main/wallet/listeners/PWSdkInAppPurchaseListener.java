/*
 * Handles one in-app purchase submission. It carries four references: TransactionRef, orderRef,
 * txRef and serviceCode. The base class sends each request through this buildRequestBody, so every
 * request carries those references. The base class also handles errors and completion.
 */
package com.galnotia.pulse.main.wallet.listeners;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.main.wallet.constant.PulseWalletEnumType.FasspayMethod;
import com.galnotia.pulse.main.wallet.util.HttpRequestUtil;

import java.util.HashMap;
import java.util.Map;

public class PWSdkInAppPurchaseListener extends PWSdkListenerAbstract {
    private final static Gson gson = new Gson();

    private final String requestPath;
    private final Promise promise;
    private final String transactionRef;
    private final String orderRef;
    private final String txRef;
    private final String serviceCode;
    private final FasspayMethod method;


    public PWSdkInAppPurchaseListener(String requestPath, Promise promise, String transactionRef,
                                      String orderRef, String txRef, String serviceCode,
                                      FasspayMethod method) {

        super(requestPath, promise, method, gson);
        this.requestPath = requestPath;
        this.promise = promise;
        this.transactionRef = transactionRef;
        this.orderRef = orderRef;
        this.txRef = txRef;
        this.serviceCode = serviceCode;
        this.method = method;
    }

    /**
     * The keys are written exactly as shown, including the capital T in TransactionRef, and the
     * server receives them as these attribute names.
     */
    private Map<String, String> buildPurchaseParams() {
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("TransactionRef", transactionRef);
        extraParams.put("orderRef", orderRef);
        extraParams.put("txRef", txRef);
        extraParams.put("serviceCode", serviceCode);

        return extraParams;
    }

    @Override
    protected String buildRequestBody(String payload) {
        HttpRequestUtil requestUtil = new HttpRequestUtil(method.toString());
        return requestUtil.buildRequestBodyWithAttributes(payload, buildPurchaseParams());
    }
}
