/*
 * Routes the login service outcome for a LoginTask by login mode. A normal-mode result goes
 * straight to the listener as a completed response. An OTP-mode result is posted to the UI thread
 * through LoginOtpRunnable, which saves the OTP request and asks the listener to validate it.
 * Errors go through the helper.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;

class LoginApiCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback{
    final LoginTask task;
    LoginApiCallback(LoginTask task) {
        this.task = task;
    }

    @Override
    public String provideString(SSMobileWalletCoreEnumType.ServiceType theServiceType, String requestPath, String payload) {
        return task.listener.onSubmitRequest(payload, requestPath);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType theServiceType, Object theResult) {
        WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());

        SSLoginModelVO loginModel = (SSLoginModelVO) theResult;
        // Any other mode, including null, matches neither branch, and nothing is sent to the
        // listener.
        if (loginModel.getLoginMode() == SSMobileWalletCoreEnumType.LoginMode.LoginModeNormal) {
            task.helper.notifyResponse(loginModel, task.listener);
        } else if (loginModel.getLoginMode() == SSMobileWalletCoreEnumType.LoginMode.LoginModeOTP) {

            // The OTP step calls the listener directly, so it is posted to the UI thread here.
            SharedHandler.runOnUiThread(new LoginOtpRunnable(this, loginModel));
        }
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType theServiceType, SSError theError) {
        task.helper.handleError(theError, task.listener);
    }
}
