/*
 * Runs wallet service calls one at a time on a single-thread executor, with one shared task per
 * TaskType, and only the online type ever gets an instance. startServiceInBackground checks the
 * device and payload, then submits a runnable that builds a TaskRequest, checks the network and
 * calls the subclass's runService through prepareServiceInBackground. runService builds on
 * processServiceInit, processServiceRefreshInit and processServiceRequest. Each of these reads
 * nonce, token and session from SessionManager and writes the new values back after every
 * response. The result or error is stored on the TaskRequest and passed to its listener unless
 * disconnectAllServices has set cancelled. A counter lets queued runnables see that a disconnect
 * happened after they were submitted.
 */
package my.com.elnefen.SSMobileWalletCore.simulation;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseMessageDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseServiceErrorDAO;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreEnums.ServiceEndpoint;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreRuntime;
import my.com.elnefen.SSMobileWalletCore.common.config.SessionManager;
import my.com.elnefen.SSMobileWalletCore.request.ServiceCallback;
import my.com.elnefen.SSMobileWalletCore.request.ServiceResponseMapper;
import my.com.elnefen.SSMobileWalletCore.service.dao.UserSessionCreatedDataDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.InitModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.internal.dao.MessageDAO;

public abstract class CoreServiceTask {

	/**
	 * Filled lazily under the class lock by getInstance; one task per TaskType.
	 */
	private static HashMap<TaskType, CoreServiceTask> instances = new HashMap<>();

	public enum TaskType {
		CoreServiceTaskTypeOnline,
		CoreServiceTaskTypeOffline
	}

	private final String logTag = "CoreServiceTask :: ";

	/**
	 * Single thread, so submitted requests run in submission order and never overlap each other.
	 */
	private ExecutorService executor;
	/**
	 * Future of the most recently submitted runnable; disconnectAllServices cancels it with
	 * interruption.
	 */
	private Future<?> backgroundTask;

	/**
	 * Set by disconnectAllServices and reset when each runnable starts; while true,
	 * returnServiceResponseToListener skips the listener.
	 */
	private boolean cancelled;
	/**
	 * Each runnable captures this value when it is submitted and exits at once if it has changed.
	 * Example: a request submitted at 3 followed by a disconnect that raises the count to 4 sees 3
	 * != 4 and does nothing.
	 */
	private volatile int disconnectCount = 0;
	/**
	 * True while a request started with isBackground is in progress; cleared whenever a response
	 * or error is delivered.
	 */
	private boolean backgroundRunning = false;
	/**
	 * Cleared at the start of each runnable and set once the outcome is delivered;
	 * stopBackgroundService waits on it.
	 */
	private boolean finished = false;
	/**
	 * Set by a successful init or refresh init; cleared by application error 2002 so the next
	 * processServiceRequest performs a refresh init first.
	 */
	private boolean initDone = false;

	/**
	 * Implemented by the subclass and run on the worker thread; a returned value becomes the
	 * TaskRequest payload and a thrown SSError becomes its error.
	 */
	protected abstract Object runService(TaskRequest taskRequest) throws SSError;

	public CoreServiceTask() {
		executor = Executors.newSingleThreadExecutor();
	}

	public static final CoreServiceTask getOnlineTask() {
		return CoreServiceTask.getInstance(TaskType.CoreServiceTaskTypeOnline);
	}

	/**
	 * For any type without a switch case, null is stored and returned, so later calls for that
	 * type find null again, re-enter the lock and still return null.
	 */
	public static final CoreServiceTask getInstance(TaskType taskType) {
		CoreServiceTask instance = null;

		instance = instances.get(taskType);
		if (instance == null) {
			synchronized (CoreServiceTask.class) {
				instance = instances.get(taskType);
				if (instance == null) {
					switch (taskType) {
						case CoreServiceTaskTypeOnline:
							instance = new CoreServiceDispatcher();
							break;
						default:
							break;
					}

					instances.put(taskType,instance);
				}

			}
		}

		return instance;
	}

	/**
	 * Starts a fresh handshake: clears session data, sends the client key XML, applies the server
	 * key from the reply and stores nonce, session and token. It returns the response message
	 * object.
	 */
	protected final Object processServiceInit(Object parameter, TaskRequest taskRequest) throws SSError {
		CoreRuntime.getCoreLogger().info(logTag + "processServiceInit - START");

		try {
			ServiceEndpoint endpoint = ServiceEndpoint.CoreServiceTypeInit;
			// The URL is the server address, a colon, the port and the endpoint path joined in
			// that order.
			String url = CoreRuntime.getSettings().getServerAddress() + ":" + CoreRuntime.getSettings().getServerPort() + endpoint.getPath();

			SessionManager.getInstance2().clearSessionData(false);

			InitModelDAO initModelDAO = new InitModelDAO();
			initModelDAO.setCpkXML(CoreRuntime.getServiceHandler().processSecurityServiceInitRequest());

			MessageDAO messageDAO = new MessageDAO();
			messageDAO.initHeader();
			messageDAO.setRequestModel(initModelDAO);
			messageDAO.setUdid(SessionManager.getInstance2().getUdid());

			BaseDAO baseDAO = new BaseDAO();
			baseDAO.setMessageObject(messageDAO);

			BaseDAO responseBaseDAO = null;

			// A mapper plus token-based mode routes through exchangePayload; otherwise the
			// simulation provider or the service handler sends the request.
			if (taskRequest.getResultCallback() != null && CoreRuntime.isTokenBased()) {
				responseBaseDAO = (BaseDAO) this.exchangePayload(taskRequest, endpoint, baseDAO);

			} else {

				if (CoreRuntime.getSettings().isSimulationMode()) {
					responseBaseDAO = (BaseDAO) DemoDataProvider.getInstance().sendInitRequest(baseDAO, false);

				} else {
					responseBaseDAO = (BaseDAO) CoreRuntime.getServiceHandler().processServiceInitRequest(url, baseDAO);
				}

			}

			BaseMessageDAO responseMessageDAO = responseBaseDAO.getMessageObject();

			InitModelDAO responseInitModelDAO = (InitModelDAO) responseMessageDAO.getResponseModel();
			if (responseInitModelDAO != null && responseInitModelDAO.getSpkXML() != null) {
				CoreRuntime.getServiceHandler().processSecurityServiceInitResponse(responseInitModelDAO.getSpkXML());
			}
			// Nonce and session are saved before the error check, so even an error response
			// updates them.
			SessionManager.getInstance2().setNonce(responseMessageDAO.getNonce());
			SessionManager.getInstance2().setSession(responseBaseDAO.getSession());

			BaseServiceErrorDAO error = responseMessageDAO.getError();
			if (error != null) {
				throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeBusiness, error.getCode(), null, error.getMessage(), null, null);
			} else if (!CoreRuntime.isTokenBased() && responseMessageDAO.getToken() == null) {
				throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, "9999", null, null, null, null);
			}

			SessionManager.getInstance2().setToken(responseMessageDAO.getToken());

			// Set only after a successful handshake. processServiceRequest runs a refresh init
			// first while this is false.
			initDone = true;

			CoreRuntime.getCoreLogger().info(logTag + "processServiceInit - END");

			return responseBaseDAO.getMessageObject();

		} catch (SSError error) {
			CoreRuntime.getCoreLogger().error(logTag + "processServiceInit - ERROR" + " :: " + error.getType().name() + " :: " + error.getCode());
			throw error;
		}
	}

	/**
	 * Raising the counter stops runnables still in the queue, cancelled suppresses the running
	 * request's listener, and the Future and HTTP connection are both interrupted. An SSError
	 * thrown by disconnectHTTP is ignored.
	 */
	public final void disconnectAllServices() {
		CoreRuntime.getCoreLogger().debug(logTag + "disconnectAllServices");

		try {
			this.disconnectCount++;
			this.cancelled = true;

			Future<?> backgroundTask = this.backgroundTask;
			if (backgroundTask != null) {
				backgroundTask.cancel(true);
			}

			CoreRuntime.getHttpHandler().disconnectHTTP();


		} catch (SSError ssError) {
		}
	}

	/**
	 * Unlike processServiceInit, this keeps the existing session and sends the stored nonce,
	 * token, wallet id and session. On success it also copies the user session data from the reply
	 * into SessionManager.
	 */
	protected final Object processServiceRefreshInit(TaskRequest taskRequest) throws SSError {
		CoreRuntime.getCoreLogger().info(logTag + "processServiceRefreshInit - START");

		try {
			ServiceEndpoint endpoint = ServiceEndpoint.CoreServiceTypeRefreshInit;
			String url = CoreRuntime.getSettings().getServerAddress() + ":" + CoreRuntime.getSettings().getServerPort() + endpoint.getPath();

			String cpkXML = CoreRuntime.getServiceHandler().processSecurityServiceInitRequest();

			InitModelDAO initModelDAO = new InitModelDAO();
			initModelDAO.setCpkXML(cpkXML);

			MessageDAO messageDAO = new MessageDAO();
			messageDAO.initHeader();
			messageDAO.setRequestModel(initModelDAO);
			messageDAO.setUdid(SessionManager.getInstance2().getUdid());
			messageDAO.setNonce(SessionManager.getInstance2().getNonce());
			messageDAO.setToken(SessionManager.getInstance2().getToken());
			messageDAO.setWalletId(SessionManager.getInstance2().getWalletId());

			BaseDAO baseDAO = new BaseDAO();
			baseDAO.setMessageObject(messageDAO);
			baseDAO.setSession(SessionManager.getInstance2().getSession());

			BaseDAO responseBaseDAO = null;

			if (taskRequest.getResultCallback() != null && CoreRuntime.isTokenBased()) {
				responseBaseDAO = (BaseDAO) this.exchangePayload(taskRequest, endpoint, baseDAO);

			} else {

				if (CoreRuntime.getSettings().isSimulationMode()) {
					responseBaseDAO = (BaseDAO) DemoDataProvider.getInstance().sendInitRequest(baseDAO, true);

				} else {
					responseBaseDAO = (BaseDAO) CoreRuntime.getServiceHandler().processServiceInitRequest(url, baseDAO);
				}
			}

			BaseMessageDAO responseMessageDAO = responseBaseDAO.getMessageObject();

			InitModelDAO responseInitModelDAO = (InitModelDAO) responseMessageDAO.getResponseModel();

			if (responseInitModelDAO != null && responseInitModelDAO.getSpkXML() != null) {
				CoreRuntime.getServiceHandler().processSecurityServiceInitResponse(responseInitModelDAO.getSpkXML());
			}

			SessionManager.getInstance2().setNonce(responseMessageDAO.getNonce());
			SessionManager.getInstance2().setSession(responseBaseDAO.getSession());

			BaseServiceErrorDAO baseServiceErrorDAO = responseMessageDAO.getError();
			if (baseServiceErrorDAO != null) {
				// String.valueOf turns a null code into "null", which never matches. Code 20037
				// repeats the refresh init as a new recursive call with a fresh client key and the
				// nonce and session just stored.
				if (String.valueOf(baseServiceErrorDAO.getCode()).equalsIgnoreCase("20037")) {
					return this.processServiceRefreshInit(taskRequest);

				} else {
					SSError error = new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeBusiness, baseServiceErrorDAO.getCode(), null, baseServiceErrorDAO.getMessage(), null, null);
					throw error;
				}
			}

			// A reply without an init model leaves the stored user session data untouched.
			UserSessionCreatedDataDAO userSessionCreatedDataDAO = responseInitModelDAO != null ? responseInitModelDAO.getUserSessionCreatedData() : null;
			storeUserSessionData(userSessionCreatedDataDAO);

			initDone = true;

			CoreRuntime.getCoreLogger().info(logTag + "processServiceRefreshInit - END");
			return responseBaseDAO.getMessageObject();

		} catch (SSError error) {
			CoreRuntime.getCoreLogger().error(logTag + "processServiceRefreshInit - ERROR" + " :: " + error.getType().name() + " :: " + error.getCode());
			throw error;
		}
	}

	/**
	 * Runs on the worker thread. The result, an SSError, or a runtime failure as error "9994" is
	 * recorded on taskRequest, so the listener is reached through one path.
	 */
	private void prepareServiceInBackground(final TaskRequest taskRequest) {
		Object result;

		try {
			CoreRuntime.getCoreLogger().debug(logTag + "prepareServiceInBackground - start");
			result = runService(taskRequest);
			taskRequest.setPayload(result);

			CoreRuntime.getCoreLogger().debug(logTag + "prepareServiceInBackground - end");
		} catch (SSError e) {

			CoreRuntime.getCoreLogger().error(logTag + "prepareServiceInBackground - error:: ", e.getCode());

			taskRequest.setError(e);

		} catch (RuntimeException e) {
			// Other runtime failures, such as a ClassCastException on the request parameter, reach
			// the listener as application error 9994.
			taskRequest.setError(new SSError("SSMobileWalletCore", SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null));
		}

		returnServiceResponseToListener(taskRequest);
	}

	/**
	 * The listener is skipped when cancelled, but finished and backgroundRunning are still reset
	 * so that a waiting stopBackgroundService can continue.
	 */
	private void returnServiceResponseToListener(TaskRequest taskRequest) {
		if (!cancelled) {
			if (taskRequest.getError() != null) {
				CoreRuntime.getCoreLogger().error(logTag + "returnServiceResponseToListener - onError:: " + taskRequest.getError().getCode());
				if (taskRequest.getListener() != null) {
					taskRequest.getListener().onError(taskRequest.getType().getServiceType(), taskRequest.getError());
				}

			} else {
				CoreRuntime.getCoreLogger().debug(logTag + "returnServiceResponseToListener - onResult");
				if (taskRequest.getListener() != null) {
					taskRequest.getListener().onSuccess(taskRequest.getType().getServiceType(), taskRequest.getPayload());
				}
			}
		}

		finished = true;
		backgroundRunning = false;
	}

	/**
	 * Sends one business request. It runs a refresh init first when initDone is false, then stamps
	 * the caller's MessageDAO with the current header, udid, nonce and token. Error 20037 resends
	 * the same request; application error 2002 clears initDone and retries only when the session
	 * is recoverable.
	 */
	protected final Object processServiceRequest(ServiceEndpoint endpoint, Object parameter, TaskRequest taskRequest) throws SSError {
		try {

			if (!initDone) {
				CoreRuntime.getCoreLogger().debug(logTag + "isInitServiceDone - FALSE");
				this.processServiceRefreshInit(taskRequest);
			}

			CoreRuntime.getCoreLogger().info(logTag + "processServiceRequest - START :: " + endpoint.name());

			String url = CoreRuntime.getSettings().getServerAddress() + ":" + CoreRuntime.getSettings().getServerPort() + endpoint.getPath();

			// The parameter must be a MessageDAO; the cast throws otherwise, and
			// prepareServiceInBackground reports that as 9994.
			MessageDAO messageDAO = (MessageDAO) parameter;

			messageDAO.initHeader();
			messageDAO.setUdid(SessionManager.getInstance2().getUdid());
			messageDAO.setNonce(SessionManager.getInstance2().getNonce());
			messageDAO.setToken(SessionManager.getInstance2().getToken());

			BaseDAO baseDAO = new BaseDAO();
			baseDAO.setMessageObject(messageDAO);
			baseDAO.setSession(SessionManager.getInstance2().getSession());

			BaseDAO responseBaseDAO = null;

			if (taskRequest.getResultCallback() != null && CoreRuntime.isTokenBased()) {
				responseBaseDAO = (BaseDAO) this.exchangePayload(taskRequest, endpoint, baseDAO);

			} else {

				if (CoreRuntime.getSettings().isSimulationMode()) {
					responseBaseDAO = (BaseDAO) DemoDataProvider.getInstance().processRequest(endpoint, baseDAO);

				} else {
					responseBaseDAO = (BaseDAO) CoreRuntime.getServiceHandler().processServiceRequest(url, baseDAO, true);
				}

			}

			BaseMessageDAO responseMessageDAO = responseBaseDAO.getMessageObject();

			SessionManager.getInstance2().setNonce(responseMessageDAO.getNonce());
			SessionManager.getInstance2().setSession(responseBaseDAO.getSession());

			BaseServiceErrorDAO baseServiceErrorDAO = responseMessageDAO.getError();

			if (baseServiceErrorDAO != null) {

				if (String.valueOf(baseServiceErrorDAO.getCode()).equalsIgnoreCase("20037")) {
					// The retry re-stamps the same MessageDAO with the nonce and session stored
					// just above.
					return processServiceRequest(endpoint, parameter, taskRequest);

				} else {
					SSError error = new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeBusiness, baseServiceErrorDAO.getCode(), null, baseServiceErrorDAO.getMessage(), null, null);

					throw error;
				}
			}

			CoreRuntime.getCoreLogger().info(logTag + "processServiceRequest - END");

			return responseBaseDAO.getMessageObject();

		} catch (SSError ssError) {
			CoreRuntime.getCoreLogger().error(logTag + "processServiceRequest - ERROR" + " :: " + ssError.getType().name() + " :: " + ssError.getCode());

			// The empty-string check comes first so that a null code is not dereferenced by
			// equalsIgnoreCase.
			if (ssError.getType() == SSErrorType.SSErrorTypeApplication && !StringFormatUtil.isEmptyString(ssError.getCode()) && ssError.getCode().equalsIgnoreCase("2002")) {
				this.initDone = false;
				if (SessionManager.getInstance2().isSessionRecoverable()) {
					// With initDone now false, the recursive call performs a refresh init before
					// resending.
					return processServiceRequest(endpoint, parameter, taskRequest);
				}
			}

			throw ssError;
		}
	}

	/**
	 * Serialises baseDAO with the session's payload setting and hands the string to the caller's
	 * mapper, which returns the response text. An empty response raises 9301; otherwise the text
	 * is parsed back into the same class as baseDAO.
	 */
	private Object exchangePayload(TaskRequest taskRequestInterface, ServiceEndpoint endpoint, BaseDAO baseDAO) throws SSError {
		boolean isInit = endpoint == ServiceEndpoint.CoreServiceTypeInit ? true : false;
		boolean isRefreshInit = endpoint == ServiceEndpoint.CoreServiceTypeRefreshInit ? true : false;
		// Filled only in simulation mode, with the locally built response.
		String responsePayload = "";

		// Every mapped request carries the fixed version string "20800" and no app id.
		baseDAO.getMessageObject().setVersionNo(Integer.valueOf(20800).toString());
		((MessageDAO) baseDAO.getMessageObject()).setAppId(null);

		if (CoreRuntime.getSettings().isSimulationMode()) {
			responsePayload = isInit || isRefreshInit ?
					(String) DemoDataProvider.getInstance().sendInitRequest(baseDAO, isRefreshInit) :
					(String) DemoDataProvider.getInstance().processRequest(endpoint, baseDAO);
		}

		String requestPayload = CoreRuntime.getServiceHandler().processServiceRequestPayload(baseDAO,
				isInit,
				SessionManager.getInstance2().getPayloadSetting());
		CoreRuntime.getCoreLogger().verbose(logTag + "**** Payload Request Submitted :: " + requestPayload);

		// From here requestPayload holds the mapper's response. The mapper is called even in
		// simulation mode, where its result is only checked for emptiness and then replaced.
		requestPayload = taskRequestInterface.getResultCallback().mapResponse(endpoint.getServiceType(), endpoint.getPath(), requestPayload);
		if (StringFormatUtil.isEmptyString(requestPayload)) {
			CoreRuntime.getCoreLogger().error(logTag + "Error occurred due to response payload NULL!");
			throw new SSError("SSMobileWalletCore", SSErrorType.SSErrorTypeBusiness, "9301", null, null, null, null);

		} else if (CoreRuntime.getSettings().isSimulationMode()) {
			requestPayload = responsePayload;
			CoreRuntime.getCoreLogger().warning(logTag + "**** Payload Response replaced with local SIMULATE JSON ****\n\n");
		}
		CoreRuntime.getCoreLogger().verbose(logTag + "**** Payload Response Received :: " + requestPayload);

		BaseDAO returnData = (BaseDAO) CoreRuntime.getServiceHandler().processServiceResponsePayload(requestPayload,
				isInit,
				baseDAO.getClass(),
				CoreRuntime.getSettings().isSimulationMode());
		CoreRuntime.getCoreLogger().verbose(logTag + "**** Payload Response Parsed to BaseDAO.");

		return returnData;
	}

	/**
	 * When a background request is marked running, this spins until finished becomes true, then
	 * clears backgroundRunning.
	 */
	private void stopBackgroundService() {
		if (backgroundRunning) {
			CoreRuntime.getCoreLogger().info(logTag + "isBackgroundServiceThreadRunning ... WAIT ");

			//noinspection StatementWithEmptyBody
			while (!finished) {
			}

			CoreRuntime.getCoreLogger().info(logTag + "isBackgroundServiceThreadRunning ... END ");
		}

		backgroundRunning = false;

		CoreRuntime.getCoreLogger().info(logTag + "stopBackgroundService");
	}

	private void stopBackgroundIfRunning() {
		if (backgroundRunning) {
			stopBackgroundService();
		}
	}

	/**
	 * The root check and the null-payload check run on the caller's thread, so those errors reach
	 * the listener before this method returns. Everything after them runs on the executor.
	 */
	public final void startServiceInBackground(@NonNull final Context context, final ServiceEndpoint endpoint, final ServiceCallback listener,
											   final Object payload, final boolean isBackground, final ServiceResponseMapper resultCallback) {

		CoreRuntime.getCoreLogger().info(logTag + "======= startServiceInBackground =======");

		if (CoreRuntime.getSettings().isRootCheckEnabled()) {
			try {
				AndroidDeviceUtil.checkDeviceRooted(context);

			} catch (Exception e) {
				CoreRuntime.getCoreLogger().error("Error occured due to ROOTED device!");
				// Any exception from the root check is reported as 9990, and nothing is submitted.
				returnServiceError(endpoint, listener, new SSError("SSMobileWalletCore", SSErrorType.SSErrorTypeApplication, "9990", null, null, null, null));
				return;
			}
		}

		// Service Payload NULL
		if (payload == null) {
			CoreRuntime.getCoreLogger().error(logTag + "Error occurred due to empty service object or service parameter!");
			this.returnServiceError(endpoint, listener, new SSError("SSMobileWalletCore", SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null));
			return;
		}

		// Captured on the caller's thread so the runnable can detect a disconnect that happened
		// while it was queued.
		final int submitDisconnectCount = disconnectCount;
		backgroundTask = executor.submit(new Runnable() {
			@Override
			public void run() {
				if (submitDisconnectCount != disconnectCount) {
					return;
				}
				CoreRuntime.getCoreLogger().debug(logTag + "current isBackgroundService : %s", String.valueOf(isBackground));
				// A foreground request first waits for any background request that is still marked
				// running.
				if (!isBackground) {
					stopBackgroundIfRunning();
				}

				final TaskRequest taskRequest = new TaskRequest(endpoint, context, payload, null, listener, resultCallback);

				// These flags are shared by all requests on this task and are reset here for the
				// new request. A cancel issued before this point is caught only by the counter
				// check.
				cancelled = false;
				finished = false;
				backgroundRunning = isBackground;

				SSError checkDeviceConnectionStatus = AndroidDeviceUtil.checkNetworkReachability();

				// A non-null status means the network check failed; in token-based mode that
				// result is ignored and the request proceeds anyway.
				if (checkDeviceConnectionStatus != null && !CoreRuntime.isTokenBased()) {
					returnServiceError(endpoint, listener, checkDeviceConnectionStatus);

				} else {
					prepareServiceInBackground(taskRequest);
				}
			}
		});
	}

	/**
	 * Unlike returnServiceResponseToListener, this calls the listener whatever the state of
	 * cancelled.
	 */
	private void returnServiceError(ServiceEndpoint endpoint, ServiceCallback mwlCallback, SSError error) {
		if (mwlCallback != null) {
			mwlCallback.onError(endpoint.getServiceType(), error);
		}

		finished = true;
		backgroundRunning = false;
	}

	/**
	 * Copies each part of the user session data into SessionManager and then marks it stored. An
	 * SSError from any setter stops the remaining copies, is ignored, and leaves the stored flag
	 * unset.
	 */
	private void storeUserSessionData(UserSessionCreatedDataDAO userSessionCreatedDataDAO) {
		if (userSessionCreatedDataDAO != null) {
			CoreRuntime.getCoreLogger().debug(logTag + "RefreshInit - storeUserSessionCreatedData");

			try {
				SessionManager.getInstance2().setUserProfile(userSessionCreatedDataDAO.getUserProfile());
				SessionManager.getInstance2().setWithdrawalBankList(userSessionCreatedDataDAO.getWithdrawalBankList());
				SessionManager.getInstance2().setTopUpMethodList(userSessionCreatedDataDAO.getTopUpMethodList());
				SessionManager.getInstance2().applyParameters(userSessionCreatedDataDAO.getParameterList());
				SessionManager.getInstance2().setBillPaymentList(userSessionCreatedDataDAO.getBillPaymentList());
				SessionManager.getInstance2().setSupplementaryWalletCardList(userSessionCreatedDataDAO.getSupplementaryProfileList());
				SessionManager.getInstance2().setPreauthMethodList(userSessionCreatedDataDAO.getPreAuthMethodList());
				SessionManager.getInstance2().setUserCert(userSessionCreatedDataDAO.getUserCertificate());
				SessionManager.getInstance2().setUserSessionDataStored(true);

			} catch (SSError ssError) {
			}
		}
	}

	/*		Inner Class: TaskRequest
	 ********************************************************************** */

	protected class TaskRequest {

		private ServiceEndpoint type;
		private Context context;
		private Object payload;
		private SSError error;

		private ServiceCallback listener;
		private ServiceResponseMapper resultCallback;

		/**
		 * The error argument is passed as null when a request is submitted; it is set only after a
		 * failure.
		 */
		public TaskRequest(ServiceEndpoint type, Context context, Object payload, SSError error, ServiceCallback listener, ServiceResponseMapper resultCallback) {
			this.type = type;
			this.context = context;
			this.payload = payload;
			this.error = error;
			this.listener = listener;
			this.resultCallback = resultCallback;
		}

		public Context getContext() {
			return context;
		}

		public SSError getError() {
			return error;
		}

		public Object getPayload() {
			return payload;
		}

		public ServiceEndpoint getType() {
			return type;
		}

		public ServiceCallback getListener() {
			return listener;
		}

		public ServiceResponseMapper getResultCallback() {
			return resultCallback;
		}

		/**
		 * Overwrites the original request input with the service result.
		 */
		public void setPayload(Object payload) {
			this.payload = payload;
		}

		public void setError(SSError error) {
			this.error = error;
		}

	}

}
