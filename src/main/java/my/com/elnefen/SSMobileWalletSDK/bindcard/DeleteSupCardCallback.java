/*
 * Forwards the outcome of the delete request from DeleteSupCardTask to its listener via the
 * helper; a successful result carries no data to the app.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;

class DeleteSupCardCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {
    final DeleteSupCardTask task;

    DeleteSupCardCallback(DeleteSupCardTask task) {
        super();

        this.task = task;
    }


    @Override
    public String provideString(SSMobileWalletCoreEnumType.ServiceType requestType, String requestPath, String payload) {
        // Lets the app supply extra input the service asks for; the listener takes payload before
        // requestPath.
        return task.listener.onSubmitRequest(payload, requestPath);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
        // The API type is refreshed before the listener hears of success.
        WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());

        // The service result is ignored and the listener receives null.
        task.helper.notifyResponse(null, task.listener);
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError serviceError) {
        task.helper.notifyError(serviceError, task.listener);
    }
}
