/*
 * Runs a wallet spending flow on one background thread along two paths: a customer-presented QR
 * request followed by status checks, and a merchant-presented path where a scanned merchant QR is
 * decoded and later confirmed. Each public entry point submits a Runnable to a single-thread
 * executor. The Runnable validates its input, then calls SpendingHandler with a callback that
 * forwards request payloads to the caller's listener and relays results back. Results and service
 * errors reach the listener on the UI thread through SharedHandler. Calls share cached fields:
 * checkQrStatus needs an earlier successful performQrRequest, and confirmSpending needs an earlier
 * successful performSpending.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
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
import my.com.elnefen.SSMobileWalletCore.common.config.CoreRuntime;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.MerchantQRDTO;
import my.com.elnefen.SSMobileWalletCore.qrcodec.MerchantQRCodec;
import my.com.elnefen.SSMobileWalletCore.qrcodec.QRCodeException;
import my.com.elnefen.SSMobileWalletCore.merchantqr.MerchantPointOfInitType;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.account.service.SpendingHandler;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

import org.junit.Assert;

public class SpendingModuleHelper {

  /**
   * Volatile so the double-checked locking in getInstance never hands another thread a reference
   * to a partly constructed helper.
   */
  private static volatile SpendingModuleHelper instance = null;

  /**
   * Merchant fields are written only by parseQrCode from an accepted QR and copied into the
   * spending detail that performSpending returns to the caller.
   */
  private String merchantName;

  private String merchantId;

  private String terminalId;

  /**
   * Response of the last successful performQrRequest; checkQrStatus needs it non-null and matching
   * both the card id and the transaction request id. It is package-private so the inner task
   * classes can reach it through their helper reference.
   */
  SSSpendingModelVO spendingModel;

  /**
   * Set by performSpending only after the barcode is accepted; confirmSpending refuses to run
   * while it is null and compares it to the request's card id ignoring case.
   */
  String cardId;

  /**
   * Transaction amount from a dynamic merchant QR, or null for a static one; null makes
   * confirmSpending demand a caller-entered amount and choose the static channel type.
   */
  String amount;

  /**
   * Raw barcode accepted by parseQrCode; confirmSpending requires the request's barcode to equal
   * it ignoring case.
   */
  String barcodeData;

  /**
   * Appended after every missing field name so the trailing copy can be cut off. For example,
   * "CardId, TransactionRequestId, " loses its last two characters before it goes into the error
   * text.
   */
  private static final String SEPARATOR = ", ";
  private static final String TAG_PREFIX = "SpendingModuleHelper :: ";

  /**
   * With a single worker, tasks from every entry point queue up and run one at a time in
   * submission order.
   */
  private ExecutorService executor = Executors.newSingleThreadExecutor();

  /**
   * Holds only the most recently submitted Future, so resetProcess can cancel that one task and no
   * earlier queued task.
   */
  private Future<?> task;

  /**
   * Cancels the latest task, interrupting it if it is already running, and then clears every
   * cached field on the caller's thread.
   */
  public final void resetProcess() {
    if (SdkRuntime.getLogger() != null) {
      SdkRuntime.getLogger().verbose(TAG_PREFIX + "resetProcess");
    }
    if (task != null) {
      task.cancel(true);
    }

    resetState();
  }

  /**
   * Clears all cached flow data but leaves task and the executor alone. It runs after an approved
   * status check or confirmation, so the next spending must start again from performQrRequest or
   * performSpending.
   */
  final void resetState() {

    this.cardId = null;
    this.barcodeData = null;

    this.merchantName = null;
    this.amount = null;
    this.merchantId = null;
    this.spendingModel = null;
    this.terminalId = null;
  }

  /**
   * JUnit's assertTrue throws AssertionError when the condition is false, so a direct construction
   * after getInstance has already created the singleton fails.
   */
  public SpendingModuleHelper() {
    Assert.assertTrue("Duplication of singleton instance", instance == null);
  }

  /**
   * Double-checked locking: the unsynchronized read handles the common case, and the second check
   * inside the lock stops two threads that both saw null from each creating an instance.
   */
  public static final SpendingModuleHelper getInstance() {
    if (instance == null) {
      synchronized (SpendingModuleHelper.class) {
        if (instance == null) {
          instance = new SpendingModuleHelper();
        }
      }
    }
    return instance;
  }

  /**
   * Returns at once; validation and the service call happen later on the executor thread, and the
   * outcome reaches sdkListener.
   */
  public final void performQrRequest(@NonNull Activity activity, @NonNull SSSpendingModelVO spendingModelVO, @NonNull SSWalletSdkSpendingListener sdkListener) {

    task = executor.submit(new QrRequestTask(spendingModelVO, sdkListener, activity, this));
  }

  /**
   * Step one of the customer-presented flow: validates the card, then requests a QR whose response
   * is cached for checkQrStatus.
   */
  private class QrRequestTask implements Runnable {

    private final SSSpendingModelVO vo;
    private final SSWalletSdkSpendingListener listener;
    private final Activity activity;
    final SpendingModuleHelper helper;


    QrRequestTask(SSSpendingModelVO spendingModelVO,
        SSWalletSdkSpendingListener sdkListener,
        Activity activityParam,
        SpendingModuleHelper parent) {
      this.vo = spendingModelVO;
      this.helper = parent;
      this.listener = sdkListener;
      this.activity = activityParam;
    }

    @Override
    public void run() {
      if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
        SdkRuntime.getLogger().info(TAG_PREFIX + "===== performQRrequest =====");
      }

      String msg = "";

      // Precondition: vo.getSelectedWalletCard() is non-null; only an empty card id is reported as
      // a missing parameter.
      if (StringFormatUtil.isEmptyString(vo.getSelectedWalletCard().getCardId())) {
        msg += "CardId" + SEPARATOR;
      }

      // An empty msg means every required field was present; otherwise msg lists the missing
      // fields.
      if (!StringFormatUtil.isEmptyString(msg)) {
        SSError error = new SSError("SSMobileWalletSdkErrorDomain",
            SSErrorType.SSErrorTypeInputValidationAlert,
            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
            null,
            null,
            null,
            "SSSpendingModelVO :: " + msg.substring(
                0,
                msg.length() - SEPARATOR.length()));
        SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
        return;
      }

      // The card id must also be one that WalletSdkManager knows, not merely non-empty.
      if (WalletSdkManager.getInstance().getWalletCard(vo.getSelectedWalletCard().getCardId()) == null) {
        SSError error = new SSError("SSMobileWalletSdkErrorDomain",
            SSErrorType.SSErrorTypeInputValidationAlert,
            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_CARD_ID,
            null,
            null,
            null,
            null);
        SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
        return;
      }

      // Any spending detail the caller supplied is replaced by a fresh one that carries only the
      // customer-presented dynamic channel type.
      SSSpendingDetailVO spendingDetailVO = new SSSpendingDetailVO();
      spendingDetailVO.setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingCustomerPresentedDynamic);
      vo.setSpendingDetail(spendingDetailVO);

      SpendingHandler.getSpendingInstance().submitSpendingQrRequest(activity, vo, new QrRequestCallback(this));
    }

    /**
     * Relays the QR request outcome: payload requests go to the caller, and results and errors go
     * back through the helper.
     */
    class QrRequestCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {

      final QrRequestTask task;

      QrRequestCallback(QrRequestTask parent) {
        this.task = parent;
      }

      /**
       * Field requests are forwarded to the caller's listener, payload first and requestPath second.
       */
      @Override
      public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {

        return task.listener.onSubmitRequest(payload, requestPath);
      }

      @Override
      public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
        // submitRequest successfully process request

        WalletSdkManager.getInstance().updateApiType(SSMobileWalletSdkImpl.getApiType());

        SSSpendingModelVO spendingModelVO = (SSSpendingModelVO) result;

        // Cached for checkQrStatus, which rejects any status check whose card or transaction
        // request id differs from this response.
        task.helper.spendingModel = spendingModelVO;

        task.helper.notifySuccess(spendingModelVO, task.listener);
      }

      @Override
      public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {

        // Service errors go through notifyError, which logs and posts to the UI thread. Validation
        // failures before the call go to SSMobileWalletSdkImpl.handleError instead.
        task.helper.notifyError(error, task.listener);
      }
    }
  }

  /**
   * Polls the state of a QR created by performQrRequest; it fails validation unless spendingModel
   * was cached and not cleared since.
   */
  public final void checkQrStatus(@NonNull Activity activity, @NonNull SSSpendingModelVO spendingModelVO, @NonNull SSWalletSdkSpendingListener sdkListener) {

    task = executor.submit(new QrStatusTask(activity, spendingModelVO, sdkListener, this));
  }

  private class QrStatusTask implements Runnable {

    private final SSSpendingModelVO vo;
    private final SSWalletSdkSpendingListener listener;
    private final Activity activity;
    final SpendingModuleHelper helper;

    QrStatusTask(Activity activityParam, SSSpendingModelVO spendingModelVO, SSWalletSdkSpendingListener sdkListener, SpendingModuleHelper parent) {
      this.vo = spendingModelVO;
      this.helper = parent;
      this.listener = sdkListener;
      this.activity = activityParam;
    }

    @Override
    public void run() {

      if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
        SdkRuntime.getLogger().info(TAG_PREFIX + "===== performQRCheckStatus =====");
      }

      String msg = "";

      // For example, an empty card id and an empty request id together give the message
      // "SSSpendingModelVO :: CardId, TransactionRequestId".
      if (StringFormatUtil.isEmptyString(vo.getSelectedWalletCard().getCardId())) {
        msg += "CardId" + SEPARATOR;
      }
      if (StringFormatUtil.isEmptyString(vo.getTransactionRequestId())) {
        msg += "TransactionRequestId" + SEPARATOR;
      }

      if (!StringFormatUtil.isEmptyString(msg)) {
        SSError error = new SSError("SSMobileWalletSdkErrorDomain",
            SSErrorType.SSErrorTypeInputValidationAlert,
            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
            null,
            null,
            null,
            "SSSpendingModelVO :: " + msg.substring(
                0,
                msg.length() - SEPARATOR.length()));
        SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
        return;
      }

      // Short-circuit order matters: the null check on spendingModel runs before its card id is
      // read. Any of the three failures reports an invalid card id with the card-null alert text.
      if (WalletSdkManager.getInstance().getWalletCard(vo.getSelectedWalletCard().getCardId()) == null
          || helper.spendingModel == null
          || !vo.getSelectedWalletCard().getCardId().equals(helper.spendingModel.getSelectedWalletCard().getCardId())) {
        SSError error = new SSError("SSMobileWalletSdkErrorDomain",
            SSErrorType.SSErrorTypeInputValidationAlert,
            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_CARD_ID,
            null,
            SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_CARD_NULL),
            null,
            null);
        SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
        return;
      }

      // The transaction request id must be the one returned by the cached QR request, or the check
      // is refused as a business error.
      if (!vo.getTransactionRequestId().equals(helper.spendingModel.getTransactionRequestId())) {
        SSError error = new SSError("SSMobileWalletSdkErrorDomain",
            SSErrorType.SSErrorTypeBusiness,
            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_SPENDING_MISMATCH_TRANSACTION_REQUEST_ID,
            null,
            SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SPENDING_TRANSACTION_REQUEST_ID_NOT_MATCH),
            null,
            null);
        SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
        return;
      }

      String cardId = vo.getSelectedWalletCard().getCardId();
      // Precondition: the stored card balance is an integer string; a zero or negative balance is
      // refused before any service call.
      int cardBalance = Integer.parseInt(WalletSdkManager.getInstance().getWalletCard(cardId).getCardBalance());
      if (cardBalance <= 0) {
        SSError error = new SSError("SSMobileWalletSdkErrorDomain",
            SSErrorType.SSErrorTypeBusiness,
            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_BALANCE_AMOUNT,
            null,
            SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_BALANCE),
            null,
            null);

        SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
        return;
      }

      SpendingHandler.getSpendingInstance().checkSpendingQrStatus(activity, vo, new QrStatusCallback(this));
    }

    /**
     * Maps the returned transaction status onto success or error for the caller.
     */
    class QrStatusCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {

      final QrStatusTask task;

      QrStatusCallback(QrStatusTask parent) {
        this.task = parent;
      }

      @Override
      public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {

        return task.listener.onSubmitRequest(payload, requestPath);
      }

      @Override
      public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {

        SSSpendingModelVO spendingModelVO = (SSSpendingModelVO) result;

        // The numeric status code from the response is mapped to the enum that chooses the branch
        // below.
        SSMobileWalletCoreEnumType.TransactionStatusType status =
            SSMobileWalletCoreEnumType.TransactionStatusType.fromId(spendingModelVO.getStatus().getCode());

        // Approved: clears this helper's cached state and resets the CDCVM helper, then falls
        // through to notifySuccess below.
        if (status == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved) {
          // submitRequest successfully process request
          WalletSdkManager.getInstance().updateApiType(SSMobileWalletSdkImpl.getApiType());

          task.helper.resetState();
          CdcvmModuleHelper.getInstance().resetProcess();

        } else if (status != SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeProcessing) { // process failed
          SSError error = new SSError(TAG_PREFIX,
              SSErrorType.SSErrorTypeBusiness,
              String.valueOf(spendingModelVO.getStatus().getCode()),
              null,
              spendingModelVO.getStatus().getMessage(),
              null,
              null);
          CdcvmModuleHelper.getInstance().resetProcess();
          task.helper.notifyError(error, task.listener);
          return;
        }

        task.helper.notifySuccess(spendingModelVO, task.listener);
      }

      @Override
      public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        // Resets the CDCVM helper but not this helper's cache, so spendingModel survives and a
        // later status check can still pass validation.
        CdcvmModuleHelper.getInstance().resetProcess();
        task.helper.notifyError(error, task.listener);
      }
    }
  }


  /**
   * Accepts only strings that Integer.parseInt can read. For example, "1250" gives true, while
   * "12.50", "" and values above Integer.MAX_VALUE give false. Null also gives false, because
   * parseInt throws NumberFormatException for it.
   */
  final boolean isNumeric(String text) {
    try {
      Integer.parseInt(text);
      return true;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  /**
   * Step two of the merchant-presented flow; it relies on cardId, barcodeData and amount cached by
   * an earlier successful performSpending.
   */
  public final void confirmSpending(@NonNull Activity activity, @NonNull SSSpendingModelVO spendingModelVO, @NonNull SSWalletSdkSpendingListener sdkListener) {

    task = executor.submit(new ConfirmSpendingTask(spendingModelVO, sdkListener, activity, this));
  }

  /**
   * Checks the request against the cached QR data, settles the amount and channel type, and
   * submits the payment.
   */
  private class ConfirmSpendingTask implements Runnable {

    private final SSSpendingModelVO vo;
    private final SSWalletSdkSpendingListener listener;
    private final Activity activity;
    final SpendingModuleHelper helper;

    ConfirmSpendingTask(SSSpendingModelVO spendingModelVO, SSWalletSdkSpendingListener sdkListener, Activity activityParam, SpendingModuleHelper parent) {
      this.vo = spendingModelVO;
      this.helper = parent;
      this.listener = sdkListener;
      this.activity = activityParam;
    }

    @Override
    public void run() {

      if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
        SdkRuntime.getLogger().info(TAG_PREFIX + "===== performConfirmSpending =====");
      }

      String msg = "";

      if (StringFormatUtil.isEmptyString(vo.getSelectedWalletCard().getCardId())) {
        msg += "CardId" + SEPARATOR;
      }
      // Precondition: vo.getSpendingDetail() is non-null here and in all of the later amount
      // handling.
      if (StringFormatUtil.isEmptyString(vo.getSpendingDetail().getBarcodeData())) {
        msg += "BarcodeData" + SEPARATOR;
      }
      // A caller amount is required only when the cached QR carried none, which means the QR was
      // static.
      if (null == helper.amount && StringFormatUtil.isEmptyString(vo.getSpendingDetail().getAmount())) {
        msg += "Amount" + SEPARATOR;
      }

      if (!StringFormatUtil.isEmptyString(msg)) {
        SSError error = new SSError("SSMobileWalletSdkErrorDomain",
            SSErrorType.SSErrorTypeInputValidationAlert,
            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
            null,
            null,
            null,
            "SSSpendingModelVO :: " + msg.substring(
                0,
                msg.length() - SEPARATOR.length()));
        SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
        return;
      }

      // A null cardId means performSpending has not succeeded since the last reset.
      if (null == helper.cardId) {
        SSError error = new SSError("SSMobileWalletSdkErrorDomain",
            SSErrorType.SSErrorTypeInputValidationAlert,
            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
            null,
            SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_CARD_NULL),
            null,
            null);
        SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
        return;
      }

      if (null == helper.barcodeData) {
        SSError error = new SSError("SSMobileWalletSdkErrorDomain",
            SSErrorType.SSErrorTypeInputValidationAlert,
            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
            null,
            SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_BARCODE_NULL),
            null,
            null);
        SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
        return;
      }

      // The confirmed card must be the one cached when the barcode was processed.
      if (!helper.cardId.equalsIgnoreCase(vo.getSelectedWalletCard().getCardId())) {

        SSError error = new SSError("SSMobileWalletSdkErrorDomain",
            SSErrorType.SSErrorTypeInputValidationAlert,
            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_CARD_ID,
            null,
            null,
            null,
            null);
        SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
        return;
      }

      // The cached card is looked up directly, without a null check on the lookup result. The
      // earlier performSpending confirmed that WalletSdkManager knew this card.
      int cardBalance = Integer.parseInt(WalletSdkManager.getInstance().getWalletCard(helper.cardId).getCardBalance());
      if (cardBalance <= 0) {
        SSError error = new SSError("SSMobileWalletSdkErrorDomain",
            SSErrorType.SSErrorTypeBusiness,
            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_BALANCE_AMOUNT,
            null,
            SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_BALANCE),
            null,
            null);
        SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
        return;
      }

      // Stops a different barcode from being confirmed against the merchant data cached for the
      // first one.
      if (!helper.barcodeData.equalsIgnoreCase(vo.getSpendingDetail().getBarcodeData())) {

        SSError error = new SSError("SSMobileWalletSdkErrorDomain",
            SSErrorType.SSErrorTypeInputValidationAlert,
            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_BARCODE_DATA,
            null,
            null,
            null,
            null);
        SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
        return;
      }

      // Dynamic QR: the QR's amount, converted to cents, replaces any amount the caller supplied.
      // For example, "12.50" becomes "1250".
      if (helper.amount != null) {
        vo.getSpendingDetail().setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingMerchantPresentedDynamic);
        vo.getSpendingDetail().setAmount(helper.toCents(helper.amount));

      } else {
        // Static QR: the caller's amount must already be an integer string and is used unchanged.
        if (!helper.isNumeric(vo.getSpendingDetail().getAmount())) {
          SSError error = new SSError("SSMobileWalletSdkErrorDomain",
              SSErrorType.SSErrorTypeInputValidationAlert,
              SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_AMOUNT_EMV_FORMAT,
              null,
              null,
              null,
              null);
          SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
          return;
        }
        vo.getSpendingDetail().setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingMerchantPresentedStatic);
      }

      try {
        // Both paths then require 0 < amount <= the e-money limit. A non-integer amount or limit,
        // or an SSError raised inside this block, ends with ACTION_NOT_PERMITTED carrying the
        // exception's message. For example, a QR amount "12.505" becomes "1250.5" in toCents and
        // lands here.
        if (Integer.parseInt(vo.getSpendingDetail().getAmount()) <= 0) {
          SSError error = new SSError("SSMobileWalletSdkErrorDomain",
              SSErrorType.SSErrorTypeInputValidationAlert,
              SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
              null,
              SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_AMOUNT),
              null,
              null);
          SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
          return;
        } else if (Integer.parseInt(vo.getSpendingDetail().getAmount()) > Integer.parseInt(UserDataHandler.getInstance().getEmoneyMaxAmount())) {
          SSError error = new SSError("SSMobileWalletSdkErrorDomain",
              SSErrorType.SSErrorTypeInputValidationAlert,
              SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
              null,
              SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_AMOUNT_MORE_THAN_EMONEY_LIMIT),
              null,
              null);
          SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
          return;
        }
      } catch (SSError | NumberFormatException e) {
        SSError error = new SSError("SSMobileWalletSdkErrorDomain",
            SSErrorType.SSErrorTypeApplication,
            SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_ACTION_NOT_PERMITTED,
            null,
            e.getMessage(),
            null,
            null);
        SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
        return;
      }

      SpendingHandler.getSpendingInstance().submitSpending(activity, vo, new ConfirmSpendingCallback(this));
    }

    /**
     * Handles the payment result: clears state on approval and reports anything else as an error.
     */
    class ConfirmSpendingCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {

      final ConfirmSpendingTask task;

      ConfirmSpendingCallback(ConfirmSpendingTask parent) {
        this.task = parent;
      }

      @Override
      public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {

        return task.listener.onSubmitRequest(payload, requestPath);
      }

      @Override
      public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {

        SSSpendingModelVO spendingModelVO = (SSSpendingModelVO) result;

        SSMobileWalletCoreEnumType.TransactionStatusType status =
            SSMobileWalletCoreEnumType.TransactionStatusType.fromId(spendingModelVO.getStatus().getCode());

        // Only Approved counts as success here; unlike the status check, Processing and every
        // other status are reported as errors.
        if (status == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved) {
          // submitRequest successfully process request
          WalletSdkManager.getInstance().updateApiType(SSMobileWalletSdkImpl.getApiType());

          // The cache is cleared before the caller is notified, so a confirmSpending repeated from
          // the listener fails at the cardId check.
          task.helper.resetState();
          CdcvmModuleHelper.getInstance().resetProcess();

          task.helper.notifySuccess(spendingModelVO, task.listener);

        } else {
          SSError error = new SSError(TAG_PREFIX,
              SSErrorType.SSErrorTypeBusiness,
              String.valueOf(spendingModelVO.getStatus().getCode()),
              null,
              spendingModelVO.getStatus().getMessage(),
              null,
              null);
          CdcvmModuleHelper.getInstance().resetProcess();
          task.helper.notifyError(error, task.listener);
        }
      }

      @Override
      public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
        // A transport or service error also resets the CDCVM helper, but the cached merchant data
        // is kept for another attempt.
        CdcvmModuleHelper.getInstance().resetProcess();
        task.helper.notifyError(error, task.listener);
      }
    }
  }

  // Shifts a decimal amount two places right; "0" when it is not a number
  final String toCents(String amount) {

    try {

      BigDecimal d = new BigDecimal(amount);
      // BigDecimal keeps the exact digits and only lowers the scale by two. For example, "12"
      // gives "1200", "12.5" gives "1250", and "12.505" gives "1250.5". A non-number gives "0",
      // which the amount check later rejects as zero.
      d = d.movePointRight(2);
      return d.toString();
    } catch (NumberFormatException nfe) {

      return "0";
    }
  }

  /**
   * Decodes the merchant QR and accepts only the static or dynamic merchant point-of-initiation
   * codes. On acceptance it overwrites barcodeData, the merchant fields and amount, and returns
   * true. A decoded but rejected QR leaves every cached field as it was.
   */
  private boolean parseQrCode(String barcodeData) {

    try {

      MerchantQRDTO qr = MerchantQRCodec.decode(barcodeData);

      if (qr == null) {
        return false;
      }

      if (qr.getPointOfInit().equalsIgnoreCase(MerchantPointOfInitType.MERCHANT_STATIC.getCode())
          || qr.getPointOfInit().equalsIgnoreCase(MerchantPointOfInitType.MERCHANT_DYNAMIC.getCode())) {

        this.barcodeData = barcodeData;

        merchantName = qr.getMerchantName();

        merchantId = qr.getMerchantID();

        terminalId = qr.getAdTerminalNumber();

        // Cleared first, so a static QR never inherits the amount of a dynamic QR decoded earlier.
        amount = null;

        if (qr.getPointOfInit().equalsIgnoreCase(MerchantPointOfInitType.MERCHANT_DYNAMIC.getCode())) {

          amount = qr.getTransactionAmount();
        }

      } else {

        return false;
      }

      return true;
    } catch (QRCodeException e) {

      // A decode failure is only logged at debug level and falls through to false, which
      // performSpending reports as invalid barcode data.
      CoreRuntime.getCoreLogger().debug("QRCodeException - " + e);
    }

    return false;
  }

  /**
   * Logs the code and message when error logging is enabled, then delivers onError on the UI
   * thread.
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
   * Delivers the response on the UI thread so listener code can touch views.
   */
  private void notifySuccess(SSResponseVO response, SSWalletSdkListener listener) {
    SharedHandler.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        listener.onResponseCompleted(response);
      }
    });
  }

  /**
   * Step one of the merchant-presented flow: it validates the card and barcode, decodes the QR
   * into the cache and caches the card id. It then sends the caller the merchant details and, for
   * a dynamic QR, the amount in cents.
   */
  public final void performSpending(@NonNull final SSSpendingModelVO spendingModelVO, @NonNull final SSWalletSdkSpendingListener sdkListener) {
    task = executor.submit(new Runnable() {
      @Override
      public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
          SdkRuntime.getLogger().info(TAG_PREFIX + "===== performSpending =====");
        }

        String msg = "";

        if (StringFormatUtil.isEmptyString(spendingModelVO.getSelectedWalletCard().getCardId())) {
          msg += "CardId" + SEPARATOR;
        }
        if (StringFormatUtil.isEmptyString(spendingModelVO.getSpendingDetail().getBarcodeData())) {
          msg += "BarcodeData" + SEPARATOR;
        }

        if (!StringFormatUtil.isEmptyString(msg)) {
          SSError error = new SSError("SSMobileWalletSdkErrorDomain",
              SSErrorType.SSErrorTypeInputValidationAlert,
              SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE,
              null,
              null,
              null,
              "SSSpendingModelVO :: " + msg.substring(
                  0,
                  msg.length() - SEPARATOR.length()));
          SSMobileWalletSdkImpl.getInstance().handleError(error, sdkListener);
          return;
        }

        // The card must be known to WalletSdkManager; confirmSpending later reads its balance
        // without checking this again.
        if (WalletSdkManager.getInstance().getWalletCard(spendingModelVO.getSelectedWalletCard().getCardId()) == null) {
          SSError error = new SSError("SSMobileWalletSdkErrorDomain",
              SSErrorType.SSErrorTypeInputValidationAlert,
              SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_CARD_ID,
              null,
              null,
              null,
              null);
          SSMobileWalletSdkImpl.getInstance().handleError(error, sdkListener);
          return;
        }

        // Becomes true only for a QR without an amount, telling the caller to let the user enter
        // one before confirmSpending.
        boolean notify = false;

        SSSpendingDetailVO spendingDetailVO = new SSSpendingDetailVO();

        // Besides validating, a successful parse writes barcodeData, the merchant fields and
        // amount on this helper.
        if (!parseQrCode(spendingModelVO.getSpendingDetail().getBarcodeData())) {
          SSError error = new SSError("SSMobileWalletSdkErrorDomain",
              SSErrorType.SSErrorTypeInputValidationAlert,
              SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_BARCODE_DATA,
              null,
              null,
              null,
              null);
          SSMobileWalletSdkImpl.getInstance().handleError(error, sdkListener);
          return;
        }

        // Cached only after the barcode is accepted, so a non-null cardId in confirmSpending
        // implies a successful performSpending.
        cardId = spendingModelVO.getSelectedWalletCard().getCardId();

        spendingDetailVO.setMerchantName(merchantName);
        spendingDetailVO.setMid(merchantId);
        spendingDetailVO.setTid(terminalId);

        // For example, a dynamic QR amount "8.00" is sent as "800", while a static QR leaves the
        // detail's amount unset.
        if (amount != null) {
          spendingDetailVO.setAmount(toCents(amount));

        } else {

          notify = true;
        }

        WalletSdkManager.getInstance().updateApiType(SSMobileWalletSdkImpl.getApiType());

        notifyBarcodeProcessed(notify, spendingDetailVO, sdkListener);
      }
    });
  }

  /**
   * Posts onBarcodeDataProcessed to the UI thread with the enter-amount flag and the merchant
   * detail.
   */
  private void notifyBarcodeProcessed(final boolean enableEnterAmount, final SSSpendingDetailVO spendingDetail, final SSWalletSdkSpendingListener listener) {
    SharedHandler.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        listener.onBarcodeDataProcessed(enableEnterAmount, spendingDetail);
      }
    });
  }
}
