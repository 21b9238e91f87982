/*
 * After a session logout succeeds, resets the SDK session and then completes the listener with a
 * null response, on the UI thread.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;

class LogoutSessionRunnable implements Runnable {
    final LogoutSessionApiCallback apiCallback;
    LogoutSessionRunnable(LogoutSessionApiCallback apiCallback) {
        this.apiCallback = apiCallback;
    }
    @Override
    public void run() {
        SSMobileWalletSdkImpl.getInstance().resetSdkSession();
        apiCallback.task.listener.onResponseCompleted(null);
    }
}
