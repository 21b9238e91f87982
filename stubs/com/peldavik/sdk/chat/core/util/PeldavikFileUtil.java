// Stand-in for the Peldavik chat SDK (not served by any registry): file helpers.
package com.peldavik.sdk.chat.core.util;

import android.media.MediaScannerConnection;

import com.peldavik.sdk.chat.core.PeldavikCore;

import java.io.File;

public class PeldavikFileUtil {

    /** The extension of a file name, lower case, or "" when it has none. */
    public static String getExtension(String fileName) {
        if (fileName == null) return "";
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase();
    }

    /** Tells the media scanner about a downloaded file. */
    public static void scanFile(File file) {
        if (file != null && PeldavikCore.getApps() != null) {
            MediaScannerConnection.scanFile(PeldavikCore.getApps(), new String[]{file.getAbsolutePath()}, null, null);
        }
    }
}
