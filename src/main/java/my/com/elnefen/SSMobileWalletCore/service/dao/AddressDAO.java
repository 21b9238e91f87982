/*
 * Five string parts of a postal address, each stored and returned exactly as given.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

/**
 * AddressDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class AddressDAO implements java.io.Serializable {

    /**
     * Every field stays null until it is set or filled from a message; nothing here joins the
     * lines or checks any part.
     */
    private String addressLine1;

    private String addressLine2;

    /**
     * Held as a string, so leading zeros in a postal code are kept.
     */
    private String postalCode;

    private String state;

    private String city;

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
