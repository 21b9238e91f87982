/*
 * Applies a partner session refresh to the account, setting the Kong token with the Bearer prefix,
 * then saves the account.
 */
package com.belvevia.gatewaymodule.session

import com.belvevia.domainmodule.helpers.TokenType
import com.belvevia.domainmodule.useraccounts.model.UserAccount
import com.belvevia.gatewaymodule.auth.model.SessionModel

import io.reactivex.Completable
import io.reactivex.functions.Function

internal class ApplyKongSessionToken(
    val parent: RefreshAccountTokens,
    val account: UserAccount
) : Function<SessionModel, Completable> {

    override fun apply(session: SessionModel): Completable {
        account.setToken(TokenType.KONG, String.format("Bearer %1\$s", session.accessToken))
        // Unlike ApplyKongResponseToken, this also replaces the stored refresh token with the
        // session's new value, so a later refresh reads that value.
        account.setToken(TokenType.REFRESH, session.refreshToken)
        return parent.impl.userAccountsGateway.update(account)
    }
}
