// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.alipay.android.phone.mobilesdk.storage.utils;

import java.io.File;

public final class FileUtils {
    /** Deletes a file or a folder with its contents; failures are ignored. */
    public static boolean deleteQuietly(File file) {
        if (file == null) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteQuietly(child);
            }
        }
        return file.delete();
    }
}
