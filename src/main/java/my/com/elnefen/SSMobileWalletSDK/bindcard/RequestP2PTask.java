/*
 * Validates a P2P request on the helper's background thread and, only when every check passes,
 * hands the model to WalletTransferService.requestP2P with a RequestP2PCallback. After a non-empty
 * card id, the model takes one of two shapes: a flat p2p list, or, when that list is null, an
 * event list whose entries each hold their own p2p list. Each entry checked gets the fund-transfer
 * P2P channel type, and event entries also get their amount total written back into the model. The
 * first failed check reports one error through SSMobileWalletSdkImpl.handleError and returns, so
 * the service is not called.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.module.wallet.service.WalletTransferService;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferEventDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;

class RequestP2PTask implements Runnable {
    final WalletTransferModuleHelper    helper;
    final SSWalletTransferModelVO       model;
    final SSWalletSdkListener           listener;
    final Activity                      activity;

    RequestP2PTask(WalletTransferModuleHelper helper, SSWalletTransferModelVO walletTransferModelVO, SSWalletSdkListener sdkListener, Activity activity) {
        this.helper   = helper;
        this.model    = walletTransferModelVO;
        this.listener = sdkListener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info("WalletTransferModuleHelper :: ===== performRequestP2P =====");
        }

        String inputValidationIssue = "";
        // Only the card id is checked before the list checks; recipients, amounts and wallet ids
        // are checked below.
        inputValidationIssue += (StringFormatUtil.isEmptyString(model.getSelectedWalletCard().getCardId())) ? "cardId, " : "";
        if (!StringFormatUtil.isEmptyString(inputValidationIssue)) {
            inputValidationIssue = "SSWalletTransferModelVO :: " + inputValidationIssue.substring(0, inputValidationIssue.length() - 2);
            final SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null,
                    null, inputValidationIssue);
            SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
            return;
        } else {
            // A non-null flat list takes this branch, and the event list is then never examined.
            if (model.getP2pList() != null) {
                for (SSWalletTransferDetailVO detailVO : model.getP2pList()) {
                    // The copy is rebuilt for every entry, so removals made while checking one
                    // entry do not affect the next.
                    List<SSWalletTransferDetailVO> tempDetailVO = new ArrayList<>(model.getP2pList());
                    // The channel type is set before the checks, so entries already visited keep
                    // it even when a later check fails and the request is not sent.
                    detailVO.setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeFundTransferP2P);
                    // drop the entry itself once, so any remaining match is a duplicate wallet
                    for (SSWalletTransferDetailVO transferDetail : tempDetailVO) {
                        if (transferDetail.getUserProfile().getProfileSettings().getWalletId().equals(detailVO.getUserProfile().getProfileSettings().getWalletId())) {
                            // Removing and then breaking at once keeps the for-each iterator from
                            // being used after the list changes, which would throw
                            // ConcurrentModificationException.
                            tempDetailVO.remove(transferDetail);
                            break;
                        }
                    }

                    // Example: wallet ids A, B, A. Checking the first A, the copy loses its first
                    // A and still holds the one at the end, so DUPLICATED_WALLET_ID is reported.
                    // With A, B, C each copy loses only its own entry and nothing matches.
                    for (SSWalletTransferDetailVO transferDetail : tempDetailVO) {
                        if (transferDetail.getUserProfile().getProfileSettings().getWalletId().equals(detailVO.getUserProfile().getProfileSettings().getWalletId())) {
                            SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_DUPLICATED_WALLET_ID, null, null, null, null);
                            SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                            return;
                        }
                    }

                    // isNumeric accepts any string Integer.parseInt accepts, so "25" passes while
                    // "2.50", "" or null fail with the invalid-amount-format code.
                    if (!helper.isNumeric(detailVO.getAmount())) {
                        SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_AMOUNT_EMV_FORMAT, null, null, null, null);
                        SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                        return;
                    }

                    // In the flat list, a recipient whose wallet id equals the model's own wallet
                    // id is rejected as an invalid parameter.
                    if (detailVO.getUserProfile().getProfileSettings().getWalletId().equals(model.getWalletId())) {
                        SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, null, null, null);
                        SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                        return;
                    }
                }
            } else {
                // With both lists null there is nothing to request, and this case is reported with
                // the invalid-amount-format code.
                if (model.getEventList() == null) {
                    SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_AMOUNT_EMV_FORMAT, null, null, null, null);
                    SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                    return;
                } else {
                    for (SSWalletTransferEventDetailVO eventDetail : model.getEventList()) {
                        // The total restarts for each event, so each event's amount covers only
                        // its own entries.
                        int total = 0;
                        for (SSWalletTransferDetailVO detailVO : eventDetail.getP2pList()) {
                            // Same duplicate check as the flat list, but limited to this event's
                            // entries; the same wallet id may appear in different events.
                            List<SSWalletTransferDetailVO> tempDetailVO = new ArrayList<>(eventDetail.getP2pList());
                            detailVO.setChannelType(SSMobileWalletCoreEnumType.ChannelType.ChannelTypeFundTransferP2P);
                            // drop the entry itself once, so any remaining match is a duplicate wallet
                            for (SSWalletTransferDetailVO transferDetail : tempDetailVO) {
                                if (transferDetail.getUserProfile().getProfileSettings().getWalletId().equals(detailVO.getUserProfile().getProfileSettings().getWalletId())) {
                                    tempDetailVO.remove(transferDetail);
                                    break;
                                }
                            }

                            for (SSWalletTransferDetailVO transferDetail : tempDetailVO) {
                                if (transferDetail.getUserProfile().getProfileSettings().getWalletId().equals(detailVO.getUserProfile().getProfileSettings().getWalletId())) {
                                    SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_DUPLICATED_WALLET_ID, null, null, null, null);
                                    SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                                    return;
                                }
                            }

                            // Within an event, a null or "0" amount is allowed only on the entry
                            // whose wallet id matches the model's wallet id; any other recipient
                            // gets the zero-amount message. A null amount on that entry still
                            // fails the numeric check below.
                            if (detailVO.getAmount() == null || detailVO.getAmount().equals("0")) {
                                if (!detailVO.getUserProfile().getProfileSettings().getWalletId().equals(model.getWalletId())) {
                                    SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_PARAM_VALUE, null, SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_ZERO_AMOUNT), null, null);
                                    SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                                    return;
                                }
                            }

                            if (!helper.isNumeric(detailVO.getAmount())) {
                                SSError error = new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_INVALID_AMOUNT_EMV_FORMAT, null, null, null, null);
                                SSMobileWalletSdkImpl.getInstance().handleError(error, listener);
                                return;
                            }

                            // Amounts are summed as ints: "10", "25" and a "0" for the model's own
                            // wallet give 35.
                            total = total + Integer.valueOf(detailVO.getAmount());
                        }
                        // The total is stored as a decimal string, e.g. "35", and overwrites any
                        // eventAmount the caller supplied.
                        eventDetail.setEventAmount(String.valueOf(total));
                    }
                }
            }
        }

        // Reached only when no check returned early.
        WalletTransferService.getInstance().requestP2P(activity, model, new RequestP2PCallback(this));
    }
}
