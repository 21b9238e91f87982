/*
 * Describes a merchant by mid, businessRegName, shopLogo and shopName, all strings stored and
 * returned unchanged; a field never set reads null.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

/**
 * SSMerchantVO: a value object handed between the SDK and the app.
 */
public class SSMerchantVO implements java.io.Serializable {

    private String mid;

    private String businessRegName;

    /**
     * The logo is held as a string, not an image, so the code that reads it must work out what the
     * string holds.
     */
    private String shopLogo;

    private String shopName;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getBusinessRegName() {
        return businessRegName;
    }

    public void setBusinessRegName(String businessRegName) {
        this.businessRegName = businessRegName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
