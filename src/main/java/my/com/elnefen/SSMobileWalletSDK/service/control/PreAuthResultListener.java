package my.com.elnefen.SSMobileWalletSDK.service.control;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSPreAuthModelVO;

/**
 * Told by the gateway screen when a pre-auth page ends.
 */
public interface PreAuthResultListener {

    void onPreAuthResult(SSPreAuthModelVO preAuthModel, boolean showLoading);
}
