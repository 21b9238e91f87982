// Stand-in for the ForgeRock Android SDK (not served): marker of request interceptors.
package org.forgerock.android.auth;

public interface RequestInterceptor {
}
