/*
 * Adds an OTP step to the standard SDK listener for login. When the SDK asks for OTP validation,
 * the promise resolves with the OTP model as JSON. Submit, error and completion come from the base
 * class.
 */
package com.galnotia.pulse.main.wallet.listeners;

import static java.lang.String.format;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.main.wallet.constant.PulseWalletEnumType.FasspayMethod;

import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkLoginListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

/**
 * Any completion or error after the OTP step reaches the same promise through the base class.
 */
public class PWSdkLoginListener extends PWSdkListenerAbstract implements SSWalletSdkLoginListener {
    private final static Gson gson = new Gson();

    private final String requestPath;
    private final Promise promise;
    private final FasspayMethod method;

    public PWSdkLoginListener(String requestPath, Promise promise, FasspayMethod method) {
        super(requestPath, promise, method, gson);

        this.requestPath = requestPath;
        this.promise = promise;
        this.method = method;
    }

    @Override
    public void shouldPerformOTPValidation(SSOtpModelVO ssOtpModelVO) {
        Log.d("PulseWallet", format("Inside shouldPerformOTPValidation ssOtpModelVO = %s  class = %s", gson.toJson(ssOtpModelVO), getSimpleClassName()));
        // The OTP model reaches JavaScript as a JSON string; gson is static and shared by all
        // login listeners.
        promise.resolve(gson.toJson(ssOtpModelVO));
    }
}
