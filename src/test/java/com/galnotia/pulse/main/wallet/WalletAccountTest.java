package com.galnotia.pulse.main.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The account jobs through FasspayNative from the start, against the wallet backend stand-in,
 * beginning behind the root check (WalletTestSetup): handshake, register, OTP resend and
 * validation, register-continue with its profile checks, sync data, profile barcode, transaction
 * history, logout and login.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletAccountTest {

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

  @Test
  public void registerResendAndOtpValidation() {
    String out = setup.call("FasspayNative.performRegister {\"mobileNumber\":\"123456789\",\"mobileNumberCountryCode\":\"60\"}");
    String firstPac = WalletTestSetup.field(out, "otpPacNo");
    String firstOtp = setup.server.sentOtp("60123456789");
    out = setup.call(WalletTestSetup.OTP_RESEND);
    String pac = WalletTestSetup.field(out, "otpPacNo");
    assertTrue(out, pac != null && !pac.equals(firstPac));
    // The first OTP was replaced by the resend.
    assertTrue(setup.call(WalletTestSetup.otpValidation(pac, firstOtp.equals("000000") ? "111111" : "000000"))
        .contains("\nreject: 3004: OTP is wrong or expired"));
    out = setup.call(WalletTestSetup.otpValidation(pac, setup.server.sentOtp("60123456789")));
    assertTrue(out, out.contains("\nresolve: {\"otp\":{") && out.contains("\"otpType\":\"OtpTypeRegistration\""));
  }

  @Test
  public void registerContinueChecksTheProfileAndCreatesTheWallet() {
    setup.registerAndValidateOtp();
    assertTrue(setup.call(WalletTestSetup.registerContinue("a-at-b.my")).contains("\nreject: 80007: "));
    // One name after a leading space is no full name.
    assertTrue(setup.call(WalletTestSetup.registerContinue("ali@b.my").replace("Ali Abu", " Ali")).contains("\nreject: 80015: "));
    // The mistake is only reported: the flow goes on from the validated OTP.
    String out = setup.call(WalletTestSetup.registerContinue("ali@b.my"));
    assertTrue(out, out.contains("\"existingUser\":false") && WalletTestSetup.field(out, "walletId") != null);
  }

  @Test
  public void syncDataBarcodeAndHistoryOfTheNewWallet() {
    String wallet = setup.newWallet();
    String out = setup.call("FasspayNative.performSyncData \"" + wallet + "\"");
    assertTrue(out, out.contains("\"fullName\":\"Ali Abu\"") && out.contains("\"cardBalance\":\"0\""));
    out = setup.call("FasspayNative.performGetProfileBarcode {\"walletId\":\"" + wallet + "\"}");
    assertTrue(out, out.contains("\nresolve: ") && out.contains(wallet));
    out = setup.call("FasspayNative.performGetTransactionHistory {\"walletId\":\"" + wallet + "\",\"pagingNo\":1}");
    assertTrue(out, out.contains("\"transactionList\":[]"));
    // Another wallet's id is refused by the SDK before any request.
    assertTrue(setup.call("FasspayNative.performSyncData \"000000000000\"").contains("\nreject: 80002: "));
  }

  @Test
  public void logoutThenLoginByWalletIdWithAnOtp() {
    String wallet = setup.newWallet();
    assertEquals("resolve: true", lastLine(setup.call("FasspayNative.performLogout {\"walletID\":\"" + wallet + "\"}")));
    String out = setup.call("FasspayNative.performSyncData \"" + wallet + "\"");
    assertTrue(out, out.contains("\nreject: 9001: "));
    // The app starts a new session with the handshake, then logs in; this device is new to the
    // wallet, so the login ends with an OTP.
    setup.call("FasspayNative.performInit \"00112233445566778899aabbccddeeff\" \"salt1\"");
    out = setup.call("FasspayNative.performLogin \"" + wallet + "\"");
    assertTrue(out, out.contains("\"otpType\":\"OtpTypeLoginSwitchDevice\""));
    out = setup.call(WalletTestSetup.otpValidation(wallet, "LoginTypeWalletId", "OtpTypeLoginSwitchDevice",
        WalletTestSetup.field(out, "otpPacNo"), setup.server.sentOtp("60123456789")));
    assertTrue(out, out.contains("\"walletId\":\"" + wallet + "\"") && out.contains("\"cDCVMSetupRequired\":true"));
  }

  @Test
  public void registerWithTheBackendDownIsRejected() {
    // The app's submit path fails on the post; the job still ends, with the SDK's error.
    setup.server.stop();
    assertTrue(setup.call("FasspayNative.performRegister " + WalletTestSetup.MOBILE).contains("\nreject: 9994: "));
  }

  private static String lastLine(String out) {
    String[] lines = out.trim().split("\n");
    return lines[lines.length - 1];
  }
}
