package com.belvevia.domainmodule.api.model

/** Converts a value of one model into another. */
interface Mapper<F, T> {
    fun map(from: F): T
}
