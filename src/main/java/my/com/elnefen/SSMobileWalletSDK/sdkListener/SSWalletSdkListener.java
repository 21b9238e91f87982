package my.com.elnefen.SSMobileWalletSDK.sdkListener;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

/**
 * Base listener of every SDK call: the result, an error, and the app's transport for encrypted requests.
 */
public interface SSWalletSdkListener {

    void onResponseCompleted(SSResponseVO response);

    void onError(SSError error);

    /** Hands an encrypted request payload to the app, which posts it to requestPath and returns the response body. */
    String onSubmitRequest(String payload, String requestPath);
}
