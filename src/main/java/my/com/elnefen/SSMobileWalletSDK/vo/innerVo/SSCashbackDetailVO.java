/*
 * Carries a cashback's authorised amount, campaign name and currency code as strings, stored and
 * returned unchanged.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

/**
 * SSCashbackDetailVO: a value object handed between the SDK and the app.
 */
public class SSCashbackDetailVO implements java.io.Serializable {

    /**
     * The amount is kept as text, so nothing here parses it, rounds it or checks it against the
     * currency code; it is read back exactly as it was set.
     */
    private String amountAuthorized;

    private String campaignName;

    private String currencyCode;

    public String getAmountAuthorized() {
        return amountAuthorized;
    }

    public void setAmountAuthorized(String amountAuthorized) {
        this.amountAuthorized = amountAuthorized;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
