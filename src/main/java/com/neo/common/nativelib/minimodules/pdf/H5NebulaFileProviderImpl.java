/*
 * Turns a file into a Uri for the Nebula container. It goes through androidx FileProvider on API
 * 24 and above, and uses a plain file Uri below that.
 */
package com.neo.common.nativelib.minimodules.pdf;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.nebula.provider.H5NebulaFileProvider;
import com.alipay.mobile.nebula.util.H5Log;

import java.io.File;

public class H5NebulaFileProviderImpl implements H5NebulaFileProvider {
    public H5NebulaFileProviderImpl() {
    }

    private static Uri toUri(File file) {
        Uri result;
        if (Build.VERSION.SDK_INT >= 24/* Build.VERSION_CODES.N*/) {
            Context context = LauncherApplicationAgent.getInstance().getApplicationContext();

            // This authority must match a FileProvider entry in the manifest, or getUriForFile
            // throws.
            result = FileProvider.getUriForFile(context, "com.galnotia.neo.nebula.provider", file);
        } else {
            result = Uri.fromFile(file);
        }

        return result;
    }

    @Override
    public Uri getUriForFile(File file) {
        // Any failure is logged and turned into a null Uri; getUriForFile throws, for example, for
        // a file outside the configured paths.
        try {
            return toUri(file);
        } catch (Exception e) {
            H5Log.e("H5FileProviderImpl", e);
            return null;
        }
    }
}
