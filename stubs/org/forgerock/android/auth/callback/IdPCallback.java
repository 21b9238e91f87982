// Stand-in for the ForgeRock Android SDK (not served): sign-in with an identity provider; the token the
// provider's handler gives is written to the callback's IDToken<n>token input.
package org.forgerock.android.auth.callback;

import android.app.Fragment;

import org.forgerock.android.auth.FRListener;
import org.forgerock.android.auth.idp.IdPHandler;
import org.json.JSONObject;

public class IdPCallback extends AbstractCallback {
    public IdPCallback(JSONObject raw) {
        super(raw);
    }

    public String getProvider() {
        String provider = getOutputString("provider");
        return provider == null ? "" : provider;
    }

    public void signIn(IdPHandler handler, FRListener<Void> listener) {
        signIn(null, handler, listener);
    }

    public void signIn(Fragment fragment, IdPHandler handler, FRListener<Void> listener) {
        if (handler == null) {
            listener.onException(new IllegalArgumentException("Unsupported provider: " + getProvider()));
            return;
        }
        handler.signIn(fragment, getProvider(), new FRListener<String>() {
            @Override
            public void onSuccess(String token) {
                setInputValue(token);
                listener.onSuccess(null);
            }

            @Override
            public void onException(Exception e) {
                listener.onException(e);
            }
        });
    }
}
