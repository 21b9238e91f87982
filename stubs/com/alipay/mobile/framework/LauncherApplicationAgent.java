// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.alipay.mobile.framework;

import android.app.Application;
import android.os.Bundle;

import com.mpaas.nebula.adapter.api.MiniProgramHost;

public class LauncherApplicationAgent {
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();
    private final MicroApplicationContext microApplicationContext = new MicroApplicationContext();

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    public Application getApplicationContext() {
        return MiniProgramHost.get().getApplication();
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }

    public static class MicroApplicationContext {
        /** Closes the pages of the mini program appId. */
        public void finishApp(String sourceAppId, String appId, Bundle params) {
            MiniProgramHost.get().finishApp(appId);
        }
    }
}
