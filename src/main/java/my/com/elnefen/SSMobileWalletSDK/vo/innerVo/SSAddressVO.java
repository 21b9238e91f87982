package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import my.com.elnefen.SSMobileWalletCore.service.dao.AddressDAO;
/**
 * SSAddressVO: a value object handed between the SDK and the app.
 */
public class SSAddressVO implements java.io.Serializable {

    private String addressLine1;

    private String addressLine2;

    private String postalCode;

    private String city;

    private String state;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public SSAddressVO() {
    }

    /** Copies the values of the server's AddressDAO into this object (fields of the same name; enum types from their ids). */
    public SSAddressVO(AddressDAO dao) {
        this.addressLine1 = dao.getAddressLine1();
        this.addressLine2 = dao.getAddressLine2();
        this.postalCode = dao.getPostalCode();
        this.city = dao.getCity();
        this.state = dao.getState();
    }
}
