package my.com.elnefen.SSMobileWalletSDK.service.control;

import io.card.payment.CreditCard;

/**
 * Told by the card scanner screen: a card scanned, or the scanner left (for manual entry or not).
 */
public interface CardScanCallback {

    void onCardScanned(CreditCard scannedCard);

    void onScanExited(boolean forManual);
}
