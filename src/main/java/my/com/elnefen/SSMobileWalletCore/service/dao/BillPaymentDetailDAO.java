/*
 * Describes one biller payment: the input fields to fill in, the biller's name and type ids, the
 * amount and a remark. Only the input list, productCode and favouriteBiller have setters; the
 * remaining fields have getters only, so they get their values when the object is read from a
 * message, as Gson writes fields directly.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import java.util.List;

/**
 * BillPaymentDetailDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class BillPaymentDetailDAO implements java.io.Serializable {

    /**
     * The list keeps the order it was received in, and it is null when no list was set.
     */
    private List<BillPaymentInputFieldDAO> billPaymentInputFieldList;

    private String productCode;

    private boolean favouriteBiller;

    /**
     * The int type ids read 0 when a message leaves them out, since primitives cannot be null.
     */
    private int billerPlatformTypeId;

    private String billerName;

    private int billAmountTypeId;

    /**
     * The amount is kept as text, so nothing here parses or rounds it.
     */
    private String requiredAmount;

    private int billTransactionTypeId;

    private String billPaymentRemark;

    private String billerSubCategory;

    private String logoURL;

    public List<BillPaymentInputFieldDAO> getBillPaymentInputFieldList() {
        return billPaymentInputFieldList;
    }

    public void setBillPaymentInputFieldList(List<BillPaymentInputFieldDAO> billPaymentInputFieldList) {
        this.billPaymentInputFieldList = billPaymentInputFieldList;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * Named get rather than is, unlike the boolean accessors in the other DAOs; Gson reads the
     * field directly, so the accessor's name does not affect serialisation.
     */
    public boolean getFavouriteBiller() {
        return favouriteBiller;
    }

    public void setFavouriteBiller(boolean favouriteBiller) {
        this.favouriteBiller = favouriteBiller;
    }

    public int getBillerPlatformTypeId() {
        return billerPlatformTypeId;
    }

    public String getBillerName() {
        return billerName;
    }

    public int getBillAmountTypeId() {
        return billAmountTypeId;
    }

    public String getRequiredAmount() {
        return requiredAmount;
    }

    public int getBillTransactionTypeId() {
        return billTransactionTypeId;
    }

    public String getBillPaymentRemark() {
        return billPaymentRemark;
    }

    public String getBillerSubCategory() {
        return billerSubCategory;
    }

    public String getLogoURL() {
        return logoURL;
    }
}
