package my.com.elnefen.SSMobileWalletSDK.sdkListener;

/**
 * Data sync: card list, pending top-up status and CDCVM state.
 */
public interface SSWalletSdkSyncDataListener extends SSWalletSdkListener {

    /** Hands an encrypted status check payload to the app, which posts it to requestPath and returns the response body. */
    String onSubmitCheckStatusRequest(String payload, String requestPath);

    /** Hands an encrypted update-CDCVM payload to the app, which posts it to requestPath and returns the response body. */
    String onSubmitUpdateCdcvmRequest(String payload, String requestPath);
}
