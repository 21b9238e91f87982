/*
 * Called when the MyInfo web view has a register model ready. It walks back through
 * LogoutUiRunnable and LogoutApiCallback to the LogoutTask and asks that task's helper to retrieve
 * MyInfo with the model and the cancel flag.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileWalletSDK.service.control.RegisterModelCallback;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;

class RetrieveMyInfoCallback implements RegisterModelCallback {
    final LogoutUiRunnable runnable;
    RetrieveMyInfoCallback(LogoutUiRunnable runnable) {
        this.runnable = runnable;
    }
    @Override
    public void onRegisterModelReady(SSRegisterModelVO registerModel, boolean cancelMyInfo) {
        LogoutTask task = runnable.apiCallback.task;

        task.helper.retrieveMyInfoFromWebView(task.activity, registerModel, cancelMyInfo, task.listener);
    }
}
