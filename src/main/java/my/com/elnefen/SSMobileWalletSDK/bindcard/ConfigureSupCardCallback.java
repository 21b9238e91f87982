/*
 * Receives the outcome of the configure request started by ConfigureSupCardTask and forwards it to
 * that task's listener through the helper, which posts it on the UI thread.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

class ConfigureSupCardCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {
    /**
     * Gives this callback the listener and helper of the request that created it.
     */
    final ConfigureSupCardTask task;

    ConfigureSupCardCallback(ConfigureSupCardTask task) {
        super();

        this.task = task;
    }


    @Override
    public String provideString(SSMobileWalletCoreEnumType.ServiceType requestType, String requestPath, String payload) {
        // The service asks the app for extra input. The listener receives the payload first, then the
        // requestPath.
        return task.listener.onSubmitRequest(payload, requestPath);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
        // The manager's API type is refreshed from the SDK before the listener is told of success.
        WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());

        // The service result must be an SSUpdateProfileModelVO; any other type throws
        // ClassCastException before the listener is called.
        SSUpdateProfileModelVO walletTransferModelVO = (SSUpdateProfileModelVO) result;

        WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());

        task.helper.notifyResponse(walletTransferModelVO, task.listener);
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError serviceError) {
        // Service errors are passed on unchanged.
        task.helper.notifyError(serviceError, task.listener);
    }
}
