package my.com.elnefen.SSMobileWalletSDK.service.control;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;

/**
 * Told by the MyInfo gateway screen when its page ends (or is cancelled).
 */
public interface RegisterModelCallback {

    void onRegisterModelReady(SSRegisterModelVO registerModel, boolean cancelMyInfo);
}
