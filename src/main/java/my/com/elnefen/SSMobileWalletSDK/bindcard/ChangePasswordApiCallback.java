/*
 * Receives the change-password service outcome for a ChangePasswordTask. String requests are
 * answered by the task's listener. A result records the API type, resets the OTP module's process
 * and is passed on as an SSChangePasswordModelVO. Errors go through the helper's handleError.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangePasswordModelVO;

class ChangePasswordApiCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {
    final ChangePasswordTask task;
    ChangePasswordApiCallback(ChangePasswordTask task) {
        this.task = task;
    }

    @Override
    public String provideString(SSMobileWalletCoreEnumType.ServiceType theServiceType, String requestPath, String payload) {
        // The listener supplies the string the service asks for; it takes the payload first and
        // the request path second.
        return task.listener.onSubmitRequest(payload, requestPath);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType theServiceType, Object theResult) {
        WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());
        // Resets the OTP module's process only after a successful change. ChangePasswordTask reads
        // the forgot-password OTP from that module before making the call.
        OtpModuleHelper.getInstance().resetProcess();

        SSChangePasswordModelVO changePasswordModel = (SSChangePasswordModelVO) theResult;
        ChangePasswordTask task = this.task;
        // notifyResponse delivers the model to the listener on the UI thread, not on the service
        // thread.
        task.helper.notifyResponse(changePasswordModel, task.listener);
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType theServiceType, SSError theError) {
        task.helper.handleError(theError, task.listener);
    }
}
