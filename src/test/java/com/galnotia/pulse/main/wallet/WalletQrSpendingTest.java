package com.galnotia.pulse.main.wallet;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.com.elnefen.SSMobileWalletCore.merchantqr.MerchantPointOfInitType;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.MerchantQRDTO;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.TemplateItem;
import my.com.elnefen.SSMobileWalletCore.qrcodec.MerchantQRCodec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * QR spending through FasspayNative from the start, behind the root check: a merchant's QR (made
 * with the project's own encoder, as a merchant's terminal prints it) decoded, spent and
 * confirmed; the customer-presented QR request and its status check.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletQrSpendingTest {

  private WalletTestSetup setup;
  private String wallet;

  @Before
  public void setUp() throws Exception {
    setup = new WalletTestSetup();
    setup.handshake();
    wallet = setup.newWallet();
    setup.call("FasspayNative.performSyncData \"" + wallet + "\"");
  }

  @After
  public void tearDown() {
    setup.stop();
  }

  /** A merchant's QR: static without an amount, dynamic with one. */
  private static String merchantQr(String amount) throws Exception {
    TemplateItem guid = new TemplateItem();
    guid.setId("00");
    guid.setContent("A0000006150001");
    TemplateItem mid = new TemplateItem();
    mid.setId("01");
    mid.setContent("M0042");
    Map<String, List<TemplateItem>> account = new HashMap<>();
    account.put("26", Arrays.asList(guid, mid));
    MerchantQRDTO qr = new MerchantQRDTO();
    qr.setPointOfInit((amount == null ? MerchantPointOfInitType.MERCHANT_STATIC : MerchantPointOfInitType.MERCHANT_DYNAMIC).getCode());
    qr.setMerchantAccountMap(account);
    qr.setMerchantCategoryCode("5812");
    qr.setCountryCode("MY");
    qr.setMerchantName("Kedai Kopi");
    qr.setMerchantCity("Kuala Lumpur");
    qr.setTransactionCurrency("458");
    qr.setTransactionAmount(amount);
    qr.setAdTerminalNumber("T7");
    return MerchantQRCodec.encode(qr);
  }

  private String spending(String barcode) {
    return setup.call("FasspayNative.performSpending {\"walletID\":\"" + wallet + "\",\"cardID\":\"C" + wallet
        + "\",\"barcodeData\":\"" + barcode + "\"}");
  }

  @Test
  public void merchantQrIsDecodedForSpending() throws Exception {
    String out = spending(merchantQr(null));
    assertTrue(out, out.contains("\nresolve: ") && out.contains("\"amountRequired\":true")
        && out.contains("Kedai Kopi") && out.contains("M0042") && out.contains("T7"));
    out = spending(merchantQr("12.50"));
    assertTrue(out, out.contains("\"amountRequired\":false") && out.contains("\"amount\":\"1250\""));
    // A misread character fails the QR's checksum.
    out = spending(merchantQr("12.50").replace("Kedai", "Kedal"));
    assertTrue(out, out.contains("\nreject: 80004: "));
  }

  @Test
  public void confirmedSpendingOfADynamicQrIsDebitedAfterThePin() throws Exception {
    setup.topUpPaid(wallet, "5000");
    setup.setUpPin(wallet);
    String qr = merchantQr("12.50");
    WalletTestSetup.expectResolved(spending(qr));
    String confirm = "FasspayNative.performConfirmSpending {\"walletID\":\"" + wallet + "\",\"cardID\":\"C" + wallet
        + "\",\"barcodeData\":\"" + qr + "\",\"amount\":\"\",\"merchantName\":\"Kedai Kopi\"}";
    // Not before the wallet PIN is validated for this spending.
    String out = setup.call(confirm);
    assertTrue(out, out.contains("\nreject: 80104: "));
    setup.validatePin(wallet, "CdcvmTransactionTypeSpending");
    // The QR's 12.50 is taken from the 50.00 topped up.
    out = setup.call(confirm);
    assertTrue(out, out.contains("\nresolve: ") && out.contains("\"cardBalance\":\"3750\"")
        && out.contains("\"message\":\"Payment approved\""));
    // The card keeps its profile: the top-up limit is the e-money maximum less the balance.
    out = setup.topUpCheckStatus(wallet, "C" + wallet);
    assertTrue(out, out.contains("\"maxTopUpAmount\":\"496250\""));
    // The history lists the payment with the merchant and the amount authorized.
    out = setup.call("FasspayNative.performGetTransactionHistory {\"walletId\":\"" + wallet + "\",\"pagingNo\":1}");
    assertTrue(out, out.contains("\"merchantName\":\"Kedai Kopi\"") && out.contains("\"amountAuthorized\":\"1250\""));
  }

  @Test
  public void customerPresentedQrRequestAndStatusAreRefusedWithoutACard() {
    // The app sends only the wallet id; the SDK's argument check wants the selected card.
    for (String method : new String[] {"performSpendingQRRequest", "performSpendingQRCheckStatus"}) {
      String out = setup.call("FasspayNative." + method + " {\"walletID\":\"" + wallet + "\"}");
      assertTrue(out, out.contains("\nreject: ") && out.contains("'spendingModelVO.selectedWalletCard' can not be NULL"));
    }
  }
}
