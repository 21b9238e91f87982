/*
 * Carries a direct spending transaction: a request id and an async-check flag with getters and
 * setters, and a begin-process flag with a setter only. The trailing fields, from walletId to the
 * two gateway URLs, have no accessors at all. Those fields, and transactionBeginProcess, can be
 * read back only by reflection.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;

/**
 * DirectSpendingModelDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class DirectSpendingModelDAO extends BaseModelDAO {

    private boolean transactionBeginProcess;

    public void setTransactionBeginProcess(boolean transactionBeginProcess) {
        this.transactionBeginProcess = transactionBeginProcess;
    }


    private String transactionRequestId;

    private boolean asyncCheck;

    public String getTransactionRequestId() {
        return transactionRequestId;
    }

    public void setTransactionRequestId(String transactionRequestId) {
        this.transactionRequestId = transactionRequestId;
    }

    /**
     * Returns false until setAsyncCheck is called or the field is filled otherwise, since a
     * boolean field starts false.
     */
    public boolean getAsyncCheck() {
        return asyncCheck;
    }

    public void setAsyncCheck(boolean asyncCheck) {
        this.asyncCheck = asyncCheck;
    }

    // Named as SSSpendingPassthroughModelVO's fields, which SpendingPassthroughService copies.
    private String walletId;
    private my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO selectedWalletCard;
    private my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingPassthroughDetailVO spendingPassthroughDetail;
    private String transactionId;
    private my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO status;
    private String gatewayRequestUrl;
    private String gatewayBaseUrl;
}
