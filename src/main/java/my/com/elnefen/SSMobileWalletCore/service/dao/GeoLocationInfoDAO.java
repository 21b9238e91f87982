/*
 * Holds a location as three strings, so coordinates keep whatever text format they were given in
 * and are neither parsed nor range-checked.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

/**
 * GeoLocationInfoDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class GeoLocationInfoDAO implements java.io.Serializable {
    private String latitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    private String longitude;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Altitude can be left null on its own; the three fields are independent of one another.
     */
    private String altitude;

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

}
