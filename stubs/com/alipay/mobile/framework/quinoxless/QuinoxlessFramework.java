// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;

import com.mpaas.nebula.adapter.api.MiniProgramHost;

public final class QuinoxlessFramework {
    private static IInitCallback pending;

    /** Remembers the application; the callback runs once init is called (or at once if it already was). */
    public static void setup(Application application, IInitCallback callback) {
        MiniProgramHost.get().setApplication(application);
        if (MiniProgramHost.get().isInitialized()) {
            callback.onPostInit();
        } else {
            pending = callback;
        }
    }

    public static void init() {
        MiniProgramHost.get().setInitialized();
        IInitCallback callback = pending;
        pending = null;
        if (callback != null) {
            callback.onPostInit();
        }
    }
}
