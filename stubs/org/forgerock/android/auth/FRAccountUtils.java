// Stand-in for the ForgeRock Android SDK (not served). FRAccountUtils is not in the SDK's public API;
// the app calls it under its shrunk names (companion `a`, method `a(Context)`) to unregister the
// biometric sign-in, so here it removes this device's WebAuthn credentials.
package org.forgerock.android.auth;

import android.content.Context;

import org.forgerock.android.auth.callback.WebAuthnRegistrationCallback;

public class FRAccountUtils {
    public static final Companion a = new Companion();

    public static final class Companion {
        public void a(Context context) {
            WebAuthnRegistrationCallback.deviceCredentials().clear();
        }
    }
}
