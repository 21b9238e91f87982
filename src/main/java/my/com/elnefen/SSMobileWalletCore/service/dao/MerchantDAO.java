package my.com.elnefen.SSMobileWalletCore.service.dao;

/**
 * MerchantDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class MerchantDAO implements java.io.Serializable {

    private String mid;

    private String businessRegName;

    private String shopLogo;

    private String shopName;

    public String getMid() {
        return mid;
    }

    public String getBusinessRegName() {
        return businessRegName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopName() {
        return shopName;
    }
}
