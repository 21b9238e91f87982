// Stand-in for the ForgeRock Android SDK (not served by any registry): a plain replacement with the
// members the app calls. See JourneyServer for the auth server behind it.
package org.forgerock.android.auth;

public interface FRListener<T> {
    void onSuccess(T result);

    void onException(Exception e);
}
