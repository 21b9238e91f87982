package com.galnotia.pulse.main.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkBindCardActivity;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkCardScannerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * A card top-up through the SDK's bind-card screen, then unbinding the card it bound, through
 * FasspayNative from the start, behind the root check (WalletTestSetup). The user types the card's
 * details into the screen and submits it; the card's gateway page shows, the test pays the gateway
 * as its counterpart and the user leaves the page; the SDK checks the status, and the server binds
 * the paid card to the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletBindCardTest {

  private WalletTestSetup setup;
  private String wallet;
  /** What the bind-card screen showed once the user had typed a mistyped card number and tapped beside the fields. */
  private final List<String> screenErrors = new ArrayList<>();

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

  private static void type(Activity screen, int id, String text) {
    ((EditText) screen.findViewById(id)).setText(text);
  }

  /** The user fills in the bind-card screen, a mistyped card number first, and submits it. */
  private void onBindCardScreen() {
    WalletTestSetup.onResumed(WalletSdkBindCardActivity.class, activity -> new Handler(Looper.getMainLooper()).post(() -> {
      type(activity, R.id.txt_bindcard_card_number, "4111111111111112");
      type(activity, R.id.txt_bindcard_expiry_date, "12/40");
      type(activity, R.id.txt_bindcard_card_cvv, "123");
      activity.findViewById(R.id.main_layout_bindcard).performClick();
      CharSequence error = ((TextInputLayout) activity.findViewById(R.id.til_bindcard_card_number)).getError();
      screenErrors.add(error + ", submit " + activity.findViewById(R.id.btn_bindcard_submit).isEnabled());
      type(activity, R.id.txt_bindcard_card_number, "4111111111111111");
      activity.findViewById(R.id.btn_bindcard_submit).performClick();
    }));
  }

  @Test
  public void cardTopUpBindsTheTypedCardAndUnbindingDropsIt() {
    setup.topUpCheckStatus(wallet, "C" + wallet);
    onBindCardScreen();
    setup.onGatewayPage(true);
    String out = setup.call("FasspayNative.performTopUp {\"walletId\":\"" + wallet + "\",\"destinationCardId\":\"C" + wallet
        + "\",\"topupType\":\"TopUpMethodTypeCreditDebitCard\",\"amount\":\"5000\",\"profileId\":\"P" + wallet + "\",\"sourceCardID\":\"\"}");
    // The screen's own check refused the mistyped number (submit stayed off); the corrected card was charged and bound.
    assertEquals("[The card number is invalid., submit false]", screenErrors.toString());
    assertTrue(out, out.contains("\"cardBalance\":\"5000\"") && out.contains("\"cardNumber\":\"411111******1111\""));
    String card = WalletTestSetup.field(out.substring(out.indexOf("\"creditDebitCard\"")), "cardId");
    out = setup.call("FasspayNative.performSyncData \"" + wallet + "\"");
    assertTrue(out, out.contains("\"topUpFavouriteCardList\":[{\"cardId\":\"" + card + "\""));
    out = setup.call("FasspayNative.performUnbindCard {\"walletId\":\"" + wallet + "\",\"cardId\":\"" + card + "\"}");
    assertTrue(out, out.contains("\nresolve: true"));
    out = WalletTestSetup.expectResolved(setup.call("FasspayNative.performSyncData \"" + wallet + "\""));
    assertFalse(out, out.contains(card));
  }

  @Test
  public void cardScannerWithoutAUsableCameraClosesForManualEntry() {
    // The camera is allowed, but this device's processor can't scan: the scanner falls back to typing the card in.
    Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    setup.topUpCheckStatus(wallet, "C" + wallet);
    List<Activity> form = new ArrayList<>();
    WalletTestSetup.onResumed(WalletSdkBindCardActivity.class, activity -> new Handler(Looper.getMainLooper()).post(() -> {
      form.add(activity);
      activity.findViewById(R.id.btn_bindcard_camera).performClick();
    }));
    String out = setup.call("FasspayNative.performTopUp {\"walletId\":\"" + wallet + "\",\"destinationCardId\":\"C" + wallet
        + "\",\"topupType\":\"TopUpMethodTypeCreditDebitCard\",\"amount\":\"5000\",\"profileId\":\"P" + wallet + "\",\"sourceCardID\":\"\"}");
    assertTrue(String.valueOf(setup.screen), setup.screen instanceof WalletSdkCardScannerActivity && setup.screen.isFinishing());
    assertFalse(out, out.contains("\nreject: ") || form.get(0).isFinishing());
  }
}
