/*
 * Carries a list of transaction cards together with the paging request behind it: items per page,
 * page number and an optional wallet card id to search by. Every field is a plain get/set pair.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

/**
 * SSTransactionHistoryModelVO: a value object handed between the SDK and the app.
 */
public class SSTransactionHistoryModelVO extends SSResponseVO {

    /**
     * Held by reference as given; null until setTransactionCardList is called.
     */
    private java.util.List<my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionCardVO> transactionCardList;

    public java.util.List<my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionCardVO> getTransactionCardList() {
        return transactionCardList;
    }

    public void setTransactionCardList(java.util.List<my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionCardVO> transactionCardList) {
        this.transactionCardList = transactionCardList;
    }


    /**
     * Both paging numbers are primitives that start at 0 and accept any int, negative included; no
     * range is enforced here.
     */
    private int itemsPerPage;


    private int pagingNo;

    private String searchWalletCardId;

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
}
