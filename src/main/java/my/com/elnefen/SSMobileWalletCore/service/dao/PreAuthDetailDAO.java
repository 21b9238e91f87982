/*
 * Describes a pre-authorisation: a location, an amount, a merchant id, a channel type id and a
 * method number, each with a getter and a setter.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

/**
 * PreAuthDetailDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class PreAuthDetailDAO implements java.io.Serializable {

    private GeoLocationInfoDAO geoLocationInfo;

    /**
     * The amount stays text, and no currency field sits beside it in this class.
     */
    private String amount;

    private String mid;

    /**
     * Both ints default to 0 until they are set.
     */
    private int channelTypeId;

    private int preAuthMethod;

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

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public int getChannelTypeId() {
        return channelTypeId;
    }

    public void setChannelTypeId(int channelTypeId) {
        this.channelTypeId = channelTypeId;
    }

    public int getPreAuthMethod() {
        return preAuthMethod;
    }

    public void setPreAuthMethod(int preAuthMethod) {
        this.preAuthMethod = preAuthMethod;
    }
}
