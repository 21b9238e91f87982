/*
 * Full-screen activity that shows one PDF named by its launching intent. onCreate sets the layout,
 * wires the close button and an optional status-bar offset, then reads the intent. A "url" extra
 * is downloaded to the cache directory and opened when the download finishes; otherwise a
 * "localPath" extra is opened directly. Opening a file adds a PDFInternalView to the container,
 * with this activity as its callback through a weak reference.
 */
package com.neo.common.nativelib.minimodules.pdf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.neo.common.nativelib.R;
import com.neo.common.nativelib.manager.AppData;
import com.neo.common.nativelib.manager.NeoCommonLibManager;
import com.neo.common.nativelib.minimodules.storage.StorageUtils;

import java.lang.ref.WeakReference;

public class PDFViewActivity extends Activity implements PDFInternalView.PdfViewCallback {
    private static String TAG = PDFViewActivity.class.getName();
    RelativeLayout pdfContainer;
    ImageView closeButton;

    /**
     * Looks the container up again itself, so it does not depend on initViews having run; every
     * call adds one more view that fills the container.
     */
    private void showPdfView(String filePath){
        pdfContainer = findViewById(R.id.pdfContainer);
        // The view holds the callback only through a weak reference, which by itself does not keep
        // this activity from being collected.
        PDFInternalView pdfInternal = new PDFInternalView(this, null,
            new WeakReference<PDFInternalView.PdfViewCallback>(this), filePath);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        pdfContainer.addView(pdfInternal, layoutParams);

    }

    private void loadFromIntent() {
        Intent intent = this.getIntent();
        String url = intent.getStringExtra("url");
        // A non-empty "url" wins over "localPath". If the url is present but is not http(s),
        // downloadAndShowPdf ignores it and the local path is never tried. With neither extra set,
        // the container stays empty.
        if (url != null && url.length() > 0) {
            downloadAndShowPdf(url);
        } else {
            String path = intent.getStringExtra("localPath");
            if(!TextUtils.isEmpty(path)){
                openLocalPdf(path);
            }
        }
    }

    private void openLocalPdf(String path){
        showPdfView(path);
    }

    private void downloadAndShowPdf(String pdfUrl) {
        if (pdfUrl.startsWith("http://") || pdfUrl.startsWith("https://")) {
            // Every download is given the same cache path, temp.pdf.
            final String savePath = this.getCacheDir() + "/temp.pdf";
            DownloadUtil.download(pdfUrl, savePath, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String path) {
                    Log.d(TAG, "onDownloadSuccess: " + path);
                    // View changes must run on the main thread, so the path is posted there
                    // instead of being opened from inside the listener.
                    PDFViewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openLocalPdf(path);
                        }
                    });
                }

                @Override
                public void onDownloadFailed(String data) {
                    // A failure is only logged, and the screen stays empty.
                    Log.d(TAG, "onDownloadFailed: " + data);
                }

                @Override
                public void onDownloading(int progress) {
                    Log.d(TAG, "onDownloading: " + progress);
                }
            });
        }
    }

    private int getStatusBarHeight() {
        Resources resources = getResources();
        // Reads the platform's own status_bar_height dimension by name; if the id lookup returns 0
        // the height stays 0.
        int status_bar_height_id = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = 0;
        if (status_bar_height_id > 0) {
            statusHeight = resources.getDimensionPixelSize(status_bar_height_id);
        }
        return statusHeight;
    }

    private void initViews() {
        pdfContainer = findViewById(R.id.pdfContainer);

        // Only for PULSE app data is the container pushed below the status bar. The margin is
        // edited in place during onCreate, before the first layout pass reads it.
        if(NeoCommonLibManager.appInfoConfig.getAppData() == AppData.PULSE){
            ViewGroup.LayoutParams layoutParams = pdfContainer.getLayoutParams();
            if(layoutParams instanceof ViewGroup.MarginLayoutParams){
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = getStatusBarHeight();
            }
        }

        closeButton = findViewById(R.id.close_pdf);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        initViews();
        loadFromIntent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initData, because every findViewById call after it
        // relies on this layout.
        setContentView(R.layout.neo_common_activity_pdf);
        initData();
    }

    @Override
    protected void onDestroy() {
        StorageUtils.getTempDir(true);
        super.onDestroy();
    }

    @Override
    public void onError(String title) {

    }

    @Override
    public void onPageChanged(int page, int total) {

    }

    @Override
    public void onPageScrolled(int page, float positionOffset, float positionOffsetPixels) {

    }

    @Override
    public void onScaleChanged(float scaleFactor) {

    }

    @Override
    public void onPageTapped(int x, float y, float z, String page) {

    }

    @Override
    public void onLoadComplete(String filePath) {

    }
}
