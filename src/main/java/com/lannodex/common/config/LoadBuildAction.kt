/*
 * Fills an FROptionsBuilder entirely from Android resources by passing the shared context to one
 * Load*Action per section. The context field must be assigned before invoke is called.
 */
package com.lannodex.common.config

import android.content.Context
import org.forgerock.android.auth.FROptionsBuilder

class LoadBuildAction() : Function1<FROptionsBuilder, Unit> {
    lateinit var context: Context

    override fun invoke(builder: FROptionsBuilder) {
        builder.server(LoadServerAction(context))
        builder.oauth(LoadOAuthAction(context))
        builder.sslPinning(LoadSslPinningAction(context))
        builder.service(LoadServiceAction(context))
        builder.urlPath(LoadUrlPathAction(context))
    }
}
