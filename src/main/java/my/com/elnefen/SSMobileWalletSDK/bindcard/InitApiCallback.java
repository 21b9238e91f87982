/*
 * Completes SDK initialisation for an InitTask. A result marks init as done on WalletSdkManager,
 * records the API type and forwards the SSInitModelVO to the listener. When the result comes from
 * the refresh-init service, the helper's refreshInitDone flag is also set; LoginTask reads that
 * flag to decide whether to skip the login call. Errors are forwarded through the helper.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSInitModelVO;

class InitApiCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {
    final InitTask task;
    InitApiCallback(InitTask task) {
        this.task = task;
    }

    @Override
    public String provideString(SSMobileWalletCoreEnumType.ServiceType theServiceType, String requestPath, String payload) {
        return task.listener.onSubmitRequest(payload, requestPath);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType theServiceType, Object theResult) {
        // Only the refresh-init service type sets the flag. A plain init result leaves it false,
        // as InitTask set it.
        if (theServiceType == SSMobileWalletCoreEnumType.ServiceType.ServiceTypeRefreshInit) {
            task.helper.refreshInitDone = true;
        }
        WalletSdkManager.getInstance().setInitDone(true);
        WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());
        SSInitModelVO initModel = (SSInitModelVO) theResult;
        task.helper.notifyResponse(initModel, task.listener);
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType theServiceType, SSError theError) {
        task.helper.handleError(theError, task.listener);
    }
}
