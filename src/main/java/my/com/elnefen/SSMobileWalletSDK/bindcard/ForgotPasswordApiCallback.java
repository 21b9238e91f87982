/*
 * Receives the forgot-password service outcome for a ForgotPasswordTask. On success it records the
 * API type and posts the OTP hand-off to the UI thread through ForgotPasswordOtpRunnable, because
 * that step calls the listener directly. Errors go to the helper, which also posts them to the UI
 * thread.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;

class ForgotPasswordApiCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {
    final ForgotPasswordTask task;
    ForgotPasswordApiCallback(ForgotPasswordTask task) {
        this.task = task;
    }

    @Override
    public String provideString(SSMobileWalletCoreEnumType.ServiceType theServiceType, String requestPath, String payload) {
        return task.listener.onSubmitRequest(payload, requestPath);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType theServiceType, Object theResult) {
        WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());
        // The raw result is passed on uncast; the runnable casts it to SSRegisterModelVO.
        SharedHandler.runOnUiThread(new ForgotPasswordOtpRunnable(this, theResult));
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType theServiceType, SSError theError) {
        task.helper.handleError(theError, task.listener);
    }
}
