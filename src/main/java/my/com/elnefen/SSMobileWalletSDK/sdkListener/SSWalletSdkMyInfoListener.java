package my.com.elnefen.SSMobileWalletSDK.sdkListener;

/**
 * Government profile (MyInfo) retrieval.
 */
public interface SSWalletSdkMyInfoListener extends SSWalletSdkListener {

    void onCancelledRetrieveMyInfo();

    /** Hands an encrypted retrieve-MyInfo payload to the app, which posts it to requestPath and returns the response body. */
    String onSubmitRetrieveMyInfo(String payload, String requestPath);
}
