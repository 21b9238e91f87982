package com.galnotia.pulse.main.wallet;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkBindCardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        + "\"txRef\":\"T1\",\"serviceCode\":\"S1\",\"cardId\":\"C" + wallet + "\",\"amount\":\"1.00\",\"mid\":\"M1\"} \"app\"");
    assertTrue(out, out.contains("\nreject: 80001: ") && out.contains("TraceNo and TransactionId"));
  }

  @Test
  public void unbindOfTheWalletsOwnCardIsRefused() {
    setup.call("FasspayNative.performSyncData \"" + wallet + "\"");
    String out = setup.call("FasspayNative.performUnbindCard {\"walletId\":\"" + wallet + "\",\"cardId\":\"C" + wallet + "\"}");
    assertTrue(out, out.contains("\nreject: 3010: The wallet's own card can't be unbound"));
  }

  @Test
  public void cardBoundByACardTopUpIsUnbound() {
    setup.call("FasspayNative.performSyncData \"" + wallet + "\"");
    // The card top-up opens the SDK's bind card screen: the user types a new card and submits it.
    RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override public void onActivityResumed(Activity activity) {
        if (activity instanceof WalletSdkBindCardActivity) {
          ((EditText) activity.findViewById(R.id.txt_bindcard_card_number)).setText("4111111111111111");
          ((EditText) activity.findViewById(R.id.txt_bindcard_expiry_date)).setText("12/30");
          ((EditText) activity.findViewById(R.id.txt_bindcard_card_cvv)).setText("123");
          new Handler(Looper.getMainLooper()).post(() -> activity.findViewById(R.id.btn_bindcard_submit).performClick());
        }
      }
      @Override public void onActivityCreated(Activity activity, Bundle state) { }
      @Override public void onActivityStarted(Activity activity) { }
      @Override public void onActivityPaused(Activity activity) { }
      @Override public void onActivityStopped(Activity activity) { }
      @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
      @Override public void onActivityDestroyed(Activity activity) { }
    });
    WalletTestSetup.expectResolved(setup.topUpCheckStatus(wallet, "C" + wallet));
    setup.onGatewayPage(true);
    WalletTestSetup.expectResolved(setup.call("FasspayNative.performTopUp {\"walletId\":\"" + wallet + "\",\"destinationCardId\":\"C"
        + wallet + "\",\"topupType\":\"TopUpMethodTypeCreditDebitCard\",\"amount\":\"5000\",\"profileId\":\"P" + wallet
        + "\",\"sourceCardID\":\"\"}"));
    // The card that paid is bound: it comes with the wallet's cards; an unknown card is refused.
    String out = setup.call("FasspayNative.performSyncData \"" + wallet + "\"");
    Matcher bound = Pattern.compile("\"cardId\":\"(B\\w+)\"").matcher(out);
    assertTrue(out, bound.find());
    assertTrue(setup.call(unbind("X1")).contains("\nreject: 80003: "));
    assertTrue(setup.call(unbind(bound.group(1))).contains("\nresolve: true"));
    out = setup.call("FasspayNative.performSyncData \"" + wallet + "\"");
    assertTrue(out, out.contains("\nresolve: ") && !out.contains(bound.group(1)));
  }

  private String unbind(String cardId) {
    return "FasspayNative.performUnbindCard {\"walletId\":\"" + wallet + "\",\"cardId\":\"" + cardId + "\"}";
  }
}
