/*
 * Ends the without-id path when no face capture is needed. provideString lets the listener submit
 * the request and return its response, and onResult records the API type, hides the SDK loading
 * view and posts the validated model. onError clears the overlay and the loading view before
 * posting the error, and both outcomes reach the listener on the UI thread through the helper.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.LoadingIndicator;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

class ValidationWithoutIdServiceCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {

    final ValidationWithoutIdCallback withoutIdCallback;

    ValidationWithoutIdServiceCallback(ValidationWithoutIdCallback withoutIdCallback) {
        this.withoutIdCallback = withoutIdCallback;
    }

    @Override
    public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
        // The listener receives (payload, requestPath), the reverse of this method's parameter order.
        return withoutIdCallback.task.listener.onSubmitRequest(payload, requestPath);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object object) {

        //Set APIType
        WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());

        withoutIdCallback.task.helper.setLoadingVisible(false);

        // The service must deliver an SSUpdateProfileModelVO here; any other type makes this cast
        // throw ClassCastException after the loading view is already hidden.
        final SSUpdateProfileModelVO ssUpdateProfileModelVO = (SSUpdateProfileModelVO) object;

        withoutIdCallback.task.helper.notifySuccess(ssUpdateProfileModelVO, withoutIdCallback.task.listener);
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError ssError) {

        //Hide loading
        LoadingIndicator.hide();

        //Reset loading
        withoutIdCallback.task.helper.setLoadingVisible(false);

        withoutIdCallback.task.helper.notifyError(ssError, withoutIdCallback.task.listener);
    }
}
