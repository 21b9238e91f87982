/*
 * Static checks that MerchantQRCodec runs on field values and template IDs while encoding; each
 * one either returns normally or throws QRCodeException with a message naming the field.
 * checkMandatory also returns a boolean that decides whether a field is written at all.
 */
package my.com.elnefen.SSMobileWalletCore.merchantqr;

import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileWalletCore.qrcodec.QRCodeException;

public abstract class QRValidator {
	private static final String UUID_ITEM_ID = "00";
	
	/**
	 * For type "H", the limit applies to the decoded length from HexUtil.decode rather than to the
	 * character count; every other type compares the raw string length.
	 */
	public static void checkMaxLength(int maxLength, String dataType,String label, String content) throws QRCodeException {
		if(dataType.equals("H")){
			if(HexUtil.decode(content).length > maxLength){
				throw new QRCodeException(String.format("Field '%s' original length of '%s' exceed max length '%s'!",label,content.length(),maxLength));
			}
		}else if(content.length() > maxLength)
				throw new QRCodeException(String.format("Field '%s' original length of '%s' exceed max length '%s'!",label,content.length(),maxLength));
	}
	
	/**
	 * range is a "min~max" tag such as "10~20", against which "21" is rejected. The range
	 * exception is not a NumberFormatException, so it passes through the catch unchanged.
	 */
	public static void checkRootId(String range, String label, String entered) throws QRCodeException {

		Integer min = Integer.parseInt(range.split("~")[0]);
		Integer max = Integer.parseInt(range.split("~")[1]);
		
		if(StringFormatUtil.isEmptyString(entered))
			throw new QRCodeException("Root ID cannot be empty!");
		
		try {
			Integer number = Integer.parseInt(entered);
			
			if(number < min || number > max)
				throw new QRCodeException(String.format("Root ID must be between %s", range));
			
		} catch (NumberFormatException e) {
			throw new QRCodeException("Root ID only can enter numeric value!", e);
		}
	}

	/**
	 * len comes from padding a content length to two digits, so more than two characters means the
	 * content was 100 characters or longer.
	 */
	public static void checkIdLength(String len) throws QRCodeException {
		if(len.length() > 2)
			throw new QRCodeException("System Unexpected Error!");
	}
	
	public static void checkTemplateItem(String id, String content) throws QRCodeException {
		
		try {
			if(StringFormatUtil.isEmptyString(id) || StringFormatUtil.isEmptyString(content))
				throw new QRCodeException("Template item ID / Value cannot be empty!");
			
			Integer number = Integer.parseInt(id);
			
			// "00" here is an integer literal equal to 0; IDs such as "-1" or "100" parse as
			// numbers but fall outside 0–99.
			if(number< 00 || number > 99)
				throw new QRCodeException("Template item ID must be between 00 & 99!");
			
			// Only item ID "00" gets the extra rules: at most 32 characters and no hyphen.
			if(id.equals(UUID_ITEM_ID) && content.length() > 32)
				throw new QRCodeException("Template item UUID field length cannot be more than 32!");
			
			if(id.equals(UUID_ITEM_ID) && content.contains("-"))
				throw new QRCodeException("Template item UUID cannot contain hyphen (-)!");
			
		} catch (NumberFormatException e) {
			throw new QRCodeException("Template id only can enter numeric value!", e);
		}
	}
	
	public static void checkNumeric(String dataType, String label, String content) throws QRCodeException{
		// Applies only to type "N" and needs at least one digit, so the empty string would fail;
		// encodeField calls it only after checkMandatory has ruled that case out.
		if("N".equals(dataType) && (!content.matches("[0-9]+"))){
			throw new QRCodeException(String.format("Field '%s' only can enter numeric value!",label));
		}
	}

	public static boolean checkMandatory(boolean mandatory, String label, String value) throws QRCodeException {
		
		if(StringFormatUtil.isEmptyString(value) && mandatory)
			throw new QRCodeException(String.format("Mandatory field '%s' is missing!", label));
		
		// Returns true for a non-empty value and false for an empty optional one; an empty
		// mandatory value never gets here because it throws above.
		return !StringFormatUtil.isEmptyString(value) || mandatory;
	}	
}
