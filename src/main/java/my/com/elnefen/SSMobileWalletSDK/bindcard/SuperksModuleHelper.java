/*
 * Runs a Superks ID update on one background thread and reports the outcome to the client's
 * listener on the UI thread. updateSuperksId wraps its inputs in a SuperksUpdateTask and submits
 * it. The task checks that the ID is present and then hands the VO to SuperksHandler with a
 * SuperksRequestCallback. That callback asks the listener for request strings, and it returns
 * results or service errors through the helper's dispatchResponse or dispatchError. reset cancels
 * the most recently submitted task, which is the only one the helper keeps.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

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
import my.com.elnefen.SSMobileWalletCore.common.config.CoreRuntime;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.module.service.handler.SuperksHandler;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSuperksModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

import org.junit.Assert;

public class SuperksModuleHelper {
    /**
     * Volatile, so the double-checked locking in getInstance makes the fully built object visible
     * to other threads.
     */
    private static volatile SuperksModuleHelper instance   = null;
    private static final String              logPrefix  = "SuperksModuleHelper :: ";
    private static final String              separator  = ", ";
    /**
     * A single-thread executor runs the submitted tasks one at a time in submission order, so a
     * later update waits until the earlier task's run method returns.
     */
    private              ExecutorService     executor   = Executors.newSingleThreadExecutor();
    /**
     * Holds only the latest submission, because each call overwrites it; reset can therefore
     * cancel only that one.
     */
    private              Future<?>           task;


    public SuperksModuleHelper() {
        // Assert.assertTrue throws AssertionError once an instance exists, so the public
        // constructor succeeds only for the first creation, normally the one made by getInstance.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * The outer null check avoids taking the lock on every call. The inner check, made under the
     * lock, stops two threads that both saw null from each building an instance, since the second
     * would fail the constructor's assertion.
     */
    public final static SuperksModuleHelper getInstance() {
        if (instance == null) {
            synchronized (SuperksModuleHelper.class) {
                if (instance == null) {
                    instance = new SuperksModuleHelper();
                }
            }
        }
        return instance;
    }

    private void clearState() {

    }
    //-------------------------------------------------------------------------

    public final void reset() {

        CoreRuntime.getCoreLogger().verbose(logPrefix + " - resetProcess");

        // Null until the first update. cancel(true) stops a queued task from starting and
        // interrupts one that is running. It has no effect on a task that has already finished.
        if(task != null) {
            task.cancel(true);
        }

        clearState();

    }

    //-------------------------------------------------------------------------
    public final void updateSuperksId(@NonNull  Context           context,
                                     @NonNull  SSSuperksModelVO   vo,
                                     @NonNull  SSWalletSdkListener listener) {

        // Returns immediately. Validation, the service call and the callbacks all happen on the
        // executor thread, and results reach the listener later.
        task = executor.submit(new SuperksUpdateTask(this, vo, listener, context));
    }

    /**
     * Responsible to sent callback to client with error
     * @param e SSError object
     * @param listener WalletListener reference
     */
    private void dispatchError(SSError e, SSWalletSdkListener listener) {
        // SdkRuntime.getLogger can return null, so it is checked before logging.
        if(SdkRuntime.getLogger() !=null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(LocationErrorHandler.appendErrorCode(e.getCode(), e.getMessage()));
        }
        final SSError error = e;
        final SSWalletSdkListener sdkListener  = listener;
        // Posts the callback so the client's listener runs on the UI thread, not the executor or
        // service thread that reported the error.
        SharedHandler.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                sdkListener.onError(error);
            }
        });
    }

    /**
     * Responsible to sent callback to client with response
     * @param response SSResponseVO object
     * @param listener WalletListener reference
     */
    private void dispatchResponse(SSResponseVO response, SSWalletSdkListener listener) {
        final SSResponseVO responseVO      = response;
        final SSWalletSdkListener sdkListener     = listener;

        // Same UI-thread handoff as dispatchError, for a successful response.
        SharedHandler.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                sdkListener.onResponseCompleted(responseVO);
            }
        });
    }

    /**
     * Carries one request's inputs onto the executor thread, together with the helper whose
     * dispatch methods the callback uses.
     */
    class SuperksUpdateTask implements Runnable {

        private final Context               context;
        private final SSWalletSdkListener   listener;
        private final SuperksModuleHelper  helper;
        private final SSSuperksModelVO      vo;

        SuperksUpdateTask(SuperksModuleHelper superksModuleHelper, SSSuperksModelVO superksVo, SSWalletSdkListener listener, Context context) {
            this.helper     = superksModuleHelper;
            this.vo         = superksVo;
            this.listener   = listener;
            this.context    = context;

        }

        @Override
        public void run() {

            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                SdkRuntime.getLogger().info(logPrefix + "===== performUpdateSuperksId =====");
            }

            // Collects one "Name, " entry per missing field. A null ID gives "SuperksId, ", which
            // is trimmed below to "SuperksId" and prefixed to become "SSSuperksModelVO ::
            // SuperksId".
            String errorMessage = "";
            //check if any mandatory field is missing
            if (vo.getSuperksId() == null) {
                errorMessage += "SuperksId, ";
            }


            if (!StringFormatUtil.isEmptyString(errorMessage)) {
                // Drops the trailing two-character ", " separator.
                errorMessage = errorMessage.substring(0, errorMessage.length() - 2);
                errorMessage = "SSSuperksModelVO :: " + errorMessage;
                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, errorMessage);
                // Input errors go through SSMobileWalletSdkImpl.handleError, not dispatchError,
                // and the return skips the service call.
                SSMobileWalletSdkImpl.getInstance().handleError(sdkError, this.listener);
                return;
            }



            /** Do service call */
            SuperksHandler.getInstance().updateSuperksId(this.context, this.vo, new SuperksUpdateTask.SuperksRequestCallback(this));

        }

    /**
     * Bridges the service handler back to the client listener through the owning task's fields.
     */
    class SuperksRequestCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {

        private final SuperksUpdateTask task;

        SuperksRequestCallback(SuperksUpdateTask superksUpdateTask) {
            this.task = superksUpdateTask;
        }

        @Override
        public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
            // The client supplies the string for the request. Note that the listener takes payload
            // first and requestPath second, the reverse of this method's parameters.
            return this.task.listener.onSubmitRequest(payload, requestPath);
        }

        @Override
        public void onResult(SSMobileWalletCoreEnumType.ServiceType requestedType, Object responseObject) {
            // Records the current API type on WalletSdkManager before the response is delivered.
            WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());
            // The cast requires the service to return an SSSuperksModelVO; any other type throws
            // ClassCastException here and no response is dispatched.
            SSSuperksModelVO superksVo   = (SSSuperksModelVO) responseObject;
            this.task.helper.dispatchResponse(superksVo, this.task.listener);

        }

        @Override
        public void onError(SSMobileWalletCoreEnumType.ServiceType requestedType, SSError error) {
            // Service failures are logged and then posted to the listener on the UI thread.
            this.task.helper.dispatchError(error, this.task.listener);
        }
    }
}
}
