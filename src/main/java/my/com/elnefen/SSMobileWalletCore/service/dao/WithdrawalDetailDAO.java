/*
 * Carries the details of a withdrawal to a bank account: the amount, bank id and name, account
 * number and name, an identification image, a channel code and location, plus charges, net amount,
 * currency and a maximum amount. The first seven fields have setters. The last five are read-only,
 * so they hold only values supplied when the object was populated.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

/**
 * WithdrawalDetailDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class WithdrawalDetailDAO implements java.io.Serializable {

    private GeoLocationInfoDAO geoLocationInfo;

    private String amount;

    /**
     * An int that reads as 0 when unset; bankName further down is a separate string that this
     * class does not link to it.
     */
    private int bankId;

    private String accountNo;

    private String accountName;

    private String identificationImage;

    private int channelTypeId;

    /**
     * Charges, net amount and maximum amount are stored strings; nothing here derives the net
     * amount from amount and charges or compares the amount with the maximum.
     */
    private String withdrawalCharges;

    private String withdrawalNetAmount;

    private String bankName;

    private String currencyCode;

    private String withdrawalMaxAmount;

    public GeoLocationInfoDAO getGeoLocationInfo() {
        return geoLocationInfo;
    }

    public void setGeoLocationInfo(GeoLocationInfoDAO geoLocationInfo) {
        this.geoLocationInfo = geoLocationInfo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getIdentificationImage() {
        return identificationImage;
    }

    public void setIdentificationImage(String identificationImage) {
        this.identificationImage = identificationImage;
    }

    public int getChannelTypeId() {
        return channelTypeId;
    }

    public void setChannelTypeId(int channelTypeId) {
        this.channelTypeId = channelTypeId;
    }

    public String getWithdrawalCharges() {
        return withdrawalCharges;
    }

    public String getWithdrawalNetAmount() {
        return withdrawalNetAmount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getWithdrawalMaxAmount() {
        return withdrawalMaxAmount;
    }
}
