/*
 * Copies the OAuth values held under options.c() into an OAuthBuilder. It calls the same five
 * setters that LoadOAuthAction fills from resources.
 */
package com.lannodex.common.config

import org.forgerock.android.auth.FROptions
import org.forgerock.android.auth.OAuthBuilder

class CreateOAuthAction(
    private val options: FROptions
) : Function1<OAuthBuilder, Unit> {
    override fun invoke(oauth: OAuthBuilder) {
        oauth.c(options.c().b())
        oauth.d(options.c().c())
        oauth.e(options.c().d())
        oauth.f(options.c().e())
        oauth.b(options.c().a())
    }
}
