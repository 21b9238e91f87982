// Stand-in for the ForgeRock Android SDK (not served): asks for the device profile.
package org.forgerock.android.auth.callback;

import org.json.JSONObject;

public class DeviceProfileCallback extends AbstractCallback {
    public DeviceProfileCallback(JSONObject raw) {
        super(raw);
    }

    public void setValue(String value) {
        setInputValue(value);
    }
}
