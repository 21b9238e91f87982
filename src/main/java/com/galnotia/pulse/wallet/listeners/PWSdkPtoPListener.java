/*
 * Peer-to-peer listener with no behaviour of its own. The base class builds bodies from the
 * constructor's method and sends them, resolves the promise with the response JSON, and rejects it
 * on SDK errors.
 */
package com.galnotia.pulse.wallet.listeners;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.wallet.constant.PulseWalletEnumType.FasspayMethod;

import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;

public class PWSdkPtoPListener extends PWSdkListenerAbstract implements SSWalletSdkListener {
    private static final Gson gson = new Gson();
    private final String context;
    private final Promise promise;
    private final FasspayMethod methodName;

    public PWSdkPtoPListener(String context, Promise promise, FasspayMethod methodName){
        super(context, promise, methodName, gson);
        this.context = context;
        this.promise = promise;
        this.methodName = methodName;
    }
}
