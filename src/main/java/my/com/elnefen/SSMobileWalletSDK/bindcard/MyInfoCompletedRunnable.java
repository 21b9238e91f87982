/*
 * Finishes a MyInfo retrieval on the UI thread by closing the web view and handing the retrieved
 * register model to the task's listener as the completed response. RetrieveMyInfoApiCallback picks
 * it when the task is not cancel-only.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkViewControlManager;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;

class MyInfoCompletedRunnable implements Runnable {
    final RetrieveMyInfoApiCallback apiCallback;
    final SSRegisterModelVO vo;
    MyInfoCompletedRunnable(RetrieveMyInfoApiCallback apiCallback, SSRegisterModelVO vo) {
        this.apiCallback = apiCallback;
        this.vo = vo;
    }
    @Override
    public void run() {
        WalletSdkViewControlManager.getInstance().closeTopUpWebView();
        apiCallback.task.listener.onResponseCompleted(vo);
    }
}
