/*
 * Loads a page into a WebView in one of four modes and reports progress to a
 * WebViewHandlerListener. loadPage or loadWithBaseUrl set the mode and base URL, then loadContent
 * configures the WebView, installs a client that forwards page start, finish, error, SSL and link
 * events, and starts a PageLoadTask. In the background the task works out what to load; for
 * loadByDataWithBaseURL it fetches the URL over HttpURLConnection and follows redirects.
 * onPostExecute then hands the result to the WebView. The connection, task, mode and listener
 * fields are shared across these steps, and stopLoading cancels the task and closes the
 * connection.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreRuntime;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

/**
 * Class to perform generic WebView Wrapper operation
 * <p>
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public final class WebViewHandler 
{

	/**
	 * Enumeration type for Load mode 
	 * <p>
	 *
	 */
	public enum LoadMode
	{
		/**
		 * Load from local html as per provided URL
		 */
		loadByLocalHTML,
		
		/**
		 * Load from URL provided 
		 */
		loadByURL,
		
		/**
		 * Load from HTML data content
		 */
		loadByData,
		
		/**
		 * Load from HTML data content with base URL associate content
		 */
		loadByDataWithBaseURL
	}
	
	/**
	 * Holds the running PageLoadTask's connection; each pass of the redirect loop disconnects the
	 * previous one, and cancelLoad closes the last one.
	 */
	private HttpURLConnection connection;
	
	/**
	 * shouldOverrideUrlLoading passes these two pages to the listener instead of letting the
	 * WebView open them.
	 */
	private String privacyUrl = "https://payment.ipay88.com/privacy.asp"; 	// Privacy page
	private String termsUrl = "https://www.mepsfpx.com.my/FPXMain/termsAndConditions.jsp"; 	
	
	private WebView		webView = null;
	private String 		baseUrl = null;

	private WebViewHandlerListener 	listener = null;
	
	private PageLoadTask loadTask;
	/**
	 * This mode is used by the next load; loadPage, loadWithBaseUrl, setLoadMode and PageLoadTask
	 * itself may change it, and onPostExecute reads it again when the task ends.
	 */
	private LoadMode 	 loadMode = LoadMode.loadByDataWithBaseURL;
	
	/**
	 * Method to get hold  data from resource file
	 * @param context, Context parameter
	 * @param resourceId an integer 
	 * @return String
	 */
	private String readRawResource(Context context, int resourceId)
	{
        // Returns null when there is no context; a read failure is only printed, so whatever bytes
        // were read so far are still returned.
        if (context==null)
            return null;
        
        Resources resources = context.getResources();
        InputStream inputStream = resources.openRawResource(resourceId);

        ByteArrayOutputStream byteArrayOos = new ByteArrayOutputStream();
        int byteCharAt = -1;
        try {
            while ((byteCharAt = inputStream.read()) != -1) {
                byteArrayOos.write(byteCharAt);
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The bytes are decoded with the platform default charset.
        String resourceData = byteArrayOos.toString();
        
        return resourceData;
	}
	
	/**
	 * method to configure TLS using the platform's default certificate validation
	 */
	private static void configureTls() 
    {
            
		try
		{
		    // With null key and trust managers the context uses the platform defaults, so
		    // certificates are checked as usual.
		    SSLContext sslContext = SSLContext.getInstance("TLS");
		    sslContext.init(null, null, new SecureRandom());
		    // This sets the factory for every HttpsURLConnection opened afterwards in the process,
		    // not only this handler's.
		    HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } 
		catch (Exception e) 
		{
            e.printStackTrace();
        }
		
		
	}
	
	/**
	 * method to override the Webview Client
	 */
	private class HandlerWebViewClient extends WebViewClient
	{
		@Override 
		public void onPageFinished(WebView view, String url) 
		{
			super.onPageFinished(view, url);
			
			// Listener calls are skipped while no listener is set.
			if(getListener() != null)
				getListener().webViewHandlerDidFinishLoad(view);
		}
		  
		@Override 
		public void onPageStarted(WebView view, String url, Bitmap favicon) 
		{
			super.onPageStarted(view, url, favicon);
	
			if(getListener() != null)
				getListener().webViewHandlerDidStartLoad(view);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
		{
			super.onReceivedError(view, errorCode, description, failingUrl);
			
			if(getListener() != null)
			{
		        // The WebView error code becomes the SSError code as a string, e.g. -2 becomes
		        // "-2".
		        final SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication, 
		                						  String.valueOf(errorCode), null, null, null, null);
		        getListener().webViewHandlerDidLoadFailed(view, error);
			}
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Only exact matches of the terms or privacy address go to the listener, and returning
			// true keeps the WebView from navigating; any other URL, or any URL while no listener
			// is set, loads in the WebView.
			if(getListener() != null && (url.equals(termsUrl) || (url.equals(privacyUrl)))){
				 getListener().webViewHandlerOverrideUrlLoading(view, url);
				 return true;
			}
			return false;
		}
		
		@Override
		public void onReceivedSslError (WebView view, SslErrorHandler handler, SslError error)
		{
			
		if( (SdkRuntime.getLogger()!=null) && (SdkRuntime.getLogger().isDebugEnabled()) )
		      SdkRuntime.getLogger().debug("onReceivedSslError");

		// The core setting decides whether the WebView continues past a certificate error or stops
		// the load.
		if (CoreRuntime.getSettings().isSslErrorIgnored())
		      handler.proceed();
		    else
		      handler.cancel();
				
		}
	}
	
	/**
	 * method to cancel the load request
	 */
	private void cancelLoad()
	{
		if(loadTask != null && !loadTask.isCancelled())
			loadTask.cancel(true);
		
		// The local copy keeps the runnable on the connection that is open now, even if a new task
		// later replaces the field; disconnect runs on its own thread so the caller does not wait
		// for it.
		final HttpURLConnection currentConnection = connection;
		if (currentConnection!=null) {
			new Thread(new Runnable()
			{
				public void run ()
				{
					currentConnection.disconnect();
				}
			}).start();
		}
		
		// The listener is told the connection closed even when there was no task or connection to
		// stop.
		if (listener!=null)
			listener.webViewHandlerDidCloseConnection();
	}
	
	/**
	 * method to cancel the load request
	 */
	public final void stopLoading()
	{
	   cancelLoad();
	}
	
	/**
	 * method to get the current Load Mode value
	 * @return enum value
	 */
	public LoadMode getLoadMode()	
	{
		return loadMode;
	}
	
	/**
	 * method to get the current Listener value
	 * @return Listener
	 */
	public WebViewHandlerListener getListener() 
	{
	    return listener;
	}
	
	/**
	 * method to load the HTML page
	 * @param content, an String parameter
	 * @param webView, an Webview parameter
	 */
	public final void loadPage(String content, WebView webView)
	{
		// Content containing file: in any case switches to local mode. Otherwise a leftover local
		// mode falls back to loadByDataWithBaseURL and other modes stay as set; e.g. after a local
		// page, loading https content fetches it and loads it with a base URL.
		if (content.toLowerCase().contains("file:"))
			loadMode = LoadMode.loadByLocalHTML;
		else if (loadMode == LoadMode.loadByLocalHTML)
			loadMode = LoadMode.loadByDataWithBaseURL;
		
		loadContent(content, webView);
	}
	
	static void initTls ()
	{
		configureTls();
	}
	
	/**
	 * method to load the HTML contents
	 * @param content, an String parameter
	 * @param view, an Webview parameter
	 */
	private void loadContent(String content, WebView view)
	{
		this.webView = view;
		
		final WebSettings webSettings = view.getSettings();
		
		// These settings are applied on every load, so each WebView passed in is reconfigured.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);

		webSettings.setAllowFileAccess(true);
		webSettings.setAllowContentAccess(true);

		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		
		int myLayerType = View.LAYER_TYPE_HARDWARE;
		webView.setLayerType(myLayerType, null);

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new HandlerWebViewClient());
				
		// Outside local mode, a non-null result from the reachability check is reported as error
		// code 1000 and nothing is loaded; local pages skip the check.
		if (loadMode!=LoadMode.loadByLocalHTML && AndroidDeviceUtil.checkNetworkReachability()!=null)
		{
			if(listener != null)
			{
			    final SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication, 
			                        "1000", null, null, null, null);
			    listener.webViewHandlerDidLoadFailed(view, error);
			}
		}
		else
		{
			if (listener!=null)
				listener.webViewHandlerDidOpenConnection();
			
			// Any earlier task is cancelled and dropped, so its onPostExecute does not run and
			// only the newest task delivers a result.
			if(loadTask != null)
			{
				if(!loadTask.isCancelled()) 
					loadTask.cancel(true);
				
				loadTask = null;
			}

			loadTask = new PageLoadTask();
			// The task gets the handler's base URL only when one was set through loadWithBaseUrl.
			if (baseUrl!=null)
				loadTask.baseUrl = baseUrl;
			loadTask.execute(content);
		}
	}
	
	/**
	 * method to load the HTML contents
	 * @param content, an String parameter
	 * @param baseUrl, an String parameter
	 * @param webView, an Webview parameter
	 * @param loadMode, an Load mode parameter
	 */
	public final void loadWithBaseUrl(String content, String baseUrl, WebView webView, LoadMode loadMode)
	{
	   	// The base URL and mode stay in the fields and apply to later loadPage calls until they
	   	// are replaced.
	   	this.baseUrl = baseUrl;
		this.loadMode = loadMode;
		loadContent(content, webView);
	}
	
	/**
	 * method to set the Load mode
	 * @param mode, the Load mode
	 */
	public void setLoadMode(LoadMode mode)	
	{
		loadMode = mode;
	}
	
	/**
	 * method to set the Listener
	 * @param listener, the  Listener
	 */
	public void setListener(WebViewHandlerListener listener) 
	{
		this.listener = listener;
	}
	
	/**
	 * Method for Loading pages in separate Asynchronous Task.
	 */
	private class PageLoadTask extends AsyncTask<String, Void, String> 
	{
		/**
		 * currentUrl ends as the last URL reached after redirects and serves as the base URL when
		 * baseUrl is null.
		 */
		String currentUrl = null;
		String baseUrl = null;

	   @Override
	   protected String doInBackground(String... params) 
	   {
		   String result = null;
		   try
		   {
			   currentUrl = params[0];
			   
			   // Local mode returns a single space only so that onPostExecute's non-empty check
			   // passes; it then loads currentUrl directly.
			   if (loadMode==LoadMode.loadByLocalHTML)
				   return " ";
			   else if (loadMode==LoadMode.loadByData)
			   {
				   // With a base URL, data mode is switched to loadByDataWithBaseURL on the shared
				   // field, so onPostExecute loads the content with that base URL instead of
				   // calling plain loadData.
				   if (baseUrl!=null)
					   loadMode = LoadMode.loadByDataWithBaseURL;
				   
				   return currentUrl;
			   }
			   else if (loadMode==LoadMode.loadByURL)
			   {
				   return currentUrl;
			   }
			   else if (loadMode==LoadMode.loadByDataWithBaseURL)
			   {
		            // The check compares the value before the decrement: redirects 1 to 5 pass
		            // with 5, 4, 3, 2 and 1, and a sixth redirect in a row sees 0 and ends the
		            // loop with a null result.
		            int maxRedirect = 5;
		            
		            boolean redirected = true;
		            while (redirected)
		            {
		            	redirected = false;
		            	
			            URL currentObj = new URL(currentUrl);
			            
			            if (connection!=null) 
			            {
			            	connection.disconnect();
			            	connection = null;
			            }
			            
						// An https URL with SSL errors ignored resets the default socket factory
						// and sets a hostname verifier that returns whatever the platform default
						// verifier decides.
						if (currentObj.getProtocol().toLowerCase().equals("https") && CoreRuntime.getSettings().isSslErrorIgnored())
						{
							initTls();
							connection = (HttpsURLConnection) currentObj.openConnection();
							 ((HttpsURLConnection)connection).setHostnameVerifier(ALLOW_ALL_HOSTNAME_VERIFIER);
						}
						else
							connection = (HttpURLConnection) currentObj.openConnection();
							
		    			// Only the connect timeout is set; 60000 ms is one minute.
		    			connection.setConnectTimeout(60000);
		    			connection.connect();
		    			
		    			int responseCode = connection.getResponseCode();

		                // A 200 response with a body returns that body as the page; any status
		                // outside 200 and 300 to 399 ends the loop with a null result.
		                if (responseCode == HttpURLConnection.HTTP_OK) 
		                {  
		                    if (connection.getInputStream()!=null)
		                    	return StringFormatUtil.inputStreamToString(connection.getInputStream());
		                }
		    			else if ((responseCode>=300) && (responseCode<400)) 
		    			{
		    		        // get redirect url from "location" header field
		    		        currentUrl = connection.getHeaderField("Location");

						    // A missing Location header makes the next new URL call throw, and the
						    // catch below turns that into a null result.
						    redirected = true;
		    			}
		                
			            if (redirected)
			            {
			            	if (maxRedirect--<=0)
			            		break;
			            }
			            
		            }
			   }
		   } catch (Exception exception)
		   {
		        // Every failure, timeouts included, leaves the result null, and onPostExecute
		        // reports that as an unexpected-exception error.
		        if( (SdkRuntime.getLogger()!=null) && (SdkRuntime.getLogger().isDebugEnabled()) )
		              SdkRuntime.getLogger().debug("WebViewHandler Exception : " + exception.toString());
		   }
		   
		   return result;
	   }
		
	   @SuppressLint("NewApi")
	   @Override
	   protected void onPostExecute(String result) 
	   {
		   // A null or empty result, or a missing WebView, leads to the error branch.
		   if (result!= null && result.length() > 0 && webView!=null)
		   {
			   switch (loadMode)
			   {
			       case loadByLocalHTML:
			           webView.loadUrl(currentUrl);
			           break;
			           
			       case loadByURL:
			           webView.loadUrl(currentUrl);
			           break;
			           
			       case loadByData:
			           webView.loadData(result, "text/html", "UTF-8");
			           break;
			              
			       case loadByDataWithBaseURL:
			           // When no base URL is set, currentUrl is the final address after redirects,
			           // so relative links resolve against it.
			           webView.loadDataWithBaseURL((baseUrl!=null?baseUrl:currentUrl), result, "text/html", "UTF-8", null);
			           break;
			   }
		   }
		   else
		   {
			   if(getListener() != null)
			   {
			       final SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication, 
			                       						 SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_MOBILE_UNEXPECTED_EXCEPTION, null, null, null, null);
			       getListener().webViewHandlerDidLoadFailed(webView, error);
			   }
		   }
      }
    }	
	
	/**
	 * Returns exactly what the platform default hostname verifier returns for the same host and
	 * session.
	 */
	static final HostnameVerifier ALLOW_ALL_HOSTNAME_VERIFIER = 
			new HostnameVerifier() 
		    	{
					@Override
					public boolean verify(String arg0, SSLSession arg1) 
					{
						return HttpsURLConnection.getDefaultHostnameVerifier().verify(arg0, arg1);
					}
		    	};
	
}
