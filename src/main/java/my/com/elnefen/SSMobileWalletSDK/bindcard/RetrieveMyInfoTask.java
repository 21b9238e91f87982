/*
 * Runs a MyInfo retrieval on the helper's executor thread. It marks the helper as retrieving, then
 * calls AccountManager.retrieveMyInfo with a RetrieveMyInfoApiCallback, which clears the flag and
 * marks the retrieval as done.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import my.com.elnefen.SSMobileWalletSDK.account.service.AccountManager;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkMyInfoListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;

class RetrieveMyInfoTask implements Runnable
{
    final LoginModuleHelper helper;
    final Activity activity;
    final SSRegisterModelVO vo;
    final SSWalletSdkMyInfoListener listener;
    /**
     * When true, the result only closes the web view and reports a cancel to the listener.
     */
    final boolean cancelOnly;
    RetrieveMyInfoTask(LoginModuleHelper helper, Activity activity, SSRegisterModelVO vo, SSWalletSdkMyInfoListener listener, boolean cancelOnly) {
        this.helper = helper;
        this.activity = activity;
        this.vo = vo;
        this.listener = listener;
        this.cancelOnly = cancelOnly;
    }
    @Override
    public void run() {
        this.helper.retrievingMyInfo = true;
        AccountManager.getInstance().retrieveMyInfo(activity, vo, new RetrieveMyInfoApiCallback(this));
    }
}
