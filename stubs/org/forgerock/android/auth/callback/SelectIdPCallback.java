// Stand-in for the ForgeRock Android SDK (not served): asks to pick an identity provider.
package org.forgerock.android.auth.callback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's IdPValue, which also carries each provider's UI config, this stub keeps only
 * the provider name.
 */
public class SelectIdPCallback extends AbstractCallback {
    public SelectIdPCallback(JSONObject raw) {
        super(raw);
    }

    public List<IdPValue> getProviders() {
        List<IdPValue> providers = new ArrayList<>();
        Object value = getOutput("providers");
        for (int i = 0; value instanceof JSONArray && i < ((JSONArray) value).length(); i++) {
            providers.add(new IdPValue(((JSONArray) value).optJSONObject(i).optString("provider")));
        }
        return providers;
    }

    public void setValue(String value) {
        setInputValue(value);
    }

    public static class IdPValue {
        private final String provider;

        IdPValue(String provider) {
            this.provider = provider;
        }

        public String getProvider() {
            return provider;
        }
    }
}
