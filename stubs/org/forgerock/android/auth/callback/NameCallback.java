// Stand-in for the ForgeRock Android SDK (not served): asks for a user name.
package org.forgerock.android.auth.callback;

import org.json.JSONObject;

public class NameCallback extends AbstractCallback {
    public NameCallback(JSONObject raw) {
        super(raw);
    }

    public String getPrompt() {
        return getOutputString("prompt");
    }

    public void setName(String name) {
        setInputValue(name);
    }
}
