/*
 * Validates a forgot-password request on the helper's executor thread, fills in defaults and sends
 * it through AccountManager with a ForgotPasswordApiCallback. The user profile must carry a mobile
 * number, its country code, an email, an identification number and a nationality country code.
 * Every missing field is named in one input validation error and no call is made. A missing login
 * type defaults to mobile-number login with the mobile number as login id, and a missing
 * identification type defaults to NRIC.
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
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkLoginListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSForgotPasswordModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

class ForgotPasswordTask implements Runnable {
    final LoginModuleHelper helper;
    final SSForgotPasswordModelVO model;
    final SSWalletSdkLoginListener listener;
    final Activity activity;
    ForgotPasswordTask(LoginModuleHelper helper,
                         SSForgotPasswordModelVO model,
                         SSWalletSdkLoginListener listener,
                         Activity activity) {
        this.helper = helper;
        this.model = model;
        this.listener = listener;
        this.activity = activity;
    }
    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("LoginModuleHelper :: ===== performForgotPassword =====");
        }
        // Each missing field adds its name plus ', '. The string stays empty only when all five
        // checks pass.
        String strFieldNeedToInput = "";

        // Model validation
        if (StringFormatUtil.isEmptyString(model.getUserProfile().getMobileNo())) {
            strFieldNeedToInput += "MobileNo" + ", ";
        }

        if (StringFormatUtil.isEmptyString(model.getUserProfile().getMobileNoCountryCode())) {
            strFieldNeedToInput += "MobileNoCountryCode" + ", ";
        }

        if (StringFormatUtil.isEmptyString(model.getUserProfile().getEmail())) {
            strFieldNeedToInput += "Email" + ", ";
        }

        if (StringFormatUtil.isEmptyString(model.getUserProfile().getIdentificationNo())) {
            strFieldNeedToInput += "IdentificationNo" + ", ";
        }

        if (StringFormatUtil.isEmptyString(model.getUserProfile().getNationalityCountryCode())) {
            strFieldNeedToInput += "NationalityCountryCode" + ", ";
        }

        //-----------------------------------------------------------------------
        // If some fields that are needed to input is missing, report an input validation error
        if (!StringFormatUtil.isEmptyString(strFieldNeedToInput)) {

            SSError inputValidationError = null;

            // Trims the final ', '. For example, 'Email, IdentificationNo, ' becomes 'Email,
            // IdentificationNo'.
            String msg = "SSForgotPasswordModelVO :: " + strFieldNeedToInput.substring(0, strFieldNeedToInput.length() - 2);
            inputValidationError = new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
                    null,
                    null,
                    null,
                    msg);
            // Reporting goes through the SDK handler and the task returns before any defaults are
            // applied.
            SSMobileWalletSdkImpl.getInstance().handleError(inputValidationError, listener);
            return;
        }
        // Defaults apply only when the caller gave no login type; a login type that is set keeps
        // its login id unchanged.
        if (model.getLoginType() == null) {

            model.setLoginId(model.getUserProfile().getMobileNo());
            model.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeMobileNo);
        }

        if (model.getUserProfile().getIdentificationType() == null) {

            // NRIC is the fallback identification type when none is set.
            model.getUserProfile().setIdentificationType(SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC);
        }
        // The callback keeps this task, so ForgotPasswordOtpRunnable can read this model's login
        // id, type and wallet id.
        AccountManager.getInstance().forgotPassword(activity, model, new ForgotPasswordApiCallback(this));
    }
}
