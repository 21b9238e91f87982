/*
 * Builds and saves the OTP request after the first register step, on the UI thread. The login id,
 * type and wallet id come from the RegisterTask's model, which RegisterTask may have defaulted to
 * mobile-number login. The OTP comes from the service result. The request is saved under the
 * register key, where RegisterContinueTask reads it.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkApiType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;

class RegisterOtpRunnable implements Runnable {
    final RegisterApiCallback apiCallback;
    final Object result;
    RegisterOtpRunnable(RegisterApiCallback apiCallback, Object result) {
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

        OtpModuleHelper.getInstance().saveOtpRequest(otpModel, WalletSdkApiType.WalletSdkApiTypePerformRegister);

        // An existing user is reported as completed first, and the listener is still asked to run
        // OTP validation afterwards.
        if (registerModel.isExistingUser()) {

            apiCallback.task.listener.onResponseCompleted(registerModel);
        }
        apiCallback.task.listener.shouldPerformOTPValidation(otpModel);
    }
}
