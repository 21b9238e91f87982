/*
 * Holds a context for monitor asset notifications, and the private constructor leaves create() as
 * the only way to build one.
 */
package com.belvevia.gatewaymodule.monitor;

import android.content.Context;

import com.belvevia.domainmodule.monitor.gateway.MonitorAssetNotificationsGateway;

/** The notifications of monitor asset downloads, over the application's context. */
public class AssetMonitorNotificationsGateway implements MonitorAssetNotificationsGateway {
    private final Context context;

    private AssetMonitorNotificationsGateway(Context context) {
        this.context = context;
    }

    public static AssetMonitorNotificationsGateway create(Context context) {
        // Storing the application context keeps a short-lived Activity context from outliving its
        // screen.
        return new AssetMonitorNotificationsGateway(context.getApplicationContext());
    }
}
