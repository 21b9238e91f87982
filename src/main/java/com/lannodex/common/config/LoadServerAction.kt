/*
 * Reads the server URL, realm, timeout, cookie name and cookie cache from resources into a
 * ServerBuilder. CreateServerAction fills the same setters, except that there the URL comes from
 * ForgeRockConfigData.
 */
package com.lannodex.common.config

import android.content.Context
import com.lannodex.R
import org.forgerock.android.auth.ServerBuilder

class LoadServerAction(private val context: Context) : Function1<ServerBuilder, Unit> {
    override fun invoke(server: ServerBuilder) {
        server.h(context.getString(R.string.forgerock_url))
        server.f(context.getString(R.string.forgerock_realm))
        server.g(context.resources.getInteger(R.integer.forgerock_timeout))
        server.e(context.getString(R.string.forgerock_cookie_name))
        server.d(context.resources.getInteger(R.integer.forgerock_cookie_cache))
    }
}
