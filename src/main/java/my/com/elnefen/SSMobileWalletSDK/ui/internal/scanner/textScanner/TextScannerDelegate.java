package my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.textScanner;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.text.TextBlock;

/**
 *  This Delegate is provide the callback when OCR (text recognition) successful or failed
 */
/**
 * Interface to implement on your caller that will call the text scanner view
 */
public interface TextScannerDelegate {

    /**
     *  Callback if the capture failed, e.g. the camera could not be started or the picture could not be processed
     */
    void captureFailed();

    /**
     *  Callback if take picture is complete with detected text block of image and bitmap image
     *  @param bitmap: Image
     *  @param items: detected text block
     */
    void captureImageCompleted(Bitmap bitmap, SparseArray<TextBlock> items);

    /**
     * Callback when text is detected from the camera
     * @param texts text of image
     */
    void captureTextCompleted(SparseArray<TextBlock> texts);

    /**
     *  Callback when the user cancels the Google Play services dialog
     */
    void captureCancelled();
}
