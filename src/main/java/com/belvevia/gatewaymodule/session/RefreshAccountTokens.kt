/*
 * Refreshes an account's Kong access token with its stored refresh token, using one of two
 * backends chosen by the session config. Each branch passes the response to a function that writes
 * the new token and saves the account, so the returned source completes only after that save.
 */
package com.belvevia.gatewaymodule.session

import com.belvevia.domainmodule.helpers.TokenType
import com.belvevia.domainmodule.useraccounts.model.UserAccount
import com.belvevia.gatewaymodule.auth.model.ClinicalLoginRequest
import com.belvevia.gatewaymodule.auth.model.RefreshAccessTokenRequestModel

import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal class RefreshAccountTokens(
    val impl: SessionGatewayImpl
) : Function<UserAccount, CompletableSource> {

    override fun apply(userAccount: UserAccount): CompletableSource {
        val token = userAccount.getToken(TokenType.REFRESH)
        // Partner logins use the authentication service's refresh endpoint; the session it returns
        // also carries a new refresh token.
        if (impl.sessionConfig.isPartnerLogin) {
            val service = impl.authenticationService
            return service.refreshAccessToken(RefreshAccessTokenRequestModel(token))
                .flatMapCompletable(ApplyKongSessionToken(this, userAccount))
        }
        // Otherwise the refresh token and patient id form a clinical login request, and the stored
        // refresh token is kept.
        val patientId = userAccount.getPatientId()
        val request = ClinicalLoginRequest(token, patientId)
        return impl.clinicalLoginGateway.logIn(request)
            .flatMapCompletable(ApplyKongResponseToken(this, userAccount))
    }
}
