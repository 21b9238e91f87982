// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.alipay.mobile.h5container.api;

import java.util.LinkedHashSet;
import java.util.Set;

public class H5EventFilter {
    private final Set<String> actions = new LinkedHashSet<>();

    public void addAction(String action) {
        actions.add(action);
    }

    public boolean hasAction(String action) {
        return actions.contains(action);
    }
}
