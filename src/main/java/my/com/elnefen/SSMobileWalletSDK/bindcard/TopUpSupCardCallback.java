/*
 * Returns the outcome of a supplementary-card top-up from TopUpSupCardTask to its listener through
 * the helper, which posts it to the UI thread.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;

class TopUpSupCardCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {
    final TopUpSupCardTask task;

    TopUpSupCardCallback(TopUpSupCardTask task) {
        super();

        this.task = task;
    }


    @Override
    public String provideString(SSMobileWalletCoreEnumType.ServiceType requestType, String requestPath, String payload) {
        // Answers the service's input request by asking the app, giving the payload before the
        // path.
        return task.listener.onSubmitRequest(payload, requestPath);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
        // The cast comes before the API-type refresh, so a result of another type throws and
        // neither later step runs.
        SSWalletTransferModelVO walletTransferModelVO = (SSWalletTransferModelVO) result;

        WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());

        // The listener receives whatever model the service passed as its result.
        task.helper.notifyResponse(walletTransferModelVO, task.listener);
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError serviceError) {
        // Errors pass through unchanged.
        task.helper.notifyError(serviceError, task.listener);
    }
}
