/*
 * Does file chores for images: deletes files given as URIs, caps image files at about 1 MiB by
 * re-encoding them, and deletes directory trees. Re-encoding overwrites the caller's file in
 * place, so the original bytes are lost once it starts. All outcomes are reported through the
 * injected log rather than thrown.
 */
package com.belvevia.gatewaymodule.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.belvevia.domainmodule.logging.BabyLog;

import javax.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import javax.inject.Inject;

public class FileUtil {

    private final BabyLog log;

    @Inject
    public FileUtil(BabyLog log) {
        this.log = log;
    }

    public void deleteFilesFromUri(List<Uri> uriList) {
        for (Uri uri : uriList) {
            // Treats the URI path as a local filesystem path; paths that do not exist are skipped
            // silently.
            File file = new File(uri.getPath());
            if (file.exists()) {
                boolean deleted = file.delete();
                log.d("Removed " + deleted + ": ", uri.getPath());
            }
        }
    }

    @Nullable
    public File getFileFromImagePath(String imagePath) {
        File file = new File(imagePath);
        // A directory or missing path falls to the final branch and returns null.
        if (file.exists() && file.isFile()) {
            long originalImageSize = file.length();
            // 1024 * 1024 = 1,048,576 bytes; a file at exactly this size is left untouched.
            if (originalImageSize > (1024 * 1024)) {
                log.w("Compressing file `%s`, size `%d` bytes", imagePath, originalImageSize);
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap == null) {
                    log.w("Could not decode image `%s`, continuing without compression..", imagePath);
                    // An undecodable file is returned unchanged, still over the limit.
                    return file;
                }
                OutputStream outputStream = null;
                log.d("Input uncompressed Image size = %d bytes", file.length());
                try {
                    // The original file is deleted before writing, so an IOException past this
                    // point returns null with the original already gone.
                    file.delete();
                    file.createNewFile();
                    outputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    // Each step lowers JPEG quality, 90 then 60 then 10, only while the output is
                    // still over 1 MiB. A 3 MB input that gives 1.4 MB at 90 and 0.8 MB at 60
                    // stops at 60.
                    if (file.length() > (1024 * 1024)) {
                        file.delete();
                        file.createNewFile();
                        outputStream.close();
                        outputStream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
                        if (file.length() > (1024 * 1024)) {
                            file.delete();
                            file.createNewFile();
                            outputStream.close();
                            outputStream = new FileOutputStream(file);
                            // The quality-10 result is returned even if it is still over the
                            // limit.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 10, outputStream);
                        }
                    }
                    outputStream.close();
                    log.d("Output compressed image size =  %d bytes", file.length());
                } catch (IOException ex) {
                    log.e(ex);
                    return null;
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } else {
                log.d("Original image size small enough (`%d` bytes), continuing without compression..",
                        originalImageSize);
            }
            return file;
        } else {
            log.w("File with path `%s` does not exist", imagePath);
            return null;
        }
    }

    final void deleteRecursively(File file) {
        // Children are deleted first because File.delete fails on a non-empty directory. A missing
        // path does nothing.
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File file1 : files) {
                    deleteRecursively(file1);
                }
            }
            file.delete();
        }
    }

}
