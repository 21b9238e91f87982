/*
 * Validates a login request on the helper's executor thread and either answers it locally or calls
 * the login service. LoginId and LoginType are required on every path. A password is also required
 * for a biometric login when biometrics are not yet enabled. Email logins must have a well-formed
 * email, and mobile logins a country code. When refresh-init has run, the user is logged in and a
 * wallet-id login names the registered wallet, the model is returned as a normal-mode login
 * without a service call; otherwise AccountManager.login is called with a LoginApiCallback.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.account.service.AccountManager;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkLoginListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

class LoginTask implements Runnable {
    final LoginModuleHelper helper;
    final SSLoginModelVO model;
    final boolean isBiometricLogin;
    final SSWalletSdkLoginListener listener;
    final Activity activity;
    LoginTask(LoginModuleHelper helper,
              SSLoginModelVO model,
              boolean isBiometricLogin,
              SSWalletSdkLoginListener listener,
              Activity activity) {
        this.helper = helper;
        this.model = model;
        this.isBiometricLogin = isBiometricLogin;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("LoginModuleHelper :: ===== performLogin =====");
        }
        // Collects missing field names, each with a trailing ', '.
        String strFieldNeedToInput = "";
        // Starts as true; the skip path below sets it to false and returns.
        boolean shouldPerformLogin = true;

        // Model validation
        if (StringFormatUtil.isEmptyString(model.getLoginId()))
            strFieldNeedToInput += "LoginId" + ", ";
        if (model.getLoginType() == null)
            strFieldNeedToInput += "LoginType" + ", ";

        // A password is required only for a biometric login on a model whose biometrics are not
        // yet enabled. A non-biometric login does not check the password here.
        if (isBiometricLogin && !model.getBiometricEnabled()) {
            if (StringFormatUtil.isEmptyString(model.getLoginPassword()))
                strFieldNeedToInput += "LoginPassword" + ", ";
        }

        if (!StringFormatUtil.isEmptyString(strFieldNeedToInput)) {
            SSError inputValidationError = null;
            // For example, when both ids are missing, 'LoginId, LoginType, ' becomes 'LoginId,
            // LoginType' once the last two characters are cut.
            String msg = "SSLoginModelVO :: " + strFieldNeedToInput.substring(0, strFieldNeedToInput.length() - 2);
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
        // getLoginType() is not null here, because the null case already returned above.
        if (model.getLoginType().equals(SSMobileWalletCoreEnumType.LoginType.LoginTypeEmail)) {
            // The email format is checked only for email logins. The error carries only the
            // invalid-email code, with no message text.
            if (!StringFormatUtil.checkEmailFormat(model.getLoginId())) {
                SSError inputValidationError = null;
                inputValidationError = new SSError(
                        "SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert,
                        SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_EMAIL_ADDRESS,
                        null,
                        null,
                        null, null);
                SSMobileWalletSdkImpl.getInstance().handleError(inputValidationError, listener);
                return;

            }
        }
        else if (model.getLoginType().equals(SSMobileWalletCoreEnumType.LoginType.LoginTypeMobileNo)) {
            if (StringFormatUtil.isEmptyString(model.getMobileNoCountryCode()))
                strFieldNeedToInput += "MobileNoCountryCode" + ", ";

            //----------------------------------------------------------------------------
            // If some fields that are needed to input is missing, report an input validation error
            if (!StringFormatUtil.isEmptyString(strFieldNeedToInput)) {

                SSError inputValidationError = null;

                // 'MobileNoCountryCode, ' trims to 'MobileNoCountryCode'.
                String msg = "SSLoginModelVO :: " + strFieldNeedToInput.substring(0, strFieldNeedToInput.length() - 2);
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
        }
        //--------------------------------------------------
        // Skip the login service when:
        //  1. refresh_init is done
        //  2. User has already logged in
        //  3. login id equals the user's wallet id
        //  Otherwise, perform login service
        try {
            // Both checks go through UserDataHandler. An SSError from any of them is caught below,
            // and the normal login path runs.
            if (helper.refreshInitDone && UserDataHandler.getInstance().isLoggedIn()) {
                if (model.getLoginType() == SSMobileWalletCoreEnumType.LoginType.LoginTypeWalletId) {
                    if (UserDataHandler.getInstance().isWalletIdMatchRegistered(model.getLoginId())) {
                        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                            SdkRuntime.getLogger().debug("LoginModuleHelper :: RefreshInit done! Skip Login service! ");
                        }
                        // On this path the login id is the wallet id, so it is copied into the
                        // model's wallet id.
                        model.setWalletId(model.getLoginId());
                        shouldPerformLogin = false;
                        WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());
                        // Marked as normal mode so the listener handles it like a completed
                        // non-OTP login.
                        model.setLoginMode(SSMobileWalletCoreEnumType.LoginMode.LoginModeNormal);
                        helper.notifyResponse(model, listener);
                        return;
                    }
                }
            }
        } catch (SSError unusedE) {

        }
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
            SdkRuntime.getLogger().debug("LoginModuleHelper :: ===== shouldPerformLogin : "+shouldPerformLogin);
        }
        if (shouldPerformLogin) {
            // The biometric flag is forwarded to AccountManager as given.
            AccountManager.getInstance().login(activity, model, new LoginApiCallback(this), isBiometricLogin);
        }
    }
}
