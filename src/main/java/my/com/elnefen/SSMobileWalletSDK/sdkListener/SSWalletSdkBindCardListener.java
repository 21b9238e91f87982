package my.com.elnefen.SSMobileWalletSDK.sdkListener;

/**
 * Card binding.
 */
public interface SSWalletSdkBindCardListener extends SSWalletSdkListener {

    void onCancelledCardDetailEntry();

    /** Hands an encrypted bind-card status payload to the app, which posts it to requestPath and returns the response body. */
    String onSubmitBindCardCheckStatusRequest(String payload, String requestPath);
}
