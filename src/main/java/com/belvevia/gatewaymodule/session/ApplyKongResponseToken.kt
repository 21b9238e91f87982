/*
 * Stores a Kong login response's access token on the account and saves it; RefreshAccountTokens
 * uses it for clinical, non-partner logins.
 */
package com.belvevia.gatewaymodule.session

import com.belvevia.domainmodule.helpers.TokenType
import com.belvevia.domainmodule.useraccounts.model.UserAccount
import com.belvevia.gatewaymodule.auth.model.KongAuthenticationResponseBody

import io.reactivex.Completable
import io.reactivex.functions.Function

internal class ApplyKongResponseToken(
    val parent: RefreshAccountTokens,
    val account: UserAccount
) : Function<KongAuthenticationResponseBody, Completable> {

    override fun apply(response: KongAuthenticationResponseBody): Completable {
        // %1$s puts the token after the prefix, so "abc" becomes "Bearer abc".
        account.setToken(TokenType.KONG, String.format("Bearer %1\$s", response.accessToken))
        // The account is changed in place before the save.
        return parent.impl.userAccountsGateway.update(account)
    }
}
