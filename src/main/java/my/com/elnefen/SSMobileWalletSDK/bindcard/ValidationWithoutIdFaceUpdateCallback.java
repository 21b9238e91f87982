/*
 * Ends the without-id face path. provideString relays each request to the listener, and both
 * onResult and onError hide the overlay shown at selfie capture and the SDK loading view shown
 * after eKYC before posting the outcome to the listener on the UI thread.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.LoadingIndicator;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

class ValidationWithoutIdFaceUpdateCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {

    /**
     * Face callback that started this request; its chain leads back to the original task.
     */
    final ValidationWithoutIdFaceCallback callback;

    ValidationWithoutIdFaceUpdateCallback(ValidationWithoutIdFaceCallback callback) {
        this.callback = callback;
    }

    @Override
    public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
        // The listener receives (payload, requestPath), the reverse of this method's parameter order.
        return callback.withoutIdCallback.task.listener.onSubmitRequest(payload, requestPath);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object object) {

        //Hide loading
        LoadingIndicator.hide();

        //Set loading visibility
        callback.withoutIdCallback.task.helper.setLoadingVisible(false);

        //Set APIType
        WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());

        // The service must deliver an SSUpdateProfileModelVO here, because any other type makes
        // this cast throw ClassCastException after both indicators are already hidden.
        final SSUpdateProfileModelVO ssUpdateProfileModelVO = (SSUpdateProfileModelVO) object;

        callback.withoutIdCallback.task.helper.notifySuccess(ssUpdateProfileModelVO, callback.withoutIdCallback.task.listener);
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError ssError) {

        //Hide loading
        LoadingIndicator.hide();

        //Set loading visibility
        callback.withoutIdCallback.task.helper.setLoadingVisible(false);

        // Both indicators are cleared before the error is posted, as on the success path.
        callback.withoutIdCallback.task.helper.notifyError(ssError, callback.withoutIdCallback.task.listener);
    }
}
