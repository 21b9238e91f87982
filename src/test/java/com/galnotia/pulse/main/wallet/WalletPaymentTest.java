package com.galnotia.pulse.main.wallet;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The payment jobs through FasspayNative from the start, behind the root check, past the SDK's
 * location check (the test device has a GPS fix, WalletTestSetup).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletPaymentTest {

  private WalletTestSetup setup;
  private String wallet;

  @Before
  public void setUp() throws Exception {
    setup = new WalletTestSetup();
    setup.handshake();
    wallet = setup.newWallet();
  }

  @After
  public void tearDown() {
    setup.stop();
  }

  @Test
  public void inAppPurchaseWithoutATransactionToEnquireIsRefused() {
    String out = setup.call("FasspayNative.performInAppPurchase {\"walletId\":\"" + wallet + "\",\"orderRef\":\"O1\","
        + "\"txRef\":\"T1\",\"serviceCode\":\"S1\",\"cardId\":\"C" + wallet + "\",\"amount\":\"100\",\"mid\":\"M1\"} \"app\"");
    assertTrue(out, out.contains("\nreject: 80001: ") && out.contains("TraceNo and TransactionId"));
  }

  @Test
  public void unbindOfTheWalletsOwnCardOrAnUnknownCardIsRefused() {
    setup.call("FasspayNative.performSyncData \"" + wallet + "\"");
    String out = setup.call("FasspayNative.performUnbindCard {\"walletId\":\"" + wallet + "\",\"cardId\":\"C" + wallet + "\"}");
    assertTrue(out, out.contains("\nreject: 3010: The wallet's own card can't be unbound"));
    // A card the wallet doesn't have: the SDK's own check refuses it.
    out = setup.call("FasspayNative.performUnbindCard {\"walletId\":\"" + wallet + "\",\"cardId\":\"X1\"}");
    assertTrue(out, out.contains("\nreject: 80003: "));
  }
}
