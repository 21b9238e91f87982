/*
 * Carries a paged merchant list request and its result. itemsPerPage, pagingNo and searchString go
 * in through setters. loadMoreAvailable, the supported merchant categories and the merchant list
 * have getters only. Both lists start null, not empty, when nothing fills them.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import java.util.List;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.MerchantCategoryDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantVO;

/**
 * MerchantListModelDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class MerchantListModelDAO extends BaseModelDAO {

    /**
     * Both paging ints start at zero, and the class does not check that they are positive.
     */
    private int itemsPerPage;

    private int pagingNo;

    private String searchString;

    /**
     * False by default, so an unfilled object reports false here.
     */
    private boolean loadMoreAvailable;

    private java.util.List<MerchantCategoryDAO> supportedMerchantCategoryList;

    private List<my.com.elnefen.SSMobileWalletCore.service.dao.MerchantDAO> merchantList;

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

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public boolean isLoadMoreAvailable() {
        return loadMoreAvailable;
    }

    public java.util.List<MerchantCategoryDAO> getSupportedMerchantCategoryList() {
        return supportedMerchantCategoryList;
    }

    public List<my.com.elnefen.SSMobileWalletCore.service.dao.MerchantDAO> getMerchantList() {
        return merchantList;
    }
}
