/*
 * Runs on the main thread after a download and puts the downloaded path into the PDF embed view.
 * An update swaps the document in the existing view, while a first load creates the view.
 */
package com.neo.common.nativelib.minimodules.pdf;

class PathUpdateTask implements Runnable {
    final PdfDownloadCallback callback;
    final String path;

    PathUpdateTask(PdfDownloadCallback callback, String path) {
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void run() {
        // An update is skipped if the view was destroyed and pdfView cleared.
        if(callback.isUpdate) {
            if(callback.view.pdfView != null) {
                callback.view.pdfView.updatePath(path);
            }
        } else {
            callback.view.loadLocalPdf(path);
        }

    }
}
