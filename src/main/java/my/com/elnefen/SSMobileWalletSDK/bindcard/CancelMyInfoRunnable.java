/*
 * Runs on the UI thread after a MyInfo retrieval made only to cancel: it closes the web view, then
 * tells the task's listener that the MyInfo retrieval was cancelled.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkViewControlManager;

class CancelMyInfoRunnable implements Runnable {
    final RetrieveMyInfoApiCallback apiCallback;
    CancelMyInfoRunnable(RetrieveMyInfoApiCallback apiCallback) {
        this.apiCallback = apiCallback;
    }
    @Override
    public void run() {
        WalletSdkViewControlManager.getInstance().closeTopUpWebView();
        apiCallback.task.listener.onCancelledRetrieveMyInfo();
    }
}
