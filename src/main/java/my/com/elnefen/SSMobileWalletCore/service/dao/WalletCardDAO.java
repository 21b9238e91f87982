/*
 * Describes one wallet card. It holds ids, card number fields, the PIN and old PIN, expiry and
 * CVV, holder and bank names, balance and limit as text, status flags, type codes and cipher
 * fields. The first eighteen fields have getters and setters. cardAccountTypeId, defaultCard,
 * cardTypeId, issuingBankName, pan and cipherCardData are read-only. Every value is stored and
 * returned as given, with no checks or formatting.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

/**
 * WalletCardDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class WalletCardDAO implements java.io.Serializable {

    private String cardId;

    private String cipherKey;

    private String cardPIN;

    private String oldCardPIN;

    /**
     * cardPAN, cardNumber and the read-only pan are three separate fields; setting one leaves the
     * others unchanged.
     */
    private String cardPAN;

    /**
     * Credit limit and, further down, card balance are strings, so no arithmetic or rounding is
     * done on them here.
     */
    private String creditLimit;

    private String cardHolderName;

    private String cardNumber;

    private String expiryDate;

    private String cvv;

    private String profileId;

    private String cardSerialNo;

    /**
     * A boolean rather than a status code, so it has only two states and reads as false when never
     * set.
     */
    private boolean cardStatus;

    private String cardBalance;

    /**
     * Also a primitive boolean defaulting to false; nothing here relates it to cardBalance.
     */
    private boolean sharedBalance;

    private String cardImage;

    private String certId;

    private String cardName;

    /**
     * This and cardTypeId are primitive ints with no setters, so they read as 0 unless the object
     * was populated with a value.
     */
    private int cardAccountTypeId;

    private boolean defaultCard;

    private int cardTypeId;

    private String issuingBankName;

    private String pan;

    /**
     * Read-only and stored as plain text, like cipherKey; this class neither encrypts nor decrypts
     * anything.
     */
    private String cipherCardData;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCipherKey() {
        return cipherKey;
    }

    public void setCipherKey(String cipherKey) {
        this.cipherKey = cipherKey;
    }

    public String getCardPIN() {
        return cardPIN;
    }

    public void setCardPIN(String cardPIN) {
        this.cardPIN = cardPIN;
    }

    public String getOldCardPIN() {
        return oldCardPIN;
    }

    public void setOldCardPIN(String oldCardPIN) {
        this.oldCardPIN = oldCardPIN;
    }

    public String getCardPAN() {
        return cardPAN;
    }

    public void setCardPAN(String cardPAN) {
        this.cardPAN = cardPAN;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getCardSerialNo() {
        return cardSerialNo;
    }

    public void setCardSerialNo(String cardSerialNo) {
        this.cardSerialNo = cardSerialNo;
    }

    public boolean isCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(boolean cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }

    public boolean isSharedBalance() {
        return sharedBalance;
    }

    public void setSharedBalance(boolean sharedBalance) {
        this.sharedBalance = sharedBalance;
    }

    public String getCardImage() {
        return cardImage;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public String getCertId() {
        return certId;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getCardAccountTypeId() {
        return cardAccountTypeId;
    }

    public boolean isDefaultCard() {
        return defaultCard;
    }

    public int getCardTypeId() {
        return cardTypeId;
    }

    public String getIssuingBankName() {
        return issuingBankName;
    }

    public String getPan() {
        return pan;
    }

    public String getCipherCardData() {
        return cipherCardData;
    }
}
