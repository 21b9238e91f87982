/*
 * Saves the account after ApplyClinicalTokens has set its tokens, reaching the gateway through the
 * owning ClinicalKeyToAccount.
 */
package com.belvevia.gatewaymodule.session

import com.belvevia.domainmodule.useraccounts.model.UserAccount

import io.reactivex.Completable
import io.reactivex.functions.Function

internal class UpdateAccountAfterKey(
    val parent: ClinicalKeyToAccount
) : Function<UserAccount, Completable> {

    override fun apply(userAccount: UserAccount): Completable {
        return parent.impl.userAccountsGateway.update(userAccount)
    }
}
