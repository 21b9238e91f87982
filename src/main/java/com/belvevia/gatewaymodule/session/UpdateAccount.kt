/*
 * Wraps userAccountsGateway.update as an Rx function, so that each account in a stream is saved
 * with no changes made here.
 */
package com.belvevia.gatewaymodule.session

import com.belvevia.domainmodule.useraccounts.model.UserAccount

import io.reactivex.Completable
import io.reactivex.functions.Function

internal class UpdateAccount(
    val impl: SessionGatewayImpl
) : Function<UserAccount, Completable> {

    override fun apply(userAccount: UserAccount): Completable {
        return impl.userAccountsGateway.update(userAccount)
    }
}
