/*
 * Carries one page of a merchant listing: the supported merchant categories, the merchant list,
 * the page size, the page number, a search string and a flag saying whether more can be loaded.
 * Both lists are stored and returned by reference, so callers share them with this object. It
 * extends SSResponseVO for walletId.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import java.util.List;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantCategoryVO;

/**
 * SSMerchantListModelVO: a value object handed between the SDK and the app.
 */
public class SSMerchantListModelVO extends SSResponseVO {

    private List<SSMerchantCategoryVO> supportedMerchantCategoryList;

    /**
     * Both paging fields are ints that default to 0 and are not range-checked, so a zero or
     * negative page size is accepted as given.
     */
    private int itemsPerPage;

    private int pagingNo;

    private boolean loadMoreAvailable;

    private String searchString;


    public List<SSMerchantCategoryVO> getSupportedMerchantCategoryList() {
        return supportedMerchantCategoryList;
    }

    public void setSupportedMerchantCategoryList(List<SSMerchantCategoryVO> supportedMerchantCategoryList) {
        this.supportedMerchantCategoryList = supportedMerchantCategoryList;
    }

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

    public boolean getLoadMoreAvailable() {
        return loadMoreAvailable;
    }

    public void setLoadMoreAvailable(boolean loadMoreAvailable) {
        this.loadMoreAvailable = loadMoreAvailable;
    }

    public String getSearchString() {
        return searchString;
    }


    private List<my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantVO> merchantList;

    public List<my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantVO> getMerchantList() {
        return merchantList;
    }

    public void setMerchantList(List<my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSMerchantVO> merchantList) {
        this.merchantList = merchantList;
    }
}
