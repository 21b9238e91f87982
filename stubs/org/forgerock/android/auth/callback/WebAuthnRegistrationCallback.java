// Stand-in for the ForgeRock Android SDK (not served): registers a WebAuthn credential of this device; its
// id is the callback's value, which the server keeps. deviceCredentials() is the device's key store.
package org.forgerock.android.auth.callback;

import org.forgerock.android.auth.FRListener;
import org.forgerock.android.auth.Node;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class WebAuthnRegistrationCallback extends AbstractCallback {
    private static final Set<String> DEVICE_CREDENTIALS = new LinkedHashSet<>();

    public WebAuthnRegistrationCallback(JSONObject raw) {
        super(raw);
    }

    public static Set<String> deviceCredentials() {
        return DEVICE_CREDENTIALS;
    }

    public void register(Node node, FRListener<Void> listener) {
        String credentialId = UUID.randomUUID().toString();
        DEVICE_CREDENTIALS.add(credentialId);
        setInputValue(credentialId);
        listener.onSuccess(null);
    }
}
