package com.galnotia.pulse.main.wallet;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Top-up and its status checks, spending passthrough and its status, through FasspayNative from
 * the start, behind the root check (WalletTestSetup). The SDK checks the top-up status first
 * (the card's limits), then the top-up opens the gateway's page; the test pays the gateway as its
 * counterpart and the user leaves the page, whereupon the SDK checks the status again.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTopUpTest {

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

  @Test
  public void topUpCheckStatusGivesTheCardsLimits() {
    assertTrue(setup.topUpCheckStatus(wallet, "C000").contains("\nreject: 80003: "));
    String out = setup.topUpCheckStatus(wallet, "C" + wallet);
    // No top-up pending: the balance, the top-up maximum (e-money maximum less the balance) and minimum.
    assertTrue(out, out.contains("\"cardBalance\":\"0\"") && out.contains("\"maxTopUpAmount\":\"500000\"")
        && out.contains("\"minTopUpAmount\":\"1000\""));
  }

  @Test
  public void topUpPaidOnTheGatewayPageIsCreditedOnce() {
    setup.topUpCheckStatus(wallet, "C" + wallet);
    assertTrue(setup.topUp(wallet, "500").contains("\nreject: 80203: "));
    // An amount left empty is no number.
    assertTrue(setup.topUp(wallet, "").contains("\nreject: 80005: "));
    setup.onGatewayPage(true);
    String out = setup.topUp(wallet, "5000");
    assertTrue(out, out.contains("\nresolve: ") && out.contains("\"cardBalance\":\"5000\"") && out.contains("\"message\":\"Top-up approved\""));
    out = setup.call("FasspayNative.performTopUpCheckStatusById {\"walletId\":\"" + wallet + "\",\"cardId\":\"C" + wallet
        + "\",\"transactionId\":\"" + WalletTestSetup.field(out, "transactionId") + "\"}");
    assertTrue(out, out.contains("\"cardBalance\":\"5000\"") && out.contains("\"maxTopUpAmount\":\"495000\""));
  }

  @Test
  public void topUpLeftUnpaidOnTheGatewayPageIsCancelled() {
    setup.topUpCheckStatus(wallet, "C" + wallet);
    setup.onGatewayPage(false);
    assertTrue(setup.topUp(wallet, "5000").contains("\nreject: 3: The top-up was cancelled."));
    assertTrue(setup.topUpCheckStatus(wallet, "C" + wallet).contains("\"cardBalance\":\"0\""));
  }

  @Test
  public void payNowTopUpAwaitingPaymentHasNoTransactionIdYet() {
    // Without the bind-card feature (granted at login) a PayNow top-up's reply goes to the app;
    // it awaits payment, so the server names no transaction yet.
    setup.server.setFeatures("14");
    setup.call("FasspayNative.performInit \"00112233445566778899aabbccddeeff\" \"salt1\"");
    String out = setup.call("FasspayNative.performLogin \"" + wallet + "\"");
    setup.call(WalletTestSetup.otpValidation(wallet, "LoginTypeWalletId", "OtpTypeLogin",
        WalletTestSetup.field(out, "otpPacNo"), setup.server.sentOtp("60123456789")));
    setup.topUpCheckStatus(wallet, "C" + wallet);
    out = setup.call("FasspayNative.performTopUp {\"walletId\":\"" + wallet + "\",\"destinationCardId\":\"C" + wallet
        + "\",\"topupType\":\"TopUpMethodTypePayNow\",\"amount\":\"5000\",\"profileId\":\"\",\"sourceCardID\":\"\"}");
    assertTrue(out, out.contains("\"transactionRequestId\"") && !out.contains("\"transactionId\""));
  }

  @Test
  public void spendingPassthroughWithoutItsDetailIsRefused() {
    // The app sends the wallet id only: the SDK refuses the missing passthrough detail.
    String out = setup.call("FasspayNative.performSpendingPassthrough {\"walletID\":\"" + wallet + "\"}");
    assertTrue(out, out.contains("\nreject: ") && out.contains("'spendingPassthroughModelVO.spendingPassthroughDetail' can not be NULL"));
  }

  @Test
  public void spendingPassthroughCheckStatusWithNonePending() {
    String out = setup.call("FasspayNative.performSpendingPassthroughCheckStatus {\"walletID\":\"" + wallet + "\"}");
    assertTrue(out, out.contains("\nresolve: ") && out.contains("\"favouriteSpendingPassthroughCardList\":[]"));
  }
}
