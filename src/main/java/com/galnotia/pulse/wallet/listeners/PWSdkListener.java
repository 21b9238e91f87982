/*
 * Generic SDK listener that uses the base class for request submission and errors, but reports
 * completion to JavaScript only as a success flag.
 */
package com.galnotia.pulse.wallet.listeners;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.wallet.constant.PulseWalletEnumType.FasspayMethod;
import com.galnotia.pulse.wallet.constant.WalletConstant;

import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

public class PWSdkListener extends PWSdkListenerAbstract implements SSWalletSdkListener {
    private static final Gson gson = new Gson();
    private final String context;
    private final Promise promise;
    private final FasspayMethod methodName;

    public PWSdkListener(String context, Promise promise, FasspayMethod methodName){
        super(context, promise, methodName, gson);
        this.context = context;
        this.promise = promise;
        this.methodName = methodName;
    }

    @Override
    public void onResponseCompleted(SSResponseVO ssResponseVO) {
        // Logging is skipped for a null response, but the promise still resolves below.
        if (ssResponseVO != null) {
            Log.d(WalletConstant.LOGGING_TAG, String.format("Inside onResponseCompleted ssResponseVO = %s class = %s", gson.toJson(ssResponseVO), getListnerName()));
        }

        // Resolves with the string "true" instead of the response JSON the base class would send.
        // Callers learn that the call succeeded but receive none of the response fields.
        promise.resolve("true");
    }
}
