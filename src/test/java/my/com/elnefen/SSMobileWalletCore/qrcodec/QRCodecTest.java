/*
 * Tests the merchant and consumer QR codecs. Merchant codes are text built as tag-length-value
 * fields and closed by a CRC field, so decode rejects a changed or cut code with fixed messages,
 * and encode rejects a missing mandatory field. Consumer codes are Base64 of bytes whose outer
 * fields carry a hex tag and a byte length; their dynamic template items use a decimal length of
 * the hex text. The helpers build template items and check that decode fails with an exact
 * message.
 */
package my.com.elnefen.SSMobileWalletCore.qrcodec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import my.com.elnefen.SSMobileUtilEngine.codec.Base64;
import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.ConsumerQRDTO;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.MerchantQRDTO;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.TemplateItem;
import org.junit.Test;

public class QRCodecTest {

  /**
   * Builds a template item with the given id and content.
   */
  private static TemplateItem item(String id, String content) {
    TemplateItem t = new TemplateItem();
    t.setId(id);
    t.setContent(content);
    return t;
  }

  /**
   * Passes only if decode throws QRCodeException with exactly the given message.
   */
  private static void assertRejected(String qr, String message) {
    try {
      MerchantQRCodec.decode(qr);
      fail("decoded " + qr);
    } catch (QRCodeException e) {
      assertEquals(message, e.getMessage());
    }
  }

  @Test
  public void merchantQrEncodesWithCrcAndDecodesBack() throws QRCodeException {
    MerchantQRDTO in = new MerchantQRDTO();
    in.setPointOfInit("12");
    Map<String, List<TemplateItem>> account = new HashMap<>();
    // Merchant account template 26 holds two items; item 01 is what decode later returns as the
    // merchant ID.
    account.put("26", Arrays.asList(item("00", "A0000006150001"), item("01", "M0042")));
    in.setMerchantAccountMap(account);
    in.setMerchantCategoryCode("5812");
    in.setCountryCode("MY");
    in.setMerchantName("Kedai Kopi");
    in.setMerchantCity("Kuala Lumpur");
    in.setPostalCode("50450");
    in.setTransactionCurrency("458");
    in.setTransactionAmount("12.50");
    in.setTip("02");
    in.setTipFixed("1.00");
    in.setAdTerminalNumber("T7");

    String qr = MerchantQRCodec.encode(in);
    // Each field is id, two-digit length, then value: id 00 with length 02, then id 01 with length
    // 02 and the value 12 from setPointOfInit.
    assertTrue(qr, qr.startsWith("000201010212"));
    // The code must end with id 63, length 04 and four uppercase hex digits of the CRC.
    assertTrue(qr, qr.matches(".*6304[0-9A-F]{4}"));

    MerchantQRDTO out = MerchantQRCodec.decode(qr);
    assertEquals("Kedai Kopi", out.getMerchantName());
    assertEquals("50450", out.getPostalCode());
    assertEquals("M0042", out.getMerchantID());
    assertEquals("12.50", out.getTransactionAmount());
    assertEquals("02", out.getTip());
    assertEquals("1.00", out.getTipFixed());
    assertEquals("T7", out.getAdTerminalNumber());

    // One changed character fails the checksum; a code cut before its CRC lacks it.
    assertRejected(qr.replace("Kedai", "Kedal"), "CRC checksum not match !");
    assertRejected(qr.substring(0, qr.indexOf("6304")), "Mandatory information missing !");
  }

  @Test
  public void merchantQrRejectsMissingMandatoryField() {
    MerchantQRDTO in = new MerchantQRDTO();
    // No merchant name is set, so encode must fail with a message naming that field.
    in.setMerchantAccountMap(new HashMap<>());
    in.setMerchantCategoryCode("5812");
    in.setCountryCode("MY");
    in.setTransactionCurrency("458");
    in.setMerchantCity("Ipoh");
    try {
      MerchantQRCodec.encode(in);
      fail();
    } catch (QRCodeException e) {
      assertEquals("Mandatory field 'Merchant Name' is missing!", e.getMessage());
    }
  }

  @Test
  public void consumerQrDecodesWalletTemplate() throws QRCodeException {
    // Items of the dynamic template: decimal length of the hex text, then the text in hex.
    String walletId = HexUtil.fromString("W123");
    String name = HexUtil.fromString("Ali");
    String dyn = "01" + String.format("%02d", walletId.length()) + walletId
        + "02" + String.format("%02d", name.length()) + name;
    String format = HexUtil.fromString("CPV01");
    // The outer fields use the byte count, written by HexUtil.fromInt: "CPV01" is 5 bytes, so half
    // the hex length, 5, is its length.
    String hex = "85" + HexUtil.fromInt(format.length() / 2) + format
        + "89" + HexUtil.fromInt(dyn.length() / 2) + dyn;

    // The hex text is turned into bytes and then Base64, the form decode reads.
    String qr = Base64.encodeToString(HexUtil.decode(hex));
    ConsumerQRDTO out = ConsumerQRCodec.decode(qr);
    assertEquals("CPV01", out.getPayloadFormatIndicator());
    List<TemplateItem> items = out.getSsReservedDynamicTemplateMap().get("89");
    assertEquals("W123", items.get(0).getContent());
    assertEquals("Ali", items.get(1).getContent());
    // Encoding what it has just decoded gives the same code.
    assertEquals(qr, ConsumerQRCodec.encode(out));

    // Every dynamic template's items decode; a map entry without items writes no template.
    Map<String, List<TemplateItem>> templates = new java.util.LinkedHashMap<>();
    templates.put("id", Arrays.asList(item("01", "W123")));
    templates.put("none", null);
    templates.put("name", Arrays.asList(item("02", "Ali")));
    out.setSsReservedDynamicTemplateMap(templates);
    items = ConsumerQRCodec.decode(ConsumerQRCodec.encode(out)).getSsReservedDynamicTemplateMap().get("89");
    assertEquals(2, items.size());
    assertEquals("W123", items.get(0).getContent());
    assertEquals("Ali", items.get(1).getContent());

    try {
      // Input that is not Base64 fails with a fixed parse error.
      ConsumerQRCodec.decode("not*base64");
      fail();
    } catch (QRCodeException e) {
      assertEquals("Parse QRCode error occur at line QR CODE !", e.getMessage());
    }
  }
}
