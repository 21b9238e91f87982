package my.com.elnefen.SSMobileWalletSDK.sdkListener;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO;

/**
 * Merchant-presented QR spending.
 */
public interface SSWalletSdkSpendingListener extends SSWalletSdkListener {

    /** The scanned QR was decoded; enterAmount tells whether the user must still key in the amount. */
    void onBarcodeDataProcessed(boolean enterAmount, SSSpendingDetailVO spendingDetail);
}
