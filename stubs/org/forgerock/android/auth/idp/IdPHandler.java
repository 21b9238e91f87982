// Stand-in for the ForgeRock Android SDK (not served): an identity provider's sign-in. The providers' own
// sign-in services are not rebuilt: a handler answers with the ID token of the account that a run or a
// test signed in with signInAs(provider, token), and fails as cancelled when there is none.
package org.forgerock.android.auth.idp;

import android.app.Fragment;

import org.forgerock.android.auth.FRListener;

import java.util.HashMap;
import java.util.Map;

public abstract class IdPHandler {
    private static final Map<String, String> ACCOUNTS = new HashMap<>();

    public static void signInAs(String provider, String idToken) {
        ACCOUNTS.put(provider, idToken);
    }

    public void signIn(Fragment fragment, String provider, FRListener<String> listener) {
        String token = ACCOUNTS.get(provider);
        if (token == null) {
            listener.onException(new Exception("Sign in with " + provider + " was cancelled"));
        } else {
            listener.onSuccess(token);
        }
    }
}
