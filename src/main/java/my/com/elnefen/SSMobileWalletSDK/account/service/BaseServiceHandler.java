/*
 * Base for the wallet service handlers. A send method passes a mapper to ServiceRequests; the
 * mapper asks the caller's ServiceCallback.provideString for the response string. The core's reply
 * then comes back through deliverResult, or on failure through handleError and deliverError.
 * handleError rewrites the SSError message by type and code, may show a single-button alert, and
 * holds back the caller's onError until that alert is dismissed. The context, lastError and the
 * inProgress and alertShown flags live on the instance, and the sending method must set context
 * before handleError reads resources from it.
 */
package my.com.elnefen.SSMobileWalletSDK.account.service;

import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.request.ServiceRequests;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.dialog.AlertDialogCallback;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.dialog.AlertDialogManager;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.dialog.AlertDialogType;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

public class BaseServiceHandler {

	/**
	 * Holds the SSError that handleError returned in the send methods' onError paths; handleError
	 * itself clears it to null before the caller stores the result.
	 */
	protected SSError lastError = null;
	/**
	 * Set by each send method before the request goes out; handleError reads alert titles and
	 * messages from its resources, so it must be non-null by then.
	 */
	protected Context context = null;

	//
	// Check single instance
	//
	private static volatile BaseServiceHandler instance;

	/**
	 * Double-checked locking: the outer check skips the lock once the instance exists, and the
	 * volatile field lets other threads see a fully built object.
	 */
	public static BaseServiceHandler getInstance() {
		if (instance == null) {
			synchronized (BaseServiceHandler.class) {
				if (instance == null) {
					instance = new BaseServiceHandler();
				}
			}
		}
		return instance;
	}

	private SSMobileWalletCoreEnumType.ServiceType serviceType = SSMobileWalletCoreEnumType.ServiceType.ServiceTypeUnknown;

	//
	// Service Callback declaration
	//
	public interface ServiceCallback {
		// To handle the request string.
		String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath,
				String payload);
		// To handle the success result.
		void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result);
		// To handle the error result.
		void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error);
	}

	/**
	 * Body of the response mappers built by sendModel and SpendingHandler: the caller's
	 * provideString returns the string for the given request path and payload.
	 */
	protected String requestString(SSMobileWalletCoreEnumType.ServiceType serviceType,
			String requestPath, String payload, ServiceCallback callback) {
		return callback.provideString(serviceType, requestPath, payload);
	}

	/**
	 * Becomes true only when handleError found canProceed refusing an application error; every
	 * handleError call resets it to false first.
	 */
	private boolean serviceUnavailable = false;

	public boolean isServiceUnavailable() {
		return serviceUnavailable;
	}

	//
	// Error handling
	//
	protected boolean inProgress = false;
	/**
	 * While true, deliverError holds back callback.onError; handleError raises it for application
	 * errors that get a dialog, and the dialog's button handler clears it.
	 */
	protected boolean alertShown = false;

	/**
	 * Rewrites the error's message in place and returns the same object. For application errors:
	 * session timeout gets a fixed text and tag 1002; code 5020 keeps its message; unrecoverable
	 * errors get tag 1003 and inner details; any other code is either refused without a dialog or
	 * gets generic text. Other error types never show a dialog. Callers then call deliverError,
	 * which reports at once only when no dialog is pending.
	 */
	protected SSError handleError(
			final SSMobileWalletCoreEnumType.ServiceType serviceType,
			final SSError error,
			final ServiceCallback callback) {
		this.serviceType = serviceType;
		String alertMessage = null;
		this.lastError = null;
		// Passed to the dialog as its tag; the button handler ends the session for 1002 and 1003,
		// while 0 triggers no session action except for logout.
		int alertErrorCode = 0;
		serviceUnavailable = false;
		alertShown = true;
		String alertTitle = context.getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_GENERAL_ERROR_TITLE);
		String alertPositiveTitle = context.getResources().getString(R.string.SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_OK);
		AlertDialogType alertDialogType = AlertDialogType.AlertDialogTypeSingleAction;
		if (error.getType() == SSErrorType.SSErrorTypeApplication) {
			// Session timeout
			if (error.getCode().equalsIgnoreCase(SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_SESSION_TIMEOUT_EXCEPTION)) {
				 error
						.setMessage(context.getResources().getString(R.string.SSMOBILEWALLETSDK_SERVICE_ERROR_SESSION_TIMEOUT));
				 alertErrorCode = 1002;
			} else if (error.getCode().equalsIgnoreCase("5020")) {
				// Do nothing.
			} else {
				if (error.getCode().equalsIgnoreCase(SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_UNRECOVERABLE_EXCEPTION)) {
					// Uses the inner message when the top-level one is empty, then appends the
					// inner code: message "Declined" with inner code "X9" becomes "Declined (X9)".
					if (StringFormatUtil.isEmptyString(error.getMessage())
							&& !StringFormatUtil.isEmptyString(error.getInnerMessage())) {
						error.setMessage(error.getInnerMessage());
					}
					if (!StringFormatUtil.isEmptyString(error.getMessage())
							&& !StringFormatUtil.isEmptyString(error.getInnerCode())) {
						error.setMessage(String.format("%s (%s)", error.getMessage(), error.getInnerCode()));
					}
					alertErrorCode = 1003;
				} else {
					// canProceed refuses only while inProgress is true. In that case no dialog is
					// shown, serviceUnavailable is raised, and deliverError hands the
					// not-available text to the caller at once.
					if (!this.canProceed(serviceType)) {
						alertShown = false;
						serviceUnavailable = true;
						alertMessage = context.getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_SERVICE_CURRENTLY_NOT_AVAILABLE_MSG);
					}
					// Replaces the server message for every other code, with the not-available
					// text when the request was refused and otherwise with null, leaving the
					// fallback below to build the text.
					error.setMessage(alertMessage);
					alertErrorCode = 0;
				}
				// Generic text plus the most specific code at hand, inner code first and then the
				// error code. With code "E1" and no inner code, the message becomes the
				// not-available text followed by " (E1)".
				if (alertShown && StringFormatUtil.isEmptyString(error.getMessage())) {
					if (!StringFormatUtil.isEmptyString(error.getInnerCode())) {
						error
								.setMessage(String
										.format("%s (%s)",
												context.getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_SERVICE_CURRENTLY_NOT_AVAILABLE_MSG),
												error.getInnerCode()));
					} else if (StringFormatUtil.isEmptyString(error.getCode())) {
						error
								.setMessage(context.getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_SERVICE_CURRENTLY_NOT_AVAILABLE_MSG));
					} else {
						error.setMessage(String.format("%s (%s)", context
								.getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_SERVICE_CURRENTLY_NOT_AVAILABLE_MSG), error
								.getCode()));
					}
				}
			}
		} else {
			// Non-application errors skip the dialog and reach the caller straight from
			// deliverError; a business error without a message gets the not-available text.
			alertShown = false;
			if (error.getType() == SSErrorType.SSErrorTypeBusiness
					&& StringFormatUtil.isEmptyString(error.getMessage())) {
				 error
						.setMessage( context.getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_SERVICE_CURRENTLY_NOT_AVAILABLE_MSG));
			}
		}
		if (alertShown) {
			// The dialog uses the SDK manager's context, not this.context; the button index is
			// ignored, and only the service type and the tag decide whether the session ends.
			AlertDialogManager.showAlert(WalletSdkManager.getInstance().getContext(), new AlertDialogCallback() {
				@Override
				public void onButtonClicked(int buttonIndex, int tag) {
					// Logout, session timeout and authentication failure end the session.
					if ((serviceType == SSMobileWalletCoreEnumType.ServiceType.ServiceTypeLogout)
							|| (tag == 1002)
							|| (tag == 1003)) {
						
						SSMobileWalletSdkImpl.getInstance().sessionTimeout();
					}
					// Cleared before deliverError so that the held-back error now reaches
					// callback.onError, once, after the user dismisses the dialog.
					alertShown = false;
					deliverError(serviceType, error, callback);
				}
			}, alertDialogType, alertErrorCode, alertTitle, error.getMessage(), alertPositiveTitle, null);
		}
		return error;
	}

	/**
	 * Always clears inProgress, but forwards to onError only when no dialog is pending; in that
	 * case the button handler calls this method again later.
	 */
	protected void deliverError(final SSMobileWalletCoreEnumType.ServiceType serviceType,
			final SSError error, ServiceCallback callback) {
		inProgress = false;
		if (!alertShown) {
			callback.onError(serviceType, error);
		}
	}

	/**
	 * Shuts down the core request layer; this handler's own fields keep their values.
	 */
	public final void reset() {

		ServiceRequests.shutdown();
	}


	//
	// Result Handling
	//
	protected void onServiceResult(
			SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
	}

	/**
	 * Clears inProgress and passes the mapped VO to callback.onResult; unlike deliverError, there
	 * is no dialog gate.
	 */
	protected void deliverResult(
			final SSMobileWalletCoreEnumType.ServiceType serviceType, final Object result, final ServiceCallback callback) {
		SdkRuntime.getLogger().verbose("sharedModelServiceOnResultOnMainThread 1");
		this.inProgress = false;
		SdkRuntime.getLogger().verbose("sharedModelServiceOnResultOnMainThread 2");
		callback.onResult(serviceType, result);

	}

	/**
	 * Returns false only while a request is marked in progress. The switch has no per-type cases,
	 * so every service type is otherwise allowed.
	 */
	private boolean canProceed(SSMobileWalletCoreEnumType.ServiceType serviceType) {
		if (inProgress) {
			// Refuse while another request is in progress.
			return false;
		}
		switch (serviceType) {
		default:
			break;
		}
		return true;
	}


	/**
	 * Sends a model whose server form has the same field names as its VO: the VO is copied into
	 * the DAO for the request, and the reply's DAO into a new VO of voClass for the callback.
	 * Returns the reply's DAO to onReply first (null to skip) so the caller can keep ids from it.
	 */
	protected void sendModel(Context context, final SSMobileWalletCoreEnumType.ServiceType serviceType, Object requestVO,
			Class<?> daoClass, final Class<?> voClass, final ServiceCallback callback, final ReplyListener onReply) {
		this.context = context;
		// The success callback reuses the same Gson instance to map the reply the same way the
		// request was mapped.
		final com.google.gson.Gson gson = new com.google.gson.Gson();
		// JSON round trip: fields are matched by name, and Gson's default mapping ignores
		// properties that daoClass lacks.
		Object requestDAO = gson.fromJson(gson.toJson(requestVO), daoClass);
		ServiceRequests.sendRequestWithMapper(context, serviceType, requestDAO, new my.com.elnefen.SSMobileWalletCore.request.ServiceResponseMapper() {
			@Override
			public String mapResponse(SSMobileWalletCoreEnumType.ServiceType type, String requestPath, String payload) {
				return requestString(type, requestPath, payload, callback);
			}
		}, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
			@Override
			public void onSuccess(SSMobileWalletCoreEnumType.ServiceType type, Object responseInfo) {
				// Order matters: first the hook, then onReply with the raw DAO, then conversion
				// and delivery, so onReply sees server fields the VO may lack.
				onServiceResult(type, responseInfo);
				if (onReply != null) {
					onReply.onReply(responseInfo);
				}
				deliverResult(type, gson.fromJson(gson.toJson(responseInfo), voClass), callback);
			}

			@Override
			public void onError(SSMobileWalletCoreEnumType.ServiceType type, SSError error) {
				// If handleError shows a dialog, this deliverError only clears inProgress; the
				// dialog's button handler delivers the error later.
				lastError = handleError(type, error, callback);
				deliverError(type, lastError, callback);
			}
		});
	}

	/** Sees the reply's DAO of sendModel before it is copied into the VO. */
	protected interface ReplyListener {
		void onReply(Object responseDAO);
	}

}
