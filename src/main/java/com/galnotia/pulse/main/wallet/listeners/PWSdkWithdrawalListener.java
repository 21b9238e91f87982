/*
 * Connects the SDK's withdrawal flow to a React Native promise. The constructor passes its
 * arguments and a shared Gson to the base class and also stores a withdrawal model. Only the
 * confirm-withdrawal callback is defined here; it resolves the promise with the SDK's model as
 * JSON.
 */
package com.galnotia.pulse.main.wallet.listeners;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.main.wallet.constant.PulseWalletEnumType.FasspayMethod;

import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkWithdrawalListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWithdrawalModelVO;

public class PWSdkWithdrawalListener
        extends PWSdkListenerAbstract
        implements SSWalletSdkWithdrawalListener {

    private final String operationName;
    private final Promise promise;
    private final FasspayMethod method;
    private final SSWithdrawalModelVO withdrawalModel;
    private final static Gson gson = new Gson();

    public PWSdkWithdrawalListener(String operationName, Promise promise, FasspayMethod method,
                                   SSWithdrawalModelVO withdrawalModel) {
        super(operationName, promise, method, gson);
        this.operationName = operationName;
        this.promise = promise;
        this.method = method;
        this.withdrawalModel = withdrawalModel;
    }


    @Override
    public void shouldPerformConfirmWithdrawal(SSWithdrawalModelVO ssWithdrawalModelVO) {
        Log.d("PulseWallet", String.format("Inside shouldPerformConfirmWithdrawal for = %s ",
                gson.toJson(ssWithdrawalModelVO)));
        // The value resolved is the model the SDK passes to this callback, not the withdrawalModel
        // field. It is serialised twice, once for the log and once for the promise.
        promise.resolve(gson.toJson(ssWithdrawalModelVO));
    }

}
