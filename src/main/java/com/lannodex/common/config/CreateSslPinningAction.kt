/*
 * Copies the pin list under options.f() into SSLPinningBuilder.c. Setter b always gets a new empty
 * list, whatever the source options hold.
 */
package com.lannodex.common.config

import org.forgerock.android.auth.FROptions
import org.forgerock.android.auth.SSLPinningBuilder

class CreateSslPinningAction(
    private val options: FROptions
) : Function1<SSLPinningBuilder, Unit> {
    override fun invoke(sslPinning: SSLPinningBuilder) {
        sslPinning.c(options.f().b())
        sslPinning.b(listOf())
    }
}
