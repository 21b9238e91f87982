/*
 * On the helper's executor thread, stores the design object on WalletSdkManager and starts the
 * MyInfo initialisation through AccountManager.initialMyInfo. Its LogoutApiCallback,
 * LogoutUiRunnable and RetrieveMyInfoCallback chain leads back to this task's activity, listener
 * and helper once the web view produces a model.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import my.com.elnefen.SSMobileWalletSDK.account.service.AccountManager;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkMyInfoListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;

class LogoutTask implements Runnable {
    final LoginModuleHelper helper;
    final SSDesignVO designVo;
    final Activity activity;
    final SSWalletSdkMyInfoListener listener;
    LogoutTask(LoginModuleHelper helper,
             SSDesignVO designVo,
               Activity activity,
             SSWalletSdkMyInfoListener listener) {
        this.helper = helper;
        this.designVo = designVo;
        this.activity = activity;
        this.listener = listener;
    }
    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("LoginModuleHelper :: ===== performLogout =====");
        }
        // The design object is stored before the service call starts.
        WalletSdkManager.getInstance().setDesignVO(designVo);
        AccountManager.getInstance().initialMyInfo(activity, new LogoutApiCallback(this));
    }
}
