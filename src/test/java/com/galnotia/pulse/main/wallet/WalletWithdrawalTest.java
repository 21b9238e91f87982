package com.galnotia.pulse.main.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkTopUpWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The withdrawal jobs through FasspayNative from the start, behind the root check and past the
 * SDK's location check (WalletTestSetup): the check, the withdrawal and its confirm after the
 * wallet PIN; and the start of MyInfo, the SDK's path to an identity service's data.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletWithdrawalTest {

  private WalletTestSetup setup;

  @Before
  public void setUp() throws Exception {
    setup = new WalletTestSetup();
    setup.handshake();
  }

  @After
  public void tearDown() {
    setup.stop();
  }

  private String check(String wallet) {
    return setup.call("FasspayNative.performWithdrawalCheck {\"walletId\":\"" + wallet + "\",\"cardId\":\"C" + wallet + "\"}");
  }

  private String withdraw(String wallet, String amount) {
    return setup.call("FasspayNative.performWithdrawal {\"walletId\":\"" + wallet + "\",\"cardId\":\"C" + wallet
        + "\",\"accountName\":\"Ali Abu\",\"accountNo\":\"1234567890\",\"bankId\":7,\"amount\":\"" + amount + "\"}");
  }

  private String confirm(String wallet, String requestId) {
    return setup.call("FasspayNative.performConfirmWithdrawal {\"walletId\":\"" + wallet + "\",\"cardId\":\"C" + wallet
        + "\",\"transactionRequestId\":\"" + requestId + "\"}");
  }

  @Test
  public void withdrawalCheckIsRefusedForAPersonalProfile() {
    // The stand-in registered the wallet with the profile type given (ProfileTypePersonal).
    String out = check(setup.newWallet());
    assertTrue(out, out.contains("\nreject: 80701: "));
  }

  @Test
  public void verifiedProfileWithdrawsAndConfirmsWithTheWalletPin() {
    // A verified profile: registered with that type (register-continue takes the type from JS).
    setup.registerAndValidateOtp();
    String wallet = WalletTestSetup.field(WalletTestSetup.expectResolved(setup.call(
        WalletTestSetup.registerContinue("ali@b.my").replace("ProfileTypePersonal", "ProfileTypePersonalVerified"))), "walletId");
    setup.setUpPin(wallet);
    WalletTestSetup.expectResolved(setup.call("FasspayNative.performSyncData \"" + wallet + "\""));

    // Nothing to withdraw yet: the balance (0) does not cover the charges the check gives.
    String out = check(wallet);
    assertTrue(out, out.contains("\nreject: 80300: "));
    // No successful check to withdraw against: refused as for another card.
    out = withdraw(wallet, "2000");
    assertTrue(out, out.contains("\nreject: 80003: "));

    // A top-up of 50.00, paid at the gateway (the test is the gateway's side).
    setup.topUpPaid(wallet, "5000");

    out = check(wallet);
    assertTrue(out, out.contains("\"cardBalance\":\"5000\"") && out.contains("\"withdrawalCharges\":\"100\"")
        && out.contains("\"withdrawalMaxAmount\":\"5000\""));
    // More than the check's maximum is refused by the SDK; then 20.00 to a bank account.
    out = withdraw(wallet, "5001");
    assertTrue(out, out.contains("\nreject: 80301: "));
    out = withdraw(wallet, "2000");
    assertTrue(out, out.contains("\"withdrawalNetAmount\":\"1900\""));
    String requestId = WalletTestSetup.field(out, "transactionRequestId");

    // The wallet PIN for the withdrawal, then the confirm: another request id is refused.
    out = setup.validatePin(wallet, "CdcvmTransactionTypeWithdrawal");
    assertTrue(out, out.contains("\"cdcvmValidated\":true"));
    out = confirm(wallet, requestId + "X");
    assertTrue(out, out.contains("\nreject: 80302: "));
    out = confirm(wallet, requestId);
    assertTrue(out, out.contains("\"cardBalance\":\"3000\"") && out.contains("\"message\":\"Withdrawal approved\""));
  }

  @Test
  public void myInfoOpensTheIdentityServicePage() throws Exception {
    // Right after the handshake: the SDK asks the backend for the identity service's page and
    // opens it; the user is on that outside page, so the promise waits.
    String out = setup.call("FasspayNative.performInitiateMyInfo");
    assertFalse(out, out.contains("\nresolve: ") || out.contains("\nreject: "));
    assertTrue(String.valueOf(setup.screen), setup.screen instanceof WalletSdkTopUpWebViewActivity);
    Intent page = setup.screen.getIntent();
    assertEquals(SSMobileWalletCoreEnumType.WebViewMode.WebViewModeMyInfo, page.getSerializableExtra("Webview_Mode"));
    String url = page.getStringExtra("Webview_Data_Intent");
    assertTrue(url, url.startsWith(setup.server.url() + "/myinfo/authorise?ref="));
    // The request id the SDK keeps for the retrieval after the page.
    assertEquals(url.substring(url.indexOf("ref=") + 4), UserDataHandler.getInstance().getMyInfoRequestId());
  }
}
