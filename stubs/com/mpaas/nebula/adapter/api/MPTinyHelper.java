// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.mpaas.nebula.adapter.api;

import android.os.Bundle;

public final class MPTinyHelper {
    private static final MPTinyHelper INSTANCE = new MPTinyHelper();
    private Class<? extends MPTinyBaseIntermediateLoadingView> loadingViewClass;
    private String vHost;

    public static MPTinyHelper getInstance() {
        return INSTANCE;
    }

    public void setLoadingViewClass(Class<? extends MPTinyBaseIntermediateLoadingView> clazz) {
        loadingViewClass = clazz;
    }

    public Class<? extends MPTinyBaseIntermediateLoadingView> getLoadingViewClass() {
        return loadingViewClass;
    }

    public void setTinyAppVHost(String host) {
        vHost = host;
    }

    public String getTinyAppVHost() {
        return vHost;
    }

    /** Opens the mini program a debug QR code names (its appId query value). */
    public void launchIdeQRCode(android.net.Uri uri, Bundle params) {
        String appId = uri.getQueryParameter("appId");
        MiniProgramHost.get().startApp(appId != null ? appId : uri.toString(), params);
    }
}
