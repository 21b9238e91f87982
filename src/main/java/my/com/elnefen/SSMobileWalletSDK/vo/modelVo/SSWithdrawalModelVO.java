/*
 * Carries a withdrawal through its steps: the banks to choose from, the chosen wallet card, the
 * withdrawal detail, a status, and the request and transaction identifiers. Each getter and setter
 * stores or returns its field unchanged. Any order between steps is therefore kept by the callers,
 * not by this class.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWithdrawalDetailVO;

/**
 * SSWithdrawalModelVO: a value object handed between the SDK and the app.
 */
public class SSWithdrawalModelVO extends SSResponseVO {

    /**
     * Entries are ParameterDAO objects from the core service, the same type the top-up model uses
     * for its method list; the list is stored by reference.
     */
    private java.util.List<my.com.elnefen.SSMobileWalletCore.service.dao.ParameterDAO> withdrawalBankList;

    public java.util.List<my.com.elnefen.SSMobileWalletCore.service.dao.ParameterDAO> getWithdrawalBankList() {
        return withdrawalBankList;
    }

    public void setWithdrawalBankList(java.util.List<my.com.elnefen.SSMobileWalletCore.service.dao.ParameterDAO> withdrawalBankList) {
        this.withdrawalBankList = withdrawalBankList;
    }


    private SSWalletCardVO selectedWalletCard;

    private SSWithdrawalDetailVO withdrawalDetail;

    private SSStatusVO status;


    /**
     * Two separate identifiers, both null until set; neither setter touches the other.
     */
    private String transactionRequestId;

    private String transactionId;

    public SSWalletCardVO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    public void setSelectedWalletCard(SSWalletCardVO selectedWalletCard) {
        this.selectedWalletCard = selectedWalletCard;
    }

    public SSWithdrawalDetailVO getWithdrawalDetail() {
        return withdrawalDetail;
    }

    public void setWithdrawalDetail(SSWithdrawalDetailVO withdrawalDetail) {
        this.withdrawalDetail = withdrawalDetail;
    }

    public SSStatusVO getStatus() {
        return status;
    }

    public void setStatus(SSStatusVO status) {
        this.status = status;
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
}
