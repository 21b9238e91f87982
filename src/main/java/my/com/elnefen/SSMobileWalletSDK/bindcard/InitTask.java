/*
 * Prepares core state and starts initialisation on the helper's executor thread. It clears
 * refreshInitDone, stores the application key and sets up user data with the app unique name and
 * the view locale. It then sends an init model holding only the wallet id to
 * AccountManager.initialize with an InitApiCallback.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.content.Context;

import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletCore.crypto.key.CoreKeyHandler;
import my.com.elnefen.SSMobileWalletSDK.account.service.AccountManager;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkViewControlManager;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSInitModelVO;

class InitTask implements Runnable {
    final LoginModuleHelper helper;
    final String applicationKey;
    final Context context;
    final String walletId;
    final SSWalletSdkListener listener;
    InitTask(LoginModuleHelper helper,
             String applicationKey,
             Context context,
             String walletId,
             SSWalletSdkListener listener) {
        this.helper = helper;
        this.applicationKey = applicationKey;
        this.context = context;
        this.walletId = walletId;
        this.listener = listener;
    }
    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("LoginModuleHelper :: ===== performInit =====");
        }
        // Cleared first so that only a refresh-init result from this run can set it again.
        helper.refreshInitDone = false;
        // The application key must be stored before AccountManager.initialize runs below.
        CoreKeyHandler.getInstance().setApplicationKey(applicationKey);
        // Obtains the user data singleton before the guarded block below.
        UserDataHandler.getInstance();
        // Any exception from the config lookup, the app name or the locale step is caught and
        // ignored, and init carries on.
        try{
            // Set AppUniqueName to UserDataHandler
            UserDataHandler.getInstance().setAppUniqueName(WalletSdkManager.getInstance().getConfig().getAppUniqueName());
            WalletSdkViewControlManager.getInstance().setLocale(context);
        } catch (Exception ue) {
        }
        // Only the wallet id is set on the request model.
        SSInitModelVO initModel = new SSInitModelVO();
        initModel.setWalletId(walletId);
        AccountManager.getInstance().initialize(context, initModel, new InitApiCallback(this));
    }
}
