package my.com.elnefen.SSMobileWalletSDK.service.control;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;

/**
 * Told by the top-up gateway screen when its page ends (or is cancelled).
 */
public interface TopUpModelCallback {

    void onTopUpModelReceived(SSTopUpModelVO topUpModel, boolean isCancel);
}
