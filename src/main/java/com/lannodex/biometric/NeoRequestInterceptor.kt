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

    override fun a(request: Request, tag: Action?): Request {
        val stage = tag?.a()
        // Only the two authentication stages are changed. Every other request is returned as is.
        if ("START_AUTHENTICATE" == stage || "AUTHENTICATE" == stage) {
            val baseUrl = Uri.parse(request.e().toString())
            // ForceAuth=true is appended as a query parameter to force a full authentication.
            val builder = request.c().c(
                baseUrl.buildUpon().appendQueryParameter(
                    "ForceAuth",
                    "true"
                ).toString()
            )
            val authorizationPayloadValue = ForgeRockModule.getAuthorizationPayload()
            // A null or empty payload adds no Authorization value.
            if (!TextUtils.isEmpty(authorizationPayloadValue)) {
                builder.a("Authorization", authorizationPayloadValue)
            }
            return builder.b()
        }
        return request
    }
}
