/*
 * Checks that the registration model carries a referral code and, if so, sends it to
 * AccountManager.validateReferral on the helper's executor thread. A missing code is reported as
 * an input validation error through the SDK handler, and no service call is made. The
 * ValidateReferralApiCallback reports results to this task's listener.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.account.service.AccountManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkRegistrationListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

class ValidateReferralTask implements Runnable {
    final LoginModuleHelper helper;
    final SSRegisterModelVO model;
    final SSWalletSdkRegistrationListener listener;
    final Activity activity;
    ValidateReferralTask(LoginModuleHelper helper,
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
            SdkRuntime.getLogger().info("LoginModuleHelper :: ===== performValidateReferral =====");
        }
        // Holds missing field names with a trailing ', '; ReferralCode is the only name that can
        // be added.
        String strFieldNeedToInput = "";

        // Model validation
        if (StringFormatUtil.isEmptyString(model.getReferralCode())) {
            strFieldNeedToInput += "ReferralCode" + ", ";
        }
        //-----------------------------------------------------------------------
        // If some fields that are needed to input is missing, report an input validation error
        if (!StringFormatUtil.isEmptyString(strFieldNeedToInput)) {

            SSError inputValidationError = null;

            // 'ReferralCode, ' trims to 'ReferralCode', which gives the message 'SSRegisterModelVO
            // :: ReferralCode'.
            String msg = "SSRegisterModelVO :: " + strFieldNeedToInput.substring(0, strFieldNeedToInput.length() - 2);
            inputValidationError = new SSError("SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
                    null,
                    null,
                    null,
                    msg);
            // Returns straight after reporting, so the service is not called.
            SSMobileWalletSdkImpl.getInstance().handleError(inputValidationError, listener);
            return;
        }
        AccountManager.getInstance().validateReferral(activity, model, new ValidateReferralApiCallback(this));
    }

}
