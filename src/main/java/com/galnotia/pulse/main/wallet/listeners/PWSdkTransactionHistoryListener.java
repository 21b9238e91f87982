/*
 * Carries a transaction-history operation's name, promise and method into PWSdkListenerAbstract
 * together with a shared Gson instance. It overrides no methods and implements no SDK listener
 * interface of its own, so its response to any SDK event is decided by the base class.
 */
package com.galnotia.pulse.main.wallet.listeners;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.main.wallet.constant.PulseWalletEnumType.FasspayMethod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PWSdkTransactionHistoryListener
        extends PWSdkListenerAbstract
{

    private final static Logger logger = LoggerFactory.getLogger(PerformOTPValidationListener.class);
    private final String operationName;
    private final Promise promise;
    private final FasspayMethod method;
    private final static Gson gson = new Gson();

    public PWSdkTransactionHistoryListener(String operationName, Promise promise, FasspayMethod method)
    {
        super(operationName, promise, method, gson);
        this.operationName = operationName;
        this.promise = promise;
        this.method = method;
    }
}
