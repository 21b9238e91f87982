/*
 * Describes a merchant category by id and name with two limits, maxTxnLimit and maxDailyLimit, all
 * held as strings and returned unchanged.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

/**
 * SSMerchantCategoryVO: a value object handed between the SDK and the app.
 */
public class SSMerchantCategoryVO implements java.io.Serializable {

    private String merchantCategoryId;

    private String merchantCategoryName;

    /**
     * Both limits are text, so this class neither parses nor compares them; nothing checks that
     * either is a number or that maxTxnLimit stays within maxDailyLimit.
     */
    private String maxTxnLimit;

    private String maxDailyLimit;

    public String getMerchantCategoryId() {
        return merchantCategoryId;
    }

    public void setMerchantCategoryId(String merchantCategoryId) {
        this.merchantCategoryId = merchantCategoryId;
    }

    public String getMerchantCategoryName() {
        return merchantCategoryName;
    }

    public void setMerchantCategoryName(String merchantCategoryName) {
        this.merchantCategoryName = merchantCategoryName;
    }

    public String getMaxTxnLimit() {
        return maxTxnLimit;
    }

    public void setMaxTxnLimit(String maxTxnLimit) {
        this.maxTxnLimit = maxTxnLimit;
    }

    public String getMaxDailyLimit() {
        return maxDailyLimit;
    }

    public void setMaxDailyLimit(String maxDailyLimit) {
        this.maxDailyLimit = maxDailyLimit;
    }
}
