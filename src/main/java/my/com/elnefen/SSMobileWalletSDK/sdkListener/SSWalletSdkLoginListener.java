package my.com.elnefen.SSMobileWalletSDK.sdkListener;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

/**
 * Login: may ask for an OTP first.
 */
public interface SSWalletSdkLoginListener extends SSWalletSdkListener {

    /** The server asked for an OTP; the app collects it and calls performOTPValidation. */
    void shouldPerformOTPValidation(SSOtpModelVO otpModelVO);
}
