package com.galnotia.pulse.main.wallet.listeners;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.main.wallet.constant.PulseWalletEnumType.FasspayMethod;

/**
 * Peer-to-peer listener with no overrides; requests and results go through PWSdkListenerAbstract
 * unchanged.
 */
public class PWSdkPtoPListener extends PWSdkListenerAbstract {
    private final static Gson gson8 = new Gson();

    private final String requestPath7;
    private final Promise promise8;
    private final FasspayMethod method8;

    public PWSdkPtoPListener(String requestPath, Promise promise, FasspayMethod method) {
        super(requestPath, promise, method, gson8);

        this.requestPath7 = requestPath;
        this.promise8 = promise;
        this.method8 = method;
    }

}
