/*
 * Describes a withdrawal to a bank account: the account name and number, the bank id and name, and
 * the requested amount. It also holds the charges, the net and maximum amounts, the authorized
 * amount, the currency, the channel and an identification image. Every setter stores its argument
 * unchanged and every getter returns it. The class computes nothing, so the net amount is not
 * derived from the amount and charges here.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

/**
 * SSWithdrawalDetailVO: a value object handed between the SDK and the app.
 */
public class SSWithdrawalDetailVO implements java.io.Serializable {

    private String accountName;

    private String accountNo;

    /**
     * A primitive int, so an unset bank id reads as 0 rather than null; callers cannot tell an
     * unset id from an id of 0.
     */
    private int bankId;

    private String amount;

    private SSMobileWalletCoreEnumType.ChannelType channelType;

    /**
     * Charges, net amount and maximum amount are independent strings. For example, amount "100.00"
     * with charges "1.00" needs a net of "99.00" set explicitly, because nothing here subtracts
     * them.
     */
    private String withdrawalCharges;

    private String withdrawalNetAmount;

    private String bankName;

    private String currencyCode;

    private String withdrawalMaxAmount;

    private String amountAuthorized;

    private String identificationImage;

    /**
     * Also an int that defaults to 0, held alongside the channelType enum; the class does not keep
     * the two in step.
     */
    private int channelTypeId;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public SSMobileWalletCoreEnumType.ChannelType getChannelType() {
        return channelType;
    }

    public void setChannelType(SSMobileWalletCoreEnumType.ChannelType channelType) {
        this.channelType = channelType;
    }

    public String getWithdrawalCharges() {
        return withdrawalCharges;
    }

    public void setWithdrawalCharges(String withdrawalCharges) {
        this.withdrawalCharges = withdrawalCharges;
    }

    public String getWithdrawalNetAmount() {
        return withdrawalNetAmount;
    }

    public void setWithdrawalNetAmount(String withdrawalNetAmount) {
        this.withdrawalNetAmount = withdrawalNetAmount;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getWithdrawalMaxAmount() {
        return withdrawalMaxAmount;
    }

    public void setWithdrawalMaxAmount(String withdrawalMaxAmount) {
        this.withdrawalMaxAmount = withdrawalMaxAmount;
    }

    public String getAmountAuthorized() {
        return amountAuthorized;
    }

    public void setAmountAuthorized(String amountAuthorized) {
        this.amountAuthorized = amountAuthorized;
    }

    public String getIdentificationImage() {
        return identificationImage;
    }

    public int getChannelTypeId() {
        return channelTypeId;
    }
}
