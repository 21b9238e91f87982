package com.galnotia.pulse.main.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import my.com.elnefen.SSMobileWalletCore.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/**
 * The CDCVM (wallet PIN) jobs through FasspayNative from the start, behind the root check: the
 * SDK's PIN screen opens over the app's activity and the user types into it (WalletTestSetup).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletCdcvmTest {

  private WalletTestSetup setup;
  private String wallet;

  @Before
  public void setUp() throws Exception {
    setup = new WalletTestSetup();
    setup.handshake();
    wallet = setup.newWallet();
    // PIN setup: the PIN, then the same PIN to confirm it (sent to the stand-in as its hash).
    setup.pins.add("123456");
    setup.pins.add("123456");
    String out = setup.call("FasspayNative.performSetupCdcvmPIN \"" + wallet + "\"");
    assertTrue(out, out.contains("\nresolve: {\"fingerprintSupported\":false"));
  }

  @After
  public void tearDown() {
    setup.stop();
  }

  private String validation() {
    return setup.call("FasspayNative.performCdcvmValidation {\"walletID\":\"" + wallet
        + "\",\"cdcvmTransactionType\":\"CdcvmTransactionTypeDetach\"}");
  }

  @Test
  public void changedPinValidatesAfterAWrongOldPin() {
    // A wrong old PIN first (the screen asks again), then the old PIN, the new one twice.
    for (String pin : new String[] {"654321", "123456", "222222", "222222"}) {
      setup.pins.add(pin);
    }
    assertTrue(setup.call("FasspayNative.performChangeCdcvmPIN {\"walletId\":\"" + wallet + "\"}").contains("\nresolve: "));
    setup.pins.add("222222");
    String out = validation();
    assertTrue(out, out.contains("\"cdcvmValidated\":true"));
  }

  @Test
  public void lockedPinIsResetWithTheForgotPinOtp() {
    // Three wrong old PINs lock the PIN; the screen offers a reset, which requests a forgot-PIN OTP.
    for (int i = 0; i < 3; i++) {
      setup.pins.add("654321");
    }
    String out = setup.call("FasspayNative.performChangeCdcvmPIN {\"walletId\":\"" + wallet + "\"}");
    Matcher pac = Pattern.compile("otpPacNo\\\\?\":\\\\?\"(\\w+)").matcher(out);
    assertTrue(out, out.contains("OtpTypeForgotCdcvmPin") && pac.find());
    // A wrong OTP is refused; the one sent by SMS lets the reset open the screen for the new PIN.
    assertTrue(setup.call(forgotPinOtp(pac.group(1), "000000")).contains("\nreject: 3004: "));
    WalletTestSetup.expectResolved(setup.call(forgotPinOtp(pac.group(1), setup.server.sentOtp("60123456789"))));
    setup.pins.add("222222");
    setup.pins.add("222222");
    out = setup.call("FasspayNative.performResetCdcvmPIN \"" + wallet + "\"");
    assertTrue(out, out.contains("\"cdcvmPinReset\":true"));
    setup.pins.add("222222");
    out = validation();
    assertTrue(out, out.contains("\"cdcvmValidated\":true"));
  }

  private String forgotPinOtp(String pacNo, String value) {
    return "FasspayNative.performOTPValidation {\"walletId\":\"" + wallet + "\",\"loginId\":\"" + wallet
        + "\",\"loginType\":\"LoginTypeWalletId\",\"isCDCVMSetupRequired\":false,\"otp\":{\"otpMobileNo\":\"123456789\","
        + "\"otpPacNo\":\"" + pacNo + "\",\"otpMobileNoCountryCode\":\"60\",\"otpValue\":\"" + value
        + "\",\"allowResendTimerMilliseconds\":10000,\"otpType\":\"OtpTypeForgotCdcvmPin\"}}";
  }

  @Test
  public void validationWithAWrongPinStaysOnTheScreen() {
    setup.pins.add("999999");
    String out = validation();
    assertFalse(out, out.contains("\nresolve: "));
    TextView error = setup.screen.findViewById(R.id.lbl_cdcvm_error);
    assertEquals(View.VISIBLE, error.getVisibility());
    assertEquals("Wrong wallet PIN. Please try again.", error.getText().toString());
    assertFalse(setup.screen.isFinishing());
  }

  @Test
  public void theForgotPinButtonsTextStandsOutFromItsBackgroundInEveryState() {
    // The PIN screen of the setup, in the app's design.
    Button forgot = setup.screen.findViewById(R.id.btn_cdcvm_forgotUserPin);
    int background = ((ColorDrawable) forgot.getBackground()).getColor();
    for (int[] state : new int[][] {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled},
        {android.R.attr.state_enabled, android.R.attr.state_pressed}}) {
      assertNotEquals(background, forgot.getTextColors().getColorForState(state, 0));
    }
  }

  @Test
  public void fingerprintSetupIsRefusedWithoutASensor() {
    String out = setup.call("FasspayNative.performSetupCdcvmFingerprint {\"walletID\":\"" + wallet + "\",\"enableFingerprint\":true}");
    assertTrue(out, out.contains("\nreject: 9955: "));
  }

  @Test
  public void fingerprintSetupLeftWithTheBackKeyIsCancelled() {
    // A sensor with a finger enrolled and a secured lock screen; the user leaves the popup with the back key.
    Activity appScreen = setup.host.context().getCurrentActivity();
    ShadowFingerprintManager sensor = Shadow.extract(appScreen.getSystemService(Context.FINGERPRINT_SERVICE));
    sensor.setIsHardwareDetected(true);
    sensor.setDefaultFingerprints(1);
    Shadows.shadowOf((KeyguardManager) appScreen.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
    appScreen.getFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
      @Override public void onFragmentResumed(FragmentManager fm, Fragment popup) {
        ((DialogFragment) popup).getDialog().onBackPressed();
      }
    }, false);
    String out = setup.call("FasspayNative.performSetupCdcvmFingerprint {\"walletID\":\"" + wallet + "\",\"enableFingerprint\":true}");
    assertTrue(out, out.contains("\nresolve: cancel"));
  }
}
