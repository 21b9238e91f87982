/*
 * Turns a stream of current-region states into one region: each extension waits for the first
 * usable state, then emits its region or, for Error, fails with its throwable.
 */
package com.belvevia.usecases.regions.getcurrentregion

import com.belvevia.domainmodule.regions.model.Region
import io.reactivex.Observable
import io.reactivex.Single

fun Observable<GetCurrentRegionStatus>.toFirstData(): Single<Region> {
    // Lets Ready, Error and any Loading that carries a region through, so a known region can
    // answer before loading ends.
    return filter { it !is GetCurrentRegionStatus.Loading || it.region != null }
        .firstOrError()
        .flatMap {
            when (it) {
                is GetCurrentRegionStatus.Ready -> Single.just(it.region)
                is GetCurrentRegionStatus.Loading -> Single.just(it.region!!)
                is GetCurrentRegionStatus.Error -> Single.error(it.throwable)
            }
        }
}

fun Observable<GetCurrentRegionStatus>.toReadyData(): Single<Region> {
    // Drops every Loading state and waits for Ready or Error; if the stream completes first,
    // firstOrError fails with NoSuchElementException.
    return filter { it !is GetCurrentRegionStatus.Loading }
        .firstOrError()
        .flatMap {
            when (it) {
                is GetCurrentRegionStatus.Ready -> Single.just(it.region)
                is GetCurrentRegionStatus.Loading -> Single.just(it.region!!)
                is GetCurrentRegionStatus.Error -> Single.error(it.throwable)
            }
        }
}
