/*
 * Bridges the wallet SDK's CDCVM callbacks to one JavaScript promise. Server-bound submissions are
 * wrapped by HttpRequestUtil and sent with the stored context, and the reply string goes back to
 * the SDK. Cancellation, an OTP challenge, an error or completion each settle the promise, so
 * whichever fires first decides what JavaScript receives.
 */
package com.galnotia.pulse.wallet.listeners;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.wallet.constant.PulseWalletEnumType.FasspayMethod;
import com.galnotia.pulse.wallet.constant.WalletConstant;
import com.galnotia.pulse.wallet.util.HttpRequestUtil;

import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkCdcvmListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

public class PWSdkCdcvmListener extends PWSdkListenerAbstract implements SSWalletSdkCdcvmListener {
    /**
     * One Gson shared by every instance and handed to the base class, which uses it to turn
     * responses into JSON.
     */
    private static final Gson gson = new Gson();
    /**
     * Kept here as well as in the base class because the base fields are private.
     */
    private final String context;
    private final Promise promise;
    private final FasspayMethod onSubmitMethodName;

    public PWSdkCdcvmListener(String context, Promise promise, FasspayMethod methodName){
        super(context, promise, methodName, gson);
        this.context = context;
        this.promise = promise;
        this.onSubmitMethodName = methodName;
    }

    @Override
    public void onCancelledCdcvm() {
        Log.d(WalletConstant.LOGGING_TAG, String.format("Inside onCancelledCdcvm class = %s", getListnerName()));
        // The SDK is told to abandon the CDCVM flow before JavaScript hears of it. JavaScript gets
        // the plain string "cancel" rather than response JSON.
        SSMobileWalletSdk.performCancelCdcvm();
        promise.resolve("cancel");
    }

    @Override
    public String onSubmitRequest(String payload, String sdkUrlPath) {
        // OTP submissions are labelled requestOTP whatever method this listener was built with.
        // Only update-CDCVM submissions below use the constructor's method.
        HttpRequestUtil walletUtil = new HttpRequestUtil(FasspayMethod.REQUEST_OTP.toString());
        String jsonBody = walletUtil.getBodyAsString(payload);

        Log.d(WalletConstant.LOGGING_TAG, String.format("Inside onSubmitRequest for = %s with requestBody = %s class = %s", this.onSubmitMethodName, jsonBody, getListnerName()));

        // The returned string is what the SDK receives as the server reply for this submission.
        return walletUtil.sendRequest(context, jsonBody);
    }

    @Override
    public String onSubmitUpdateCdcvmRequest(String payload, String sdkUrlPath) {
        HttpRequestUtil walletUtil = new HttpRequestUtil(this.onSubmitMethodName.toString());
        String jsonBody = walletUtil.getBodyAsString(payload);

        Log.d(WalletConstant.LOGGING_TAG, String.format("Inside onSubmitUpdateCdcvmRequest requestBody = %s class = %s",jsonBody, getListnerName()));

        return walletUtil.sendRequest(context, jsonBody);
    }

    @Override
    public void shouldPerformOTPValidation(SSOtpModelVO ssOtpModelVO) {
        Log.d(WalletConstant.LOGGING_TAG, String.format("Inside shouldPerformOTPValidation ssOtpModelVO = %s  class = %s", gson.toJson(ssOtpModelVO), getListnerName()));
        // Settles the promise with the OTP model as JSON, so JavaScript receives the OTP challenge
        // instead of a final response.
        promise.resolve(gson.toJson(ssOtpModelVO));
    }
}
