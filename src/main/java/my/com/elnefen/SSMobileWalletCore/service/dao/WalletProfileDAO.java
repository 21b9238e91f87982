/*
 * Holds one wallet profile: its id, name, email, a nested address and an integer type code, each
 * with a plain getter and setter. profileTypeId reads as 0 when never set.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

/**
 * WalletProfileDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class WalletProfileDAO implements java.io.Serializable {

    /**
     * Held by reference: the getter returns the same AddressDAO instance passed to the setter, or
     * null if none was set.
     */
    private AddressDAO address;

    private String profileId;

    private String profileName;

    private String email;

    private int profileTypeId;

    public AddressDAO getAddress() {
        return address;
    }

    public void setAddress(AddressDAO address) {
        this.address = address;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getProfileTypeId() {
        return profileTypeId;
    }

    public void setProfileTypeId(int profileTypeId) {
        this.profileTypeId = profileTypeId;
    }
}
