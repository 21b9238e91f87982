/*
 * Carries an OTP-validation operation's name, promise and method into PWSdkListenerAbstract with a
 * shared Gson instance. It overrides nothing, so its response to SDK events comes entirely from
 * the base class.
 */
package com.galnotia.pulse.main.wallet.listeners;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.main.wallet.constant.PulseWalletEnumType.FasspayMethod;

public class PerformOTPValidationListener
        extends PWSdkListenerAbstract {

    private final String operationName;
    private final Promise promise;
    private final FasspayMethod method;
    private final static Gson gson = new Gson();

    public PerformOTPValidationListener(String operationName, Promise promise, FasspayMethod method) {
        super(operationName, promise, method, gson);
        this.operationName = operationName;
        this.promise = promise;
        this.method = method;
    }
}
