package com.galnotia.pulse.main.wallet;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkTopUpWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

  private String check(String cardId) {
    return setup.call("FasspayNative.performTopUpCheckStatus {\"walletId\":\"" + wallet + "\",\"cardId\":\"" + cardId + "\"}");
  }

  private String topUp(String amount) {
    return setup.call("FasspayNative.performTopUp {\"walletId\":\"" + wallet + "\",\"destinationCardId\":\"C" + wallet
        + "\",\"topupType\":\"TopUpMethodTypeOnlineBanking\",\"amount\":\"" + amount + "\",\"profileId\":\"\",\"sourceCardID\":\"\"}");
  }

  /** When the gateway's page shows, the gateway is paid for its request (or not), and the user goes back. */
  private void onGatewayPage(boolean pay) {
    RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override public void onActivityResumed(Activity activity) {
        if (activity instanceof WalletSdkTopUpWebViewActivity) {
          String page = activity.getIntent().getStringExtra("Webview_Data_Intent");
          if (pay) {
            assertTrue(setup.server.gatewayPays(page.substring(page.indexOf("ref=") + 4)));
          }
          new Handler(Looper.getMainLooper()).post(activity::onBackPressed);
        }
      }
      @Override public void onActivityCreated(Activity activity, Bundle state) { }
      @Override public void onActivityStarted(Activity activity) { }
      @Override public void onActivityPaused(Activity activity) { }
      @Override public void onActivityStopped(Activity activity) { }
      @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
      @Override public void onActivityDestroyed(Activity activity) { }
    });
  }

  @Test
  public void topUpCheckStatusGivesTheCardsLimits() {
    assertTrue(check("C000").contains("\nreject: 80003: "));
    String out = check("C" + wallet);
    // No top-up pending: the balance, the top-up maximum (e-money maximum less the balance) and minimum.
    assertTrue(out, out.contains("\"cardBalance\":\"0\"") && out.contains("\"maxTopUpAmount\":\"500000\"")
        && out.contains("\"minTopUpAmount\":\"1000\""));
  }

  @Test
  public void topUpPaidOnTheGatewayPageIsCreditedOnce() {
    check("C" + wallet);
    assertTrue(topUp("500").contains("\nreject: 80203: "));
    onGatewayPage(true);
    String out = topUp("5000");
    assertTrue(out, out.contains("\nresolve: ") && out.contains("\"cardBalance\":\"5000\"") && out.contains("\"message\":\"Top-up approved\""));
    out = setup.call("FasspayNative.performTopUpCheckStatusById {\"walletId\":\"" + wallet + "\",\"cardId\":\"C" + wallet
        + "\",\"transactionId\":\"" + WalletTestSetup.field(out, "transactionId") + "\"}");
    assertTrue(out, out.contains("\"cardBalance\":\"5000\"") && out.contains("\"maxTopUpAmount\":\"495000\""));
  }

  @Test
  public void topUpLeftUnpaidOnTheGatewayPageIsCancelled() {
    check("C" + wallet);
    onGatewayPage(false);
    assertTrue(topUp("5000").contains("\nreject: 3: The top-up was cancelled."));
    assertTrue(check("C" + wallet).contains("\"cardBalance\":\"0\""));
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
