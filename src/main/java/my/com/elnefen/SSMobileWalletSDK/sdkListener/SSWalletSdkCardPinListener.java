package my.com.elnefen.SSMobileWalletSDK.sdkListener;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

/**
 * Card PIN change/reset.
 */
public interface SSWalletSdkCardPinListener extends SSWalletSdkListener {

    void onCancelledCardDetailEntry();

    void onCancelledCardPin();

    void onCancelledCardPinEntry();

    /** The server asked for an OTP; the app collects it and calls performOTPValidation. */
    void shouldPerformOTPValidation(SSOtpModelVO otpModelVO);
}
