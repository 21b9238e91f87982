package my.com.elnefen.SSMobileWalletSDK.sdkListener;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

/**
 * Wallet PIN / fingerprint (CDCVM) setup, change, reset and validation.
 */
public interface SSWalletSdkCdcvmListener extends SSWalletSdkListener {

    void onCancelledCdcvm();

    /** Hands an encrypted update-CDCVM payload to the app, which posts it to requestPath and returns the response body. */
    String onSubmitUpdateCdcvmRequest(String payload, String requestPath);

    /** The server asked for an OTP; the app collects it and calls performOTPValidation. */
    void shouldPerformOTPValidation(SSOtpModelVO otpModelVO);
}
