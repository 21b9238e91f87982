/*
 * Downloads a URL to a file path with OkHttp. The request is traced through
 * FirebasePerfOkHttpClient.enqueue. Results arrive through OnDownloadListener on OkHttp's
 * background thread, not the main thread. So a listener that touches views must switch threads
 * itself, as PdfDownloadCallback does.
 */
package com.neo.common.nativelib.minimodules.pdf;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {

    public static void download(String url, String pdfPath, OnDownloadListener listener) {
        Request request = (new Request.Builder()).url(url).build();
        OkHttpClient client;
        // A new client is built for each download.
        client = new OkHttpClient();
        Call call = client.newCall(request);
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                FileOutputStream fos = null;
                try {
                    // A non-2xx reply closes the response and reports "HTTP " plus the code, e.g.
                    // "HTTP 404", without creating the file.
                    if (!response.isSuccessful()) {
                        response.close();
                        listener.onDownloadFailed("HTTP " + response.code());
                        return;
                    }
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length, so progress is then
                    // never reported.
                    long total = response.body().contentLength();
                    File file = new File(pdfPath);
                    fos = new FileOutputStream(file);
                    long sum = 0L;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Whole percent of bytes written: with 1024 of 4096 bytes, (1024 /
                            // 4096) * 100 gives 25.
                            int progress = (int) ((float) sum * 1.0F / (float) total * 100.0F);
                            listener.onDownloading(progress);
                        }
                    }

                    fos.flush();
                    // Success is reported only after the full stream is written and flushed.
                    listener.onDownloadSuccess(file.getAbsolutePath());
                } catch (Exception e) {
                    // Any failure while reading or writing ends up here; the message passed on may
                    // be null.
                    listener.onDownloadFailed(e.getMessage());
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Callbacks for one download: success with the absolute path, failure with a message, or
     * progress in whole percent.
     */
    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloadFailed(String msg);

        void onDownloading(int progress);
    }
}
