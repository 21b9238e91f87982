/*
 * Listener for the login flow. Submission, errors and completed responses come from the base
 * class, while an OTP challenge from the SDK settles the JavaScript promise early.
 */
package com.galnotia.pulse.wallet.listeners;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.wallet.constant.PulseWalletEnumType.FasspayMethod;
import com.galnotia.pulse.wallet.constant.WalletConstant;

import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkLoginListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

public class PWSdkLoginListener extends PWSdkListenerAbstract implements SSWalletSdkLoginListener{
    private static final Gson gson = new Gson();
    private final String context;
    private final Promise promise;
    private final FasspayMethod onSubmitMethodName;


    public PWSdkLoginListener(String context, Promise promise, FasspayMethod methodName) {
        super(context, promise, methodName, gson);
        this.context = context;
        this.promise = promise;
        this.onSubmitMethodName = methodName;
    }

    @Override
    public void shouldPerformOTPValidation(SSOtpModelVO ssOtpModelVO) {
        Log.d(WalletConstant.LOGGING_TAG, String.format("Inside shouldPerformOTPValidation ssOtpModelVO = %s  class = %s", gson.toJson(ssOtpModelVO), getListnerName()));
        // Resolves with the OTP model as JSON, so JavaScript gets the challenge instead of a login
        // response. A promise settles only once, so a later completion on this listener cannot
        // deliver a second result.
        promise.resolve(gson.toJson(ssOtpModelVO));
    }
}
