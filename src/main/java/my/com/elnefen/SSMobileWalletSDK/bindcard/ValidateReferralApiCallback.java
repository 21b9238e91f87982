/*
 * Receives the validate-referral service outcome for a ValidateReferralTask. A result records the
 * API type and is passed as an SSRegisterModelVO to the listener through notifyResponse on the UI
 * thread. Errors go through the helper's handleError, which logs them and posts them to the UI
 * thread.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;

class ValidateReferralApiCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {
    final ValidateReferralTask task;
    ValidateReferralApiCallback(ValidateReferralTask task) {
        this.task = task;
    }

    @Override
    public String provideString(SSMobileWalletCoreEnumType.ServiceType theServiceType, String requestPath, String payload) {
        // The payload goes first when forwarded to the listener.
        return task.listener.onSubmitRequest(payload, requestPath);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType theServiceType, Object theResult) {
        WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());
        // The cast assumes the service returns a register model for this call.
        SSRegisterModelVO registrationModel = (SSRegisterModelVO) theResult;
        ValidateReferralTask task = this.task;
        task.helper.notifyResponse(registrationModel, task.listener);
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType theServiceType, SSError theError) {
        task.helper.handleError(theError, task.listener);
    }
}
