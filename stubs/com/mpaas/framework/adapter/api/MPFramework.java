// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.mpaas.framework.adapter.api;

import com.alipay.mobile.h5container.service.H5Service;
import com.mpaas.nebula.adapter.api.MiniProgramHost;

public final class MPFramework {
    public static Object getExternalService(String name) {
        if (H5Service.class.getName().equals(name)) {
            return MiniProgramHost.get().getH5Service();
        }
        return null;
    }
}
