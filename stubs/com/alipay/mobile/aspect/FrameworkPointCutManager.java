// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.alipay.mobile.aspect;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Advice registered per point cut; the container asks it around the matching call. */
public class FrameworkPointCutManager {
    private static final FrameworkPointCutManager INSTANCE = new FrameworkPointCutManager();
    private final Map<String, List<Advice>> advices = new HashMap<>();

    public static FrameworkPointCutManager getInstance() {
        return INSTANCE;
    }

    public void registerPointCutAdvice(String pointCut, Advice advice) {
        advices.computeIfAbsent(pointCut, k -> new ArrayList<>()).add(advice);
    }

    /** The first advice that answers (true, value) replaces the call. */
    public Pair<Boolean, Object> executionAround(String pointCut, Object thisPoint, Object[] args) {
        List<Advice> list = advices.get(pointCut);
        if (list != null) {
            for (Advice advice : list) {
                Pair<Boolean, Object> result = advice.onExecutionAround(pointCut, thisPoint, args);
                if (result != null && Boolean.TRUE.equals(result.first)) {
                    return result;
                }
            }
        }
        return null;
    }
}
