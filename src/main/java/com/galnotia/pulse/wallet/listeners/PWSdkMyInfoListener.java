/*
 * Listener for retrieving personal information. Errors and completion go through the base class,
 * while retrieve submissions are built and sent by this class.
 */
package com.galnotia.pulse.wallet.listeners;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.wallet.constant.PulseWalletEnumType.FasspayMethod;
import com.galnotia.pulse.wallet.constant.WalletConstant;
import com.galnotia.pulse.wallet.util.HttpRequestUtil;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

public class PWSdkMyInfoListener extends PWSdkListenerAbstract {

    private static final Gson gson = new Gson();
    private final String context;
    private final Promise promise;
    private final FasspayMethod onSubmitMethodName;

    public PWSdkMyInfoListener(String context, Promise promise, FasspayMethod methodName) {
        super(context, promise, methodName, gson);
        this.context = context;
        this.promise = promise;
        this.onSubmitMethodName = methodName;
    }

    public void onCancelledRetrieveMyInfo() {

    }

    @Override
    public void onError(SSError ssError) {
        // Delegates unchanged, so the promise is rejected with the SDK error code and message.
        super.onError(ssError);
    }

    @Override
    public void onResponseCompleted(SSResponseVO ssResponseVO) {
        // The base class resolves the promise first. The log line below runs afterward and does
        // not change what JavaScript receives.
        super.onResponseCompleted(ssResponseVO);
        Log.d(WalletConstant.LOGGING_TAG, String.format("Inside onResponseCompleted ssResponseVO = %s", gson.toJson(ssResponseVO)));
    }

    /**
     * Labels the request retrieveMyInfo whatever method the listener was built with, unlike the
     * base onSubmitRequest, which uses the constructor's method. It then sends the request with
     * the stored context and returns the reply string to its caller.
     */
    public String onSubmitRetrieveMyInfo(String payload, String sdkUrlPath) {
        System.out.println("FASSPAYMETHOD_RETRIEVEMYINFO : " + FasspayMethod.RETRIEVE_MY_INFO.toString());
        HttpRequestUtil walletUtil = new HttpRequestUtil(FasspayMethod.RETRIEVE_MY_INFO.toString());
        String jsonBody = walletUtil.getBodyAsString(payload);

        Log.d(WalletConstant.LOGGING_TAG, String.format("Inside onSubmitRetrieveMyInfo requestBody = %s", jsonBody));
        Log.d(WalletConstant.LOGGING_TAG, String.format("Inside onSubmitRetrieveMyInfo payload = %s", payload));
        Log.d(WalletConstant.LOGGING_TAG, String.format("Inside onSubmitRetrieveMyInfo sdkUrlPath = %s", sdkUrlPath));

        return walletUtil.sendRequest(context, jsonBody);
    }

}
