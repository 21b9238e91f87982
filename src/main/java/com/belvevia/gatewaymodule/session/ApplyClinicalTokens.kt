/*
 * Writes a key model's clinical and refresh tokens onto a user account and stamps when they were
 * refreshed, as the map step in ClinicalKeyToAccount's chain before the account is saved.
 */
package com.belvevia.gatewaymodule.session

import com.belvevia.domainmodule.helpers.TokenType
import com.belvevia.domainmodule.useraccounts.model.UserAccount
import com.belvevia.gatewaymodule.session.model.ClinicalTokenKeyModel

import io.reactivex.functions.Function

internal class ApplyClinicalTokens(
    val parent: ClinicalKeyToAccount,
    val keyModel: ClinicalTokenKeyModel
) : Function<UserAccount, UserAccount> {

    override fun apply(userAccount: UserAccount): UserAccount {
        userAccount.setToken(TokenType.CLINICAL, keyModel.clinicalToken)
        userAccount.setToken(TokenType.REFRESH, keyModel.refreshToken)
        // The stamp comes from the gateway's time provider and not the device clock.
        userAccount.setClinicalTokenLastRefreshedDate(parent.impl.timeProvider.getCurrentTime())
        return userAccount
    }
}
