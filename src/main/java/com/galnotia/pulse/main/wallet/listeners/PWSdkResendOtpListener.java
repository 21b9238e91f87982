/*
 * Carries a resend-OTP operation's name, promise and method into PWSdkListenerAbstract together
 * with a shared Gson instance. It overrides nothing, so any behaviour on SDK events comes from the
 * base class.
 */
package com.galnotia.pulse.main.wallet.listeners;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.main.wallet.constant.PulseWalletEnumType.FasspayMethod;

public class PWSdkResendOtpListener
        extends PWSdkListenerAbstract
{
    private final String operationName;
    private final Promise promise;
    private final FasspayMethod method;
    private final static Gson gson = new Gson();

    public PWSdkResendOtpListener(String operationName, Promise promise, FasspayMethod method) {
        super(operationName, promise, method, gson);
        this.operationName = operationName;
        this.promise = promise;
        this.method = method;
    }
}
