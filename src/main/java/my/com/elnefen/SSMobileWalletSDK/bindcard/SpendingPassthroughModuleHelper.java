/*
 * Runs a wallet spending-passthrough payment on Android and reports the result to an
 * SSWalletSdkSpendingPassthroughListener. The flow checks the caller's request, can show a
 * bind-card screen to collect card details, submits the payment through
 * SpendingPassthroughService, opens the gateway web view, and then asks for the transaction
 * status. A single process-wide instance queues its work on one single-thread executor, so
 * checkStatus, performSpendingPassthrough and the status check started from the web view each
 * start in the order they were submitted. checkFuture holds the task submitted last. Two volatile
 * flags, checkInProgress and statusCheckDone, make later web-view triggers do nothing while a
 * check is pending or after one has finished, until resetProcess or the setters clear them.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileWalletSDK.service.control.SpendingCallback;
import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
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
import my.com.elnefen.SSMobileWalletSDK.module.internal.service.SpendingPassthroughService;
import my.com.elnefen.SSMobileWalletSDK.service.control.BindCardCallback;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingPassthroughListener;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.LoadingIndicator;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkViewControlManager;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingPassthroughDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

import org.junit.Assert;

/**
 * Used as a singleton through getInstance. The constructor checks with JUnit's Assert that no
 * instance is stored yet. If anything constructs the class directly after getInstance has run, an
 * AssertionError is thrown.
 */
public class SpendingPassthroughModuleHelper {
    /**
     * Used in log lines, and also as the error domain for status-based business errors built in
     * checkStatus and performDirectCheckStatus.
     */
    private static final String LOG_PREFIX = "SpendingPassthroughModuleHelper :: ";
    /**
     * Appended after every missing-field name during validation. Its length is then cut from the
     * end of the message, so the last name has no trailing separator.
     */
    private static final String SEPARATOR = ", ";

    /**
     * Assigned only inside getInstance, under the class lock.
     */
    static private SpendingPassthroughModuleHelper instance;

    /**
     * Set by performSpendingPassthrough just before startBindCardFlow. It is static, so the last
     * value chosen stays visible until the next bind-card run overwrites it.
     */
    static WalletSdkEnum.BindCardViewType bindCardViewType;

    /**
     * With a single worker thread, queued runnables start one after another in submission order.
     * The service callbacks they register may still arrive later, on whatever thread the service
     * uses.
     */
    private ExecutorService executor;
    /**
     * Each submit overwrites this field, so resetProcess can cancel only the most recently queued
     * task, not earlier ones.
     */
    private Future<?> checkFuture;

    /**
     * Set to true once a web-view status check returns a result or an error. While it is true,
     * performDirectCheckStatus ignores further triggers.
     */
    volatile boolean statusCheckDone;
    /**
     * Set to true when a web-view status check is queued and back to false when its callback
     * arrives. It is read from the UI thread and written from the executor and callback threads,
     * hence volatile.
     */
    volatile boolean checkInProgress;

    /**
     * The executor is created once per instance and is never shut down here, so the single worker
     * thread lives as long as the singleton.
     */
    public SpendingPassthroughModuleHelper() {
        executor = Executors.newSingleThreadExecutor();
        Assert.assertTrue("Duplication of singleton instance", null == instance);
    }

    /**
     * Checks for the instance once without the lock and again inside it, so concurrent first
     * callers create only one instance and later calls skip the lock.
     */
    static public final SpendingPassthroughModuleHelper getInstance() {
        if (null == instance) {
            synchronized (SpendingPassthroughModuleHelper.class) {
                if (null == instance) {
                    instance = new SpendingPassthroughModuleHelper();
                }
            }
        }

        return instance;
    }

    /**
     * Returns the spending request id held by UserDataHandler. If UserDataHandler throws SSError,
     * the error is swallowed and null is returned, and that null is then sent as the transaction
     * request id by checkStatus.
     */
    final String getTransactionRequestId() {
        String transactionRequestId = null;
        try {
            if ((null != SdkRuntime.getLogger()) && (SdkRuntime.getLogger().isDebugEnabled()))
                SdkRuntime.getLogger().debug(LOG_PREFIX + "===== getSpendingTransactionRequestID: " + UserDataHandler.getInstance().getSpendingRequestId());

            // The debug line above reads the same value separately, so with debug logging on,
            // UserDataHandler is queried twice.
            transactionRequestId = UserDataHandler.getInstance().getSpendingRequestId();
        }
        catch (SSError error) {
        }

        return transactionRequestId;
    }

    /**
     * Clears both gates together, so the next web-view result can start a fresh status check.
     */
    private void resetFlags()
    {
        this.checkInProgress = false;
        this.statusCheckDone = false;
    }

    public boolean isStatusCheckDone() {
        return statusCheckDone;
    }

    public boolean isCheckInProgress() {
        return checkInProgress;
    }

    /**
     * Hides the loading indicator, cancels any bind-card flow and closes the top-up web view. It
     * leaves checkFuture and both flags untouched, so a queued task keeps running unless
     * resetProcess is also called.
     */
    public final void cancelSpendingPassthrough() {
        if ((null != SdkRuntime.getLogger()) && (SdkRuntime.getLogger().isInfoEnabled()))
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelSpendingPassthrough =====");

        LoadingIndicator.hide();
        BindCardModuleHelper.getInstance().cancelBindCard();
        WalletSdkViewControlManager.getInstance().closeTopUpWebView();
    }

    /**
     * Cancelling with true interrupts the last submitted task if it is already running, or stops
     * it from starting if it is still queued. The flags are reset afterwards, whatever the cancel
     * returned.
     */
    public final void resetProcess() {
        if (null != SdkRuntime.getLogger())
            SdkRuntime.getLogger().verbose(LOG_PREFIX + "resetProcess");
        if (checkFuture != null) {
            checkFuture.cancel(true);
        }
        resetFlags();
    }

    public void setCheckInProgress(boolean checkInProgress) {
        this.checkInProgress = checkInProgress;
    }

    /**
     * Queries the status of the current spending transaction without the web view. The request
     * carries the wallet id, the stored transaction request id and, if given, the selected card
     * id. An approved status produces a response, processing produces a pending error, and any
     * other status becomes a business error.
     */
    public final void checkStatus(@NonNull final Activity activity, @NonNull final SSSpendingPassthroughModelVO mobileWalletRequestVO, @NonNull final SSWalletSdkSpendingPassthroughListener listener) {
        checkFuture = executor.submit(new Runnable() {
            @Override
            public void run() {
                if ((null != SdkRuntime.getLogger()) && (SdkRuntime.getLogger().isInfoEnabled()))
                    SdkRuntime.getLogger().info(LOG_PREFIX + "===== performSpendingPassthroughCheckStatus =====");

                // The card-id check runs only when the bind-card feature is enabled. Without that
                // feature, any card id given is passed on unchecked.
                if (UserDataHandler.getInstance().hasTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeBindCard)) {
                    // With the bind-card feature enabled, a given card id must match a wallet
                    // card, otherwise error 80003 is raised. No card or an empty id skips this check.
                    if (mobileWalletRequestVO.getSelectedWalletCard() != null && !StringFormatUtil.isEmptyString(mobileWalletRequestVO.getSelectedWalletCard().getCardId())) {
                        SSWalletCardVO selectedCard;
                        selectedCard = WalletSdkManager.getInstance().getWalletCard(mobileWalletRequestVO.getSelectedWalletCard().getCardId());
                        if (null == selectedCard) {
                            SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_CARD_ID, null, null, null, null);
                            SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                            return;
                        }
                    }
                }

                // A fresh request object is built instead of reusing the caller's. Only the wallet
                // id and card id are copied, asyncCheck is forced to false, and the transaction
                // request id comes from UserDataHandler instead of from the caller.
                SSSpendingPassthroughModelVO requestCheckStatusVO = new SSSpendingPassthroughModelVO();
                requestCheckStatusVO.setWalletId(mobileWalletRequestVO.getWalletId());
                requestCheckStatusVO.setAsyncCheck(false);
                requestCheckStatusVO.setTransactionRequestId(getTransactionRequestId());
                if (mobileWalletRequestVO.getSelectedWalletCard() != null) {
                    SSWalletCardVO cardVO = new SSWalletCardVO();
                    cardVO.setCardId(mobileWalletRequestVO.getSelectedWalletCard().getCardId());
                    requestCheckStatusVO.setSelectedWalletCard(cardVO);
                }

                // The service calls provideString with the request path and payload, and the
                // listener returns the string the service then uses.
                SpendingPassthroughService.getInstance().checkStatus(activity, requestCheckStatusVO, new my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback() {
                    @Override
                    public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
                        // The listener receives the payload first and the requestPath second, the
                        // reverse of this method's parameter order.
                        return listener.onSubmitCheckStatusRequest(payload, requestPath);
                    }

                    @Override
                    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
                        SSSpendingPassthroughModelVO spendingPassthroughModelVO = (SSSpendingPassthroughModelVO) result;

                        // The numeric status code is mapped to the enum with fromId. Approved is
                        // tested on the enum, while the processing branch below compares the raw
                        // code with the enum's id.
                        SSMobileWalletCoreEnumType.TransactionStatusType status = SSMobileWalletCoreEnumType.TransactionStatusType.fromId(spendingPassthroughModelVO.getStatus().getCode());
                        if (status == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved) {
                            // The API type is recorded on the manager only for approved results in
                            // this path.
                            WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());

                            // Apart from the selected card id, the response is filled from lists
                            // already held by WalletSdkManager, not from fields of the service
                            // result.
                            SSSpendingPassthroughModelVO mobileWalletRespVO = new SSSpendingPassthroughModelVO();
                            if (spendingPassthroughModelVO.getSelectedWalletCard() != null) {
                                SSWalletCardVO cardVO = new SSWalletCardVO();
                                cardVO.setCardId(spendingPassthroughModelVO.getSelectedWalletCard().getCardId());
                                mobileWalletRespVO.setSelectedWalletCard(cardVO);
                            }

                            mobileWalletRespVO.setSpendingPassthroughMethodList(WalletSdkManager.getInstance().getSpendingPassthroughMethodList());
                            mobileWalletRespVO.setFavouriteSpendingPassthroughCardList(WalletSdkManager.getInstance().getFavouriteSpendingPassthroughCardList());
                            mobileWalletRespVO.setBillPaymentFavouriteList(WalletSdkManager.getInstance().getBillPaymentFavouriteList());

                            notifyResponse(mobileWalletRespVO, listener);
                        }
                        else {
                            // A processing status goes through handleError with a dedicated
                            // pending-transaction code and localized message. All other
                            // non-approved codes use notifyError instead.
                            if (spendingPassthroughModelVO.getStatus().getCode() == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeProcessing.getId()) {
                                SSError pendingError = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeBusiness, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_SPENDING_PASSTHROUGH_CHECK_STATUS_TRANSACTION_PENDING, null, SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SPENDING_PASSTHROUGH_CHECK_STATUS_TRANSACTION_PENDING), null, null);
                                SSMobileWalletSdkImpl.getInstance().handleError(pendingError, listener);
                            }
                            else {
                                // The status code becomes the error code as text. For example, a
                                // status code of 7 gives the error code "7", with the server's
                                // status message as the error message.
                                SSError error = new SSError(LOG_PREFIX, SSErrorType.SSErrorTypeBusiness, String.valueOf(spendingPassthroughModelVO.getStatus().getCode()), null, spendingPassthroughModelVO.getStatus().getMessage(), null, null);
                                notifyError(error, listener);
                            }
                        }
                    }

                    @Override
                    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                        // Service failures reach the listener on the UI thread through
                        // notifyError.
                        notifyError(error, listener);
                    }
                });
            }
        });
    }

    /**
     * Checks the payment request, stores the design settings, and builds a trimmed copy of the
     * request. It then either runs the bind-card screen first, for card payments when the
     * bind-card feature is on, or submits directly. Both routes open the gateway web view, and its
     * result leads into performDirectCheckStatus.
     */
    public final void performSpendingPassthrough(@NonNull final Activity activity, @NonNull final SSSpendingPassthroughModelVO mobileWalletRequestVO, @NonNull final SSDesignVO designVO, @NonNull final SSWalletSdkSpendingPassthroughListener listener) {
        checkFuture = executor.submit(new Runnable() {
            @Override
            public void run() {
                if ((null != SdkRuntime.getLogger()) && (SdkRuntime.getLogger().isInfoEnabled()))
                    SdkRuntime.getLogger().info(LOG_PREFIX + "===== performSpendingPassthrough =====");

                // validate spending passthrough modal VO required parameters
                String inputValidationMessage = "";

                // getSpendingPassthroughDetail() is dereferenced without a null check, so callers
                // must supply it. Bill-payment fields are required only when the feature is on and
                // a bill-payment detail is present. In every other case, the Mid is required
                // instead.
                if (UserDataHandler.getInstance().hasTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeBillPayment) && mobileWalletRequestVO.getSpendingPassthroughDetail().getBillPaymentDetail() != null) {
                    if (StringFormatUtil.isEmptyString(mobileWalletRequestVO.getSpendingPassthroughDetail().getBillPaymentDetail().getProductCode())) {
                        inputValidationMessage += "Biller Product Code" + SEPARATOR;
                    }
                    // Only the first input field's value is examined. An empty list, or a blank
                    // first value, adds "Biller Fields", and any later fields are not checked
                    // here.
                    if (mobileWalletRequestVO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillPaymentInputFieldList().isEmpty() || StringFormatUtil.isEmptyString(mobileWalletRequestVO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillPaymentInputFieldList().get(0).getBillPaymentFieldValue())) {
                        inputValidationMessage += "Biller Fields" + SEPARATOR;
                    }
                }
                else {
                    if (StringFormatUtil.isEmptyString(mobileWalletRequestVO.getSpendingPassthroughDetail().getMid())) {
                        inputValidationMessage += "Mid" + SEPARATOR;
                    }
                }

                // Every missing field is gathered before returning, so one error lists all the
                // gaps at once.
                if (mobileWalletRequestVO.getSpendingPassthroughDetail().getPaymentGatewayChannelId() == null) {
                    inputValidationMessage += "paymentGateway" + SEPARATOR;
                }
                if (StringFormatUtil.isEmptyString(mobileWalletRequestVO.getSpendingPassthroughDetail().getAmount())) {
                    inputValidationMessage += "amount" + SEPARATOR;
                }

                // Example: with Mid and amount missing, the text "Mid, amount, " is trimmed to
                // "SSSpendingPassthroughModelVO :: Mid, amount".
                if (StringFormatUtil.isEmptyString(inputValidationMessage) == false) {
                    inputValidationMessage = "SSSpendingPassthroughModelVO :: " + inputValidationMessage.substring(0, inputValidationMessage.length() - SEPARATOR.length());
                    SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, inputValidationMessage);
                    SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                    return;
                }

                // The amount must parse as a Java int. "1500" passes, while "15.00", "1,500" and
                // "3000000000" fail. "-5" passes this step and is stopped by the amount check
                // below.
                if (!isNumeric(mobileWalletRequestVO.getSpendingPassthroughDetail().getAmount())) {
                    SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_AMOUNT_EMV_FORMAT, null, null, null, null);
                    SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                    return;
                }
                // The parsed value is used only for the sign check. The original string, not this
                // int, is what gets copied into the request.
                int amount = Integer.parseInt(mobileWalletRequestVO.getSpendingPassthroughDetail().getAmount());

                // Zero and negative amounts are rejected with a localized zero-amount message.
                if (amount <= 0) {
                    final SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_AMOUNT), null, null);
                    SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                    return;
                }

                // The design settings are stored on the manager only after validation has passed,
                // so a rejected request leaves the previous design in place.
                WalletSdkManager.getInstance().setDesignVO(designVO);

                SSSpendingPassthroughDetailVO spendingPassthroughDetailVO = new SSSpendingPassthroughDetailVO();
                // Online banking maps to the CASA channel type, and every other gateway channel
                // maps to the credit or debit card channel type.
                spendingPassthroughDetailVO.setChannelType(mobileWalletRequestVO.getSpendingPassthroughDetail().getPaymentGatewayChannelId() == SSMobileWalletCoreEnumType.SpendingPassthroughMethodType.SpendingPassthroughMethodTypeOnlineBanking ? SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingCASA : SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingCreditDebitCard);
                spendingPassthroughDetailVO.setAmount(mobileWalletRequestVO.getSpendingPassthroughDetail().getAmount());
                spendingPassthroughDetailVO.setMid(mobileWalletRequestVO.getSpendingPassthroughDetail().getMid());
                spendingPassthroughDetailVO.setPaymentGatewayChannelId(mobileWalletRequestVO.getSpendingPassthroughDetail().getPaymentGatewayChannelId());
                spendingPassthroughDetailVO.setCreditDebitCard(mobileWalletRequestVO.getSpendingPassthroughDetail().getCreditDebitCard());

                // Declared final because the bind-card and web-view callbacks read it later. In
                // the bind-card route, bindCard updates its card details in place.
                final SSSpendingPassthroughModelVO requestVO = new SSSpendingPassthroughModelVO();
                if (mobileWalletRequestVO.getSelectedWalletCard() != null) {
                    SSWalletCardVO cardVO = new SSWalletCardVO();
                    cardVO.setCardId(mobileWalletRequestVO.getSelectedWalletCard().getCardId());
                    requestVO.setSelectedWalletCard(cardVO);
                }

                // The bill-payment detail is copied field by field into a new object, but the
                // input field list itself is passed by reference.
                if (mobileWalletRequestVO.getSpendingPassthroughDetail().getBillPaymentDetail() != null) {
                    SSBillPaymentDetailVO billPaymentDetailVO = new SSBillPaymentDetailVO();
                    billPaymentDetailVO.setBillPaymentInputFieldList(mobileWalletRequestVO.getSpendingPassthroughDetail().getBillPaymentDetail().getBillPaymentInputFieldList());
                    billPaymentDetailVO.setFavouriteBiller(mobileWalletRequestVO.getSpendingPassthroughDetail().getBillPaymentDetail().getFavouriteBiller());
                    billPaymentDetailVO.setProductCode(mobileWalletRequestVO.getSpendingPassthroughDetail().getBillPaymentDetail().getProductCode());
                    spendingPassthroughDetailVO.setBillPaymentDetail(billPaymentDetailVO);
                }
                requestVO.setSpendingPassthroughDetail(spendingPassthroughDetailVO);

                // The bind-card screen is used only when the feature is enabled and the channel is
                // not online banking. Every other request skips to the direct submission below.
                if (UserDataHandler.getInstance().hasTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeBindCard) && spendingPassthroughDetailVO.getPaymentGatewayChannelId() != SSMobileWalletCoreEnumType.SpendingPassthroughMethodType.SpendingPassthroughMethodTypeOnlineBanking) {
                    Boolean startBindCard = false;
                    SSWalletCardVO selectedCard = null;
                    // determine subsequent charge or new entry
                    if (mobileWalletRequestVO.getSelectedWalletCard() == null || StringFormatUtil.isEmptyString(mobileWalletRequestVO.getSelectedWalletCard().getCardId())) {
                        List<String> walletProfileIdList = new ArrayList<String>();
                        for (SSWalletProfileVO profileVO : WalletSdkManager.getInstance().getWalletProfile().getWalletProfileList()) {
                            walletProfileIdList.add(profileVO.getProfileId());
                        }

                        if (walletProfileIdList.contains(spendingPassthroughDetailVO.getCreditDebitCard().getProfileId())) {
                            bindCardViewType = WalletSdkEnum.BindCardViewType.BindCardNewEntry;
                            selectedCard = spendingPassthroughDetailVO.getCreditDebitCard();
                            startBindCard = true;
                        }

                        // A profile id missing from the wallet list ends the flow with the
                        // invalid-profile-id error.
                        if (!startBindCard) {
                            SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PROFILE_ID, null, null, null, null);
                            SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                            return;
                        }
                    }
                    else {
                        // With a card id, the card must already exist in the wallet. The view type
                        // then becomes subsequent charge, and an unknown id is rejected.
                        selectedCard = WalletSdkManager.getInstance().getWalletCard(mobileWalletRequestVO.getSelectedWalletCard().getCardId());
                        if (null != selectedCard) {
                            bindCardViewType = WalletSdkEnum.BindCardViewType.BindCardSubsequentCharge;
                        }
                        else {
                            SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_CARD_ID, null, null, null, null);
                            SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                            return;
                        }
                    }

                    // The payment is not submitted here. It is submitted from the bindCard
                    // callback once the user supplies card details, which is why the direct
                    // submission below is skipped by the return.
                    WalletSdkViewControlManager.getInstance().startBindCardFlow(bindCardViewType, mobileWalletRequestVO.getWalletId(), selectedCard, new BindCardCallback() {
                        @Override
                        public void onBindCardComplete(SSBindCardModelVO bindCardVO, boolean userCancelled) {
                        }

                        @Override
                        public void bindCard(SSBindCardModelVO vo) {
                            // SSError thrown while reading the user profile or calling the service
                            // is caught and reported through notifyError.
                            try {
                                // Shown on the manager's current activity, not on the activity
                                // that was passed in.
                                LoadingIndicator.show(WalletSdkManager.getInstance().getCurrentActivity(), R.style.SSFadeInOutAnim);

                                // The card details returned by the bind-card screen replace those
                                // from the request. The cardholder name is then overwritten with
                                // the full name from the stored user profile.
                                requestVO.getSpendingPassthroughDetail().setCreditDebitCard(vo.getBindCardDetail().getCreditDebitCard());
                                requestVO.getSpendingPassthroughDetail().getCreditDebitCard().setCardHolderName(UserDataHandler.getInstance().getUserProfile().getFullName());

                                SpendingPassthroughService.getInstance().spendingPassthrough(activity, requestVO, new my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback() {
                                    @Override
                                    public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
                                        return listener.onSubmitRequest(payload, requestPath);
                                    }

                                    @Override
                                    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
                                        // The indicator is hidden on the callback thread, before
                                        // the hop to the UI thread.
                                        LoadingIndicator.hide();
                                        SSSpendingPassthroughModelVO modelVO = (SSSpendingPassthroughModelVO) result;
                                        // The gateway web view is started on the UI thread.
                                        SharedHandler.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                String walletCardId = requestVO.getSelectedWalletCard() != null ? requestVO.getSelectedWalletCard().getCardId() : null;
                                                // walletCardId is null for a new-entry card, because
                                                // no selected card was copied into requestVO in that
                                                // case.
                                                WalletSdkViewControlManager.getInstance().startTopUpWebView(walletCardId, modelVO.getGatewayRequestUrl(), modelVO.getGatewayBaseUrl(), null, new SpendingCallback() {
                                                    @Override
                                                    public void onCardEntryResult(SSSpendingPassthroughModelVO mobileWalletRequestVO, boolean userCancelled) {
                                                        // The status check uses the request object passed
                                                        // back by the web view, along with its cancel flag.
                                                        performDirectCheckStatus(activity, mobileWalletRequestVO, userCancelled, listener);
                                                    }
                                                }, null, null);
                                                // The bind-card screen is closed only after the web
                                                // view has been asked to open, so one of the two
                                                // screens is shown throughout.
                                                WalletSdkViewControlManager.getInstance().closeBindCardActivity();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                                        // The loading indicator shown in bindCard must be hidden
                                        // on failure too, or it would stay on screen.
                                        LoadingIndicator.hide();
                                        notifyError(error, listener);
                                    }
                                });
                            } catch (SSError ex) {
                                // This catch covers only synchronous SSError thrown inside
                                // bindCard. Failures from the service call itself arrive through
                                // onError.
                                notifyError(ex, listener);
                            }
                        }

                        @Override
                        public void cancelBindCard() {
                            // Called directly on whatever thread the bind-card flow uses, not
                            // posted to the UI thread as errors are.
                            listener.onCancelledCardDetailEntry();
                        }

                        @Override
                        public void onError(SSError error) {
                            // Bind-card errors are sent on through notifyError unchanged.
                            notifyError(error, listener);
                        }
                    });

                    // The return ends the executor task. The rest of the work continues in the
                    // bind-card callbacks.
                    return;
                }

                // Direct route for online banking, or when the bind-card feature is off. The
                // request goes out with the card details from the caller as given, and no loading
                // indicator is shown.
                SpendingPassthroughService.getInstance().spendingPassthrough(activity, requestVO, new my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback() {
                    @Override
                    public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
                        return listener.onSubmitRequest(payload, requestPath);
                    }

                    @Override
                    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
                        SSSpendingPassthroughModelVO modelVO = (SSSpendingPassthroughModelVO) result;

                        SharedHandler.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String walletCardId = requestVO.getSelectedWalletCard() != null ? requestVO.getSelectedWalletCard().getCardId() : null;
                                WalletSdkViewControlManager.getInstance().startTopUpWebView(walletCardId, modelVO.getGatewayRequestUrl(), modelVO.getGatewayBaseUrl(), null, new SpendingCallback() {
                                    @Override
                                    public void onCardEntryResult(SSSpendingPassthroughModelVO mobileWalletRequestVO, boolean userCancelled) {
                                        // Same hand-off as the bind-card route. The web view's
                                        // result decides whether and how the status is checked.
                                        performDirectCheckStatus(activity, mobileWalletRequestVO, userCancelled, listener);

                                    }
                                }, null, null);
                            }
                        });
                    }

                    @Override
                    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                        // Submission errors are reported, and the web view is not opened.
                        notifyError(error, listener);
                    }
                });
            }
        });
    }

    /**
     * Runs one status check after the gateway web view returns. If the user cancelled and the
     * status is not approved, the result is rewritten as cancelled. It then reports either a
     * response, after closing the web view, or a business error.
     */
    private final void performDirectCheckStatus(final Activity activity, final SSSpendingPassthroughModelVO mobileWalletRequestVO, final boolean userCancelled, final SSWalletSdkSpendingPassthroughListener listener) {
        // A trigger that arrives while a check is pending, or after one has completed, is ignored.
        // resetProcess or the setters must clear the flags before another check can start.
        if (!checkInProgress && !statusCheckDone) {
            // Set on the calling thread, before the task is queued, so a second web-view callback
            // arriving before the executor runs is already turned away.
            checkInProgress = true;
            if ((null != SdkRuntime.getLogger()) && (SdkRuntime.getLogger().isInfoEnabled()))
                SdkRuntime.getLogger().info(LOG_PREFIX + "===== performDirectSpendingCheckStatusFromDirectSpendingWebView =====");

            // Shown on the calling thread and hidden in both service callbacks below.
            LoadingIndicator.show(WalletSdkManager.getInstance().getCurrentActivity(), R.style.SSFadeInOutAnim);
            checkFuture = executor.submit(new Runnable() {
                @Override
                public void run() {
                    // checkInProgress is set when the check is queued and is kept set while this
                    // task runs on the executor.
                    checkInProgress = true;
                    // Unlike checkStatus, the web view's request object is sent as it is, without
                    // being rebuilt.
                    SpendingPassthroughService.getInstance().checkStatus(activity, mobileWalletRequestVO, new my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback() {
                        @Override
                        public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
                            return listener.onSubmitCheckStatusRequest(payload, requestPath);
                        }

                        @Override
                        public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
                            // Both flags are updated before the result is read. After this point,
                            // a web-view trigger is ignored until the flags are reset.
                            LoadingIndicator.hide();
                            WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());
                            checkInProgress = false;
                            statusCheckDone = true;

                            SSSpendingPassthroughModelVO modelVO = (SSSpendingPassthroughModelVO) result;

                            SSMobileWalletCoreEnumType.TransactionStatusType status = SSMobileWalletCoreEnumType.TransactionStatusType.fromId(modelVO.getStatus().getCode());

                            // Approved always stands, even if the user cancelled. Example: a
                            // processing status with userCancelled set is rewritten to the
                            // cancelled code and message, and then takes the error branch.
                            if (status != SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved && userCancelled) {
                                modelVO.getStatus().setCode(SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeCancelled.getId());
                                modelVO.getStatus().setMessage(SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SPENDING_PASSTHROUGH_CANCELLED));
                                // The status is looked up again from the rewritten code, so the
                                // approved test below sees the cancelled status.
                                status = SSMobileWalletCoreEnumType.TransactionStatusType.fromId(modelVO.getStatus().getCode());
                            }

                            // The response carries the selected card id, transaction id, status
                            // and detail from the service result.
                            if (status == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved) {
                                final SSSpendingPassthroughModelVO mobileWalletRespVO = new SSSpendingPassthroughModelVO();
                                if (modelVO.getSelectedWalletCard() != null) {
                                    SSWalletCardVO cardVO = new SSWalletCardVO();
                                    cardVO.setCardId(modelVO.getSelectedWalletCard().getCardId());
                                    mobileWalletRespVO.setSelectedWalletCard(cardVO);
                                }
                                mobileWalletRespVO.setTransactionId(modelVO.getTransactionId());
                                mobileWalletRespVO.setStatus(modelVO.getStatus());
                                mobileWalletRespVO.setSpendingPassthroughDetail(modelVO.getSpendingPassthroughDetail());

                                // The web view is closed on the UI thread before the listener
                                // hears of completion.
                                SharedHandler.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        WalletSdkViewControlManager.getInstance().closeTopUpWebView();
                                        listener.onResponseCompleted(mobileWalletRespVO);
                                    }
                                });
                            } else {
                                // The web view is not closed on this path. The error uses the same
                                // code-to-text form as checkStatus.
                                SSError error = new SSError(LOG_PREFIX, SSErrorType.SSErrorTypeBusiness, String.valueOf(modelVO.getStatus().getCode()), null, modelVO.getStatus().getMessage(), null, null);
                                notifyError(error, listener);
                            }
                        }

                        @Override
                        public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                            // A failed check also marks the status check as done, so it is not
                            // retried automatically.
                            LoadingIndicator.hide();
                            checkInProgress = false;
                            statusCheckDone = true;
                            notifyError(error, listener);
                        }
                    });
                }
            });
        }
    }

    /**
     * Logs the code and message, when error logging is enabled, on the current thread. The
     * listener is then called on the UI thread.
     */
    private void notifyError(final SSError error, final SSWalletSdkListener listener) {
        if ((null != SdkRuntime.getLogger()) && (SdkRuntime.getLogger().isErrorEnabled()))
            SdkRuntime.getLogger().error(LocationErrorHandler.appendErrorCode(error.getCode(), error.getMessage()));

        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    /**
     * Posts the response to the UI thread so the listener is always called there.
     */
    private void notifyResponse(final SSResponseVO responseVO, final SSWalletSdkListener listener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResponseCompleted(responseVO);
            }
        });
    }

    /**
     * Together with setCheckInProgress, allows the flags to be set one at a time instead of both
     * at once through resetProcess.
     */
    public void setStatusCheckDone(boolean statusCheckDone) {
        this.statusCheckDone = statusCheckDone;
    }

    /**
     * Anything Integer.parseInt rejects counts as non-numeric. That includes decimals, grouping
     * commas, blanks and values outside the int range, while a leading sign is accepted.
     */
    private boolean isNumeric(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
