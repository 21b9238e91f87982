package my.com.elnefen.SSMobileWalletCore.qrcode.dto;

/**
 * The item ids inside the customer-presented QR's dynamic template ("89") that identify the
 * wallet user.
 */
public enum ConsumerQRDynamicTemplate {

    WALLET_ID("01"),
    WALLET_USER_NAME("02"),
    WALLET_USER_MOBILENO("03");

    private final String fieldId;

    ConsumerQRDynamicTemplate(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldId() {
        return fieldId;
    }
}
