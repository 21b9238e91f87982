package com.galnotia.pulse.main.wallet.listeners;

import static java.lang.String.format;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.main.wallet.constant.PulseWalletEnumType.FasspayMethod;

import java.util.Objects;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

/**
 * General listener whose success result is the fixed string "true" instead of the response JSON.
 */
public class PWSdkListener extends PWSdkListenerAbstract {

    private final static Gson gson5 = new Gson();

    private final String requestPath4;
    private final Promise promise5;
    private final FasspayMethod method5;

    public PWSdkListener(String requestPath, Promise promise, FasspayMethod method) {
        super(requestPath, promise, method, gson5);

        this.requestPath4 = requestPath;
        this.promise5 = promise;
        this.method5 = method;
    }

    @Override
    public void onResponseCompleted(SSResponseVO ssResponseVO) {
        // The response is logged only when present; the promise resolves either way, even for a
        // null response.
        if (Objects.nonNull(ssResponseVO)) {
            Log.d("PulseWallet",
                    format("Inside onResponseCompleted ssResponseVO = %s class = %s", gson5.toJson(ssResponseVO), getSimpleClassName()
                    ));
        }
        promise5.resolve("true");
    }
}
