package com.galnotia.pulse.main.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import my.com.elnefen.SSMobileWalletCore.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
  public void fingerprintSetupIsRefusedWithoutASensor() {
    String out = setup.call("FasspayNative.performSetupCdcvmFingerprint {\"walletID\":\"" + wallet + "\",\"enableFingerprint\":true}");
    assertTrue(out, out.contains("\nreject: 9955: "));
  }
}
