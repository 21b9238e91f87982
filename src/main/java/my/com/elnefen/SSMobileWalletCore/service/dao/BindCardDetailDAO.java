/*
 * Pairs a card with the location it is bound from. Both are nested objects held by reference and
 * stay null until set.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

/**
 * BindCardDetailDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class BindCardDetailDAO implements java.io.Serializable {

    private GeoLocationInfoDAO geoLocationInfo;

    /**
     * The setter stores the given card object itself, so later edits to that object show here.
     */
    private WalletCardDAO creditDebitCard;

    public GeoLocationInfoDAO getGeoLocationInfo() {
        return geoLocationInfo;
    }

    public void setGeoLocationInfo(GeoLocationInfoDAO geoLocationInfo) {
        this.geoLocationInfo = geoLocationInfo;
    }

    public WalletCardDAO getCreditDebitCard() {
        return creditDebitCard;
    }

    public void setCreditDebitCard(WalletCardDAO creditDebitCard) {
        this.creditDebitCard = creditDebitCard;
    }
}
