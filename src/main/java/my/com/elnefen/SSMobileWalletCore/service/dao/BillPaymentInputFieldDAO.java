/*
 * One input field of a bill payment: its name, the value entered, an input type id and a length.
 * The name and value have setters, while the two ints have getters only.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

/**
 * BillPaymentInputFieldDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class BillPaymentInputFieldDAO implements java.io.Serializable {

    private String billPaymentFieldName;

    private String billPaymentFieldValue;

    /**
     * Both ints read 0 when a message leaves them out. This class does not check the value's
     * length against billPaymentFieldLength.
     */
    private int billPaymentFieldInputTypeId;

    private int billPaymentFieldLength;

    public String getBillPaymentFieldName() {
        return billPaymentFieldName;
    }

    public void setBillPaymentFieldName(String billPaymentFieldName) {
        this.billPaymentFieldName = billPaymentFieldName;
    }

    public String getBillPaymentFieldValue() {
        return billPaymentFieldValue;
    }

    public void setBillPaymentFieldValue(String billPaymentFieldValue) {
        this.billPaymentFieldValue = billPaymentFieldValue;
    }

    public int getBillPaymentFieldInputTypeId() {
        return billPaymentFieldInputTypeId;
    }

    public int getBillPaymentFieldLength() {
        return billPaymentFieldLength;
    }
}
