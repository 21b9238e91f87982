// Stand-in for the ForgeRock Android SDK (not served): asks for a password.
package org.forgerock.android.auth.callback;

import org.json.JSONObject;

public class PasswordCallback extends AbstractCallback {
    public PasswordCallback(JSONObject raw) {
        super(raw);
    }

    public String getPrompt() {
        return getOutputString("prompt");
    }

    public void setPassword(char[] password) {
        setInputValue(new String(password));
    }
}
