package my.com.elnefen.SSMobileWalletSDK.sdkListener;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

/**
 * Registration: profile validation, then OTP.
 */
public interface SSWalletSdkRegistrationListener extends SSWalletSdkProfileValidationListener {

    /** The server asked for an OTP; the app collects it and calls performOTPValidation. */
    void shouldPerformOTPValidation(SSOtpModelVO otpModelVO);
}
