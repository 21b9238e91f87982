/*
 * Enumerates the fields of a merchant QR payload, each with a display label, a two-character tag,
 * a type letter, a maximum length and a mandatory flag, all set once in the constructor and read
 * through getters. Tags 00, 01 and 02 each belong to more than one entry, so a tag alone does not
 * pick an entry, and MERCHANT_ACCOUNT_INFO and UNRESERVED hold a range written as "26~51" or
 * "80~91" rather than a single tag.
 */
package my.com.elnefen.SSMobileWalletCore.merchantqr;

/**
 * QRCode Fields
 */
public enum QRCodeField {

	PAYLOAD_FORMAT("Payload Format", "00", "N", 2, true),
	POINT_OF_INITIATION("Point of Initiation", "01", "N", 2, false),
	MERCHANT_ACCOUNT_INFO("Merchant Account Template", "26~51", "A", 99, true),
	MERCHANT_CATEGORY_CODE("Merchant Category Code", "52", "N", 4, true),
	TRANSACTION_CURRENCY("Transaction Currency", "53", "N", 3, true),
	TRANSACTION_AMOUNT("Transaction Amount", "54", "A", 13, false),
	TIP_INDICATOR("Tip/Convenience Fee Indicator", "55", "N", 2, false),
	TIP_FIXED("Tip/Convenience Fee Fixed", "56", "A", 13, false),
	TIP_PERCENTAGE("Tip/Convenience Percentage", "57", "A", 5, false),
	COUNTRY_CODE("Country Code", "58", "A", 2, true),
	MERCHANT_NAME("Merchant Name", "59", "A", 25, true),
	MERCHANT_CITY("Merchant City", "60", "A", 15, true),
	POSTAL_CODE("Postal Code", "61", "A", 10, false),
	ADDITIONAL_DATA_TEMPLATE("Additional Data Template", "62", "S", 99, false),
	/**
	 * Length 4 matches the four uppercase hex characters that Crc16Util.computeCrc16 returns.
	 */
	CRC("Cyclic Redundancy Check", "63", "A", 4, true),
	MERCHANT_ALT_LANG_TEMPLATE("Merchant Alternate Language Template", "64", "S", 99, false),
	UNRESERVED("Unreserved Template", "80~91", "S", 99, false), 
	ALT_LANG("Alternate Language", "00", "S", 99, false), 
	ALT_MERCHANT_NAME("Alternate Merchant Name", "01", "S", 99, false), 
	ALT_MERCHANT_CITY("Alternate Merchant City", "02", "S", 99, false), 
	ADD_BILL_NUMBER("Bill Number", "01", "A", 25, false), 
	ADD_MOBILE_NUMBER("Mobile Number", "02", "A", 25, false), 
	ADD_STORE_LABEL("Store Label", "03", "A", 25, false), 
	ADD_LOYALTY_NUMBER("Loyalty Number", "04", "A", 25, false), 
	ADD_REFERENCE_LABEL("Reference Label", "05", "A", 25, false), 
	ADD_CUSTOMER_LABEL("Customer Label", "06", "A", 25, false), 
	ADD_TERMINAL_LABEL("Terminal Label", "07", "A", 25, false), 
	ADD_PURPOSE_OF_TRANSACTION("Purpose of Transaction", "08", "A", 25, false), 
	ADD_CONSUMER_DATA_REQUEST("Consumer Data Request", "09", "A", 3, false),
	;

	private String label;
	private String tag;
	private String type;
	private int maxLength;
	private boolean mandatory;
	
	/**
	 * Enum constructors are implicitly private, so these five values come only from the constant
	 * list above.
	 */
	QRCodeField(String label, String tag, String type, int maxLength, boolean mandatory) {
		this.label = label;
		this.tag = tag;
		this.type = type;
		this.maxLength = maxLength;
		this.mandatory = mandatory;
	}

	public String getType() {
		return type;
	}
	
	public String getTag() {
		return tag;
	}
	
	public int getMaxLength() {
		return maxLength;
	}

	public String getLabel() {
		return label;
	}
	
	public boolean isMandatory() {
		return mandatory;
	}

}
