/*
 * Shows a PDF in PDFViewActivity, started from the application context. openPdf hands a url
 * straight to the viewer. Without a url, it saves the base64 field to a file on a one-off
 * background thread, then opens that local path on the UI thread. The call returns an empty string
 * before that work finishes.
 */
package com.neo.common.nativelib.minimodules.api;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.UiThreadUtil;
import com.neo.common.nativelib.manager.NeoCommonLibManager;
import com.neo.common.nativelib.minimodules.pdf.PDFViewActivity;
import com.neo.common.nativelib.minimodules.storage.StorageUtils;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 描 述：PDF
 */
public class PdfPlugin {
    private void openLocalPdf(String localPath) {
        startPdfViewer("", localPath);
    }

    private void decodeBase64AndOpen(JSONObject json) {
        String base64 = json.getString("base64");
        // A random UUID is used as the file name so repeated calls get distinct files. The viewer
        // is opened only when saveFile returns a non-empty path.
        String path = StorageUtils.saveFile(false, UUID.randomUUID().toString(), true, base64);
        if (!TextUtils.isEmpty(path)) {
            UiThreadUtil.runOnUiThread(() -> openLocalPdf(path));
        }
    }

    private void startPdfViewer(String url, String localPath) {
        Intent intent = new Intent(NeoCommonLibManager.application.application(), PDFViewActivity.class);
        // This flag is required to start an Activity from a non-Activity context such as the
        // Application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }
        if (!TextUtils.isEmpty(localPath)) {
            intent.putExtra("localPath", localPath);
        }
        NeoCommonLibManager.application.application().startActivity(intent);
    }

    public String openPdf(JSONObject json) throws Exception {
        String url = json.getString("url");
        if (TextUtils.isEmpty(url)) {
            //当web端传递base64编码的文件流
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(() -> decodeBase64AndOpen(json));
            // shutdown lets the submitted task finish and then ends the thread, so each call
            // creates and discards its own executor.
            executor.shutdown();
        } else {
            //当web端传递pdf的在线地址
            startPdfViewer(url, "");
        }
        return "";
    }
}
