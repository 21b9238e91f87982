/*
 * Runs a session logout on the helper's executor thread. It calls AccountManager.logout with the
 * stored context and a LogoutSessionApiCallback, which reports back to this task's listener.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.content.Context;

import my.com.elnefen.SSMobileWalletSDK.account.service.AccountManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;

class LogoutSessionTask implements Runnable {
    final LoginModuleHelper helper;
    final Context context;
    final SSWalletSdkListener listener;
    LogoutSessionTask(LoginModuleHelper helper,
                      Context context,
                      SSWalletSdkListener listener) {
        this.helper = helper;
        this.context = context;
        this.listener = listener;
    }
    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("LoginModuleHelper :: ===== performLogout =====");
        }
        AccountManager.getInstance().logout(context, new LogoutSessionApiCallback(this));
    }
}
