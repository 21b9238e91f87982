/*
 * Tells through callbacks whether a patient is logged in. The use case reads a blocking flag off
 * the main thread and reports true or false as one of two output methods.
 */
package com.belvevia.sdk.auth.usecase.checkloggedinstatus

import com.belvevia.domainmodule.rx.RxJava2Schedulers
import com.belvevia.domainmodule.usecase.NoArgInteractor
import com.belvevia.domainmodule.usecase.Output
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/** Keys the logged-in check in the auth API's map. */
object CheckLoggedInStatusUseCaseKey

/** Whether a patient is logged in on this device. */
interface CheckUserLoggedInStatusOutput : Output {
    fun onUserLoggedIn()
    fun onUserNotLoggedIn()
}

class CheckLoggedInStatusUseCase(
    private val userAccountsGateway: UserAccountsGateway,
    private val schedulers: RxJava2Schedulers
) : NoArgInteractor<CheckUserLoggedInStatusOutput> {
    /**
     * fromCallable waits for subscription to make the blocking read, subscribeOn moves the read to
     * the io scheduler, and observeOn delivers the answer on main. Anything the read throws goes
     * to onUnknownError.
     */
    override fun execute(output: CheckUserLoggedInStatusOutput): Disposable =
        Single.fromCallable { userAccountsGateway.isUserLoggedInBlockingCall }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ loggedIn -> if (loggedIn) output.onUserLoggedIn() else output.onUserNotLoggedIn() },
                { output.onUnknownError(it) })
}
