package com.belvevia.domainmodule.api.model

/** Converts a value of one model into another. */
interface Mapper<F, T> {
    fun map(from: F): T
}

/** Maps every item of a list with one item mapper; a missing list maps to an empty one. */
open class ListMapper<F, T>(private val itemMapper: Mapper<F, T>) : Mapper<List<F>?, List<T>> {
    override fun map(from: List<F>?): List<T> = from?.map { itemMapper.map(it) } ?: emptyList()
}
