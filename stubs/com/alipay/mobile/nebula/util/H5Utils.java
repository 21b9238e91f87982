// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.alipay.mobile.nebula.util;

import java.util.HashMap;
import java.util.Map;

/** Registry of the providers and services the host hands to the container. */
public final class H5Utils {
    private static final Map<String, Object> PROVIDERS = new HashMap<>();

    public static void setProvider(String name, Object provider) {
        PROVIDERS.put(name, provider);
    }

    public static Object getProvider(String name) {
        return PROVIDERS.get(name);
    }

    public static Object findServiceByInterface(String name) {
        return PROVIDERS.get(name);
    }
}
