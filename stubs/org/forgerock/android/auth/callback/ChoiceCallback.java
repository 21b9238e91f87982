// Stand-in for the ForgeRock Android SDK (not served): asks to pick one of several choices.
package org.forgerock.android.auth.callback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ChoiceCallback extends AbstractCallback {
    public ChoiceCallback(JSONObject raw) {
        super(raw);
    }

    public String getPrompt() {
        return getOutputString("prompt");
    }

    public List<String> getChoices() {
        List<String> choices = new ArrayList<>();
        Object value = getOutput("choices");
        for (int i = 0; value instanceof JSONArray && i < ((JSONArray) value).length(); i++) {
            choices.add(((JSONArray) value).optString(i));
        }
        return choices;
    }

    public void setSelectedIndex(int index) {
        setInputValue(index);
    }
}
