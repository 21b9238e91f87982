/*
 * Shared base for the wallet SDK listeners, tying one wallet operation to one JavaScript promise.
 * The SDK calls onSubmitRequest with a payload. The body comes from the overridable getRequestBody
 * and is sent with the stored context through an HttpRequestUtil made for the operation, and the
 * reply string goes back to the SDK. The SDK then calls onResponseCompleted or onError, which
 * resolve the promise with the response as JSON or reject it with the SDK error's code and
 * message.
 */
package com.galnotia.pulse.wallet.listeners;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.wallet.constant.PulseWalletEnumType.FasspayMethod;
import com.galnotia.pulse.wallet.constant.WalletConstant;
import com.galnotia.pulse.wallet.util.HttpRequestUtil;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

public abstract class PWSdkListenerAbstract implements SSWalletSdkListener {
    private final Gson gson;
    private final String context;
    private final FasspayMethod onSubmitMethodName;
    private final Promise promise;

    /**
     * Built once per listener from the method's wire string. methodName must be non-null, since
     * its toString is called in the constructor.
     */
    private final HttpRequestUtil walletUtil;

    protected PWSdkListenerAbstract(String context, Promise promise,FasspayMethod methodName, Gson gson){
        this.context = context;
        this.promise = promise;
        this.onSubmitMethodName = methodName;
        this.gson = gson;

        this.walletUtil = new HttpRequestUtil(this.onSubmitMethodName.toString());
    }

    protected String getListnerName(){
        return this.getClass().getSimpleName();
    }

    /**
     * Subclasses override this to add fields to the body, and onSubmitRequest always goes through
     * it.
     */
    protected String getRequestBody(String payload) {
        Log.i(WalletConstant.LOGGING_TAG, String.format("Preparing request body for = %s ", this.onSubmitMethodName));
        return this.walletUtil.getBodyAsString(payload);
    }

    @Override
    public void onError(SSError ssError) {
        Log.e(WalletConstant.LOGGING_TAG, String.format("onError Failed class = %s", getListnerName()), ssError);
        // Passes the SDK error code as well as its message and the error itself, so JavaScript can
        // branch on the code.
        promise.reject(ssError.getCode(), ssError.getMessage(), ssError);
    }

    @Override
    public void onResponseCompleted(SSResponseVO ssResponseVO) {
        Log.d(WalletConstant.LOGGING_TAG, String.format("Inside onResponseCompleted for = %s with ssResponseVO = %s class = %s", this.onSubmitMethodName, gson.toJson(ssResponseVO), getListnerName()));
        promise.resolve(gson.toJson(ssResponseVO));
    }

    @Override
    public String onSubmitRequest(String payload, String sdkUrlPath) {
        String jsonBody = getRequestBody(payload);

        Log.d(WalletConstant.LOGGING_TAG, String.format("Inside onSubmitRequest for = %s with requestBody = %s class = %s", this.onSubmitMethodName, jsonBody, getListnerName()));

        return walletUtil.sendRequest(context, jsonBody);
    }
}
