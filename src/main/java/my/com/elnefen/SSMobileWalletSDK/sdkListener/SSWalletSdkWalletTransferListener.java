package my.com.elnefen.SSMobileWalletSDK.sdkListener;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;

/**
 * Wallet-to-wallet transfer.
 */
public interface SSWalletSdkWalletTransferListener extends SSWalletSdkListener {

    /** The scanned wallet QR was decoded into the transfer's recipient. */
    void onBarcodeDataProcessed(SSWalletTransferModelVO walletTransferModelVO);
}
