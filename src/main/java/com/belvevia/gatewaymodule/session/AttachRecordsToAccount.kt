/*
 * Wraps attachClinicalRecords as an Rx map function, binding one fixed set of patient records so
 * that each account in the stream has them attached.
 */
package com.belvevia.gatewaymodule.session

import com.belvevia.domainmodule.patients.model.PatientWithClinicalRecords
import com.belvevia.domainmodule.useraccounts.model.UserAccount

import io.reactivex.functions.Function

internal class AttachRecordsToAccount(
    val impl: SessionGatewayImpl,
    val records: PatientWithClinicalRecords
) : Function<UserAccount, UserAccount> {

    override fun apply(userAccount: UserAccount): UserAccount {
        return impl.attachClinicalRecords(userAccount, records)
    }
}
