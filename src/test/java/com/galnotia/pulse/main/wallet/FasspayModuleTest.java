package com.galnotia.pulse.main.wallet;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The wallet jobs through FasspayNative from the start (JS-host stand-in), with the app configured
 * for the wallet backend stand-in, with the shipped settings: the root check (9990) stays in force
 * and fails on every device (see the README), so the handshake stops there; the tests show that,
 * and the checks that come before it. The jobs behind it are tested in the Wallet*Test classes.
 */
@RunWith(RobolectricTestRunner.class)
public class FasspayModuleTest {

  private WalletTestSetup setup;

  @Before
  public void setUp() throws Exception {
    setup = new WalletTestSetup();
  }

  @After
  public void tearDown() {
    setup.stop();
  }

  private static void assertLine(String out, String line) {
    assertTrue(out, out.contains("\n" + line));
  }

  @Test
  public void setupResolvesAndTheHandshakeStopsAtTheRootCheck() {
    assertLine(setup.host.call("FasspayNative.initializeSDK \"en\""), "resolve: true");
    String out = setup.host.call("FasspayNative.performInit \"00112233445566778899aabbccddeeff\" \"salt1\"");
    assertLine(out, "reject: 9990: ");
  }

  @Test
  public void callsOutOfOrderAreRefusedBeforeTheRootCheck() {
    // The handshake before the SDK setup.
    assertLine(setup.host.call("FasspayNative.performInit \"00112233445566778899aabbccddeeff\" \"salt1\""),
        "reject: 80000: Error occurred due to SDK not initialized yet!");
    assertLine(setup.host.call("FasspayNative.initializeSDK \"en\""), "resolve: true");
    // Jobs before a handshake has been done: the login refused on the workflow order, a wallet
    // job on the missing init.
    setup.host.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
    assertLine(setup.host.call("FasspayNative.performLogin \"123456789012\""),
        "reject: 80000: Error occurred due to invalid workflow.");
    assertLine(setup.host.call("FasspayNative.performGetTransactionHistory {\"walletId\":\"123456789012\",\"pagingNo\":1}"),
        "reject: 80000: Error occurred due to init not done yet!");
  }

  @Test
  public void transactionHistoryWithoutPagingNoIsRejected() {
    String out = setup.host.call("FasspayNative.performGetTransactionHistory {\"walletId\":\"123456789012\"}");
    assertLine(out, "reject: ");
  }

  @Test
  public void cancelCdcvmResolves() {
    assertLine(setup.host.call("FasspayNative.initializeSDK \"en\""), "resolve: true");
    assertLine(setup.host.call("FasspayNative.performCancelCdcvm"), "resolve: Success");
  }
}
