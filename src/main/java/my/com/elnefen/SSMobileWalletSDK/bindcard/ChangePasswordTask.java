/*
 * Validates a change-password request on the LoginModuleHelper executor thread and, if it passes,
 * sends it through AccountManager with a ChangePasswordApiCallback. Missing LoginId and LoginType
 * are collected into one comma-separated message and reported as an input validation error before
 * any service call. An OTP saved earlier under the forgot-password key is copied into the model,
 * so the OTP is attached only when that flow ran first.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.account.service.AccountManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkApiType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangePasswordModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

class ChangePasswordTask implements Runnable {
    final LoginModuleHelper helper;
    final SSChangePasswordModelVO model;
    final SSWalletSdkListener listener;
    final Activity activity;
    ChangePasswordTask(LoginModuleHelper helper,
                         SSChangePasswordModelVO model,
                         SSWalletSdkListener listener,
                         Activity activity) {
        this.helper = helper;
        this.model = model;
        this.listener = listener;
        this.activity = activity;
    }
    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("LoginModuleHelper :: ===== performChangePassword =====");
        }
        // Accumulates the names of missing fields, each followed by ', '. It stays empty only when
        // every check passes.
        String strFieldNeedToInput = "";

        // Model validation
        if (StringFormatUtil.isEmptyString(model.getLoginId())) {
            strFieldNeedToInput += "LoginId" + ", ";
        }

        if (model.getLoginType() == null) {
            strFieldNeedToInput += "LoginType" + ", ";
        }

        //-----------------------------------------------------------------------
        // If some fields that are needed to input is missing, report an input validation error
        if (!StringFormatUtil.isEmptyString(strFieldNeedToInput)) {

            SSError inputValidationError = null;

            // Drops the trailing ', '. For example, 'LoginId, LoginType, ' (20 characters) becomes
            // substring(0, 18), which is 'LoginId, LoginType'.
            String msg = "SSChangePasswordModelVO :: " + strFieldNeedToInput.substring(0, strFieldNeedToInput.length() - 2);
            inputValidationError = new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
                    null,
                    null,
                    null,
                    msg);
            // The error goes through the SDK-wide handler and the task returns, so no service call
            // is made.
            SSMobileWalletSdkImpl.getInstance().handleError(inputValidationError, listener);
            return;
        }

        // Reuse the OTP saved for forgot password
        SSOtpModelVO otpModel = OtpModuleHelper.getInstance().getOtpModel(WalletSdkApiType.WalletSdkApiTypePerformForgotPassword);
        // A null OTP model, or a null OTP inside it, leaves the model's own OTP unchanged.
        if (otpModel != null) {

            if (otpModel.getOtp() != null) {

                model.setOtp(otpModel.getOtp());
            }
        }

        // The callback carries this task, so its result and error reach this task's helper and
        // listener.
        AccountManager.getInstance().changePassword(activity, model, new ChangePasswordApiCallback(this));
    }
}
