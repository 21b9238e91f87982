package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import java.util.List;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.MerchantCategoryDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantVO;

/**
 * MerchantListModelDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class MerchantListModelDAO extends BaseModelDAO {

    private String itemsPerPage;

    private String pagingNo;

    private String searchString;

    private boolean loadMoreAvailable;

    private MerchantCategoryDAO supportedMerchantCategoryList;

    private List<SSMerchantVO> merchantList;

    public String getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(String itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    public String getPagingNo() {
        return pagingNo;
    }

    public void setPagingNo(String pagingNo) {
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

    public MerchantCategoryDAO getSupportedMerchantCategoryList() {
        return supportedMerchantCategoryList;
    }

    public List<SSMerchantVO> getMerchantList() {
        return merchantList;
    }
}
