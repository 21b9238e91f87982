package com.galnotia.pulse.main.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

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

  @Test
  public void theFirstOfTwoErrorAlertsReportsItsOwnError() {
    assertLine(setup.host.call("FasspayNative.initializeSDK \"en\""), "resolve: true");
    WalletSdkManager.getInstance().setContext(Robolectric.buildActivity(Activity.class).setup().get());
    List<String> reported = new ArrayList<>();
    for (String code : new String[] {"80001", "80002"}) {
      SSMobileWalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain",
          SSErrorType.SSErrorTypeApplication, code, null, "Failed", null, null), new SSWalletSdkListener() {
        @Override public void onResponseCompleted(SSResponseVO response) { }
        @Override public void onError(SSError error) { reported.add(error.getCode()); }
        @Override public String onSubmitRequest(String payload, String requestPath) { return null; }
      });
    }
    ShadowLooper.idleMainLooper();
    // The user answers the first alert, still on screen under the second.
    AlertDialog first = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
    assertTrue(first.isShowing());
    first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(Arrays.asList("80001"), reported);
  }
}
