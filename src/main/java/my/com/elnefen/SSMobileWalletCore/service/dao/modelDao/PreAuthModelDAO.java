/*
 * Carries a pre-authorisation transaction. The pre-auth detail, selected wallet card, request id
 * and async-check flag go in through setters. The gateway URLs, transaction id and status come
 * back through getters alone. transactionBeginProcess has a setter but no getter. Its fields match
 * TopUpModelDAO's except for the detail type and TopUpModelDAO's extra payNowQR, though
 * TopUpModelDAO also offers a setter for transactionId.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.PreAuthDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;

/**
 * PreAuthModelDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class PreAuthModelDAO extends BaseModelDAO {

    private boolean transactionBeginProcess;

    public void setTransactionBeginProcess(boolean transactionBeginProcess) {
        this.transactionBeginProcess = transactionBeginProcess;
    }


    private PreAuthDetailDAO preAuthDetail;

    private WalletCardDAO selectedWalletCard;

    private String transactionRequestId;

    private boolean asyncCheck;

    private String gatewayRequestUrl;

    private String gatewayBaseUrl;

    private String transactionId;

    /**
     * Null until filled, as the class never builds a status itself.
     */
    private SSStatusVO status;

    public PreAuthDetailDAO getPreAuthDetail() {
        return preAuthDetail;
    }

    public void setPreAuthDetail(PreAuthDetailDAO preAuthDetail) {
        this.preAuthDetail = preAuthDetail;
    }

    public WalletCardDAO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    public void setSelectedWalletCard(WalletCardDAO selectedWalletCard) {
        this.selectedWalletCard = selectedWalletCard;
    }

    public String getTransactionRequestId() {
        return transactionRequestId;
    }

    public void setTransactionRequestId(String transactionRequestId) {
        this.transactionRequestId = transactionRequestId;
    }

    /**
     * Reads false until set, since a boolean field defaults to false.
     */
    public boolean getAsyncCheck() {
        return asyncCheck;
    }

    public void setAsyncCheck(boolean asyncCheck) {
        this.asyncCheck = asyncCheck;
    }

    public String getGatewayRequestUrl() {
        return gatewayRequestUrl;
    }

    public String getGatewayBaseUrl() {
        return gatewayBaseUrl;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public SSStatusVO getStatus() {
        return status;
    }
}
