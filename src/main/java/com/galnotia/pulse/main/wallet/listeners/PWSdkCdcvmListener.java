/*
 * Handles the wallet SDK's CDCVM callbacks and passes each outcome back to JavaScript through one
 * promise. Cancellation tells the SDK to cancel and resolves the promise with "cancel". An OTP
 * prompt resolves it with the OTP model as JSON. Both submit hooks build a tagged request body and
 * post it to the constructor's path, then return the server's reply to the SDK. Errors and
 * completion use the base class's handling.
 */
package com.galnotia.pulse.main.wallet.listeners;

import static java.lang.String.format;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.main.wallet.constant.PulseWalletEnumType.FasspayMethod;
import com.galnotia.pulse.main.wallet.util.HttpRequestUtil;

import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkCdcvmListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

public class PWSdkCdcvmListener extends PWSdkListenerAbstract implements SSWalletSdkCdcvmListener {
    private final static Gson gson = new Gson();
    /**
     * These fields duplicate the base class's private copies, because the subclass cannot reach
     * those.
     */
    private final String requestPath;
    private final Promise promise;
    private final FasspayMethod method;

    public PWSdkCdcvmListener(String requestPath, Promise promise, FasspayMethod method) {
        super(requestPath, promise, method, gson);
        this.requestPath = requestPath;
        this.promise = promise;
        this.method = method;
    }

    @Override
    public void onCancelledCdcvm() {
        Log.d("PulseWallet", format("Inside onCancelledCdcvm class = %s", getSimpleClassName()));
        // The SDK is told to cancel before JavaScript is told, so the SDK has been asked to stop
        // by the time the promise resolves.
        SSMobileWalletSdk.performCancelCdcvm();
        promise.resolve("cancel");
    }

    @Override
    public String onSubmitRequest(String payload, String requestPath) {
        // Always tagged REQUEST_OTP, whatever method is; the requestPath argument is ignored in
        // favour of the constructor's path.
        HttpRequestUtil requestUtil = new HttpRequestUtil(FasspayMethod.REQUEST_OTP.toString());
        String requestBody = requestUtil.buildRequestBody(payload);
        Log.d("PulseWallet", format("Inside onSubmitRequest for = %s with requestBody = %s class = %s", method, requestBody, getSimpleClassName()));
        return requestUtil.sendRequest(this.requestPath, requestBody);
    }

    @Override
    public String onSubmitUpdateCdcvmRequest(String payload, String requestPath) {
        // Unlike onSubmitRequest, the tag here follows the constructor's method, so an update
        // request is labelled with the caller's FasspayMethod.
        HttpRequestUtil requestUtil = new HttpRequestUtil(method.toString());
        String requestBody = requestUtil.buildRequestBody(payload);
        Log.d("PulseWallet", format("Inside onSubmitUpdateCdcvmRequest requestBody = %s class = %s", requestBody, getSimpleClassName()));
        return requestUtil.sendRequest(this.requestPath, requestBody);
    }

    @Override
    public void shouldPerformOTPValidation(SSOtpModelVO ssOtpModelVO) {
        Log.d("PulseWallet", format("Inside shouldPerformOTPValidation ssOtpModelVO = %s  class = %s", gson.toJson(ssOtpModelVO), getSimpleClassName()));
        // The promise settles at the OTP step, so JavaScript gets the OTP model rather than a
        // final response.
        promise.resolve(gson.toJson(ssOtpModelVO));
    }
}
