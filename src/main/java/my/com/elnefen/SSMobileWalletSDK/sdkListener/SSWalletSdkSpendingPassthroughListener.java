package my.com.elnefen.SSMobileWalletSDK.sdkListener;

/**
 * Direct card spending.
 */
public interface SSWalletSdkSpendingPassthroughListener extends SSWalletSdkListener {

    void onCancelledCardDetailEntry();

    /** Hands an encrypted status check payload to the app, which posts it to requestPath and returns the response body. */
    String onSubmitCheckStatusRequest(String payload, String requestPath);
}
