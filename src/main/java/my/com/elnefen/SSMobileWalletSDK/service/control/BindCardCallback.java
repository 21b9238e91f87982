package my.com.elnefen.SSMobileWalletSDK.service.control;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;

/**
 * Told by the card entry screens: the card entered, the binding's end, a cancel or an error.
 */
public interface BindCardCallback {

    void bindCard(SSBindCardModelVO bindCardModel);

    void onBindCardComplete(SSBindCardModelVO bindCardModel, boolean flag);

    void cancelBindCard();

    void onError(SSError error);
}
