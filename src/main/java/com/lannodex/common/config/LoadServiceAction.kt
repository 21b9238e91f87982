/*
 * Passes the authentication and registration service names from string resources to the
 * ServiceBuilder setters b and c, mirroring CreateServiceAction.
 */
package com.lannodex.common.config

import android.content.Context
import com.lannodex.R
import org.forgerock.android.auth.ServiceBuilder

class LoadServiceAction(private val context: Context) : Function1<ServiceBuilder, Unit> {
    override fun invoke(service: ServiceBuilder) {
        service.b(context.getString(R.string.forgerock_auth_service))
        service.c(context.getString(R.string.forgerock_registration_service))
    }
}
