/*
 * Relays the outcome of a merchant list request. The app's listener supplies the request text, a
 * result refreshes WalletSdkManager and is posted as success, and an error is posted unchanged;
 * both notices go through MerchantModuleHelper on the UI thread.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantListModelVO;

/**
 * Callback for Merchant List.
 */
class MerchantListCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {
    final MerchantListRunnable runnable;

    MerchantListCallback(MerchantListRunnable runnable) {
        this.runnable = runnable;
    }

    /**
     * Returns the listener's string, passing payload before requestPath.
     */
    @Override
    public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
        return runnable.listener.onSubmitRequest(payload, requestPath);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
        // WalletSdkManager is updated before the cast, so the update still runs when a result of
        // another type then throws ClassCastException.
        WalletSdkManager.getInstance().update(SSMobileWalletSdkImpl.getApiType());
        SSMerchantListModelVO responseVO = (SSMerchantListModelVO) result;
        runnable.helper.notifySuccess(responseVO, runnable.listener);
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        runnable.helper.notifyError(error, runnable.listener);
    }
}
