/*
 * Holds a user's profile. This covers identity and contact details, two nested AddressDAO
 * addresses, biometric and occupation objects, a list of wallet profiles, settings, images as
 * strings, and integer type codes. Most fields have a getter and setter.
 * recentTransactionDateTime, address and genderTypeId have getters only. All values are stored by
 * reference and returned as is, so a list or nested object handed out can be changed by the
 * caller, and the change is visible here.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import java.util.ArrayList;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSAddressVO;

/**
 * UserProfileDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class UserProfileDAO implements java.io.Serializable {

    private String superksId;

    private AddressDAO deliveryAddress;

    private AddressDAO residentialAddress;

    private BiometricIdentificationDAO biometricIdentification;

    private OccupationDAO occupation;

    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList. The getter
     * returns the same list, and a list never set is null, not empty.
     */
    private ArrayList<WalletProfileDAO> walletProfileList;

    private ProfileSettingsDAO profileSettings;

    /**
     * The number and its country code are separate fields; nothing here joins, normalises or
     * validates them.
     */
    private String mobileNo;

    private String mobileNoCountryCode;

    private String email;

    private String identificationNo;

    private String nationalityCountryCode;

    private String fullName;

    /**
     * Kept as a string, so no date parsing or range check happens here.
     */
    private String dateOfBirth;

    private String nickName;

    /**
     * Both images are held as strings of unchecked size and encoding; a large image makes the
     * whole object correspondingly large when serialized or copied.
     */
    private String identificationImage;

    private String identificationImageAlt;

    private String profilePicture;

    /**
     * This, profileTypeId and genderTypeId are primitive ints, so a code never set reads as 0,
     * which callers cannot tell apart from a real code of 0.
     */
    private int identificationTypeId;

    private int profileTypeId;

    /**
     * Read-only in this class; it is a string with no date parsing.
     */
    private String recentTransactionDateTime;

    /**
     * A third address, of type SSAddressVO, beside the two AddressDAO fields. The three are
     * independent, and nothing here keeps them in step.
     */
    private SSAddressVO address;

    private int genderTypeId;

    public String getSuperksId() {
        return superksId;
    }

    public void setSuperksId(String superksId) {
        this.superksId = superksId;
    }

    public AddressDAO getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(AddressDAO deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public AddressDAO getResidentialAddress() {
        return residentialAddress;
    }

    public void setResidentialAddress(AddressDAO residentialAddress) {
        this.residentialAddress = residentialAddress;
    }

    public BiometricIdentificationDAO getBiometricIdentification() {
        return biometricIdentification;
    }

    public void setBiometricIdentification(BiometricIdentificationDAO biometricIdentification) {
        this.biometricIdentification = biometricIdentification;
    }

    public OccupationDAO getOccupation() {
        return occupation;
    }

    public void setOccupation(OccupationDAO occupation) {
        this.occupation = occupation;
    }

    public ArrayList<WalletProfileDAO> getWalletProfileList() {
        return walletProfileList;
    }

    public void setWalletProfileList(ArrayList<WalletProfileDAO> walletProfileList) {
        this.walletProfileList = walletProfileList;
    }

    public ProfileSettingsDAO getProfileSettings() {
        return profileSettings;
    }

    public void setProfileSettings(ProfileSettingsDAO profileSettings) {
        this.profileSettings = profileSettings;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getMobileNoCountryCode() {
        return mobileNoCountryCode;
    }

    public void setMobileNoCountryCode(String mobileNoCountryCode) {
        this.mobileNoCountryCode = mobileNoCountryCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIdentificationNo() {
        return identificationNo;
    }

    public void setIdentificationNo(String identificationNo) {
        this.identificationNo = identificationNo;
    }

    public String getNationalityCountryCode() {
        return nationalityCountryCode;
    }

    public void setNationalityCountryCode(String nationalityCountryCode) {
        this.nationalityCountryCode = nationalityCountryCode;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIdentificationImage() {
        return identificationImage;
    }

    public void setIdentificationImage(String identificationImage) {
        this.identificationImage = identificationImage;
    }

    public String getIdentificationImageAlt() {
        return identificationImageAlt;
    }

    public void setIdentificationImageAlt(String identificationImageAlt) {
        this.identificationImageAlt = identificationImageAlt;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public int getIdentificationTypeId() {
        return identificationTypeId;
    }

    public void setIdentificationTypeId(int identificationTypeId) {
        this.identificationTypeId = identificationTypeId;
    }

    public int getProfileTypeId() {
        return profileTypeId;
    }

    public void setProfileTypeId(int profileTypeId) {
        this.profileTypeId = profileTypeId;
    }

    public String getRecentTransactionDateTime() {
        return recentTransactionDateTime;
    }

    public SSAddressVO getAddress() {
        return address;
    }

    public int getGenderTypeId() {
        return genderTypeId;
    }
}
