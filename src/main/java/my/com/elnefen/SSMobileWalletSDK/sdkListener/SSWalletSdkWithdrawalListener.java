package my.com.elnefen.SSMobileWalletSDK.sdkListener;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWithdrawalModelVO;

/**
 * Withdrawal: checked, then confirmed by the user.
 */
public interface SSWalletSdkWithdrawalListener extends SSWalletSdkListener {

    void shouldPerformConfirmWithdrawal(SSWithdrawalModelVO withdrawalModelVO);
}
