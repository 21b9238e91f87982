/*
 * Receives DownloadUtil events for one CustomPDFView download and remembers whether it is a first
 * load or an update. On success it moves work to the main thread through PathUpdateTask. Failure
 * and progress are only logged.
 */
package com.neo.common.nativelib.minimodules.pdf;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

class PdfDownloadCallback implements DownloadUtil.OnDownloadListener {
    final CustomPDFView view;
    final boolean isUpdate;

    PdfDownloadCallback(CustomPDFView view, boolean isUpdate) {
        this.view = view;
        this.isUpdate = isUpdate;
    }

    @Override
    public void onDownloadSuccess(String path) {
        Log.d(CustomPDFView.getTag(), "onDownloadSuccess: " + path);
        (new Handler(Looper.getMainLooper())).post(new PathUpdateTask(this, path));
    }

    @Override
    public void onDownloadFailed(String msg) {
        // The page gets no event on failure; the PDF simply does not appear or change.
        Log.d(CustomPDFView.getTag(), "onDownloadFailed: " + msg);
    }

    @Override
    public void onDownloading(int progress) {
        Log.d(CustomPDFView.getTag(), "onDownloading: " + progress);
    }
}
