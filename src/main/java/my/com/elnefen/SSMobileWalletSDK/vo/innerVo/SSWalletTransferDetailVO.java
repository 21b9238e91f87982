/*
 * Holds the details of one wallet transfer as plain mutable fields. It stores the user profile,
 * the channel and input type enums, the amount and authorized amount, the currency code, a
 * description and a nested transfer request detail. Each setter stores its argument as given and
 * each getter returns the stored reference, so nothing is copied, parsed or checked. Any field
 * that has not been set reads as null.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

/**
 * SSWalletTransferDetailVO: a value object handed between the SDK and the app.
 */
public class SSWalletTransferDetailVO implements java.io.Serializable {

    private SSUserProfileVO userProfile;

    private SSMobileWalletCoreEnumType.ChannelType channelType;

    /**
     * Kept as text, so no numeric format or range is enforced here; "10.50" and "abc" are stored
     * alike, and parsing is left to whoever reads the value.
     */
    private String amount;

    private SSWalletTransferRequestDetailVO transferRequestDetail;

    public SSUserProfileVO getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(SSUserProfileVO userProfile) {
        this.userProfile = userProfile;
    }

    public SSMobileWalletCoreEnumType.ChannelType getChannelType() {
        return channelType;
    }

    public void setChannelType(SSMobileWalletCoreEnumType.ChannelType channelType) {
        this.channelType = channelType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public SSWalletTransferRequestDetailVO getTransferRequestDetail() {
        return transferRequestDetail;
    }

    /**
     * Separate from amount; the class never links the two, so setting one leaves the other
     * unchanged.
     */
    private String amountAuthorized;

    public String getAmountAuthorized() {
        return amountAuthorized;
    }

    public void setAmountAuthorized(String amountAuthorized) {
        this.amountAuthorized = amountAuthorized;
    }

    private SSMobileWalletCoreEnumType.TransferInputType transferInputType;

    public SSMobileWalletCoreEnumType.TransferInputType getTransferInputType() {
        return transferInputType;
    }

    public void setTransferInputType(SSMobileWalletCoreEnumType.TransferInputType transferInputType) {
        this.transferInputType = transferInputType;
    }

    private String currencyCode;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    private String transferDesc;

    public String getTransferDesc() {
        return transferDesc;
    }

    public void setTransferDesc(String transferDesc) {
        this.transferDesc = transferDesc;
    }
}
