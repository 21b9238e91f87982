package my.com.elnefen.SSMobileWalletSDK.ui.internal.webview;

import android.webkit.WebView;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

public interface WebViewHandlerListener {
    
    /**
     * Method to notify that the loading process has started
     * @param view, an webView param
     */
    public void webViewHandlerDidStartLoad(WebView view);

    /**
     * Method to notify that the loading process has finished
     * @param view, an webView param
     */
    public void webViewHandlerDidFinishLoad(WebView view);
    
    /**
     * Method to notify that the loading process has an error
     * @param view, an WebView param
     * @param error, an Error parameter
     */
    public void webViewHandlerDidLoadFailed(WebView view, SSError error);
    
    /**
     * Method to notify that the connection has been opened
     */
    public void webViewHandlerDidOpenConnection();

    /**
     * Method to notify that the connection has been closed
     */
    public void webViewHandlerDidCloseConnection();
    
    /**
     * Method to notify that loading of a URL has been overridden
     * @param view, an webView param
     * @param strURL, an url param
     */
    public void webViewHandlerOverrideUrlLoading(WebView view, String strURL);
    
}
