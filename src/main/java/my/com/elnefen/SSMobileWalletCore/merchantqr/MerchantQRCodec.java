/*
 * Builds and reads merchant payment QR strings made of nested ID–length–value fields, each a
 * two-digit ID, a two-digit length and the content. generate checks the payload format and hands
 * the DTO to buildQrString, which appends fields in a fixed order, validates each through
 * QRValidator and ends with a CRC over the whole string. parse runs the other way: splitTlv cuts
 * the string into top-level fields, then buildDto maps each one onto a fresh MerchantQRDTO,
 * splitting template fields again and checking the CRC. One shared instance comes from
 * getInstance, and the codec keeps no state between calls.
 */
package my.com.elnefen.SSMobileWalletCore.merchantqr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileWalletCore.qrcodec.QRCodeException;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.MerchantQRDTO;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.QRObject;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.TemplateItem;

public class MerchantQRCodec {
	private static final String PAYLOAD_FORMAT_VERSION = "01";

	private static final String TIP_PROMPT_VALUE = "01";
	private static final String TIP_FIXED_VALUE = "02";
	private static final String TIP_PERCENTAGE_VALUE = "03";

	private static final String CRC_TAG_ID = "6304";

	/**
	 * Lazily created by getInstance and then reused for every later call.
	 */
	private static MerchantQRCodec instance;

	/**
	 * Frames content without the per-field checks, used for template children and
	 * alternate-language entries; the length is left-padded with zeros, so "ABC" gives "03" and
	 * the result is id + "03" + "ABC". Content of 100 or more characters yields a three-digit
	 * length, which checkIdLength rejects.
	 */
	private String encodeTlv(String id, String content) throws QRCodeException {
		String len = String.format("%2s", content.length()).replace(' ', '0');

		QRValidator.checkIdLength(len);

		return joinTlv(id, len, content);
	}

	/**
	 * Appends the fields in a fixed order; encodeField returns "" for an empty optional field, so
	 * absent optional fields leave no trace, while an empty mandatory one throws.
	 */
	private String buildQrString(MerchantQRDTO qr) throws QRCodeException {
		final StringBuilder sb = new StringBuilder();
		sb.append(encodeField(QRCodeField.PAYLOAD_FORMAT, qr.getPayloadFormatIndicator()));

		sb.append(encodeField(QRCodeField.POINT_OF_INITIATION, qr.getPointOfInit()));

		// The merchant account template is the only map that is required; its null check here is
		// separate from the per-field checks done inside encodeTemplate.
		if (qr.getMerchantAccountMap() == null) {
			throw new QRCodeException(
					String.format("Mandatory field '%s' is missing!", QRCodeField.MERCHANT_ACCOUNT_INFO.getLabel()));
		} else {
			sb.append(encodeTemplate(QRCodeField.MERCHANT_ACCOUNT_INFO, qr.getMerchantAccountMap()));
		}

		sb.append(encodeField(QRCodeField.MERCHANT_CATEGORY_CODE, qr.getMerchantCategoryCode()));

		sb.append(encodeField(QRCodeField.COUNTRY_CODE, qr.getCountryCode()));

		sb.append(encodeField(QRCodeField.MERCHANT_NAME, qr.getMerchantName()));

		sb.append(encodeField(QRCodeField.MERCHANT_CITY, qr.getMerchantCity()));

		sb.append(encodeField(QRCodeField.POSTAL_CODE, qr.getPostalCode()));

		// Alternate-language children are gathered first and wrapped in their template only if at
		// least one is present, so an empty template is never written.
		String altLangContent = "";

		if (!StringFormatUtil.isEmptyString(qr.getAltLang())) {
			altLangContent += encodeTlv(QRCodeField.ALT_LANG.getTag(), qr.getAltLang());
		}

		if (!StringFormatUtil.isEmptyString(qr.getAltLangMerchantName())) {
			altLangContent += encodeTlv(QRCodeField.ALT_MERCHANT_NAME.getTag(), qr.getAltLangMerchantName());
		}

		if (!StringFormatUtil.isEmptyString(qr.getAltLangMerchantCity())) {
			altLangContent += encodeTlv(QRCodeField.ALT_MERCHANT_CITY.getTag(), qr.getAltLangMerchantCity());
		}

		if (!StringFormatUtil.isEmptyString(altLangContent)) {
			sb.append(encodeField(QRCodeField.MERCHANT_ALT_LANG_TEMPLATE, altLangContent));
		}

		if (qr.getTransactionAmount() != null) {
			sb.append(encodeField(QRCodeField.TRANSACTION_AMOUNT, qr.getTransactionAmount()));
		}

		sb.append(encodeField(QRCodeField.TRANSACTION_CURRENCY, qr.getTransactionCurrency()));

		// Only "01", "02" and "03" write a tip indicator, and any other tip value adds nothing. A
		// prompt ("01") must come with no fixed or percentage value, while fixed ("02") and
		// percentage ("03") each need their own value, written right after the indicator.
		if (qr.getTip() != null) {
			if (qr.getTip().equals(TIP_PROMPT_VALUE)) {
				if (!(StringFormatUtil.isEmptyString(qr.getTipFixed())
						&& StringFormatUtil.isEmptyString(qr.getTipPercentage())))
					throw new QRCodeException(
							"TIP when set as 01, Tip's Fixed & Percentage fields cannot contain value!");

				sb.append(encodeField(QRCodeField.TIP_INDICATOR, qr.getTip()));
			} else if (qr.getTip().equals(TIP_FIXED_VALUE)) {
				if (StringFormatUtil.isEmptyString(qr.getTipFixed()))
					throw new QRCodeException("TIP when set as 02, Tip's fixed field cannot be empty!");
				sb.append(encodeField(QRCodeField.TIP_INDICATOR, qr.getTip())).append(encodeField(QRCodeField.TIP_FIXED, qr.getTipFixed()));
			} else if (qr.getTip().equals(TIP_PERCENTAGE_VALUE)) {
				if (StringFormatUtil.isEmptyString(qr.getTipPercentage()))
					throw new QRCodeException("TIP when set as 03, Tip percentage field cannot be empty!");

				sb.append(encodeField(QRCodeField.TIP_INDICATOR, qr.getTip())).append(encodeField(QRCodeField.TIP_PERCENTAGE, qr.getTipPercentage()));
			}
		}

		// Additional data children go through encodeField, so their type and length rules apply
		// before they are nested under the additional data template.
		String additionalContent = "";

		if (!StringFormatUtil.isEmptyString(qr.getAdBillNumber())) {
			additionalContent += encodeField(QRCodeField.ADD_BILL_NUMBER, qr.getAdBillNumber());
		}

		if (!StringFormatUtil.isEmptyString(qr.getAdMobileNumber())) {
			additionalContent += encodeField(QRCodeField.ADD_MOBILE_NUMBER, qr.getAdMobileNumber());
		}

		if (!StringFormatUtil.isEmptyString(qr.getAdStoreLabel())) {
			additionalContent += encodeField(QRCodeField.ADD_STORE_LABEL, qr.getAdStoreLabel());
		}

		if (!StringFormatUtil.isEmptyString(qr.getAdLoyaltyNumber())) {
			additionalContent += encodeField(QRCodeField.ADD_LOYALTY_NUMBER, qr.getAdLoyaltyNumber());
		}

		if (!StringFormatUtil.isEmptyString(qr.getAdReferenceNumber())) {
			additionalContent += encodeField(QRCodeField.ADD_REFERENCE_LABEL, qr.getAdReferenceNumber());
		}

		if (!StringFormatUtil.isEmptyString(qr.getAdCustomerNumber())) {
			additionalContent += encodeField(QRCodeField.ADD_CUSTOMER_LABEL, qr.getAdCustomerNumber());
		}

		if (!StringFormatUtil.isEmptyString(qr.getAdTerminalNumber())) {
			additionalContent += encodeField(QRCodeField.ADD_TERMINAL_LABEL, qr.getAdTerminalNumber());
		}

		if (!StringFormatUtil.isEmptyString(qr.getAdTransactionPurpose())) {
			additionalContent += encodeField(QRCodeField.ADD_PURPOSE_OF_TRANSACTION, qr.getAdTransactionPurpose());
		}

		if (!StringFormatUtil.isEmptyString(qr.getAdConsumerData())) {
			additionalContent += encodeField(QRCodeField.ADD_CONSUMER_DATA_REQUEST, qr.getAdConsumerData());
		}

		if (!StringFormatUtil.isEmptyString(additionalContent)) {
			sb.append(encodeField(QRCodeField.ADDITIONAL_DATA_TEMPLATE, additionalContent));
		}

		if (qr.getUnReservedMap() != null) {
			sb.append(encodeTemplate(QRCodeField.UNRESERVED, qr.getUnReservedMap()));
		}

		// The checksum covers everything up to and including the CRC tag and length
		sb.append(CRC_TAG_ID);
		// The CRC result is left-padded with zeros to four characters, so "A1B" becomes "0A1B".
		// buildDto makes this value the last four characters when it checks a scanned string.
		sb.append(String.format("%4s", Crc16Util.computeCrc16(sb.toString())).replace(' ', '0'));
		return sb.toString();
	}

	/**
	 * Expects one field already isolated by splitTlv; the two-digit length at positions 2–3
	 * decides how much content follows, so "000201" gives ID "00", length "02", content "01".
	 */
	private QRObject parseTlvObject(String tlvString) {

		QRObject qrObject = new QRObject();

		qrObject.setId(tlvString.substring(0, 2));

		qrObject.setLen(tlvString.substring(2, 4));

		Integer length = Integer.parseInt(qrObject.getLen());

		qrObject.setContent(tlvString.substring(4, length + 4));

		return qrObject;
	}

	private String joinTlv(String id, String len, String content) {
		return id.concat(len).concat(content);
	}

	/**
	 * Walks the string one field at a time, moving the cursor by 2 + 2 + length. For "000201", i
	 * goes 0 → 2 → 4 → 6 and the loop ends. Any field whose length runs past the end, or whose
	 * length is not a number, becomes a QRCodeException that reports the cursor position.
	 */
	private List<String> splitTlv(String qrString) throws QRCodeException {

		int stringLength = qrString.length();

		List<String> tlvList = new ArrayList<String>();

		for (int i = 0; i < stringLength;) {
			try {
				String id = qrString.substring(i, i + 2);
				i = i + 2;
				String len = qrString.substring(i, i + 2);
				i = i + 2;
				Integer length = Integer.parseInt(len);
				String content = qrString.substring(i, (length + i));
				i = i + length;
				String tlvString = id.concat(len).concat(content);
				tlvList.add(tlvString);

			} catch (Exception e) {
				// By the time this runs, i may already have moved past the ID or length of the
				// broken field, so the reported position is where reading stopped, not where the
				// field began.
				throw new QRCodeException(String.format("Parse QRCode error occur at line %s !", i), e);
			}
		}

		return tlvList;
	}

	/**
	 * checkMandatory returns false only for an empty optional value, which yields ""; an empty
	 * mandatory value throws instead. The numeric and length checks therefore only ever see
	 * non-empty content.
	 */
	private String encodeField(QRCodeField field, String content) throws QRCodeException {

		if (QRValidator.checkMandatory(field.isMandatory(), field.getLabel(), content)) {
			QRValidator.checkNumeric(field.getType(), field.getLabel(), content);

			QRValidator.checkMaxLength(field.getMaxLength(), field.getType(), field.getLabel(), content);

			String len = String.format("%2s", content.length()).replace(' ', '0');
			QRValidator.checkIdLength(len);
			return joinTlv(field.getTag(), len, content);
		}

		return "";
	}

	/**
	 * The field tag is an ID range "min~max" that every map key must fall within. Each key becomes
	 * an outer field whose content is its items, each framed with encodeTlv. Output follows the
	 * map's iteration order, and a null or empty item list still writes the key with length "00".
	 */
	private String encodeTemplate(QRCodeField field, Map<String, List<TemplateItem>> templateObject)
			throws QRCodeException {
		String template = "";
		String content = "";

		for (Map.Entry<String, List<TemplateItem>> entry : templateObject.entrySet()) {
			String rootId = entry.getKey();

			QRValidator.checkRootId(field.getTag(), field.getLabel(), rootId);

			List<TemplateItem> itemList = entry.getValue();

			// Reset for each root ID so that items from one key do not leak into the next.
			content = "";
			if (itemList != null && !itemList.isEmpty()) {

				for (TemplateItem item : itemList) {
					String id = item.getId();
					String itemContent = item.getContent();
					QRValidator.checkTemplateItem(id, itemContent);
					content += encodeTlv(id, itemContent);
				}

			}
			template += encodeTlv(rootId, content);
		}

		return template;
	}

	/**
	 * A missing payload format indicator is filled in on the caller's DTO before encoding, so the
	 * passed object is changed; any value other than "01" is rejected.
	 */
	public String generate(MerchantQRDTO qr) throws QRCodeException {

		if (qr == null)
			throw new QRCodeException(String.format("%s cannot be null/empty!", MerchantQRDTO.class.getName()));

		if (qr.getPayloadFormatIndicator() == null)
			qr.setPayloadFormatIndicator(PAYLOAD_FORMAT_VERSION);
		else if (!qr.getPayloadFormatIndicator().equals(PAYLOAD_FORMAT_VERSION)) {
			throw new QRCodeException(String.format("%s not supported!", "Payload Format Indicator"));
		}

		return buildQrString(qr);
	}

	public static final MerchantQRCodec getInstance() {
		if (instance == null) {
			instance = new MerchantQRCodec();
		}
		return instance;
	}

	/**
	 * Rejects null or empty input before splitting; all remaining validation, including the CRC,
	 * happens in buildDto.
	 */
	public MerchantQRDTO parse(String qrString) throws QRCodeException {

		if (StringFormatUtil.isEmptyString(qrString))
			throw new QRCodeException(String.format("%s cannot be null/empty!", "QR CODE"));

		List<String> tlvList = splitTlv(qrString);

		if (tlvList == null || tlvList.isEmpty())
			throw new QRCodeException(String.format("%s cannot be null/empty!", "QR CODE"));

		return buildDto(tlvList, qrString);
	}

	/**
	 * Each top-level field is tested against every known tag and both ID ranges rather than
	 * through an else-if chain, so a field can match more than one branch. When a tag repeats, the
	 * later value wins, and a repeated template root ID replaces the earlier item list.
	 */
	private MerchantQRDTO buildDto(List<String> tlvList, String qrString) throws QRCodeException {
		MerchantQRDTO qrDto = new MerchantQRDTO();
		Map<String, List<TemplateItem>> merchantAccountTemplate = new HashMap<String, List<TemplateItem>>();
		Map<String, List<TemplateItem>> unreservedTemplate = new HashMap<String, List<TemplateItem>>();

		// Template tags hold an ID range written as "min~max"
		String[] merchantAccountIdRange = QRCodeField.MERCHANT_ACCOUNT_INFO.getTag().split("~");
		// The range bounds come from the same tag strings that encodeTemplate validates against,
		// so encoding and parsing accept the same root IDs.
		Integer minAccountId = Integer.parseInt(merchantAccountIdRange[0]);
		Integer maxAccountId = Integer.parseInt(merchantAccountIdRange[1]);

		String[] unreservedIdRange = QRCodeField.UNRESERVED.getTag().split("~");
		Integer minUnreservedId = Integer.parseInt(unreservedIdRange[0]);
		Integer maxUnreservedId = Integer.parseInt(unreservedIdRange[1]);

		boolean isValidCRC = false;

		for (String tlvString : tlvList) {
			QRObject qrObject = parseTlvObject(tlvString);
			Integer id = Integer.parseInt(qrObject.getId());

			if (qrObject.getId().equals(QRCodeField.PAYLOAD_FORMAT.getTag())) {
				qrDto.setPayloadFormatIndicator(qrObject.getContent());
			}

			if (qrObject.getId().equals(QRCodeField.POINT_OF_INITIATION.getTag())) {
				qrDto.setPointOfInit(qrObject.getContent());
			}

			if (qrObject.getId().equals(QRCodeField.MERCHANT_CATEGORY_CODE.getTag())) {
				qrDto.setMerchantCategoryCode(qrObject.getContent());
			}

			if (qrObject.getId().equals(QRCodeField.TRANSACTION_CURRENCY.getTag())) {
				qrDto.setTransactionCurrency(qrObject.getContent());
			}

			if (qrObject.getId().equals(QRCodeField.TRANSACTION_AMOUNT.getTag())) {
				qrDto.setTransactionAmount(qrObject.getContent());
			}

			if (qrObject.getId().equals(QRCodeField.TIP_INDICATOR.getTag())) {
				qrDto.setTip(qrObject.getContent());
			}

			if (qrObject.getId().equals(QRCodeField.TIP_FIXED.getTag())) {
				qrDto.setTipFixed(qrObject.getContent());
			}

			if (qrObject.getId().equals(QRCodeField.TIP_PERCENTAGE.getTag())) {
				qrDto.setTipPercentage(qrObject.getContent());
			}

			if (qrObject.getId().equals(QRCodeField.COUNTRY_CODE.getTag())) {
				qrDto.setCountryCode(qrObject.getContent());
			}

			if (qrObject.getId().equals(QRCodeField.MERCHANT_NAME.getTag())) {
				qrDto.setMerchantName(qrObject.getContent());
			}

			if (qrObject.getId().equals(QRCodeField.MERCHANT_CITY.getTag())) {
				qrDto.setMerchantCity(qrObject.getContent());
			}

			if (qrObject.getId().equals(QRCodeField.POSTAL_CODE.getTag())) {
				qrDto.setPostalCode(qrObject.getContent());
			}

			if (qrObject.getId().equals(QRCodeField.CRC.getTag())) {
				String crcContent = qrObject.getContent();

				// The CRC is computed over everything except the last four characters, which keeps
				// the "6304" tag and length inside the checked text. This matches generation only
				// when the CRC field is the final field in the string.
				String checkString = qrString.substring(0, (qrString.length() - 4));

				// A mismatch stops parsing at once; a match sets the flag that the final check
				// needs.
				if (!crcContent.equals(String.format("%4s", Crc16Util.computeCrc16(checkString)).replace(' ', '0')))
					throw new QRCodeException(String.format("CRC checksum not match !"));
				else
					isValidCRC = true;
			}

			if (qrObject.getId().equals(QRCodeField.ADDITIONAL_DATA_TEMPLATE.getTag())) {
				List<String> childTlvString = splitTlv(qrObject.getContent());
				if (childTlvString != null && !childTlvString.isEmpty()) {
					for (String string : childTlvString) {
						QRObject childObject = parseTlvObject(string);

						// An unknown child ID inside the additional data template throws instead
						// of being ignored.
						if (childObject.getId().equals(QRCodeField.ADD_BILL_NUMBER.getTag()))
							qrDto.setAdBillNumber(childObject.getContent());
						else if (childObject.getId().equals(QRCodeField.ADD_MOBILE_NUMBER.getTag()))
							qrDto.setAdMobileNumber(childObject.getContent());
						else if (childObject.getId().equals(QRCodeField.ADD_STORE_LABEL.getTag()))
							qrDto.setAdStoreLabel(childObject.getContent());
						else if (childObject.getId().equals(QRCodeField.ADD_LOYALTY_NUMBER.getTag()))
							qrDto.setAdLoyaltyNumber(childObject.getContent());
						else if (childObject.getId().equals(QRCodeField.ADD_REFERENCE_LABEL.getTag()))
							qrDto.setAdReferenceNumber(childObject.getContent());
						else if (childObject.getId().equals(QRCodeField.ADD_CUSTOMER_LABEL.getTag()))
							qrDto.setAdCustomerNumber(childObject.getContent());
						else if (childObject.getId().equals(QRCodeField.ADD_TERMINAL_LABEL.getTag()))
							qrDto.setAdTerminalNumber(childObject.getContent());
						else if (childObject.getId().equals(QRCodeField.ADD_PURPOSE_OF_TRANSACTION.getTag()))
							qrDto.setAdTransactionPurpose(childObject.getContent());
						else if (childObject.getId().equals(QRCodeField.ADD_CONSUMER_DATA_REQUEST.getTag()))
							qrDto.setAdConsumerData(childObject.getContent());
						else
							throw new QRCodeException(String.format(
									"Parse QRCode alternate language exception, unknown ID %s ", childObject.getId()));

					}
				}
			}

			if (qrObject.getId().equals(QRCodeField.MERCHANT_ALT_LANG_TEMPLATE.getTag())) {
				List<String> childTlvString = splitTlv(qrObject.getContent());
				if (childTlvString != null && !childTlvString.isEmpty()) {
					for (String string : childTlvString) {
						QRObject childObject = parseTlvObject(string);

						if (childObject.getId().equals(QRCodeField.ALT_LANG.getTag()))
							qrDto.setAltLang(childObject.getContent());
						else if (childObject.getId().equals(QRCodeField.ALT_MERCHANT_NAME.getTag()))
							qrDto.setAltLangMerchantName(childObject.getContent());
						else if (childObject.getId().equals(QRCodeField.ALT_MERCHANT_CITY.getTag()))
							qrDto.setAltLangMerchantCity(childObject.getContent());
						else
							throw new QRCodeException(String.format(
									"Parse QRCode alternate language exception, unknown ID %s ", childObject.getId()));
					}
				}
			}

			// Account fields are recognised by numeric ID range, not by an exact tag. Their
			// children are stored in order as TemplateItems, and the map is set on the DTO only
			// when at least one child was parsed.
			if (id >= minAccountId && id <= maxAccountId) {

				List<String> childTlvString = splitTlv(qrObject.getContent());

				if (childTlvString != null && !childTlvString.isEmpty()) {
					List<TemplateItem> itemList = new ArrayList<TemplateItem>();

					for (String string : childTlvString) {
						QRObject childObject = parseTlvObject(string);

						TemplateItem tItem = new TemplateItem();

						tItem.setId(childObject.getId());
						tItem.setContent(childObject.getContent());

						itemList.add(tItem);
					}

					merchantAccountTemplate.put(qrObject.getId(), itemList);
					qrDto.setMerchantAccountMap(merchantAccountTemplate);
				}
			}

			if (id >= minUnreservedId && id <= maxUnreservedId) {

				List<String> childTlvString = splitTlv(qrObject.getContent());

				if (childTlvString != null && !childTlvString.isEmpty()) {
					List<TemplateItem> itemList = new ArrayList<TemplateItem>();

					for (String string : childTlvString) {
						QRObject childObject = parseTlvObject(string);

						TemplateItem tItem = new TemplateItem();

						tItem.setId(childObject.getId());
						tItem.setContent(childObject.getContent());

						itemList.add(tItem);
					}

					unreservedTemplate.put(qrObject.getId(), itemList);
					qrDto.setUnReservedMap(unreservedTemplate);
				}
			}
		}

		// A string with no CRC field reaches this point with the flag still false and is rejected,
		// so every successfully parsed code carries a matching CRC.
		if (!isValidCRC)
			throw new QRCodeException(String.format("Mandatory information missing !"));

		return qrDto;
	}

}
