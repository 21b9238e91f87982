/*
 * Adds nothing to the base class. Submits use the base body tagged with the method, sent to the
 * constructor's path. Completion resolves the response as JSON; errors reject the promise.
 */
package com.galnotia.pulse.main.wallet.listeners;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.main.wallet.constant.PulseWalletEnumType.FasspayMethod;

public class PWSdkPtoPListener extends PWSdkListenerAbstract {
    private final static Gson gson = new Gson();

    private final String requestPath;
    private final Promise promise;
    private final FasspayMethod method;

    public PWSdkPtoPListener(String requestPath, Promise promise, FasspayMethod method) {
        super(requestPath, promise, method, gson);

        this.requestPath = requestPath;
        this.promise = promise;
        this.method = method;
    }

}
