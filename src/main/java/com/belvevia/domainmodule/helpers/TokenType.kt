package com.belvevia.domainmodule.helpers

/** The tokens an account holds, one for each server that issues them. */
enum class TokenType {
    KONG,
    REFRESH,
    RUBY,
    CLINICAL
}
