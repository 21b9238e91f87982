/*
 * Holds a paged transaction-history request and its result. itemsPerPage, pagingNo and
 * searchWalletCardId are set by the caller. The list of TransactionCardDAO entries is read back
 * through a getter alone and starts null, not empty, until filled.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import java.util.List;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionCardVO;

/**
 * TransactionHistoryModelDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class TransactionHistoryModelDAO extends BaseModelDAO {

    /**
     * Zero until set, like pagingNo, and no range is enforced here.
     */
    private int itemsPerPage;

    private int pagingNo;

    private String searchWalletCardId;

    private List<my.com.elnefen.SSMobileWalletCore.service.dao.TransactionCardDAO> transactionCardList;

    public int getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    public int getPagingNo() {
        return pagingNo;
    }

    public void setPagingNo(int pagingNo) {
        this.pagingNo = pagingNo;
    }

    public String getSearchWalletCardId() {
        return searchWalletCardId;
    }

    public void setSearchWalletCardId(String searchWalletCardId) {
        this.searchWalletCardId = searchWalletCardId;
    }

    /**
     * Returns the stored reference itself, so changes a caller makes to the list also change this
     * object's list.
     */
    public List<my.com.elnefen.SSMobileWalletCore.service.dao.TransactionCardDAO> getTransactionCardList() {
        return transactionCardList;
    }
}
