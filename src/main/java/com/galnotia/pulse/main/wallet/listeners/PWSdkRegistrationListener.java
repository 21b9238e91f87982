/*
 * Connects the wallet SDK's registration flow to a React Native promise and to HTTP calls. When
 * the SDK has a payload to send, onSubmitRequest wraps it into a request body for this listener's
 * method and sends it under operationName. The reply string goes back to the SDK. The other
 * callbacks only log or settle the promise. The base class receives the same operation name,
 * promise and method, plus this class's Gson instance.
 */
package com.galnotia.pulse.main.wallet.listeners;

import android.app.Activity;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.main.wallet.constant.PulseWalletEnumType.FasspayMethod;
import com.galnotia.pulse.main.wallet.util.HttpRequestUtil;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkRegistrationListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

/**
 * Bridges the wallet SDK's registration callbacks to one React Native promise. Only an OTP prompt
 * or an error settles it; a cancelled profile validation resolves "cancelled". The
 * response-completed callback only logs.
 */
public class PWSdkRegistrationListener
        extends PWSdkListenerAbstract
        implements SSWalletSdkRegistrationListener {

    private final String operationName;
    private final Promise promise;
    private final FasspayMethod method;
    /**
     * Static, so every instance of this class shares it; it serialises SDK objects both for log
     * lines and for the string handed to JavaScript.
     */
    private static final Gson gson = new Gson();

    public PWSdkRegistrationListener(String operationName, Promise promise, FasspayMethod method) {
        // The base class gets the same values; this class also keeps its own copies so its
        // callbacks can reach them directly.
        super(operationName, promise, method, gson);
        this.operationName = operationName;
        this.promise = promise;
        this.method = method;
    }

    @Override
    public void onCancelledProfileValidation(boolean withId) {
        Log.d("PulseWallet", String.format("Inside onCancelledProfileValidation class = %s", getSimpleClassName()));
        // A cancel resolves rather than rejects, so the JavaScript caller must compare the
        // resolved value with "cancelled" to tell it from an OTP model. withId is not read.
        promise.resolve("cancelled");
    }

    @Override
    public void onEkycFailure(SSUpdateProfileModelVO ssUpdateProfileModelVO, Activity activity) {
    }

    @Override
    public void onError(SSError ssError) {
        Log.e("PulseWallet", String.format("onError Failed  ssError = %s class = %s", gson.toJson(ssError), getSimpleClassName()));
        // Only the SDK's code and message reach JavaScript; the full error object is serialised
        // with Gson for the log line alone.
        this.promise.reject(ssError.getCode(), ssError.getMessage());
    }

    @Override
    public void onResponseCompleted(SSResponseVO ssResponseVO) {
        Log.d("PulseWallet", String.format("Inside onResponseCompleted class = %s", getSimpleClassName()));
    }

    @Override
    public String onSubmitRequest(String payload, String requestPath) {
        // A fresh HttpRequestUtil is built for each call, keyed by this listener's method. The
        // SDK's requestPath is never read; the request goes out under operationName instead.
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this.method.toString());
        String reqBody = httpRequestUtil.buildRequestBody(payload);
        Log.d("PulseWallet", String.format("Inside onSubmitRequest requestBody = %s class = %s",
                reqBody, getSimpleClassName()));
        // Whatever sendRequest returns is handed back to the SDK as the response to the payload it
        // submitted.
        return httpRequestUtil.sendRequest(this.operationName, reqBody);
    }

    @Override
    public void shouldPerformOTPValidation(SSOtpModelVO ssOtpModelVO) {
        Log.d("PulseWallet", String.format("Inside shouldPerformOTPValidation ssOtpModelVO = %s class = %s",
                gson.toJson(ssOtpModelVO), getSimpleClassName()));
        // The OTP model is resolved as a JSON string, not a map, so the JavaScript side has to
        // parse it.
        this.promise.resolve(gson.toJson(ssOtpModelVO));
    }
}
