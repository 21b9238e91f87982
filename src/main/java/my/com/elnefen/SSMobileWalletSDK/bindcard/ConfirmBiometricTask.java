/*
 * Runs on the LoginModuleHelper's single-thread executor and passes the login model to
 * AccountManager.confirmBiometric without any local validation. The ConfirmBiometricApiCallback it
 * creates reads this task's helper and listener when the service answers.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import my.com.elnefen.SSMobileWalletSDK.account.service.AccountManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;

class ConfirmBiometricTask implements Runnable {
    final LoginModuleHelper helper;
    final Activity activity;
    final SSLoginModelVO model;
    final SSWalletSdkListener listener;
    ConfirmBiometricTask(LoginModuleHelper helper,
                         Activity activity,
                         SSLoginModelVO model,
                         SSWalletSdkListener listener) {
        this.helper = helper;
        this.activity = activity;
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("LoginModuleHelper :: ===== performConfirmBiometric =====");
        }
        // No field checks run here, unlike the login and password tasks.
        AccountManager.getInstance().confirmBiometric(activity, model, new ConfirmBiometricApiCallback(this));
    }
}
