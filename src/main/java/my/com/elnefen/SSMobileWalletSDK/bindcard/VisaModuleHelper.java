/*
 * Runs the virtual Visa card operations of the wallet SDK as chains of small task and callback
 * objects: forgot, reset and change card PIN, viewing card details, changing the credit limit and
 * activating a card. Each public entry point submits a Runnable to one single-thread executor, so
 * the input check and the first service call of each operation run off the caller's thread, one at
 * a time, in submission order. A task validates its card model, then calls CardPinManager, OtpFlow
 * or the bind card screen with a callback whose provideString passes the request path and payload
 * to the app listener's onSubmitRequest and returns that string. On a result, a callback may open
 * a PIN entry screen whose listener starts the next service call, and chains end in notifySuccess,
 * notifyError, a cancel callback or an OTP validation request to the listener. The latest Future
 * is kept in pendingTask so that reset can cancel it.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreRuntime;
import my.com.elnefen.SSMobileWalletSDK.account.service.CardPinManager;
import my.com.elnefen.SSMobileWalletSDK.account.service.OtpFlow;
import my.com.elnefen.SSMobileWalletCore.request.ServiceCallback;
import my.com.elnefen.SSMobileWalletSDK.service.control.BindCardCallback;
import my.com.elnefen.SSMobileWalletSDK.service.control.CardPinCallback;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletActivateVisaCardListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkCardPinListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.LoadingIndicator;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkViewControlManager;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

import org.junit.Assert;

/**
 * Process-wide singleton reached through getInstance; all operations share its one executor and
 * its pendingTask field.
 */
public class VisaModuleHelper
{
	private static final	String	LOG_PREFIX		= "VisaModuleHelper :: ";
	private static final	String	SEPARATOR		= ", ";

	/**
	 * Created lazily by getInstance; the constructor asserts that it is still null, so any second
	 * construction fails.
	 */
	private static			VisaModuleHelper		instance	= null;

	/**
	 * One worker thread, so operations queue behind each other and never run in parallel on this
	 * executor.
	 */
	private					ExecutorService			executor;

	/**
	 * Holds only the Future of the latest submission; every public operation and requestResetOtp
	 * overwrite it, and reset cancels whatever it holds at that moment.
	 */
	private					Future<?> 				pendingTask;

	/**
	 * The outer null check skips the lock once the instance exists. The inner check, made under
	 * the class lock, stops a thread that waited on the lock from creating a second instance after
	 * another thread has already created one.
	 */
	public static	final VisaModuleHelper getInstance() {
        if ( instance == null ) {

            synchronized ( VisaModuleHelper.class ) {
                if ( instance == null ) {
                    instance = new VisaModuleHelper();
                }

            }

        }

        return instance;
    }

    public VisaModuleHelper()
	{
        // Assert.assertTrue throws AssertionError when an instance already exists, so calling this
        // public constructor after getInstance has run fails instead of yielding a second helper
        // with its own executor.
        Assert.assertTrue("Duplication of singleton instance", instance == null);

        executor = Executors.newSingleThreadExecutor();
    }

    private void clearState()
    {
    }

    /**
     * Cancels, with interruption, only the future last stored in pendingTask; tasks submitted
     * earlier and still queued keep their place, and cancelling a finished task has no effect.
     */
    public final void reset() {
        CoreRuntime.getCoreLogger().verbose(LOG_PREFIX + "resetProcess");

        if ( pendingTask != null ) {
            pendingTask.cancel(true);
        }

        clearState();
    }

	/**
	 * The context is cast to Activity inside the worker, so it must be an Activity; otherwise the
	 * ClassCastException is kept inside the Future and no listener method is called.
	 */
	public final void forgotCardPin(@NonNull final Context context, @NonNull final String cardNumber,
									@NonNull final SSWalletSdkCardPinListener listener) {

		// This outer task only logs and then queues ForgotCardPinTask behind itself on the same
		// thread, so the OTP request starts after this runnable returns and after anything
		// submitted in between; pendingTask ends up pointing at that inner task.
		pendingTask = executor.submit(new Runnable() {

			@Override
			public void run() {
				if ( SdkRuntime.getLogger() != null) {
					if (SdkRuntime.getLogger().isDebugEnabled()) {
						SdkRuntime.getLogger().info(LOG_PREFIX + "===== performForgotCardPin -> Request OTP =====");
					}
				}

				requestResetOtp((Activity) context, listener);
			}
		});
	}

	/**
	 * Shared entry into the forgot-PIN OTP flow, used both by forgotCardPin and by the forgot
	 * action of the change-PIN screen.
	 */
	private void requestResetOtp(Activity activity, SSWalletSdkCardPinListener listener) {
		pendingTask = executor.submit(new ForgotCardPinTask( this, activity, listener));
	}

	/**
	 * Builds an OTP request of the reset-card-PIN type and hands it to OtpFlow; the callback keeps
	 * this task so that it can reach the helper and the listener later.
	 */
	static class ForgotCardPinTask implements Runnable {

		final VisaModuleHelper			helper;
		final Activity					activity;
		final SSWalletSdkCardPinListener listener;

		ForgotCardPinTask(final VisaModuleHelper				helper,
							  final Activity 				activity,
							  final SSWalletSdkCardPinListener listener) {
			this.helper         = helper;
			this.activity       = activity;
			this.listener       = listener;
		}

		@Override
		public void run() {

			SSOtpVO otpVo = new SSOtpVO();
			otpVo.setOtpType(SSMobileWalletCoreEnumType.OtpType.OtpTypeResetCardPin);
			SSOtpModelVO otpModelVO = new SSOtpModelVO();
			otpModelVO.setOtp(otpVo);

			// The activity is passed through to OtpFlow unchanged; the result arrives in
			// ForgotCardPinOtpCallback rather than here.
			OtpFlow.getInstance().requestOtp(activity, otpModelVO,
					new ForgotCardPinOtpCallback(this));
		}
	}

	/**
	 * Connects OtpFlow back to the app: request strings come from the app listener, a success is
	 * moved to the UI thread, and an error closes the PIN screen and is reported.
	 */
	static class ForgotCardPinOtpCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {

		final ForgotCardPinTask					task;

		ForgotCardPinOtpCallback(final ForgotCardPinTask task) {
			this.task           = task;
		}

		@Override
		public String provideString(final SSMobileWalletCoreEnumType.ServiceType serviceType,
											  final String requestPath, final String payload) {
			// Note the argument order: the listener receives (payload, requestPath), the reverse of this
			// method's parameters.
			return task.listener.onSubmitRequest(payload, requestPath);
		}

		@Override
		public void onResult(final SSMobileWalletCoreEnumType.ServiceType serviceType, final Object result) {
			// The cast expects OtpFlow to report an SSOtpModelVO; any other type throws
			// ClassCastException here.
			SSOtpModelVO resultModel	= (SSOtpModelVO)result;

			// The follow-up hides the indicator, closes an activity and calls the listener, so it
			// is posted to the UI thread.
			SharedHandler.runOnUiThread(new ForgotCardPinOtpSuccessTask(this, resultModel));
		}

		@Override
		public void onError(final SSMobileWalletCoreEnumType.ServiceType serviceType, final SSError error) {

            // On error, the loading indicator is hidden and the PIN entry screen closed before
            // notifyError, the same cleanup the success task performs.
            LoadingIndicator.hide();
            WalletSdkViewControlManager.getInstance().closeCardPinEntryActivity();
            task.helper.notifyError(error, task.listener);
		}

	}


	/**
	 * Runs on the UI thread after the OTP has been sent; it repackages the OTP with the wallet
	 * identity and hands it to the app for validation.
	 */
	static class ForgotCardPinOtpSuccessTask implements Runnable {

		final ForgotCardPinOtpCallback		callback;
		final SSOtpModelVO						otpModelVO;

		ForgotCardPinOtpSuccessTask(final ForgotCardPinOtpCallback callback, final SSOtpModelVO otpModelVO) {

			this.callback       = callback;
			this.otpModelVO     = otpModelVO;
		}

		@Override
		public void run() {

			// A fresh model is built instead of reusing the server result, and only the OTP object
			// is carried over.
			SSOtpModelVO ssOtpModelVO = new SSOtpModelVO();
			ssOtpModelVO.setOtp(otpModelVO.getOtp());
			// If UserDataHandler throws SSError, the stack trace is printed and the walletId stays
			// at the new model's default, yet the flow continues and loginId copies that same
			// value.
			try {
				ssOtpModelVO.setWalletId((UserDataHandler.getInstance()).getWalletId());
			} catch (SSError e) {
				e.printStackTrace();
			}
			ssOtpModelVO.setLoginId(ssOtpModelVO.getWalletId());
			// The login type matches the login id set just above, which is the wallet id.
			ssOtpModelVO.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeWalletId);

			// The request is saved before the PIN screen closes and before the listener is told,
			// using the API type currently set on SSMobileWalletSdkImpl.
			OtpModuleHelper.getInstance().saveOtpRequest(ssOtpModelVO, SSMobileWalletSdkImpl.getApiType());

            LoadingIndicator.hide();
            WalletSdkViewControlManager.getInstance().closeCardPinEntryActivity();
            WalletSdkManager.getInstance().update(SSMobileWalletSdkImpl.getApiType());
			// The flow stops here: OTP validation is left to the app through
			// shouldPerformOTPValidation, which receives the model that was just saved.
			callback.task.listener.shouldPerformOTPValidation(ssOtpModelVO);
		}
	}

	/**
	 * Reset flow: fetch the card details, open PIN entry in create mode, then submit the new PIN
	 * with the card number from those details.
	 */
	public final void resetCardPin(@NonNull final Context context,@NonNull final SSWalletCardModelVO	cardModel,
								   @NonNull final SSDesignVO designVO , @NonNull final SSWalletSdkCardPinListener	listener) {

		pendingTask = executor.submit(new ResetCardPinTask(this, cardModel, listener, designVO, context));
	}

	static class ResetCardPinTask implements Runnable {

		final VisaModuleHelper			helper;
		final SSWalletCardModelVO					cardModel;
		final SSWalletSdkCardPinListener			listener;
		final SSDesignVO							designVO;
		final Context							context;


		ResetCardPinTask(final VisaModuleHelper				helper,
						  final SSWalletCardModelVO					cardModel,
						  final SSWalletSdkCardPinListener			listener,
						  final SSDesignVO							designVO,
						  final Context							context) {
			this.helper     = helper;
			this.cardModel  = cardModel;
			this.listener   = listener;
			this.designVO   = designVO;
			this.context	= context;
		}

		@Override
		public void run() {
			if ( SdkRuntime.getLogger() != null) {
				if (SdkRuntime.getLogger().isDebugEnabled()) {
					SdkRuntime.getLogger().info(LOG_PREFIX + "===== performResetCardPin =====");
				}
			}

			String 	errorMessage 	= "";
			String 	missingFields 	= "";

			// Checking cardId
			if (StringFormatUtil.isEmptyString(cardModel.getSelectedWalletCard().getCardId())) {
				missingFields += "cardId, ";
			}

			if (!StringFormatUtil.isEmptyString(missingFields)) {
				// Cuts the trailing ", " left by the append: with only cardId missing, "cardId, "
				// becomes "cardId" and the message reads "SSWalletCardModelVO :: cardId".
				errorMessage = "SSWalletCardModelVO :: " + missingFields.substring(0, missingFields.length() -2);
				SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null,null,null,errorMessage), listener);
				return;
			}

			// Design settings are applied only after validation passes, so a rejected request
			// leaves the current design untouched.
			WalletSdkManager.getInstance().update(designVO);

			// The details call runs first; its result supplies the card number that the reset
			// request later uses.
			CardPinManager.getInstance().viewCardDetails(context, cardModel, new ResetCardPinCallback(this));
		}
	}

	static class ResetCardPinCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {

		final ResetCardPinTask				task;

		ResetCardPinCallback(final ResetCardPinTask task) {
			this.task           = task;
		}

		@Override
		public String provideString(final SSMobileWalletCoreEnumType.ServiceType serviceType,
											  final String requestPath, final String payload) {
			// Each service request is passed to the app listener, whose returned string goes back
			// to the service layer.
			return task.listener.onSubmitRequest(payload, requestPath);
		}

		@Override
		public void onResult(final SSMobileWalletCoreEnumType.ServiceType serviceType, final Object result) {
            LoadingIndicator.hide();
            SSWalletCardModelVO resultModel	= (SSWalletCardModelVO)result;

            // Reset opens the entry screen with the create type, while the change flow uses the
            // change type.
            WalletSdkViewControlManager.getInstance().startCardPinEntry(
					WalletSdkEnum.CardPinEntryType.CardPinEntryTypeCreate,
					new ResetCardPinEntryListener(this , resultModel));
		}

		@Override
		public void onError(final SSMobileWalletCoreEnumType.ServiceType serviceType, final SSError error) {

			// A failed details fetch ends the reset without opening the PIN screen.
			task.helper.notifyError(error, task.listener);
		}

	}

	static class ResetCardPinEntryListener implements CardPinCallback {

		final ResetCardPinCallback		callback;
		final SSWalletCardModelVO 			cardModel;

		ResetCardPinEntryListener(final ResetCardPinCallback task, SSWalletCardModelVO	cardModel ) {
			this.callback   = task;
			this.cardModel = cardModel;
		}

		@Override
		public void onCardPinEntryCompleted(WalletSdkEnum.CardPinEntryType type, String cardPin, String confirmCardPin) {
			// The request carries the model the caller passed in, but the card number comes from
			// the details fetched earlier; confirmCardPin is not forwarded, unlike in the change
			// flow.
			CardPinManager.getInstance().resetCardPin(callback.task.context, callback.task.cardModel ,
					cardPin, cardModel.getSelectedWalletCard().getCardNumber(), new ResetCardPinResultCallback(this, cardPin));
		}

		@Override
		public void onForgotCardPin() {

		}

		@Override
		public void onCancel() {
            // Cancel and entry error both report onCancelledCardPinEntry; the SSError from onError
            // is not passed on to the listener.
            LoadingIndicator.hide();
            callback.task.listener.onCancelledCardPinEntry();
		}

		@Override
		public void onError(SSError sSErrorVO) {

            LoadingIndicator.hide();
            callback.task.listener.onCancelledCardPinEntry();
		}

	}

	static class ResetCardPinResultCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {

		final ResetCardPinEntryListener			entryListener;
		final String 						pin;

		ResetCardPinResultCallback(final ResetCardPinEntryListener listener , String  pin) {
			this.entryListener  = listener;
			this.pin 			= pin;
		}

		@Override
		public String provideString(final SSMobileWalletCoreEnumType.ServiceType serviceType,
											  final String requestPath, final String payload) {
			// The request reaches the original app listener through the entry listener, the
			// details callback and the task, in that order.
			return entryListener.callback.task.listener.onSubmitRequest(payload, requestPath);
		}

		@Override
		public void onResult(final SSMobileWalletCoreEnumType.ServiceType serviceType, final Object result) {
            LoadingIndicator.hide();
            WalletSdkViewControlManager.getInstance().closeCardPinEntryActivity();
			try
			{
				// The new PIN is stored locally and the retry count cleared to 0. An SSError from
				// either call is swallowed, so success is still reported, and a failing setCardPin
				// skips the retry reset.
				UserDataHandler.getInstance().setCardPin(pin);
				UserDataHandler.getInstance().setCartPinRetryCount(0);
			}
			catch (SSError sSErrorVO)
			{
			}
			SSWalletCardModelVO resultModel	= (SSWalletCardModelVO)result;

			WalletSdkManager.getInstance().update(SSMobileWalletSdkImpl.getApiType());
			// notifySuccess takes an SSResponseVO, so SSWalletCardModelVO must be one of its
			// subtypes; the listener receives the service result.
			entryListener.callback.task.helper.notifySuccess(resultModel, entryListener.callback.task.listener);
		}

		@Override
		public void onError(final SSMobileWalletCoreEnumType.ServiceType serviceType, final SSError error) {

			entryListener.callback.task.helper.notifyError(error, entryListener.callback.task.listener);
		}

	}

	/**
	 * Only closes the PIN entry screen; no queued or running task is cancelled.
	 */
	public final void cancelCardPin () {
		if ( SdkRuntime.getLogger() != null) {
			if (SdkRuntime.getLogger().isInfoEnabled()) {
				SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelCardPin =====");
			}
		}
		WalletSdkViewControlManager.getInstance().closeCardPinEntryActivity();
	}

	/**
	 * Change flow: fetch the card details, open PIN entry in change mode, then submit both entered
	 * values.
	 */
	public final void changeCardPin(@NonNull final Context context, @NonNull final SSWalletCardModelVO	cardModel, @NonNull final SSDesignVO designVO ,
									@NonNull final SSWalletSdkCardPinListener listener) {

		pendingTask = executor.submit(new ChangeCardPinTask(this, cardModel, listener, designVO, context));
	}

	static class ChangeCardPinTask implements Runnable {

		final VisaModuleHelper			helper;
		final SSWalletCardModelVO					cardModel;
		final SSWalletSdkCardPinListener			listener;
		final SSDesignVO							designVO;
		final Context							context;

		ChangeCardPinTask(final VisaModuleHelper				helper,
						  final SSWalletCardModelVO					cardModel,
						  final SSWalletSdkCardPinListener			listener,
						  final SSDesignVO							designVO,
						  final Context							context) {
			this.helper     = helper;
			this.cardModel  = cardModel;
			this.listener   = listener;
			this.designVO   = designVO;
			this.context	= context;
		}

		@Override
		public void run() {
			if ( SdkRuntime.getLogger() != null) {
				if (SdkRuntime.getLogger().isDebugEnabled()) {
					SdkRuntime.getLogger().info(LOG_PREFIX + "===== performChangeCardPin =====");
				}
			}

			String 	errorMessage 	= "";
			String 	missingFields 	= "";

			// Checking cardId
			if (StringFormatUtil.isEmptyString(cardModel.getSelectedWalletCard().getCardId())) {
				missingFields += "cardId, ";
			}

			if (!StringFormatUtil.isEmptyString(missingFields)) {
				errorMessage = "SSWalletCardModelVO :: " + missingFields.substring(0, missingFields.length() -2);
				SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null,null,null,errorMessage), listener);
				return;
			}

			WalletSdkManager.getInstance().update(designVO);

			// As in reset, the details call comes first and its result feeds the PIN entry
			// listener.
			CardPinManager.getInstance().viewCardDetails(context, cardModel, new ChangeCardPinCallback(this));
		}
	}

	static class ChangeCardPinCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {

		final ChangeCardPinTask				task;

		ChangeCardPinCallback(final ChangeCardPinTask task) {
			this.task           = task;
		}

		@Override
		public String provideString(final SSMobileWalletCoreEnumType.ServiceType serviceType,
											  final String requestPath, final String payload) {
			return task.listener.onSubmitRequest(payload, requestPath);
		}

		@Override
		public void onResult(final SSMobileWalletCoreEnumType.ServiceType serviceType, final Object result) {
            LoadingIndicator.hide();
            SSWalletCardModelVO resultModel	= (SSWalletCardModelVO)result;

            // Both values that onCardPinEntryCompleted receives in change mode are forwarded to
            // changeCardPin below.
            WalletSdkViewControlManager.getInstance().startCardPinEntry(
					WalletSdkEnum.CardPinEntryType.CardPinEntryTypeChange,
					new ChangeCardPinEntryListener(this , resultModel));
		}

		@Override
		public void onError(final SSMobileWalletCoreEnumType.ServiceType serviceType, final SSError error) {

			task.helper.notifyError(error, task.listener);
		}

	}

	static class ChangeCardPinEntryListener implements CardPinCallback {

		final ChangeCardPinCallback		callback;
		final SSWalletCardModelVO 			cardModel;

		ChangeCardPinEntryListener(final ChangeCardPinCallback task, SSWalletCardModelVO	cardModel ) {
			this.callback   = task;
			this.cardModel = cardModel;
		}

		@Override
		public void onCardPinEntryCompleted(WalletSdkEnum.CardPinEntryType type, String cardPin, String confirmCardPin) {
			// The caller's model goes with the request, while the card number comes from the
			// fetched details; confirmCardPin is sent along with cardPin.
			CardPinManager.getInstance().changeCardPin(callback.task.context, callback.task.cardModel ,
					cardPin, confirmCardPin, cardModel.getSelectedWalletCard().getCardNumber(), new ChangeCardPinResultCallback(this, cardPin));
		}

		@Override
		public void onForgotCardPin() {
			// Forgot on the change screen switches to the OTP flow by queueing ForgotCardPinTask;
			// the task's context must be an Activity, and the open PIN screen stays until the OTP
			// callback closes it on result or error.
			callback.task.helper.requestResetOtp((Activity) callback.task.context,  callback.task.listener);
		}

		@Override
		public void onCancel() {
            LoadingIndicator.hide();
            callback.task.listener.onCancelledCardPinEntry();
		}

		@Override
		public void onError(SSError sSErrorVO) {

            LoadingIndicator.hide();
            callback.task.listener.onCancelledCardPinEntry();
		}

	}

	static class ChangeCardPinResultCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {

		final ChangeCardPinEntryListener			entryListener;
		final String 						pin;

		ChangeCardPinResultCallback(final ChangeCardPinEntryListener listener , String  pin) {
			this.entryListener  = listener;
			this.pin 			= pin;
		}

		@Override
		public String provideString(final SSMobileWalletCoreEnumType.ServiceType serviceType,
											  final String requestPath, final String payload) {
			return entryListener.callback.task.listener.onSubmitRequest(payload, requestPath);
		}

		@Override
		public void onResult(final SSMobileWalletCoreEnumType.ServiceType serviceType, final Object result) {
            LoadingIndicator.hide();
            WalletSdkViewControlManager.getInstance().closeCardPinEntryActivity();
			try
			{
				UserDataHandler.getInstance().setCardPin(pin);
				UserDataHandler.getInstance().setCartPinRetryCount(0);
			}
			catch (SSError sSErrorVO)
			{
			}
			SSWalletCardModelVO resultModel	= (SSWalletCardModelVO)result;

			WalletSdkManager.getInstance().update(SSMobileWalletSdkImpl.getApiType());
			// On success the stored PIN and retry count are updated exactly as in reset before the
			// listener is told.
			entryListener.callback.task.helper.notifySuccess(resultModel, entryListener.callback.task.listener);
		}

		@Override
		public void onError(final SSMobileWalletCoreEnumType.ServiceType serviceType, final SSError error) {

			entryListener.callback.task.helper.notifyError(error, entryListener.callback.task.listener);
		}

	}


	/**
	 * Fetches the details of the selected card, opens the card view screen with them and also
	 * returns them to the listener.
	 */
	public final void viewCardDetails(@NonNull final Context context, @NonNull final SSWalletCardModelVO	cardModel, @NonNull final SSDesignVO designVO , @NonNull final SSWalletSdkListener listener) {

		pendingTask = executor.submit(new ViewCardDetailsTask(this, cardModel, listener, designVO, context));
	}

	static class ViewCardDetailsTask implements Runnable {

		final VisaModuleHelper			helper;
		final SSWalletCardModelVO					cardModel;
		final SSWalletSdkListener					listener;
		final SSDesignVO							designVO;
		final Context							context;

		ViewCardDetailsTask(final VisaModuleHelper				helper,
							final SSWalletCardModelVO					cardModel,
							final SSWalletSdkListener					listener,
							final SSDesignVO							designVO,
							final Context							context) {
			this.helper     = helper;
			this.cardModel  = cardModel;
			this.listener   = listener;
			this.designVO   = designVO;
			this.context	= context;
		}

		@Override
		public void run() {
			if ( SdkRuntime.getLogger() != null) {
				if (SdkRuntime.getLogger().isDebugEnabled()) {
					SdkRuntime.getLogger().info(LOG_PREFIX + "===== performViewCardDetails =====");
				}
			}

			String 	errorMessage 	= "";
			String 	missingFields 	= "";

			// Checking cardId
			if (StringFormatUtil.isEmptyString(cardModel.getSelectedWalletCard().getCardId())) {
				missingFields += "cardId, ";
			}

			if (!StringFormatUtil.isEmptyString(missingFields)) {
				errorMessage = "SSWalletCardModelVO :: " + missingFields.substring(0, missingFields.length() -2);
				SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null,null,null,errorMessage), listener);
				return;
			}

			// The design is applied before the service call, so the card view screen opened on
			// success uses it.
			WalletSdkManager.getInstance().update(designVO);
			CardPinManager.getInstance().viewCardDetails(context, cardModel, new ViewCardDetailsCallback(this));
		}
	}

	static class ViewCardDetailsCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {

		final ViewCardDetailsTask				task;

		ViewCardDetailsCallback(final ViewCardDetailsTask task) {
			this.task           = task;
		}

		@Override
		public String provideString(final SSMobileWalletCoreEnumType.ServiceType serviceType,
											  final String requestPath, final String payload) {
			return task.listener.onSubmitRequest(payload, requestPath);
		}

		@Override
		public void onResult(final SSMobileWalletCoreEnumType.ServiceType serviceType, final Object result) {
            // The indicator is hidden before the view screen opens; the same details object goes
            // to both the screen and the listener.
            LoadingIndicator.hide();
            SSWalletCardModelVO	ssWalletCardDetails = (SSWalletCardModelVO)result;
			WalletSdkManager.getInstance().update(SSMobileWalletSdkImpl.getApiType());
			WalletSdkViewControlManager.getInstance().startViewCardActivity(ssWalletCardDetails);
			task.helper.notifySuccess(ssWalletCardDetails, task.listener);
		}

		@Override
		public void onError(final SSMobileWalletCoreEnumType.ServiceType serviceType, final SSError error) {

			task.helper.notifyError(error, task.listener);
		}
	}


	/**
	 * The credit limit flow takes no design and opens no screen; the service result goes straight
	 * to the listener.
	 */
	public final void changeCreditLimit(@NonNull final Context context, @NonNull final SSWalletCardModelVO	cardModelVO, @NonNull final SSWalletSdkListener listener) {

		pendingTask = executor.submit(new ChangeCreditLimitTask(this, cardModelVO, listener, context));
	}

	static class ChangeCreditLimitTask implements Runnable {

		final VisaModuleHelper			helper;
		final SSWalletCardModelVO					cardModel;
		final SSWalletSdkListener					listener;
		final Context							context;

		ChangeCreditLimitTask(final VisaModuleHelper				helper,
							  final SSWalletCardModelVO					cardModel,
							  final SSWalletSdkListener					listener,
							  final Context							context) {
			this.helper     = helper;
			this.cardModel  = cardModel;
			this.listener   = listener;
			this.context	= context;
		}

		@Override
		public void run() {

			if ( SdkRuntime.getLogger() != null) {
				if (SdkRuntime.getLogger().isDebugEnabled()) {
					SdkRuntime.getLogger().info(LOG_PREFIX + "===== performChangeCreditLimit =====");
				}
			}

			String 	errorMessage 	= "";
			String 	missingFields 	= "";

			if (StringFormatUtil.isEmptyString(cardModel.getSelectedWalletCard().getCardId())) {
				missingFields += "cardId, ";
			}

			// The limit is read as a string. With both fields empty, "cardId, cardLimit, " is cut
			// to "cardId, cardLimit" below.
			if (StringFormatUtil.isEmptyString(cardModel.getSelectedWalletCard().getCreditLimit())) {
				missingFields += "cardLimit, ";
			}

			if ( !StringFormatUtil.isEmptyString(missingFields)) {
				errorMessage = "SSWalletCardModelVO :: " + missingFields.substring(0, missingFields.length() -2);
				SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null,null,null,errorMessage), listener);
				return;
			}

			// isNumeric accepts only what Integer.parseInt accepts, so "250" passes, while
			// "12.50", "1e3" or a value beyond int range is rejected with the amount-format code.
			if (!helper.isNumeric(cardModel.getSelectedWalletCard().getCreditLimit())) {
				SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_AMOUNT_EMV_FORMAT, null,null,null,null), listener);
				return;
			}

			// Parsed only after the numeric check so a non-numeric limit reports an error instead of throwing
			Double enterLimit = Double.parseDouble(cardModel.getSelectedWalletCard().getCreditLimit());

			// "0" and "-5" pass isNumeric, parse to 0.0 and -5.0, and get the limit-zero code;
			// "500" parses to 500.0 and goes on to the service.
			if (enterLimit<=0) {
				SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_VISA_LIMIT_ZERO, null,null,null,null), listener);
				return;
			}

			// Only the service callback below can end this flow once validation has passed.
			CardPinManager.getInstance().changeCardLimit(context, cardModel, new ChangeCreditLimitCallback(this));
		}
	}

	static class ChangeCreditLimitCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {

		final ChangeCreditLimitTask				task;

		ChangeCreditLimitCallback(final ChangeCreditLimitTask task) {
			this.task           = task;
		}

		@Override
		public String provideString(final SSMobileWalletCoreEnumType.ServiceType serviceType,
											  final String requestPath, final String payload) {
			return task.listener.onSubmitRequest(payload, requestPath);
		}

		@Override
		public void onResult(final SSMobileWalletCoreEnumType.ServiceType serviceType, final Object result) {
            // The indicator is hidden and the manager updated with the current API type before the
            // listener is told.
            LoadingIndicator.hide();
            SSWalletCardModelVO	resultModel	= (SSWalletCardModelVO)result;
			WalletSdkManager.getInstance().update(SSMobileWalletSdkImpl.getApiType());
			task.helper.notifySuccess(resultModel, task.listener);
		}

		@Override
		public void onError(final SSMobileWalletCoreEnumType.ServiceType serviceType, final SSError error) {

			task.helper.notifyError(error, task.listener);
		}

	}


	/**
	 * Activating the virtual visa by calling the bind card module
	 */
	public final void activateCard (@NonNull final Context context, @NonNull final SSWalletCardModelVO	cardModel, @NonNull final SSDesignVO designVO ,
									@NonNull final SSWalletActivateVisaCardListener listener) {
		// Context and design are captured for the later bind card and PIN screens, which run long
		// after this task returns.
		pendingTask = executor.submit( new ActivateCardTask( this, cardModel, listener, designVO, context ) );
	}


	static class ActivateCardTask implements Runnable {

		final VisaModuleHelper				helper;
		final SSWalletCardModelVO 					cardModel;
		final SSWalletActivateVisaCardListener				listener;
		final SSDesignVO							designVO;
		final Context							context;

		ActivateCardTask( 	final VisaModuleHelper				helper,
							final SSWalletCardModelVO					cardModel,
							final SSWalletActivateVisaCardListener				listener,
							final SSDesignVO							designVO,
							final Context                    context )
		{
			this.helper     = helper;
			this.cardModel  = cardModel;
			this.listener   = listener;
			this.designVO   = designVO;
			this.context	= context;
		}

		@Override
		public void run() {
			if ( SdkRuntime.getLogger() != null) {
				if (SdkRuntime.getLogger().isDebugEnabled()) {
					SdkRuntime.getLogger().info(LOG_PREFIX + "===== performActivateCard =====");
				}
			}

			String 	errorMessage 	= "";
			String 	missingFields 	= "";

			// Checking cardId
			if (StringFormatUtil.isEmptyString( cardModel.getSelectedWalletCard().getCardId())) {
				missingFields += "cardId, ";
			}

			if (!StringFormatUtil.isEmptyString(missingFields)) {
				errorMessage = "SSWalletCardModelVO :: " + missingFields.substring(0, missingFields.length() -2);
				SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null,null,null,errorMessage), listener);
				return;
			}

			WalletSdkManager.getInstance().update(designVO);
				// Activation first shows the bind card screen for Visa card entry, seeded with the
				// model's walletId and selected card; validation above checked only cardId.
				WalletSdkViewControlManager.getInstance().startBindCardFlow(
						WalletSdkEnum.BindCardViewType.VisaCardEntry, cardModel.getWalletId(), cardModel.getSelectedWalletCard(),new ActivateCardBindListener(this) );

		}
	}


	static class ActivateCardBindListener implements BindCardCallback
	{

		final ActivateCardTask task;

		ActivateCardBindListener( ActivateCardTask task)
		{
			this.task			= task;
		}


		@Override
		public void onBindCardComplete(SSBindCardModelVO sSBindCardModelVO, boolean otpNeed)
		{

		}

		@Override
		public void cancelBindCard()
		{
			// Leaving card detail entry reports onCancelledCardDetailEntry, which is distinct from
			// onCancelledCardPin, used when the later PIN step is cancelled.
			task.listener.onCancelledCardDetailEntry();
		}

		@Override
		public void bindCard(SSBindCardModelVO bindCardData)
		{
			// A bound card moves on to PIN creation; the step is posted to the UI thread because
			// it closes one screen and opens another.
			SharedHandler.runOnUiThread(new BindCardSuccessTask (this , bindCardData));
		}


		@Override
		public void onError(final SSError error)
		{
            // A bind error ends activation before any PIN is asked for.
            task.helper.notifyError(error, task.listener);
		}
	}

	static class BindCardSuccessTask implements Runnable
	{
		final ActivateCardBindListener			bindListener;
		final SSBindCardModelVO 							bindModel;

		BindCardSuccessTask(final ActivateCardBindListener listener, final SSBindCardModelVO bindModel)
		{
			this.bindListener   = listener;
			this.bindModel   	= bindModel;
		}

		@Override
		public void run()
		{
			// The bind screen is closed first, then createCardPin opens PIN entry in create mode.
			WalletSdkViewControlManager.getInstance().closeBindCardActivity();
			bindListener.task.helper.createCardPin(bindListener.task.cardModel, bindModel, bindListener.task.context, bindListener.task.listener);
		}
	}

	/**
	 * Method for creating the new card pin for virtual visa after successfully binding card
	 */
	private void createCardPin(SSWalletCardModelVO cardModel, SSBindCardModelVO bindModel, Context context, SSWalletActivateVisaCardListener listener) {

		// The listener keeps the original card model for its id and the bind result for its card
		// number.
		WalletSdkViewControlManager.getInstance().startCardPinEntry(WalletSdkEnum.CardPinEntryType.CardPinEntryTypeCreate,
				new VisaModuleHelper.CreateCardPinListener(this, cardModel,context, bindModel,listener)
		);
	}

	static class CreateCardPinListener implements CardPinCallback {

		final VisaModuleHelper					helper;
		final SSWalletCardModelVO 				cardModel;
		final Context							context;
		final SSBindCardModelVO 				bindModel;
		final SSWalletActivateVisaCardListener	listener;

		CreateCardPinListener(VisaModuleHelper helper, SSWalletCardModelVO cardModel, Context context, SSBindCardModelVO bindModel, SSWalletActivateVisaCardListener	listener ) {
			this.helper    = helper;
			this.cardModel  = cardModel;
			this.context  	= context;
			this.bindModel  	= bindModel;
			this.listener   = listener;
		}

		@Override
		public void onCardPinEntryCompleted(WalletSdkEnum.CardPinEntryType type, String cardPin, String confirmCardPin)
		{
			// A fresh model holding only the card id is sent instead of the caller's model; the
			// card number comes from the bind result, so getBindCardDetail() and
			// getCreditDebitCard() must both return non-null.
			SSWalletCardVO walletCard = new SSWalletCardVO();
			walletCard.setCardId(cardModel.getSelectedWalletCard().getCardId());
			SSWalletCardModelVO walletCardModelVO = new SSWalletCardModelVO();
			walletCardModelVO.setSelectedWalletCard(walletCard);
			CardPinManager.getInstance().activateVisaCard(context, walletCardModelVO, cardPin, bindModel.getBindCardDetail().getCreditDebitCard().getCardNumber(),
					new CreateCardPinResultCallback(this, cardPin));
		}

		@Override
		public void onForgotCardPin()
		{

		}

		@Override
		public void onCancel()
		{
            // Cancelling PIN creation reports onCancelledCardPin once the bind step has finished.
            LoadingIndicator.hide();
            listener.onCancelledCardPin();
		}

		@Override
		public void onError(SSError sSErrorVO)
		{
            LoadingIndicator.hide();
            // Unlike the reset and change screens, an entry error here reaches the listener
            // through notifyError with the SSError itself.
            helper.notifyError(sSErrorVO, listener);
		}


	}

	static class CreateCardPinResultCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {

		final CreateCardPinListener			entryListener;
		final String 						pin;

		CreateCardPinResultCallback(final CreateCardPinListener listener , String  pin) {
			this.entryListener  = listener;
			this.pin 			= pin;
		}

		@Override
		public String provideString(final SSMobileWalletCoreEnumType.ServiceType serviceType,
											  final String requestPath, final String payload) {
			// The request string for activation comes from the activation listener held by the
			// entry listener.
			return entryListener.listener.onSubmitRequest(payload, requestPath);
		}

		@Override
		public void onResult(final SSMobileWalletCoreEnumType.ServiceType serviceType, final Object result) {
            LoadingIndicator.hide();
            WalletSdkViewControlManager.getInstance().closeCardPinEntryActivity();

			try {
				// As in the other PIN flows, an SSError while storing the PIN or clearing the
				// retry count is swallowed and success is still reported.
				UserDataHandler.getInstance().setCardPin(pin);
				UserDataHandler.getInstance().setCartPinRetryCount(0);
			} catch (SSError sSErrorVO) {

			}
			SSWalletCardModelVO resultModel	= (SSWalletCardModelVO)result;

			WalletSdkManager.getInstance().update(SSMobileWalletSdkImpl.getApiType());
			entryListener.helper.notifySuccess(resultModel, entryListener.listener);
		}

		@Override
		public void onError(final SSMobileWalletCoreEnumType.ServiceType serviceType, final SSError error) {

			entryListener.helper.notifyError(error, entryListener.listener);
		}

	}

	/**
	 * Hides the indicator and delegates to BindCardModuleHelper; the executor and pendingTask are
	 * left as they are.
	 */
	public final void cancelActivateVisaCard () {
		if ( SdkRuntime.getLogger() != null) {
			if (SdkRuntime.getLogger().isInfoEnabled()) {
				SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelActivateVisaCard =====");
			}
		}
        LoadingIndicator.hide();
        BindCardModuleHelper.getInstance().cancelBindCard();
	}

	/**
	 * Logs the code and message when error logging is on, then posts listener.onError to the UI
	 * thread. The PIN and activation listeners reach here because they must extend
	 * SSWalletSdkListener. sSErrorVO must be non-null whenever logging reads its code.
	 */
	private void notifyError ( SSError sSErrorVO, SSWalletSdkListener	listener) {

		if ( SdkRuntime.getLogger() != null) {
			if (SdkRuntime.getLogger().isErrorEnabled()) {
				SdkRuntime.getLogger().error(LocationErrorHandler.appendErrorCode(sSErrorVO.getCode(), sSErrorVO.getMessage()));
			}
		}

		SharedHandler.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				listener.onError(sSErrorVO);
			}
		});
	}

	/**
	 * The listener call is always posted to the UI thread, so callbacks that run on other threads
	 * can call this directly.
	 */
	private void notifySuccess ( SSResponseVO sSResponse, SSWalletSdkListener	listener ) {
		SharedHandler.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				listener.onResponseCompleted(sSResponse);
			}
		});
	}

	/**
	 * Parses as int only and discards the value; null also returns false, because
	 * Integer.parseInt(null) throws NumberFormatException.
	 */
	final boolean isNumeric(String str) {
		try {
			Integer.parseInt(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
