/*
 * Relays the outcome of a status enquiry. The app's listener supplies the request text, and a
 * result refreshes WalletSdkManager and is posted as success without any check of the transaction
 * status it holds. An error is posted unchanged; both notices go through MerchantModuleHelper on
 * the UI thread.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTransactionHistoryModelVO;

/**
 * Callback for Status Enquiry.
 */
class StatusEnquiryCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {
    final StatusEnquiryRunnable runnable;

    StatusEnquiryCallback(StatusEnquiryRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
        // Passes payload before requestPath to the listener and returns its string.
        return runnable.listener.onSubmitRequest(payload, requestPath);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
        WalletSdkManager.getInstance().update(SSMobileWalletSdkImpl.getApiType());
        // A result that is not SSTransactionHistoryModelVO throws ClassCastException after the
        // manager update has already run.
        SSTransactionHistoryModelVO responseVO = (SSTransactionHistoryModelVO) result;
        runnable.helper.notifySuccess(responseVO, runnable.listener);
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        runnable.helper.notifyError(error, runnable.listener);
    }
}
