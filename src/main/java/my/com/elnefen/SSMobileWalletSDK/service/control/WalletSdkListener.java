package my.com.elnefen.SSMobileWalletSDK.service.control;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;

/**
 * Told by the CDCVM (wallet PIN) screen how the entry ended.
 */
public interface WalletSdkListener {

    void onCdcvmSuccess(WalletSdkEnum.CDCVMViewType viewType);

    void onForgotPin();

    void onCancel();

    void onError(SSError error);
}
