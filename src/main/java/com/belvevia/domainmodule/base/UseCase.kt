package com.belvevia.domainmodule.base

import com.belvevia.baltic.domain.datalayer.CacheableRequest
import com.belvevia.baltic.domain.datalayer.RepositoryCommand
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

/**
 * A use case turns a stream of requests into a stream of statuses; callers apply it with compose.
 */
interface UseCase<R : UseCaseRequest, S : UseCaseStatus> : ObservableTransformer<R, S>

/**
 * The input of a use case. Its repository command says whether cached data may answer it; by
 * default it may.
 */
interface UseCaseRequest : CacheableRequest {
    override val repositoryCommand: RepositoryCommand
        get() = RepositoryCommand.GetCached
}

/** Marks a status emitted by a use case. */
interface UseCaseStatus

/** A status that carries the failure that produced it. */
interface ErrorState {
    val throwable: Throwable
}

/**
 * A use case that needs a logged-in user; subclasses write applyUseCase.
 */
abstract class AuthenticatedUseCase<R : UseCaseRequest, S : UseCaseStatus> : UseCase<R, S> {

    override fun apply(upstream: Observable<R>): Observable<S> = applyUseCase(upstream)

    abstract fun applyUseCase(upstream: Observable<R>): Observable<S>
}
