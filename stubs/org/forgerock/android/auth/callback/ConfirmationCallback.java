// Stand-in for the ForgeRock Android SDK (not served): asks to confirm with one of its options.
package org.forgerock.android.auth.callback;

import org.json.JSONObject;

public class ConfirmationCallback extends AbstractCallback {
    public ConfirmationCallback(JSONObject raw) {
        super(raw);
    }

    public String getPrompt() {
        return getOutputString("prompt");
    }

    public int getMessageType() {
        Object value = getOutput("messageType");
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void setSelectedIndex(int index) {
        setInputValue(index);
    }
}
