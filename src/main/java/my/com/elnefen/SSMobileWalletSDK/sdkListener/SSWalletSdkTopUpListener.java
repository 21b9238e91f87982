package my.com.elnefen.SSMobileWalletSDK.sdkListener;

/**
 * Top-up.
 */
public interface SSWalletSdkTopUpListener extends SSWalletSdkListener {

    void onCancelledCardDetailEntry();

    /** Hands an encrypted status check payload to the app, which posts it to requestPath and returns the response body. */
    String onSubmitCheckStatusRequest(String payload, String requestPath);
}
