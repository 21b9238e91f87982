/*
 * Reads the client id, redirect URI and scope strings plus two integer resources, threshold and
 * cache. These are passed to the OAuthBuilder setters c, d, e, f and b in that order.
 */
package com.lannodex.common.config

import android.content.Context
import com.lannodex.R
import org.forgerock.android.auth.OAuthBuilder

class LoadOAuthAction(private val context: Context) : Function1<OAuthBuilder, Unit> {
    override fun invoke(oauth: OAuthBuilder) {
        oauth.c(context.getString(R.string.forgerock_oauth_client_id))
        oauth.d(context.getString(R.string.forgerock_oauth_redirect_uri))
        oauth.e(context.getString(R.string.forgerock_oauth_scope))
        oauth.f(context.resources.getInteger(R.integer.forgerock_oauth_threshold))
        oauth.b(context.resources.getInteger(R.integer.forgerock_oauth_cache))
    }
}
