/*
 * Groups a list of transactions under one wallet card id, with a flag saying whether more can be
 * fetched. All three fields are read-only from outside, and the list is returned as stored, so an
 * unfilled list comes back as null.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import java.util.List;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionVO;

/**
 * TransactionCardDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class TransactionCardDAO implements java.io.Serializable {

    private String walletCardId;

    private boolean loadMoreAvailable;

    private List<TransactionDAO> transactionList;

    public String getWalletCardId() {
        return walletCardId;
    }

    public boolean isLoadMoreAvailable() {
        return loadMoreAvailable;
    }

    public List<TransactionDAO> getTransactionList() {
        return transactionList;
    }
}
