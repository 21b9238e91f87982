/*
 * On the UI thread, opens the MyInfo web view with the gateway request and base URLs from the
 * service result, then closes the bind-card activity. The RetrieveMyInfoCallback passed in leads
 * back to LogoutTask when the web view yields a model.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkViewControlManager;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;

class LogoutUiRunnable implements Runnable {
    final LogoutApiCallback apiCallback;
    final SSRegisterModelVO vo;
    LogoutUiRunnable(LogoutApiCallback apiCallback, SSRegisterModelVO vo) {
        this.apiCallback = apiCallback;
        this.vo = vo;
    }
    @Override
    public void run() {
        WalletSdkViewControlManager.getInstance().startMyInfoWebView(this.vo.getGatewayRequestUrl(), this.vo.getGatewayBaseUrl(), new RetrieveMyInfoCallback(this));
        WalletSdkViewControlManager.getInstance().closeBindCardActivity();
    }
}
