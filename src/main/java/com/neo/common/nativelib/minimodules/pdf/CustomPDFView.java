/*
 * Embeds a PDF viewer in an H5 page. getView builds an empty full-size RelativeLayout.
 * onReceivedRender then loads the document, and a PDFInternalView is added to that container. A
 * remote URL is first downloaded through DownloadUtil to the cache directory. PdfDownloadCallback
 * and PathUpdateTask then pass the local path back on the main thread. Later page messages can
 * swap the password or the document. Status goes back to the page as "onPdfStatusChange" events.
 */
package com.neo.common.nativelib.minimodules.pdf;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.nebula.view.MPBaseEmbedView;
import com.neo.common.nativelib.minimodules.storage.StorageUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public class CustomPDFView extends MPBaseEmbedView implements PDFInternalView.PdfViewCallback {
    private static String TAG = "CustomPDFView";
    /**
     * Set only by createContainer, so getView must run before any PDF is added.
     */
    private RelativeLayout container;
    PDFInternalView pdfView;

    static String getTag() {
        return TAG;
    }

    private void addPdfView(String file) {
        // The callback is held weakly, so the inner view does not keep this embed view alive.
        pdfView = new PDFInternalView(getContext(), null, new WeakReference<PDFInternalView.PdfViewCallback>(this), file);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(pdfView, lp);
    }

    /**
     * Package-visible so PathUpdateTask can add the view after a download.
     */
    final void loadLocalPdf(String file) {
        addPdfView(file);
    }

    /**
     * Only http and https URLs are fetched; any other scheme is ignored with no event.
     */
    private void loadRemotePdf(String url, boolean isUpdate) {
        if(url.startsWith("http://") || url.startsWith("https://")) {
            // A fixed name, so each download overwrites the previous temp.pdf.
            String pdfPath = getContext().getCacheDir() + "/temp.pdf";
            DownloadUtil.download(url, pdfPath, new PdfDownloadCallback(this, isUpdate));
        }
    }

    @Override
    public void onPageScroll(int currentPage, float upScrollRatio, float totalUpScrollRatio) {

    }

    @Override
    public void onScaleChanged(float currentPinchZoom) {

    }

    @Override
    public void onPdfOpened(int totalPages, float pdfWidth, float pdfHeight, String paperSize) {
        JSONObject result = new JSONObject();
        result.put("action", "openSuccess");

        sendEventToTiny("onPdfStatusChange", result);
    }

    @Override
    public void onPasswordRequired(String paperSize) {

    }

    @Override
    public View getView(int width, int height, String viewId, String mType, Map<String, String> params) {
        return this.createContainer();
    }

    private View createContainer() {
        container = new RelativeLayout(this.getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(lp);
        return container;
    }

    @Override
    public void onEmbedViewDestory(int width, int height, String viewId, String mType, Map<String, String> params) {
        StorageUtils.getTempDir(true);
        if(pdfView != null) {
            pdfView = null;
        }
    }

    @Override
    public void onError(String err) {
        // Matches this exact error text only; any other error produces no event.
        if("Password required or incorrect password".equals(err)) {
            JSONObject result = new JSONObject();
            result.put("action", "requestPassword");
            sendEventToTiny("onPdfStatusChange", result);

        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void onReceivedMessage(String action, JSONObject jsonObject, H5BridgeContext h5BridgeContext) {
        // Messages that arrive before a PDF view exists are dropped.
        if(pdfView != null) {
            if("onUpdatePassword".equals(action)) {
                String pwd = jsonObject.getString("password");

                pdfView.updatePassword(pwd);
            } else if("onUpdateUrl".equals(action)) {
                String url = jsonObject.getString("url");
                // An empty "url" falls back to "localPath". A URL is downloaded with isUpdate
                // true, so the file replaces the document in the existing view instead of adding a
                // second view.
                if(TextUtils.isEmpty(url)) {
                    String path = jsonObject.getString("localPath");
                    if (!TextUtils.isEmpty(path)) {
                        pdfView.updatePath(path);

                    }
                } else {
                    loadRemotePdf(url, true);
                }
            }
        }
    }

    @Override
    public void onReceivedRender(JSONObject jsonObject, H5BridgeContext h5BridgeContext) {
        LoggerFactory.getTraceLogger().debug(TAG, "onReceivedRender: " + jsonObject.toString());
        loadFromSource(jsonObject);
    }

    /**
     * A non-empty "url" wins over "localPath"; if both are empty, nothing loads.
     */
    private void loadFromSource(JSONObject source) {
        String url = source.getString("url");
        if(url != null && url.length()>0) {
            loadRemotePdf(url, false);
        } else {
            String path = source.getString("localPath");
            if(path != null && path.length() > 0) {
                loadLocalPdf(path);
            }
        }
    }
}
