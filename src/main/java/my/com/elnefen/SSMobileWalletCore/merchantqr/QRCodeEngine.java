/*
 * Converts a ConsumerQRDTO to and from a Base64 string whose bytes are a run of tag-length-value
 * records, working on hex text in both directions. Encoding builds the hex field by field through
 * encodeField and the tag helpers, nests sub-records inside template records, then turns the hex
 * into bytes and Base64. Decoding goes from Base64 to hex, cuts the top level with splitTlv, and
 * buildConsumerDTO reads each record, splitting template contents again. Top-level, application
 * and static template lengths are read as hexadecimal byte counts, while dynamic template items
 * use decimal character counts.
 */
package my.com.elnefen.SSMobileWalletCore.merchantqr;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.com.elnefen.SSMobileUtilEngine.codec.Base64;
import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileUtilEngine.codec.StringCodecUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileWalletCore.qrcodec.QRCodeException;
import my.com.elnefen.SSMobileWalletCore.qrcodec.merchantqr.consumer.ConsumerQRCodeField;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.ConsumerQRDTO;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.QRObject;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.TemplateItem;

/**
 * The Engine class to generate, parse QR code with a map object.
 */

public class QRCodeEngine {

    /**
     * Created lazily by getInstance; it is the only field, so calls share no per-request state.
     */
    private static QRCodeEngine instance;

	/**
	 * Encode the tlv format
	 * @param id
	 * @param value
	 * @return
	 */
	private String encodeTagValue(String id,String value) throws QRCodeException {
		// Decimal character count left-padded to two digits: a 5-character value gives "05", a
		// 12-character one "12"; 100 or more characters would give three digits.
		String len = String.format("%2s",value.length()).replace(' ','0');
        QRValidator.checkIdLength(len);
		return concatTlv(id, len, value);
	}

    /**
     * Encode the tlv format, the length counted in bytes for type "H"
     * @param id
     * @param value
     * @param valueType
     * @return
     */
    private String encodeTagValueTyped(String id, String value, String valueType) throws QRCodeException {
        String len;
        // For type "H" the value is hex text, so half its character count is the byte count: 12
        // hex characters give 6, which HexUtil.fromInt turns into the length field. Other types
        // keep the decimal character count used by encodeTagValue.
        if(valueType.equals("H")) {
            len = HexUtil.fromInt(Integer.parseInt(String.format("%2s", value.length() / 2).replace(' ', '0')));
        } else {
            len = String.format("%2s", value.length()).replace(' ', '0');
        }
        QRValidator.checkIdLength(len);
        return concatTlv(id, len, value);
    }


    /**
     * Records are joined with no separator, so readers find each boundary from the fixed
     * two-character tag and length.
     */
    private String concatTlv(String tag, String len, String value) {
        return tag.concat(len).concat(value);
    }

    private String buildConsumerPayload(ConsumerQRDTO consumerQR) throws QRCodeException {
        StringBuilder sb = new StringBuilder();

        // Comes first; encodeConsumer fills it with "CPV01" when the caller left it null.
        sb.append(encodeField(ConsumerQRCodeField.PAYLOAD_FORMAT_INDICATOR, consumerQR.getPayloadFormatIndicator()));


        // Sub-records are joined here, and the template record is written only when at least one
        // sub-field is non-empty; the joined text then goes through encodeField as the template's
        // value.
        String applicationTemplate = "";
        if(!StringFormatUtil.isEmptyString(consumerQR.getApplicationLabel())) {
            ConsumerQRCodeField f = ConsumerQRCodeField.ADF_NAME;
            applicationTemplate += encodeTagValueTyped(f.getTag(), consumerQR.getApplicationLabel(), f.getType());
        }
        if(!StringFormatUtil.isEmptyString(consumerQR.getApplicationPan())) {
            ConsumerQRCodeField f = ConsumerQRCodeField.APPLICATION_PAN;
            applicationTemplate += encodeTagValueTyped(f.getTag(), consumerQR.getApplicationPan(), f.getType());
        }
        if(!StringFormatUtil.isEmptyString(applicationTemplate)) {
            sb.append(encodeField(ConsumerQRCodeField.APPLICATION_TEMPLATE, applicationTemplate));
        }


        String ssReservedStaticTemplate = "";
        if(!StringFormatUtil.isEmptyString(consumerQR.getSsReservedPointOfInit())) {
            ConsumerQRCodeField f = ConsumerQRCodeField.POINT_OF_INIT;
            ssReservedStaticTemplate += encodeTagValueTyped(f.getTag(), consumerQR.getSsReservedPointOfInit(), f.getType());

        }
        if(!StringFormatUtil.isEmptyString(consumerQR.getSsReservedQREnvIndicator())) {
            ConsumerQRCodeField f = ConsumerQRCodeField.QR_ENV;
            ssReservedStaticTemplate += encodeTagValueTyped(f.getTag(), consumerQR.getSsReservedQREnvIndicator(), f.getType());
        }
        if(!StringFormatUtil.isEmptyString(ssReservedStaticTemplate)) {
            sb.append(encodeField(ConsumerQRCodeField.SS_RESERVED_STATIC_TEMPLATE, ssReservedStaticTemplate));
        }


        // A null map writes nothing; otherwise encodeTemplateMap writes one record per entry.
        if(consumerQR.getSsReservedDynamicTemplateMap() != null) {
            sb.append(encodeTemplateMap(ConsumerQRCodeField.SS_RESERVED_DYNAMIC_TEMPLATE, consumerQR
                    .getSsReservedDynamicTemplateMap()));
        }

        // sb holds hex text; it becomes raw bytes and then Base64, the form decodeConsumer
        // accepts.
        return Base64.encodeToString(HexUtil.decode(sb.toString()));
    }

	/**
	 * Encode QRCode Fields
	 * 
	 * @param field
	 * @throws QRCodeException 
	 */
	private String encodeField(ConsumerQRCodeField field, String value) throws QRCodeException {
		// When checkMandatory returns false the field is left out by returning the empty string.
		if (QRValidator.checkMandatory(field.isMandatory(), field.getLabel(), value)) {
			// The numeric and maximum-length checks run on the caller's value before any hex
			// conversion, so the limit applies to the characters given, not to encoded bytes.
			QRValidator.checkNumeric(field.getType(), field.getLabel(), value);
			QRValidator.checkMaxLength(field.getMaxLength(), field.getType(), field.getLabel(), value);

            String len;
            // Type "H" has the same length rule as encodeTagValueTyped. Keep the two in step, or
            // encoded lengths will disagree with what the parser reads.
            if(field.getType().equals("H")) {
                len = HexUtil.fromInt(Integer.parseInt(String.format("%2s", value.length() / 2).replace(' ', '0')));
            } else {
                // Text is written as its UTF-8 bytes, which the parser reads back as text.
                value = HexUtil.fromString(value);
                // Length is the byte count: five ASCII characters become 10 hex characters, so the
                // length is 5.
                len = HexUtil.fromInt(value.length() / 2);
            }
            QRValidator.checkIdLength(len);
			return concatTlv(field.getTag(), len, value);
		}
		return "";
	}

    /**
     * Parse tlv to QRObject
     * @param tlv tlv
     * @return QRObject
     */
    private QRObject parseTlvObject(String tlv, Boolean len1byte) {
        QRObject object = new QRObject();
        object.setId(tlv.substring(0,2));
        object.setLen(tlv.substring(2,4));

        // With len1byte the length is a hexadecimal byte count doubled to hex characters: "0A"
        // means 10 bytes, so 20 characters of content; without it, "10" means ten characters.
        Integer length = len1byte ? new BigInteger(object.getLen(), 16).intValue() * 2 : Integer.parseInt(object.getLen());
        object.setContent(tlv.substring(4, length + 4));
        return object;
    }


	/**
	 * Generate the QRCode element map
	 * 
	 * @param template ConsumerQRCodeField
	 * @param elementMap the element map 
	 * @throws QRCodeException
	 */
	private String encodeTemplateMap(ConsumerQRCodeField template, Map<String, List<TemplateItem>> elementMap)
			throws QRCodeException {

		String id;
		List<TemplateItem> items;
		String response = "";
		String rootContent = "";
		// Map keys are not written, and entries come out in the map's iteration order; an entry
		// without items writes nothing. Item lengths are decimal character counts, matching
		// splitTlv with len1byte false.
		for(Map.Entry<String, List<TemplateItem>> entry : elementMap.entrySet()) {
			id = entry.getKey();
			items = entry.getValue();
			rootContent = "";
			// Content is turned to hex before encodeTagValue, so the length counts hex characters,
			// twice the byte count: content "AB" becomes "4142" and item "01" is written as
			// "01044142".
			if (items != null && !items.isEmpty()) {
				for (TemplateItem item : items) {
					rootContent += encodeTagValue(
							item.getId(),
							HexUtil.fromString(item.getContent()));
				}
			}
			// Each entry becomes its own record under the same template tag, so several entries
			// give several repeated records, not one merged record.
			response += encodeField(template, rootContent);
		}
		return response;
	}

	/**
	 * Parse the root with sub-content
	 * 
	 * @param tlv
	 * @return root and sub content
	 * @throws QRCodeException 
	 */
	private List<String> splitTlv(String tlv, Boolean len1byte) throws QRCodeException {
		// Walks the text record by record: two characters of tag, two of length, then the value,
		// and returns each record whole with tag and length kept. Empty input gives an empty list.
		int offset = 0;
	    int length = tlv.length();
	    List<String> list = new ArrayList<String>();
	    while (offset<length) {
	        try {
	        	// beginIndex inclusive, endIndex exclusive
	        	String root = tlv.substring(offset, offset + 2);
	        	offset += 2;
	        	String len = tlv.substring(offset, offset + 2);
	        	offset += 2;

	            Integer valeLen = len1byte ? new BigInteger(len, 16).intValue() * 2 : Integer.parseInt(len);
	        	String value = tlv.substring(offset, offset + valeLen);
	        	offset += valeLen;

	            list.add(root.concat(len).concat(value));
	        } catch (Exception e) {
	            // Any failure, such as a non-numeric length or a value running past the end, is
	            // rethrown with the offset reached so far. For "0005AB" read as decimal, the value
	            // needs characters 4 to 9 but only 6 exist, so the error reports offset 4.
	            throw new QRCodeException(String.format(QRCodeException.PARSE_LINE_ERROR, offset), e);
	        }
	    }
	    return list;
	}
	
	/**
	 * Generate the QRCode
	 * @param consumerQR generate 
	 * @return
	 * @throws QRCodeException
	 */
    public String encodeConsumer(ConsumerQRDTO consumerQR) throws QRCodeException {
        if (consumerQR == null)
            throw new QRCodeException(String.format(QRCodeException.FIELD_EMPTY,
                    ConsumerQRDTO.class.getName()));
        // Only null is replaced, not an empty string, and the default is written into the caller's
        // DTO, which keeps it after the call.
        if (consumerQR.getPayloadFormatIndicator() == null)
            consumerQR.setPayloadFormatIndicator("CPV01");
		return buildConsumerPayload(consumerQR);
	}

    public static final QRCodeEngine getInstance()
    {
        if(instance == null) {

            instance = new QRCodeEngine();
        }
        return instance;
    }

    //--------------------------------------------------------------------------------------------------------------------------
    /**
     * decode
     *
     * @param merchantQRCode
     * @return
     */
    //--------------------------------------------------------------------------------------------------------------------------
    public ConsumerQRDTO decodeConsumer(String merchantQRCode) throws QRCodeException
    {
        if (StringFormatUtil.isEmptyString(merchantQRCode))
            throw new QRCodeException(String.format(QRCodeException.FIELD_EMPTY, "QR CODE"));

        String consumerQRCodeHex;
        try
        {
            // Decoded bytes are shown as hex, the form splitTlv and parseTlvObject work on; a
            // decode failure is reported as PARSE_LINE_ERROR with "QR CODE" in place of an offset.
            consumerQRCodeHex = HexUtil.encodeToString(Base64.decode(merchantQRCode));
        }
        catch (Exception e)
        {
            throw new QRCodeException(String.format(QRCodeException.PARSE_LINE_ERROR, "QR CODE"));
        }
        if (StringFormatUtil.isEmptyString(consumerQRCodeHex))
            throw new QRCodeException(String.format(QRCodeException.FIELD_EMPTY, "QR CODE"));

        List<String> list = splitTlv(consumerQRCodeHex, true);
        if (list == null || list.isEmpty())
            throw new QRCodeException(String.format(QRCodeException.FIELD_EMPTY, "QR CODE"));
        return buildConsumerDTO(list, consumerQRCodeHex);
    }

    /**
     * Top-level tags are compared without regard to case; records matching none of the four tags
     * are skipped, and a repeated payload format or application field overwrites the value set
     * earlier.
     */
    private ConsumerQRDTO buildConsumerDTO(List<String> list, String hex) throws QRCodeException {

        ConsumerQRDTO cqr = new ConsumerQRDTO();


        String key;
        List<TemplateItem> value;
        // Gathers items of every dynamic template record; it is stored in the DTO only once a
        // dynamic record has items, so otherwise the setter is never called.
        HashMap<String, List<TemplateItem>> sandboxTemplateMap = new HashMap<>();

        for (String tlv : list) {
            // 1. Get ID/Len/Content
            QRObject root = parseTlvObject(tlv, true);

            // 2. Payload Format Indicator
            if (root.getId().equalsIgnoreCase(ConsumerQRCodeField.PAYLOAD_FORMAT_INDICATOR.getTag())) {
                // Content is hex, decoded to bytes and read as UTF-8 text; the fields below are
                // read the same way.
                cqr.setPayloadFormatIndicator(
                        StringCodecUtil.decodeUTF8(HexUtil.decode(root.getContent())));
            }


            // 3. Application Template
            if (root.getId().equalsIgnoreCase(ConsumerQRCodeField.APPLICATION_TEMPLATE.getTag())) {
                List<String> appTemplateList;
                QRObject sub;
                // Any sub-tag other than the name and PAN ends the whole decode with
                // UNKNOWN_ALT_ID.
                appTemplateList = splitTlv(root.getContent(), true);
                if (appTemplateList != null && !appTemplateList.isEmpty()) {
                    for (String appTemplate : appTemplateList) {
                        sub = parseTlvObject(appTemplate, true);
                        if (sub.getId().equalsIgnoreCase(ConsumerQRCodeField.ADF_NAME.getTag())) {
                            cqr.setApplicationLabel(StringCodecUtil.decodeUTF8(HexUtil.decode(sub.getContent())));
                        } else if (sub.getId().equalsIgnoreCase(ConsumerQRCodeField.APPLICATION_PAN.getTag())) {
                            cqr.setApplicationPan(StringCodecUtil.decodeUTF8(HexUtil.decode(sub.getContent())));
                        } else {
                            throw new QRCodeException(
                                    String.format(QRCodeException.UNKNOWN_ALT_ID, sub.getId()));
                        }
                    }
                }
            }

            // 4. ss static template
            if (root.getId().equalsIgnoreCase(ConsumerQRCodeField.SS_RESERVED_STATIC_TEMPLATE.getTag())) {
                List<String> appTemplateList;
                QRObject sub;
                appTemplateList = splitTlv(root.getContent(), true);
                if (appTemplateList != null && !appTemplateList.isEmpty()) {
                    for (String appTemplate : appTemplateList) {
                        sub = parseTlvObject(appTemplate, true);
                        // Unlike the application template, sub-tags here are matched with equals,
                        // so a tag differing only in letter case fails with UNKNOWN_ALT_ID.
                        if (sub.getId().equals(ConsumerQRCodeField.POINT_OF_INIT.getTag())) {
                            cqr.setSsReservedPointOfInit(StringCodecUtil.decodeUTF8(HexUtil.decode(sub.getContent())));
                        } else if (sub.getId().equals(ConsumerQRCodeField.QR_ENV.getTag())) {
                            cqr.setSsReservedQREnvIndicator(StringCodecUtil.decodeUTF8(HexUtil.decode(sub.getContent())));
                        } else {
                            throw new QRCodeException(
                                    String.format(QRCodeException.UNKNOWN_ALT_ID, sub.getId()));
                        }
                    }
                }
            }



            // 5. ss dynamic template
            if (root.getId().equalsIgnoreCase(ConsumerQRCodeField.SS_RESERVED_DYNAMIC_TEMPLATE.getTag())) {
                List<String> appTemplateList;
                QRObject sub;
                // Items here use decimal character-count lengths, as encodeTemplateMap writes
                // them.
                appTemplateList = splitTlv(root.getContent(), false);
                if (appTemplateList != null && !appTemplateList.isEmpty()) {

                    // The key is the template tag, not the key used when encoding. Several dynamic
                    // templates therefore share one key, whose list gathers the items of each in
                    // the order read.
                    key = root.getId();

                    value = sandboxTemplateMap.containsKey(key) ? sandboxTemplateMap.get(key) : new ArrayList<>();
                    TemplateItem item;
                    for (String appTemplate : appTemplateList) {

                        sub = parseTlvObject(appTemplate, false);

                        item = new TemplateItem();
                        item.setId(sub.getId());
                        // The item id keeps the raw two-character tag; only the content is decoded
                        // to text.
                        item.setContent(StringCodecUtil.decodeUTF8(HexUtil.decode(sub.getContent())));
                        value.add(item);
                    }
                    sandboxTemplateMap.put(key, value);

                    cqr.setSsReservedDynamicTemplateMap(sandboxTemplateMap);
                }
            }

        }

        return cqr;
    }
}
