/*
 * Turns a stream of configuration load statuses into a Single that holds the first usable
 * configuration, or fails with the error carried by an Error status; both functions take only the
 * first status that passes their filter and ignore the rest of the stream.
 */
package com.belvevia.usecases.loaduserconfiguration

import com.belvevia.domainmodule.session.model.SessionConfiguration
import com.belvevia.usecases.loaduserconfiguration.LoadSessionConfigurationStatus.Error
import com.belvevia.usecases.loaduserconfiguration.LoadSessionConfigurationStatus.Loading
import com.belvevia.usecases.loaduserconfiguration.LoadSessionConfigurationStatus.Ready
import io.reactivex.Observable
import io.reactivex.Single

fun Observable<LoadSessionConfigurationStatus>.toFirstData(): Single<SessionConfiguration> {
    // A Loading status passes only when it already carries a configuration, so the !! in the
    // Loading branch below holds; Ready and Error always pass. If the stream completes with
    // nothing passing, firstOrError fails with NoSuchElementException.
    return filter { it !is Loading || it.sessionConfiguration != null }
        .firstOrError()
        .flatMap {
            when (it) {
                is Ready -> Single.just(it.sessionConfiguration)
                is Loading -> Single.just(it.sessionConfiguration!!)
                is Error -> Single.error(it.throwable)
            }
        }
}


fun Observable<LoadSessionConfigurationStatus>.toReadyData(): Single<SessionConfiguration> {
    // Unlike toFirstData, every Loading status is skipped, even one carrying a configuration, so
    // the result waits for Ready or Error.
    return filter { it !is Loading }
        .firstOrError()
        .flatMap {
            when (it) {
                is Ready -> Single.just(it.sessionConfiguration)
                is Loading -> Single.just(it.sessionConfiguration!!)
                is Error -> Single.error(it.throwable)
            }
        }
}
