/*
 * Receives the session logout result for a LogoutSessionTask. The result object itself is not
 * read. Success posts LogoutSessionRunnable to the UI thread, which resets the SDK session and
 * completes the listener with null. Errors go through the helper.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;

class LogoutSessionApiCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {
    final LogoutSessionTask task;
    LogoutSessionApiCallback(LogoutSessionTask task) {
        this.task = task;
    }

    @Override
    public String provideString(SSMobileWalletCoreEnumType.ServiceType theServiceType, String requestPath, String payload) {
        return task.listener.onSubmitRequest(payload, requestPath);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType theServiceType, Object theResult) {
        SharedHandler.runOnUiThread(new LogoutSessionRunnable(this));
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType theServiceType, SSError theError) {
        task.helper.handleError(theError, task.listener);
    }
}
