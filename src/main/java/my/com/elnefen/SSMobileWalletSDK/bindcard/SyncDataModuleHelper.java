/*
 * Refreshes the wallet card list on one background thread and returns an enriched card model to a
 * sync listener on the UI thread. syncData decides on the caller's thread whether a full refresh
 * is needed, then submits a SyncDataTask, which calls CardListRefresher with a
 * SyncDataRequestCallback. That callback sends each request string to the listener hook for its
 * service type. On a result, it fills the returned SSWalletCardModelVO with profile, favourite,
 * bill payment, supplementary profile and amount data held by WalletSdkManager and UserDataHandler
 * before dispatching it. reset cancels only the most recently submitted task.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.account.service.CardListRefresher;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSyncDataListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

import org.junit.Assert;

public class SyncDataModuleHelper {
    private static final String logPrefix = "SyncDataModuleHelper :: ";
    private static final String separator = ", ";
    /**
     * Volatile so that the double-checked locking below publishes a fully constructed helper.
     */
    private static volatile SyncDataModuleHelper instance   = null;
    /**
     * Runs sync tasks one at a time in submission order on a single worker thread.
     */
    private              ExecutorService executor   = Executors.newSingleThreadExecutor();
    /**
     * Future of the latest sync only, overwritten on every syncData call.
     */
    private              Future<?>       task;


    public SyncDataModuleHelper() {
        // Throws AssertionError if a helper already exists, which makes getInstance the only path
        // that succeeds.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * The second null check, taken under the class lock, keeps two racing callers from creating
     * two helpers.
     */
    public final static SyncDataModuleHelper getInstance() {
        if (instance == null) {
            synchronized (SyncDataModuleHelper.class) {
                if (instance == null) {
                    instance = new SyncDataModuleHelper();
                }
            }
        }
        return instance;
    }

    private void clearState() {

    }
    //-------------------------------------------------------------------------

    public final void reset() {

        // The logger may be null, so this call is guarded before use.
        if (SdkRuntime.getLogger() != null) {
            SdkRuntime.getLogger().verbose(logPrefix + "resetProcess");
        }

        // Interrupts a running sync or stops a queued one; stays null until syncData has been
        // called.
        if(task != null) {
            task.cancel(true);
        }

        clearState();
    }

    //-------------------------------------------------------------------------
    public final void syncData(Activity              activity,
                               String                accessToken,
                               SSWalletSdkSyncDataListener apiListener) {
        // This part runs on the caller's thread; only the refresh itself moves to the executor.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(logPrefix + "===== performSyncData =====");
        }

        SSWalletCardModelVO vo = new SSWalletCardModelVO();
        // Starts as a partial refresh. It becomes a full refresh only when no card list is cached
        // yet; for example, a first sync with a null list sets refreshAll to true.
        vo.setRefreshAll(false);
        //check if card list is null
        try{
            if (UserDataHandler.getInstance().getCardList() == null) {
                vo.setRefreshAll(true);
            }
        }
        catch(SSError error){
        }

        // The VO is built before submission, so the refresh choice reflects the cache at call
        // time, not at the moment the task runs.
        task = executor.submit(new SyncDataModuleHelper.SyncDataTask(this, activity, vo, apiListener));
    }

    /**
     * Responsible to sent callback to client with error
     * @param e SSError object
     * @param listener WalletListener reference
     */
    private void dispatchError(SSError e, SSWalletSdkSyncDataListener listener) {
        if(SdkRuntime.getLogger() !=null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(LocationErrorHandler.appendErrorCode(e.getCode(), e.getMessage()));
        }
        final SSError error = e;
        final SSWalletSdkSyncDataListener sdkListener  = listener;
        // Hands the error to the listener on the UI thread.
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
    private void dispatchResponse(SSResponseVO response, SSWalletSdkSyncDataListener listener) {
        final SSResponseVO responseVO = response;
        final SSWalletSdkSyncDataListener sdkListener = listener;
        // Hands the completed card model to the listener on the UI thread.
        SharedHandler.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                sdkListener.onResponseCompleted(responseVO);
            }
        });
    }

    /**
     * Holds one sync request's inputs for the executor thread; its nested callback reads the
     * listener and helper from here.
     */
    class SyncDataTask implements Runnable {

        private final Activity                    activity;
        private final SSWalletSdkSyncDataListener listener;
        private final SyncDataModuleHelper        helper;
        private final SSWalletCardModelVO         vo;

        SyncDataTask(SyncDataModuleHelper syncDataHelper, Activity activity, SSWalletCardModelVO vo, SSWalletSdkSyncDataListener listener) {
            this.helper     = syncDataHelper;
            this.activity   = activity;
            this.vo         = vo;
            this.listener   = listener;

        }

        @Override
        public void run() {
            /** Do service call */
            CardListRefresher.getInstance().updateWalletCardList(activity, vo, new SyncDataModuleHelper.SyncDataTask.SyncDataRequestCallback(this));
        }

        /**
         * Connects CardListRefresher's service calls to the client's sync listener.
         */
        class SyncDataRequestCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {

            private final SyncDataModuleHelper.SyncDataTask task;

            SyncDataRequestCallback(SyncDataModuleHelper.SyncDataTask syncDataTask) {
                this.task = syncDataTask;
            }

            @Override
            public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
                // Routes each string request to the listener hook for its service type. Top-up
                // status checks and CDCVM updates have their own methods; every other type uses
                // onSubmitRequest. All hooks take payload first, then requestPath.
                if (serviceType == SSMobileWalletCoreEnumType.ServiceType.ServiceTypeTopUpCheckStatus) {
                    return this.task.listener.onSubmitCheckStatusRequest(payload, requestPath);
                } else  if (serviceType == SSMobileWalletCoreEnumType.ServiceType.ServiceTypeUpdateCdcvm) {
                    return this.task.listener.onSubmitUpdateCdcvmRequest(payload, requestPath);
                } else {
                    return this.task.listener.onSubmitRequest(payload, requestPath);
                }
            }

            @Override
            public void onResult(SSMobileWalletCoreEnumType.ServiceType requestedType, Object responseObject) {
                // Stores the current API type on WalletSdkManager before assembling the response.
                WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());

                // The result must be an SSWalletCardModelVO; any other type throws
                // ClassCastException and nothing is dispatched.
                SSWalletCardModelVO vo   = (SSWalletCardModelVO) responseObject;
                // Copies data held by WalletSdkManager onto the response, so the listener receives
                // it in one object with the refreshed cards.
                vo.setUserProfileVO(WalletSdkManager.getInstance().getUserProfileVO());
                vo.setTopUpFavouriteCardList(WalletSdkManager.getInstance().getTopUpFavouriteCardList());
                vo.setBillPaymentFavouriteList(WalletSdkManager.getInstance().getBillPaymentFavouriteList());
                vo.setBillPaymentList(WalletSdkManager.getInstance().getBillPaymentList());
                vo.setSupplementaryProfileList(WalletSdkManager.getInstance().getSupplementaryProfileList());

                // If any UserDataHandler call throws SSError, the rest of this block is skipped.
                // For example, a failed getEmoneyMaxAmount also leaves the referral amounts unset,
                // yet the response is still dispatched.
                try {
                    vo.setEmoneyMaxAmount(UserDataHandler.getInstance().getEmoneyMaxAmount());
                    // Referral reward amounts are filled in only for accounts that have the
                    // referral program feature; otherwise they keep whatever the returned VO held.
                    if (UserDataHandler.getInstance().hasAccountFeature(SSMobileWalletCoreEnumType.AccountFeatureType.AccountFeatureTypeReferralProgram)) {
                        vo.setRefereeRewardAmount(UserDataHandler.getInstance().getRefereeRewardAmount());
                        vo.setReferrerRewardAmount(UserDataHandler.getInstance().getReferrerRewardAmount());
                    }
                } catch (SSError e) {
                    //do nothing
                }

                this.task.helper.dispatchResponse(vo, this.task.listener);

            }

            @Override
            public void onError(SSMobileWalletCoreEnumType.ServiceType requestedType, SSError error) {
                // Service errors are logged and posted to the UI thread like any other error.
                this.task.helper.dispatchError(error, this.task.listener);

            }
        }
    }
}
