/*
 * Copies one wallet profile record from the core layer's data object into a serializable value
 * object, turning the numeric profile type id into its enum through fromId and wrapping any stored
 * address in its own value object. The no-argument constructor leaves every field null for callers
 * that fill it through the setters.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletProfileDAO;

public class SSWalletProfileVO implements Serializable {
	/*
	 * A unique identification string of the wallet profile.
	 */
	private String profileId;

	/*
	 * This is the profile name of the registered wallet profile.
	 */
	private String profileName;

	/*
	 * The wallet profile type.
	 */
	private SSMobileWalletCoreEnumType.ProfileType profileType;

	/*
	 * The max balance of this profile.
	 */
	private String profileMaxBalance;

	/*
	 * The contact information for this wallet account
	 */
	private String email;

	/**
	 * Stays null when the source profile has no address, so callers must check it before reading
	 * it.
	 */
	private SSAddressVO address;
	
	/**
	 * The data object must not be null: nothing here checks it, so the first getter call on a null
	 * argument throws a NullPointerException.
	 */
	public SSWalletProfileVO(WalletProfileDAO walletProfileDAO) {
		this.profileId = walletProfileDAO.getProfileId();
		this.profileName = walletProfileDAO.getProfileName();
		this.profileType = SSMobileWalletCoreEnumType.ProfileType.fromId(walletProfileDAO.getProfileTypeId());
		this.email = walletProfileDAO.getEmail();

		if(walletProfileDAO.getAddress() != null){
			this.address = new SSAddressVO(walletProfileDAO.getAddress());
		}
	}
	
	public SSWalletProfileVO() {
		
	}

	public SSAddressVO getAddress() {
		return address;
	}

	public String getEmail() {
		return email;
	}

	public String getProfileId() {
		return profileId;
	}

	public String getProfileName() {
		return profileName;
	}

	public SSMobileWalletCoreEnumType.ProfileType getProfileType() {
		return profileType;
	}

	public void setAddress(SSAddressVO address) {
		this.address = address;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public void setProfileType(SSMobileWalletCoreEnumType.ProfileType profileType) {
		this.profileType = profileType;
	}

}
