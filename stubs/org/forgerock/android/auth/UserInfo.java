// Stand-in for the ForgeRock Android SDK (not served): the claims of the userinfo endpoint.
package org.forgerock.android.auth;

import org.json.JSONObject;

public class UserInfo {
    private final JSONObject raw;

    UserInfo(JSONObject raw) {
        this.raw = raw;
    }

    public JSONObject getRaw() {
        return raw;
    }
}
