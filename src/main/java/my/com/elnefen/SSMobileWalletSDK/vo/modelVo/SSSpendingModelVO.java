/*
 * Carries the state of a spending transaction: the selected wallet card, the spending detail, a
 * status, the transaction time as a long, transaction and transaction request ids, and a coupon
 * detail record from the core module. It extends SSResponseVO, adding walletId. Values are stored
 * and returned as given.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import my.com.elnefen.SSMobileWalletCore.service.dao.CouponDetailDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;

/**
 * SSSpendingModelVO: a value object handed between the SDK and the app.
 */
public class SSSpendingModelVO extends SSResponseVO {

    private SSWalletCardVO selectedWalletCard;

    private SSSpendingDetailVO spendingDetail;

    private SSStatusVO status;

    /**
     * A primitive long, so an unset time reads as 0 rather than null; the class neither converts
     * it nor checks its range.
     */
    private long transactionDateTimeInMilis;


    /**
     * transactionId and transactionRequestId are independent fields, and setting one does not fill
     * the other.
     */
    private String transactionId;

    private String transactionRequestId;

    /**
     * Typed as a core-module DAO rather than an SDK value object.
     */
    private CouponDetailDAO couponDetail;

    public SSWalletCardVO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    public void setSelectedWalletCard(SSWalletCardVO selectedWalletCard) {
        this.selectedWalletCard = selectedWalletCard;
    }

    public SSSpendingDetailVO getSpendingDetail() {
        return spendingDetail;
    }

    public void setSpendingDetail(SSSpendingDetailVO spendingDetail) {
        this.spendingDetail = spendingDetail;
    }

    public SSStatusVO getStatus() {
        return status;
    }

    public void setStatus(SSStatusVO status) {
        this.status = status;
    }

    public long getTransactionDateTimeInMilis() {
        return transactionDateTimeInMilis;
    }

    public void setTransactionDateTimeInMilis(long transactionDateTimeInMilis) {
        this.transactionDateTimeInMilis = transactionDateTimeInMilis;
    }



    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionRequestId() {
        return transactionRequestId;
    }

    public void setTransactionRequestId(String transactionRequestId) {
        this.transactionRequestId = transactionRequestId;
    }

    public CouponDetailDAO getCouponDetail() {
        return couponDetail;
    }
}
