/*
 * Reads seven endpoint paths from string resources into a UrlPathBuilder, one for each labelled
 * step. The setter letters do not follow the label order; for example, the token endpoint goes to
 * g and userinfo goes to h. CreateUrlPathAction relies on the same pairing, so any change here
 * must be made there as well.
 */
package com.lannodex.common.config

import android.content.Context
import com.lannodex.R
import org.forgerock.android.auth.UrlPathBuilder

class LoadUrlPathAction(private val context: Context) : Function1<UrlPathBuilder, Unit> {
    override fun invoke(builder: UrlPathBuilder) {
        // authenticate
        builder.b(context.getString(R.string.forgerock_authenticate_endpoint))
        // authorize
        builder.c(context.getString(R.string.forgerock_authorize_endpoint))
        // access token
        builder.g(context.getString(R.string.forgerock_token_endpoint))
        // revoke token
        builder.e(context.getString(R.string.forgerock_revoke_endpoint))
        // user info
        builder.h(context.getString(R.string.forgerock_userinfo_endpoint))
        // session
        builder.f(context.getString(R.string.forgerock_session_endpoint))
        // logout
        builder.d(context.getString(R.string.forgerock_endsession_endpoint))
    }
}
