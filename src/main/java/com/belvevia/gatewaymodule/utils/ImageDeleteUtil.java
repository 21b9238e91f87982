package com.belvevia.gatewaymodule.utils;

import android.content.Context;

import com.belvevia.domainmodule.dagger.FromApplication;

import java.io.File;

import javax.inject.Inject;

/**
 * Deletes a fixed image subdirectory under the app cache directory, along with all its contents.
 */
public class ImageDeleteUtil {

    private final Context context;
    private final FileUtil fileUtil;

    @Inject
    public ImageDeleteUtil(@FromApplication Context context, FileUtil fileUtil) {
        this.context = context;
        this.fileUtil = fileUtil;
    }

    public void clearImageDirectory() {
        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            // The subdirectory itself is removed as well as its contents. If it does not exist,
            // deleteRecursively does nothing.
            String contents = cacheDir.getPath() + "/EasyImage";
            File imageDir = new File(contents);
            fileUtil.deleteRecursively(imageDir);
        }
    }
}
