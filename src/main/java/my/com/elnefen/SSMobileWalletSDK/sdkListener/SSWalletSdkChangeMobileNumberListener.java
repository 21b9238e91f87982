package my.com.elnefen.SSMobileWalletSDK.sdkListener;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

/**
 * Change of mobile number: confirmed by OTP.
 */
public interface SSWalletSdkChangeMobileNumberListener extends SSWalletSdkListener {

    /** The server asked for an OTP; the app collects it and calls performOTPValidation. */
    void shouldPerformOTPValidation(SSOtpModelVO otpModelVO);
}
