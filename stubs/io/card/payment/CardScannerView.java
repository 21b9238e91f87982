/*
 * Stand-in for the card scanner library's camera view (a customised card.io build that is not
 * served): a plain view with the scanner's controls. No camera preview runs, so restartPreview
 * reports false and no card is ever detected.
 */
package io.card.payment;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardScannerView extends FrameLayout {

    public interface CardScannerViewDelegate {
        void cardScannerViewCardDetected(CreditCard card);

        void cardScannerViewOnError(String error);
    }

    private CardScannerViewDelegate delegate;
    private int overlayColor;
    private boolean flashOn;

    public CardScannerView(Context context) {
        super(context);
    }

    public CardScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(CardScannerViewDelegate delegate) {
        this.delegate = delegate;
    }

    public boolean restartPreview(Activity activity, boolean showOverlay) {
        return false;
    }

    public void pauseScanner() {
    }

    public void destroyScanner() {
        delegate = null;
    }

    public void setFlashOn(boolean flashOn) {
        this.flashOn = flashOn;
    }

    public void setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
    }
}
