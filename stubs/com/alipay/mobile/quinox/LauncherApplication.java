// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.alipay.mobile.quinox;

import android.app.Application;

import com.mpaas.nebula.adapter.api.MiniProgramHost;

public class LauncherApplication {
    public static boolean NEED_SYNC = false;

    public static Application getInstance() {
        return MiniProgramHost.get().getApplication();
    }
}
