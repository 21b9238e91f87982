/*
 * Listener for an in-app purchase flow that relies on the base class for submission, errors and
 * completion, changing only how the request body is built. Each body carries four reference fields
 * from the constructor next to the SDK payload.
 */
package com.galnotia.pulse.wallet.listeners;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.wallet.constant.PulseWalletEnumType.FasspayMethod;
import com.galnotia.pulse.wallet.util.HttpRequestUtil;

import java.util.HashMap;
import java.util.Map;

public class PWSdkInAppPurchaseListener extends PWSdkListenerAbstract {
    private final Promise promise;
    private final String context;
    private final String txRef;
    private final String transactionRef;
    private final String orderRef;
    private final String serviceCode;
    private final FasspayMethod methodName;
    private static final Gson gson = new Gson();

    /**
     * Takes transactionRef, orderRef and then txRef in that order, so callers must pass the three
     * references positionally to match.
     */
    public PWSdkInAppPurchaseListener(String context, Promise promise, String transactionRef, String orderRef,String txRef, String serviceCode, FasspayMethod methodName) {
        super(context, promise, methodName, gson);
        this.context = context;
        this.promise = promise;
        this.transactionRef = transactionRef;
        this.orderRef = orderRef;
        this.txRef = txRef;
        this.serviceCode = serviceCode;
        this.methodName = methodName;
    }

    private Map<String, String> getAttributes() {
        Map<String, String> attributes = new HashMap<>();
        // Key names are sent as written, including the capitalised TransactionRef beside
        // camel-case txRef. Renaming a key changes the field name in the request.
        attributes.put("TransactionRef", this.transactionRef);
        attributes.put("orderRef", this.orderRef);
        attributes.put("txRef", this.txRef);
        attributes.put("serviceCode", this.serviceCode);

        return attributes;
    }

    @Override
    protected String getRequestBody(String payload) {
        HttpRequestUtil walletUtil = new HttpRequestUtil(this.methodName.toString());
        return walletUtil.getBodyAsString(payload, getAttributes());
    }

}
