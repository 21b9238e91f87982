package com.belvevia.domainmodule.api.model

/** Several failures reported together, such as the invalid fields of one request. */
class ListThrowable(val throwables: List<Throwable>) : RuntimeException(throwables.joinToString { it.toString() })
