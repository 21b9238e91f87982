/*
 * One merchant category with an id, a name and two limits, all as strings, plus an empty flag. The
 * id and both limits have setters, while the name and the flag have getters only and get their
 * values when the object is read from a message.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

/**
 * MerchantCategoryDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class MerchantCategoryDAO implements java.io.Serializable {

    private String merchantCategoryId;

    /**
     * The limits are text, so comparing them against amounts needs parsing by the caller.
     */
    private String maxDailyLimit;

    private String maxTxnLimit;

    private String merchantCategoryName;

    /**
     * A primitive, so it reads false when a message leaves it out; nothing in this class ever sets
     * it.
     */
    private boolean empty;

    public String getMerchantCategoryId() {
        return merchantCategoryId;
    }

    public void setMerchantCategoryId(String merchantCategoryId) {
        this.merchantCategoryId = merchantCategoryId;
    }

    public String getMaxDailyLimit() {
        return maxDailyLimit;
    }

    public void setMaxDailyLimit(String maxDailyLimit) {
        this.maxDailyLimit = maxDailyLimit;
    }

    public String getMaxTxnLimit() {
        return maxTxnLimit;
    }

    public void setMaxTxnLimit(String maxTxnLimit) {
        this.maxTxnLimit = maxTxnLimit;
    }

    public String getMerchantCategoryName() {
        return merchantCategoryName;
    }

    public boolean isEmpty() {
        return empty;
    }
}
