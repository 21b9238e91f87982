/*
 * Carries the state of a passthrough spending flow. It holds three lists: favourite bill payments,
 * favourite passthrough cards, and the available passthrough methods as core ParameterDAO records.
 * It also holds the selected wallet card, a passthrough detail, a status, an asyncCheck flag,
 * transaction and transaction request ids, and gateway request and base URLs. It extends
 * SSResponseVO, adding walletId, and its accessors store and return references unchanged, so lists
 * handed in are shared rather than copied.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingPassthroughDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;

/**
 * SSSpendingPassthroughModelVO: a value object handed between the SDK and the app.
 */
public class SSSpendingPassthroughModelVO extends SSResponseVO {

    /**
     * Each list field is null until its setter is called, so a caller that reads one first must
     * handle null rather than an empty list.
     */
    private java.util.List<SSBillPaymentDetailVO> billPaymentFavouriteList;

    public java.util.List<SSBillPaymentDetailVO> getBillPaymentFavouriteList() {
        return billPaymentFavouriteList;
    }

    public void setBillPaymentFavouriteList(java.util.List<SSBillPaymentDetailVO> billPaymentFavouriteList) {
        this.billPaymentFavouriteList = billPaymentFavouriteList;
    }


    /**
     * Written with the fully qualified SSWalletCardVO name even though that type is also imported;
     * both refer to the same class.
     */
    private java.util.List<my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO> favouriteSpendingPassthroughCardList;

    public java.util.List<my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO> getFavouriteSpendingPassthroughCardList() {
        return favouriteSpendingPassthroughCardList;
    }

    public void setFavouriteSpendingPassthroughCardList(java.util.List<my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO> favouriteSpendingPassthroughCardList) {
        this.favouriteSpendingPassthroughCardList = favouriteSpendingPassthroughCardList;
    }


    /**
     * Has the same element type as the pre-auth method list in SSPreAuthModelVO.
     */
    private java.util.List<my.com.elnefen.SSMobileWalletCore.service.dao.ParameterDAO> spendingPassthroughMethodList;

    public java.util.List<my.com.elnefen.SSMobileWalletCore.service.dao.ParameterDAO> getSpendingPassthroughMethodList() {
        return spendingPassthroughMethodList;
    }

    public void setSpendingPassthroughMethodList(java.util.List<my.com.elnefen.SSMobileWalletCore.service.dao.ParameterDAO> spendingPassthroughMethodList) {
        this.spendingPassthroughMethodList = spendingPassthroughMethodList;
    }


    /**
     * A primitive boolean read through getAsyncCheck, not isAsyncCheck as in SSPreAuthModelVO and
     * SSBindCardModelVO; it is false until set.
     */
    private boolean asyncCheck;

    /**
     * transactionRequestId and transactionId are separate fields, and neither is derived from the
     * other here.
     */
    private String transactionRequestId;

    private SSWalletCardVO selectedWalletCard;

    private SSSpendingPassthroughDetailVO spendingPassthroughDetail;


    private String transactionId;

    private SSStatusVO status;

    /**
     * Base and request URLs are kept apart and never joined by this class.
     */
    private String gatewayRequestUrl;

    private String gatewayBaseUrl;

    public boolean getAsyncCheck() {
        return asyncCheck;
    }

    public void setAsyncCheck(boolean asyncCheck) {
        this.asyncCheck = asyncCheck;
    }

    public String getTransactionRequestId() {
        return transactionRequestId;
    }

    public void setTransactionRequestId(String transactionRequestId) {
        this.transactionRequestId = transactionRequestId;
    }

    public SSWalletCardVO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    public void setSelectedWalletCard(SSWalletCardVO selectedWalletCard) {
        this.selectedWalletCard = selectedWalletCard;
    }

    public SSSpendingPassthroughDetailVO getSpendingPassthroughDetail() {
        return spendingPassthroughDetail;
    }

    public void setSpendingPassthroughDetail(SSSpendingPassthroughDetailVO spendingPassthroughDetail) {
        this.spendingPassthroughDetail = spendingPassthroughDetail;
    }



    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public SSStatusVO getStatus() {
        return status;
    }

    public void setStatus(SSStatusVO status) {
        this.status = status;
    }

    public String getGatewayRequestUrl() {
        return gatewayRequestUrl;
    }

    public String getGatewayBaseUrl() {
        return gatewayBaseUrl;
    }
}
