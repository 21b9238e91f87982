/*
 * Extends LoginModelDAO with a new mobile number and its country code, held as two separate
 * strings with plain getters and setters; every other member comes from the parent.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;


/**
 * ChangeMobileNumberModelDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class ChangeMobileNumberModelDAO extends LoginModelDAO {

    private String newMobileNo;

    private String newMobileNoCountryCode;

    public String getNewMobileNo() {
        return newMobileNo;
    }

    public void setNewMobileNo(String newMobileNo) {
        this.newMobileNo = newMobileNo;
    }

    public String getNewMobileNoCountryCode() {
        return newMobileNoCountryCode;
    }

    public void setNewMobileNoCountryCode(String newMobileNoCountryCode) {
        this.newMobileNoCountryCode = newMobileNoCountryCode;
    }
}
