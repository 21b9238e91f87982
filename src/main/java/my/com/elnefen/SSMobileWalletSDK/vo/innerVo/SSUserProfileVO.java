/*
 * Turns the server's user-profile record into an app-facing object and carries it between the SDK
 * and the app. It holds identity, contact details, addresses, nationality, birth date, profile
 * type, gender, occupation, images, wallet profiles and nested profile settings. The DAO
 * constructor does the conversion: settings, occupation and wallet profiles are rebuilt through
 * their own DAO constructors, and the identification, profile and gender types are resolved from
 * numeric ids with each enum's fromId. The no-argument constructor leaves every field null for
 * callers that fill the profile with setters.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import my.com.elnefen.SSMobileWalletCore.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletProfileDAO;
import java.util.ArrayList;
import java.util.List;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

/**
 * SSUserProfileVO: a value object handed between the SDK and the app.
 */
public class SSUserProfileVO implements java.io.Serializable {

    /**
     * Resolved from the DAO's numeric id in the DAO constructor, or set directly when the object
     * is built with setters.
     */
    private SSMobileWalletCoreEnumType.IdentificationType identificationType;

    private String identificationNo;

    private String fullName;

    /**
     * Null when the DAO has no settings; otherwise a fresh SSProfileSettingsVO converted from the
     * DAO's settings.
     */
    private SSProfileSettingsVO profileSettings;

    private SSAddressVO address;

    /**
     * Stays null, not empty, when the DAO list is null, so readers must null-check before
     * iterating.
     */
    private List<SSWalletProfileVO> walletProfileList;

    /**
     * The number and its country code are separate Strings, and nothing here joins or checks them.
     */
    private String mobileNo;

    private String mobileNoCountryCode;

    private String email;

    private String nationalityCountryCode;

    /**
     * Kept exactly as received; nothing here parses or validates the date.
     */
    private String dateOfBirth;

    private SSMobileWalletCoreEnumType.ProfileType profileType;

    /**
     * Kept as the String the DAO supplies, so ordering or comparing it is left to callers.
     */
    private String recentTransactionDateTime;

    private SSBiometricIdentificationVO biometricIdentification;

    private String nickName;

    private SSAddressVO deliveryAddress;

    private SSAddressVO residentialAddress;

    private SSOccupationVO occupation;

    /**
     * This and the next image field are Strings kept exactly as supplied, with no decoding here.
     */
    private String identificationImage;

    private String identificationImageAlt;

    private SSMobileWalletCoreEnumType.GenderType genderType;

    private String profilePicture;

    public SSMobileWalletCoreEnumType.IdentificationType getIdentificationType() {
        return identificationType;
    }

    public void setIdentificationType(SSMobileWalletCoreEnumType.IdentificationType identificationType) {
        this.identificationType = identificationType;
    }

    public String getIdentificationNo() {
        return identificationNo;
    }

    public void setIdentificationNo(String identificationNo) {
        this.identificationNo = identificationNo;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public SSProfileSettingsVO getProfileSettings() {
        return profileSettings;
    }

    public void setProfileSettings(SSProfileSettingsVO profileSettings) {
        this.profileSettings = profileSettings;
    }

    public SSAddressVO getAddress() {
        return address;
    }

    public void setAddress(SSAddressVO address) {
        this.address = address;
    }

    public List<SSWalletProfileVO> getWalletProfileList() {
        return walletProfileList;
    }

    public void setWalletProfileList(List<SSWalletProfileVO> walletProfileList) {
        this.walletProfileList = walletProfileList;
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

    public String getNationalityCountryCode() {
        return nationalityCountryCode;
    }

    public void setNationalityCountryCode(String nationalityCountryCode) {
        this.nationalityCountryCode = nationalityCountryCode;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public SSMobileWalletCoreEnumType.ProfileType getProfileType() {
        return profileType;
    }

    public void setProfileType(SSMobileWalletCoreEnumType.ProfileType profileType) {
        this.profileType = profileType;
    }

    public String getRecentTransactionDateTime() {
        return recentTransactionDateTime;
    }

    public void setRecentTransactionDateTime(String recentTransactionDateTime) {
        this.recentTransactionDateTime = recentTransactionDateTime;
    }

    public SSBiometricIdentificationVO getBiometricIdentification() {
        return biometricIdentification;
    }

    public void setBiometricIdentification(SSBiometricIdentificationVO biometricIdentification) {
        this.biometricIdentification = biometricIdentification;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public SSAddressVO getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(SSAddressVO deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public SSAddressVO getResidentialAddress() {
        return residentialAddress;
    }

    public void setResidentialAddress(SSAddressVO residentialAddress) {
        this.residentialAddress = residentialAddress;
    }

    public SSOccupationVO getOccupation() {
        return occupation;
    }

    public void setOccupation(SSOccupationVO occupation) {
        this.occupation = occupation;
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

    public SSMobileWalletCoreEnumType.GenderType getGenderType() {
        return genderType;
    }

    public void setGenderType(SSMobileWalletCoreEnumType.GenderType genderType) {
        this.genderType = genderType;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    /**
     * Leaves every field null for callers that fill the profile with setters.
     */
    public SSUserProfileVO() {
    }

    /** Copies the values of the server's UserProfileDAO into this object (fields of the same name; enum types from their ids). */
    public SSUserProfileVO(UserProfileDAO dao) {
        // dao must not be null, or this first call on it throws NullPointerException. The DAO's id
        // goes through IdentificationType.fromId, so the enum is whatever that lookup returns for
        // it.
        this.identificationType = SSMobileWalletCoreEnumType.IdentificationType.fromId(dao.getIdentificationTypeId());
        this.identificationNo = dao.getIdentificationNo();
        this.fullName = dao.getFullName();
        // Profile settings are converted only when present. The nested constructor then converts
        // merchant categories, the supplementary card and the account type itself.
        this.profileSettings = dao.getProfileSettings() == null ? null : new SSProfileSettingsVO(dao.getProfileSettings());
        // The address object the DAO returns is stored as is, with no conversion.
        this.address = dao.getAddress();
        // A null DAO list leaves walletProfileList null. Otherwise each WalletProfileDAO is
        // converted in order by SSWalletProfileVO's own constructor, keeping duplicates, and a
        // null element is passed on to that constructor.
        if (dao.getWalletProfileList() != null) {
            this.walletProfileList = new ArrayList<>();
            for (WalletProfileDAO walletProfile : dao.getWalletProfileList()) {
                this.walletProfileList.add(new SSWalletProfileVO(walletProfile));
            }
        }
        this.mobileNo = dao.getMobileNo();
        this.mobileNoCountryCode = dao.getMobileNoCountryCode();
        this.email = dao.getEmail();
        this.nationalityCountryCode = dao.getNationalityCountryCode();
        this.dateOfBirth = dao.getDateOfBirth();
        // Profile type here and gender type below are likewise looked up from ids with each enum's
        // fromId, and no fallback is applied here.
        this.profileType = SSMobileWalletCoreEnumType.ProfileType.fromId(dao.getProfileTypeId());
        this.recentTransactionDateTime = dao.getRecentTransactionDateTime();
        this.nickName = dao.getNickName();
        // Occupation is converted only when present. SSOccupationVO then builds its industry and
        // occupation types from their ids and copies the industry value.
        this.occupation = dao.getOccupation() == null ? null : new SSOccupationVO(dao.getOccupation());
        this.identificationImage = dao.getIdentificationImage();
        this.identificationImageAlt = dao.getIdentificationImageAlt();
        this.genderType = SSMobileWalletCoreEnumType.GenderType.fromId(dao.getGenderTypeId());
        this.profilePicture = dao.getProfilePicture();
    }
}
