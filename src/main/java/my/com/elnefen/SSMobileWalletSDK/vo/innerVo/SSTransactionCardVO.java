/*
 * Groups a wallet card id with a list of its transactions and a flag saying whether more can be
 * loaded, passing them between the SDK and the app.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

/**
 * SSTransactionCardVO: a value object handed between the SDK and the app.
 */
public class SSTransactionCardVO implements java.io.Serializable {

    private String walletCardId;

    private boolean loadMoreAvailable;

    public String getWalletCardId() {
        return walletCardId;
    }

    public void setWalletCardId(String walletCardId) {
        this.walletCardId = walletCardId;
    }

    public boolean getLoadMoreAvailable() {
        return loadMoreAvailable;
    }

    public void setLoadMoreAvailable(boolean loadMoreAvailable) {
        this.loadMoreAvailable = loadMoreAvailable;
    }

    /**
     * setTransactionList keeps the caller's list object, so later changes to that list show here.
     * The field is null until set.
     */
    private java.util.List<SSTransactionVO> transactionList;

    public java.util.List<SSTransactionVO> getTransactionList() {
        return transactionList;
    }

    public void setTransactionList(java.util.List<SSTransactionVO> transactionList) {
        this.transactionList = transactionList;
    }
}
