// Stand-in for the ForgeRock Android SDK (not served): SDK start.
package org.forgerock.android.auth;

import android.content.Context;

public class FRAuth {
    /** With null options the configuration comes from the app's forgerock_* resources. */
    public static void start(Context context, FROptions options) {
        Config.getInstance().init(context);
    }
}
