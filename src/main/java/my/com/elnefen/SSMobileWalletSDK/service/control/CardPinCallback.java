package my.com.elnefen.SSMobileWalletSDK.service.control;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;

/**
 * Told by the card PIN screen how the entry ended.
 */
public interface CardPinCallback {

    void onCardPinEntryCompleted(WalletSdkEnum.CardPinEntryType type, String cardPin, String confirmCardPin);

    void onForgotCardPin();

    void onCancel();

    void onError(SSError error);
}
