// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.alipay.mobile.aspect;

import android.util.Pair;

public interface Advice {
    void onCallBefore(String pointCut, Object thisPoint, Object[] args);

    Pair<Boolean, Object> onCallAround(String pointCut, Object thisPoint, Object[] args);

    void onCallAfter(String pointCut, Object thisPoint, Object[] args);

    void onExecutionBefore(String pointCut, Object thisPoint, Object[] args);

    Pair<Boolean, Object> onExecutionAround(String pointCut, Object thisPoint, Object[] args);

    void onExecutionAfter(String pointCut, Object thisPoint, Object[] args);
}
