/*
 * Singleton entry point for the login, registration, password and logout flows. Each public flow
 * wraps its arguments in a task and submits it to one single-thread executor, so the tasks run one
 * at a time, in submit order, off the UI thread. The latest Future is kept in pendingTask so
 * resetProcess can cancel it. Tasks and their service callbacks share this object's flags and
 * report back through notifyResponse and handleError, which post the listener calls to the UI
 * thread.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.account.service.AccountManager;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkLoginListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkMyInfoListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkRegistrationListener;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.LoadingIndicator;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkViewControlManager;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangePasswordModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSForgotPasswordModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

import org.junit.Assert;

public class LoginModuleHelper {

	private final static String logPrefix = "LoginModuleHelper :: ";
	private static final String fieldSeparator = ", ";
	
	/**
	 * Marked volatile so the double-checked locking in getInstance publishes a fully built
	 * instance to other threads.
	 */
	private static volatile LoginModuleHelper instance = null;

	/**
	 * One worker thread: a task submitted while another is running waits behind it.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Holds only the most recent submission; each new submit replaces the previous Future.
	 */
	private Future<?> pendingTask;
	
	/**
	 * Set by InitApiCallback after a refresh-init result. LoginTask reads it to skip the login
	 * service.
	 */
	boolean refreshInitDone = false;
	/**
	 * Set by RetrieveMyInfoApiCallback on result or error. While it is true,
	 * retrieveMyInfoFromWebView does nothing until resetFlags clears it.
	 */
	public boolean myInfoRetrieved = false;
	/**
	 * True from the start of RetrieveMyInfoTask until the service answers. It also blocks new
	 * retrievals.
	 */
	public boolean retrievingMyInfo = false;
	
	/**
	 * Asserts that no instance exists yet; JUnit's Assert throws an AssertionError if one does.
	 */
	public LoginModuleHelper() {
		
		Assert.assertTrue("Duplication of singleton instance", instance == null);
	}

	public final static LoginModuleHelper getInstance() {

		// Double-checked locking. The unsynchronised read skips the lock once the instance exists,
		// and the second read inside the lock stops two threads from both creating one.
		if (instance == null) {

			synchronized (LoginModuleHelper.class) {

				if (instance == null) {

					instance = new LoginModuleHelper();
				}
			}
		}

		return instance;
	}
	
	/**
	 * Returns all three shared flags to false.
	 */
	private void resetFlags() {

		refreshInitDone = false;
		myInfoRetrieved = false;
		retrievingMyInfo = false;
	}

	public final void init(@NonNull Context theContext, 
			@NonNull String theApplicationKey,
	        @NonNull String theWalletId, 
	        @NonNull SSWalletSdkListener theSdkListener) {

		// Runs InitTask on the executor; this call returns before initialisation starts.
		pendingTask = executor.submit(new InitTask(this, theApplicationKey, theContext, theWalletId, theSdkListener));
	}

	public final void login(@NonNull Activity theActivity,
	                 @NonNull SSLoginModelVO theLoginModel,
	                 @NonNull SSWalletSdkLoginListener theSdkListener,
	                 boolean theBioMetricLogin) {
		
		pendingTask = executor.submit(new LoginTask(this, theLoginModel, theBioMetricLogin, theSdkListener, theActivity));
	}

	public final void confirmBiometric(@NonNull Activity theActivity,
	                            @NonNull SSLoginModelVO theLoginModel,
	                            @NonNull SSWalletSdkListener theSdkListener) {
		
		pendingTask = executor.submit(new ConfirmBiometricTask(this, theActivity, theLoginModel, theSdkListener));
	}

	public final void register(@NonNull Activity theActivity,
	                    @NonNull SSRegisterModelVO theRegisterModel,
	                    @NonNull SSWalletSdkRegistrationListener theSdkListener) {

		pendingTask = executor.submit(new RegisterTask(this, theRegisterModel, theSdkListener, theActivity));
	}

	public final void forgotPassword(@NonNull Activity theActivity,
	                          @NonNull SSForgotPasswordModelVO theForgotPasswordModel,
	                          @NonNull SSWalletSdkLoginListener theSdkListener) {

		pendingTask = executor.submit(new ForgotPasswordTask(this, theForgotPasswordModel, theSdkListener, theActivity));
	}

	public final void changePassword(@NonNull Activity theActivity, 
			@NonNull SSChangePasswordModelVO theChangePasswordModel,
			@NonNull SSWalletSdkListener theSdkListener) {

		pendingTask = executor.submit(new ChangePasswordTask(this, theChangePasswordModel, theSdkListener, theActivity));
	}

	public final void logout(@NonNull Activity theActivity, 
			@NonNull SSDesignVO theDesignVo,
			@NonNull SSWalletSdkMyInfoListener theSdkListener) {

		// Logout starts the MyInfo flow through LogoutTask, via AccountManager.initialMyInfo.
		pendingTask = executor.submit(new LogoutTask(this, theDesignVo, theActivity, theSdkListener));
	}

	public final void logoutSession(@NonNull Context theContext, 
			@NonNull String theSessionId,
			@NonNull SSWalletSdkListener theSdkListener) {

		pendingTask = executor.submit(new LogoutSessionTask(this, theContext, theSdkListener));
	}

	public final void validateReferral(@NonNull Activity theActivity,
	                            @NonNull SSRegisterModelVO theRegisterModel,
	                            @NonNull SSWalletSdkRegistrationListener theSdkListener) {

		pendingTask = executor.submit(new ValidateReferralTask(this, theRegisterModel, theSdkListener, theActivity));
	}

	public final void registerContinue(@NonNull Activity theActivity,
	                            @NonNull SSRegisterModelVO theRegisterModel,
	                            @NonNull SSDesignVO theDesignVo,
	                            @NonNull SSWalletSdkRegistrationListener theSdkListener,
	                            boolean theRequireLoginPassword) {

		// RegisterContinueTask carries the design object and whether a login password is required.
		pendingTask = executor.submit(new RegisterContinueTask(this, theRegisterModel, theRequireLoginPassword, theSdkListener, theActivity, theDesignVo));
	}

	/**
	 * Called directly from RegisterContinueTask, ProfileValidationCallback and
	 * FaceCaptureCallback, not through the executor, so it runs on whichever thread calls it.
	 */
	final void submitRegistration(@NonNull Activity theActivity, 
			@NonNull SSRegisterModelVO theRegisterModel,
			@NonNull SSWalletSdkRegistrationListener theSdkListener,
			boolean theRequireLoginPassword) {

		AccountManager.getInstance().registerContinue(theActivity, theRegisterModel, new my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback() {
			
			@Override
			public void onResult(SSMobileWalletCoreEnumType.ServiceType theServiceType, Object theResult) {

				// Hides the loading indicator that FaceCaptureCallback may have shown, before
				// anything else happens.
				LoadingIndicator.hide();
				// Validated models went through the ID scan path, so their update-profile loading
				// state is cleared here as well.
				if (theRegisterModel.isValidated()) {

					UpdateProfileModuleHelper.getInstance().setLoadingVisible(false);
				}
				
				WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());
				// The OTP module is reset only on success; on error it is left as it is.
				OtpModuleHelper.getInstance().resetProcess();

				SSRegisterModelVO registerModel = (SSRegisterModelVO) theResult;
				// The anonymous callback captures theRegisterModel and theSdkListener, so each
				// submission reports to its own listener.
				notifyResponse(registerModel, theSdkListener);
			}
			
			@Override
			public void onError(SSMobileWalletCoreEnumType.ServiceType theServiceType, SSError theError) {
				
				LoadingIndicator.hide();
				if (theRegisterModel.isValidated()) {

					UpdateProfileModuleHelper.getInstance().setLoadingVisible(false);
				}

				handleError(theError, theSdkListener);
			}

			@Override
			public String provideString(SSMobileWalletCoreEnumType.ServiceType theServiceType, String requestPath, String payload) {
				
				// The listener takes the payload first and the requestPath second, the reverse of this
				// callback's parameters.
				return theSdkListener.onSubmitRequest(payload, requestPath);
			}
		}, theRequireLoginPassword);
	}

	/**
	 * Starts a MyInfo retrieval only when none is running and none has finished since the last
	 * reset. Otherwise the call does nothing, including for the cancel-only variant.
	 */
	final void retrieveMyInfoFromWebView(Activity theActivity,
			SSRegisterModelVO theMyInfoModel,
			boolean theCancelOnly,
			SSWalletSdkMyInfoListener theSdkListener){

		if (!retrievingMyInfo && !myInfoRetrieved) {
				if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
					SdkRuntime.getLogger().info(logPrefix + "===== performRetrieveMyInfoFromWebView =====");
				}
				
				// The indicator is shown here on the caller's thread and hidden by
				// RetrieveMyInfoApiCallback.
				LoadingIndicator.show(WalletSdkManager.getInstance().getContext(), R.style.SSFadeInOutAnim);
				
				pendingTask = executor.submit(new RetrieveMyInfoTask(this, theActivity, theMyInfoModel, theSdkListener, theCancelOnly));
		}
	}
	
	public boolean getMyInfoRetrieved(){

		return myInfoRetrieved;
	}
	
	public void setMyInfoRetrieved(boolean isRetrieved){

		myInfoRetrieved = isRetrieved;
	}
	
	public boolean getRetrievingMyInfo(){

		return retrievingMyInfo;
	}
	
	public void setRetrievingMyInfo(boolean isRetrieving){

		retrievingMyInfo = isRetrieving;
	}
	
	/**
	 * Cancels only the latest submitted task, interrupting it if it is running, and then clears
	 * the flags.
	 */
	public final void resetProcess() {
	    if (SdkRuntime.getLogger() != null) SdkRuntime.getLogger().verbose("LoginModuleHelper :: resetProcess");
	    if (null != pendingTask) pendingTask.cancel(true);

		resetFlags();
	}
	
	/**
	 * Closes the web view and hides the indicator without touching the flags or notifying the
	 * listener. CancelMyInfoRunnable, by contrast, also notifies the listener.
	 */
	public final void cancelMyInfo() {
		
		if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
			SdkRuntime.getLogger().info(logPrefix + "===== performCancelMyInfo =====");
		}

		LoadingIndicator.hide();
		WalletSdkViewControlManager.getInstance().closeTopUpWebView();
	}
	
	
	
	
	// A full name needs at least two whitespace-separated parts
	boolean isValidFullName(String theFullName){
		// Trimming first stops a leading space from producing an empty first token. For example, '
		// Ali  Bin ' trims to 'Ali  Bin' and splits into 2 parts, so it passes, while 'Ali' gives
		// 1 part and fails. Callers check for an empty name first, since a null name would throw
		// here.
		return theFullName.trim().split("\\s+").length >= 2;
	}
	
	/**
	 * Logs the error code and message when error logging is on, then posts onError to the UI
	 * thread so the listener's onError runs there.
	 */
	void handleError(SSError theError, final SSWalletSdkListener theSdkListener) {

        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
			SdkRuntime.getLogger().error(LocationErrorHandler.appendErrorCode(theError.getCode(), theError.getMessage()));
		}

		// Copied to a final local so the anonymous Runnable can capture it.
		final SSError error = theError;
		SharedHandler.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				theSdkListener.onError(error);
			}
		});
	}
	
	
	
	/**
	 * Posts onResponseCompleted to the UI thread. Several service callbacks and LoginTask's skip
	 * path report success through here.
	 */
	void notifyResponse(SSResponseVO theResponseObject, final SSWalletSdkListener theSdkListener) {

		final SSResponseVO responseObject = theResponseObject;
		SharedHandler.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				theSdkListener.onResponseCompleted(responseObject);
			}
		});
	}
}
