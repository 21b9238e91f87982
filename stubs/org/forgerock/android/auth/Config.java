// Stand-in for the ForgeRock Android SDK (not served): the configuration FRAuth.start loads from the
// app's forgerock_* resources (the settings point at this machine; JourneyServer answers in-process).
package org.forgerock.android.auth;

import android.content.Context;

public class Config {
    private static final Config INSTANCE = new Config();
    private Context context;

    public static Config getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    void init(Context context) {
        this.context = context.getApplicationContext();
    }

    String string(String name) {
        if (context == null) {
            throw new IllegalStateException("FRAuth.start has not been called");
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return context.getString(id);
    }

    String url(String endpointName) {
        return string("forgerock_url") + "/" + string(endpointName);
    }
}
