/*
 * A stateless singleton mapper that pulls the nonce string out of a nonce model for an Rx map
 * step.
 */
package com.belvevia.gatewaymodule.session

import com.belvevia.gatewaymodule.session.model.request.AuthenticationNonceModel

import io.reactivex.functions.Function

internal object NonceToken : Function<AuthenticationNonceModel, String> {

    override fun apply(nonceModel: AuthenticationNonceModel): String {
        return nonceModel.getNonce()
    }
}
