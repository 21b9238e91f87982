/*
 * Copies the two values under options.e() into the ServiceBuilder setters b and c.
 * LoadServiceAction fills the same two setters from resources.
 */
package com.lannodex.common.config

import org.forgerock.android.auth.FROptions
import org.forgerock.android.auth.ServiceBuilder

class CreateServiceAction(
    private val options: FROptions
) : Function1<ServiceBuilder, Unit> {
    override fun invoke(service: ServiceBuilder) {
        service.b(options.e().a())
        service.c(options.e().b())
    }
}
