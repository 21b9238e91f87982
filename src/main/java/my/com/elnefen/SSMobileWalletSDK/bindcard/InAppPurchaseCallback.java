/*
 * Turns the outcome of an in-app purchase into a listener notice: the app's listener supplies the
 * request text, and the result is checked for approval before success is reported. Approved,
 * declined and failed outcomes all call CdcvmModuleHelper's resetProcess before notifying. Notices
 * go through the owning runnable's MerchantModuleHelper, which posts them to the UI thread.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;

/**
 * Callback for In-App Purchase.
 */
class InAppPurchaseCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {
    /**
     * Source of the helper and listener for every callback; the callback keeps no state of its
     * own.
     */
    final InAppPurchaseRunnable runnable;

    InAppPurchaseCallback(InAppPurchaseRunnable runnable) {
        this.runnable = runnable;
    }

    /**
     * Returns the listener's string, passing payload first and requestPath second, the reverse of
     * this method's parameter order.
     */
    @Override
    public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
        return runnable.listener.onSubmitRequest(payload, requestPath);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
        SSSpendingModelVO responseVO = (SSSpendingModelVO) result;

        // Only a code that fromId maps to the approved type counts as success; every other code
        // takes the error branch, and a result that is not SSSpendingModelVO has already thrown
        // ClassCastException on the cast.
        if (SSMobileWalletCoreEnumType.TransactionStatusType.fromId(responseVO.getStatus().getCode())
                == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved) {
            WalletSdkManager.getInstance().update(SSMobileWalletSdkImpl.getApiType());
            CdcvmModuleHelper.getInstance().resetProcess();
            runnable.helper.notifySuccess(responseVO, runnable.listener);
        } else {
            // Transaction not approved
            SSError error = new SSError(
                    "MerchantModuleHelper :: ",
                    SSErrorType.SSErrorTypeBusiness,
                    String.valueOf(responseVO.getStatus().getCode()),
                    null,
                    responseVO.getStatus().getMessage(),
                    null,
                    null
            );
            CdcvmModuleHelper.getInstance().resetProcess();
            runnable.helper.notifyError(error, runnable.listener);
        }
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        CdcvmModuleHelper.getInstance().resetProcess();
        runnable.helper.notifyError(error, runnable.listener);
    }
}
