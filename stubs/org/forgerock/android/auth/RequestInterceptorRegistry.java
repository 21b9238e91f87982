// Stand-in for the ForgeRock Android SDK (not served): holds the interceptors every request passes.
package org.forgerock.android.auth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequestInterceptorRegistry {
    private static final RequestInterceptorRegistry INSTANCE = new RequestInterceptorRegistry();
    private final List<RequestInterceptor> interceptors = new ArrayList<>();

    public static RequestInterceptorRegistry getInstance() {
        return INSTANCE;
    }

    /** Replaces the registered interceptors, as the SDK does. */
    public void register(RequestInterceptor... interceptors) {
        this.interceptors.clear();
        this.interceptors.addAll(Arrays.asList(interceptors));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    Request intercept(Request request, String actionType) {
        Action action = new Action(actionType);
        for (RequestInterceptor interceptor : interceptors) {
            if (interceptor instanceof FRRequestInterceptor) {
                request = ((FRRequestInterceptor) interceptor).intercept(request, action);
            }
        }
        return request;
    }
}
