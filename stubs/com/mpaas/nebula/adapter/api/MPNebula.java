// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.mpaas.nebula.adapter.api;

import android.os.Bundle;

import com.alipay.mobile.nebula.provider.H5ViewProvider;

public final class MPNebula {
    private static H5ViewProvider viewProvider;
    private static String verificationKey;

    public static void setCustomViewProvider(H5ViewProvider provider) {
        viewProvider = provider;
    }

    public static H5ViewProvider getCustomViewProvider() {
        return viewProvider;
    }

    public static void enableAppVerification(String key) {
        verificationKey = key;
    }

    /**
     * bundleName and scope are ignored here, unlike mPaaS, where scope sets the plugin's lifetime.
     */
    public static void registerH5Plugin(String className, String bundleName, String scope, String[] events) {
        MiniProgramHost.get().registerPlugin(className, events);
    }

    public static void startApp(String appId, Bundle params) {
        MiniProgramHost.get().startApp(appId, params);
    }
}
