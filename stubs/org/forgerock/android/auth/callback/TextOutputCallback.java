// Stand-in for the ForgeRock Android SDK (not served): a message shown to the user.
package org.forgerock.android.auth.callback;

import org.json.JSONObject;

public class TextOutputCallback extends AbstractCallback {
    public TextOutputCallback(JSONObject raw) {
        super(raw);
    }

    public String getMessage() {
        String message = getOutputString("message");
        return message == null ? "" : message;
    }
}
