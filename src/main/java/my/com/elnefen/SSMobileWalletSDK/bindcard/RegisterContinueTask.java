/*
 * Runs the second registration step on the helper's executor thread. It validates the full
 * profile, fills in defaults and attaches the OTP saved by the first register step, then picks a
 * path. When the eKYC limit is reached, the registration is submitted directly. A validated model
 * first goes through the ID text scanner and ProfileValidationCallback, which may add face capture
 * before submitting. A model that allows premium upgrade returns without submitting, and any other
 * model is submitted directly.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkApiType;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkRegistrationListener;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkViewControlManager;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

class RegisterContinueTask implements Runnable {
    final LoginModuleHelper helper;
    final SSRegisterModelVO model;
    final boolean requireLoginPassword;
    final SSWalletSdkRegistrationListener listener;
    final Activity activity;
    final SSDesignVO designVo;
    RegisterContinueTask(LoginModuleHelper helper,
                         SSRegisterModelVO model,
                         boolean requireLoginPassword,
                         SSWalletSdkRegistrationListener listener,
                         Activity activity,
                         SSDesignVO designVo) {
        this.helper = helper;
        this.model = model;
        this.requireLoginPassword = requireLoginPassword;
        this.listener = listener;
        this.activity = activity;
        this.designVo = designVo;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("LoginModuleHelper :: ===== performRegisterContinue =====");
        }
        // Collects missing field names, each with a trailing ', '.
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

        if (StringFormatUtil.isEmptyString(model.getUserProfile().getFullName())) {
            strFieldNeedToInput += "FullName" + ", ";
        }

        if (StringFormatUtil.isEmptyString(model.getUserProfile().getIdentificationNo())) {
            strFieldNeedToInput += "IdentificationNo" + ", ";
        }

        if (StringFormatUtil.isEmptyString(model.getUserProfile().getNationalityCountryCode())) {
            strFieldNeedToInput += "NationalityCountryCode" + ", ";
        }

        // The login password is checked only when the caller asks for one.
        if (requireLoginPassword) {
            if (StringFormatUtil.isEmptyString(model.getLoginPassword())) {
                strFieldNeedToInput += "LoginPassword" + ", ";
            }
        }

        // If some fields that are needed to input is missing, report an input validation error
        if (!StringFormatUtil.isEmptyString(strFieldNeedToInput)) {

            SSError inputValidationError = null;

            // For example, 'Email, FullName, ' becomes 'Email, FullName' once the last two
            // characters are removed.
            String msg = "SSRegisterModelVO :: " + strFieldNeedToInput.substring(0, strFieldNeedToInput.length() - 2);
            inputValidationError = new SSError("SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
                    null,
                    null,
                    null,
                    msg);
            SSMobileWalletSdkImpl.getInstance().handleError(inputValidationError, listener);
            return;
        }

        // The format is checked only after presence, so an empty email gets the missing-field
        // error instead.
        if (!StringFormatUtil.checkEmailFormat(model.getUserProfile().getEmail())) {

            SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_EMAIL_ADDRESS, null, null, null, null), listener);
            return;
        }

        // The name must have at least two parts, so 'Ali' fails. This is a business error with a
        // localized message, and it goes straight to listener.onError on the executor thread
        // rather than through the SDK handler.
        if(!helper.isValidFullName(model.getUserProfile().getFullName())) {

            SSError errorObj = new SSError("SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeBusiness,
                    SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_FULL_NAME,
                    null,
                    activity.getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_FULL_NAME),
                    null, null);
            listener.onError(errorObj);
            return;
        }

        // The design object is stored only after all validation has passed.
        WalletSdkManager.getInstance().setDesignVO(designVo);

        // A missing login type defaults to mobile-number login with the mobile number as login id.
        if (model.getLoginType() == null) {

            model.setLoginId(model.getUserProfile().getMobileNo());
            model.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeMobileNo);
        }

        if (model.getUserProfile().getIdentificationType() == null) {

            model.getUserProfile().setIdentificationType(SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC);
        }

        // Reuse the OTP saved for registration
        SSOtpModelVO otpModel = OtpModuleHelper.getInstance().getOtpModel(WalletSdkApiType.WalletSdkApiTypePerformRegister);
        // A saved OTP replaces the model's OTP only when that OTP is not null.
        if (otpModel != null) {

            if (otpModel.getOtp() != null) {
                model.setOtp(otpModel.getOtp());
            }
        }

        try {
            // Checked first, so when the eKYC limit is reached the scan is skipped even for
            // validated models.
            if (UserDataHandler.getInstance().isEkycLimitReached()) {

                helper.submitRegistration(activity, model, listener, requireLoginPassword);
                return;
            }

            if (model.isValidated()) {

                // getIdentificationType() is not null here because of the NRIC default above.
                // Submission continues from ProfileValidationCallback.
                WalletSdkViewControlManager.getInstance().startTextScanner(true, model.getUserProfile().getIdentificationNo(), model.getUserProfile().getFullName(), model.getUserProfile().getIdentificationType().getId(), new ProfileValidationCallback(this));
                return;
            }

            // Returns with no submission and no listener call.
            if (model.isAllowUpgradePremium()) {
                return;
            }

            helper.submitRegistration(activity, model, listener, requireLoginPassword);
        } catch (SSError e) {
            // An SSError raised inside the try goes to the SDK handler.
            SSMobileWalletSdkImpl.getInstance().handleError(e, listener);

        }
    }
}
