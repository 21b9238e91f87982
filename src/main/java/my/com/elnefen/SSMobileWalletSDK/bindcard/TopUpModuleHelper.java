/*
 * Runs wallet top-ups and top-up status checks for a selected wallet card. The public entry points
 * queue tasks on one background thread. Each task validates the request against the card and the
 * account limits, then calls TopUpHandler through a chain of small callback objects. When the
 * bind-card feature applies, a credit/debit card is collected or reused first; otherwise the
 * request goes straight to the service. Gateway replies open a top-up web view on the UI thread,
 * and its result triggers one status check, gated by the shared inProgress and completed flags.
 * Results and errors are posted to the caller's listener on the UI thread.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import android.app.Activity;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.account.service.TopUpHandler;
import my.com.elnefen.SSMobileWalletSDK.service.control.BindCardCallback;
import my.com.elnefen.SSMobileWalletSDK.service.control.TopUpModelCallback;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkTopUpListener;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.LoadingIndicator;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkViewControlManager;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTopUpDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

import org.junit.Assert;

/**
 * A lazily created singleton whose inner task and callback classes reach its executor, flags and
 * notify helpers through the enclosing instance or a stored helper reference.
 */
public class TopUpModuleHelper {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile TopUpModuleHelper INSTANCE = null;
    /**
     * Holds only the most recently submitted task, because each submit overwrites it; resetProcess
     * can therefore cancel only that one.
     */
    private Future<?> topUpFuture;
    /**
     * A single worker thread, so queued top-up and status-check tasks run one at a time, in the
     * order they were submitted.
     */
    private ExecutorService executor;
    private static final String LOG_PREFIX = "TopUpModuleHelper :: ";
    private static final String SEPARATOR = ", ";
    /**
     * inProgress and completed are volatile because the executor thread, service callbacks and
     * UI-thread code all read and write them. Together they let at most one web-view status check
     * start until they are reset.
     */
    volatile boolean inProgress;
    volatile boolean completed;

    public boolean getCompleted() {
        return completed;
    }
    public boolean getInProgress() {
        return inProgress;
    }

    /**
     * These public setters change the same flags that gate performTopUpCheckStatusFromWebView, so
     * a caller can reopen or block the web-view status check with them.
     */
    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /**
     * Fails with an AssertionError if an instance already exists, so creating a second instance
     * directly rather than through getInstance fails once INSTANCE is set.
     */
    public TopUpModuleHelper() {
        executor = Executors.newSingleThreadExecutor();
        Assert.assertTrue("Duplication of singleton instance", INSTANCE == null);
    }

    /**
     * The configured minimum is capped by what the card can still take, as computed by
     * getMaxTopUpAmount. The result is rounded to a whole number by formatAmount.
     */
    private String getMinTopUpAmount(String cardId) {
        try {
            Double minTopUpAmount = Double.parseDouble(UserDataHandler.getInstance().getTopUpMinAmount());
            Double maxTopUpAmount = Double.parseDouble(getMaxTopUpAmount(cardId));

            // Example: a configured minimum of 10 and a remaining headroom of 5 give a minimum of
            // 5, so any amount the card can still take is not rejected as too small.
            if (maxTopUpAmount < minTopUpAmount) {
                minTopUpAmount = maxTopUpAmount;
            }

            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                SdkRuntime.getLogger().debug(LOG_PREFIX + "===== getMinTopUpAmount: " + formatAmount(minTopUpAmount));
            }

            return formatAmount(minTopUpAmount);
        } catch (SSError e) {
            // "0" is returned when the configured minimum cannot be read, so the below-minimum
            // check in TopUpTask then rejects only amounts of zero or less.
            return "0";
        }
    }

    /**
     * Returns the stored top-up request id, or null if reading it throws SSError.
     * TopUpCheckStatusTask uses it when the caller gives no transaction id.
     */
    final String getTopUpTransactionRequestId() {
        try {

            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                SdkRuntime.getLogger().debug(LOG_PREFIX + "===== getTopUpTransactionRequestID: " + UserDataHandler.getInstance().getTopUpRequestId());
            }

            return UserDataHandler.getInstance().getTopUpRequestId();

        } catch (SSError e) {
            return null;
        }
    }

    /**
     * Double-checked locking: the unsynchronized first test keeps later calls lock-free, and the
     * second test inside the lock stops two threads from both constructing.
     */
    public static final TopUpModuleHelper getInstance() {

        if (INSTANCE == null) {
            synchronized (TopUpModuleHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TopUpModuleHelper();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Clears both flags so the next web-view result can start a status check again.
     */
    private void resetState() {
        this.inProgress = false;
        this.completed = false;
    }

    /**
     * Returns at once; validation, the service call and every listener callback happen later, on
     * the executor or the UI thread.
     */
    public final void performTopUp(@NonNull Activity activity, @NonNull SSTopUpModelVO topUpVo, @NonNull SSDesignVO designVo, @NonNull SSWalletSdkTopUpListener topUpListener) {
        topUpFuture = executor.submit(new TopUpTask(this, topUpVo, topUpListener, designVo, activity));
    }

    /**
     * Validates one top-up request on the executor thread, then branches into either the bind-card
     * flow or a direct top-up call. Each failed check reports an error to the listener and ends
     * the run.
     */
    class TopUpTask implements Runnable {
        final TopUpModuleHelper helper;
        final Activity activity;
        final SSTopUpModelVO vo;
        final SSWalletSdkTopUpListener listener;
        final SSDesignVO designVo;

        TopUpTask(TopUpModuleHelper helper, SSTopUpModelVO vo, SSWalletSdkTopUpListener listener, SSDesignVO designVo, Activity activity) {
            this.helper = helper;
            this.vo = vo;
            this.listener = listener;
            this.designVo = designVo;
            this.activity = activity;
        }

        @Override
        public void run() {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                SdkRuntime.getLogger().info(LOG_PREFIX + "===== performTopUp =====");
            }

            String validation = "";
            // Each missing field adds its name followed by SEPARATOR, so a non-empty string means
            // at least one required value is absent.
            validation += StringFormatUtil.isEmptyString(vo.getSelectedWalletCard().getCardId()) ? "cardId" + SEPARATOR : "";
            validation += vo.getTopUpDetail().getTopUpMethod() == null ? "topUpMethod" + SEPARATOR : "";
            validation += vo.getTopUpDetail().getAmount() == null ? "amount" + SEPARATOR : "";

            if (!StringFormatUtil.isEmptyString(validation)) {
                // Drops the trailing separator. Example: with cardId and amount missing, "cardId,
                // amount, " becomes "SSTopUpModelVO :: cardId, amount".
                String propertyName = "SSTopUpModelVO :: " + validation.substring(0, validation.length() - SEPARATOR.length());
                SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, propertyName), listener);
                return;
            }

            // The design is stored before any later step, so views opened later in this flow can
            // use it.
            WalletSdkManager.getInstance().setDesignVO(designVo);
            // The card id must match a card known to WalletSdkManager; otherwise the run stops
            // with an invalid-card-id error.
            SSWalletCardVO selectedCard = WalletSdkManager.getInstance().getWalletCard(vo.getSelectedWalletCard().getCardId());

            if (selectedCard == null) {
                SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_CARD_ID, null, null, null, null), listener);
                return;
            }

            // A NumberFormatException from parsing the amount or a limit ends the run with a
            // format error. An SSError from reading the limits skips the remaining amount checks,
            // and the flow then continues to the top-up.
            try {

                // Parsing comes first, so a non-numeric amount jumps straight to the
                // NumberFormatException handler below.
                Double amount = Double.parseDouble(vo.getTopUpDetail().getAmount());
                // isNumeric accepts only what Integer.parseInt accepts, so at this point the
                // amount must be a whole number within int range. For example, "12.50" is reported
                // with the format error here.
                if (!isNumeric(vo.getTopUpDetail().getAmount())) {
                    SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_AMOUNT_EMV_FORMAT, null, null, null, null), listener);
                    return;
                }

                // Example: a minimum of "10" makes an amount of 8 fail here. An amount of 0 fails
                // through the first test even when the minimum is "0".
                if (amount <= 0.00 || amount < Double.parseDouble(getMinTopUpAmount(vo.getSelectedWalletCard().getCardId()))) {
                    SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_TOP_UP_AMOUNT_BELOW_CARD_MIN, null, null, null, null), listener);
                    return;
                }

                // The amount must fit both the card's remaining headroom and the account's e-money
                // maximum. Example: a maximum of 1500 and a balance of 1400 reject 200, because
                // 200 is more than the 100 left.
                if (amount > Double.parseDouble(getMaxTopUpAmount(vo.getSelectedWalletCard().getCardId())) || amount > Double.parseDouble(UserDataHandler.getInstance().getEmoneyMaxAmount())) {
                    SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_TOP_UP_AMOUNT_EXCEED_BALANCE_MAX_LIMIT, null, null, null, null), listener);
                    return;
                }

            } catch (SSError ignored) {
            } catch (NumberFormatException e) {
                SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_AMOUNT_EMV_FORMAT, null, null, null, null), listener);
                return;
            }

            // The bind-card path is taken when the user has the bind-card feature and the method
            // is anything other than online banking. Otherwise the direct path below builds the
            // request itself.
            if (UserDataHandler.getInstance().hasTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeBindCard) && vo.getTopUpDetail().getTopUpMethod() != SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeOnlineBanking) {
                if (vo.getTopUpDetail().getCreditDebitCard() == null) {
                    SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, "SSTopUpModelVO - SSTopupDetail :: CreditDebitCard"), listener);
                    return;
                }

                // An empty card id means a new card entry, so the profile id given must belong to
                // one of the wallet's profiles.
                if (StringFormatUtil.isEmptyString(vo.getTopUpDetail().getCreditDebitCard().getCardId())) {
                    List<String> profileIdList = new ArrayList<>();

                    // Collects every profile id first, so the membership test below is a plain
                    // list lookup.
                    for (SSWalletProfileVO profileVo : WalletSdkManager.getInstance().getWalletProfileInfo().getWalletProfileList())
                        profileIdList.add(profileVo.getProfileId());

                    if (!profileIdList.contains(vo.getTopUpDetail().getCreditDebitCard().getProfileId())) {
                        SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PROFILE_ID, null, null, null, null), listener);
                        return;
                    }

                    // bindCardViewType is static, so this value is shared by every instance and is
                    // overwritten by the next top-up that enters this branch.
                    bindCardViewType = WalletSdkEnum.BindCardViewType.BindCardNewEntry;
                } else {
                    // A non-empty card id must name a card that is already bound; the top-up then
                    // charges that card again.
                    if (WalletSdkManager.getInstance().getBindCard(vo.getTopUpDetail().getCreditDebitCard().getCardId()) == null) {
                        SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_TOP_UP_SOURCE_INVALID_CARD_ID, null, null, null, null), listener);
                        return;
                    }

                    bindCardViewType = WalletSdkEnum.BindCardViewType.BindCardSubsequentCharge;
                }

                // The bind-card screens report back through BindCardListener, which holds this
                // task so it can reach the amount, activity and listener later.
                WalletSdkViewControlManager.getInstance().startBindCardFlow(bindCardViewType, vo.getWalletId(), vo.getTopUpDetail().getCreditDebitCard(), new BindCardListener(this));
            } else {
                // Builds a new request that carries only the amount, the method, the channel type
                // and the card id, not the caller's whole model.
                SSTopUpDetailVO topUpDetail = new SSTopUpDetailVO();
                topUpDetail.setAmount(vo.getTopUpDetail().getAmount());
                topUpDetail.setTopUpMethod(vo.getTopUpDetail().getTopUpMethod());
                // The method was checked for null above, so the switch cannot fail on a null
                // value. A method with no case here leaves the channel type unset.
                switch (vo.getTopUpDetail().getTopUpMethod()) {
                    case TopUpMethodTypeOnlineBanking://casa
                        topUpDetail.setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeTopUpCASA);
                        break;

                    case TopUpMethodTypeCreditDebitCard:
                        topUpDetail.setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeTopUpCreditDebitCard);
                        break;

                    case TopUpMethodTypePayNow:
                        topUpDetail.setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeTopUpPayNow);
                        break;
                }

                SSWalletCardVO card = new SSWalletCardVO();
                card.setCardId(vo.getSelectedWalletCard().getCardId());

                SSTopUpModelVO topUpVo = new SSTopUpModelVO();
                topUpVo.setSelectedWalletCard(card);
                topUpVo.setTopUpDetail(topUpDetail);

                // The reply goes to TopUpRequestCallback, which chooses between finishing at once
                // and opening the gateway web view.
                TopUpHandler.getInstance().topUp(activity, topUpVo, new TopUpRequestCallback(this, topUpVo));
            }
        }
    }

    /**
     * Receives the outcome of the bind-card screens and turns a bound card into a
     * credit/debit-card top-up request.
     */
    class BindCardListener implements BindCardCallback {
        final TopUpTask task;

        BindCardListener(TopUpTask task) {
            this.task = task;
        }

        @Override
        public void bindCard(SSBindCardModelVO bindCardModel) {
            try {
                // The indicator stays up until BindCardSubmitCallback gets a result or an error,
                // or until the catch below dismisses it.
                LoadingIndicator.show(WalletSdkManager.getInstance().getContext(), R.style.SSFadeInOutAnim);

                // Perform top up with the bind card
                SSTopUpDetailVO topUpDetail = new SSTopUpDetailVO();
                topUpDetail.setAmount(task.vo.getTopUpDetail().getAmount());
                topUpDetail.setTopUpMethod(task.vo.getTopUpDetail().getTopUpMethod());
                topUpDetail.setCreditDebitCard(bindCardModel.getBindCardDetail().getCreditDebitCard());

                // The card holder name is overwritten with the signed-in user's full name before
                // submitting.
                topUpDetail.getCreditDebitCard().setCardHolderName(UserDataHandler.getInstance().getUserProfile().getFullName());
                topUpDetail.setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeTopUpCreditDebitCard);

                SSWalletCardVO card = new SSWalletCardVO();
                card.setCardId(task.vo.getSelectedWalletCard().getCardId());

                SSTopUpModelVO topUpVo = new SSTopUpModelVO();
                topUpVo.setSelectedWalletCard(card);
                topUpVo.setTopUpDetail(topUpDetail);

                TopUpHandler.getInstance().topUp(task.activity, topUpVo, new TopUpModuleHelper.BindCardSubmitCallback(this, topUpVo));
            } catch (SSError error) {
                // The indicator is dismissed before the error is reported, so it is not left
                // showing on failure.
                LoadingIndicator.dismiss();
                task.helper.notifyError(error, task.listener);
            }
        }

        /**
         * No action is taken here; this flow submits the top-up from bindCard instead.
         */
        @Override
        public void onBindCardComplete(SSBindCardModelVO bindCardModel, boolean useLatestCardEntry) {
        }

        /**
         * Cancelling card entry is reported to the caller as its own event, not as an error.
         */
        @Override
        public void cancelBindCard() {
            task.listener.onCancelledCardDetailEntry();
        }

        @Override
        public void onError(SSError error) {
            task.helper.notifyError(error, task.listener);
        }
    }

    /**
     * Handles the service reply for a top-up made with a bound card, reaching the caller's
     * listener through the stored BindCardListener and its task.
     */
    class BindCardSubmitCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {
        final BindCardListener bindCardListener;
        final SSTopUpModelVO vo;

        BindCardSubmitCallback(BindCardListener bindCardListener, SSTopUpModelVO vo) {
            this.bindCardListener = bindCardListener;
            this.vo = vo;
        }

        @Override
        public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
            // The caller's listener submits the payload to the request path, and its returned
            // string is handed back to the service handler.
            return bindCardListener.task.listener.onSubmitRequest(payload, requestPath);
        }

        @Override
        public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object response) {
            // The reply is cast to SSTopUpModelVO, and the gateway web view is opened on the UI
            // thread because view code must run there.
            LoadingIndicator.dismiss();
            SSTopUpModelVO returnVo = (SSTopUpModelVO) response;
            SharedHandler.runOnUiThread(new CardGatewayRunnable(this, returnVo));
        }

        @Override
        public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
            LoadingIndicator.dismiss();
            bindCardListener.task.helper.notifyError(error, bindCardListener.task.listener);
        }
    }

    /**
     * Opens the card gateway web view for the wallet card from the submitted request, using the
     * gateway URLs from the service reply.
     */
    class CardGatewayRunnable implements Runnable {
        final SSTopUpModelVO vo;
        final BindCardSubmitCallback callback;

        CardGatewayRunnable(BindCardSubmitCallback callback, SSTopUpModelVO vo) {
            this.callback = callback;
            this.vo = vo;
        }

        @Override
        public void run() {
            WalletSdkViewControlManager.getInstance().startTopUpWebView(callback.vo.getSelectedWalletCard().getCardId(), vo.getGatewayRequestUrl(), vo.getGatewayBaseUrl(), new CardGatewayCallback(this), null, null, null);
            // Unlike TopUpGatewayRunnable, this path also calls showTopUpWebView right after
            // starting the web view.
            WalletSdkViewControlManager.getInstance().showTopUpWebView();
        }
    }

    /**
     * Sends the web view's result, including whether the user cancelled, into the one-time status
     * check with the original task's activity and listener.
     */
    class CardGatewayCallback implements TopUpModelCallback {
        final CardGatewayRunnable runnable;

        CardGatewayCallback(CardGatewayRunnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void onTopUpModelReceived(SSTopUpModelVO topUpModel, boolean isCancel) {
            TopUpModuleHelper.BindCardListener bindCardListener = runnable.callback.bindCardListener;
            TopUpModuleHelper tophelp = bindCardListener.task.helper;
            tophelp.performTopUpCheckStatusFromWebView(bindCardListener.task.activity, topUpModel, isCancel, bindCardListener.task.listener);

        }
    }

    /**
     * Dismisses the loading indicator, cancels any bind-card flow and closes the web view. It
     * leaves inProgress and completed unchanged; resetProcess clears those.
     */
    public final void performCancelTopUp() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelTopUp =====");
        }

        LoadingIndicator.dismiss();
        BindCardModuleHelper.getInstance().cancelBindCard();
        WalletSdkViewControlManager.getInstance().closeTopUpWebView();
    }

    /**
     * Handles the reply to a direct top-up request, keeping the task and the request it sent.
     */
    class TopUpRequestCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {
        final TopUpTask task;
        final SSTopUpModelVO vo;

        TopUpRequestCallback(TopUpTask task, SSTopUpModelVO vo) {
            this.task = task;
            this.vo = vo;
        }

        @Override
        public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
            return task.listener.onSubmitRequest(payload, requestPath);
        }

        @Override
        public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object response) {
            SSTopUpModelVO returnVo = (SSTopUpModelVO) response;

            // PayNow replies go straight to the listener with no web view. Every other method
            // continues in the gateway web view.
            if (vo.getTopUpDetail().getTopUpMethod() == SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypePayNow) {
                task.helper.notifyResponse(returnVo, task.listener);
            } else {
                SharedHandler.runOnUiThread(new TopUpGatewayRunnable(this, returnVo));
            }
        }

        @Override
        public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
            task.helper.notifyError(error, task.listener);
        }
    }

    /**
     * Opens the gateway web view for the card in the sent request, using the gateway URLs from the
     * service reply.
     */
    class TopUpGatewayRunnable implements Runnable {
        final TopUpRequestCallback callback;
        final SSTopUpModelVO vo;

        TopUpGatewayRunnable(TopUpRequestCallback callback, SSTopUpModelVO vo) {
            this.callback = callback;
            this.vo = vo;
        }

        @Override
        public void run() {
            WalletSdkViewControlManager.getInstance().startTopUpWebView(callback.vo.getSelectedWalletCard().getCardId(), vo.getGatewayRequestUrl(), vo.getGatewayBaseUrl(), new TopUpGatewayCallback(this), null, null, null);
        }
    }

    /**
     * Sends the gateway web view's result into the same one-time status check used by the card
     * gateway path.
     */
    class TopUpGatewayCallback implements TopUpModelCallback {
        final TopUpGatewayRunnable runnable;

        TopUpGatewayCallback(TopUpGatewayRunnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void onTopUpModelReceived(SSTopUpModelVO topUpModel, boolean isCancel) {
            TopUpTask topUpTask = runnable.callback.task;
            TopUpModuleHelper tophelp = topUpTask.helper;
            tophelp.performTopUpCheckStatusFromWebView(topUpTask.activity, topUpModel, isCancel, topUpTask.listener);

        }
    }

    /**
     * Synchronized so the test and set of inProgress happen as one step. If two web-view results
     * arrive together, only the first starts a status check.
     */
    private final synchronized void performTopUpCheckStatusFromWebView(Activity activity, SSTopUpModelVO topUpModel, boolean cancelled, SSWalletSdkTopUpListener listener) {
        // Once a check has started or finished, later results are ignored until the flags are
        // reset.
        if (inProgress || completed) {
            return;
        }
        inProgress = true;

        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performTopUpCheckStatusFromTopUpWebView =====");
        }

        LoadingIndicator.show(WalletSdkManager.getInstance().getContext(), R.style.SSFadeInOutAnim);
        // The status check runs on the same single-thread executor as the other tasks, so it waits
        // behind any queued task.
        topUpFuture = executor.submit(this.new TopUpWebViewTask(activity, topUpModel, listener, cancelled));
    }

    /**
     * Runs the status check for a web-view result on the executor thread, and keeps whether the
     * user cancelled the web view.
     */
    class TopUpWebViewTask implements Runnable {
        final boolean cancelled;
        final Activity activity;
        final SSTopUpModelVO vo;
        final SSWalletSdkTopUpListener listener;

        TopUpWebViewTask(Activity activity, SSTopUpModelVO vo, SSWalletSdkTopUpListener listener, boolean cancelled) {
            this.activity = activity;
            this.vo = vo;
            this.listener = listener;
            this.cancelled = cancelled;
        }

        @Override
        public void run() {
            // inProgress was already set by the caller; setting it again here does not change the
            // gating.
            inProgress = true;

            TopUpHandler.getInstance().checkTopUpStatus(activity, vo, new TopUpStatusCallback(this));
        }
    }

    /**
     * Ends the web-view flow: it clears inProgress, marks the flow completed and reports the final
     * transaction status.
     */
    final class TopUpStatusCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {
        final TopUpWebViewTask task;

        TopUpStatusCallback(TopUpWebViewTask task) {

            this.task = task;
        }

        @Override
        public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
            // Status-check payloads go to onSubmitCheckStatusRequest, not to onSubmitRequest.
            return task.listener.onSubmitCheckStatusRequest(payload, requestPath);
        }

        @Override
        public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object response) {
            LoadingIndicator.dismiss();
            WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());
            // completed stays true after both a result and an error, so a later web-view callback
            // cannot start a second check.
            inProgress = false;
            completed = true;

            SSTopUpModelVO topUpVo = (SSTopUpModelVO) response;

            SSMobileWalletCoreEnumType.TransactionStatusType stts = SSMobileWalletCoreEnumType.TransactionStatusType.fromId(topUpVo.getStatus().getCode());
            SSMobileWalletCoreEnumType.TransactionStatusType approved = SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved;

            // A web view closed by the user turns any unapproved status into a cancelled one
            if (stts != approved && this.task.cancelled) {
                topUpVo.getStatus().setCode(SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeCancelled.getId());
                topUpVo.getStatus().setMessage(SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_TOP_UP_CANCELLED));
                // The status is recomputed from the rewritten code, so the approved test below
                // sees the cancelled status.
                stts = SSMobileWalletCoreEnumType.TransactionStatusType.fromId(topUpVo.getStatus().getCode());
            }

            // An approved status returns a trimmed model with the card balance, card id,
            // transaction id, status and top-up detail.
            if (stts == approved) {
                SSTopUpModelVO vo = new SSTopUpModelVO();
                SSWalletCardVO card = new SSWalletCardVO();
                card.setCardBalance(topUpVo.getSelectedWalletCard().getCardBalance());
                card.setCardId(topUpVo.getSelectedWalletCard().getCardId());
                vo.setSelectedWalletCard(card);
                vo.setTransactionId(topUpVo.getTransactionId());
                vo.setStatus(topUpVo.getStatus());
                vo.setTopUpDetail(topUpVo.getTopUpDetail());

                // Posted to the UI thread because the runnable closes the web view before
                // notifying the listener.
                SharedHandler.runOnUiThread(new CompleteTopUpRunnable(this, vo));
            } else {
                // The numeric status code becomes the error code string, and the server's status
                // message is passed through as the error message.
                SSError error = new SSError(LOG_PREFIX, SSErrorType.SSErrorTypeBusiness, String.valueOf(topUpVo.getStatus().getCode()), null, topUpVo.getStatus().getMessage(), null, null);
                notifyError(error, task.listener);
            }
        }

        @Override
        public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
            LoadingIndicator.dismiss();
            // Clears and sets the same flags as onResult, so a failed check also ends the web-view
            // flow.
            inProgress = false;
            completed = true;
            notifyError(error, task.listener);
        }
    }

    /**
     * Finishes an approved web-view top-up on the UI thread.
     */
    class CompleteTopUpRunnable implements Runnable {
        final TopUpStatusCallback callback;
        final SSTopUpModelVO vo;

        CompleteTopUpRunnable(TopUpStatusCallback callback, SSTopUpModelVO vo) {
            this.callback = callback;
            this.vo = vo;
        }

        @Override
        public void run() {
            // The web view is closed before the listener hears of the result.
            WalletSdkViewControlManager.getInstance().closeTopUpWebView();

            callback.task.listener.onResponseCompleted(vo);
        }
    }

    /**
     * Like performTopUp, this returns at once; the check runs on the executor and reports back
     * through the listener.
     */
    public final void performTopUpCheckStatus(@NonNull Activity activity, @NonNull SSTopUpModelVO topUpVo, @NonNull SSWalletSdkTopUpListener topUpListener) {
        topUpFuture = executor.submit(new TopUpCheckStatusTask(this, topUpVo, topUpListener, activity));
    }

    /**
     * Validates the card and requests the current top-up status for it. It does not use the
     * inProgress or completed flags.
     */
    class TopUpCheckStatusTask implements Runnable {
        final TopUpModuleHelper helper;
        final SSTopUpModelVO vo;
        final SSWalletSdkTopUpListener listener;
        final Activity activity;

        TopUpCheckStatusTask(TopUpModuleHelper helper, SSTopUpModelVO vo, SSWalletSdkTopUpListener listener, Activity activity) {
            this.helper = helper;
            this.vo = vo;
            this.listener = listener;
            this.activity = activity;
        }

        @Override
        public void run() {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                SdkRuntime.getLogger().info(LOG_PREFIX + "===== performTopUpCheckStatus =====");
            }

            String validation = "";
            validation += StringFormatUtil.isEmptyString(vo.getSelectedWalletCard().getCardId()) ? "cardId" + SEPARATOR : "";

            if (!StringFormatUtil.isEmptyString(validation)) {
                String propertyName = "SSTopUpModelVO :: " + validation.substring(0, validation.length() - SEPARATOR.length());
                SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, propertyName), listener);
                return;
            }

            SSWalletCardVO selectedCard = WalletSdkManager.getInstance().getWalletCard(vo.getSelectedWalletCard().getCardId());
            if (selectedCard == null) {
                SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_CARD_ID, null, null, null, null), listener);
                return;
            }
            SSTopUpModelVO topUpVo = new SSTopUpModelVO();
            topUpVo.setWalletId(vo.getWalletId());
            // This check is sent with asyncCheck set to false.
            topUpVo.setAsyncCheck(false);
            topUpVo.setTransactionId(vo.getTransactionId());
            // Example: with no transaction id given, the stored id from
            // getTopUpTransactionRequestId is used, which may be null. With a transaction id "T1",
            // "T1" is also sent as the request id.
            topUpVo.setTransactionRequestId(StringFormatUtil.isEmptyString(vo.getTransactionId()) ? getTopUpTransactionRequestId() : vo.getTransactionId());
            SSWalletCardVO card = new SSWalletCardVO();
            card.setCardId(vo.getSelectedWalletCard().getCardId());
            topUpVo.setSelectedWalletCard(card);

            // The request card goes along with the callback, so the balance-limit test can read
            // its profile id.
            TopUpHandler.getInstance().checkTopUpStatus(activity, topUpVo, new TopUpModuleHelper.CheckStatusCallback(this, card));
        }
    }

    /**
     * Turns a status-check reply into either a response holding the card's current limits or an
     * error.
     */
    class CheckStatusCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {
        final TopUpModuleHelper.TopUpCheckStatusTask task;
        final SSWalletCardVO card;

        CheckStatusCallback(TopUpModuleHelper.TopUpCheckStatusTask task, SSWalletCardVO card) {
            this.task = task;
            this.card = card;
        }

        @Override
        public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
            return task.listener.onSubmitCheckStatusRequest(payload, requestPath);
        }

        @Override
        public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object response) {
            String formattedMaxTopUpAmount;
            String formattedMinTopUpAmount;
            SSTopUpModelVO topUpVo = (SSTopUpModelVO) response;
            SSMobileWalletCoreEnumType.TransactionStatusType stts = SSMobileWalletCoreEnumType.TransactionStatusType.fromId(topUpVo.getStatus().getCode());

            if (stts == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved) {
                try {
                    // The account e-money maximum is read and parsed once here; a failure to read
                    // it goes to the SSError handler below.
                    Double accountMaxBalanceLimit = Double.parseDouble(UserDataHandler.getInstance().getEmoneyMaxAmount());
                    // A card without a profile id is checked against the account balance limit
                    boolean isError = false;
                    // The first matching case decides the result, and each error breaks the loop.
                    // A card with no profile id is tested against the account limit on the first
                    // pass.
                    for (SSWalletProfileVO profile : WalletSdkManager.getInstance().getWalletProfileInfo().getWalletProfileList()) {
                        if (card.getProfileId() == null && Double.parseDouble(topUpVo.getSelectedWalletCard().getCardBalance()) >= accountMaxBalanceLimit) {
                            SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_TOP_UP_CHECK_STATUS_BALANCE_EXCEED_MAX_LIMIT, null, SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_TOP_UP_CHECK_STATUS_BALANCE_EXCEED_MAX_LIMIT), null, null), this.task.listener);
                            isError = true;
                            break;
                        } else if (profile.getProfileId().equals(card.getProfileId())) {
                            if (UserDataHandler.getInstance().getEmoneyMaxAmount() != null) {
                                if (Double.parseDouble(topUpVo.getSelectedWalletCard().getCardBalance()) >= Double.parseDouble(UserDataHandler.getInstance().getEmoneyMaxAmount())) {
                                    SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_TOP_UP_CHECK_STATUS_BALANCE_EXCEED_MAX_LIMIT, null, SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_TOP_UP_CHECK_STATUS_BALANCE_EXCEED_MAX_LIMIT), null, null), this.task.listener);
                                    isError = true;
                                    break;
                                }
                            } else if (Double.parseDouble(topUpVo.getSelectedWalletCard().getCardBalance()) >= accountMaxBalanceLimit) {
                                SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_TOP_UP_CHECK_STATUS_BALANCE_EXCEED_MAX_LIMIT, null, SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_TOP_UP_CHECK_STATUS_BALANCE_EXCEED_MAX_LIMIT), null, null), this.task.listener);
                                isError = true;
                            }
                            // Stops after the matching profile whether or not the limit was
                            // exceeded, so later profiles are not examined.
                            break;
                        }
                    }

                    // The card declared here shadows the request card field; it holds the balance
                    // and id returned by the service.
                    if (!isError) {
                        WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());
                        SSTopUpModelVO vo = new SSTopUpModelVO();
                        SSWalletCardVO card = new SSWalletCardVO();
                        card.setCardBalance(topUpVo.getSelectedWalletCard().getCardBalance());
                        card.setCardId(topUpVo.getSelectedWalletCard().getCardId());
                        vo.setSelectedWalletCard(card);
                        // The limits are recomputed from the card data held by WalletSdkManager,
                        // using the card id from the original request.
                        formattedMaxTopUpAmount = task.helper.getMaxTopUpAmount(task.vo.getSelectedWalletCard().getCardId());
                        vo.setMaxTopUpAmount(formattedMaxTopUpAmount);
                        formattedMinTopUpAmount = task.helper.getMinTopUpAmount(task.vo.getSelectedWalletCard().getCardId());
                        vo.setMinTopUpAmount(formattedMinTopUpAmount);
                        vo.setTopUpMethodList(WalletSdkManager.getInstance().getTopUpMethodList());
                        vo.setTopUpFavouriteCardList(WalletSdkManager.getInstance().getTopUpFavouriteCardList());
                        vo.setPayNowQR(topUpVo.getPayNowQR());
                        vo.setStatus(topUpVo.getStatus());
                        // The response is delivered on the UI thread through notifyResponse.
                        task.helper.notifyResponse(vo, task.listener);
                    }

                } catch (SSError error) {
                    task.helper.notifyError(error, task.listener);
                }
            } else {
                // A processing status is reported as a pending error with its own localized
                // message.
                if (topUpVo.getStatus().getCode() == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeProcessing.getId()) {
                    SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_TOP_UP_CHECK_STATUS_TRANSACTION_PENDING, null, SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_TOP_UP_CHECK_STATUS_TRANSACTION_PENDING), null, null), this.task.listener);
                } else {
                    // Any other unapproved status becomes a business error carrying the status
                    // code and the server's message.
                    SSError error = new SSError(LOG_PREFIX, SSErrorType.SSErrorTypeBusiness, String.valueOf(topUpVo.getStatus().getCode()), null, topUpVo.getStatus().getMessage(), null, null);
                    task.helper.notifyError(error, task.listener);
                }
            }

        }

        @Override
        public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
            task.helper.notifyError(error, task.listener);
        }

    }

    /**
     * Logs the error code and message when error logging is on, then calls listener.onError on the
     * UI thread.
     */
    private void notifyError(SSError error, SSWalletSdkListener listener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(LocationErrorHandler.appendErrorCode(error.getCode(), error.getMessage()));
        }
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    /**
     * Delivers the response to listener.onResponseCompleted on the UI thread.
     */
    private void notifyResponse(SSResponseVO response, SSWalletSdkListener listener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResponseCompleted(response);

            }
        });
    }

    /**
     * Cancels the most recent task and clears both flags so a new web-view status check can run.
     */
    public final void resetProcess() {
        if (SdkRuntime.getLogger() != null) {
            SdkRuntime.getLogger().verbose(LOG_PREFIX + "resetProcess");
        }

        if (topUpFuture != null) {
            // cancel(true) interrupts the task if it is running, or stops it from starting if it
            // is still queued. Tasks submitted earlier and since replaced in topUpFuture are not
            // affected.
            topUpFuture.cancel(true);
        }

        resetState();
    }

    /**
     * Works out how much more the card can take: the account e-money maximum minus the card's
     * current balance, taken from the profile whose id matches the card's.
     */
    private String getMaxTopUpAmount(String cardId) {
        SSWalletCardVO card = WalletSdkManager.getInstance().getWalletCard(cardId);

        if (card != null) {
            try {
                for (SSWalletProfileVO profile : WalletSdkManager.getInstance().getWalletProfileInfo().getWalletProfileList()) {
                    if (profile.getProfileId().equals(card.getProfileId())) {
                        if (UserDataHandler.getInstance().getEmoneyMaxAmount() != null) {
                            // Example: a maximum of 1500 and a balance of 1200.40 give 299.6,
                            // which formatAmount rounds to "300". A balance above the maximum
                            // gives a negative result.
                            Double topUpMaxAmount = Double.parseDouble(UserDataHandler.getInstance().getEmoneyMaxAmount()) - Double.parseDouble(card.getCardBalance());

                            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                                SdkRuntime.getLogger().debug(LOG_PREFIX + "===== getMaxTopUpAmount: " + formatAmount(topUpMaxAmount));
                            }

                            return formatAmount(topUpMaxAmount);
                        } else {
                            Double topUpMaxAmount = Double.parseDouble(UserDataHandler.getInstance().getEmoneyMaxAmount()) - Double.parseDouble(card.getCardBalance());

                            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                                SdkRuntime.getLogger().debug(LOG_PREFIX + "===== getMaxTopUpAmount: " + formatAmount(topUpMaxAmount));
                            }

                            return formatAmount(topUpMaxAmount);
                        }
                    }
                }
            } catch (SSError ignored) {
            }
        }

        // "0" is returned for an unknown card, for a card whose profile id matches no profile, and
        // when an SSError is caught.
        return "0";
    }

    /**
     * Returns true only for strings that Integer.parseInt accepts: an optional sign followed by
     * digits, within int range.
     */
    final boolean isNumeric(String str) {

        try {
            Integer.parseInt(str);

        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * Uses the pattern "#" with US symbols, so there are no decimals or grouping, and rounding is
     * half-even. Example: 12.5 gives "12" and 13.5 gives "14".
     */
    public String formatAmount(double amount) {
        return new DecimalFormat("#", new DecimalFormatSymbols(Locale.US)).format(amount);
    }

    /**
     * Static and shared by every instance. The bind-card branch of TopUpTask sets it just before
     * starting the bind-card flow.
     */
    static WalletSdkEnum.BindCardViewType bindCardViewType;
}
