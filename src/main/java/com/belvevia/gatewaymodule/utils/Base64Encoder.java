/*
 * Reads an image file and returns its bytes as Base64 text behind a data-URI prefix. The path goes
 * to FileUtil, which may re-encode a large image in place, and the result is then read whole into
 * memory and encoded. Both methods return null when the file is missing or reading fails.
 */
package com.belvevia.gatewaymodule.utils;

import android.util.Base64;

import com.belvevia.domainmodule.logging.BabyLog;

import javax.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

public class Base64Encoder {
    private final FileUtil fileUtil;
    private final BabyLog log;

    @Inject
    public Base64Encoder(FileUtil fileUtil, BabyLog log) {
        this.fileUtil = fileUtil;
        this.log = log;
    }

    @Nullable
    private String readFileAsBase64(File file, String prefix) {
        // The prefix goes first so the encoded bytes append straight after it.
        StringBuilder base64Builder = new StringBuilder(prefix);

        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // Reads in 1 KB chunks into an in-memory stream, so the whole file is held twice, raw
            // and encoded, before returning.
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, length);
            }

            // Base64.DEFAULT wraps the output with line breaks; NO_WRAP would give a single line.
            base64Builder.append(Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
            inputStream.close();
            return base64Builder.toString();
        } catch (IOException e) {
            // On a read failure the error is logged and control reaches the null return below.
            log.e(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    log.e(e);
                }
            }
        }
        return null;
    }

    @Nullable
    public String getBase64FromImagePath(String imagePath) {
        File file = fileUtil.getFileFromImagePath(imagePath);
        if (file != null) {
            // The JPEG data-URI prefix is fixed whatever the file's actual format.
            return readFileAsBase64(file, "data:image/jpg;base64,");
        } else {
            return null;
        }
    }
}
