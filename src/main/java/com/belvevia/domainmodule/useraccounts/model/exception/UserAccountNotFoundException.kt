package com.belvevia.domainmodule.useraccounts.model.exception

/** No signed-in account has the id asked for. */
class UserAccountNotFoundException(message: String, cause: Throwable?) : RuntimeException(message, cause)
