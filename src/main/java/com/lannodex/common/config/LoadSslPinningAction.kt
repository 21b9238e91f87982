/*
 * Loads the public key hashes from a string-array resource into SSLPinningBuilder.c and always
 * gives b an empty list.
 */
package com.lannodex.common.config

import android.content.Context
import com.lannodex.R
import org.forgerock.android.auth.SSLPinningBuilder

class LoadSslPinningAction(private val context: Context) : Function1<SSLPinningBuilder, Unit> {
    override fun invoke(sslPinning: SSLPinningBuilder) {
        sslPinning.c(context.resources
            .getStringArray(R.array.forgerock_ssl_pinning_public_key_hashes)
            .asList())
        sslPinning.b(listOf())
    }
}
