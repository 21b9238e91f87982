package com.belvevia.gatewaymodule.auth.useraccounts.keystore

import com.belvevia.domainmodule.useraccounts.model.UserAccount
import io.reactivex.Completable
import io.reactivex.Observable

/** Where the signed-in account is kept on the device. */
interface UserAccountStore {
    /** Emits the stored account; emits nothing while none is stored. */
    fun observeUserAccount(): Observable<UserAccount>

    fun save(userAccount: UserAccount): Completable

    fun clear()
}
