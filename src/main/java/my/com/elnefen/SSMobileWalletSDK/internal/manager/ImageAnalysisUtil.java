package my.com.elnefen.SSMobileWalletSDK.internal.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.util.SparseArray;

import com.google.android.gms.vision.face.Face;

/**
 * Checks of a scanned ID document: the faces in its image, and how close a recognised text is to
 * the expected one.
 */
public final class ImageAnalysisUtil {

    private static final int MAX_FACES = 5;

    private ImageAnalysisUtil() {
    }

    /**
     * The faces in the image (the platform's face detector, on an RGB_565 copy of even width), by
     * index; none for a null image.
     */
    public static SparseArray<Face> detectFaces(Context context, Bitmap image) {
        SparseArray<Face> faces = new SparseArray<>();
        if (image == null) {
            return faces;
        }
        int width = image.getWidth() - (image.getWidth() % 2);
        Bitmap copy = Bitmap.createBitmap(image, 0, 0, width, image.getHeight()).copy(Bitmap.Config.RGB_565, false);
        FaceDetector.Face[] found = new FaceDetector.Face[MAX_FACES];
        int count = new FaceDetector(copy.getWidth(), copy.getHeight(), MAX_FACES).findFaces(copy, found);
        for (int i = 0; i < count; i++) {
            PointF mid = new PointF();
            found[i].getMidPoint(mid);
            // The detector gives the distance between the eyes; a face is about twice as wide.
            float size = found[i].eyesDistance() * 2;
            faces.put(i, new Face(i, new PointF(mid.x - size / 2, mid.y - size / 2), size, size));
        }
        return faces;
    }

    /**
     * Similarity of two texts from 0 (nothing in common) to 1 (equal): one less the edit distance
     * over the longer length. Two empty texts are equal.
     */
    public static double similarity(String first, String second) {
        int longer = Math.max(first.length(), second.length());
        if (longer == 0) {
            return 1.0;
        }
        int[] previous = new int[second.length() + 1];
        int[] current = new int[second.length() + 1];
        for (int j = 0; j <= second.length(); j++) {
            previous[j] = j;
        }
        for (int i = 1; i <= first.length(); i++) {
            current[0] = i;
            for (int j = 1; j <= second.length(); j++) {
                int cost = first.charAt(i - 1) == second.charAt(j - 1) ? 0 : 1;
                current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
            }
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        return (longer - previous[second.length()]) / (double) longer;
    }
}
