/*
 * Fills an FROptionsBuilder by copying each section of an existing FROptions through a
 * Create*Action. The one exception is the server's h value, which comes from ForgeRockConfigData
 * instead.
 */
package com.lannodex.common.config

import org.forgerock.android.auth.FROptions
import org.forgerock.android.auth.FROptionsBuilder

class CreateBuildAction() : Function1<FROptionsBuilder, Unit> {
    /**
     * Both lateinit fields must be set before invoke runs. Otherwise reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var configData: ForgeRockConfigData
    lateinit var frOptions: FROptions

    override fun invoke(builder: FROptionsBuilder) {
        builder.server(CreateServerAction(configData, frOptions))
        builder.oauth(CreateOAuthAction(frOptions))
        builder.sslPinning(CreateSslPinningAction(frOptions))
        builder.service(CreateServiceAction(frOptions))
        builder.urlPath(CreateUrlPathAction(frOptions))
    }
}
