/*
 * Loads the gateway's HTML, passed as intent data with a base URL, into a WebView through
 * WebViewHandler. The handler reports load start, finish, failure and URL overrides back to this
 * activity. The first URL override or the first cancel (toolbar button or back key) calls
 * sendResult. sendResult picks the flow's callback on WalletSdkManager by web view mode, and then
 * the activity asks WalletSdkViewControlManager to close it. The resultSent flag gives a flow only
 * one answer even if both events happen.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.WebViewMode;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.webview.WebViewHandler;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.webview.WebViewHandlerListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSPreAuthModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;

/**
 * The payment gateway's page (top-up, spending passthrough, bind card, pre-auth, MyInfo), started
 * by WalletSdkViewControlManager with the gateway's request data and base URL. When the gateway
 * leaves its page (a redirect), or the user cancels, the flow's callback gets the model of the
 * request (selected card and the stored request id), and the flow checks the status with the
 * server.
 */
public class WalletSdkTopUpWebViewActivity extends SSCustomUIAppBaseActivity implements WebViewHandlerListener {

    /**
     * Null when the intent carries no mode extra; sendResult then takes the top-up branch.
     */
    private WebViewMode webViewMode;
    private String selectedCardId;
    private boolean resultSent = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set, so the manager can close this activity through
        // closeTopUpWebView.
        WalletSdkViewControlManager.getInstance().setTopUpWebViewActivity(this);
        super.setContentViewWithAnimation(R.layout.ss_activity_wallet_sdk_topup_webview, false);

        webViewMode = (WebViewMode) getIntent().getSerializableExtra("Webview_Mode");
        selectedCardId = getIntent().getStringExtra("Webview_Selected_Card_Id");
        WebViewHandler webViewHandler = new WebViewHandler();
        webViewHandler.setListener(this);
        webViewHandler.loadWithBaseUrl(getIntent().getStringExtra("Webview_Data_Intent"), getIntent().getStringExtra("Webview_Base_Url_Intent"),
                (WebView) findViewById(R.id.ss_mobile_top_up_webview_layout), WebViewHandler.LoadMode.loadByDataWithBaseURL);
    }

    @Override
    public void btnCancelOnClicked(View view) {
        // The result goes out before the close, so the flow has its model by the time the screen
        // finishes.
        sendResult(true);
        WalletSdkViewControlManager.getInstance().closeTopUpWebView();
    }

    @Override
    public void onBackPressed() {
        // The back key acts exactly like the toolbar's cancel button.
        btnCancelOnClicked(null);
    }

    /** Hands the flow its result once, cancelled or not. */
    private void sendResult(boolean cancelled) {
        if (resultSent) {
            return;
        }
        // Set before any callback runs, so a callback that throws or calls back in cannot produce
        // a second result.
        resultSent = true;
        // Only the card id from the intent is set; it is null if the intent carried none.
        SSWalletCardVO card = new SSWalletCardVO();
        card.setCardId(selectedCardId);
        WalletSdkManager manager = WalletSdkManager.getInstance();
        try {
            UserDataHandler userData = UserDataHandler.getInstance();
            // Each mode builds its own model type, fills in the matching request id from
            // UserDataHandler, and calls that mode's callback on WalletSdkManager.
            if (webViewMode == WebViewMode.WebViewModeDirectSpending) {
                SSSpendingPassthroughModelVO model = new SSSpendingPassthroughModelVO();
                model.setSelectedWalletCard(card);
                try {
                    model.setTransactionRequestId(userData.getSpendingRequestId());
                } catch (SSError error) {
                    // An unreadable stored id goes as none, as in the core's own lookup: the status check still runs.
                }
                manager.getSpendingCallback().onCardEntryResult(model, cancelled);
            } else if (webViewMode == WebViewMode.WebViewModeBindCard) {
                SSBindCardModelVO model = new SSBindCardModelVO();
                model.setSelectedWalletCard(card);
                // Unlike the other modes, this read is not wrapped. A failure here skips both
                // bind-card calls and reaches the outer catch, which passes it to onError.
                model.setTransactionRequestId(userData.getBindCardRequestId());
                // A cancelled bind card gets cancelBindCard without the model; otherwise the model
                // goes out as complete.
                if (cancelled) {
                    manager.getBindCardCallback().cancelBindCard();
                } else {
                    manager.getBindCardCallback().onBindCardComplete(model, true);
                }
            } else if (webViewMode == WebViewMode.WebViewModePreAuth) {
                SSPreAuthModelVO model = new SSPreAuthModelVO();
                model.setSelectedWalletCard(card);
                try {
                    model.setTransactionRequestId(userData.getPreauthRequestId());
                } catch (SSError error) {
                }
                // The pre-auth listener receives true whether the user cancelled or the gateway
                // redirected.
                manager.getPreAuthResultListener().onPreAuthResult(model, true);
            } else if (webViewMode == WebViewMode.WebViewModeMyInfo) {
                // MyInfo carries no card, only the request id.
                SSRegisterModelVO model = new SSRegisterModelVO();
                try {
                    model.setTransactionRequestId(userData.getMyInfoRequestId());
                } catch (SSError error) {
                }
                manager.getRegisterModelCallback().onRegisterModelReady(model, cancelled);
            } else {
                // Top-up mode ends here, and so does any mode not matched above, including null.
                SSTopUpModelVO model = new SSTopUpModelVO();
                model.setSelectedWalletCard(card);
                try {
                    model.setTransactionRequestId(userData.getTopUpRequestId());
                } catch (SSError error) {
                }
                manager.getTopUpModelCallback().onTopUpModelReceived(model, cancelled);
            }
        } catch (SSError error) {
            // Only the bind-card flow is told of an error from UserDataHandler; in the other modes
            // the call ends with no callback.
            if (webViewMode == WebViewMode.WebViewModeBindCard) {
                manager.getBindCardCallback().onError(error);
            }
        }
    }

    @Override
    public void webViewHandlerDidStartLoad(WebView view) {
        // Each load start puts up the spinner, replacing any spinner already shown; a finish or a
        // failure takes it down.
        LoadingIndicator.show(this, R.style.SSFadeInOutAnim);
    }

    @Override
    public void webViewHandlerDidFinishLoad(WebView view) {
        LoadingIndicator.hide();
    }

    @Override
    public void webViewHandlerDidLoadFailed(WebView view, SSError error) {
        LoadingIndicator.hide();
    }

    @Override
    public void webViewHandlerDidOpenConnection() {
    }

    @Override
    public void webViewHandlerDidCloseConnection() {
    }

    /** The gateway leaves its page when the payment ends: the flow checks the status. */
    @Override
    public void webViewHandlerOverrideUrlLoading(WebView view, String strURL) {
        // Any URL change the handler reports counts as the end of the payment and is reported as
        // not cancelled; resultSent makes later overrides do nothing.
        sendResult(false);
        WalletSdkViewControlManager.getInstance().closeTopUpWebView();
    }
}
