/*
 * Turns a received clinical key into a saved account, then renews the Kong token: it loads the
 * logged-in user, applies the tokens, updates it, then renews.
 */
package com.belvevia.gatewaymodule.session

import com.belvevia.gatewaymodule.session.model.ClinicalTokenKeyModel

import io.reactivex.Completable
import io.reactivex.functions.Function

internal class ClinicalKeyToAccount(
    val impl: SessionGatewayImpl
) : Function<ClinicalTokenKeyModel, Completable> {

    override fun apply(keyModel: ClinicalTokenKeyModel): Completable {
        // renewKongToken() is called when this chain is built, but its Completable is subscribed
        // only after the update completes, and an earlier error skips it.
        return impl.userAccountsGateway.loggedInUser
            .map(ApplyClinicalTokens(this, keyModel))
            .flatMapCompletable(UpdateAccountAfterKey(this))
            .andThen(impl.renewKongToken())
    }
}
