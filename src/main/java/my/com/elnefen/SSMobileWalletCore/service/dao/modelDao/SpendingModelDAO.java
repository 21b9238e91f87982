/*
 * Carries a spending transaction. The selected wallet card, spending detail, coupon detail,
 * request id and transaction id go in through setters, and status is read through its getter
 * alone. Unlike the pre-auth, top-up and direct spending models, it has no async-check flag, no
 * begin-process flag and no gateway URLs.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.CouponDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.SpendingDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;

/**
 * SpendingModelDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class SpendingModelDAO extends BaseModelDAO {

    private WalletCardDAO selectedWalletCard;

    private SpendingDetailDAO spendingDetail;

    /**
     * Null when no coupon is set, and nothing in this class requires one.
     */
    private CouponDetailDAO couponDetail;

    private String transactionRequestId;

    /**
     * Has a setter here, unlike transactionId in PreAuthModelDAO and WithdrawalModelDAO.
     */
    private String transactionId;

    /**
     * Without a setter, only reflection assigns it; otherwise getStatus returns null.
     */
    private SSStatusVO status;

    public WalletCardDAO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    public void setSelectedWalletCard(WalletCardDAO selectedWalletCard) {
        this.selectedWalletCard = selectedWalletCard;
    }

    public SpendingDetailDAO getSpendingDetail() {
        return spendingDetail;
    }

    public void setSpendingDetail(SpendingDetailDAO spendingDetail) {
        this.spendingDetail = spendingDetail;
    }

    public CouponDetailDAO getCouponDetail() {
        return couponDetail;
    }

    public void setCouponDetail(CouponDetailDAO couponDetail) {
        this.couponDetail = couponDetail;
    }

    public String getTransactionRequestId() {
        return transactionRequestId;
    }

    public void setTransactionRequestId(String transactionRequestId) {
        this.transactionRequestId = transactionRequestId;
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
}
