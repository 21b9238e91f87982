// Stand-in for the ForgeRock Android SDK (not served): an interceptor that sees each request's Action.
package org.forgerock.android.auth;

public interface FRRequestInterceptor<T extends Action> extends RequestInterceptor {
    Request intercept(Request request, T tag);
}
