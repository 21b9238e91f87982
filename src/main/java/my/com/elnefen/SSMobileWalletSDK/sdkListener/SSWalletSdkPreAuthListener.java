package my.com.elnefen.SSMobileWalletSDK.sdkListener;

/**
 * Pre-authorisation.
 */
public interface SSWalletSdkPreAuthListener extends SSWalletSdkListener {

    /** Hands an encrypted status check payload to the app, which posts it to requestPath and returns the response body. */
    String onSubmitCheckStatusRequest(String payload, String requestPath);
}
