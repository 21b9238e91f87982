/*
 * Relays the outcome of a history request back to the caller's listener: the service asks it for a
 * submitted-request string, then reports either a result or an error, and both go to the owning
 * task's helper, which posts them to the UI thread. It reads the listener and helper through the
 * task it was built with.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;

class RequestHistoryCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {
    final RequestHistoryTask task;

    RequestHistoryCallback(RequestHistoryTask task) {
        this.task = task;
    }

    @Override
    public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
        // Argument order flips: the service supplies (requestPath, payload) and the listener receives
        // (payload, requestPath).
        return task.listener.onSubmitRequest(payload, requestPath);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
        // The cast assumes the service delivers an SSWalletTransferModelVO or null; any other type
        // throws ClassCastException here, before the listener hears anything.
        SSWalletTransferModelVO walletTransferModelVO = (SSWalletTransferModelVO)result;

        task.helper.notifyResponse(walletTransferModelVO, task.listener);
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        task.helper.notifyError(error, task.listener);
    }
}
