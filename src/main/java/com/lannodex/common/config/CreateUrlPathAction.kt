/*
 * Copies seven endpoint paths from options.g() into a UrlPathBuilder. The getter and setter
 * letters do not line up; for example, g().f() feeds g and g().g() feeds h. The same setter
 * pairing appears in LoadUrlPathAction, so the two files must change together.
 */
package com.lannodex.common.config

import org.forgerock.android.auth.FROptions
import org.forgerock.android.auth.UrlPathBuilder

class CreateUrlPathAction(
    private val options: FROptions
) : Function1<UrlPathBuilder, Unit> {
    override fun invoke(builder: UrlPathBuilder) {
        // authenticate
        builder.b(options.g().a())
        // authorize
        builder.c(options.g().b())
        // access token
        builder.g(options.g().f())
        // revoke token
        builder.e(options.g().d())
        // user info
        builder.h(options.g().g())
        // session
        builder.f(options.g().e())
        // logout
        builder.d(options.g().c())
    }
}
