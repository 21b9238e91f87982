/*
 * Runs single-card operations against the wallet service: PIN change and reset, card activation,
 * card-detail lookup and credit-limit change. Every method stores the context and builds a
 * WalletCardModelDAO holding one WalletCardDAO with the card ID plus fields for that operation. It
 * sends the model with ServiceRequests.sendRequestWithMapper. In the success callback it copies
 * chosen fields of the response's selected card into a new SSWalletCardVO, wraps that in an
 * SSWalletCardModelVO and passes it to deliverResult. The PIN, activation and detail calls also
 * attach the user's certificate ID and a cipher key, and PIN and PAN values pass through
 * WalletSdkSecurityUtil before being sent. None of these methods write the UserDataHandler cache;
 * they only read the user certificate from it.
 */
package my.com.elnefen.SSMobileWalletSDK.account.service;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreRuntime;
import my.com.elnefen.SSMobileWalletCore.request.ServiceRequests;
import my.com.elnefen.SSMobileWalletCore.request.ServiceCallback;
import my.com.elnefen.SSMobileWalletCore.request.ServiceResponseMapper;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WalletCardModelDAO;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;
import my.com.elnefen.SSMobileWalletSDK.common.WalletSdkSecurityUtil;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

import org.junit.Assert;

/**
 * One shared instance reached through getInstance; each call overwrites the context and lastError
 * fields it inherits from BaseServiceHandler.
 */
public class CardPinManager extends BaseServiceHandler {

    // Manager singleton instance
    private static volatile CardPinManager instance = null;

    /**
     * Asserts that no instance exists yet, so constructing one directly after getInstance has run
     * throws an AssertionError.
     */
    public CardPinManager () {
        Assert.assertTrue( "Duplication of singleton instance", instance == null );
    }

    /**
     * Double-checked locking on the class object; the volatile field lets the first unlocked check
     * see a fully built instance.
     */
    public static CardPinManager getInstance() {
        if( instance == null) {
            synchronized (CardPinManager.class) {
                if( instance == null ) {
                    instance = new CardPinManager();
                }
            }
        }

        return instance;
    }

    /**
     * The new and the current PIN both go through getEncryptedCardPin with the PAN as second
     * argument, and the PAN goes through getEncryptedCardPan, so none of the three raw strings is
     * placed in the request. Only the card ID is read from the input model.
     */
    public void changeCardPin(Context context,
                              @NonNull SSWalletCardModelVO inWalletCard,
                              @NonNull String newPin,
                              @NonNull String currentPin,
                              @NonNull String pan,
                              @NonNull final BaseServiceHandler.ServiceCallback callback) {
        // Stored on the handler because the request below is sent with this.context.
        this.context = context;
        // create request model
        final ServiceType serviceType = ServiceType.ServiceTypeChangeCardPin;
        WalletCardModelDAO requestModel = new WalletCardModelDAO();
        WalletCardDAO selectedWalletCard = new WalletCardDAO();
        selectedWalletCard.setCardId(inWalletCard.getSelectedWalletCard().getCardId());
        // The steps run in order, and an exception stops the rest. If getUserCert fails, for
        // example, the cipher key, PINs and PAN are left unset; the exception is printed and the
        // request is sent anyway.
        try{
            selectedWalletCard.setCertId(UserDataHandler.getInstance().getUserCert().getCertId());
            selectedWalletCard.setCipherKey(WalletSdkSecurityUtil.getCipherKey());
            selectedWalletCard.setCardPIN(WalletSdkSecurityUtil.getEncryptedCardPin(newPin, pan));
            selectedWalletCard.setOldCardPIN(WalletSdkSecurityUtil.getEncryptedCardPin(currentPin, pan));
            selectedWalletCard.setCardPAN(WalletSdkSecurityUtil.getEncryptedCardPan(pan));
        }catch(Exception error){
            error.printStackTrace();
        }
        // The card goes into the model's selected-card slot, which is where the success handler
        // reads it back from the response.
        requestModel.setSelectedWalletCard(selectedWalletCard);

        // Send request to change card pin service
        ServiceRequests.sendRequestWithMapper(this.context, serviceType, requestModel, new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType serviceType, String requestPath, String payload) {
                // The path and payload go to the base handler's requestString together with the
                // caller's callback.
                return requestString(serviceType, requestPath, payload, callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType serviceType, Object responseObject) {
                // onServiceResult sees the raw response before it is mapped.
                onServiceResult(serviceType, responseObject);
                WalletCardModelDAO response = (WalletCardModelDAO) responseObject;

                SSWalletCardModelVO returnValue = new SSWalletCardModelVO();
                SSWalletCardVO selectedCard = new SSWalletCardVO();

                // Only card ID, number and status are copied back; expiry, CVV and limit stay
                // unset on the returned card.
                selectedCard.setCardId(response.getSelectedWalletCard().getCardId());
                selectedCard.setCardNumber(response.getSelectedWalletCard().getCardNumber());

                selectedCard.setCardStatus(response.getSelectedWalletCard().isCardStatus());

                returnValue.setSelectedWalletCard(selectedCard);

                // deliverResult receives only the newly built value object, never the raw
                // response.
                deliverResult(serviceType, returnValue, callback);
            }

            @Override
            public void onError(ServiceType serviceType, SSError error) {
                // The converted error is kept in lastError and delivered to the caller; no result
                // is delivered on this path.
                lastError = handleError(serviceType, error, callback);
                lastError.getType();
                deliverError(serviceType, lastError, callback);
            }
        });
    }

    /**
     * Same request shape as changeCardPin without the current PIN: the new PIN (paired with the
     * PAN) and the PAN are sent alongside the card ID, certificate ID and cipher key.
     */
    public void resetCardPin(Context context,
                              @NonNull SSWalletCardModelVO inWalletCard,
                              @NonNull String newPin,
                              @NonNull String pan,
                              @NonNull final BaseServiceHandler.ServiceCallback callback) {
        this.context = context;
        // create request model
        final ServiceType serviceType = ServiceType.ServiceTypeResetCardPin;
        WalletCardModelDAO requestModel = new WalletCardModelDAO();
        WalletCardDAO selectedWalletCard = new WalletCardDAO();
        selectedWalletCard.setCardId(inWalletCard.getSelectedWalletCard().getCardId());
        // As in changeCardPin, a failure partway through leaves the later fields unset and the
        // request still goes out.
        try{
            selectedWalletCard.setCertId(UserDataHandler.getInstance().getUserCert().getCertId());
            selectedWalletCard.setCipherKey(WalletSdkSecurityUtil.getCipherKey());
            selectedWalletCard.setCardPIN(WalletSdkSecurityUtil.getEncryptedCardPin(newPin, pan));
            selectedWalletCard.setCardPAN(WalletSdkSecurityUtil.getEncryptedCardPan(pan));
        }catch(Exception error){
            error.printStackTrace();
        }

        requestModel.setSelectedWalletCard(selectedWalletCard);

        // Send request to reset card pin service
        ServiceRequests.sendRequestWithMapper(this.context, serviceType, requestModel, new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType serviceType, String requestPath, String payload) {
                return requestString(serviceType, requestPath, payload, callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType serviceType, Object responseObject) {
                onServiceResult(serviceType, responseObject);
                WalletCardModelDAO response = (WalletCardModelDAO) responseObject;

                SSWalletCardModelVO returnValue = new SSWalletCardModelVO();
                SSWalletCardVO selectedCard = new SSWalletCardVO();

                // The reset result carries the same three fields as a PIN change.
                selectedCard.setCardId(response.getSelectedWalletCard().getCardId());
                selectedCard.setCardNumber(response.getSelectedWalletCard().getCardNumber());

                selectedCard.setCardStatus(response.getSelectedWalletCard().isCardStatus());

                returnValue.setSelectedWalletCard(selectedCard);

                deliverResult(serviceType, returnValue, callback);
            }

            @Override
            public void onError(ServiceType serviceType, SSError error) {
                lastError = handleError(serviceType, error, callback);
                lastError.getType();
                deliverError(serviceType, lastError, callback);
            }
        });
    }

    /**
     * Sends one PIN paired with the PAN, plus the processed PAN, in the same shape as resetCardPin
     * but under the activation service type.
     */
    public void activateVisaCard(Context context,
                                  @NonNull SSWalletCardModelVO inWalletCard,
                                  @NonNull String pin,
                                  @NonNull String pan,
                                  @NonNull final BaseServiceHandler.ServiceCallback callback) {

        this.context = context;
        // create request model
        final ServiceType serviceType = ServiceType.ServiceTypeActivateVisaCard;
        WalletCardModelDAO requestModel = new WalletCardModelDAO();
        WalletCardDAO selectedWalletCard = new WalletCardDAO();
        selectedWalletCard.setCardId(inWalletCard.getSelectedWalletCard().getCardId());
        try{
            selectedWalletCard.setCertId(UserDataHandler.getInstance().getUserCert().getCertId());
            selectedWalletCard.setCipherKey(WalletSdkSecurityUtil.getCipherKey());
            selectedWalletCard.setCardPIN(WalletSdkSecurityUtil.getEncryptedCardPin(pin, pan));
            selectedWalletCard.setCardPAN(WalletSdkSecurityUtil.getEncryptedCardPan(pan));
        }catch(Exception error){
            error.printStackTrace();
        }

        requestModel.setSelectedWalletCard(selectedWalletCard);

        // Send request to activate visa card service
        ServiceRequests.sendRequestWithMapper(this.context, serviceType, requestModel, new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType serviceType, String requestPath, String payload) {
                return requestString(serviceType, requestPath, payload, callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType serviceType, Object responseObject) {
                onServiceResult(serviceType, responseObject);
                WalletCardModelDAO response = (WalletCardModelDAO) responseObject;

                SSWalletCardModelVO returnValue = new SSWalletCardModelVO();
                SSWalletCardVO selectedCard = new SSWalletCardVO();

                // Activation returns more than the PIN calls: expiry date, CVV and credit limit
                // are copied from the response's selected card along with ID, number and status.
                selectedCard.setCardId(response.getSelectedWalletCard().getCardId());
                selectedCard.setCardNumber(response.getSelectedWalletCard().getCardNumber());
                selectedCard.setExpiryDate(response.getSelectedWalletCard().getExpiryDate());
                selectedCard.setCardStatus(response.getSelectedWalletCard().isCardStatus());
                selectedCard.setCvv(response.getSelectedWalletCard().getCvv());
                selectedCard.setCreditLimit(response.getSelectedWalletCard().getCreditLimit());

                returnValue.setSelectedWalletCard(selectedCard);

                deliverResult(serviceType, returnValue, callback);
            }

            @Override
            public void onError(ServiceType serviceType, SSError error) {
                lastError = handleError(serviceType, error, callback);
                lastError.getType();
                deliverError(serviceType, lastError, callback);
            }
        });
    }

    /**
     * Sends no PIN or PAN, only the card ID with certificate ID and cipher key; the card number,
     * CVV and expiry come back in the response.
     */
    public void viewCardDetails(Context context,
                                 @NonNull SSWalletCardModelVO inWalletCard,
                                 @NonNull final BaseServiceHandler.ServiceCallback callback) {
        this.context = context;
        // create request model
        final ServiceType serviceType = ServiceType.ServiceTypeViewCardDetails;
        WalletCardModelDAO requestModel = new WalletCardModelDAO();
        WalletCardDAO selectedWalletCard = new WalletCardDAO();
        selectedWalletCard.setCardId(inWalletCard.getSelectedWalletCard().getCardId());
        try{
            selectedWalletCard.setCertId(UserDataHandler.getInstance().getUserCert().getCertId());
            selectedWalletCard.setCipherKey(WalletSdkSecurityUtil.getCipherKey());
        }catch(Exception error){
            error.printStackTrace();
        }
        requestModel.setSelectedWalletCard(selectedWalletCard);

        // Send request to view card details service
        ServiceRequests.sendRequestWithMapper(this.context, serviceType, requestModel, new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType serviceType, String requestPath, String payload) {
                return requestString(serviceType, requestPath, payload, callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType serviceType, Object responseObject) {
                onServiceResult(serviceType, responseObject);
                WalletCardModelDAO response = (WalletCardModelDAO) responseObject;

                SSWalletCardModelVO returnValue = new SSWalletCardModelVO();
                // Built empty and filled below from either decoded or plain response data.
                SSWalletCardVO selectedCard = new SSWalletCardVO();

                // Card data arrives encrypted unless plain card data is enabled
                if (!CoreRuntime.getSettings().isPlainCardDataEnabled()) {
                    try {
                        // The response's cipherCardData is decoded by
                        // WalletSdkSecurityUtil.getCardDetails and cast to WalletCardDAO, and its
                        // PAN becomes the returned card number. A null result or a failed cast
                        // lands in the catch below.
                        WalletCardDAO cardDetails = (WalletCardDAO) WalletSdkSecurityUtil.getCardDetails(((WalletCardModelDAO) responseObject).getSelectedWalletCard().getCipherCardData());
                        selectedCard.setCvv(cardDetails.getCvv());
                        selectedCard.setCardNumber(cardDetails.getPan());
                        selectedCard.setExpiryDate(cardDetails.getExpiryDate());

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("performViewCardDetails", "Decrypt card data error: "+e.getMessage());
                        // Any decoding failure becomes an application-type SSError with the SDK's
                        // unexpected-exception code, goes through handleError and is delivered.
                        // The return keeps deliverResult from also firing, so the caller gets
                        // exactly one callback.
                        lastError = handleError(serviceType, new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication, SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_MOBILE_UNEXPECTED_EXCEPTION, null, null, null, null), callback);
                        deliverError(serviceType, lastError, callback);
                        return;
                    }
                } else {
                    // With plain card data enabled, the same three fields are read straight from
                    // the response's selected card.
                    selectedCard.setCvv(response.getSelectedWalletCard().getCvv());
                    selectedCard.setCardNumber(response.getSelectedWalletCard().getCardNumber());
                    selectedCard.setExpiryDate(response.getSelectedWalletCard().getExpiryDate());
                }


                // ID, status and credit limit are copied from the response on both branches.
                selectedCard.setCardId(response.getSelectedWalletCard().getCardId());
                selectedCard.setCardStatus(response.getSelectedWalletCard().isCardStatus());
                selectedCard.setCreditLimit(response.getSelectedWalletCard().getCreditLimit());

                returnValue.setSelectedWalletCard(selectedCard);

                deliverResult(serviceType, returnValue, callback);
            }

            @Override
            public void onError(ServiceType serviceType, SSError error) {
                lastError = handleError(serviceType, error, callback);
                lastError.getType();
                deliverError(serviceType, lastError, callback);
            }
        });
    }

    /**
     * Only the card ID and the requested credit limit are sent; no certificate ID, cipher key or
     * processed PIN or PAN is attached.
     */
    public void changeCardLimit(Context context,
                                 @NonNull SSWalletCardModelVO inWalletCard,
                                 @NonNull final BaseServiceHandler.ServiceCallback callback) {
        this.context = context;
        // create request model
        final ServiceType serviceType = ServiceType.ServiceTypeChangeCardLimit;
        WalletCardModelDAO requestModel = new WalletCardModelDAO();
        WalletCardDAO selectedWalletCard = new WalletCardDAO();
        selectedWalletCard.setCardId(inWalletCard.getSelectedWalletCard().getCardId());
        selectedWalletCard.setCreditLimit(inWalletCard.getSelectedWalletCard().getCreditLimit());
        requestModel.setSelectedWalletCard(selectedWalletCard);

        // Send request to change card limit service
        ServiceRequests.sendRequestWithMapper(this.context, serviceType, requestModel, new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType serviceType, String requestPath, String payload) {
                return requestString(serviceType, requestPath, payload, callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType serviceType, Object responseObject) {
                onServiceResult(serviceType, responseObject);
                WalletCardModelDAO response = (WalletCardModelDAO) responseObject;

                SSWalletCardModelVO returnValue = new SSWalletCardModelVO();
                SSWalletCardVO selectedCard = new SSWalletCardVO();

                // The limit is read back from the response, not from the input, so the caller sees
                // the value the server returned.
                selectedCard.setCardId(response.getSelectedWalletCard().getCardId());
                selectedCard.setCardNumber(response.getSelectedWalletCard().getCardNumber());
                selectedCard.setCardStatus(response.getSelectedWalletCard().isCardStatus());
                selectedCard.setCreditLimit(response.getSelectedWalletCard().getCreditLimit());

                returnValue.setSelectedWalletCard(selectedCard);

                deliverResult(serviceType, returnValue, callback);
            }

            @Override
            public void onError(ServiceType serviceType, SSError error) {
                // Errors follow the same handleError then deliverError path as the other
                // operations.
                lastError = handleError(serviceType, error, callback);
                lastError.getType();
                deliverError(serviceType, lastError, callback);
            }
        });
    }
}
