/*
 * Lists each field of the customer-presented QR with a display label, a tag, a content type, a
 * maximum length and a mandatory flag. The values are fixed per constant and are exposed through
 * getters only.
 */
package my.com.elnefen.SSMobileWalletCore.qrcodec.merchantqr.consumer;

/**
 * The fields of a customer-presented QR code. Tags are hex bytes; type "H" content is hex text whose
 * length is counted in bytes.
 */
public enum ConsumerQRCodeField {

    /**
     * The only constant marked mandatory, and the only one of type "A".
     */
    PAYLOAD_FORMAT_INDICATOR("Payload Format Indicator", "85", "A", 5, true),
    /**
     * The three template constants share a maximum of 127, while leaf fields are capped lower,
     * such as 19 for the PAN and 2 for the two indicators.
     */
    APPLICATION_TEMPLATE("Application Template", "61", "H", 127, false),
    ADF_NAME("Application Label", "4F", "H", 16, false),
    APPLICATION_PAN("Application PAN", "5A", "H", 19, false),
    SS_RESERVED_STATIC_TEMPLATE("Reserved Static Template", "88", "H", 127, false),
    POINT_OF_INIT("Point of Initiation", "01", "H", 2, false),
    QR_ENV("QR Environment Indicator", "02", "H", 2, false),
    SS_RESERVED_DYNAMIC_TEMPLATE("Reserved Dynamic Template", "89", "H", 127, false);

    private final String label;
    private final String tag;
    private final String type;
    /**
     * Upper bound on content length; for type "H" it counts bytes, as the class comment states.
     */
    private final int maxLength;
    private final boolean mandatory;

    ConsumerQRCodeField(String label, String tag, String type, int maxLength, boolean mandatory) {
        this.label = label;
        this.tag = tag;
        this.type = type;
        this.maxLength = maxLength;
        this.mandatory = mandatory;
    }

    public String getLabel() {
        return label;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public boolean isMandatory() {
        return mandatory;
    }
}
