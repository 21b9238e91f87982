/*
 * A general listener that keeps the base submit and error handling. It replaces completion with a
 * fixed "true" result, so JavaScript learns only that the call finished.
 */
package com.galnotia.pulse.main.wallet.listeners;

import static java.lang.String.format;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.main.wallet.constant.PulseWalletEnumType.FasspayMethod;

import java.util.Objects;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

public class PWSdkListener extends PWSdkListenerAbstract {

    private final static Gson gson = new Gson();

    private final String requestPath;
    private final Promise promise;
    private final FasspayMethod method;

    public PWSdkListener(String requestPath, Promise promise, FasspayMethod method) {
        super(requestPath, promise, method, gson);

        this.requestPath = requestPath;
        this.promise = promise;
        this.method = method;
    }

    @Override
    public void onResponseCompleted(SSResponseVO ssResponseVO) {
        // The response is logged only when present, but the promise below resolves either way.
        if (Objects.nonNull(ssResponseVO)) {
            Log.d("PulseWallet",
                    format("Inside onResponseCompleted ssResponseVO = %s class = %s", gson.toJson(ssResponseVO), getSimpleClassName()
                    ));
        }
        // Unlike the base class, which resolves with the response as JSON, this always resolves
        // with the string "true".
        promise.resolve("true");
    }
}
