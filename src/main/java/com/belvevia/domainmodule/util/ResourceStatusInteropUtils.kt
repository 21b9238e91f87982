package com.belvevia.domainmodule.util

import com.belvevia.baltic.domain.datalayer.ResourceStatus
import com.belvevia.baltic.domain.datalayer.ResourceStatus.Error
import com.belvevia.baltic.domain.datalayer.ResourceStatus.Loading
import com.belvevia.baltic.domain.datalayer.ResourceStatus.Ready
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Emits the first available data, including data carried by a loading status.
 */
fun <T> Observable<ResourceStatus<T>>.toFirstData(): Single<T> {
  // Loading without data is dropped here, so the !! below cannot fail; an Error fails the Single.
  return this.filter { it !is Loading || it.currentData != null }
      .firstOrError()
      .flatMap {
        when (it) {
          is Ready -> Single.just(it.currentData)
          is Loading -> Single.just(it.currentData!!)
          is Error -> Single.error(it.error)
        }
      }
}

/**
 * Skips loading statuses and emits the data of the first ready status.
 */
fun <T> Observable<ResourceStatus<T>>.toReadyData(): Single<T> {
  // Loading never passes this filter, so the never() branch below only makes the when exhaustive.
  return this.filter { it !is Loading }
      .firstOrError()
      .flatMap {
        when (it) {
          is Ready -> Single.just(it.currentData)
          is Loading -> Single.never()
          is Error -> Single.error(it.error)
        }
      }
}
