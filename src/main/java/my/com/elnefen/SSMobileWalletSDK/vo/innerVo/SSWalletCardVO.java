package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;
import java.util.Calendar;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;

/**
 * Serializable value object copied from a WalletCardDAO. Balance, credit limit and expiry date
 * stay as strings and are never parsed here, so their format is whatever the DAO supplies.
 */
public class SSWalletCardVO implements Serializable {
	/*
	 * Unique identifier of the wallet card.
	 */
	private String cardId;

	/*
	 * The card name shown for this wallet card.
	 */
	private String cardName;

	/*
	 * The card number of this wallet card.
	 */
	private String cardNumber;

	/*
	 * The amount of money available on this wallet card.
	 */
	private String cardBalance;

	/*
	 * The account type of the underlying card.
	 */
	private SSMobileWalletCoreEnumType.CardAccountType cardAccountType;

	/*
	 * The card image of the wallet card.
	 */
	private String cardImage;

	/*
	 * A boolean flag indicating if this card is the default wallet card.
	 */
	private boolean isDefaultCard;

	/*
	 * Identifier of the wallet profile which this wallet card belongs to.
	 */
	private String profileId;

	/*
	 * The card type of the wallet card.
	 */
	private SSMobileWalletCoreEnumType.CardType cardType;

	/*
	 * A boolean flag indicating if this wallet card is enabled or disabled.
	 */
	private boolean cardStatus;

	/*
	 * Expiry date of the wallet card.
	 */
	private String expiryDate;

	/*
	 * Credit limit of the wallet card.
	 */
	private String creditLimit;

	/*
	 * The name of the issuing bank for this wallet card.
	 */
	private String issuingBankName;

	/*
	 * The card serial number of the card
	 */
	private String cardSerialNo;

	/*
	 * A boolean flag indicating if this wallet card has shared balance.
	 */
	private boolean isSharedBalance;

	/*
	 * A boolean flag indicating if the wallet card is currently being updated
	 */
	private boolean isCardUpdating;

	/**
	 * Never filled by the DAO constructor. It stays false until setSaveAsFavourite is called.
	 */
	private boolean isSaveAsFavourite;

	/*
	 * Time in milliseconds this card is edited
	 */
	private long lastEditedDateTime;

	/**
	 * Never filled by the DAO constructor. It stays null until setCardHolderName is called.
	 */
	private String cardHolderName;

	private String cvv;

	
	/**
	 * A null DAO is tolerated: every field keeps its default (null, false or 0), including
	 * lastEditedDateTime. The constructor does not copy cardHolderName, isCardUpdating or
	 * isSaveAsFavourite from the DAO.
	 */
	public SSWalletCardVO(WalletCardDAO walletCardDAO) {
		if (walletCardDAO != null) {
			this.cardId = walletCardDAO.getCardId();
			this.cardName = walletCardDAO.getCardName();
			this.cardNumber = walletCardDAO.getCardNumber();
			this.cardBalance = walletCardDAO.getCardBalance();
			// The DAO holds numeric ids; fromId maps them to the core enum so callers never see
			// the raw id.
			this.cardAccountType = SSMobileWalletCoreEnumType.CardAccountType.fromId(walletCardDAO.getCardAccountTypeId());
			this.cardImage = walletCardDAO.getCardImage();
			this.isDefaultCard = walletCardDAO.isDefaultCard();
			this.profileId = walletCardDAO.getProfileId();
			this.cardType = SSMobileWalletCoreEnumType.CardType.fromId(walletCardDAO.getCardTypeId());
			this.cardStatus = walletCardDAO.isCardStatus();
			this.expiryDate = walletCardDAO.getExpiryDate();
			this.creditLimit = walletCardDAO.getCreditLimit();
			this.issuingBankName = walletCardDAO.getIssuingBankName();
			this.cardSerialNo = walletCardDAO.getCardSerialNo();
			this.isSharedBalance = walletCardDAO.isSharedBalance();
			this.cvv = walletCardDAO.getCvv();

			// This timestamp comes from the device clock at construction, not from the DAO. Two
			// VOs built from the same DAO at different times therefore differ here. Keep this call
			// last so the stamp follows the copy.
			this.setLastEditedDateTime(Calendar.getInstance().getTimeInMillis());
		}
		
	}

	/**
	 * Leaves every field at its default. lastEditedDateTime stays 0 until set, unlike the DAO
	 * constructor, which stamps the current time.
	 */
	public SSWalletCardVO() {
		
	}

	public SSMobileWalletCoreEnumType.CardAccountType getCardAccountType() {
		return cardAccountType;
	}

	public String getCardBalance() {
		return cardBalance;
	}

	public String getCardHolderName() {
		return cardHolderName;
	}

	public String getCardId() {
		return cardId;
	}

	public String getCardImage() {
		return cardImage;
	}

	public String getCardName() {
		return cardName;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getCardSerialNo() {
		return cardSerialNo;
	}

	public SSMobileWalletCoreEnumType.CardType getCardType() {
		return cardType;
	}

	public String getCreditLimit() {
		return creditLimit;
	}

	public String getCvv() {
		return cvv;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getIssuingBankName() {
		return issuingBankName;
	}

	public long getLastEditedDateTime() {
		return lastEditedDateTime;
	}

	public String getProfileId() {
		return profileId;
	}

	public boolean isCardStatus() {
		return cardStatus;
	}

	public boolean isCardUpdating() {
		return isCardUpdating;
	}

	public boolean isDefaultCard() {
		return isDefaultCard;
	}

	public boolean isSaveAsFavourite() {
		return isSaveAsFavourite;
	}

	public boolean isSharedBalance() {
		return isSharedBalance;
	}

	public void setCardAccountType(SSMobileWalletCoreEnumType.CardAccountType cardAccountType) {
		this.cardAccountType = cardAccountType;
	}

	public void setCardBalance(String cardBalance) {
		this.cardBalance = cardBalance;
	}

	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setCardImage(String cardImage) {
		this.cardImage = cardImage;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setCardSerialNo(String cardSerialNo) {
		this.cardSerialNo = cardSerialNo;
	}

	public void setCardStatus(boolean cardStatus) {
		this.cardStatus = cardStatus;
	}

	public void setCardType(SSMobileWalletCoreEnumType.CardType cardType) {
		this.cardType = cardType;
	}

	/**
	 * Nothing in this class sets the updating flag, so it changes only through this setter.
	 */
	public void setCardUpdating(boolean isCardUpdating) {
		this.isCardUpdating = isCardUpdating;
	}

	public void setCreditLimit(String creditLimit) {
		this.creditLimit = creditLimit;
	}

	public void setCvv(String cvv) {
		this.cvv = cvv;
	}

	public void setDefaultCard(boolean isDefaultCard) {
		this.isDefaultCard = isDefaultCard;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setIssuingBankName(String issuingBankName) {
		this.issuingBankName = issuingBankName;
	}

	public void setLastEditedDateTime(long lastEditedDateTime) {
		this.lastEditedDateTime = lastEditedDateTime;
	}

	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}

	public void setSaveAsFavourite(boolean isSaveAsFavourite) {
		this.isSaveAsFavourite = isSaveAsFavourite;
	}

	public void setSharedBalance(boolean isSharedBalance) {
		this.isSharedBalance = isSharedBalance;
	}
}
