/*
 * Serves as the entry point for wallet transfer work: each public request method submits a task to
 * one single-thread executor, so tasks run one at a time in submission order. The verify, request,
 * transfer and history tasks validate input and call WalletTransferService, whose callbacks return
 * through notifyResponse or notifyError; the barcode request instead decodes the barcode inline
 * and fills the first recipient's profile. Listener calls made here are posted to the UI thread
 * through SharedHandler. The walletId, fullName and mobileNo fields carry decoded values from
 * parseBarcodeTemplate to the barcode task that reads them.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.qrcodec.ConsumerQRCodec;
import my.com.elnefen.SSMobileWalletCore.qrcodec.QRCodeException;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreRuntime;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.ConsumerQRDTO;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.ConsumerQRDynamicTemplate;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.TemplateItem;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkWalletTransferListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

import org.junit.Assert;

public class WalletTransferModuleHelper {
    /* My Fields */
    private static final String LOG_PREFIX    = "WalletTransferModuleHelper :: ";
    private static final String SEPARATOR     = ", ";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built helper to
     * other threads.
     */
    private static volatile WalletTransferModuleHelper instance = null;
    /**
     * One worker thread means at most one task runs at a time, which is what lets the barcode
     * fields below be shared without locks.
     */
    private        ExecutorService      executor = null;
    /**
     * Holds only the Future of the latest submission; each submit overwrites it.
     */
    private        Future<?>            pendingTask = null;

    /**
     * Written by parseBarcodeTemplate and read right after by the same barcode task; the single
     * worker thread keeps two barcode tasks from interleaving.
     */
    private  String walletId;
    private  String fullName;
    private  String mobileNo;

    {
        executor = Executors.newSingleThreadExecutor();
    }

    public WalletTransferModuleHelper() {
        // Uses JUnit's Assert, so a second construction after the singleton exists throws
        // AssertionError; getInstance constructs only while the field is still null.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    public static final WalletTransferModuleHelper getInstance() {
        // The unsynchronized first check skips the lock once the helper exists; the second check,
        // inside the lock, stops two threads from both constructing it.
        if(instance == null) {
            synchronized (WalletTransferModuleHelper.class) {
                if(instance == null) {
                    instance = new WalletTransferModuleHelper();
                }
            }
        }

        return instance;
    }

    public final void verifyP2P(@NonNull Activity activity, @NonNull SSWalletTransferModelVO walletTransferModelVO, @NonNull SSWalletSdkListener sdkListener) {
        // Returns at once; validation and the service call happen later on the worker thread.
        pendingTask = executor.submit(new VerifyP2PTask(this, walletTransferModelVO, sdkListener, activity));
    }

    public final void verifyP2PBarcode(@NonNull SSWalletTransferModelVO walletTransferModelVO, @NonNull SSWalletSdkWalletTransferListener sdkListener) {
        pendingTask = executor.submit(new Runnable() {
            @Override
            public void run() {
                if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                    SdkRuntime.getLogger().info(LOG_PREFIX + "===== performVerifyP2PBarcode =====");
                }

                String inputValidationIssue = "";
                // Reads the first p2p entry only; the list must hold at least one entry with a
                // user profile and profile settings.
                inputValidationIssue += (StringFormatUtil.isEmptyString(walletTransferModelVO.getP2pList().get(0).getUserProfile().getProfileSettings().getProfileBarcodeData())) ? "BarcodeData" + SEPARATOR : "";
                if(!StringFormatUtil.isEmptyString(inputValidationIssue)) {
                    // Cuts the separator by its length, giving "SSWalletTransferModelVO ::
                    // BarcodeData" when the data is empty.
                    inputValidationIssue = "SSWalletTransferModelVO :: " + inputValidationIssue.substring(0, inputValidationIssue.length() - SEPARATOR.length());
                    final SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, inputValidationIssue);
                    SSMobileWalletSdkImpl.getInstance().handleError(error, sdkListener);
                } else {
                    // Decoding also fills the walletId, fullName and mobileNo fields that the next
                    // branch copies.
                    boolean isValidFormat = parseBarcodeTemplate(walletTransferModelVO.getP2pList().get(0).getUserProfile().getProfileSettings().getProfileBarcodeData());

                    if (!isValidFormat) {
                        SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_BARCODE_DATA, null, null, null, null);
                        SSMobileWalletSdkImpl.getInstance().handleError(error, sdkListener);
                    } else {
                        // Any id absent from the barcode template is copied as null, overwriting
                        // what the entry held.
                        walletTransferModelVO.getP2pList().get(0).getUserProfile().getProfileSettings().setWalletId(walletId);
                        walletTransferModelVO.getP2pList().get(0).getUserProfile().setFullName(fullName);
                        walletTransferModelVO.getP2pList().get(0).getUserProfile().setMobileNo(mobileNo);
                        // Unlike the other requests, this one does not contact
                        // WalletTransferService; the filled model goes straight back to the
                        // listener.
                        notifyBarcodeDataProcessed(walletTransferModelVO, sdkListener);
                    }
                }
            }
        });
    }

    public final void requestP2P(@NonNull Activity activity, @NonNull SSWalletTransferModelVO walletTransferModelVO, @NonNull SSWalletSdkListener sdkListener) {
        pendingTask = executor.submit(new RequestP2PTask(this, walletTransferModelVO, sdkListener, activity));
    }

    public final void transferP2P(@NonNull Activity activity, @NonNull SSWalletTransferModelVO walletTransferModelVO, @NonNull SSWalletSdkListener sdkListener) {
        pendingTask = executor.submit(new TransferP2PTask(this, walletTransferModelVO, sdkListener, activity));
    }

    public final void requestHistory(@NonNull Activity activity, @NonNull SSWalletTransferModelVO walletTransferModelVO, @NonNull SSWalletSdkListener sdkListener) {
        pendingTask = executor.submit(new RequestHistoryTask(this, walletTransferModelVO, sdkListener, activity));
    }

    /*
        2.0 Service Callback
     */

    /* 2.1 Result Message */
    void notifyResponse(final SSResponseVO walletResp, final SSWalletSdkListener sdkListener) {
        // Posting means the listener runs on the main thread no matter which thread calls this
        // method.
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkListener.onResponseCompleted(walletResp);
            }
        });
    }

    private void notifyBarcodeDataProcessed(final SSWalletTransferModelVO walletTransferModelVO, final SSWalletSdkWalletTransferListener sdkListener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkListener.onBarcodeDataProcessed(walletTransferModelVO);
            }
        });
    }

    /* 2.2 Error Message */
    void notifyError(final SSError error, final SSWalletSdkListener sdkListener) {
        // Logging happens on the calling thread before the post, so the log entry always precedes
        // the listener's onError.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(LocationErrorHandler.appendErrorCode(error.getCode(), error.getMessage()));
        }

        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkListener.onError(error);
            }
        });
    }

    /**
     * Accepts whatever Integer.parseInt accepts: "25", "-5" and "+7" are true; "2.5", "", null and
     * "3000000000" (beyond int range) are false.
     */
    final boolean isNumeric(String str) {
        boolean ret = false;
        try {
            Integer.parseInt(str);
            ret = true;
        } catch (NumberFormatException e ) {
        }

        return ret;
    }

    private boolean parseBarcodeTemplate(String barcodeData) {
        // Clearing the fields first keeps values from an earlier barcode from surviving a failed
        // or partial decode.
        boolean isValidFormat = false;
        walletId = null;
        fullName = null;
        mobileNo = null;
        try {
            final ConsumerQRDTO consumerQRDTO = ConsumerQRCodec.decode(barcodeData);

            // Valid means the decoded QR has a non-empty item list under key "89"; a list holding
            // none of the three wanted ids still counts as valid.
            if (consumerQRDTO != null && consumerQRDTO.getSsReservedDynamicTemplateMap().get("89") != null && consumerQRDTO.getSsReservedDynamicTemplateMap().get("89").size() > 0) {
                isValidFormat = true;
                for (final TemplateItem e : consumerQRDTO.getSsReservedDynamicTemplateMap().get("89")) {
                    // Ids match case-insensitively. A field whose id is absent stays null, and
                    // if an id repeats, the last item wins.
                    if (e.getId().equalsIgnoreCase(ConsumerQRDynamicTemplate.WALLET_ID.getFieldId())) {
                        walletId = e.getContent();
                    }

                    if (e.getId().equalsIgnoreCase(ConsumerQRDynamicTemplate.WALLET_USER_NAME.getFieldId())) {
                        fullName = e.getContent();
                    }

                    if (e.getId().equalsIgnoreCase(ConsumerQRDynamicTemplate.WALLET_USER_MOBILENO.getFieldId())) {
                        mobileNo = e.getContent();
                    }
                }
            }
        } catch (QRCodeException e) {
            CoreRuntime.getCoreLogger().debug("QRCodeException - " + e);
        }

        return isValidFormat;
    }
}
