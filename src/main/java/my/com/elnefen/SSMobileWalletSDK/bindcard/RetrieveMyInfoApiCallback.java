/*
 * Ends a MyInfo retrieval started by RetrieveMyInfoTask. Both result and error hide the loading
 * indicator, clear retrievingMyInfo and set myInfoRetrieved, so no further retrieval starts until
 * the helper's flags are reset. String requests use the listener's MyInfo-specific method. A
 * result posts either the cancel runnable or the completion runnable to the UI thread, depending
 * on the task's cancelOnly flag.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.LoadingIndicator;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;

class RetrieveMyInfoApiCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {
    final RetrieveMyInfoTask task;
    RetrieveMyInfoApiCallback(RetrieveMyInfoTask task) {
        this.task = task;
    }

    @Override
    public String provideString(SSMobileWalletCoreEnumType.ServiceType theServiceType, String requestPath, String payload) {
        return task.listener.onSubmitRetrieveMyInfo(payload, requestPath);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType theServiceType, Object theResult) {
        LoadingIndicator.hide();
        task.helper.retrievingMyInfo = false;
        // Set on error as well, so a failed retrieval also blocks new ones until the flags are
        // reset.
        task.helper.myInfoRetrieved = true;

        SSRegisterModelVO myInfoModel = (SSRegisterModelVO) theResult;

        WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());

        // In cancel-only mode the retrieved model is not passed to the listener.
        SharedHandler.runOnUiThread(
                task.cancelOnly? new CancelMyInfoRunnable(this) : new MyInfoCompletedRunnable(this, myInfoModel)
        );
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType theServiceType, SSError theError) {
        LoadingIndicator.hide();
        task.helper.retrievingMyInfo = false;
        task.helper.myInfoRetrieved = true;

        task.helper.handleError(theError, task.listener);
    }
}
