/*
 * Turns an OTP-mode login result into an OTP request on the UI thread. The login id, type, wallet
 * id and OTP all come from the service's login model, unlike the forgot-password and register
 * variants, which take the ids from the request. The request is saved under the login key and
 * handed to the listener for OTP validation.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkApiType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

class LoginOtpRunnable implements Runnable {
    final LoginApiCallback apiCallback;
    final SSLoginModelVO model;
    LoginOtpRunnable(LoginApiCallback apiCallback, SSLoginModelVO model) {
        this.apiCallback = apiCallback;
        this.model = model;
    }
    @Override
    public void run() {
        SSOtpModelVO otpModel = new SSOtpModelVO();
        otpModel.setLoginId(model.getLoginId());
        otpModel.setLoginType(model.getLoginType());
        otpModel.setWalletId(model.getWalletId());
        otpModel.setOtp(model.getOtp());

        OtpModuleHelper.getInstance().saveOtpRequest(otpModel, WalletSdkApiType.WalletSdkApiTypePerformLogin);
        apiCallback.task.listener.shouldPerformOTPValidation(otpModel);
    }
}
