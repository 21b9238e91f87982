/*
 * Adapts the service-handler callback interface to a single UnfavouriteBillerTask. Request strings
 * are obtained from the task's listener, and the result or error goes back through the task's
 * helper to that same listener on the UI thread.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;

class UnfavouriteBillerCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {
    final UnfavouriteBillerTask task;

    UnfavouriteBillerCallback(UnfavouriteBillerTask task) {
        this.task = task;
    }

    @Override
    public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
        // The arguments are swapped relative to this method's own: the payload comes first, then
        // the request path.
        return task.listener.onSubmitRequest(payload, requestPath);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object o) {
        // The service result object is dropped, and the listener gets a completion with a null
        // response.
        task.helper.notifyResponse(null, task.listener);
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError e) {
        task.helper.notifyError(e, task.listener);
    }
}
