/*
 * Carries the details of one wallet top-up: the card used, a location object, the amount as text,
 * and two integer codes for channel and method. Every field has a plain getter and setter with no
 * checks.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

/**
 * TopUpDetailDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class TopUpDetailDAO implements java.io.Serializable {

    /**
     * Held by reference; the getter returns the same card object the setter received, not a copy.
     */
    private WalletCardDAO creditDebitCard;

    private GeoLocationInfoDAO geoLocationInfo;

    private String amount;

    /**
     * Both this and topUpMethod are primitive ints, so a value never set reads as 0.
     */
    private int channelTypeId;

    private int topUpMethod;

    public WalletCardDAO getCreditDebitCard() {
        return creditDebitCard;
    }

    public void setCreditDebitCard(WalletCardDAO creditDebitCard) {
        this.creditDebitCard = creditDebitCard;
    }

    public GeoLocationInfoDAO getGeoLocationInfo() {
        return geoLocationInfo;
    }

    public void setGeoLocationInfo(GeoLocationInfoDAO geoLocationInfo) {
        this.geoLocationInfo = geoLocationInfo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getChannelTypeId() {
        return channelTypeId;
    }

    public void setChannelTypeId(int channelTypeId) {
        this.channelTypeId = channelTypeId;
    }

    public int getTopUpMethod() {
        return topUpMethod;
    }

    public void setTopUpMethod(int topUpMethod) {
        this.topUpMethod = topUpMethod;
    }
}
