/*
 * Handles the reply to the fallback validation that ValidationWithIdPremiumTask sends after an
 * eKYC failure on a premium request. A result only hides the loading overlay and is not passed on,
 * because the listener already received onEkycFailure for this attempt. An error also hides the
 * SDK loading view and is posted to the original listener.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.LoadingIndicator;

class ValidationWithIdPremiumCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {

    /**
     * Fallback task whose chain leads to the original task's listener and helper.
     */
    final ValidationWithIdPremiumTask premiumTask;

    ValidationWithIdPremiumCallback(ValidationWithIdPremiumTask premiumTask) {
        this.premiumTask = premiumTask;
    }

    @Override
    public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
        // The listener receives (payload, requestPath), the reverse of this method's parameter order.
        return premiumTask.idCallback.task.listener.onSubmitRequest(payload, requestPath);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object object) {

        //Hide loading
        LoadingIndicator.hide();
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError ssError) {

        //Hide loading
        LoadingIndicator.hide();

        //Reset loading
        premiumTask.idCallback.task.helper.setLoadingVisible(false);

        premiumTask.idCallback.task.helper.notifyError(ssError, premiumTask.idCallback.task.listener);
    }
}
