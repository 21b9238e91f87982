/*
 * Handles the result of the MyInfo initialisation that LogoutTask starts. A result is cast to
 * SSRegisterModelVO and handed to LogoutUiRunnable on the UI thread, which opens the MyInfo web
 * view from its gateway URLs. Errors go through the helper. The API type is not set on success
 * here.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;

class LogoutApiCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {
    final LogoutTask task;
    LogoutApiCallback(LogoutTask task) {
        this.task = task;
    }

    @Override
    public String provideString(SSMobileWalletCoreEnumType.ServiceType theServiceType, String requestPath, String payload) {
        return task.listener.onSubmitRequest(payload, requestPath);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType theServiceType, Object theResult) {
        // The cast runs on the service thread, before the runnable is posted.
        SSRegisterModelVO registerModel = (SSRegisterModelVO) theResult;

        SharedHandler.runOnUiThread(new LogoutUiRunnable(this, registerModel));
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType theServiceType, SSError theError) {
        task.helper.handleError(theError, task.listener);
    }
}
