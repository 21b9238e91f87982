package my.com.elnefen.SSMobileWalletSDK.service.control;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;

/**
 * Told by the gateway screen when a direct spending page ends (or is cancelled).
 */
public interface SpendingCallback {

    void onSpendingModelReceived(SSSpendingPassthroughModelVO spendingModel, boolean isCancel);
}
