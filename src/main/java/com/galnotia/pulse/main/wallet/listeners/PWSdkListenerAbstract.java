/*
 * Base for the wallet SDK listeners. It ties one promise, one request path and one FasspayMethod
 * tag to a single SDK call. When the SDK submits, onSubmitRequest builds the body through the
 * overridable buildRequestBody and posts it to the stored path. It returns the server's reply to
 * the SDK. The SDK's final callback then settles the promise: an error rejects it, and completion
 * resolves it with the response as JSON.
 */
package com.galnotia.pulse.main.wallet.listeners;

import static java.lang.String.format;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.main.wallet.constant.PulseWalletEnumType.FasspayMethod;
import com.galnotia.pulse.main.wallet.util.HttpRequestUtil;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

public abstract class PWSdkListenerAbstract implements SSWalletSdkListener {

    private final String requestPath;
    private final Promise promise;
    private final FasspayMethod method;
    private final Gson gson;
    /**
     * Built once in the constructor from the method tag and reused for every submit from this
     * listener.
     */
    private final HttpRequestUtil requestUtil;

    protected PWSdkListenerAbstract(String requestPath, Promise promise, FasspayMethod method, Gson gson) {
        this.requestPath = requestPath;
        this.promise = promise;
        this.method = method;
        this.gson = gson;
        this.requestUtil = new HttpRequestUtil(method.toString());
    }

    protected String getSimpleClassName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Subclasses override this hook to add attributes to the body; onSubmitRequest always goes
     * through it.
     */
    protected String buildRequestBody(String payload) {
        Log.i("PulseWallet",
                format("Preparing request body for = %s ", method)
        );

        return this.requestUtil.buildRequestBody(payload);
    }

    @Override
    public void onError(SSError ssError) {
        Log.e("PulseWallet",
                format("onError Failed class = %s", getSimpleClassName()), ssError);
        // JavaScript receives the SDK's code and message, plus the error itself.
        promise.reject(ssError.getCode(), ssError.getMessage(), ssError);
    }

    @Override
    public void onResponseCompleted(SSResponseVO ssResponseVO) {
        Log.d("PulseWallet",
                format("Inside onResponseCompleted for = %s with ssResponseVO = %s class = %s", method, gson.toJson(ssResponseVO), getSimpleClassName())
        );
        promise.resolve(gson.toJson(ssResponseVO));
    }

    @Override
    public String onSubmitRequest(String payload, String requestPath) {
        String requestBody = buildRequestBody(payload);
        Log.d("PulseWallet", format("Inside onSubmitRequest for = %s with requestBody = %s class = %s", method, requestBody, getSimpleClassName())
        );
        // The requestPath argument from the SDK is ignored; the path given to the constructor is
        // the one used.
        return requestUtil.sendRequest(this.requestPath, requestBody);
    }
}
