/*
 * Builds the OTP request for the forgot-password flow on the UI thread. The login id, type and
 * wallet id come from the original request model, and the OTP comes from the service result. The
 * request is saved under the forgot-password key, where ChangePasswordTask later reads it, and the
 * listener is then asked to run OTP validation.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkApiType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;

class ForgotPasswordOtpRunnable implements Runnable {
    final ForgotPasswordApiCallback apiCallback;
    final Object result;
    ForgotPasswordOtpRunnable(ForgotPasswordApiCallback apiCallback, Object result) {
        this.apiCallback = apiCallback;
        this.result = result;
    }
    @Override
    public void run() {
        SSRegisterModelVO registerModel = (SSRegisterModelVO) result;

        SSOtpModelVO otpModel = new SSOtpModelVO();
        otpModel.setLoginId(apiCallback.task.model.getLoginId());
        otpModel.setLoginType(apiCallback.task.model.getLoginType());
        otpModel.setWalletId(apiCallback.task.model.getWalletId());
        otpModel.setOtp(registerModel.getOtp());

        OtpModuleHelper.getInstance().saveOtpRequest(otpModel, WalletSdkApiType.WalletSdkApiTypePerformForgotPassword);
        // The listener receives the same object that was just saved.
        apiCallback.task.listener.shouldPerformOTPValidation(otpModel);
    }
}
