/*
 * Carries a top-up transaction. The top-up detail, selected wallet card, request id, async-check
 * flag and transaction id go in through setters. The gateway URLs, payNowQR and status are read
 * through getters alone. transactionBeginProcess is write-only, with a setter and no getter. The
 * layout mirrors PreAuthModelDAO, adding payNowQR and a setter for transactionId.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.TopUpDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;

/**
 * TopUpModelDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class TopUpModelDAO extends BaseModelDAO {

    private boolean transactionBeginProcess;

    public void setTransactionBeginProcess(boolean transactionBeginProcess) {
        this.transactionBeginProcess = transactionBeginProcess;
    }


    private TopUpDetailDAO topUpDetail;

    private WalletCardDAO selectedWalletCard;

    private String transactionRequestId;

    /**
     * Defaults to false, so an object on which setAsyncCheck is never called carries false.
     */
    private boolean asyncCheck;

    private String transactionId;

    private String gatewayRequestUrl;

    private String gatewayBaseUrl;

    /**
     * Among the models shown, only top-up carries this field, and it stays null until filled,
     * having no setter.
     */
    private String payNowQR;

    private SSStatusVO status;

    public TopUpDetailDAO getTopUpDetail() {
        return topUpDetail;
    }

    public void setTopUpDetail(TopUpDetailDAO topUpDetail) {
        this.topUpDetail = topUpDetail;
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

    public boolean getAsyncCheck() {
        return asyncCheck;
    }

    public void setAsyncCheck(boolean asyncCheck) {
        this.asyncCheck = asyncCheck;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getGatewayRequestUrl() {
        return gatewayRequestUrl;
    }

    public String getGatewayBaseUrl() {
        return gatewayBaseUrl;
    }

    public String getPayNowQR() {
        return payNowQR;
    }

    public SSStatusVO getStatus() {
        return status;
    }
}
