/*
 * Rewrites requests made through the ForgeRock SDK. For the two authenticate stages it adds a
 * ForceAuth=true query parameter and, when ForgeRockModule has a token, an Authorization header.
 * Any other request is returned unchanged.
 */
package com.lannodex.biometric

import android.net.Uri
import android.text.TextUtils
import com.lannodex.ForgeRockModule
import org.forgerock.android.auth.Action
import org.forgerock.android.auth.FRRequestInterceptor
import org.forgerock.android.auth.Request

/**
 * Intercepts all outgoing requests to force a full authentication in some cases.
 */
class NeoRequestInterceptor : FRRequestInterceptor<Action> {

    override fun intercept(request: Request, tag: Action?): Request {
        // A null tag gives a null stage, so the request falls through unchanged.
        val stage = tag?.type
        if ("START_AUTHENTICATE" == stage || "AUTHENTICATE" == stage) {
            // Uri.buildUpon keeps the existing query and appends ForceAuth to it.
            val baseUrl = Uri.parse(request.url().toString())
            val builder = request.newBuilder().url(
                baseUrl.buildUpon().appendQueryParameter(
                    "ForceAuth",
                    "true"
                ).toString()
            )
            val authorizationPayloadValue = ForgeRockModule.getToken()
            // TextUtils.isEmpty is true for both null and an empty string, so in either case no
            // header is added.
            if (!TextUtils.isEmpty(authorizationPayloadValue)) {
                builder.addHeader("Authorization", authorizationPayloadValue)
            }
            return builder.build()
        }
        return request
    }
}
