// Stand-in for the ForgeRock Android SDK (not served): a callback kept in the server's JSON form ({type, output, input});
// setting a value writes the input that Node.next sends back.
package org.forgerock.android.auth.callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbstractCallback implements Callback {
    protected final JSONObject raw;

    public AbstractCallback(JSONObject raw) {
        this.raw = raw;
    }

    /** The callback class named by the JSON's type, or a plain AbstractCallback for other types. */
    public static Callback parse(JSONObject raw) {
        try {
            Class<?> type = Class.forName(AbstractCallback.class.getPackage().getName() + "." + raw.optString("type"));
            return (Callback) type.getConstructor(JSONObject.class).newInstance(raw);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return new AbstractCallback(raw);
        }
    }

    @Override
    public String getType() {
        return raw.optString("type");
    }

    public String getContent() {
        return raw.toString();
    }

    protected Object getOutput(String name) {
        JSONArray output = raw.optJSONArray("output");
        for (int i = 0; output != null && i < output.length(); i++) {
            JSONObject item = output.optJSONObject(i);
            if (item != null && name.equals(item.optString("name"))) {
                return item.opt("value");
            }
        }
        return null;
    }

    protected String getOutputString(String name) {
        Object value = getOutput(name);
        return value == null ? null : value.toString();
    }

    protected Object getInputValue() {
        JSONArray input = raw.optJSONArray("input");
        return input == null || input.length() == 0 ? null : input.optJSONObject(0).opt("value");
    }

    protected void setInputValue(Object value) {
        try {
            raw.getJSONArray("input").getJSONObject(0).put("value", value);
        } catch (JSONException e) {
            throw new IllegalStateException("callback has no input", e);
        }
    }
}
