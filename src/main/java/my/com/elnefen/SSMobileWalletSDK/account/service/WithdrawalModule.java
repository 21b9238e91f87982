/*
 * Turns a caller's withdrawal model into a request object for one of three withdrawal services
 * (check, request and confirm), sends it through ServiceRequests, and maps the response object
 * into a new SSWithdrawalModelVO for the caller's callback. Each method first stores the caller's
 * Context in the inherited context field, so the single shared instance holds the Context of
 * whichever call ran last. Request strings are produced by a ServiceResponseMapper that defers to
 * requestString with the caller's callback. A success passes through onServiceResult before being
 * mapped and handed to deliverResult, while an error goes through handleError, is kept in
 * lastError, then goes to deliverError. Only checkWithdrawal also pushes the returned card into
 * WalletSdkManager.
 */
package my.com.elnefen.SSMobileWalletSDK.account.service;

import android.content.Context;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.request.ServiceRequests;
import my.com.elnefen.SSMobileWalletCore.request.ServiceResponseMapper;
import my.com.elnefen.SSMobileWalletCore.service.dao.GeoLocationInfoDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WithdrawalDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WithdrawalModelDAO;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWithdrawalDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWithdrawalModelVO;

import org.junit.Assert;

public class WithdrawalModule extends BaseServiceHandler {

    /**
     * The one shared instance, created lazily by getInstance. It is volatile so that a thread
     * reading it outside the lock sees a fully built object.
     */
    private static volatile WithdrawalModule instance;

    /**
     * The constructor is public, but the assertion throws AssertionError once getInstance has
     * stored an instance. The constructor never sets the field itself, so the guard only applies
     * after getInstance has run.
     */
    public WithdrawalModule() {
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Uses double-checked locking. The unlocked null test skips synchronization after the first
     * creation, and the second test inside the class lock stops two threads that both saw null
     * from each building an instance.
     */
    public static WithdrawalModule getInstance() {
        if( instance == null ) {
            synchronized (WithdrawalModule.class) {
                if( instance == null ) {
                    instance = new WithdrawalModule();
                }
            }
        }
        return instance;
    }

    /**
     * Confirms an earlier withdrawal. Only the transaction request id is read from the input
     * model, so any card or detail on it is ignored. The mapped result carries the card, the
     * detail, the transaction id and the status.
     */
    public void confirmWithdrawal(Context context, @NonNull SSWithdrawalModelVO ssWithdrawalModelVO, BaseServiceHandler.ServiceCallback callback) {
        this.context = context;
        // A fresh request object is built on every call, so nothing from a previous call is
        // carried into this one.
        WithdrawalModelDAO requestDAO = new WithdrawalModelDAO();
        requestDAO.setTransactionRequestId(ssWithdrawalModelVO.getTransactionRequestId());
        ServiceRequests.sendRequestWithMapper(
                context,
                SSMobileWalletCoreEnumType.ServiceType.ServiceTypeWithdrawalConfirm,
                requestDAO,
                new ServiceResponseMapper() {
                    @Override
                    public String mapResponse(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
                        // The service type, request path and payload go to requestString along
                        // with the caller's callback, and the string it returns is what the
                        // request layer gets back from this mapper.
                        return requestString(serviceType, requestPath, payload, callback);
                    }
                },
                new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
                    @Override
                    public void onSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object o) {
                        // The base-class hook sees the raw response object before any mapping, and
                        // always ahead of deliverResult.
                        onServiceResult(serviceType, o);

                        // Assumes the confirm service yields a WithdrawalModelDAO; any other
                        // response type throws ClassCastException here.
                        WithdrawalModelDAO withdrawalModelDAO = (WithdrawalModelDAO) o;

                        // This new VO shadows the method parameter, so the caller's input model is
                        // left untouched and a separate object is returned.
                        SSWithdrawalModelVO ssWithdrawalModelVO = new SSWithdrawalModelVO();

                        // Each nested part is copied only when the response has it. A missing
                        // card, detail or status leaves that field unset on the result instead of
                        // failing.
                        if (withdrawalModelDAO.getSelectedWalletCard() != null) {
                            SSWalletCardVO selectedWalletCard = new SSWalletCardVO();
                            selectedWalletCard.setCardId(withdrawalModelDAO.getSelectedWalletCard().getCardId());
                            selectedWalletCard.setCardBalance(withdrawalModelDAO.getSelectedWalletCard().getCardBalance());
                            ssWithdrawalModelVO.setSelectedWalletCard(selectedWalletCard);
                        }

                        if (withdrawalModelDAO.getWithdrawalDetail() != null) {
                            SSWithdrawalDetailVO withdrawalDetail = new SSWithdrawalDetailVO();
                            // The channel travels as a numeric id and is turned back into the enum
                            // through ChannelType.fromId.
                            withdrawalDetail.setChannelType(SSMobileWalletCoreEnumType.ChannelType.fromId(withdrawalModelDAO.getWithdrawalDetail().getChannelTypeId()));
                            withdrawalDetail.setAmount(withdrawalModelDAO.getWithdrawalDetail().getAmount());
                            withdrawalDetail.setWithdrawalCharges(withdrawalModelDAO.getWithdrawalDetail().getWithdrawalCharges());
                            withdrawalDetail.setWithdrawalNetAmount(withdrawalModelDAO.getWithdrawalDetail().getWithdrawalNetAmount());
                            withdrawalDetail.setBankName(withdrawalModelDAO.getWithdrawalDetail().getBankName());
                            withdrawalDetail.setAccountNo(withdrawalModelDAO.getWithdrawalDetail().getAccountNo());
                            withdrawalDetail.setAccountName(withdrawalModelDAO.getWithdrawalDetail().getAccountName());
                            ssWithdrawalModelVO.setWithdrawalDetail(withdrawalDetail);
                        }
                        // The transaction id is copied without a check, so it is null on the
                        // result whenever the response has none.
                        ssWithdrawalModelVO.setTransactionId(withdrawalModelDAO.getTransactionId());

                        // The status code and message are copied into a new SSStatusVO, giving the
                        // caller the server's outcome for the confirmation.
                        if (withdrawalModelDAO.getStatus() != null) {
                            SSStatusVO status = new SSStatusVO();
                            status.setCode(withdrawalModelDAO.getStatus().getCode());
                            status.setMessage(withdrawalModelDAO.getStatus().getMessage());
                            ssWithdrawalModelVO.setStatus(status);
                        }
                        deliverResult(serviceType, ssWithdrawalModelVO, callback);
                    }

                    @Override
                    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError e) {
                        // handleError turns the core error into the one passed on, and that value
                        // is stored in the shared lastError field before deliverError hands it to
                        // the callback.
                        lastError = handleError(serviceType, e, callback);
                        lastError.getType();
                        deliverError(serviceType, lastError, callback);
                    }
                }
        );
    }

    /**
     * Submits a new withdrawal. The response's transaction request id is copied onto the result,
     * and that is the same field confirmWithdrawal reads from its input.
     */
    public void requestWithdrawal(Context context, @NonNull SSWithdrawalModelVO ssWithdrawalModelVO, BaseServiceHandler.ServiceCallback callback) {
        this.context = context;
        WithdrawalModelDAO requestDAO = new WithdrawalModelDAO();
        // Only the card id is sent; any balance on the input card is not part of the request.
        if (ssWithdrawalModelVO.getSelectedWalletCard() != null) {
            WalletCardDAO walletCardDAO = new WalletCardDAO();
            walletCardDAO.setCardId(ssWithdrawalModelVO.getSelectedWalletCard().getCardId());
            requestDAO.setSelectedWalletCard(walletCardDAO);
        }
        if (ssWithdrawalModelVO.getWithdrawalDetail() != null) {
            WithdrawalDetailDAO withdrawalDetailDAO = new WithdrawalDetailDAO();
            // getChannelType() must be non-null whenever a withdrawal detail is given, because its
            // id is read here without a check.
            withdrawalDetailDAO.setChannelTypeId(ssWithdrawalModelVO.getWithdrawalDetail().getChannelType().getId());
            withdrawalDetailDAO.setAmount(ssWithdrawalModelVO.getWithdrawalDetail().getAmount());
            // The request sends a bank id, but the mapped response below carries a bank name.
            withdrawalDetailDAO.setBankId(ssWithdrawalModelVO.getWithdrawalDetail().getBankId());
            withdrawalDetailDAO.setAccountNo(ssWithdrawalModelVO.getWithdrawalDetail().getAccountNo());
            withdrawalDetailDAO.setAccountName(ssWithdrawalModelVO.getWithdrawalDetail().getAccountName());
            withdrawalDetailDAO.setIdentificationImage(ssWithdrawalModelVO.getWithdrawalDetail().getIdentificationImage());
            // Latitude, longitude and altitude are read from the location service at send time and
            // attached only inside a withdrawal detail, so a request without a detail carries no
            // location.
            GeoLocationInfoDAO geoLocationInfoDAO = new GeoLocationInfoDAO();
            geoLocationInfoDAO.setLatitude(LocationErrorHandler.getLocationService().getLatitude());
            geoLocationInfoDAO.setLongitude(LocationErrorHandler.getLocationService().getLongitude());
            geoLocationInfoDAO.setAltitude(LocationErrorHandler.getLocationService().getAltitude());
            withdrawalDetailDAO.setGeoLocationInfo(geoLocationInfoDAO);
            requestDAO.setWithdrawalDetail(withdrawalDetailDAO);
        }
        ServiceRequests.sendRequestWithMapper(
                context,
                SSMobileWalletCoreEnumType.ServiceType.ServiceTypeWithdrawal,
                requestDAO,
                new ServiceResponseMapper() {
                    @Override
                    public String mapResponse(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
                        return requestString(serviceType, requestPath, payload, callback);
                    }
                },
                new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
                    @Override
                    public void onSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object o) {
                        // This runs the same base-class hook as the other two methods, before the
                        // response is mapped.
                        onServiceResult(serviceType, o);

                        WithdrawalModelDAO withdrawalModelDAO = (WithdrawalModelDAO) o;

                        SSWithdrawalModelVO ssWithdrawalModelVO = new SSWithdrawalModelVO();

                        if (withdrawalModelDAO.getSelectedWalletCard() != null) {
                            SSWalletCardVO selectedWalletCard = new SSWalletCardVO();
                            selectedWalletCard.setCardId(withdrawalModelDAO.getSelectedWalletCard().getCardId());
                            selectedWalletCard.setCardBalance(withdrawalModelDAO.getSelectedWalletCard().getCardBalance());
                            ssWithdrawalModelVO.setSelectedWalletCard(selectedWalletCard);
                        }

                        if (withdrawalModelDAO.getWithdrawalDetail() != null) {
                            SSWithdrawalDetailVO withdrawalDetail = new SSWithdrawalDetailVO();
                            withdrawalDetail.setChannelType(SSMobileWalletCoreEnumType.ChannelType.fromId(
                                    withdrawalModelDAO.getWithdrawalDetail().getChannelTypeId()));
                            withdrawalDetail.setAmount(withdrawalModelDAO.getWithdrawalDetail().getAmount());
                            withdrawalDetail.setWithdrawalCharges(withdrawalModelDAO.getWithdrawalDetail().getWithdrawalCharges());
                            withdrawalDetail.setWithdrawalNetAmount(withdrawalModelDAO.getWithdrawalDetail().getWithdrawalNetAmount());
                            // Unlike the confirm mapping, this one also copies the currency code.
                            withdrawalDetail.setCurrencyCode(withdrawalModelDAO.getWithdrawalDetail().getCurrencyCode());
                            withdrawalDetail.setBankName(withdrawalModelDAO.getWithdrawalDetail().getBankName());
                            withdrawalDetail.setAccountNo(withdrawalModelDAO.getWithdrawalDetail().getAccountNo());
                            withdrawalDetail.setAccountName(withdrawalModelDAO.getWithdrawalDetail().getAccountName());
                            ssWithdrawalModelVO.setWithdrawalDetail(withdrawalDetail);
                        }
                        // Only the transaction request id is returned here; neither a transaction
                        // id nor a status is mapped from this response.
                        ssWithdrawalModelVO.setTransactionRequestId(withdrawalModelDAO.getTransactionRequestId());
                        deliverResult(serviceType, ssWithdrawalModelVO, callback);
                    }

                    @Override
                    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError e) {
                        // This takes the same error path as confirmWithdrawal, with the result
                        // stored in lastError before delivery.
                        lastError = handleError(serviceType, e, callback);
                        lastError.getType();
                        deliverError(serviceType, lastError, callback);
                    }
                }
        );
    }

    /**
     * Checks a card's withdrawal terms. Only the selected card id is sent, and the result carries
     * the card's id and balance plus the charges and maximum amount.
     */
    public void checkWithdrawal(Context context, @NonNull SSWithdrawalModelVO ssWithdrawalModelVO, BaseServiceHandler.ServiceCallback callback) {
        this.context = context;
        WithdrawalModelDAO requestDAO = new WithdrawalModelDAO();
        if (ssWithdrawalModelVO.getSelectedWalletCard() != null) {
            WalletCardDAO walletCardDAO = new WalletCardDAO();
            walletCardDAO.setCardId(ssWithdrawalModelVO.getSelectedWalletCard().getCardId());
            // With no selected card the request object is sent empty.
            requestDAO.setSelectedWalletCard(walletCardDAO);
        }
        ServiceRequests.sendRequestWithMapper(
                context,
                SSMobileWalletCoreEnumType.ServiceType.ServiceTypeWithdrawalCheck,
                requestDAO,
                new ServiceResponseMapper() {
                    @Override
                    public String mapResponse(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
                        return requestString(serviceType, requestPath, payload, callback);
                    }
                },
                new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
                    @Override
                    public void onSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object o) {
                        onServiceResult(serviceType, o);

                        WithdrawalModelDAO withdrawalModelDAO = (WithdrawalModelDAO) o;

                        SSWithdrawalModelVO ssWithdrawalModelVO = new SSWithdrawalModelVO();

                        if (withdrawalModelDAO.getSelectedWalletCard() != null) {
                            SSWalletCardVO selectedWalletCard = new SSWalletCardVO();
                            selectedWalletCard.setCardId(withdrawalModelDAO.getSelectedWalletCard().getCardId());
                            selectedWalletCard.setCardBalance(withdrawalModelDAO.getSelectedWalletCard().getCardBalance());
                            ssWithdrawalModelVO.setSelectedWalletCard(selectedWalletCard);
                        }

                        if (withdrawalModelDAO.getWithdrawalDetail() != null) {
                            SSWithdrawalDetailVO withdrawalDetail = new SSWithdrawalDetailVO();
                            // Only the charges and the maximum amount are copied from the detail;
                            // the channel, amounts and bank fields are not mapped for a check.
                            withdrawalDetail.setWithdrawalCharges(withdrawalModelDAO.getWithdrawalDetail().getWithdrawalCharges());
                            withdrawalDetail.setWithdrawalMaxAmount(withdrawalModelDAO.getWithdrawalDetail().getWithdrawalMaxAmount());
                            ssWithdrawalModelVO.setWithdrawalDetail(withdrawalDetail);
                        }
                        // Runs before deliverResult, so the SDK manager already holds the
                        // refreshed card when the callback fires. If the response had no card,
                        // null is passed on.
                        WalletSdkManager.getInstance().updateSelectedWalletCard(ssWithdrawalModelVO.getSelectedWalletCard());

                        deliverResult(serviceType, ssWithdrawalModelVO, callback);
                    }

                    @Override
                    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError e) {
                        // The error path is the same as in the other two methods.
                        lastError = handleError(serviceType, e, callback);
                        lastError.getType();
                        deliverError(serviceType, lastError, callback);
                    }
                }
        );
    }
}
