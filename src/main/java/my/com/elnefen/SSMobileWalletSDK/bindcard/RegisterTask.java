/*
 * Runs the first registration step on the helper's executor thread. It needs only the profile's
 * mobile number and its country code, and reports any that are missing in one input validation
 * error. A missing login type defaults to mobile-number login with the mobile number as login id.
 * AccountManager.register is then called with a RegisterApiCallback, and RegisterContinueTask
 * later reuses the OTP from its result.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.account.service.AccountManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkRegistrationListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

class RegisterTask implements Runnable {
    final LoginModuleHelper helper;
    final SSRegisterModelVO model;
    final SSWalletSdkRegistrationListener listener;
    final Activity activity;
    RegisterTask(LoginModuleHelper helper,
                 SSRegisterModelVO model,
                 SSWalletSdkRegistrationListener listener,
                 Activity activity) {
        this.helper = helper;
        this.model = model;
        this.listener = listener;
        this.activity = activity;
    }
    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("LoginModuleHelper :: ===== performRegister =====");
        }
        // Each missing field name is appended with ', '.
        String strFieldNeedToInput = "";

        // Model validation
        if (StringFormatUtil.isEmptyString(model.getUserProfile().getMobileNo())) {
            strFieldNeedToInput += "MobileNo" + ", ";
        }
        if (StringFormatUtil.isEmptyString(model.getUserProfile().getMobileNoCountryCode())) {
            strFieldNeedToInput += "MobileNoCountryCode" + ", ";
        }

        // If some fields that are needed to input is missing, report an input validation error
        if (!StringFormatUtil.isEmptyString(strFieldNeedToInput)) {

            SSError inputValidationError = null;

            // 'MobileNo, MobileNoCountryCode, ' loses its last two characters and reads 'MobileNo,
            // MobileNoCountryCode'.
            String msg = "SSRegisterModelVO :: " + strFieldNeedToInput.substring(0, strFieldNeedToInput.length() - 2);
            inputValidationError = new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
                    null,
                    null,
                    null,
                    msg);
            SSMobileWalletSdkImpl.getInstance().handleError(inputValidationError, listener);
            return;
        }

        // Defaulting here changes the model that RegisterOtpRunnable later reads the login id and
        // type from.
        if (model.getLoginType() == null) {

            model.setLoginId(model.getUserProfile().getMobileNo());
            model.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeMobileNo);
        }

        AccountManager.getInstance().register(activity, model, new RegisterApiCallback(this));
    }
}
