/*
 * Holds the state of a card-binding flow on top of BaseModelDAO. It stores the bind details, the
 * chosen wallet card, a request id, two flags, two gateway URL strings and a status object.
 * bindCardDetail, selectedWalletCard, transactionRequestId and asyncCheck have both getters and
 * setters. The gateway URLs and status have getters only, so they carry only values supplied when
 * the object was populated.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.BindCardDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;

/**
 * BindCardModelDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class BindCardModelDAO extends BaseModelDAO {

    private boolean transactionBeginProcess;

    public void setTransactionBeginProcess(boolean transactionBeginProcess) {
        this.transactionBeginProcess = transactionBeginProcess;
    }


    private BindCardDetailDAO bindCardDetail;

    private WalletCardDAO selectedWalletCard;

    private String transactionRequestId;

    /**
     * A primitive boolean, so it reads as false until setAsyncCheck is called or a value is
     * populated.
     */
    private boolean asyncCheck;

    /**
     * The base and request URLs are kept as two strings; nothing here joins or checks them.
     */
    private String gatewayBaseUrl;

    private String gatewayRequestUrl;

    /**
     * Null until populated, since the class offers no setter for it.
     */
    private SSStatusVO status;

    public BindCardDetailDAO getBindCardDetail() {
        return bindCardDetail;
    }

    public void setBindCardDetail(BindCardDetailDAO bindCardDetail) {
        this.bindCardDetail = bindCardDetail;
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

    public String getGatewayBaseUrl() {
        return gatewayBaseUrl;
    }

    public String getGatewayRequestUrl() {
        return gatewayRequestUrl;
    }

    public SSStatusVO getStatus() {
        return status;
    }
}
