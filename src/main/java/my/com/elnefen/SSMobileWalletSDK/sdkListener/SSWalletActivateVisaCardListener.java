package my.com.elnefen.SSMobileWalletSDK.sdkListener;

/**
 * Listener of the premium card activation: the card detail entry or the card PIN entry may be
 * cancelled.
 */
public interface SSWalletActivateVisaCardListener extends SSWalletSdkListener {

    void onCancelledCardDetailEntry();

    void onCancelledCardPin();
}
