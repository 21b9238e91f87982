package com.belvevia.baltic.domain.datalayer

/**
 * Commands that change the behaviour of a repository.
 */
sealed class RepositoryCommand {
    /**
     * Updates the repository with the given data.
     */
    data class Update<T>(val data: T) : RepositoryCommand()

    /**
     * Forces the data to be fetched from the remote provider.
     */
    object GetFresh : RepositoryCommand()

    /**
     * Invalidates the cache.
     */
    object Invalidate : RepositoryCommand()

    /**
     * Invalidates the cache entries of a specific type.
     */
    object InvalidateWithCacheBlock : RepositoryCommand()

    /**
     * Fetches only a local value, without triggering remote providers.
     */
    object GetCached : RepositoryCommand()
}
