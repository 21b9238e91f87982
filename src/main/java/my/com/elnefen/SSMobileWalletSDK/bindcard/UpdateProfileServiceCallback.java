/*
 * Returns the outcome of the update request started by UpdateProfileTask to that task's listener.
 * provideString lets the listener submit the request and supply the response, onResult records the
 * API type and posts the updated model as a success, and onError posts the error. Both outcomes
 * reach the listener on the UI thread through the helper, and unlike the barcode callback this one
 * does not reset CdcvmModuleHelper.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

class UpdateProfileServiceCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {

    final UpdateProfileTask task;

    UpdateProfileServiceCallback(UpdateProfileTask task) {
        this.task = task;
    }

    @Override
    public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
        // The listener receives (payload, requestPath), the reverse of this method's parameter order.
        return task.listener.onSubmitRequest(payload, requestPath);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object object) {

        //Set APIType
        WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());

        // The service must deliver an SSUpdateProfileModelVO here; any other type makes the cast
        // throw ClassCastException before the listener is told.
        final SSUpdateProfileModelVO ssUpdateProfileModelVO = (SSUpdateProfileModelVO) object;

        task.helper.notifySuccess(ssUpdateProfileModelVO, task.listener);
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError ssError) {
        task.helper.notifyError(ssError, task.listener);
    }
}
