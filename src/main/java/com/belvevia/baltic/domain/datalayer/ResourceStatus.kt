package com.belvevia.baltic.domain.datalayer

/** The state of a resource a repository serves: loading (maybe with older data), ready, or failed. */
sealed class ResourceStatus<out T> {
    abstract val currentData: T?

    data class Loading<out T>(override val currentData: T? = null) : ResourceStatus<T>()
    data class Ready<out T>(override val currentData: T) : ResourceStatus<T>()
    data class Error<out T>(val error: Throwable, override val currentData: T? = null) : ResourceStatus<T>()
}
