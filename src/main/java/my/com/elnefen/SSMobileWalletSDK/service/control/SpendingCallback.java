package my.com.elnefen.SSMobileWalletSDK.service.control;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;

/**
 * Told by the gateway screen when a direct spending page ends (or is cancelled).
 */
public interface SpendingCallback {

    void onCardEntryResult(SSSpendingPassthroughModelVO spendingModel, boolean isCancel);
}
