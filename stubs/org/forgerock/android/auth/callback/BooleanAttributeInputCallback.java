// Stand-in for the ForgeRock Android SDK (not served): a yes/no attribute of the user.
package org.forgerock.android.auth.callback;

import org.json.JSONObject;

public class BooleanAttributeInputCallback extends AbstractCallback {
    public BooleanAttributeInputCallback(JSONObject raw) {
        super(raw);
    }

    public String getName() {
        return getOutputString("name");
    }

    public String getPrompt() {
        return getOutputString("prompt");
    }

    public boolean getValue() {
        return Boolean.TRUE.equals(getInputValue());
    }

    public void setValue(boolean value) {
        setInputValue(value);
    }
}
