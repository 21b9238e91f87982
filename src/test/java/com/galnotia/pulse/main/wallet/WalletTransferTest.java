package com.galnotia.pulse.main.wallet;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The wallet-to-wallet jobs through FasspayNative from the start, behind the root check: a peer
 * wallet registered under another mobile number, then the sender's wallet (logged in).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTransferTest {

  private WalletTestSetup setup;
  private String peer;
  private String wallet;

  @Before
  public void setUp() throws Exception {
    setup = new WalletTestSetup();
    setup.handshake();
    peer = setup.newWalletOfAnotherMobile("187654321");
    wallet = setup.newWallet();
  }

  @After
  public void tearDown() {
    setup.stop();
  }

  @Test
  public void verifyP2PFindsTheWalletOfARegisteredContactOnly() {
    String out = setup.call("FasspayNative.performVerifyP2P {\"walletId\":\"" + wallet + "\",\"contacts\":[\"60187654321\",\"60111111111\"]}");
    assertTrue(out, out.contains("\nresolve: ") && out.contains("\"walletId\":\"" + peer + "\""));
    assertTrue(out, out.contains("{\"userProfile\":{\"mobileNo\":\"60111111111\"}"));
  }

  @Test
  public void transferP2PMovesTheAmountToThePeerWithinTheBalance() {
    setup.setUpPin(wallet);
    WalletTestSetup.expectResolved(setup.call("FasspayNative.performSyncData \"" + wallet + "\""));
    setup.topUpPaid(wallet, "5000");
    setup.validatePin(wallet, "CdcvmTransactionTypeP2PSendMoney");
    // More than the balance, and to the sender's own wallet: the SDK refuses both.
    String out = setup.call(transfer(peer, "9000"));
    assertTrue(out, out.contains("\nreject: 80011: "));
    out = setup.call(transfer(wallet, "1500"));
    assertTrue(out, out.contains("\nreject: 80001: "));
    out = setup.call(transfer(peer, "1500"));
    assertTrue(out, out.contains("\nresolve: ") && out.contains("\"amountAuthorized\":\"1500\"")
        && out.contains("\"cardBalance\":\"3500\""));
    // The history lists the transfer with the peer it went to.
    out = setup.call("FasspayNative.performGetTransactionHistory {\"walletId\":\"" + wallet + "\",\"pagingNo\":1}");
    assertTrue(out, out.contains("\nresolve: ") && out.contains("\"walletId\":\"" + peer + "\""));
  }

  private String transfer(String to, String amount) {
    return "FasspayNative.performTransferP2P {\"walletId\":\"" + wallet + "\",\"cardId\":\"C" + wallet
        + "\",\"peerWalletId\":\"" + to + "\",\"amount\":\"" + amount + "\"}";
  }
}
