/*
 * Checked exception for QR encoding and decoding errors, carrying a message and optionally a
 * cause, together with message templates; those with %s are filled with String.format, as
 * QRCodeEngine does with FIELD_EMPTY, PARSE_LINE_ERROR and UNKNOWN_ALT_ID.
 */
package my.com.elnefen.SSMobileWalletCore.qrcodec;

/**
 * This exception is thrown when there is an error encoding/decoding QR code.
 */
public class QRCodeException extends Exception {

    /**
     * Fixed because Exception is Serializable; the serialized form stays compatible across
     * recompiles.
     */
    private static final long serialVersionUID = 1L;

    public QRCodeException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying exception as the cause, as splitTlv does when a substring or number
     * parse fails.
     */
    public QRCodeException(String message, Throwable ex) {
        super(message, ex);
    }

    public static final String ROOT_ID_EMPTY = "Root ID cannot be empty!";
    public static final String ROOT_ID_NOT_NUMERIC = "Root ID only can enter numeric value!";
    public static final String ROOT_ID_RANGE = "Root ID must be between %s";
    public static final String FIELD_EMPTY = "%s cannot be null/empty!";
    public static final String FIELD_NOT_SUPPORTED = "%s not supported!";
    public static final String FIELD_MISSING = "Mandatory field '%s' is missing!";
    public static final String FIELD_NOT_NUMERIC = "Field '%s' only can enter numeric value!";
    /**
     * Takes three arguments in order: field label, original length, maximum length.
     */
    public static final String FIELD_LENGTH_EXCEEDED = "Field '%s' original length of '%s' exceed max length '%s'!";
    public static final String UNEXPECTED_ERROR = "System Unexpected Error!";
    public static final String TEMPLATE_ITEM_EMPTY = "Template item ID / Value cannot be empty!";
    public static final String TEMPLATE_ITEM_ID_RANGE = "Template item ID must be between 00 & 99!";
    public static final String TEMPLATE_UUID_TOO_LONG = "Template item UUID field length cannot be more than 32!";
    public static final String TEMPLATE_UUID_HYPHEN = "Template item UUID cannot contain hyphen (-)!";
    public static final String TEMPLATE_ID_NOT_NUMERIC = "Template id only can enter numeric value!";
    public static final String TIP_NO_VALUE = "TIP when set as 01, Tip's Fixed & Percentage fields cannot contain value!";
    public static final String TIP_FIXED_EMPTY = "TIP when set as 02, Tip's fixed field cannot be empty!";
    public static final String TIP_PERCENTAGE_EMPTY = "TIP when set as 03, Tip percentage field cannot be empty!";
    /**
     * The argument is not a line number: QRCodeEngine passes a character offset into the hex text,
     * or "QR CODE" when Base64 decoding fails.
     */
    public static final String PARSE_LINE_ERROR = "Parse QRCode error occur at line %s !";
    public static final String UNKNOWN_ALT_ID = "Parse QRCode alternate language exception, unknown ID %s ";
    public static final String CRC_MISMATCH = "CRC checksum not match !";
    public static final String MANDATORY_MISSING = "Mandatory information missing !";

}
