// Stand-in for the ForgeRock Android SDK (not served): signs in with a WebAuthn credential of this device.
package org.forgerock.android.auth.callback;

import org.forgerock.android.auth.FRListener;
import org.forgerock.android.auth.Node;
import org.json.JSONObject;

public class WebAuthnAuthenticationCallback extends AbstractCallback {
    public WebAuthnAuthenticationCallback(JSONObject raw) {
        super(raw);
    }

    /**
     * Unlike the SDK, this stub ignores node and selector and answers with the first registered
     * credential id.
     */
    public void authenticate(Node node, WebAuthnKeySelector selector, FRListener<Void> listener) {
        if (WebAuthnRegistrationCallback.deviceCredentials().isEmpty()) {
            setInputValue("ERROR::NotAllowedError:No credential registered on this device");
            listener.onException(new IllegalStateException("NotAllowedError: no credential registered on this device"));
            return;
        }
        setInputValue(WebAuthnRegistrationCallback.deviceCredentials().iterator().next());
        listener.onSuccess(null);
    }
}
