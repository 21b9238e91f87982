/*
 * Handles the MyInfo retrieval flow. Submits are always tagged RETRIEVE_MY_INFO and posted to the
 * constructor's path. Errors and completion go to the base class, which settles the promise. The
 * completed response is logged again afterwards.
 */
package com.galnotia.pulse.main.wallet.listeners;

import static java.lang.String.format;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.main.wallet.constant.PulseWalletEnumType.FasspayMethod;
import com.galnotia.pulse.main.wallet.util.HttpRequestUtil;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkMyInfoListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

public class PWSdkMyInfoListener extends PWSdkListenerAbstract implements SSWalletSdkMyInfoListener {
    private final static Gson gson = new Gson();

    private final String requestPath;
    private final Promise promise;
    private final FasspayMethod method;

    public PWSdkMyInfoListener(String requestPath, Promise promise, FasspayMethod method) {
        super(requestPath, promise, method, gson);

        this.requestPath = requestPath;
        this.promise = promise;
        this.method = method;
    }

    @Override
    public void onCancelledRetrieveMyInfo() {
    }

    @Override
    public void onError(SSError ssError) {
        // Behaviour is the same as the base class; the override adds nothing.
        super.onError(ssError);
    }

    @Override
    public void onResponseCompleted(SSResponseVO ssResponseVO) {
        // The base class resolves the promise first, so this log line is written after JavaScript
        // has been handed the result.
        super.onResponseCompleted(ssResponseVO);
        Log.d("PulseWallet", format("Inside onResponseCompleted ssResponseVO = %s", gson.toJson(ssResponseVO)));
    }

    @Override
    public String onSubmitRetrieveMyInfo(String payload, String requestPath) {
        // The tag is fixed to RETRIEVE_MY_INFO, not the constructor's method, so the tag stays the
        // same whichever method the listener was built with.
        System.out.println("FASSPAYMETHOD_RETRIEVEMYINFO : " + FasspayMethod.RETRIEVE_MY_INFO.toString());
        HttpRequestUtil requestUtil = new HttpRequestUtil(FasspayMethod.RETRIEVE_MY_INFO.toString());
        String requestBody = requestUtil.buildRequestBody(payload);
        Log.d("PulseWallet", format("Inside onSubmitRetrieveMyInfo requestBody = %s", requestBody));
        Log.d("PulseWallet", format("Inside onSubmitRetrieveMyInfo payload = %s", payload));
        // The SDK's requestPath is only logged; the request itself goes to the constructor's path.
        Log.d("PulseWallet", format("Inside onSubmitRetrieveMyInfo sdkUrlPath = %s", requestPath));
        return requestUtil.sendRequest(this.requestPath, requestBody);
    }
}
