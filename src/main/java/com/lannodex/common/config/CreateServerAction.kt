/*
 * Fills a ServerBuilder with the URL from configData and copies the other four values from
 * options.d(). This means only the URL can differ from the source options.
 */
package com.lannodex.common.config

import org.forgerock.android.auth.FROptions
import org.forgerock.android.auth.ServerBuilder

class CreateServerAction(
    private val configData: ForgeRockConfigData,
    private val options: FROptions
) : Function1<ServerBuilder, Unit> {
    override fun invoke(server: ServerBuilder) {
        server.h(configData.forgerockUrl)
        server.f(options.d().c())
        server.g(options.d().d())
        server.e(options.d().b())
        server.d(options.d().a())
    }
}
