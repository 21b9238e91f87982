/*
 * Carries a withdrawal transaction. The selected wallet card, withdrawal detail and request id go
 * in through setters, while transactionId and status are read through getters alone. Its fields
 * are SpendingModelDAO's minus the coupon detail, with a withdrawal detail in place of the
 * spending detail and no setter for transactionId.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WithdrawalDetailDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;

/**
 * WithdrawalModelDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class WithdrawalModelDAO extends BaseModelDAO {

    private WalletCardDAO selectedWalletCard;

    private WithdrawalDetailDAO withdrawalDetail;

    private String transactionRequestId;

    private String transactionId;

    /**
     * Null until filled, as neither a setter nor an initialiser assigns it.
     */
    private SSStatusVO status;

    public WalletCardDAO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    public void setSelectedWalletCard(WalletCardDAO selectedWalletCard) {
        this.selectedWalletCard = selectedWalletCard;
    }

    public WithdrawalDetailDAO getWithdrawalDetail() {
        return withdrawalDetail;
    }

    public void setWithdrawalDetail(WithdrawalDetailDAO withdrawalDetail) {
        this.withdrawalDetail = withdrawalDetail;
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

    public SSStatusVO getStatus() {
        return status;
    }
}
